package com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;

/**
 * A conversation with one address, handing sends on to Smack's Chat. Besides the plain send it
 * has the app's sends with an explicit sender, and the group send.
 */
public class Chat {

    private final XMPPConnection connection;
    private final org.jivesoftware.smack.chat.Chat chat;

    Chat(XMPPConnection connection, org.jivesoftware.smack.chat.Chat chat) {
        this.connection = connection;
        this.chat = chat;
    }

    public String getParticipant() {
        return chat.getParticipant();
    }

    public String getThreadID() {
        return chat.getThreadID();
    }

    public void sendMessage(String text) throws SmackException.NotConnectedException {
        chat.sendMessage(text);
    }

    /**
     * Sends a chat message to the participant with the given sender address.
     */
    public void sendMessage(String text, String from) throws SmackException.NotConnectedException {
        Message message = new Message(getParticipant(), Message.Type.chat);
        message.setFrom(from);
        message.setBody(text);
        sendMessage(message);
    }

    /**
     * Sends a message to a group: type chat, addressed to groupId@domain, with the group id as
     * subject (the form in which the server hands group messages to each member).
     */
    public void sendMessageGroup(String text, String from, String to) throws SmackException.NotConnectedException {
        Message message = new Message(to, Message.Type.chat);
        message.setFrom(from);
        message.setSubject(to.split("@")[0]);
        message.setBody(text);
        connection.sendStanza(message.toSmack());
    }

    public void sendMessage(Message message) throws SmackException.NotConnectedException {
        chat.sendMessage(message.toSmack());
    }

    @Override
    public String toString() {
        return "Chat [(participant=" + getParticipant() + "), (thread=" + getThreadID() + ")]";
    }
}
