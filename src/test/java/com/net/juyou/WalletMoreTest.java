package com.net.juyou;

import static com.net.juyou.RedPacketTest.group;
import static com.net.juyou.RedPacketTest.mine;
import static com.net.juyou.RedPacketTest.sentPacket;
import static com.net.juyou.WalletTest.CARD;
import static com.net.juyou.WalletTest.login;
import static com.net.juyou.WalletTest.next;
import static com.net.juyou.WalletTest.open;
import static com.net.juyou.WalletTest.typePayPassword;
import static com.net.juyou.WalletTest.waitToast;
import static com.net.juyou.WalletTest.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.core.UsersManage_01168;
import com.net.juyou.redirect.resolverA.core.UsersManage_01196;
import com.net.juyou.redirect.resolverA.core.UsersManage_A01165;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface4.LocusPassWordView;
import com.net.juyou.redirect.resolverA.uiface.*;
import com.net.juyou.redirect.resolverB.uiface.PayAdministration_01165;
import com.net.juyou.support.AppTest;
import com.net.juyou.support.Servers;
import com.net.juyou.support.Ui;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Wallet, the rest and the group send screen's rules. */
@RunWith(RobolectricTestRunner.class)
public class WalletMoreTest extends AppTest {
    @BeforeClass
    public static void aimUtilAtServers() { // after AppTest has started them
        Util.url = "http://127.0.0.1:" + Servers.httpPort; // an earlier test class may have aimed Util elsewhere
    }

    @After
    public void reset() {
        Util.ismiaoqiang = false;
    }

    static String checkOld(String id, String pwd) throws Exception {
        return new JSONObject(new UsersManage_A01165().modPayPwd(new String[]{id, pwd})).getString("state");
    }

    @Test
    public void changePayPasswordChecksTheOldOneFirst() throws Exception {
        String id = login(true, "");
        a_ActivityLingqian_pay_manage_01196 hub = open(a_ActivityLingqian_pay_manage_01196.class, new Intent().putExtra("pwd_state", "1"));
        hub.findViewById(R.id.yinsi).performClick();
        PayAdministration_01165 p = open(PayAdministration_01165.class, shadowOf(hub).getNextStartedActivity());
        EditText in = p.findViewById(R.id.edit_text_view);
        TextView tip = p.findViewById(R.id.tishi_text);
        in.setText("000000");
        Ui.waitFor(() -> "输入错误，还剩余2次机会".equals(tip.getText().toString()));
        in.setText("123456");
        Ui.waitFor(p::isFinishing);
        Intent mod = shadowOf(p).getNextStartedActivity();
        assertEquals("mod", mod.getStringExtra("type"));
        EditText pwd = open(Set_zhifumima_01168.class, mod).findViewById(R.id.input_password);
        pwd.setText("654321");
        pwd.setText("654321");
        waitToast("设置成功");
        assertEquals("success", checkOld(id, "654321"));
    }

    @Test
    public void forgotPayPasswordVerifiesTheCardHolderThenSetsANewOne() throws Exception {
        String id = login(true, "");
        a_ActivityLingqian_pay_manage_01196 hub = open(a_ActivityLingqian_pay_manage_01196.class, new Intent().putExtra("pwd_state", "1"));
        hub.findViewById(R.id.tongyong).performClick();
        a_ActivityLingqian_Verifymyidentity01196 v = open(a_ActivityLingqian_Verifymyidentity01196.class, shadowOf(hub).getNextStartedActivity());
        Ui.waitFor(() -> ReflectionHelpers.getField(v, "pay_card") != null);
        ((EditText) v.findViewById(R.id.name)).setText("李四");
        ((EditText) v.findViewById(R.id.input_card)).setText(CARD);
        ((EditText) v.findViewById(R.id.login_phone)).setText(Util.phone);
        LoginAndProfileTest.smsCode(v, R.id.yzm_password);
        v.findViewById(R.id.queren).performClick();
        assertEquals("请重新核对信息", ShadowToast.getTextOfLatestToast());
        ((EditText) v.findViewById(R.id.name)).setText("张三");
        v.findViewById(R.id.queren).performClick();
        EditText pwd = open(Set_zhifumima_01168.class, shadowOf(v).getNextStartedActivity()).findViewById(R.id.input_password);
        pwd.setText("777777");
        pwd.setText("777777");
        waitToast("添加成功!");
        assertEquals("success", checkOld(id, "777777"));
    }

    @Test
    public void forgotPayPasswordWithNoCardBoundGoesOnToAddOne() throws Exception {
        login(false, "");
        a_ActivityLingqian_pay_manage_01196 hub = open(a_ActivityLingqian_pay_manage_01196.class, new Intent().putExtra("pwd_state", "1"));
        hub.findViewById(R.id.tongyong).performClick();
        a_ActivityLingqian_Verifymyidentity01196 v = open(a_ActivityLingqian_Verifymyidentity01196.class, shadowOf(hub).getNextStartedActivity());
        Ui.settle();
        ((EditText) v.findViewById(R.id.name)).setText("张三");
        ((EditText) v.findViewById(R.id.input_card)).setText(CARD);
        ((EditText) v.findViewById(R.id.login_phone)).setText(Util.phone);
        LoginAndProfileTest.smsCode(v, R.id.yzm_password);
        v.findViewById(R.id.queren).performClick();
        assertEquals("add", shadowOf(v).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void paymentHubAsksToSetAPasswordFirst() {
        a_ActivityLingqian_pay_manage_01196 hub = open(a_ActivityLingqian_pay_manage_01196.class, new Intent().putExtra("pwd_state", "0"));
        hub.findViewById(R.id.tongyong).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        assertEquals(Set_zhifumima_01168.class.getName(), next(hub));
    }

    /** Draws a gesture through the given points (0-8, left to right, top to bottom). */
    static void draw(LocusPassWordView v, int... points) {
        float size = Math.min(v.getWidth(), v.getHeight()), cell = size / 3;
        for (int i = 0; i < points.length; i++) {
            float x = (v.getWidth() - size) / 2 + cell * (points[i] % 3) + cell / 2;
            float y = (v.getHeight() - size) / 2 + cell * (points[i] / 3) + cell / 2;
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void gestureLockIsSetAfterThePayPasswordAndUnlocksThePocketMoney() throws Exception {
        String id = login(true, "");
        ChangeLock01218 lock = open(ChangeLock01218.class, new Intent().putExtra("PwdLock", ""));
        lock.findViewById(R.id.open_lingqian_lock).performClick();
        ChangeLockAuthentication01218 auth = open(ChangeLockAuthentication01218.class, shadowOf(lock).getNextStartedActivity());
        ((EditText) auth.findViewById(R.id.input_password)).setText("123456");
        Ui.waitFor(auth::isFinishing);
        ChangeLockSettingPassword01218 set = open(ChangeLockSettingPassword01218.class, shadowOf(auth).getNextStartedActivity());
        LocusPassWordView pad = set.findViewById(R.id.locusPassWordView);
        draw(pad, 0, 1, 2, 5);
        assertEquals("再次输入以确认", ((TextView) set.findViewById(R.id.prompt_message)).getText().toString());
        draw(pad, 0, 1, 2, 5);
        waitToast("操作成功");
        // The result is shown on the main thread; no request thread stays behind in it.
        Ui.waitFor(() -> Thread.getAllStackTraces().values().stream()
                .noneMatch(s -> Arrays.stream(s).anyMatch(e -> e.getMethodName().equals("onReturnResult"))));
        assertEquals("0125", wallet(id).getPwdLock());
        assertTrue(set.getSharedPreferences("change_lock", Context.MODE_PRIVATE).getBoolean("change_lock_status", false));

        ChangeLockSettingPassword01218.openActivity(set, ChangeLockSettingPassword01218.ENTER_LINGQIAN, wallet(id).getPwdLock());
        ChangeLockSettingPassword01218 enter = open(ChangeLockSettingPassword01218.class, shadowOf(set).getNextStartedActivity());
        LocusPassWordView pad2 = enter.findViewById(R.id.locusPassWordView);
        draw(pad2, 0, 4, 8);
        assertEquals("密码错误，请重试", ((TextView) enter.findViewById(R.id.prompt_message)).getText().toString());
        draw(pad2, 0, 1, 2, 5);
        assertEquals(a_ActivityLingqian_01196.class.getName(), next(enter));
    }

    @Test
    public void redPacketDetailShowsTheSenderAndAmount() {
        Hongbaoxiangqing h = open(Hongbaoxiangqing.class,
                new Intent().putExtra("photo", "").putExtra("nickname", "王五").putExtra("money", "8.88"));
        assertEquals("王五的红包", ((TextView) h.findViewById(R.id.text_name)).getText().toString());
        assertEquals("8.88", ((TextView) h.findViewById(R.id.text_money)).getText().toString());
    }

    @Test
    public void olderWalletOpensTradeRecordsAccountInfoAndAddCard() throws Exception {
        String from = login(true, "3.00");
        String id = login(true, "5.00");
        String red = new JSONObject(new UsersManage_01168().outRedBag(new String[]{from, "123456", "1", "1", "1", "0", "",
                "3.00", "", "0", "0", id, "0", "0"})).getString("id");
        new UsersManage_A01165().inRedBag(new String[]{id, red, "0"});
        new UsersManage_01196().tixian_money(new String[]{id, "2", ""});
        a_ActivityMyqianbao_01196 w = open(a_ActivityMyqianbao_01196.class, new Intent());
        w.findViewById(R.id.jiaoyijilu).performClick();
        a_ActivityDealRecord_01196 d = open(a_ActivityDealRecord_01196.class, shadowOf(w).getNextStartedActivity());
        d.findViewById(R.id.comment_lin).performClick();
        assertEquals(1, ((ViewPager) d.findViewById(R.id.say_pager)).getCurrentItem());
        assertEquals(View.VISIBLE, d.findViewById(R.id.view_shouru).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.view_all).getVisibility());
        String[][] pages = {{"f1", "申请提现", "收红包"}, {"f2", "收红包"}, {"f3", "申请提现"}}; // all, income, expense; newest first
        for (String[] page : pages) {
            ListView lv = ((Fragment) ReflectionHelpers.getField(d, page[0])).getView().findViewById(R.id.lv_trade_record);
            Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == page.length - 1);
            for (int i = 1; i < page.length; i++)
                assertEquals(page[i], ((TextView) lv.getAdapter().getView(i - 1, null, lv).findViewById(R.id.state)).getText().toString());
        }
        w.findViewById(R.id.account_info).performClick();
        a_ActivityAccount_info_01196 a = open(a_ActivityAccount_info_01196.class, shadowOf(w).getNextStartedActivity());
        assertEquals("账户ID：" + id, ((TextView) a.findViewById(R.id.tv_account_id)).getText().toString());
        w.findViewById(R.id.set_card).performClick();
        a_ActivitySetcard_01196 s = open(a_ActivitySetcard_01196.class, shadowOf(w).getNextStartedActivity());
        s.findViewById(R.id.toaddcard).performClick();
        assertEquals(a_ActivityAddcard_01196.class.getName(), next(s));
    }

    // ---- send screen rules

    /** The group send screen as the chat opens it, filled but not sent. */
    static Red_packet_Group_01168 fill(String groupId, String amount, String count) {
        Red_packet_Group_01168 a = open(Red_packet_Group_01168.class,
                new Intent().putExtra("id", groupId).putExtra("nickname", "群").putExtra("photo", ""));
        Ui.waitFor(() -> ReflectionHelpers.getField(a, "list") != null);
        ((EditText) a.findViewById(R.id.et_num)).setText(count);
        ((EditText) a.findViewById(R.id.et_peak_amount)).setText(amount);
        return a;
    }

    /** Pays on the screen, lets every member grab, and returns their shares in fen in member order. */
    static long[] payAndGrab(Red_packet_Group_01168 a, String... members) throws Exception {
        a.findViewById(R.id.btn_putin_group).performClick();
        typePayPassword("123456");
        Ui.waitFor(a::isFinishing);
        String red = sentPacket();
        long[] got = new long[members.length];
        for (int i = 0; i < members.length; i++) {
            List<Member_01168> rows = new UsersManage_A01165().inRedBag(new String[]{members[i], red, "1"});
            got[i] = Math.round(Double.parseDouble(mine(rows, members[i]).getMoney()) * 100);
        }
        return got;
    }

    @Test
    public void fixedPacketGivesEveryoneTheSameAndCapsAShareAt800() throws Exception {
        String m1 = login(false, ""), m2 = login(false, "");
        String sender = login(true, "10.00");
        Red_packet_Group_01168 a = fill(group(sender + "," + m1 + "," + m2), "", "2");
        a.findViewById(R.id.text2).performClick(); // random -> fixed
        EditText amount = a.findViewById(R.id.et_peak_amount);
        ((EditText) a.findViewById(R.id.et_num)).setText("2");
        amount.setText("801");
        assertEquals("80", amount.getText().toString());
        amount.setText("1.5");
        assertEquals("3.00", ((TextView) a.findViewById(R.id.tv_amount_for_show)).getText().toString());
        long[] got = payAndGrab(a, m1, m2);
        assertEquals(150, got[0]);
        assertEquals(150, got[1]);
        assertEquals("7.00", wallet(sender).getYue());
    }

    @Test
    public void tailDigitsMustMatchTheCountAndTheTotalAndEndEachShare() throws Exception {
        String m1 = login(false, ""), m2 = login(false, ""), m3 = login(false, "");
        String sender = login(true, "10.00");
        Util.ismiaoqiang = true;
        Red_packet_Group_01168 a = fill(group(sender + "," + m1 + "," + m2 + "," + m3), "0.56", "3");
        a.findViewById(R.id.kongzhi1).performClick();
        EditText tail = a.findViewById(R.id.et_peak_weishu);
        for (String wrong : new String[]{"10", "109"}) {
            tail.setText(wrong);
            ShadowToast.reset();
            a.findViewById(R.id.btn_putin_group).performClick();
            assertEquals("红包尾数设置错误", ShadowToast.getTextOfLatestToast());
        }
        tail.setText("105");
        long[] got = payAndGrab(a, m1, m2, m3);
        long sum = 0;
        int[] tails = new int[3];
        for (int i = 0; i < 3; i++) { sum += got[i]; tails[i] = (int) (got[i] % 10); }
        java.util.Arrays.sort(tails);
        assertEquals(56, sum);
        assertEquals("[0, 1, 5]", java.util.Arrays.toString(tails));
    }

    @Test
    public void idealNumberNeedsTwoSharesAndLessThanTheTotalAndIsOneShare() throws Exception {
        String m1 = login(false, ""), m2 = login(false, ""), m3 = login(false, "");
        String sender = login(true, "10.00");
        Util.ismiaoqiang = true; // random mode opens on the ideal-number rule
        Red_packet_Group_01168 a = fill(group(sender + "," + m1 + "," + m2 + "," + m3), "6", "1");
        EditText ideal = a.findViewById(R.id.et_peak_onenum);
        ideal.setText("2.5");
        a.findViewById(R.id.btn_putin_group).performClick();
        assertEquals("红包个数需大于1", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_num)).setText("3");
        ideal.setText("6");
        a.findViewById(R.id.btn_putin_group).performClick();
        assertEquals("理想数字必须小于总金额", ShadowToast.getTextOfLatestToast());
        ideal.setText("2.5");
        long[] got = payAndGrab(a, m1, m2, m3);
        assertEquals(600, got[0] + got[1] + got[2]);
        assertTrue(got[0] == 250 || got[1] == 250 || got[2] == 250);
        assertEquals("4.00", wallet(sender).getYue());
    }
}
