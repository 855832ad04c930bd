// Part of the replacement HTTP backend (stubs/server): GroupLink; see BackendServer.
package com.net.juyou.stubs.http;

import com.net.juyou.stubs.http.Store.Account;
import com.net.juyou.stubs.http.Store.Group;
import com.net.juyou.stubs.http.Store.Member;
import com.net.juyou.stubs.xmpp.XmppServer;

import java.util.ArrayList;

/**
 * Keeps one set of groups for both replacement servers when they run in the same process (as in
 * the tests). The app creates a group and changes its members, admins, owner, name and notice over
 * the XMPP group IQs (XmppServer's store, ids from 900001), while its group screens read and change
 * groups over HTTP (Store.groups, GroupOps; ids from 50001 for groups the backend creates). So:
 * XMPP -> backend: XmppServer.changed copies an IQ-changed group into Store.groups under the same id
 * ({@link #pull}); backend -> XMPP: each GroupOps op that changes members, roles, name or notice
 * copies its group into XmppServer.groups() ({@link #push}), which routes the group's messages.
 * XmppServer.names answers the account nicknames for the XMPP group names and notices.
 */
final class GroupLink {
    private GroupLink() { }

    static void attach(Store st) {
        XmppServer.names = id -> {
            synchronized (st) {
                Account a = st.accounts.get(id);
                return a == null ? id : a.nickname;
            }
        };
        XmppServer.changed = x -> {
            synchronized (st) { pull(st, x); }
        };
    }

    /** The XMPP group x into the store (created there under x's id when new). */
    static void pull(Store st, XmppServer.Group x) {
        Group g = st.groups.get(x.id);
        if (g == null) {
            g = new Group();
            g.id = x.id;
            g.owner = x.owner;
            st.groups.put(g.id, g);
        }
        g.renamed |= g.name != null && !g.name.equals(x.name);
        g.name = x.name;
        g.pic = x.pic;
        g.notice = x.notice;
        for (String id : new ArrayList<>(g.members.keySet())) if (!x.members.contains(id)) GroupOps.leave(st, g, id);
        for (String id : x.members) GroupOps.join(st, g, id);
        if (g.members.containsKey(x.owner)) g.owner = x.owner;
        for (Member m : g.members.values())
            m.role = m.userId.equals(g.owner) ? "2" : x.admins.contains(m.userId) ? "1" : "0";
    }

    /** Whether uid has spoken in the group within the last seven days, by the messages the XMPP server delivered. */
    static boolean spokeLately(String groupId, String uid) {
        XmppServer.Group x = XmppServer.groups().get(groupId);
        Long at = x == null ? null : x.spoke.get(uid);
        return at != null && System.currentTimeMillis() - at < 7L * 24 * 60 * 60 * 1000;
    }

    /** The store's group g into the XMPP server (created there when new). */
    static void push(Group g) {
        XmppServer.Group x = XmppServer.groups().computeIfAbsent(g.id, XmppServer.Group::new);
        x.name = g.name;
        x.pic = g.pic;
        x.notice = g.notice;
        x.owner = g.owner;
        x.members.retainAll(g.members.keySet());
        x.members.addAll(g.members.keySet());
        x.admins.clear();
        for (Member m : g.members.values()) if ("1".equals(m.role)) x.admins.add(m.userId);
    }
}
