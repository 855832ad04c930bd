package com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack;

import com.net.juyou.redirect.resolverA.openfire.chatgroup.MessageGroup;

/**
 * Listener of a Chat: one-to-one messages go to processMessage, group messages (those carrying a
 * group id as subject) to processMessageGroup.
 */
public interface MessageListener {

    void processMessage(Chat chat, Message message);

    void processMessageGroup(Chat chat, MessageGroup messageGroup);
}
