package com.net.juyou.redirect.resolverA.openfire.util;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds a signed GET URL for the video service: adds the shared parameters to the action's own
 * ones, sorts them, and signs the request with HMAC-SHA1 of the account secret.
 */
public class AliApiUtil {

    // The service's address; the system property juyou.vod.url puts another in its place.
    private static final String VOD_DOMAIN = "http://vod.cn-shanghai.aliyuncs.com";
    // The account key pair is not part of these sources; requests signed without it are refused.
    private static final String ACCESS_KEY_ID = "";
    private static final String ACCESS_KEY_SECRET = "";
    private static final String ENCODING = "UTF-8";

    public static String getAliApiURL(Context context, Map<String, String> privateParams) throws UnsupportedEncodingException {
        // 参数按名字排序
        Map<String, String> params = new TreeMap<String, String>(privateParams);
        params.put("Format", "JSON");
        params.put("Version", "2017-03-21");
        params.put("AccessKeyId", ACCESS_KEY_ID);
        params.put("SignatureMethod", "HMAC-SHA1");
        params.put("Timestamp", utcTime());
        params.put("SignatureVersion", "1.0");
        params.put("SignatureNonce", UUID.randomUUID().toString());

        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(percentEncode(entry.getKey())).append("=").append(percentEncode(entry.getValue()));
        }
        String stringToSign = "GET&" + percentEncode("/") + "&" + percentEncode(query.toString());
        String signature = hmacSHA1Signature(ACCESS_KEY_SECRET + "&", stringToSign);
        return System.getProperty("juyou.vod.url", VOD_DOMAIN) + "?" + query + "&Signature=" + percentEncode(signature);
    }

    private static String utcTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        df.setTimeZone(new SimpleTimeZone(0, "GMT"));
        return df.format(new Date());
    }

    // URL 编码：空格为 %20，* 为 %2A，~ 不编码
    private static String percentEncode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, ENCODING).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static String hmacSHA1Signature(String key, String stringToSign) throws UnsupportedEncodingException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(ENCODING), "HmacSHA1"));
            byte[] signData = mac.doFinal(stringToSign.getBytes(ENCODING));
            return Base64.encodeToString(signData, Base64.NO_WRAP);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
