package com.net.juyou.support;

import com.net.juyou.stubs.http.BackendServer;
import com.net.juyou.stubs.xmpp.XmppServer;

/** Starts the replacement HTTP and XMPP servers once on free ports of 127.0.0.1 and points the app at them. */
public final class Servers {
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
