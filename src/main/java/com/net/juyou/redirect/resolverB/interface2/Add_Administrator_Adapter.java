package com.net.juyou.redirect.resolverB.interface2;

/**
 * Adapter for choosing group administrators. The member-selection screens only declare a field
 * of this type and never build one.
 */
public class Add_Administrator_Adapter {
}
