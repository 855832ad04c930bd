package com.net.juyou.redirect.resolverA.openfire.core;

import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.Chat;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.ChatManager;
import org.jivesoftware.smack.SmackException;

/**
 * The logged-in XMPP connection and its chat manager (set by SmackManager after login, null
 * before), and the plain one-to-one send.
 */
public class Utils {

	public static XMPPTCPConnection xmppConnection = null;
	public static ChatManager xmppchatmanager = null;
	/**
	 * Time the account was last logged in from another device; shown by DialogRemoteLogin01218.
	 */
	public static String downtime = "";

	/**
	 * Sends message as a chat message to the user id to (a node on the server's domain).
	 */
	public static void sendmessage(XMPPTCPConnection connection, String message, String to)
			throws XMPPException, SmackException.NotConnectedException {
		if (xmppchatmanager == null) {
			throw new SmackException.NotConnectedException();
		}
		Chat chat = xmppchatmanager.createChat(to + "@" + SmackManager.SERVICE_NAME, null);
		chat.sendMessage(message);
	}
}
