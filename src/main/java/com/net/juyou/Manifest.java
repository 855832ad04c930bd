/*
 * Holds the JPush message permission name as a constant for code references.
 */
package com.net.juyou;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.net.juyou.permission.JPUSH_MESSAGE";

        public permission() {
        }
    }
}
