package com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa1.smack;

import org.jivesoftware.smack.SmackConfiguration;

/**
 * Base64 of file data carried in message bodies (voice, pictures); hands on to Smack's encoder.
 */
public class Base64 {

    static {
        // Loading SmackConfiguration runs Smack's initializers, which install the Base64 encoder.
        SmackConfiguration.getVersion();
    }

    private Base64() {
    }

    public static String encodeBytes(byte[] source) {
        return org.jivesoftware.smack.util.stringencoder.Base64.encodeToString(source);
    }

    public static byte[] decode(String s) {
        return org.jivesoftware.smack.util.stringencoder.Base64.decode(s);
    }
}
