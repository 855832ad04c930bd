package com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa1.smack;

/**
 * Failure of an XMPP operation, as thrown by the app's send helpers.
 */
public class XMPPException extends Exception {

    public XMPPException() {
        super();
    }

    public XMPPException(String message) {
        super(message);
    }

    public XMPPException(Throwable wrappedThrowable) {
        super(wrappedThrowable);
    }

    public XMPPException(String message, Throwable wrappedThrowable) {
        super(message, wrappedThrowable);
    }
}
