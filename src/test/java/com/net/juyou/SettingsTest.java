package com.net.juyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.core.UsersManage_01196;
import com.net.juyou.redirect.resolverA.core.UsersManage_A01165;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.uiface.*;
import com.net.juyou.support.AppTest;
import com.net.juyou.support.Ui;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Settings: each screen opened as its caller opens it, talking to the replacement servers. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {
    private static int seq = (int) (System.currentTimeMillis() % 1000000);

    /** Registers a fresh account (with a login password when pwd is not empty) and logs it in as Util does. */
    static String login(String pwd) throws Exception {
        String phone = "1370" + String.format("%07d", ++seq);
        String id = new UsersManage_A01165().registere(new String[]{phone}).get(0).getId();
        if (!pwd.isEmpty()) new UsersManage_01196().set_huxin_pwd(new String[]{id, pwd, pwd});
        Util.userid = id;
        Util.phone = phone;
        Util.pwd = pwd;
        return id;
    }

    static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void hubOpensAboutAndAsksForALoginPasswordBeforeLogout() throws Exception {
        login("");
        a_ActivityShezhi_01196 hub = open(a_ActivityShezhi_01196.class);
        click(hub, R.id.guanyu);
        assertEquals(a_ActivityGuanyu01196.class.getName(), next(hub));
        open(a_ActivityGuanyu01196.class);
        click(hub, R.id.tuichu);
        Ui.waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        assertEquals(a_ActivitySet_huxinpwd_01196.class.getName(), next(hub));
    }

    @Test
    public void allowMessagesSwitchIsStoredOnTheServer() throws Exception {
        login("pw1234");
        a_ActivityAnquan_01196 a = open(a_ActivityAnquan_01196.class);
        Ui.waitFor(() -> "已允许".equals(ShadowToast.getTextOfLatestToast()));
        Switch sw = a.findViewById(R.id.zhuanhuan);
        assertFalse(sw.isChecked());
        sw.performClick();
        Ui.waitFor(() -> "已禁止".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sw.isChecked());
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Lays the list out (the test window draws no frames) and returns its row i. */
    static android.view.View row(RecyclerView list, int i) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(i);
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    @Test
    public void safePasswordLocksTheAppWhenItComesBackAndOnlyTheRightPasswordOpensIt() throws Exception {
        login("pw1234");
        ActivityController<SafePassWordSetting01218> set = Robolectric.buildActivity(SafePassWordSetting01218.class).setup();
        click(set.get(), R.id.set_safe_pass);
        Intent in = shadowOf(set.get()).getNextStartedActivity();
        ActivityController<SafePassInputWord01218> input = Robolectric.buildActivity(SafePassInputWord01218.class, in).setup();
        type(input.get(), R.id.input_password, "123456123456");
        assertEquals("安全密码设置成功", ShadowToast.getTextOfLatestToast());
        input.pause().stop().destroy();
        set.pause().stop().start();
        idle();
        MyBlurDialog lock = (MyBlurDialog) set.get().getFragmentManager().findFragmentByTag("RTS");
        EditText pw = lock.getDialog().findViewById(R.id.input_password);
        pw.setText("000000");
        assertTrue(lock.getDialog().isShowing());
        assertEquals(android.view.View.VISIBLE, lock.getDialog().findViewById(R.id.pass_error).getVisibility());
        pw.setText("123456");
        idle();
        assertNull(set.get().getFragmentManager().findFragmentByTag("RTS"));
    }

    @Test
    public void forgotSafePasswordByBankCardSetsANewLoginPassword() throws Exception {
        String id = login("pw1234");
        new UsersManage_01196().update_card(new String[]{id, "张三", Util.phone, "6222000011112222", "123456", "110101199001011234"});
        SettingSafeForgetPassword01218 forgot = open(SettingSafeForgetPassword01218.class);
        click(forgot, R.id.bank_card_verification);
        BankCardInformationVerification01218 bank = Robolectric.buildActivity(BankCardInformationVerification01218.class,
                shadowOf(forgot).getNextStartedActivity()).setup().get();
        type(bank, R.id.edit_card_num, "6222000011112222");
        type(bank, R.id.edit_card_name, "张三");
        type(bank, R.id.edit_card_id, "110101199001011234");
        type(bank, R.id.edit_card_phone, Util.phone);
        click(bank, R.id.next_step);
        Ui.waitFor(() -> shadowOf(bank).peekNextStartedActivity() != null);
        SetANewPassword01218 reset = Robolectric.buildActivity(SetANewPassword01218.class,
                shadowOf(bank).getNextStartedActivity()).setup().get();
        type(reset, R.id.yzm_password, "abc123");
        type(reset, R.id.goon_password, "abc123");
        click(reset, R.id.tologin);
        Ui.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new UsersManage_01196().search_info_by_phone(new String[]{id, Util.phone, "abc123"}).size());
    }

    @Test
    public void forgotSafePasswordRejectsAWrongSmsCodeAndWrongCardInfo() throws Exception {
        login("pw1234");
        SettingSafeForgetPassword01218 forgot = open(SettingSafeForgetPassword01218.class);
        click(forgot, R.id.sms_verification_code);
        RetrievePasswordByPhone01218 sms = Robolectric.buildActivity(RetrievePasswordByPhone01218.class,
                shadowOf(forgot).getNextStartedActivity()).setup().get();
        click(sms, R.id.get_yzm);
        type(sms, R.id.yzm_code, "1");
        click(sms, R.id.next_step);
        assertEquals("验证码错误", ((TextView) sms.findViewById(R.id.tishi)).getText().toString());
        assertNull(shadowOf(sms).getNextStartedActivity());
        BankCardInformationVerification01218 bank = open(BankCardInformationVerification01218.class);
        for (int f : new int[]{R.id.edit_card_num, R.id.edit_card_name, R.id.edit_card_id, R.id.edit_card_phone}) type(bank, f, "1");
        click(bank, R.id.next_step);
        Ui.waitFor(() -> bank.findViewById(R.id.info_error).getVisibility() == android.view.View.VISIBLE);
        assertNull(shadowOf(bank).getNextStartedActivity());
    }

    @Test
    public void friendAssistedVerificationScreensOpenFromSecurity() throws Exception {
        login("pw1234");
        a_ActivityAnquan_01196 a = open(a_ActivityAnquan_01196.class);
        click(a, R.id.fuzhu_yanzheng);
        assertEquals(SecondaryFriendAuthentication01218.class.getName(), next(a));
        open(SecondaryFriendAuthentication01218.class);
        click(a, R.id.forget_password);
        SettingSafeForgetPassword01218 forgot = open(SettingSafeForgetPassword01218.class);
        click(forgot, R.id.friend_verification);
        assertEquals(FriendAssistedVerification01218.class.getName(), next(forgot));
        FriendAssistedVerification01218 friend = open(FriendAssistedVerification01218.class);
        click(friend, R.id.friend_flush);
        assertEquals("暂无好友验证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationSwitchIsKeptPerUser() throws Exception {
        login("pw1234");
        click(open(a_ActivityNews_01196.class), R.id.shengyin);
        assertFalse(((Switch) open(a_ActivityNews_01196.class).findViewById(R.id.zhuanhuan1)).isChecked());
        assertTrue(((Switch) open(a_ActivityNews_01196.class).findViewById(R.id.zhuanhuan0)).isChecked());
    }

    @Test
    public void whoCanFindMeSwitchIsStoredOnTheServer() throws Exception {
        login("pw1234");
        AddMyWaySetting01218 a = open(AddMyWaySetting01218.class);
        Switch phone = a.findViewById(R.id.way_phone);
        Ui.waitFor(phone::isChecked);
        phone.performClick();
        Ui.waitFor(() -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
        AddMyWaySetting01218 again = open(AddMyWaySetting01218.class);
        Ui.waitFor(() -> ((Switch) again.findViewById(R.id.way_qr)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.way_phone)).isChecked());
    }

    @Test
    public void blockedUserShowsInTheBlacklistAndOpensTheProfile() throws Exception {
        String other = login("pw1234");
        String me = login("pw1234");
        BlackListSetting01218 none = open(BlackListSetting01218.class);
        Ui.waitFor(() -> none.findViewById(R.id.no_black_list).getVisibility() == View.VISIBLE);
        new UsersManage_A01165().addBlackList(new String[]{me, other});
        a_ActivityYinsi_01196 privacy = open(a_ActivityYinsi_01196.class);
        click(privacy, R.id.black_list);
        assertEquals(BlackListSetting01218.class.getName(), next(privacy));
        BlackListSetting01218 black = open(BlackListSetting01218.class);
        RecyclerView list = black.findViewById(R.id.recyclerView);
        Ui.waitFor(() -> list.getAdapter() != null);
        row(list, 0).performClick();
        Intent profile = shadowOf(black).getNextStartedActivity();
        assertEquals(His_Details_01165.class.getName(), profile.getComponent().getClassName());
        assertEquals(other, profile.getStringExtra("friends_id"));
    }

    @Test
    public void privacyPageOpensWhoCanFindMe() {
        a_ActivityYinsi_01196 privacy = open(a_ActivityYinsi_01196.class);
        click(privacy, R.id.add_search_me);
        assertEquals(AddMyWaySetting01218.class.getName(), next(privacy));
    }

    static Session session(String me, String to, String group) {
        Session s = new Session();
        s.setMessage_id(me);
        s.setFrom(me);
        s.setTo(to);
        s.setIs_group(group);
        s.setHeadpic("a.png");
        s.setContent("hi " + to);
        s.setStick("0");
        s.setTime(String.valueOf(System.currentTimeMillis()));
        s.save();
        return s;
    }

    static Msg msg(String from, String to) {
        Msg m = new Msg();
        m.setFromUser(from);
        m.setToUser(to);
        m.setContent("hello");
        m.save();
        return m;
    }

    @Test
    public void deleteAllChatsEmptiesTheLocalStore() throws Exception {
        String me = login("pw1234");
        session(me, "20001", "0");
        msg(me, "20001");
        GroupMsg g = new GroupMsg();
        g.setGroupId("50001");
        g.save();
        a_ActivityTongyong_01196 general = open(a_ActivityTongyong_01196.class);
        click(general, R.id.delete_message);
        idle();
        a_ActivityTongyong_01196.MyDialog dialog = (a_ActivityTongyong_01196.MyDialog) general.getFragmentManager().findFragmentByTag("0");
        dialog.getDialog().findViewById(R.id.dia_determine).performClick();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, LitePal.count(Session.class) + LitePal.count(Msg.class) + LitePal.count(GroupMsg.class));
    }

    @Test
    public void storageClearsOnlyTheChosenConversation() throws Exception {
        String me = login("pw1234");
        session(me, "20001", "0");
        msg(me, "20001");
        session(me, "20002", "0");
        msg(me, "20002");
        a_ActivityTongyong_01196 general = open(a_ActivityTongyong_01196.class);
        click(general, R.id.cache_setting);
        assertEquals(CacheSetting01218.class.getName(), next(general));
        CacheSetting01218 cache = open(CacheSetting01218.class);
        RecyclerView list = cache.findViewById(R.id.recyclerView);
        row(list, 0).performClick();
        String first = ((TextView) row(list, 0).findViewById(R.id.content)).getText().toString();
        click(cache, R.id.sel_del);
        assertEquals(1, LitePal.count(Session.class));
        assertEquals(1, LitePal.count(Msg.class));
        assertFalse(first.equals(LitePal.findFirst(Session.class).getContent()));
    }

    @Test
    public void chatBackgroundIsCroppedUploadedAndStored() throws Exception {
        login("pw1234");
        ToChatWithBackGround01218 bg = open(ToChatWithBackGround01218.class);
        idle();
        click(bg, R.id.sel_system_pic);
        Intent pick = shadowOf(bg).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File src = new File(Environment.getExternalStorageDirectory(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(src)) { out.write(new byte[]{1, 2, 3}); }
        shadowOf(bg).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
        Intent crop = shadowOf(bg).getNextStartedActivityForResult().intent;
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        File cropped = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) { out.write(new byte[]{4, 5, 6}); }
        shadowOf(bg).receiveResult(crop, Activity.RESULT_OK, crop);
        Ui.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        ToChatWithBackGround01218 again = open(ToChatWithBackGround01218.class);
        RecyclerView list = again.findViewById(R.id.recyclerView);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void fontSizeIsSavedAndAppliedByTheLauncher() {
        SettingTextSize01218 size = open(SettingTextSize01218.class);
        ((SeekBar) size.findViewById(R.id.seekBar)).setProgress(4);
        assertEquals("160%", ((TextView) size.findViewById(R.id.percentage)).getText().toString());
        click(size, R.id.save);
        Intent launch = shadowOf(size).getNextStartedActivity();
        StartUpPageActivity_01196 start = Robolectric.buildActivity(StartUpPageActivity_01196.class, launch).setup().get();
        assertEquals(1.45f, start.getResources().getConfiguration().fontScale, 0.001f);
    }
}
