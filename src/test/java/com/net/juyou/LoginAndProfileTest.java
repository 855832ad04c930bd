package com.net.juyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.core.UsersManage_01168;
import com.net.juyou.redirect.resolverA.core.UsersManage_01196;
import com.net.juyou.redirect.resolverA.core.UsersManage_A01165;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.uiface.*;
import com.net.juyou.classroot.core.YhApplication;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import com.net.juyou.redirect.resolverA.interface3.UploadFileTask_01168;
import com.net.juyou.redirect.resolverA.interface3.UploadUtils_01168;
import com.net.juyou.redirect.resolverC.getset.CollectionInfo;
import com.net.juyou.support.AppTest;
import com.net.juyou.support.Servers;
import com.net.juyou.support.Ui;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.litepal.LitePal;
import org.junit.Before;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Login, register, passwords and the own profile, each from its screen against the replacement servers. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndProfileTest extends AppTest {
    private static int next;

    @Before
    public void noScreensYet() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A fresh phone number for each account. */
    static String phone() {
        return "137" + String.format("%08d", (System.currentTimeMillis() / 10 + next++) % 100000000);
    }

    /** A registered account (made through the app's request classes), with a login password unless pwd is null. */
    static String account(String phone, String pwd) throws Exception {
        String id = new UsersManage_A01165().registere(new String[]{phone}).get(0).getId();
        if (pwd != null) new UsersManage_01196().set_huxin_pwd(new String[]{id, pwd, pwd});
        return id;
    }

    /** Logs the app in as a fresh account (as the login screens leave Util); returns the id. */
    static String loggedIn(String pwd) throws Exception {
        Util.phone = phone();
        Util.userid = account(Util.phone, pwd);
        Util.nickname = "n" + Util.userid;
        return Util.userid;
    }

    static Member_01168 onServer(String id) throws Exception {
        return new UsersManage_01168().personalInformation(new String[]{id}).get(0);
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static Intent started(Activity a) {
        return shadowOf(a).peekNextStartedActivity();
    }

    /** Waits until the app starts screen c (screens started before it are passed over). */
    static Intent waitStarted(Activity a, Class<?> c) {
        Intent[] got = new Intent[1];
        Ui.waitFor(() -> {
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(c.getName())) got[0] = i;
            }
            return got[0] != null;
        });
        return got[0];
    }

    static void waitToast(String text) {
        Ui.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for an SMS code on the screen and types the code the app received from the server. */
    static void smsCode(Activity a, int codeField) {
        click(a, R.id.get_yzm);
        Ui.waitFor(() -> (int) ReflectionHelpers.getField(a, "radams") > 0);
        type(a, codeField, String.valueOf((int) ReflectionHelpers.getField(a, "radams")));
    }

    /** Hands the screen an image from the Boxing picker it opened, as the picker's result. */
    static void pickImage(Activity a) throws Exception {
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File img = new File(a.getCacheDir(), "head" + next++ + ".png");
        Files.write(img.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        ArrayList<BaseMedia> result = new ArrayList<>();
        result.add(new ImageMedia(img.getPath()));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, result));
    }

    // ---- password login, wrong password, empty phone
    @Test
    public void passwordLoginReachesHome() throws Exception {
        String phone = phone(), id = account(phone, "pw123456");
        a_ActivityLogin_196 login = open(a_ActivityLogin_196.class);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, "pw123456");
        click(login, R.id.tologin);
        waitStarted(login, a_Fragment_xianliao_196.class);
        assertEquals(id, Util.userid);
        assertEquals(phone, Util.phone);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        open(a_Fragment_xianliao_196.class);
    }

    @Test
    public void wrongPasswordOrEmptyPhoneStaysOnLogin() throws Exception {
        String phone = phone();
        account(phone, "right1");
        a_ActivityLogin_196 login = open(a_ActivityLogin_196.class);
        type(login, R.id.login_password, "wrong1");
        click(login, R.id.tologin);
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, phone);
        click(login, R.id.tologin);
        waitToast("用户名或密码错误");
        assertNull(started(login));
    }

    // ---- returning user: stored phone, password only
    @Test
    public void returningUserLogsInWithPassword() throws Exception {
        String phone = phone(), id = account(phone, "pw2222");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ActivityLogin_New_01165.class)
                .putExtra("phone", phone).putExtra("headpic", "nim_avatar_default.png");
        ActivityLogin_New_01165 login = open(ActivityLogin_New_01165.class, i);
        type(login, R.id.login_password, "pw2222");
        click(login, R.id.tologin);
        waitStarted(login, a_Fragment_xianliao_196.class);
        assertEquals(id, Util.userid);
    }

    // ---- SMS-code login of an existing account
    @Test
    public void smsCodeLogin() throws Exception {
        String phone = phone(), id = account(phone, null);
        Activity_YZM_Login_01165 login = open(Activity_YZM_Login_01165.class);
        type(login, R.id.login_phone, phone);
        type(login, R.id.yzm_password, "1");
        click(login, R.id.agree_login);
        assertEquals("网络问题，请稍后重试", ShadowToast.getTextOfLatestToast()); // no code asked for yet
        smsCode(login, R.id.yzm_password);
        String code = ((EditText) login.findViewById(R.id.yzm_password)).getText().toString();
        type(login, R.id.yzm_password, "12345678901"); // longer than any code
        click(login, R.id.agree_login);
        assertEquals("验证码输入错误", ((TextView) login.findViewById(R.id.tishi)).getText().toString());
        login.findViewById(R.id.tishi).setVisibility(View.GONE);
        type(login, R.id.login_phone, phone()); // the code went to the first number
        type(login, R.id.yzm_password, code);
        click(login, R.id.agree_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.tishi).getVisibility());
        type(login, R.id.login_phone, phone);
        click(login, R.id.agree_login);
        waitStarted(login, a_Fragment_xianliao_196.class);
        assertEquals(id, Util.userid);
    }

    // ---- SMS-code login of a new number: the account is made, then the first-profile page
    @Test
    public void smsCodeLoginOfNewNumberOpensProfileForm() throws Exception {
        String phone = phone();
        Activity_YZM_Login_01165 login = open(Activity_YZM_Login_01165.class);
        type(login, R.id.login_phone, phone);
        smsCode(login, R.id.yzm_password);
        click(login, R.id.agree_login);
        waitStarted(login, Activity_UserInfo_Submit_01165.class);
        assertEquals(phone, onServer(Util.userid).getPhone());
    }

    // ---- WeChat login: the stand-in SDK never signs in, the screen stays
    @Test
    public void wechatLoginDoesNotSignIn() {
        a_ActivityLogin_196 login = open(a_ActivityLogin_196.class);
        click(login, R.id.wechat);
        assertEquals("微信授权登陆", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
    }

    // ---- register with phone and SMS code, service agreement page
    @Test
    public void registerWithSmsCode() throws Exception {
        String phone = phone();
        Activity_Register_01165 reg = open(Activity_Register_01165.class);
        type(reg, R.id.login_phone, phone);
        smsCode(reg, R.id.yzm_password);
        click(reg, R.id.agree_register);
        waitStarted(reg, Activity_UserInfo_Submit_01165.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, onServer(Util.userid).getPhone());

        shadowOf(reg).clearNextStartedActivities();
        click(reg, R.id.yonghuxieyi);
        DiscoveryHtml01218 page = open(DiscoveryHtml01218.class, waitStarted(reg, DiscoveryHtml01218.class));
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("服务协议"));
        }
    }

    // ---- forgot password: phone code, then a new password
    @Test
    public void forgotPasswordResetsIt() throws Exception {
        String phone = phone(), other = phone();
        account(phone, "old111");
        account(other, "other1");
        Activity_backpsw_01165 back = open(Activity_backpsw_01165.class);
        type(back, R.id.login_phone, phone);
        smsCode(back, R.id.yzm_password);
        type(back, R.id.login_phone, other); // the code went to the first number
        click(back, R.id.agree_login);
        assertEquals("验证码输入错误", ((TextView) back.findViewById(R.id.tishi)).getText().toString());
        type(back, R.id.login_phone, phone);
        click(back, R.id.agree_login);
        Activity_backpsw2_01165 reset = open(Activity_backpsw2_01165.class, waitStarted(back, Activity_backpsw2_01165.class));
        type(reset, R.id.login_password, "new222");
        type(reset, R.id.login_password2, "new222");
        click(reset, R.id.tologin);
        waitStarted(reset, a_ActivityLogin_196.class);
        assertEquals("重置密码成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new UsersManage_01196().search_info_by_phone(new String[]{"1", phone, "new222"}).size());
    }

    // ---- safe-password recovery by SMS code (RetrievePasswordByPhone01218)
    @Test
    public void retrieveByPhoneGoesToNewPassword() throws Exception {
        loggedIn("pw1234");
        RetrievePasswordByPhone01218 r = open(RetrievePasswordByPhone01218.class,
                new Intent(RuntimeEnvironment.getApplication(), RetrievePasswordByPhone01218.class).putExtra("phone", Util.phone));
        smsCode(r, R.id.yzm_code);
        click(r, R.id.next_step);
        waitStarted(r, SetANewPassword01218.class);
    }

    // ---- first profile after register: photo upload and nickname
    @Test
    public void firstProfileUploadsPhotoAndNickname() throws Exception {
        String id = loggedIn(null);
        Activity_UserInfo_Submit_01165 s = open(Activity_UserInfo_Submit_01165.class);
        click(s, R.id.user_photo);
        pickImage(s);
        waitToast("您的头像修改成功");
        type(s, R.id.user_nickname, "小明");
        click(s, R.id.user_submit);
        waitStarted(s, a_Fragment_xianliao_196.class);
        Member_01168 me = onServer(id);
        assertEquals("小明", me.getNickname());
        assertTrue(me.getPhoto().endsWith(Util.headpic));
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(me.getPhoto()).openConnection()).getResponseCode());
    }

    @Test
    public void firstProfileWithoutAPhotoKeepsTheHeadPicture() throws Exception {
        loggedIn(null);
        Util.headpic = "nim_avatar_default.png";
        Activity_UserInfo_Submit_01165 s = open(Activity_UserInfo_Submit_01165.class);
        type(s, R.id.user_nickname, "小明");
        click(s, R.id.user_submit);
        waitStarted(s, a_Fragment_xianliao_196.class);
        assertEquals("nim_avatar_default.png", Util.headpic);
    }

    // ---- change login password
    @Test
    public void changeLoginPassword() throws Exception {
        loggedIn("old333");
        a_ActivitySet_loginpwd_01196 s = open(a_ActivitySet_loginpwd_01196.class);
        Ui.waitFor(() -> s.findViewById(R.id.yuan_mima_lin).getVisibility() == View.VISIBLE);
        type(s, R.id.oldpwd, "old333");
        type(s, R.id.newpwd1, "new333");
        type(s, R.id.newpwd2, "new333");
        click(s, R.id.to_set);
        Ui.waitFor(s::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new UsersManage_01196().search_info_by_phone(new String[]{"1", Util.phone, "new333"}).size());
    }

    /** Runs a step that ends the app with System.exit, keeping the test JVM alive. */
    static void withoutExit(Runnable step) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission p) {
                if (p.getName().startsWith("exitVM")) throw new SecurityException("exit");
            }
        });
        try {
            step.run();
        } finally {
            System.setSecurityManager(before);
        }
    }

    // ---- logout without a password: set one first, then back to quick login
    @Test
    public void logoutWithoutPasswordSetsOneFirst() throws Exception {
        loggedIn(null);
        a_ActivityShezhi_01196 set = open(a_ActivityShezhi_01196.class);
        click(set, R.id.tuichu);
        a_ActivitySet_huxinpwd_01196 pwd = open(a_ActivitySet_huxinpwd_01196.class, waitStarted(set, a_ActivitySet_huxinpwd_01196.class));
        type(pwd, R.id.pwd1, "first1");
        type(pwd, R.id.pwd2, "first1");
        withoutExit(() -> {
            click(pwd, R.id.wancheng);
            waitStarted(pwd, ActivityLogin_New_01165.class);
        });
        assertEquals(1, new UsersManage_01196().search_info_by_phone(new String[]{"1", Util.phone, "first1"}).size());
    }

    // ---- logout
    @Test
    public void logoutGoesToQuickLogin() throws Exception {
        loggedIn("pw4444");
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("activity", Context.MODE_PRIVATE).edit().putString("userid", Util.userid).commit();
        a_ActivityShezhi_01196 set = open(a_ActivityShezhi_01196.class);
        withoutExit(() -> {
            click(set, R.id.tuichu);
            assertEquals(Util.phone, waitStarted(set, ActivityLogin_New_01165.class).getStringExtra("phone"));
        });
        assertNull(app.getSharedPreferences("activity", Context.MODE_PRIVATE).getString("userid", null));
    }

    // ---- personal details and a new head picture
    @Test
    public void personalDetailsShowsProfileAndChangesPhoto() throws Exception {
        String id = loggedIn(null);
        Personal_details_01168 p = open(Personal_details_01168.class);
        Ui.waitFor(() -> ("100" + id).equals(((TextView) p.findViewById(R.id.hx_number)).getText().toString()));
        assertEquals(Util.phone, ((TextView) p.findViewById(R.id.phone)).getText().toString());
        click(p, R.id.rl1);
        pickImage(p);
        Ui.waitFor(() -> Util.headpic.contains("/img/imgheadpic/up"));
        waitToast("您的头像修改成功");
        assertEquals(Util.headpic, onServerPhoto(id));
    }

    static String onServerPhoto(String id) {
        try {
            return onServer(id).getPhoto();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ---- nickname: on the server and on the details screen afterwards
    @Test
    public void editNickname() throws Exception {
        String id = loggedIn(null);
        Bianji_nicheng_01168 e = open(Bianji_nicheng_01168.class,
                new Intent(RuntimeEnvironment.getApplication(), Bianji_nicheng_01168.class).putExtra("nickname", Util.nickname));
        type(e, R.id.name, "新名字");
        click(e, R.id.baocun);
        Ui.waitFor(e::isFinishing);
        assertEquals("新名字", onServer(id).getNickname());
        Personal_details_01168 p = open(Personal_details_01168.class);
        Ui.waitFor(() -> "新名字".equals(((TextView) p.findViewById(R.id.nickname)).getText().toString()));
    }

    // ---- account ID: set once, a second change is refused
    @Test
    public void accountIdOnlyOnce() throws Exception {
        String id = loggedIn(null);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Bianji_id_01168.class).putExtra("distinguish", "personage");
        Bianji_id_01168 e = open(Bianji_id_01168.class, i);
        type(e, R.id.hx_id, "a" + id);
        click(e, R.id.wancheng);
        Ui.waitFor(e::isFinishing);
        assertEquals("a" + id, onServer(id).getHuxin_id());
        Bianji_id_01168 again = open(Bianji_id_01168.class, i);
        type(again, R.id.hx_id, "b" + id);
        click(again, R.id.wancheng);
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("a" + id, onServer(id).getHuxin_id());
    }

    // ---- gender
    @Test
    public void editGender() throws Exception {
        String id = loggedIn(null);
        Bianji_gender_01168 e = open(Bianji_gender_01168.class,
                new Intent(RuntimeEnvironment.getApplication(), Bianji_gender_01168.class).putExtra("mXingbie", "男"));
        click(e, R.id.lin_woman);
        click(e, R.id.baocun);
        waitToast("修改成功！");
        assertEquals("1", onServer(id).getSex());
    }

    // ---- email
    @Test
    public void editEmail() throws Exception {
        String id = loggedIn(null);
        Bianji_youxiang_01168 e = open(Bianji_youxiang_01168.class);
        type(e, R.id.name, "a@b.cn");
        click(e, R.id.baocun);
        Ui.waitFor(e::isFinishing);
        assertEquals("a@b.cn", onServer(id).getMailbox());
    }

    // ---- bind a phone (an account without one, e.g. after WeChat login); a taken number is refused
    @Test
    public void bindPhone() throws Exception {
        String taken = phone(), phone = phone();
        account(taken, null);
        String id = loggedIn(null);
        Util.phone = "";
        Activity_bangdingshouji_01168 b = open(Activity_bangdingshouji_01168.class);
        type(b, R.id.login_phone, taken);
        smsCode(b, R.id.yzm_password);
        click(b, R.id.agree_login);
        waitToast("绑定手机号已存在");
        ReflectionHelpers.setField(b, "radams", 0);
        type(b, R.id.login_phone, phone);
        smsCode(b, R.id.yzm_password);
        click(b, R.id.agree_login);
        waitToast("绑定成功");
        assertEquals(phone, Util.phone);
        assertEquals(phone, b.getSharedPreferences("activity", Context.MODE_PRIVATE).getString("phone", "")); // read again at start
        assertEquals(phone, onServer(id).getPhone());
    }

    // ---- add a profile photo
    @Test
    public void addProfilePhoto() throws Exception {
        String id = loggedIn(null);
        My_UserPhoto_Submit_01165 s = open(My_UserPhoto_Submit_01165.class);
        click(s, R.id.user_submit);
        pickImage(s);
        waitToast("添加成功！");
        assertEquals("1", onServer(id).getUser_photo_state());
    }

    // ---- own photo: delete
    @Test
    public void deleteOwnPhoto() throws Exception {
        String id = loggedIn(null);
        new UsersManage_01168().modUserPhoto(new String[]{id, "p.png"});
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_UserPhoto_Details_01165.class)
                .putExtra("photos", "p.png").putExtra("is_me", "1");
        Activity_UserPhoto_Details_01165 d = open(Activity_UserPhoto_Details_01165.class, i);
        click(d, R.id.save);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lin4).performClick();
        waitToast("删除成功");
        assertTrue(d.isFinishing());
        assertEquals("0", onServer(id).getUser_photo_state());
    }

    /** Someone's photo uploaded to the server, opened by its bare file name with its menu shown. */
    static View photoMenu() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File img = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fav.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", img);
        String name = new org.json.JSONObject(UploadUtils_01168.uploadFile(img, UploadFileTask_01168.requestURL, Util.userid)).getString("imgurl");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Activity_UserPhoto_Details_01165.class)
                .putExtra("photos", name).putExtra("is_me", "0");
        Activity_UserPhoto_Details_01165 d = open(Activity_UserPhoto_Details_01165.class, i);
        click(d, R.id.save);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    // ---- someone's photo: favourite keeps the picture in the local store
    @Test
    public void favouritePhoto() throws Exception {
        loggedIn(null);
        photoMenu().findViewById(R.id.is_black_lin).performClick();
        waitToast("收藏成功");
        assertEquals(1, LitePal.where("user_id = ?", Util.userid).count(CollectionInfo.class));
    }

    // ---- someone's photo: saved to the phone from the server
    @Test
    public void savePhoto() throws Exception {
        loggedIn(null);
        photoMenu().findViewById(R.id.send_name_lin).performClick();
        waitToast("保存成功");
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "xianliaoImg").list().length > 0);
    }

    // ---- real-name verification from the details screen
    @Test
    public void realNameVerification() throws Exception {
        String id = loggedIn(null);
        Personal_details_01168 p = open(Personal_details_01168.class);
        Ui.waitFor(() -> ((TextView) p.findViewById(R.id.hx_number)).getText().length() > 0);
        click(p, R.id.rl9);
        Authentication1_01168 a1 = open(Authentication1_01168.class, waitStarted(p, Authentication1_01168.class));
        click(a1, R.id.start_renzheng);
        Authentication2_01168 a2 = open(Authentication2_01168.class, waitStarted(a1, Authentication2_01168.class));
        type(a2, R.id.name, "张三");
        type(a2, R.id.card, "11010519491231002X");
        click(a2, R.id.renzheng);
        Ui.waitFor(a2::isFinishing);
        assertTrue(a1.isFinishing());
        assertEquals("1", onServer(id).getRenzheng());
    }

    /** The same account (or another) logged in to the XMPP server from another device. */
    static XMPPTCPConnection device(String id) throws Exception {
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost("127.0.0.1").setPort(Servers.xmppPort).setServiceName(SmackManager.SERVICE_NAME)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        c.connect();
        c.login(id, id, "other");
        return c;
    }

    /** Home screen open and logged in to XMPP; waits for the app's forced-logout dialog and takes "re-login". */
    static void forcedLogout(String title, ThrowingRunnable cause) throws Exception {
        open(a_Fragment_xianliao_196.class);
        Ui.waitFor(() -> SmackManager.getInstance().isAuthenticated() && SmackManager.getInstance().getConnection().getUser().startsWith(Util.userid + "@"));
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("activity", Context.MODE_PRIVATE).edit().putString("userid", Util.userid).commit();
        cause.run();
        Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(d).getTitle().toString());
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitStarted(YhApplication.ActivityList.get(0), a_ActivityLogin_196.class);
        assertNull(app.getSharedPreferences("activity", Context.MODE_PRIVATE).getString("userid", null));
    }

    interface ThrowingRunnable { void run() throws Exception; }

    // ---- forced logout: the same account logs in elsewhere
    @Test
    public void loginElsewhereForcesLogout() throws Exception {
        String id = loggedIn("pw5555");
        XMPPTCPConnection[] other = new XMPPTCPConnection[1];
        forcedLogout("强制退出", () -> other[0] = device(id));
        other[0].disconnect();
        // the login screen as the XMPP listener's exitSystem starts it: the notice dialog, then exit
        a_ActivityLogin_196 login = open(a_ActivityLogin_196.class,
                new Intent(RuntimeEnvironment.getApplication(), a_ActivityLogin_196.class).putExtra("ExitSys", "exit"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View notice = login.getSupportFragmentManager().findFragmentByTag("0").getView();
        assertTrue(((TextView) notice.findViewById(R.id.text_exit_time)).getText().toString().contains("在另一台设备登录"));
        notice.findViewById(R.id.click_exit).performClick();
        assertTrue(login.isFinishing());
    }

    // ---- forced logout: the system notice that the account is banned
    @Test
    public void banNoticeForcesLogout() throws Exception {
        String id = loggedIn("pw6666");
        XMPPTCPConnection system = device("1");
        forcedLogout("封禁退出", () -> ChatManager.getInstanceFor(system).createChat(id + "@" + SmackManager.SERVICE_NAME)
                .sendMessage("封禁：违规发言卍com.android.action.system.notice卍2026-01-01 10:00:00卍系统通知卍a.png"));
        system.disconnect();
    }
}
