package com.net.juyou.stubs.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.net.juyou.redirect.resolverA.im.bean.GroupIQ;
import com.net.juyou.redirect.resolverA.im.smack.MyIQProvider;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa1.smack.Base64;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa1.smack.XMPPTCPConnection;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.ChatManager;

import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The replacement XMPP server with the app's connection and chat classes (hengexa1/2 over Smack):
 * a 1:1 message to an offline user arrives at the next login, an online one at once, and a group
 * created by the chatgroup#creategroup IQ delivers a group message to every other member.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmppServerTest {

    private static final String DOMAIN = "203.0.113.10";
    private static int port;

    @BeforeClass
    public static void startServer() throws Exception {
        port = XmppServer.start(0);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        XmppServer.stop();
    }

    /** A logged-in user: its connection, the app's ChatManager on it and the messages it gets. */
    static class User {
        final XMPPTCPConnection connection;
        final ChatManager chatManager;
        final BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();
        final BlockingQueue<GroupIQ> iqs = new LinkedBlockingQueue<>();

        User(String id) throws Exception {
            connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setHost("127.0.0.1").setPort(port).setServiceName(DOMAIN)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
            chatManager = new ChatManager(connection);
            org.jivesoftware.smack.chat.ChatManager.getInstanceFor(connection).addChatListener(
                    (chat, local) -> chat.addMessageListener((c, m) -> inbox.add(m)));
            connection.addAsyncStanzaListener(p -> iqs.add((GroupIQ) p), new StanzaTypeFilter(GroupIQ.class));
            connection.connect();
            connection.login(id, id, "res" + id);
        }

        Message next() throws InterruptedException {
            Message m = inbox.poll(10, TimeUnit.SECONDS);
            assertNotNull("no message arrived", m);
            return m;
        }
    }

    @Test
    public void oneToOneOnlineAndOffline() throws Exception {
        User a = new User("301");
        a.chatManager.createChat("302@" + DOMAIN, null).sendMessage("早卍chat_text卍2020-01-01 10:00:00卍A卍a.png", "301@" + DOMAIN);
        User b = new User("302");
        Message stored = b.next();
        assertEquals("早卍chat_text卍2020-01-01 10:00:00卍A卍a.png", stored.getBody());
        assertTrue(stored.getFrom().startsWith("301@" + DOMAIN));

        String voice = Base64.encodeBytes(new byte[]{1, 2, 3, 4, 5});
        b.chatManager.createChat("301@" + DOMAIN, null).sendMessage(voice + "卍msg_type_voice卍t卍v.amr:1卍B卍b.png");
        Message live = a.next();
        assertEquals(5, Base64.decode(live.getBody().split("卍")[0]).length);
        a.connection.disconnect();
        b.connection.disconnect();
    }

    @Test
    public void groupMessageReachesEveryMember() throws Exception {
        for (String action : new String[]{"creategroup", "sendmessage"}) {
            ProviderManager.addIQProvider("query", "http://jabber.org/protocol/chatgroup#" + action, new MyIQProvider());
        }
        User a = new User("401");
        User b = new User("402");
        User c = new User("403");
        GroupIQ create = new GroupIQ("query", "http://jabber.org/protocol/chatgroup#creategroup");
        HashMap<String, String> map = new HashMap<>();
        map.put("userIds", "401,402,403");
        create.setMap(map);
        a.connection.sendStanza(create);
        GroupIQ created = a.iqs.poll(10, TimeUnit.SECONDS);
        assertNotNull(created);
        String groupId = com.alibaba.fastjson.JSON.parseArray(created.getMap().get("res")).getJSONObject(0).getString("id");
        assertNotNull(b.iqs.poll(10, TimeUnit.SECONDS));

        GroupIQ send = new GroupIQ("query", "http://jabber.org/protocol/chatgroup#sendmessage");
        HashMap<String, String> body = new HashMap<>();
        body.put("groupId", groupId);
        body.put("userId", "401");
        body.put("body", "大家好卍chat_text卍2020-01-01 10:00:00卍A卍a.png");
        send.setMap(body);
        a.connection.sendStanza(send);
        for (User u : new User[]{b, c}) {
            Message m = u.next();
            assertEquals(groupId, m.getSubject());
            assertEquals("401@" + DOMAIN, m.getFrom());
            assertEquals("大家好卍chat_text卍2020-01-01 10:00:00卍A卍a.png", m.getBody());
        }

        a.chatManager.createChat(groupId + "@" + DOMAIN, null)
                .sendMessageGroup("二卍chat_text卍t卍A卍a.png卍haoyou", "401@" + DOMAIN, groupId + "@" + DOMAIN);
        assertEquals(groupId, b.next().getSubject());
        assertEquals("二卍chat_text卍t卍A卍a.png卍haoyou", c.next().getBody());
        a.connection.disconnect();
        b.connection.disconnect();
        c.connection.disconnect();
    }
}
