package com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack;

import com.net.juyou.redirect.resolverA.openfire.chatgroup.MessageGroup;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.chat.ChatMessageListener;

/**
 * Makes the app's Chat objects over Smack's ChatManager of one connection (the one held in
 * openfire.core.Utils.xmppchatmanager).
 */
public class ChatManager {

    private final XMPPConnection connection;
    private final org.jivesoftware.smack.chat.ChatManager chatManager;

    public ChatManager(XMPPConnection connection) {
        this.connection = connection;
        this.chatManager = org.jivesoftware.smack.chat.ChatManager.getInstanceFor(connection);
    }

    /**
     * A chat with userJID; listener (may be null) gets the messages that arrive in it.
     */
    public Chat createChat(String userJID, final MessageListener listener) {
        final Chat[] holder = new Chat[1];
        ChatMessageListener smackListener = null;
        if (listener != null) {
            smackListener = new ChatMessageListener() {
                @Override
                public void processMessage(org.jivesoftware.smack.chat.Chat chat, org.jivesoftware.smack.packet.Message message) {
                    String subject = message.getSubject();
                    if (subject == null || "".equals(subject)) {
                        listener.processMessage(holder[0], Message.fromSmack(message));
                    } else {
                        // Group message: the group is subject@<domain of the sender>.
                        MessageGroup messageGroup = new MessageGroup();
                        String from = message.getFrom();
                        messageGroup.setgroup(subject + "@" + from.split("/")[0].split("@")[1]);
                        messageGroup.setTo(message.getTo() == null ? null : message.getTo().split("/")[0]);
                        messageGroup.setFrom(from);
                        messageGroup.setBody(message.getBody());
                        messageGroup.setType(Message.Type.groupchat);
                        messageGroup.setGrouptype(message.getType().toString());
                        listener.processMessageGroup(holder[0], messageGroup);
                    }
                }
            };
        }
        holder[0] = new Chat(connection, chatManager.createChat(userJID, smackListener));
        return holder[0];
    }
}
