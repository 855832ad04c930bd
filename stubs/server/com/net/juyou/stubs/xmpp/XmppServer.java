// Replacement XMPP server (stubs/server): the app's XMPP server can't be had; see the class comment.
package com.net.juyou.stubs.xmpp;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import org.xmlpull.mxp1.MXParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * Replacement XMPP server for runs and tests (the app's own server cannot be had). Plain TCP, no
 * TLS; domain {@link #DOMAIN}. Does: stream features, SASL PLAIN (a user logs in with the user id as
 * both user name and password, the app's convention), resource bind, session, empty roster, ping;
 * routes messages to the online user and stores them for an offline user until that user's next
 * available presence; a second login of the same user ends the first session with a conflict
 * stream error. Group chat is the app's custom IQ {@code <query xmlns="http://jabber.org/protocol/chatgroup#ACTION">}
 * with an in-memory group store; a group message goes to each other member as a chat message with
 * {@code <subject>groupId</subject>} from {@code sender@DOMAIN}.
 *
 * <p>Tests call {@link #start(int)}. Standalone: {@code java -cp <test classpath>
 * com.net.juyou.stubs.xmpp.XmppServer [port]} (default 9100, on 127.0.0.1).
 */
public class XmppServer {

    public static final String DOMAIN = "203.0.113.10";
    static final String NS_GROUP = "http://jabber.org/protocol/chatgroup#";
    static final String SPLIT = "卍";

    /** Display name of a user id in group notices and group names; tests or the HTTP stub may set it. */
    public static volatile Function<String, String> names = id -> id;

    /**
     * Told of each group an IQ created or changed (members, admins, owner, name, notice). The HTTP
     * backend started in the same process sets it (stubs.http.GroupLink) so that its group store
     * follows this one; the backend's own group changes come back through {@link #groups()}.
     */
    public static volatile java.util.function.Consumer<Group> changed = g -> { };

    static final Map<String, Session> online = new ConcurrentHashMap<>();
    static final Map<String, List<String>> offline = new ConcurrentHashMap<>();
    static final Map<String, Group> groups = new ConcurrentHashMap<>();
    static final AtomicInteger ids = new AtomicInteger(1);
    static final AtomicInteger groupIds = new AtomicInteger(900001);
    private static ServerSocket server;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 9100);
        System.out.println("XMPP server (domain " + DOMAIN + ") on 127.0.0.1:" + port);
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getLocalPort();
        }
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        final ServerSocket ss = server;
        Thread t = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    Socket s = ss.accept();
                    Thread c = new Thread(new Session(s)::run, "xmpp-session");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "xmpp-accept");
        t.start();
        return server.getLocalPort();
    }

    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.close();
            server = null;
        }
        for (Session s : online.values()) {
            s.close();
        }
        online.clear();
    }

    /** A chat message from one user to another, sent for the HTTP stub (moment comment notices). */
    public static void tell(String from, String to, String body) {
        deliver(to, chatMessage(from + "@" + DOMAIN, to + "@" + DOMAIN, null, body));
    }

    /** The group store, for tests and the HTTP stub. */
    public static Map<String, Group> groups() {
        return groups;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String node(String jid) {
        if (jid == null) {
            return null;
        }
        int at = jid.indexOf('@');
        return at < 0 ? null : jid.substring(0, at);
    }

    static String esc(String s) {
        StringBuilder b = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': b.append("&amp;"); break;
                case '<': b.append("&lt;"); break;
                case '>': b.append("&gt;"); break;
                case '"': b.append("&quot;"); break;
                case '\'': b.append("&apos;"); break;
                default: b.append(c);
            }
        }
        return b.toString();
    }

    static String json(String s) {
        return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
    }

    /** Hands a stanza to the user's available session, or stores it until the user comes online. */
    static void deliver(String user, String xml) {
        Session s = online.get(user);
        if (s != null && s.available) {
            s.send(xml);
        } else {
            offline.computeIfAbsent(user, k -> new ArrayList<>()).add(xml);
        }
    }

    static String chatMessage(String from, String to, String subject, String body) {
        return "<message type=\"chat\" id=\"s" + ids.getAndIncrement() + "\" from=\"" + esc(from) + "\" to=\"" + esc(to) + "\">"
                + (subject == null ? "" : "<subject>" + esc(subject) + "</subject>")
                + "<body>" + esc(body) + "</body></message>";
    }

    /** A group message or notice, from sender to each member but the sender. */
    static void fanout(Group g, String sender, String body) {
        for (String m : new ArrayList<>(g.members)) {
            if (!m.equals(sender)) {
                deliver(m, chatMessage(sender + "@" + DOMAIN, m + "@" + DOMAIN, g.id, body));
            }
        }
    }

    /** A group notice: to each member but the one who acted (fanout), and to that one from the group itself. */
    static void announce(Group g, String actor, String body) {
        fanout(g, actor, body);
        deliver(actor, chatMessage(g.id + "@" + DOMAIN, actor + "@" + DOMAIN, g.id, body));
    }

    static String notice(String a0, String action, String a2, String a3, String a4) {
        return a0 + SPLIT + action + SPLIT + a2 + SPLIT + a3 + SPLIT + a4;
    }

    static String namesOf(Iterable<String> users) {
        StringBuilder b = new StringBuilder();
        for (String u : users) {
            b.append(b.length() == 0 ? "" : ",").append(names.apply(u));
        }
        return b.toString();
    }

    static List<String> split(String ids) {
        List<String> l = new ArrayList<>();
        if (ids != null) {
            for (String s : ids.split(",")) {
                if (!s.trim().isEmpty()) {
                    l.add(s.trim());
                }
            }
        }
        return l;
    }

    /** A group of the custom group chat. */
    public static class Group {
        public final String id;
        public volatile String name = "";
        public volatile String pic = "";
        public volatile String notice = "";
        public volatile String owner = "";
        public volatile boolean forbidden;
        public final Set<String> members = ConcurrentHashMap.newKeySet();
        public final Set<String> admins = ConcurrentHashMap.newKeySet();
        public final Set<String> muted = ConcurrentHashMap.newKeySet();
        /** When each member last spoke in the group (ms), from the messages delivered. */
        public final Map<String, Long> spoke = new ConcurrentHashMap<>();

        public Group(String id) {
            this.id = id;
        }
    }

    /** A parsed stanza: element name, attributes, text and child elements. */
    static class El {
        final String name;
        final Map<String, String> attrs = new LinkedHashMap<>();
        final List<El> children = new ArrayList<>();
        final StringBuilder text = new StringBuilder();

        El(String name) {
            this.name = name;
        }

        String attr(String k) {
            return attrs.get(k);
        }

        El child(String n) {
            for (El c : children) {
                if (c.name.equals(n) || c.name.endsWith(":" + n)) {
                    return c;
                }
            }
            return null;
        }

        String childText(String n) {
            El c = child(n);
            return c == null ? null : c.text.toString();
        }

        String toXml() {
            StringBuilder b = new StringBuilder();
            write(b);
            return b.toString();
        }

        void write(StringBuilder b) {
            b.append('<').append(name);
            for (Map.Entry<String, String> e : attrs.entrySet()) {
                b.append(' ').append(e.getKey()).append("=\"").append(esc(e.getValue())).append('"');
            }
            b.append('>').append(esc(text.toString()));
            for (El c : children) {
                c.write(b);
            }
            b.append("</").append(name).append('>');
        }

        static El read(XmlPullParser p) throws Exception {
            El e = new El(p.getName());
            for (int i = 0; i < p.getAttributeCount(); i++) {
                e.attrs.put(p.getAttributeName(i), p.getAttributeValue(i));
            }
            while (true) {
                int ev = p.next();
                if (ev == XmlPullParser.START_TAG) {
                    e.children.add(read(p));
                } else if (ev == XmlPullParser.TEXT) {
                    e.text.append(p.getText());
                } else if (ev == XmlPullParser.END_TAG) {
                    return e;
                } else if (ev == XmlPullParser.END_DOCUMENT) {
                    throw new IOException("stream ended inside <" + e.name + ">");
                }
            }
        }
    }

    /** One client connection. */
    static class Session {
        final Socket socket;
        Writer out;
        String user;
        String resource;
        boolean authenticated;
        volatile boolean available;
        volatile boolean closed;

        Session(Socket socket) {
            this.socket = socket;
        }

        String jid() {
            return user + "@" + DOMAIN + "/" + resource;
        }

        synchronized void send(String xml) {
            if (closed) {
                return;
            }
            try {
                out.write(xml);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            closed = true;
            if (user != null) {
                online.remove(user, this);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        void run() {
            try {
                out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                XmlPullParser p = new MXParser();
                p.setInput(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                while (!closed) {
                    int ev = p.next();
                    if (ev == XmlPullParser.END_DOCUMENT) {
                        break;
                    }
                    if (ev == XmlPullParser.END_TAG && p.getName().endsWith("stream")) {
                        send("</stream:stream>");
                        break;
                    }
                    if (ev != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if (p.getName().endsWith(":stream")) {
                        openStream();
                    } else {
                        handle(El.read(p));
                    }
                }
            } catch (Exception e) {
                // connection lost or malformed input: end the session
            } finally {
                close();
            }
        }

        void openStream() {
            StringBuilder b = new StringBuilder("<?xml version='1.0' encoding='UTF-8'?><stream:stream xmlns='jabber:client' "
                    + "xmlns:stream='http://etherx.jabber.org/streams' version='1.0' from='" + DOMAIN + "' id='st"
                    + ids.getAndIncrement() + "'><stream:features>");
            if (!authenticated) {
                b.append("<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>");
            } else {
                b.append("<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/><session xmlns='urn:ietf:params:xml:ns:xmpp-session'/>");
            }
            send(b.append("</stream:features>").toString());
        }

        void handle(El e) {
            String n = e.name;
            if (n.equals("auth")) {
                auth(e);
            } else if (!authenticated) {
                send("<stream:error><not-authorized xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error></stream:stream>");
                close();
            } else if (n.equals("iq")) {
                iq(e);
            } else if (n.equals("presence")) {
                presence(e);
            } else if (n.equals("message")) {
                message(e);
            }
        }

        void auth(El e) {
            String[] parts = new String[0];
            try {
                parts = new String(Base64.getDecoder().decode(e.text.toString().trim()), StandardCharsets.UTF_8).split("\u0000", -1);
            } catch (IllegalArgumentException ignored) {
            }
            // PLAIN: [authzid] NUL authcid NUL password; the password of a user is the user id.
            if ("PLAIN".equals(e.attr("mechanism")) && parts.length == 3 && !parts[1].isEmpty() && parts[1].equals(parts[2])) {
                user = parts[1].contains("@") ? node(parts[1]) : parts[1];
                authenticated = true;
                send("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
            } else {
                send("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
            }
        }

        void result(El iq, String child) {
            send("<iq type='result' id='" + esc(String.valueOf(iq.attr("id"))) + "' to='" + esc(jid()) + "' from='" + DOMAIN + "'>"
                    + (child == null ? "" : child) + "</iq>");
        }

        void iq(El iq) {
            String type = iq.attr("type");
            if (!"get".equals(type) && !"set".equals(type)) {
                return;
            }
            El q = iq.children.isEmpty() ? null : iq.children.get(0);
            String ns = q == null ? "" : String.valueOf(q.attr("xmlns"));
            if (ns.equals("urn:ietf:params:xml:ns:xmpp-bind")) {
                String r = q.childText("resource");
                resource = r == null || r.isEmpty() ? "r" + ids.getAndIncrement() : r;
                Session old = online.put(user, this);
                if (old != null && old != this) {
                    old.send("<stream:error><conflict xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error></stream:stream>");
                    old.user = null;
                    old.close();
                }
                result(iq, "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>" + esc(jid()) + "</jid></bind>");
            } else if (ns.equals("urn:ietf:params:xml:ns:xmpp-session") || ns.equals("urn:xmpp:ping")) {
                result(iq, null);
            } else if (ns.equals("jabber:iq:roster") && "get".equals(type)) {
                result(iq, "<query xmlns='jabber:iq:roster'/>");
            } else if (ns.startsWith(NS_GROUP) && (iq.attr("to") == null || DOMAIN.equals(iq.attr("to")))) {
                group(iq, ns.substring(NS_GROUP.length()), q);
            } else {
                send("<iq type='error' id='" + esc(String.valueOf(iq.attr("id"))) + "' to='" + esc(jid()) + "' from='"
                        + esc(iq.attr("to") == null ? DOMAIN : iq.attr("to")) + "'><error type='cancel'>"
                        + "<service-unavailable xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            }
        }

        void presence(El p) {
            String type = p.attr("type");
            if (p.attr("to") != null) {
                return;
            }
            if (type == null || "available".equals(type)) {
                available = true;
                List<String> stored = offline.remove(user);
                if (stored != null) {
                    for (String xml : stored) {
                        send(xml);
                    }
                }
            } else if ("unavailable".equals(type)) {
                available = false;
            }
        }

        void message(El m) {
            String to = node(m.attr("to"));
            if (to == null) {
                return;
            }
            Group g = groups.get(to);
            String subject = m.childText("subject");
            if (g != null && subject != null && !subject.isEmpty()) {
                String body = m.childText("body");
                if (body != null && g.members.contains(user)) {
                    g.spoke.put(user, System.currentTimeMillis());
                    fanout(g, user, body);
                }
                return;
            }
            m.attrs.put("from", jid());
            if (m.attr("id") == null) {
                m.attrs.put("id", "s" + ids.getAndIncrement());
            }
            deliver(to, m.toXml());
        }

        /** The custom group-chat IQs; each gets a result, creategroup one with the new group. */
        void group(El iq, String action, El q) {
            Map<String, String> a = new LinkedHashMap<>();
            for (El c : q.children) {
                a.put(c.name, c.text.toString());
            }
            Group g = a.get("groupId") == null ? null : groups.get(a.get("groupId"));
            String me = names.apply(user);
            switch (action) {
                case "creategroup": {
                    List<String> members = split(a.get("userIds"));
                    if (!members.contains(user)) {
                        members.add(0, user);
                    }
                    g = new Group(String.valueOf(groupIds.getAndIncrement()));
                    g.owner = user;
                    g.members.addAll(members);
                    g.name = namesOf(members);
                    groups.put(g.id, g);
                    changed.accept(g);
                    String res = "[{\"id\":" + json(g.id) + ",\"name\":" + json(g.name) + ",\"pic\":" + json(g.pic) + "}]";
                    String query = "<query xmlns='" + NS_GROUP + "creategroup'><res>" + esc(res) + "</res></query>";
                    result(iq, query);
                    for (String m : members) {
                        if (!m.equals(user)) {
                            deliver(m, "<iq type='result' id='g" + ids.getAndIncrement() + "' to='" + esc(m + "@" + DOMAIN)
                                    + "' from='" + DOMAIN + "'>" + query + "</iq>");
                        }
                    }
                    return;
                }
                case "modifypassword":
                    // The XMPP password is the user id; nothing to change here.
                    result(iq, null);
                    return;
                default:
            }
            if (g == null) {
                send("<iq type='error' id='" + esc(String.valueOf(iq.attr("id"))) + "' to='" + esc(jid()) + "' from='" + DOMAIN
                        + "'><error type='cancel'><item-not-found xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
                return;
            }
            String time = now();
            switch (action) {
                case "sendmessage":
                    if (g.members.contains(user)) {
                        g.spoke.put(user, System.currentTimeMillis());
                        fanout(g, user, a.getOrDefault("body", ""));
                    }
                    break;
                case "recallmessage":
                case "messagerecall":
                    fanout(g, user, a.getOrDefault("body", ""));
                    break;
                case "managegroupmember": {
                    List<String> who = split(a.get("userId"));
                    if ("1".equals(a.get("manage"))) {
                        g.members.addAll(who);
                        announce(g, user, notice(namesOf(who), "addmember", me, g.name, g.pic));
                    } else {
                        for (String u : who) {
                            if (g.members.remove(u)) {
                                g.admins.remove(u);
                                deliver(u, chatMessage(user + "@" + DOMAIN, u + "@" + DOMAIN, g.id, notice(me, "movemember", time, "", "")));
                            }
                        }
                        fanout(g, user, notice(g.name, "movememberremain", me, g.pic, ""));
                    }
                    break;
                }
                case "modifygroupname":
                    g.name = a.getOrDefault("groupname", g.name);
                    announce(g, user, notice(g.name, "modifygroupname", me, time, ""));
                    break;
                case "modifynoticepic":
                    g.notice = a.getOrDefault("notice", "");
                    if (a.get("pic") != null && !a.get("pic").isEmpty()) {
                        g.pic = a.get("pic");
                    }
                    fanout(g, user, notice(me, "modifynoticepic", time, g.notice, ""));
                    break;
                case "settingadministrator":
                    for (String u : split(a.get("userIds"))) {
                        if ("2".equals(a.get("type"))) {
                            g.owner = u;
                            fanout(g, user, notice(names.apply(u), "gogroup", time, me, ""));
                        } else {
                            g.admins.add(u);
                            fanout(g, user, notice(names.apply(u), "setnotice", time, me, ""));
                        }
                    }
                    break;
                case "setforbidden":
                    g.forbidden = !"0".equals(a.get("type"));
                    // the body as the app made it ("开卍bannedNotice卍time卍name卍pic卍"): the members' listener reads it so
                    fanout(g, user, a.getOrDefault("body", ""));
                    break;
                case "Onlyforbiddenmumber": {
                    String target = a.get("userId");
                    String body = a.getOrDefault("body", "");
                    if (target != null && g.members.contains(target)) {
                        if ("0".equals(body)) {
                            g.muted.remove(target);
                        } else {
                            g.muted.add(target);
                        }
                        deliver(target, chatMessage(user + "@" + DOMAIN, target + "@" + DOMAIN, g.id,
                                notice(body, "Onlyforbiddenmumber", time, me, "")));
                    }
                    break;
                }
                default:
            }
            changed.accept(g);
            result(iq, null);
        }
    }
}
