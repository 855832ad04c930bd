package com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack;

/**
 * Failure raised by the app's chat helpers; NotConnectedException when there is no live connection.
 */
public class SmackException extends Exception {

    public SmackException() {
        super();
    }

    public SmackException(String message) {
        super(message);
    }

    public SmackException(Throwable wrappedThrowable) {
        super(wrappedThrowable);
    }

    public static class NotConnectedException extends SmackException {

        public NotConnectedException() {
            super("Client is not, or no longer, connected");
        }

        public NotConnectedException(Throwable wrappedThrowable) {
            super(wrappedThrowable);
        }
    }
}
