package com.net.juyou.support;

import com.net.juyou.stubs.http.BackendServer;
import com.net.juyou.stubs.xmpp.XmppServer;

/** Starts the replacement HTTP and XMPP servers once on free ports of 127.0.0.1 and points the app at them. */
public final class Servers {
    /** Posts one op to the replacement backend as the app's OkHttp does (params as param0..N); answers the reply text. */
    public static String call(String path, String... params) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + httpPort + "/" + path).openConnection();
            c.setDoOutput(true);
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < params.length; i++)
                body.append(i == 0 ? "" : "&").append("param").append(i).append('=').append(java.net.URLEncoder.encode(params[i], "UTF-8"));
            try (java.io.OutputStream out = c.getOutputStream()) { out.write(body.toString().getBytes("UTF-8")); }
            try (java.io.InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), "UTF-8"); }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static int httpPort;
    public static int xmppPort;

    private Servers() {
    }

    public static synchronized void start() {
        try {
            if (httpPort == 0) {
                httpPort = BackendServer.start(0);
                xmppPort = XmppServer.start(0);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("juyou.server.url", "http://127.0.0.1:" + httpPort);
        System.setProperty("juyou.xmpp.host", "127.0.0.1");
        System.setProperty("juyou.xmpp.port", String.valueOf(xmppPort));
        System.setProperty("juyou.vod.url", "http://127.0.0.1:" + httpPort + "/vod");
        System.setProperty("juyou.cardbin.url", "http://127.0.0.1:" + httpPort);
    }
}
