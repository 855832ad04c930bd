package com.net.juyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.core.UsersManage_01196;
import com.net.juyou.redirect.resolverA.core.UsersManage_A01165;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.uiface.*;
import com.net.juyou.stubs.http.BackendServer;
import com.net.juyou.support.AppTest;
import com.net.juyou.support.Servers;
import com.net.juyou.support.Ui;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallet: pocket money, cards and pay password against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTest {
    private static int seq = (int) (System.currentTimeMillis() % 1000000);
    static final String CARD = "6222021234567890128";

    @BeforeClass
    public static void aimUtilAtServers() { // after AppTest has started them
        Util.url = System.getProperty("juyou.server.url"); // an earlier test class may have aimed Util elsewhere
    }

    /** A fresh logged-in user; with a card, it is bound with pay password 123456; yuan is credited. */
    static String login(boolean card, String yuan) throws Exception {
        String phone = "1390" + String.format("%07d", ++seq);
        String id = new UsersManage_A01165().registere(new String[]{phone}).get(0).getId();
        if (card) new UsersManage_01196().update_card(new String[]{id, "张三", phone, CARD, "123456", "110101199001011234"});
        if (!yuan.isEmpty()) BackendServer.creditForTest(Servers.httpPort, id, yuan);
        Util.userid = id;
        Util.phone = phone;
        Util.nickname = "用户" + seq;
        return id;
    }

    static Bean_01196 wallet(String id) throws Exception {
        return new UsersManage_01196().pocket_money(new String[]{id}).get(0);
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    static void waitToast(String text) {
        Ui.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static TextView withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Types the pay password on the lzj dialog the screen shows. */
    static void typePayPassword(String digits) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no pay-password dialog", d);
        for (char c : digits.toCharArray()) withText(d.getWindow().getDecorView(), String.valueOf(c)).performClick();
    }

    @Test
    public void homeShowsTheBalanceAndOpensTopUpWithTheCard() throws Exception {
        login(true, "12.50");
        a_ActivityLingqian_01196 home = open(a_ActivityLingqian_01196.class, new Intent());
        TextView num = home.findViewById(R.id.lingqian_num);
        Ui.waitFor(() -> "12.50".equals(num.getText().toString()));
        home.findViewById(R.id.chongzhi).performClick();
        Intent top = shadowOf(home).getNextStartedActivity();
        assertEquals(a_ActivityLingqian_chongzhi_01196.class.getName(), top.getComponent().getClassName());
        assertEquals(CARD, top.getStringExtra("pay_card"));
        assertEquals("12.50", top.getStringExtra("yue_num"));
    }

    @Test
    public void unpaidTopUpLeavesTheBalance() throws Exception {
        String id = login(true, "3.00");
        a_ActivityLingqian_chongzhi_01196 a = open(a_ActivityLingqian_chongzhi_01196.class, new Intent().putExtra("yue_num", "3.00"));
        TextView card = a.findViewById(R.id.paycard);
        Ui.waitFor(() -> CARD.equals(card.getText().toString()));
        a.findViewById(R.id.rb1).performClick();
        a.findViewById(R.id.quzhifu).performClick();
        typePayPassword("123456");
        waitToast("支付未完成");
        assertTrue(!a.isFinishing());
        assertEquals("3.00", wallet(id).getYue());
    }

    @Test
    public void withdrawalIsRequestedAndAboveTheBalanceRefused() throws Exception {
        String id = login(true, "5.00");
        Intent i = new Intent().putExtra("yue_num", "5.00");
        a_ActivityLingqian_tixian_01196 a = open(a_ActivityLingqian_tixian_01196.class, i);
        TextView card = a.findViewById(R.id.paycard);
        Ui.waitFor(() -> CARD.equals(card.getText().toString()));
        EditText money = a.findViewById(R.id.tixian_money);
        money.setText("8");
        a.findViewById(R.id.queren).performClick();
        assertEquals("提现金额超过余额", ShadowToast.getTextOfLatestToast());
        money.setText("3");
        a.findViewById(R.id.queren).performClick();
        waitToast("申请成功,请等待审核");
        assertTrue(a.isFinishing());
        assertEquals("申请提现", new UsersManage_01196().lq_detail(new String[]{id}).get(0).getState());
    }

    @Test
    public void withdrawalScreenOpensWithNoCardBound() throws Exception {
        login(false, "5.00");
        a_ActivityLingqian_tixian_01196 a = open(a_ActivityLingqian_tixian_01196.class, new Intent().putExtra("yue_num", "5.00"));
        Ui.settle(); // the card list comes back empty
        assertFalse(a.isFinishing());
        assertEquals("", ((TextView) a.findViewById(R.id.paycard)).getText().toString());
    }

    @Test
    public void transactionListOpensASingleRecord() throws Exception {
        String id = login(true, "5.00");
        new UsersManage_01196().tixian_money(new String[]{id, "2", ""});
        a_ActivityLingqian_lingqian_detail_01196 a = open(a_ActivityLingqian_lingqian_detail_01196.class, new Intent());
        ListView lv = a.findViewById(R.id.lingqian_lv);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.mingxi_id).performClick();
        Intent one = shadowOf(a).getNextStartedActivity();
        assertEquals(LingQianDetails_01196.class.getName(), one.getComponent().getClassName());
        LingQianDetails_01196 d = open(LingQianDetails_01196.class, one);
        assertEquals("2.00", ((TextView) d.findViewById(R.id.tvmoney)).getText().toString());
        assertEquals("申请提现", ((TextView) d.findViewById(R.id.tvstate)).getText().toString());
    }

    @Test
    public void cardListUnbindsACard() throws Exception {
        String id = login(true, "");
        a_ActivityLingqian_mycard_01196 a = open(a_ActivityLingqian_mycard_01196.class, new Intent());
        ListView lv = a.findViewById(R.id.listview);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 1);
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.card_unbind).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing()) {
            TextView ok = withText(confirm.getWindow().getDecorView(), "确定");
            if (ok != null) ok.performClick();
        }
        waitToast("解绑成功");
        assertEquals(0, new UsersManage_01196().myBankCard(new String[]{id}).size());
    }

    @Test
    public void addCardSignsThenSetsThePayPasswordAndBinds() throws Exception {
        String id = login(false, "");
        a_ActivityLingqian_mycard_add_01196 a = open(a_ActivityLingqian_mycard_add_01196.class, new Intent().putExtra("type", "add"));
        ((EditText) a.findViewById(R.id.et_cardNumber)).setText(CARD);
        ((EditText) a.findViewById(R.id.name)).setText("李四");
        ((EditText) a.findViewById(R.id.number)).setText("110101199001011234");
        ((EditText) a.findViewById(R.id.telephone)).setText(Util.phone);
        a.findViewById(R.id.get_yzm).performClick();
        waitToast("验证码已发送");
        ((EditText) a.findViewById(R.id.yzm_password)).setText("1234");
        a.findViewById(R.id.queren).performClick();
        Ui.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pwd = shadowOf(a).getNextStartedActivity();
        assertEquals(Set_zhifumima_01168.class.getName(), pwd.getComponent().getClassName());
        Set_zhifumima_01168 s = open(Set_zhifumima_01168.class, pwd);
        EditText in = s.findViewById(R.id.input_password);
        in.setText("654321");
        in.setText("654321");
        waitToast("添加成功!");
        assertEquals(CARD, new UsersManage_01196().myBankCard(new String[]{id}).get(0).getPay_card());
        assertEquals("1", wallet(id).getPwd_state());
    }

    @Test
    public void setPayPasswordNeedsTheSameDigitsTwice() throws Exception {
        String id = login(false, "");
        Set_zhifumima_01168 s = open(Set_zhifumima_01168.class, new Intent());
        EditText in = s.findViewById(R.id.input_password);
        in.setText("111111");
        in.setText("222222");
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("0", wallet(id).getPwd_state());
    }

    @Test
    public void faqOpensFromTheHomeAndBillDetailOpens() throws Exception {
        login(false, "");
        a_ActivityLingqian_01196 home = open(a_ActivityLingqian_01196.class, new Intent());
        home.findViewById(R.id.lingqianwenti).performClick();
        assertEquals(a_ActivityLingqian_wenti_01196.class.getName(), next(home));
        assertNotNull(open(a_ActivityLingqian_bill_detail_01196.class, new Intent()).findViewById(R.id.return_linear));
    }
}
