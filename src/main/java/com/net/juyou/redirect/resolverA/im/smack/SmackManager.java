package com.net.juyou.redirect.resolverA.im.smack;

import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.im.bean.GroupIQ;
import com.net.juyou.redirect.resolverA.openfire.core.Utils;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.ChatManager;
import com.orhanobut.logger.Logger;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import java.io.IOException;

/**
 * The XMPP connection of the logged-in user: connects to Const.XMPP_HOST/XMPP_PORT (service
 * name SERVICE_NAME, plain TCP, SASL PLAIN), logs in as node Util.userid with resource
 * Util.openfrieUUID, and registers the app's listeners on it. The password is the user id
 * (the replacement server accepts a user whose password equals the user name).
 */
public class SmackManager {

    /**
     * The XMPP domain; every JID the app builds is "<userid>@" + this.
     */
    public static final String SERVICE_NAME = "203.0.113.10";
    /**
     * Namespace prefix of the group-chat IQs; the action follows the '#'.
     */
    public static final String GROUP_NAMESPACE = "http://jabber.org/protocol/chatgroup#";
    private static final String[] GROUP_ACTIONS = {"creategroup", "sendmessage", "managegroupmember", "modifygroupname",
            "modifynoticepic", "settingadministrator", "setforbidden", "Onlyforbiddenmumber", "recallmessage",
            "messagerecall", "modifypassword"};

    private static volatile SmackManager sSmackManager;
    private XMPPTCPConnection mConnection;

    private SmackManager() {
    }

    public static SmackManager getInstance() {
        if (sSmackManager == null) {
            synchronized (SmackManager.class) {
                if (sSmackManager == null) {
                    sSmackManager = new SmackManager();
                }
            }
        }
        return sSmackManager;
    }

    /**
     * The XMPP password of a user.
     */
    public static String passwordOf(String userid) {
        return userid;
    }

    private XMPPTCPConnection createConnection() {
        XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                .setHost(Const.XMPP_HOST)
                .setPort(Const.XMPP_PORT)
                .setServiceName(SERVICE_NAME)
                .setResource(Util.openfrieUUID)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .setSendPresence(true)
                .setDebuggerEnabled(false)
                .build();
        XMPPTCPConnection connection = new XMPPTCPConnection(config);
        connection.setPacketReplyTimeout(10000);
        connection.addConnectionListener(new SmackConnectionListener());
        ChatManager chatManager = new ChatManager(connection);
        org.jivesoftware.smack.chat.ChatManager.getInstanceFor(connection).addChatListener(new SmackChatManagerListener());
        for (String action : GROUP_ACTIONS) {
            ProviderManager.addIQProvider("query", GROUP_NAMESPACE + action, new MyIQProvider());
        }
        connection.addSyncStanzaListener(new MyIQListener(), new StanzaTypeFilter(GroupIQ.class));
        ReconnectionManager.getInstanceFor(connection).enableAutomaticReconnection();
        Utils.xmppchatmanager = chatManager;
        return connection;
    }

    /**
     * Connects (if needed) and logs in as userid; blocking, so call it off the UI thread.
     */
    public synchronized boolean login(String userid, String password) {
        try {
            if (mConnection != null && mConnection.isAuthenticated()) {
                String jid = mConnection.getUser();
                if (jid != null && userid.equals(jid.split("@")[0])) {
                    return true;
                }
                mConnection.disconnect();
                mConnection = null;
            }
            if (mConnection == null || !mConnection.isConnected()) {
                // a dropped connection would log its old user back in on connect(): start afresh
                if (mConnection != null) {
                    // disconnect() alone does nothing on a dropped connection, so its
                    // reconnection is stopped first
                    ReconnectionManager.getInstanceFor(mConnection).disableAutomaticReconnection();
                    mConnection.disconnect();
                }
                mConnection = createConnection();
            }
            if (!mConnection.isConnected()) {
                mConnection.connect();
            }
            mConnection.login(userid, password, Util.openfrieUUID);
            Utils.xmppConnection = mConnection;
            return true;
        } catch (XMPPException | SmackException | IOException e) {
            Logger.e("xmpp login failed: " + e);
            return false;
        }
    }

    public boolean isConnected() {
        return mConnection != null && mConnection.isConnected();
    }

    public boolean isAuthenticated() {
        return mConnection != null && mConnection.isAuthenticated();
    }

    public XMPPTCPConnection getConnection() {
        return mConnection;
    }

    public synchronized void logout() {
        if (mConnection != null) {
            ReconnectionManager.getInstanceFor(mConnection).disableAutomaticReconnection();
            mConnection.disconnect();
            mConnection = null;
        }
        Utils.xmppConnection = null;
        Utils.xmppchatmanager = null;
    }

    /**
     * A chat with jid ("<id>@" + SERVICE_NAME); incoming messages in it reach SmackChatManagerListener.
     */
    public Chat createChat(String jid) {
        return org.jivesoftware.smack.chat.ChatManager.getInstanceFor(mConnection).createChat(jid);
    }

    /**
     * Sends a group-chat IQ to the server.
     */
    public void sendIQ(GroupIQ iq) throws SmackException.NotConnectedException {
        if (mConnection == null) {
            throw new SmackException.NotConnectedException();
        }
        mConnection.sendStanza(iq);
    }

    /**
     * Fetches the messages stored while offline: an available presence makes the server hand them
     * over.
     */
    public void offlinemes() {
        if (mConnection == null || !mConnection.isAuthenticated()) {
            return;
        }
        try {
            mConnection.sendStanza(new Presence(Presence.Type.available));
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }
}
