package com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack;

/**
 * A stanza of the app's own message types (Message, MessageGroup).
 */
public interface Packet {

    String getPacketID();

    String getTo();

    String getFrom();
}
