// Part of the replacement HTTP backend (stubs/server): WalletOps; see BackendServer.
package com.net.juyou.stubs.http;

import com.net.juyou.stubs.http.Store.Account;
import com.net.juyou.stubs.http.Store.Card;
import com.net.juyou.stubs.http.Store.Packet;
import com.net.juyou.stubs.http.Store.Txn;

import java.util.*;

import static com.net.juyou.stubs.http.Json.obj;
import static com.net.juyou.stubs.http.UserOps.list;

/**
 * Wallet, bank cards, pay password and red packets. Money only moves between accounts of the store
 * (red packets); recharges and withdrawals go through the payment stand-in and stay unpaid.
 */
final class WalletOps {
    private WalletOps() { }

    static void register(BackendServer s) {
        Store st = s.store;

        BackendServer.Op yue = r -> { // uid -> [balance row (id "0"), bound cards...]
            Account a = st.accounts.get(r.p(0));
            if (a == null) return list();
            Card first = a.cards.isEmpty() ? null : a.cards.get(0); // the wallet home reads the bound card off the first row
            List<Object> out = list(Store.put(st.user(a), "id", "0", "pay_card", first == null ? "" : first.card,
                    "pay_card_name", first == null ? "余额" : first.name, "pay_name", first == null ? a.realName : first.name,
                    "pay_card_pic", first == null ? "" : "bank_card.png", "pay_prohibition", ""));
            for (Card c : a.cards) out.add(card(st, a, c));
            return out;
        };
        s.op("xl", "yue", yue);
        s.op("xl", "yuenew", yue);
        s.op("xl", "myBankCard", r -> { // uid -> [cards]
            Account a = st.accounts.get(r.p(0));
            List<Object> out = list();
            if (a != null) for (Card c : a.cards) out.add(card(st, a, c));
            return out;
        });
        s.op("xl", "modBankCard1", r -> { // uid,name,phone,card,pwd[,idno] binds a card (and sets the pay password); uid,card unbinds
            Account a = st.accounts.get(r.p(0));
            if (a == null) return obj("state", "2");
            if (r.size() == 2) {
                a.cards.removeIf(c -> c.card.equals(r.p(1)) || c.id.equals(r.p(1)));
                return obj("state", "1");
            }
            a.cards.removeIf(c -> c.card.equals(r.p(3)));
            Card c = new Card();
            c.id = st.seq(); c.name = r.p(1); c.phone = r.p(2); c.card = r.p(3); c.idNumber = r.p(5);
            a.cards.add(c);
            if (!r.p(4).isEmpty()) a.payPwd = r.p(4);
            return obj("state", "1");
        });
        s.op("xl", "delBankCard", r -> { // uid, card id
            Account a = st.accounts.get(r.p(0));
            return obj("state", a != null && a.cards.removeIf(c -> c.id.equals(r.p(1)) || c.card.equals(r.p(1))) ? "1" : "2");
        });
        s.op("xl", "setPayPwd", r -> UserOps.set(st, r.p(0), a -> a.payPwd = r.p(1), "status"));
        s.op("xl", "modPayPwd", r -> { // uid, pwd: checks the pay password (gesture lock screens) -> state 1 / 2
            Account a = st.accounts.get(r.p(0));
            return obj("state", a != null && !a.payPwd.isEmpty() && a.payPwd.equals(r.p(1)) ? "1" : "2");
        });
        Map<String, Integer> wrongTries = new HashMap<>();
        s.op("xl", "modPayPwd1", r -> { // uid, pwd: checks the pay password before a change -> "success" or the wrong tries
            Account a = st.accounts.get(r.p(0));   // so far (3 locks it out)
            if (a == null) return obj("state", "fail");
            int tries = wrongTries.getOrDefault(a.id, 0);
            if (tries < 3 && !a.payPwd.isEmpty() && a.payPwd.equals(r.p(1))) {
                wrongTries.remove(a.id);
                return obj("state", "success");
            }
            if (tries < 3) wrongTries.put(a.id, ++tries);
            return obj("state", String.valueOf(tries));
        });
        s.op("xl", "forgetPayPwd", r -> { // uid, name, id no, card no, phone -> status 1 when they match a bound card
            Account a = st.accounts.get(r.p(0));
            if (a != null) for (Card c : a.cards)
                if (c.name.equals(r.p(1)) && c.card.equals(r.p(3)) && c.phone.equals(r.p(4))
                        && (r.p(2).equals(c.idNumber) || r.p(2).equals(a.idNumber))) return obj("status", "1");
            return obj("status", "0");
        });
        s.op("xl", "addPayLock", r -> UserOps.set(st, r.p(0), a -> a.payLock = r.p(1), "state"));
        s.op("xl", "closePayLockState", r -> UserOps.set(st, r.p(0), a -> a.payLock = "", "state"));
        s.op("xl", "get_bankinfo", r -> { // uid
            Account a = st.accounts.get(r.p(0));
            if (a == null) return obj("ra_Status", "101", "rb_Msg", "用户不存在");
            // the add-card screen reads a one-row array and fills in the holder's name and id number
            return java.util.Collections.singletonList(obj("id_number", a.idNumber, "pay_name", a.realName));
        });
        s.op("pay", "hjagreementsms", r -> { // uid, card, name, id no, phone: the stand-in sends no SMS
            return obj("ra_Status", "100", "r3_OrderNo", "SIGN" + st.seq(), "rb_Msg", "验证码已发送");
        });
        s.op("pay", "hjagreementsign", r -> { // uid, card, name, id no, phone, sms code, order id -> signs; the app then
            Account a = st.accounts.get(r.p(0));       // binds the card with modBankCard1 from the pay-password page
            if (a == null) return obj("ra_Status", "101", "rb_Msg", "用户不存在");
            if (r.p(6).isEmpty()) return obj("ra_Status", "101", "rb_Msg", "请先获取验证码");
            return obj("ra_Status", "100", "rb_Msg", "签约成功");
        });
        s.op("pay", "hjagreementUnWindSign", r -> { // uid, card
            Account a = st.accounts.get(r.p(0));
            if (a != null) a.cards.removeIf(c -> c.card.equals(r.p(1)) || c.id.equals(r.p(1)));
            return obj("ra_Status", "100", "rb_Msg", "解绑成功");
        });
        BackendServer.Op unpaid = r -> { // recharge through the payment stand-in: recorded, never paid
            Account a = st.accounts.get(r.p(0));
            if (a != null) txn(st, a, Store.cents(r.p(1)), "充值未付款");
            return obj("ra_Status", "101", "rb_Msg", "支付未完成", "state", "2");
        };
        s.op("pay", "hjagreementpay", unpaid);
        s.op("xl", "Recharge", unpaid);
        s.op("xl", "outMoney", r -> { // uid, amount, card id: a withdrawal request, left unpaid by the stand-in
            Account a = st.accounts.get(r.p(0));
            long c = Store.cents(r.p(1));
            if (a == null || c <= 0) return obj("status", "2");
            if (c > a.cents) return obj("status", "100");
            txn(st, a, c, "申请提现");
            return obj("status", "1");
        });
        s.op("xl", "changeDetails", r -> { // uid -> wallet movements, newest first
            Account a = st.accounts.get(r.p(0));
            List<Object> out = list();
            if (a != null) for (int i = a.txns.size() - 1; i >= 0; i--) {
                Txn t = a.txns.get(i);
                out.add(obj("id", t.id, "state", t.state, "money", t.money, "apply_time", t.time, "out_time", t.time, "time", t.time,
                        "number", t.id, "current_balance", t.kind));
            }
            return out;
        });

        // ---- red packets
        s.op("xl", "outRedBag", r -> { // uid, pay pwd, amount, count, strs("1" fixed per person / "0" random total), "0",
            //                             message, balance, "", money, type, target id, isclosed, source id ("0" = balance)
            Account a = st.accounts.get(r.p(0));
            if (a == null) return obj("state", "101", "msgContent", "用户不存在");
            if (a.payPwd.isEmpty() || !a.payPwd.equals(r.p(1))) return obj("state", "2", "msgContent", "");
            long amount = Store.cents(r.p(2));
            int count;
            try { count = Integer.parseInt(r.p(3).trim()); } catch (NumberFormatException e) { count = 0; }
            long total = "1".equals(r.p(4)) ? amount * count : amount;
            if (amount <= 0 || count <= 0 || total < count) return obj("state", "101", "msgContent", "金额或个数不正确");
            if (!"0".equals(r.p(13)) && !r.p(13).isEmpty()) return obj("state", "101", "msgContent", "银行卡支付未完成，请使用余额");
            if (a.cents < total) return obj("state", "100", "msgContent", "");
            Packet p = new Packet();
            p.id = "R" + st.seq(); p.from = a.id; p.target = r.p(11); p.message = r.p(6); p.time = Store.now();
            p.group = st.groups.containsKey(p.target); p.total = total; p.count = count;
            List<Long> shares = shares(st.random, total, count, r.p(4), r.p(10), r.p(9));
            if (shares == null) return obj("state", "101", "msgContent", "红包尾数或理想数字设置错误");
            p.left.addAll(shares);
            a.cents -= total;
            txn(st, a, total, "发红包");
            st.packets.put(p.id, p);
            return obj("state", "1", "id", p.id, "msgContent", "");
        });
        s.op("memberA01165", "search_red_packet", r -> { // uid, packet id -> status 0 may open, 1 grabbed by me, 2 all gone, -1 not mine
            String g = grabState(st, r.p(0), st.packets.get(r.p(1)));
            Packet p = st.packets.get(r.p(1));
            return obj("status", "1".equals(g) ? "0" : "2".equals(g) ? "1" : p != null && p.left.isEmpty() ? "2" : "-1");
        });
        s.op("xl", "inRedBag", r -> { // uid, packet id, "0" one-to-one / "1" group -> [grab rows], state on each row
            Account a = st.accounts.get(r.p(0));
            Packet p = st.packets.get(r.p(1));
            if (a == null || p == null) return list();
            String state = grabState(st, a.id, p);
            if ("1".equals(state)) {
                long c = p.left.removeFirst();
                a.cents += c;
                txn(st, a, c, "收红包");
                p.grabs.add(new String[]{a.id, String.valueOf(c), Store.now()});
                if (p.left.isEmpty()) state = "2"; // this grab took the last share
            } else state = "3";
            return grabs(st, p, a.id, state);
        });
        s.op("xl", "searchGotRed", r -> { // uid, packet id -> grab rows
            Packet p = st.packets.get(r.p(1));
            return p == null ? list() : grabs(st, p, r.p(0), grabState(st, r.p(0), p));
        });
        s.op("xl", "redDetailsOut", r -> { // uid -> one row per sent packet, newest first; each carries the totals
            Map<String, Object> sum = (Map<String, Object>) totals(st, r.p(0), true).get(0); // the screen's header reads row 0
            List<Packet> sent = new ArrayList<>();
            for (Packet p : st.packets.values()) if (p.from.equals(r.p(0))) sent.add(p);
            sent.sort((x, y) -> Integer.parseInt(y.id.substring(1)) - Integer.parseInt(x.id.substring(1)));
            List<Object> out = list();
            for (Packet p : sent) // the list shows "已领完" + all_price (shares grabbed) + "/" + al_num (shares) + "个"
                out.add(obj("id", p.id, "state", "发红包", "money", Store.yuan(p.total), "apply_time", p.time, "out_time", "0",
                        "all_price", String.valueOf(p.grabs.size()), "al_num", String.valueOf(p.count),
                        "al_money", sum.get("al_money"), "al_count", sum.get("al_count")));
            return out;
        });
        s.op("xl", "redDetailsIn", r -> { // uid -> [{al_money, al_count}]; uid, "1" received / "0" sent, page -> Page
            if (r.size() < 3) return totals(st, r.p(0), false);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Packet p : st.packets.values()) {
                Account from = st.accounts.get(p.from);
                if ("0".equals(r.p(1)) && p.from.equals(r.p(0)))
                    rows.add(obj("id", p.id, "nickname", from.nickname, "photo", from.photo, "money", Store.yuan(p.total),
                            "all_price", Store.yuan(p.total), "number", String.valueOf(p.count), "al_num", String.valueOf(p.grabs.size()),
                            "out_time", p.time, "time", p.time, "apply_time", p.time, "state", p.left.isEmpty() ? "已领完" : "未领完"));
                else if ("1".equals(r.p(1))) for (String[] g : p.grabs) if (g[0].equals(r.p(0)))
                    rows.add(obj("id", p.id, "nickname", from.nickname, "photo", from.photo, "money", Store.yuan(Long.parseLong(g[1])),
                            "out_time", "0", "time", g[2], "apply_time", g[2], "state", "收红包"));
            }
            return Store.page(rows, r.p(2));
        });
        s.op("memberC01165", "red_bags_search", r -> { // uid, "1" -> [received totals] (the screen's header)
            return totals(st, r.p(0), !"1".equals(r.p(1)));
        });
    }

    static String grabState(Store st, String uid, Packet p) { // 1 may grab, 2 already grabbed, 3 none left / not for me
        if (p == null) return "3";
        for (String[] g : p.grabs) if (g[0].equals(uid)) return "2";
        if (p.left.isEmpty()) return "3";
        if (p.group) {
            Store.Group g = st.groups.get(p.target);
            if (g == null || !g.members.containsKey(uid)) return "3";
        } else if (!uid.equals(p.target)) return "3";
        return "1";
    }

    static List<Object> grabs(Store st, Packet p, String uid, String state) {
        Account from = st.accounts.get(p.from);
        long got = 0, best = -1;
        String bestId = "";
        for (String[] g : p.grabs) {
            long c = Long.parseLong(g[1]);
            got += c;
            if (c > best) { best = c; bestId = g[0]; }
        }
        List<Object> out = list();
        for (String[] g : p.grabs) {
            Account a = st.accounts.get(g[0]);
            out.add(Store.put(st.user(a), "money", Store.yuan(Long.parseLong(g[1])), "time", g[2], "red_id", p.id,
                    "state", g[0].equals(uid) ? state : "0", "is_best", p.left.isEmpty() && g[0].equals(bestId) ? "1" : "0",
                    "out_id", from.id, "out_name", from.nickname, "out_photo", from.photo, "out_msg", p.message,
                    "out_money", Store.yuan(p.total), "out_num", String.valueOf(p.count), "out_time", p.time,
                    "number", String.valueOf(p.count), "al_count", String.valueOf(p.grabs.size()), "al_money", Store.yuan(got),
                    "over_time", p.left.isEmpty() ? g[2] : "", "yue", Store.yuan(a.cents)));
        }
        if (out.isEmpty()) // nobody has grabbed yet: one row about the packet itself
            out.add(obj("user_id", "", "red_id", p.id, "state", state, "out_id", from.id, "out_name", from.nickname,
                    "out_photo", from.photo, "out_msg", p.message, "out_money", Store.yuan(p.total), "out_num", String.valueOf(p.count),
                    "out_time", p.time, "number", String.valueOf(p.count), "al_count", "0", "al_money", "0.00", "money", "0.00"));
        return out;
    }

    static List<Object> totals(Store st, String uid, boolean sent) {
        long money = 0;
        int count = 0;
        for (Packet p : st.packets.values()) {
            if (sent && p.from.equals(uid)) { money += p.total; count++; }
            if (!sent) for (String[] g : p.grabs) if (g[0].equals(uid)) { money += Long.parseLong(g[1]); count++; }
        }
        return list(obj("al_money", Store.yuan(money), "al_count", String.valueOf(count), "al_num", String.valueOf(count),
                "state", sent ? "发红包" : "收红包", "money", Store.yuan(money), "apply_time", "", "out_time", "0")); // also a list row
    }

    /** The shares of a packet: strs "1" fixed; random otherwise, type "1" with one tail digit (cents, 0 = 10) per
     *  share and the rest in tens of fen, type "2" with one share of the ideal amount. Null when the rule cannot hold. */
    static List<Long> shares(Random random, long total, int count, String strs, String type, String money) {
        if ("1".equals(strs) || !"1".equals(type) && !"2".equals(type)) return split(random, total, count, "1".equals(strs));
        if ("2".equals(type)) {
            long ideal = Store.cents(money);
            if (count < 2 || ideal <= 0 || total - ideal < count - 1) return null;
            List<Long> out = split(random, total - ideal, count - 1, false);
            out.add(random.nextInt(count), ideal);
            return out;
        }
        if (money.length() != count) return null;
        List<Long> out = new ArrayList<>();
        long rest = total;
        for (char ch : money.toCharArray()) { long d = ch == '0' ? 10 : ch - '0'; out.add(d); rest -= d; }
        if (rest < 0 || rest % 10 != 0) return null;
        for (long tens = rest / 10; tens > 0; tens--) { int i = random.nextInt(count); out.set(i, out.get(i) + 10); }
        return out;
    }

    /** Splits total fen into count shares (equal for a fixed packet, random for a lucky one), each at least 1 fen, summing to total. */
    static List<Long> split(Random random, long total, int count, boolean fixed) {
        List<Long> out = new ArrayList<>();
        long left = total;
        for (int i = count; i > 1; i--) {
            long c;
            if (fixed) c = total / count;
            else {
                long max = Math.min(left - (i - 1), Math.max(1, 2 * left / i - 1));
                c = 1 + (long) (random.nextDouble() * max);
                c = Math.min(c, left - (i - 1));
            }
            out.add(c);
            left -= c;
        }
        out.add(left);
        return out;
    }

    /** The card-BIN lookup: validated when the number passes the Luhn check; bank code by its first digits. */
    static Map<String, Object> cardBin(String no) {
        int sum = 0;
        boolean digits = no.matches("\\d{12,19}");
        for (int i = 0; digits && i < no.length(); i++) {
            int d = no.charAt(no.length() - 1 - i) - '0';
            if (i % 2 == 1) { d *= 2; if (d > 9) d -= 9; }
            sum += d;
        }
        boolean ok = digits && sum % 10 == 0;
        String bank = no.startsWith("6222") ? "ICBC" : no.startsWith("6228") ? "ABC" : no.startsWith("6217") ? "CCB" : "BOC";
        return ok ? obj("validated", true, "bank", bank, "cardType", "DC", "key", no, "stat", "ok")
                : obj("validated", false, "key", no, "stat", "ok", "messages", list(obj("errorCodes", "CARD_BIN_NOT_MATCH", "name", "cardNo")));
    }

    static void txn(Store st, Account a, long cents, String state) {
        Txn t = new Txn();
        t.id = st.seq(); t.money = Store.yuan(cents); t.time = Store.now(); t.state = state;
        t.kind = Store.yuan(a.cents); // the balance after the movement
        a.txns.add(t);
    }

    static Map<String, Object> card(Store st, Account a, Card c) {
        String tail = c.card.length() > 4 ? c.card.substring(c.card.length() - 4) : c.card;
        return obj("id", c.id, "user_id", a.id, "pay_card", c.card, "bank_card", c.card, "pay_card_name", "银行卡(" + tail + ")",
                "pay_name", c.name, "pay_card_pic", "", "phone", c.phone, "yue", Store.yuan(a.cents), "nickname", "银行卡(" + tail + ")");
    }
}
