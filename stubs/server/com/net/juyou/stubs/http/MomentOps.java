// Part of the replacement HTTP backend (stubs/server): MomentOps; see BackendServer.
package com.net.juyou.stubs.http;

import com.net.juyou.stubs.http.Store.Account;
import com.net.juyou.stubs.http.Store.Comment;
import com.net.juyou.stubs.http.Store.Moment;
import com.net.juyou.stubs.http.Store.Notice;
import com.net.juyou.stubs.xmpp.XmppServer;

import java.util.*;

import static com.net.juyou.stubs.http.Json.obj;

/** Moments (servlet say_day, op key b): posts, likes, comments and comment notices. */
final class MomentOps {
    private MomentOps() { }

    interface Filter { boolean keep(Account me, Moment m); }

    static void register(BackendServer s) {
        Store st = s.store;
        String sv = "say_day";

        // uid, page -> Page of Dongtai rows, newest first
        feed(s, "sayday_all", (me, m) -> true);
        feed(s, "sayday_nowtime", (me, m) -> true);
        nearby(s, "sayday_nearby");
        nearby(s, "shouye_nearby");
        feed(s, "sayday_attent", (me, m) -> me != null && (me.friends.contains(m.uid) || me.id.equals(m.uid)));
        feed(s, "sayday_self", (me, m) -> me != null && me.id.equals(m.uid));
        s.op(sv, "sayday_other", r -> {
            Account me = st.accounts.get(r.p(0));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = st.moments.size() - 1; i >= 0; i--)
                if (st.moments.get(i).uid.equals(r.p(2))) rows.add(row(st, st.moments.get(i), me, r.base));
            return Store.page(rows, r.p(1));
        });
        s.op(sv, "latestsay", r -> { // uid -> the newest moment of uid, {} when none
            for (int i = st.moments.size() - 1; i >= 0; i--)
                if (st.moments.get(i).uid.equals(r.p(0))) return row(st, st.moments.get(i), st.accounts.get(r.p(0)), r.base);
            return obj();
        });
        s.op(sv, "say_day_add", r -> { // uid, text, images (comma-joined URLs), lat, lon, city -> {"result":"1"}
            if (!st.accounts.containsKey(r.p(0))) return obj("result", "0");
            Moment m = new Moment();
            m.id = st.moments.size() + 1; m.uid = r.p(0); m.text = r.p(1); m.images = r.p(2);
            m.lat = r.p(3); m.lon = r.p(4); m.city = r.p(5); m.time = Store.now();
            st.moments.add(m);
            return obj("result", "1");
        });
        s.op(sv, "say_day_del", r -> { // uid, moment id -> result "0" deleted
            Moment m = moment(st, r.p(1));
            if (m == null || !m.uid.equals(r.p(0))) return obj("result", "1");
            st.moments.remove(m);
            return obj("result", "0");
        });
        s.op(sv, "say_day_zan", r -> { // uid, moment id -> "1" liked now, "0" like taken back
            Moment m = moment(st, r.p(1));
            if (m == null) return "";
            if (m.likes.remove(r.p(0))) return "0";
            m.likes.add(r.p(0));
            return "1";
        });
        s.op(sv, "sayday_comment", r -> { // uid, page, moment id -> Page of comment rows
            Moment m = moment(st, r.p(2));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (m != null) for (int i = m.comments.size() - 1; i >= 0; i--) rows.add(comment(st, m, m.comments.get(i), r.base));
            return Store.page(rows, r.p(1));
        });
        s.op(sv, "say_day_comment", r -> { // uid, moment id, text, reply-to comment id ("0" = the moment) -> result = new id; the notified user gets an XMPP "dongtai_notify," message
            Moment m = moment(st, r.p(1));
            if (m == null || !st.accounts.containsKey(r.p(0)) || r.p(2).isEmpty()) return obj("result", "0");
            Comment c = new Comment();
            c.id = st.nextSeq++; c.uid = r.p(0); c.text = r.p(2); c.time = Store.now(); c.moment = m.id;
            try { c.replyTo = Integer.parseInt(r.p(3)); } catch (NumberFormatException e) { c.replyTo = 0; }
            m.comments.add(c);
            String to = m.uid;
            for (Comment o : m.comments) if (o.id == c.replyTo) to = o.uid;
            if (!to.equals(c.uid)) {
                Notice n = new Notice();
                n.id = st.nextSeq++; n.to = to; n.from = c.uid; n.moment = m.id; n.comment = c.id; n.text = c.text; n.time = c.time;
                st.notices.add(n);
                XmppServer.tell(c.uid, to, "dongtai_notify," + m.id + "," + c.id + "卍" + c.time);
            }
            return obj("result", String.valueOf(c.id));
        });
        s.op(sv, "comment_del", r -> { // uid, comment id, moment id -> result "0" deleted
            Moment m = moment(st, r.p(2));
            if (m == null || !m.comments.removeIf(c -> String.valueOf(c.id).equals(r.p(1)) && (c.uid.equals(r.p(0)) || m.uid.equals(r.p(0)))))
                return obj("result", "1");
            return obj("result", "0");
        });
        s.op(sv, "comment_notify", r -> { // uid, page -> Page of notices about my moments/comments
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = st.notices.size() - 1; i >= 0; i--) {
                Notice n = st.notices.get(i);
                Moment m = moment(st, String.valueOf(n.moment));
                Account from = st.accounts.get(n.from);
                if (!n.to.equals(r.p(0)) || m == null || from == null) continue;
                rows.add(Store.put(row(st, m, st.accounts.get(r.p(0)), r.base), "cid", n.id, "comment", n.text, "dftime", n.time,
                        "nnickname", from.nickname, "nphoto1", url(r.base, from.photo)));
            }
            return Store.page(rows, r.p(1));
        });
        s.op(sv, "commentnotify_del", r -> { // uid, notice id or "", "1" = all
            st.notices.removeIf(n -> n.to.equals(r.p(0)) && ("1".equals(r.p(2)) || String.valueOf(n.id).equals(r.p(1))));
            return obj("result", "0");
        });
    }

    static void feed(BackendServer s, String op, Filter f) {
        Store st = s.store;
        s.op("say_day", op, r -> {
            Account me = st.accounts.get(r.p(0));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = st.moments.size() - 1; i >= 0; i--) {
                Moment m = st.moments.get(i);
                Account author = st.accounts.get(m.uid);
                if (author != null && !(me != null && me.black.contains(m.uid)) && f.keep(me, m)) rows.add(row(st, m, me, r.base));
            }
            return Store.page(rows, r.p(1));
        });
    }

    /** uid, page, lat, lon -> Page of the posts that carry a position, nearest first, juli_km = the distance. */
    static void nearby(BackendServer s, String op) {
        Store st = s.store;
        s.op("say_day", op, r -> {
            Account me = st.accounts.get(r.p(0));
            List<Moment> near = new ArrayList<>();
            for (int i = st.moments.size() - 1; i >= 0; i--) {
                Moment m = st.moments.get(i);
                if (st.accounts.containsKey(m.uid) && !(me != null && me.black.contains(m.uid)) && km(m, r.p(2), r.p(3)) >= 0) near.add(m);
            }
            near.sort(Comparator.comparingDouble(m -> km(m, r.p(2), r.p(3))));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Moment m : near)
                rows.add(Store.put(row(st, m, me, r.base), "juli_km", String.format(Locale.ROOT, "%.2fkm", km(m, r.p(2), r.p(3)))));
            return Store.page(rows, r.p(1));
        });
    }

    /** Great-circle distance in km from lat, lon to where m was posted; -1 when either position is missing. */
    static double km(Moment m, String lat, String lon) {
        try {
            double a1 = Math.toRadians(Double.parseDouble(m.lat)), a2 = Math.toRadians(Double.parseDouble(lat));
            double dl = Math.toRadians(Double.parseDouble(lon) - Double.parseDouble(m.lon));
            double h = Math.pow(Math.sin((a2 - a1) / 2), 2) + Math.cos(a1) * Math.cos(a2) * Math.pow(Math.sin(dl / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static Moment moment(Store st, String id) {
        for (Moment m : st.moments) if (String.valueOf(m.id).equals(id)) return m;
        return null;
    }

    static String url(String base, String photo) {
        return photo.contains("http://") || photo.contains("https://") ? photo : base + "/img/imgheadpic/" + photo;
    }

    /** A moment as a Dongtai row: photo = its pictures, photo1 = the author's head picture URL. */
    static Map<String, Object> row(Store st, Moment m, Account me, String base) {
        Account a = st.accounts.get(m.uid);
        return obj("id", m.id, "user_id", Integer.parseInt(a.id), "nickname", a.nickname, "photo", m.images,
                "photo1", url(base, a.photo), "content", m.text, "time", m.time, "age", a.sex, "juli_km", m.city,
                "is_v", Integer.parseInt(a.renzheng), "is_zan", me != null && m.likes.contains(me.id) ? 1 : 0,
                "like_number", m.likes.size(), "comments_number", m.comments.size(), "status", 1, "upname", "");
    }

    /** A comment as a Dongtai row: photo = the commenter's head picture URL, upname = whom it answers. */
    static Map<String, Object> comment(Store st, Moment m, Comment c, String base) {
        Account a = st.accounts.get(c.uid);
        String up = "";
        for (Comment o : m.comments) if (o.id == c.replyTo && st.accounts.containsKey(o.uid)) up = st.accounts.get(o.uid).nickname;
        return obj("id", c.id, "user_id", Integer.parseInt(c.uid), "nickname", a == null ? "" : a.nickname,
                "photo", a == null ? "" : url(base, a.photo), "content", c.text, "time", c.time, "upname", up, "cid", c.id);
    }
}
