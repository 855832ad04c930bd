package com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa1.smack;

import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * The app's TCP connection type: the stock Smack connection under the name the chat code uses
 * (held in openfire.core.Utils.xmppConnection, made by SmackManager).
 */
public class XMPPTCPConnection extends org.jivesoftware.smack.tcp.XMPPTCPConnection {

    public XMPPTCPConnection(XMPPTCPConnectionConfiguration config) {
        super(config);
    }
}
