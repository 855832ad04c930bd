package com.net.juyou.classroot.cache;

public class BuildConfig {
    public static boolean DEBUG = true;
}
