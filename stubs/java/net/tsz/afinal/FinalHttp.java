// Stand-in for the afinal library's net.tsz.afinal.FinalHttp (not served by a registry): the app only
// declares a field of this type and makes no requests through it.
package net.tsz.afinal;

public class FinalHttp {
}
