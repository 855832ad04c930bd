package com.net.juyou.redirect.resolverA.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * This package's AliyunFunc copy signs its URLs through the openfire.util AliApiUtil.
 */
public class AliApiUtil {

    public static String getAliApiURL(Context context, Map<String, String> privateParams) throws UnsupportedEncodingException {
        return com.net.juyou.redirect.resolverA.openfire.util.AliApiUtil.getAliApiURL(context, privateParams);
    }
}
