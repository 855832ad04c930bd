package com.net.juyou;

import static com.net.juyou.WalletTest.login;
import static com.net.juyou.WalletTest.open;
import static com.net.juyou.WalletTest.typePayPassword;
import static com.net.juyou.WalletTest.waitToast;
import static com.net.juyou.WalletTest.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.core.UsersManage_01168;
import com.net.juyou.redirect.resolverA.core.UsersManage_A01165;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.uiface.*;
import com.net.juyou.redirect.resolverC.interface2.Red_fachulist_Adapter_01196;
import com.net.juyou.support.AppTest;
import com.net.juyou.support.Ui;

import java.math.BigDecimal;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Red packets: money moves only between accounts of the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest extends AppTest {
    @BeforeClass
    public static void aimUtilAtServers() { // after AppTest has started them
        Util.url = System.getProperty("juyou.server.url"); // an earlier test class may have aimed Util elsewhere
    }

    static String group(String ids) throws Exception {
        return new JSONObject(new UsersManage_01168().createGroupChat(new String[]{ids})).getString("id");
    }

    /** Opens the group red-packet screen as the chat opens it, fills it and pays with the balance. */
    static Red_packet_Group_01168 send(String groupId, String amount, String count) {
        Red_packet_Group_01168 a = open(Red_packet_Group_01168.class,
                new Intent().putExtra("id", groupId).putExtra("nickname", "群").putExtra("photo", ""));
        TextView type = a.findViewById(R.id.tv_amount_for_show);
        ((EditText) a.findViewById(R.id.et_num)).setText(count);
        ((EditText) a.findViewById(R.id.et_peak_amount)).setText(amount);
        Ui.waitFor(() -> !"0.00".equals(type.getText().toString()));
        a.findViewById(R.id.btn_putin_group).performClick();
        return a;
    }

    /** The packet id the send screen broadcast to the group chat. */
    static String sentPacket() {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if ("com.android.new_msg_group".equals(i.getAction())) return ((GroupMsg) i.getSerializableExtra("MSGGROUP")).getRedPackId();
        return null;
    }

    static Member_01168 mine(java.util.List<Member_01168> rows, String uid) {
        for (Member_01168 r : rows) if (uid.equals(r.getUser_id())) return r;
        throw new AssertionError("no share for " + uid);
    }

    @Test
    public void randomGroupPacketIsSharedOnceAndAddsUp() throws Exception {
        String[] m = new String[4];
        for (int i = 0; i < 4; i++) m[i] = login(false, "");
        String sender = login(true, "10.00");
        String g = group(sender + "," + String.join(",", m));
        Red_packet_Group_01168 a = send(g, "6", "3");
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        typePayPassword("123456");
        Ui.waitFor(a::isFinishing);
        assertEquals("4.00", wallet(sender).getYue());
        Member_01168 last = null;
        BigDecimal sum = BigDecimal.ZERO;
        String red = sentPacket();
        for (int i = 0; i < 3; i++) {
            Member_01168 got = mine(new UsersManage_A01165().inRedBag(new String[]{m[i], red, "1"}), m[i]);
            assertEquals(got.getMoney(), wallet(m[i]).getYue());
            assertEquals("1", new JSONObject(new UsersManage_A01165().search_red_packet(new String[]{m[i], red})).getString("status"));
            sum = sum.add(new BigDecimal(got.getMoney()));
        }
        assertEquals(new BigDecimal("6.00"), sum);
        assertEquals("2", new JSONObject(new UsersManage_A01165().search_red_packet(new String[]{m[3], red})).getString("status"));
        assertEquals("0.00", wallet(m[3]).getYue());
        assertEquals("4.00", wallet(sender).getYue());

        Util.userid = m[3];
        Red_packet_fromlook_01168 look = open(Red_packet_fromlook_01168.class, new Intent().putExtra("red_id", red));
        TextView count = look.findViewById(R.id.text_count);
        Ui.waitFor(() -> "已领取3个红包".equals(count.getText().toString()));
        assertEquals(3, ((ListView) look.findViewById(R.id.lv_fromlook)).getAdapter().getCount());

        Util.userid = m[0];
        a_ActivityLingqian_redpackage_info_01196 records = open(a_ActivityLingqian_redpackage_info_01196.class, new Intent());
        TextView got = records.findViewById(R.id.shoudao_qian);
        String share = wallet(m[0]).getYue();
        Ui.waitFor(() -> share.equals(got.getText().toString()));

        Util.userid = sender; // the sender's list: one row per packet, newest first
        new UsersManage_01168().outRedBag(new String[]{sender, "123456", "1", "2", "0", "0", "", "4.00", "", "0", "0", g, "0", "0"});
        a_ActivityLingqian_redpackage_info_01196 sent = open(a_ActivityLingqian_redpackage_info_01196.class, new Intent());
        Ui.waitFor(() -> (int) ReflectionHelpers.getField(sent, "pageno") == 1); // the received page (none), asked first
        sent.findViewById(R.id.case2).performClick();
        ListView rows = sent.findViewById(R.id.redpackage_lv);
        Ui.waitFor(() -> rows.getAdapter() instanceof Red_fachulist_Adapter_01196 && rows.getAdapter().getCount() == 2);
        assertEquals("7.00", ((TextView) sent.findViewById(R.id.fachu_qian)).getText().toString());
        assertEquals("已领完0/2个", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.out_time)).getText().toString());
        assertEquals("已领完3/3个", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.out_time)).getText().toString());
    }

    @Test
    public void oneToOnePacketWithAWrongPayPasswordMovesNoMoney() throws Exception {
        String to = login(false, "");
        String from = login(true, "5.00");
        Red_packet_01168 a = open(Red_packet_01168.class, new Intent().putExtra("id", to).putExtra("nickname", "友").putExtra("photo", ""));
        ((EditText) a.findViewById(R.id.et_peak_amount)).setText("2");
        TextView btn = a.findViewById(R.id.btn_putin);
        Ui.waitFor(() -> { btn.performClick(); return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); });
        typePayPassword("000000");
        waitToast("支付密码错误");
        assertEquals("5.00", wallet(from).getYue());
        assertEquals("0.00", wallet(to).getYue());
    }
}
