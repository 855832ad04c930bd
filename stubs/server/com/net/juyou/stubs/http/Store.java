// Part of the replacement HTTP backend (stubs/server): Store; see BackendServer.
package com.net.juyou.stubs.http;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;


/** The replacement backend's in-memory data: accounts, friends, groups, wallet, moments. */
class Store {
    static class Account {
        String id, phone = "", password = "", nickname, photo = "nim_avatar_default.png", sex = "", mailbox = "", mailState = "0",
                huxinId, idMod = "0", realName = "", idNumber = "", renzheng = "0", userPhoto = "", userPhotoState = "0",
                noMsg = "0", openid = "", payPwd = "", payLock = "", chatBackground = "", describe = "";
        boolean banned;
        long cents;                                   // wallet balance in fen
        String[] addMeWay = {"0", "0", "0", "0", "0"}; // phone, id, group, qr, card; "0" = allowed
        Set<String> friends = new LinkedHashSet<>(), black = new LinkedHashSet<>();
        Map<String, String[]> remarks = new HashMap<>(); // friend id -> {name, phone1, phone2, description}
        List<Card> cards = new ArrayList<>();
        List<Txn> txns = new ArrayList<>();
    }
    static class Card { String id, card, name, phone, idNumber; }
    static class Txn { String id, money, time, state, kind; }
    static class FriendRequest { String id, from, to, type, state = "0", time; }
    static class Member { String userId, name = "", phone = "", vChar = "", alipay = "", other1 = "", other2 = "";
        String role = "0"; boolean saved; String time; }
    static class Group {
        String id, name, pic = "", chatId = "", owner, notice = "", noticeBy = "", noticeTime = "", renzheng = "0", protect = "0";
        int opensearch, miaoqiang, nolei;
        boolean renamed;                              // named by a rename, not from its members' names
        LinkedHashMap<String, Member> members = new LinkedHashMap<>();
    }
    static class Packet {
        String id, from, target, message, time; boolean group; long total; LinkedList<Long> left = new LinkedList<>();
        int count; List<String[]> grabs = new ArrayList<>(); // {userId, cents, time}
    }
    static class Moment { int id; String uid, text, images, lat, lon, city, time; Set<String> likes = new LinkedHashSet<>();
        List<Comment> comments = new ArrayList<>(); }
    static class Comment { int id; String uid, text, time; int replyTo; int moment; }
    static class Notice { int id; String to, from; int moment, comment; String text, time; }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<FriendRequest> requests = new ArrayList<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Packet> packets = new HashMap<>();
    final List<Moment> moments = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Map<String, Object>> quits = new ArrayList<>(), complaints = new ArrayList<>(), feedback = new ArrayList<>(),
            collections = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random random = new Random();
    int nextUser = 10001, nextGroup = 50001, nextSeq = 1;

    String seq() { return String.valueOf(nextSeq++); }
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    Account byPhone(String phone) {
        for (Account a : accounts.values()) if (a.phone.equals(phone) && !phone.isEmpty()) return a;
        return null;
    }
    Account byAny(String key) { // id, md5 of the huxin id, huxin id or phone
        Account a = accounts.get(key);
        if (a != null) return a;
        for (Account b : accounts.values())
            if (key.equals(md5(b.huxinId)) || key.equals(b.huxinId) || key.equals(b.phone)) return b;
        return null;
    }
    Account create(String phone) {
        Account a = new Account();
        a.id = String.valueOf(nextUser++);
        a.phone = phone;
        a.nickname = phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + a.id;
        a.huxinId = "100" + a.id; // digits only, at least eight, as the app's search takes
        accounts.put(a.id, a);
        return a;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new RuntimeException(e); }
    }
    static String yuan(long cents) { return BigDecimal.valueOf(cents, 2).toPlainString(); }
    static long cents(String yuan) {
        try { return new BigDecimal(yuan.trim()).movePointRight(2).longValueExact(); } catch (Exception e) { return -1; }
    }

    /** Every key the app's user beans read (Bean_01196, Member_01168, Member_A01165, User, SearchEntity01218). */
    Map<String, Object> user(Account a) {
        Map<String, Object> o = new LinkedHashMap<>();
        put(o, "id", a.id, "user_id", a.id, "userName", a.nickname, "nickname", a.nickname,
                "name", a.realName, "photo", a.photo, "phone", a.phone, "mobile", a.phone,
                "phone2", "0", "huxin_id", a.huxinId, "md5_huxin_id", md5(a.huxinId), "sex", a.sex,
                "mailbox", a.mailbox, "mail_state", a.mailState, "renzheng", a.renzheng,
                "real_name", a.realName, "id_number", a.idNumber, "id_mod", a.idMod,
                "user_photo", a.userPhoto.isEmpty() ? a.photo : a.userPhoto, "user_photo_state", a.userPhotoState,
                "QR_photo", "qr_" + a.id + ".png", "no_msg", a.noMsg, "is_balanned", a.banned ? "1" : "0",
                "is_prohibition", 0, "carousel_photo", "0", "by_QR", "0", "describe", a.describe,
                "yue", yuan(a.cents), "pwd_state", a.payPwd.isEmpty() ? "0" : "1",
                "pwdLock", a.payLock, "pay_prohibition", "0",
                "grade", "0", "state", "1", "time", "");
        return o;
    }
    /** user() as seen by viewer: relation flags and the viewer's remark. */
    Map<String, Object> userFor(Account a, Account viewer) {
        Map<String, Object> o = user(a);
        if (viewer != null) {
            boolean friend = viewer.friends.contains(a.id);
            String[] remark = viewer.remarks.get(a.id);
            String pending = "0"; // "2" viewer asked a, "3" a asked viewer (His_Details_01165)
            for (FriendRequest q : requests)
                if ("0".equals(q.state)) pending = q.from.equals(viewer.id) && q.to.equals(a.id) ? "2" : q.from.equals(a.id) && q.to.equals(viewer.id) ? "3" : pending;
            put(o, "is_friend", friend ? "1" : pending, "grade", friend ? "1" : "0", "relation", friend ? "1" : "0",
                    "is_black", viewer.black.contains(a.id) ? "1" : "0", "is_beizhu", remark == null ? "0" : "1");
            if (remark != null) put(o, "name", remark[0], "phone", remark[1], "phone2", remark[2], "describe", remark[3]);
        }
        return o;
    }

    static Map<String, Object> put(Map<String, Object> o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** {current, pageNo, totlePage, list} with pages of 20 rows; no rows is totlePage 0. */
    static Map<String, Object> page(List<Map<String, Object>> rows, String pageNo) {
        int size = 20, no = 1;
        try { no = Math.max(1, Integer.parseInt(pageNo)); } catch (NumberFormatException ignored) { }
        int total = (rows.size() + size - 1) / size;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (no - 1) * size; i < Math.min(rows.size(), no * size); i++) list.add(rows.get(i));
        return Json.obj("current", no, "pageNo", no, "page_no", no, "totlePage", total, "list", list);
    }

    /** A top-level array whose rows carry pagenum/totlePage (NetworkJSONProcessing.getJsonToListNonMvp). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> pagedArray(List<Map<String, Object>> rows, String pageNo) {
        Map<String, Object> p = page(rows, pageNo);
        List<Map<String, Object>> list = (List<Map<String, Object>>) p.get("list");
        for (Map<String, Object> o : list) put(o, "pagenum", p.get("pageNo"), "totlePage", p.get("totlePage"));
        return list;
    }
}
