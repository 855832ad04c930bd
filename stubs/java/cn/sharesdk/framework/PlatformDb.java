// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (not served by a registry): a platform's
// stored sign-in data, which the stand-in never has.
package cn.sharesdk.framework;

public class PlatformDb {

    /** The stored sign-in data as JSON; always an empty object here. */
    public String exportData() {
        return "{}";
    }
}
