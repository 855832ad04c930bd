// Part of the replacement HTTP backend (stubs/server): UserOps; see BackendServer.
package com.net.juyou.stubs.http;

import com.net.juyou.stubs.http.Store.Account;
import com.net.juyou.stubs.http.Store.FriendRequest;

import java.util.*;

import static com.net.juyou.stubs.http.Json.obj;

/** Login, register, passwords, profile, friends, settings, help, complaints, favourites. */
final class UserOps {
    private UserOps() { }

    static List<Object> list(Object... rows) { return new ArrayList<>(Arrays.asList(rows)); }

    static void register(BackendServer s) {
        Store st = s.store;

        // ---- login / register / passwords
        BackendServer.Op login = r -> { // "1"|uid, phone, password -> [user + pwd] or [] for a bad login
            Account a = st.byPhone(r.p(1));
            if (a == null || a.password.isEmpty() || !a.password.equals(r.p(2)) || a.banned) return list();
            return list(Store.put(st.user(a), "pwd", a.password, "username", a.phone, "password", a.password));
        };
        s.op("xl", "userLogin", login);
        s.op("member", "userLogin", login);
        s.op("xl", "wx_login", r -> { // openid, nickname, headimgurl
            Account a = null;
            for (Account b : st.accounts.values()) if (b.openid.equals(r.p(0))) a = b;
            if (a == null) {
                a = st.create("");
                a.openid = r.p(0);
                if (!r.p(1).isEmpty()) a.nickname = r.p(1);
                if (!r.p(2).isEmpty()) a.photo = r.p(2);
            }
            return list(Store.put(st.user(a), "pwd", a.password));
        });
        s.op("xl", "get_checkCode", r -> { // phone -> {"random": code}; the app compares the code itself
            String code = String.valueOf(1000 + st.random.nextInt(9000));
            st.smsCodes.put(r.p(0), code);
            return obj("random", code);
        });
        s.op("xl", "register", r -> { // phone (code checked by the app) -> [user], is_balanned 2 = new account
            Account a = st.byPhone(r.p(0));
            if (a != null) return list(st.user(a));
            a = st.create(r.p(0));
            return list(Store.put(st.user(a), "is_balanned", "2"));
        });
        s.op("xl", "backpsw", r -> { // phone -> [user] or []
            Account a = st.byPhone(r.p(0));
            return a == null ? list() : list(st.user(a));
        });
        s.op("xl", "backpsw2", r -> { // phone, new password
            Account a = st.byPhone(r.p(0));
            if (a == null) return list();
            a.password = r.p(1);
            return list(st.user(a));
        });
        s.op("xl", "forgetPassword", r -> { // phone, pass, pass
            Account a = st.byPhone(r.p(0));
            if (a == null || r.p(1).isEmpty() || !r.p(1).equals(r.p(2))) return obj("state", "2");
            a.password = r.p(1);
            return obj("state", "1");
        });
        s.op("xl", "setLoginPassword", r -> { // uid, pwd, pwd again -> success 1 / 0
            Account a = st.accounts.get(r.p(0));
            if (a == null || r.p(1).isEmpty() || !r.p(1).equals(r.p(2))) return obj("success", "0");
            a.password = r.p(1);
            return obj("success", "1");
        });
        s.op("xl", "modLoginPassword", r -> { // uid, old, new, new -> success 1, 2 wrong old, 0 mismatch
            Account a = st.accounts.get(r.p(0));
            if (a == null || !a.password.equals(r.p(1))) return obj("success", "2");
            if (r.p(2).isEmpty() || !r.p(2).equals(r.p(3))) return obj("success", "0");
            a.password = r.p(2);
            return obj("success", "1");
        });
        s.op("memberA01165", "is_have_pwd", r -> { // uid -> "1" has a login password, "0" not
            Account a = st.accounts.get(r.p(0));
            return a != null && !a.password.isEmpty() ? "1" : "0";
        });
        s.op("xl", "wxBindinPhone", r -> { // uid, phone
            Account a = st.accounts.get(r.p(0)), other = st.byPhone(r.p(1));
            if (a == null || (other != null && other != a)) return obj("state", "2");
            a.phone = r.p(1);
            return obj("state", "1");
        });
        s.op("xl", "isshenhe", r -> obj("version", "0"));
        s.op("xl", "isclosed", r -> obj("isclosed", "0"));
        s.op("xl", "setMsgLogin", r -> { // uid, no_msg
            Account a = st.accounts.get(r.p(0));
            if (a == null) return obj("msg", "失败");
            a.noMsg = r.p(1);
            return obj("msg", "设置成功");
        });

        // ---- profile
        BackendServer.Op info = r -> { // uid -> [user]
            Account a = st.accounts.get(r.p(0));
            return a == null ? list() : list(st.user(a));
        };
        s.op("xl", "personalInformation", info);
        s.op("xl", "modNickname", r -> set(st, r.p(0), a -> a.nickname = r.p(1), "success"));
        s.op("xl", "modMailbox", r -> set(st, r.p(0), a -> { a.mailbox = r.p(1); a.mailState = "1"; }, "success"));
        s.op("xl", "modSex", r -> set(st, r.p(0), a -> a.sex = r.p(1), "success"));
        s.op("xl", "modPhoto", r -> set(st, r.p(0), a -> a.photo = r.p(1), "success"));
        s.op("xl", "modUserPhoto", r -> set(st, r.p(0), a -> { a.userPhoto = r.p(1); a.userPhotoState = r.p(1).isEmpty() ? "0" : "1"; }, "success"));
        s.op("xl", "modHuxinID", r -> { // uid, new id: once only, unique
            Account a = st.accounts.get(r.p(0));
            if (a == null || "1".equals(a.idMod)) return obj("success", "2");
            for (Account b : st.accounts.values()) if (b != a && b.huxinId.equals(r.p(1))) return obj("success", "0");
            a.huxinId = r.p(1);
            a.idMod = "1";
            return obj("success", "1");
        });
        s.op("xl", "renzheng", r -> { // uid, real name, id number
            Account a = st.accounts.get(r.p(0));
            if (a == null || r.p(1).isEmpty() || r.p(2).isEmpty()) return obj("status", "0");
            a.realName = r.p(1);
            a.idNumber = r.p(2);
            a.renzheng = "1";
            return obj("status", "1");
        });
        s.op("xl", "searchQRcode", r -> { // user id -> QR image
            Account a = st.byAny(r.p(0));
            return a == null ? obj("QR", "") : obj("QR", QrCodes.url(r, "qr_" + a.id + ".png"), "QR_photo", "qr_" + a.id + ".png", "md5_huxin_id", Store.md5(a.huxinId));
        });
        BackendServer.Op other = r -> { // uid, other id or md5 huxin id -> [user with relation flags]
            Account me = st.accounts.get(r.p(0)), a = st.byAny(r.p(1));
            return a == null ? list() : list(st.userFor(a, me));
        };
        s.op("memberA01165", "other_info", other);
        s.op("xl", "reviseRemarks", r -> { // uid, friend id, remark name, phone 1, phone 2, description -> success 1
            Account a = st.accounts.get(r.p(0));
            if (a == null) return obj("success", "2");
            a.remarks.put(r.p(1), new String[] {r.p(2), r.p(3), r.p(4), r.p(5)});
            return obj("success", "1");
        });

        // ---- friends
        BackendServer.Op friends = r -> { // uid -> [friends]
            Account me = st.accounts.get(r.p(0));
            List<Object> out = list();
            if (me != null) for (String f : me.friends) if (st.accounts.containsKey(f)) out.add(st.userFor(st.accounts.get(f), me));
            return out;
        };
        s.op("xl", "friendList", friends);
        s.op("xl", "addressList", friends);
        s.op("xl", "newFriend", r -> { // uid -> requests sent to me, newest first
            List<Object> out = list();
            for (int i = st.requests.size() - 1; i >= 0; i--) {
                FriendRequest q = st.requests.get(i);
                Account from = st.accounts.get(q.from);
                if (q.to.equals(r.p(0)) && from != null)
                    out.add(Store.put(st.user(from), "id", q.id, "state", q.state, "type", q.type, "time", q.time,
                            "relation", q.state, "msgcount", "1"));
            }
            return out;
        });
        s.op("xl", "addFriend", r -> { // uid, target, source type -> state 1 sent, 2 refused/already
            Account me = st.accounts.get(r.p(0)), to = st.accounts.get(r.p(1));
            if (me == null || to == null || me == to || me.friends.contains(to.id) || to.black.contains(me.id)) return obj("state", "2");
            FriendRequest q = new FriendRequest();
            q.id = st.seq(); q.from = me.id; q.to = to.id; q.type = r.p(2); q.time = Store.now();
            st.requests.add(q);
            return obj("state", "1");
        });
        s.op("xl", "agreeAddFriend", r -> { // uid, requester
            Account me = st.accounts.get(r.p(0)), from = st.accounts.get(r.p(1));
            if (me == null || from == null || me == from) return obj("status", "2");
            me.friends.add(from.id);
            from.friends.add(me.id);
            for (FriendRequest q : st.requests) if (q.from.equals(from.id) && q.to.equals(me.id)) q.state = "1";
            return obj("status", "1", "success", "1"); // New_Friend_01168 reads status, ContactListMatchActivity_01202 success
        });
        s.op("xl", "deleteAddFriend", r -> { // uid, request id
            st.requests.removeIf(q -> q.to.equals(r.p(0)) && (q.id.equals(r.p(1)) || q.from.equals(r.p(1))));
            return obj("state", "1");
        });
        s.op("xl", "deleteFriend", r -> { // uid, friend id
            Account me = st.accounts.get(r.p(0)), f = st.accounts.get(r.p(1));
            if (me == null || f == null || !me.friends.remove(f.id)) return obj("state", "2");
            f.friends.remove(me.id);
            return obj("state", "1");
        });
        s.op("xl", "addBlackList", r -> set(st, r.p(0), a -> a.black.add(r.p(1)), "status"));
        s.op("xl", "deleteBlackList", r -> set(st, r.p(0), a -> a.black.remove(r.p(1)), "state"));
        s.op("xl", "blackList", r -> { // uid -> array with pagenum/totlePage
            Account me = st.accounts.get(r.p(0));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (me != null) for (String b : me.black) if (st.accounts.containsKey(b)) rows.add(st.user(st.accounts.get(b)));
            return Store.pagedArray(rows, "1");
        });
        s.op("xl", "searchFriends", r -> { // uid, keyword -> my friends matching
            Account me = st.accounts.get(r.p(0));
            List<Object> out = list();
            if (me != null) for (String f : me.friends) {
                Account a = st.accounts.get(f);
                if (a != null && matches(a, r.p(1), true)) out.add(st.userFor(a, me));
            }
            return out;
        });
        s.op("xl", "searchAddFriend", r -> { // keyword -> accounts by phone or huxin id that allow it
            List<Object> out = list();
            for (Account a : st.accounts.values()) if (matches(a, r.p(0), false)) out.add(st.user(a));
            return out;
        });
        s.op("xl", "mateByPhone", r -> { // uid, device numbers -> accounts among them
            Account me = st.accounts.get(r.p(0));
            List<Object> out = list();
            for (Account a : st.accounts.values())
                if (a != me && !a.phone.isEmpty() && r.p(1).contains(a.phone)) {
                    // ContactMatchListAdapter: grade 1 friends, grade 0 pending (relation 1 = they asked me), else strangers
                    Map<String, Object> o = st.userFor(a, me);
                    Object f = o.get("is_friend");
                    Store.put(o, "grade", "1".equals(f) ? "1" : "0".equals(f) ? "2" : "0", "relation", "3".equals(f) ? "1" : "0");
                    out.add(o);
                }
            return out;
        });
        s.op("xl", "search_friend", r -> relation(st, r, (me, o) -> me.friends.contains(o.id)));
        s.op("xl", "issearch", r -> relation(st, r, (me, o) -> me.black.contains(o.id)));
        s.op("xl", "istotlesearch", r -> relation(st, r, (me, o) -> me.black.contains(o.id) && o.black.contains(me.id)));
        s.op("xl", "tomynull", r -> relation(st, r, (me, o) -> st.requests.stream().anyMatch(q -> q.from.equals(o.id) && q.to.equals(me.id))));
        s.op("xl", "tototlenull", r -> relation(st, r, (me, o) -> st.requests.stream().anyMatch(q -> q.from.equals(me.id) && q.to.equals(o.id))));

        // ---- settings
        s.op("xl", "chatBackground", r -> { // uid -> [{picture_url}]
            Account a = st.accounts.get(r.p(0));
            return a == null || a.chatBackground.isEmpty() ? list() : list(obj("picture_url", a.chatBackground));
        });
        s.op("xl", "modChatBackground", r -> set(st, r.p(0), a -> a.chatBackground = r.p(1), "state"));
        s.op("xl", "addMeWay", r -> { // uid -> [{search_by_phone, search_by_id, add_by_group, add_by_qrcode, add_by_card}]
            Account a = st.accounts.get(r.p(0));
            if (a == null) return list();
            String[] w = a.addMeWay;
            return list(obj("search_by_phone", w[0], "search_by_id", w[1], "add_by_group", w[2], "add_by_qrcode", w[3], "add_by_card", w[4]));
        });
        s.op("xl", "modAddMeWay", r -> { // uid, switch 1..5, "0" allowed / "1" not
            Account a = st.accounts.get(r.p(0));
            int i;
            try { i = Integer.parseInt(r.p(1)) - 1; } catch (NumberFormatException e) { i = -1; }
            if (a == null || i < 0 || i > 4) return obj("state", "2");
            a.addMeWay[i] = r.p(2);
            return obj("state", "1");
        });

        // ---- help, complaints, feedback, favourites
        s.op("xl", "helpHotAndFirst", r -> obj(
                "hot", list(obj("id", "1", "title", "如何找回登录密码？"), obj("id", "2", "title", "红包多久退回？"),
                        obj("id", "3", "title", "如何设置支付密码？")),
                "type", list(obj("id", "1", "name", "账号问题"), obj("id", "2", "name", "钱包问题"), obj("id", "3", "name", "聊天问题"))));
        s.op("xl", "complaintList", r -> list( // complaint causes
                obj("id", "1", "name", "色情低俗", "explain", "色情低俗", "notice", "色情低俗"), obj("id", "2", "name", "欺诈骗钱", "explain", "欺诈骗钱", "notice", "欺诈骗钱"),
                obj("id", "3", "name", "骚扰广告", "explain", "骚扰广告", "notice", "骚扰广告"), obj("id", "4", "name", "其他", "explain", "其他", "notice", "其他")));
        s.op("xl", "complaint", r -> { // uid, complain type id, target id, cause id, text
            st.complaints.add(obj("id", st.seq(), "user_id", r.p(0), "complain_id", r.p(1), "target_id", r.p(2),
                    "cause_id", r.p(3), "explain", r.p(4), "time", Store.now()));
            return obj("status", "1");
        });
        s.op("xl", "addCollection", r -> { // uid, then the favourite's fields as the caller gives them
            Map<String, Object> c = obj("id", st.seq(), "user_id", r.p(0), "time", Store.now());
            for (int i = 1; i < r.size(); i++) c.put("param" + i, r.p(i));
            st.collections.add(c);
            return obj("state", "1", "id", c.get("id"));
        });
        s.op("xl", "deleteCollection", r -> { // uid, favourite id
            boolean gone = st.collections.removeIf(c -> r.p(0).equals(c.get("user_id")) && r.p(1).equals(c.get("id")));
            return obj("state", gone ? "1" : "2");
        });
        s.op("member", "hotTopic", r -> list());
    }

    interface Change { void apply(Account a); }
    interface Rel { boolean test(Account me, Account other); }

    /** Applies a change to account uid and answers {key: "1"}, or {key: "2"} when there is no such account. */
    static Map<String, Object> set(Store st, String uid, Change c, String key) {
        Account a = st.accounts.get(uid);
        if (a == null) return obj(key, "2");
        c.apply(a);
        return obj(key, "1");
    }

    static Map<String, Object> relation(Store st, BackendServer.Req r, Rel rel) {
        Account me = st.accounts.get(r.p(0)), o = st.accounts.get(r.p(1));
        return obj("state", me != null && o != null && rel.test(me, o) ? "1" : "0");
    }

    /** Friends match on nickname/phone/huxin id substrings; strangers only on the exact phone or huxin id they allow. */
    static boolean matches(Account a, String key, boolean friend) {
        if (key.isEmpty()) return false;
        if (friend) return a.nickname.contains(key) || a.phone.contains(key) || a.huxinId.contains(key);
        return (key.equals(a.phone) && "0".equals(a.addMeWay[0])) || (key.equals(a.huxinId) && "0".equals(a.addMeWay[1]));
    }
}
