// Part of the replacement HTTP backend (stubs/server): GroupOps; see BackendServer.
package com.net.juyou.stubs.http;

import com.net.juyou.stubs.http.Store.Account;
import com.net.juyou.stubs.http.Store.Group;
import com.net.juyou.stubs.http.Store.Member;

import java.util.*;

import static com.net.juyou.stubs.http.Json.obj;
import static com.net.juyou.stubs.http.UserOps.list;

/**
 * Groups and their members. Member roles: "2" owner, "1" admin (the app's codes), "0" member. The XMPP server shares
 * these groups (GroupLink): every op here that changes members, roles, name or notice pushes its group.
 */
final class GroupOps {
    private GroupOps() { }

    static void register(BackendServer s) {
        Store st = s.store;

        s.op("xl", "createGroupChat", r -> { // "uid,otherid,..." (first id is the owner)
            Group g = create(st, Arrays.asList(r.p(0).split(",")));
            if (g != null) GroupLink.push(g);
            return g == null ? obj("status", "0") : Store.put(groupJson(st, g), "status", "1");
        });
        s.op("xl", "copyNewGroup", r -> { // group id -> [{id, name, pic}] of the copy
            Group old = st.groups.get(r.p(0));
            if (old == null) return obj("status", "3");
            Group g = create(st, new ArrayList<>(old.members.keySet()));
            g.members.get(g.owner).role = "0";
            g.owner = old.owner;
            g.members.get(old.owner).role = "2";
            GroupLink.push(g);
            return list(groupJson(st, g));
        });
        s.op("xl", "addGroupMember", r -> { // group id, ids, inviter nickname
            Group g = st.groups.get(r.p(0));
            if (g == null) return obj("status", "0");
            for (String id : r.p(1).split("[,卍]")) join(st, g, id.trim()); // ids joined by "卍" (ContactListGroupActivity_01202)
            GroupLink.push(g);
            return obj("status", "1");
        });
        s.op("xl", "addGroupByQR", r -> { // uid, group id
            Group g = st.groups.get(r.p(1));
            if (g == null || !join(st, g, r.p(0))) return obj("status", "0");
            GroupLink.push(g);
            return obj("status", "1");
        });
        s.op("xl", "addShowMembers", r -> { // uid, group id -> my friends not in the group
            Account me = st.accounts.get(r.p(0));
            Group g = st.groups.get(r.p(1));
            List<Object> out = list();
            if (me != null) for (String f : me.friends)
                if (st.accounts.containsKey(f) && (g == null || !g.members.containsKey(f))) out.add(st.user(st.accounts.get(f)));
            return out;
        });
        s.op("xl", "showGroupMembers", r -> { // uid, group id; my own row first (GroupDetailActivity reads my role and the group's fields from it)
            List<Object> out = members(st, st.groups.get(r.p(1)), null);
            for (Object o : new ArrayList<>(out))
                if (r.p(0).equals(((Map<?, ?>) o).get("user_id"))) { out.remove(o); out.add(0, o); }
            return out;
        });
        s.op("xl", "groupManagement", r -> { // group id -> owner first, then the admins (Group_setup_administrator_01168)
            Group g = st.groups.get(r.p(0));
            List<Object> out = members(st, g, "1");
            if (g != null) for (Object o : new ArrayList<>(out))
                if (g.owner.equals(((Map<?, ?>) o).get("user_id"))) { out.remove(o); out.add(0, o); }
            return out;
        });
        s.op("xl", "adminList", r -> { // uid, group id -> members who may be made admin (SelectFriendsActivity "add_guanli"); not me
            List<Object> out = list();
            for (Object o : members(st, st.groups.get(r.p(1)), "0")) if (!r.p(0).equals(((Map<?, ?>) o).get("user_id"))) out.add(o);
            return out;
        });
        s.op("xl", "deleteShowMembers", r -> { // uid, group id -> members I may remove (not me, not the owner)
            Group g = st.groups.get(r.p(1));
            List<Object> out = list();
            for (Object o : members(st, g, null)) {
                Map<?, ?> m = (Map<?, ?>) o;
                if (!r.p(0).equals(m.get("user_id")) && !"2".equals(m.get("type"))) out.add(o);
            }
            return out;
        });
        s.op("xl", "group_of_active", r -> { // group id, type -> plain members who have not spoken in the group lately
            List<Object> out = list();
            for (Object o : members(st, st.groups.get(r.p(0)), "0"))
                if (!GroupLink.spokeLately(r.p(0), (String) ((Map<?, ?>) o).get("user_id"))) out.add(o);
            return out;
        });
        s.op("xl", "addManagement", r -> role(st, r.p(0), r.p(1), "1", "status"));
        s.op("xl", "deleteManagement", r -> role(st, r.p(0), r.p(1), "0", "state"));
        s.op("xl", "transferGroupOwner", r -> { // group id, new owner
            Group g = st.groups.get(r.p(0));
            if (g == null || !g.members.containsKey(r.p(1))) return obj("state", "2");
            g.members.get(g.owner).role = "0";
            g.owner = r.p(1);
            g.members.get(g.owner).role = "2";
            GroupLink.push(g);
            return obj("state", "1");
        });
        s.op("xl", "deleteGroupMember", r -> { // group id, ids, operator nickname
            Group g = st.groups.get(r.p(0));
            if (g == null) return obj("status", "0");
            for (String id : r.p(1).split("[,卍]")) leave(st, g, id.trim()); // ids joined by "卍"
            GroupLink.push(g);
            return obj("status", "1");
        });
        s.op("memberA01165", "delete_Inactive_group_members", r -> { // group id, ids joined by "卍", uid: removes those members
            Group g = st.groups.get(r.p(0));
            if (g == null) return obj("status", "3");
            if (!r.p(2).equals(g.owner)) return obj("status", "2");
            for (String id : r.p(1).split("[,卍]")) if (!id.trim().equals(g.owner)) leave(st, g, id.trim());
            GroupLink.push(g);
            return obj("status", "1");
        });
        s.op("xl", "signOutGroup", r -> { // uid, group id
            Group g = st.groups.get(r.p(1));
            if (g == null || !g.members.containsKey(r.p(0))) return obj("status", "0");
            leave(st, g, r.p(0));
            GroupLink.push(g);
            return obj("status", "1");
        });
        s.op("xl", "quitGroupChat", r -> { // group id, page -> Page of the members who left that group
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> q : st.quits) if (r.p(0).equals(q.get("group_id"))) rows.add(q);
            return Store.page(rows, r.p(1));
        });
        s.op("xl", "savedGroupChat", r -> { // uid -> [{id, name, photo}] groups I saved
            List<Object> out = list();
            for (Group g : st.groups.values()) {
                Member m = g.members.get(r.p(0));
                if (m != null && m.saved) out.add(groupJson(st, g));
            }
            return out;
        });
        s.op("xl", "searchGroupChat", r -> { // uid -> my groups
            List<Object> out = list();
            for (Group g : st.groups.values()) if (g.members.containsKey(r.p(0))) out.add(groupJson(st, g));
            return out;
        });
        s.op("xl", "setSaveGroup", r -> { // uid, group id, flag
            Member m = member(st, r.p(1), r.p(0));
            if (m == null) return obj("success", "2");
            m.saved = "1".equals(r.p(2));
            return obj("success", "1");
        });
        s.op("xl", "openmiaoqiang", r -> flag(st, r, g -> g.miaoqiang = num(r.p(2))));
        s.op("xl", "opennolei", r -> flag(st, r, g -> g.nolei = num(r.p(2))));
        s.op("xl", "opensearch", r -> flag(st, r, g -> g.opensearch = num(r.p(2))));
        s.op("xl", "modGroupNotice", r -> { // group id, text, uid, nickname
            Group g = st.groups.get(r.p(0));
            if (g == null) return obj("state", "2");
            g.notice = r.p(1);
            g.noticeBy = r.p(2);
            g.noticeTime = Store.now();
            GroupLink.push(g);
            return obj("state", "1");
        });
        s.op("xl", "modGroupName", r -> { // group id, name
            Group g = st.groups.get(r.p(0));
            if (g == null) return obj("state", "2");
            g.name = r.p(1);
            g.renamed = true;
            GroupLink.push(g);
            return obj("state", "1");
        });
        s.op("xl", "modGroupPersonalInfo", r -> { // uid, group id, name, phone, weixin, alipay, other1, other2
            Member m = member(st, r.p(1), r.p(0));
            if (m == null) return obj("state", "2");
            m.name = r.p(2); m.phone = r.p(3); m.vChar = r.p(4); m.alipay = r.p(5); m.other1 = r.p(6); m.other2 = r.p(7);
            return obj("state", "1");
        });
        s.op("memberB01165", "group_ids_mod", r -> { // uid, group id, the group chat's ID (Bianji_id_01168 "group"): once only, unique
            Group g = st.groups.get(r.p(1));
            if (g == null || !g.members.containsKey(r.p(0)) || !g.chatId.isEmpty()) return obj("success", "2");
            for (Group o : st.groups.values()) if (r.p(2).equals(o.chatId)) return obj("success", "0");
            g.chatId = r.p(2);
            return obj("success", "1");
        });
        s.op("memberA01165", "group_member_search", r -> { // group id, uid -> [my card in the group]
            Group g = st.groups.get(r.p(0));
            if (g == null || !g.members.containsKey(r.p(1))) return list();
            return list(row(st, g, g.members.get(r.p(1))));
        });
        s.op("xl", "groupByQR", r -> { // uid, group id -> [group info; id_number = member count, is_balanned "1" = I am in it], [] when there is no such group
            Group g = st.groups.get(r.p(1));
            Account me = st.accounts.get(r.p(0));
            if (g == null || me == null) return list();
            Map<String, Object> o = st.user(me);
            o.putAll(groupJson(st, g)); // name, photo: what the scan's invitation shows
            return list(Store.put(o, "renzheng", g.renzheng, "id_number", String.valueOf(g.members.size()), "is_balanned", g.members.containsKey(me.id) ? "1" : "0"));
        });
        s.op("xl", "group_of_announcement", r -> { // group id -> [{notice, time, photo and nickname of who published it}], [] if none
            Group g = st.groups.get(r.p(0));
            Account by = g == null ? null : st.accounts.get(g.noticeBy);
            if (by == null || g.notice.isEmpty()) return list();
            return list(obj("notice", g.notice, "time", g.noticeTime, "photo", by.photo, "nickname", by.nickname, "user_id", by.id));
        });
        s.op("xl", "searchGroupQR", r -> { // group id
            Group g = st.groups.get(r.p(0));
            return g == null ? obj("QR", "") : obj("QR", QrCodes.url(r, "qr_g" + g.id + ".png"), "QR_photo", "qr_g" + g.id + ".png");
        });
        s.op("xl", "groupRenZheng", r -> { // group id, type
            Group g = st.groups.get(r.p(0));
            if (g == null) return obj("state", "2");
            g.renzheng = r.p(1);
            return obj("state", "1");
        });
        s.op("xl", "groupMemberProtect", r -> {
            Group g = st.groups.get(r.p(0));
            if (g == null) return obj("state", "2");
            g.protect = r.p(1);
            return obj("state", "1");
        });
        s.op("xl", "groupRzList", r -> { // group id, page -> array of verified members
            Group g = st.groups.get(r.p(0));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (g != null) for (Member m : g.members.values())
                if ("1".equals(st.accounts.get(m.userId).renzheng)) rows.add(row(st, g, m));
            return Store.pagedArray(rows, r.p(1));
        });
        s.op("xl", "complaintsBox", r -> { // group id, page -> complaints about the group
            List<Object> out = list();
            for (Map<String, Object> c : st.complaints) {
                Account from = st.accounts.get(String.valueOf(c.get("user_id")));
                if (r.p(0).equals(c.get("target_id")) && from != null)
                    out.add(Store.put(st.user(from), "id", c.get("id"), "explain", c.get("explain"), "time", c.get("time")));
            }
            return out;
        });
    }

    interface GroupChange { void apply(Group g); }

    static int num(String s) { return "1".equals(s) ? 1 : 0; }

    static Map<String, Object> flag(Store st, BackendServer.Req r, GroupChange c) { // uid, group id, flag
        Group g = st.groups.get(r.p(1));
        if (g == null) return obj("status", "0");
        c.apply(g);
        return obj("status", "1");
    }

    static Group create(Store st, List<String> ids) {
        List<String> real = new ArrayList<>();
        for (String id : ids) if (st.accounts.containsKey(id.trim()) && !real.contains(id.trim())) real.add(id.trim());
        if (real.isEmpty()) return null;
        Group g = new Group();
        g.id = String.valueOf(st.nextGroup++);
        g.owner = real.get(0);
        StringBuilder name = new StringBuilder();
        for (String id : real) {
            join(st, g, id);
            if (name.length() < 30) name.append(name.length() == 0 ? "" : "、").append(st.accounts.get(id).nickname);
        }
        g.members.get(g.owner).role = "2";
        g.name = name.toString();
        st.groups.put(g.id, g);
        return g;
    }

    static boolean join(Store st, Group g, String id) {
        if (!st.accounts.containsKey(id) || g.members.containsKey(id)) return false;
        Member m = new Member();
        m.userId = id;
        m.time = Store.now();
        g.members.put(id, m);
        return true;
    }

    static void leave(Store st, Group g, String id) {
        Member m = g.members.remove(id);
        if (m == null) return;
        st.quits.add(0, Store.put(row(st, g, m), "time", Store.now()));
        if (id.equals(g.owner) && !g.members.isEmpty()) {
            g.owner = g.members.keySet().iterator().next();
            g.members.get(g.owner).role = "2";
        }
    }

    static Member member(Store st, String groupId, String uid) {
        Group g = st.groups.get(groupId);
        return g == null ? null : g.members.get(uid);
    }

    static Map<String, Object> role(Store st, String groupId, String ids, String role, String key) {
        Group g = st.groups.get(groupId);
        if (g == null) return obj(key, "2");
        for (String id : ids.split(",")) {
            Member m = g.members.get(id.trim());
            if (m != null && !id.trim().equals(g.owner)) m.role = role;
        }
        GroupLink.push(g);
        return obj(key, "1");
    }

    /** {id, name, pic, photo}: photo joins up to nine members' head pictures. */
    static Map<String, Object> groupJson(Store st, Group g) {
        StringBuilder photos = new StringBuilder();
        int n = 0;
        for (String id : g.members.keySet()) if (n++ < 9) photos.append(photos.length() == 0 ? "" : ",").append(st.accounts.get(id).photo);
        return obj("id", g.id, "group_id", g.id, "name", g.name, "group_name", g.name, "pic", g.pic,
                "photo", g.pic.isEmpty() ? photos.toString() : g.pic, "nickname", g.name, "count", g.members.size());
    }

    /** One member row: the member's user keys plus the group's settings (Member_01168 fields). */
    static Map<String, Object> row(Store st, Group g, Member m) {
        Account a = st.accounts.get(m.userId);
        Account noticeBy = st.accounts.get(g.noticeBy);
        return Store.put(st.user(a), "nickname", m.name.isEmpty() ? a.nickname : m.name, "type", m.role,
                "user_type", m.role, "grade", m.role, "group_id", g.id, "group_name", g.name, "notice", g.notice,
                "notice_photo", noticeBy == null ? "" : noticeBy.photo, "notice_nickname", noticeBy == null ? "" : noticeBy.nickname,
                "notice_time", g.noticeTime, "renzheng", g.renzheng, "opensearch", g.opensearch, "is_openmiaoqiang", g.miaoqiang, "opennolei", g.nolei,
                "is_save_contact", m.saved ? "1" : "0", "protect", g.protect, "inGroup", "1", "disableSendMsg", "0",
                "name", m.name, "phone", m.phone.isEmpty() ? a.phone : m.phone, "v_char", m.vChar, "alipay", m.alipay,
                "other1", m.other1, "other2", m.other2, "time", m.time, "mod_name", g.renamed ? "1" : "");
    }

    /** Member rows of a group (all, or only those with the given role; the owner counts as admin). */
    static List<Object> members(Store st, Group g, String role) {
        List<Object> out = list();
        if (g == null) return out;
        for (Member m : g.members.values())
            if (role == null || role.equals(m.role) || ("1".equals(role) && "2".equals(m.role))) out.add(row(st, g, m));
        return out;
    }
}
