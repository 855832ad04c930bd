package com.net.juyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.core.UsersManage_01168;
import com.net.juyou.redirect.resolverA.core.UsersManage_A01165;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import com.net.juyou.redirect.resolverA.openfire.im.IMManager;
import com.net.juyou.redirect.resolverA.uiface.DiscoveryActivity01218;
import com.net.juyou.redirect.resolverA.uiface.MyCollection01218;
import com.net.juyou.redirect.resolverA.uiface.PengyouquanActivityFragmet_01066;
import com.net.juyou.redirect.resolverA.uiface.Personal_details_01168;
import com.net.juyou.redirect.resolverA.uiface.a_ActivityLingqian_01196;
import com.net.juyou.redirect.resolverA.uiface.a_ActivityMyqianbao_01196;
import com.net.juyou.redirect.resolverA.uiface.a_ActivityShezhi_01196;
import com.net.juyou.redirect.resolverA.uiface.a_huiyuan_01168;
import com.net.juyou.redirect.resolverB.uiface.WebActivity_01202;
import com.net.juyou.redirect.resolverD.uiface.CaptureActivity_01202;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.net.juyou.redirect.resolverA.uiface.Fragment_AddressList_01168;
import com.net.juyou.redirect.resolverA.uiface.a_Fragment_Wode_01196;
import com.net.juyou.redirect.resolverA.uiface.a_Fragment_duihua_01196;
import com.net.juyou.redirect.resolverA.uiface.a_Fragment_xianliao_196;
import com.net.juyou.support.AppTest;
import com.net.juyou.support.Servers;
import com.net.juyou.support.Ui;

import java.util.ArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Launcher routing for a saved user, the bottom-tab home, its chats tab and its "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {
    @After
    public void logout() {
        SmackManager.getInstance().logout();
    }

    private static String register(String phone) throws Exception {
        return new UsersManage_A01165().registere(new String[]{phone}).get(0).getId();
    }

    static a_Fragment_xianliao_196 home(String uid) {
        Util.userid = uid;
        return Robolectric.buildActivity(a_Fragment_xianliao_196.class).setup().get();
    }

    private static Fragment shown(a_Fragment_xianliao_196 home) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment visible = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("two tabs shown", visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void launcherWithSavedUserOpensHomeAndLoadsFriends() throws Exception {
        String friendPhone = LoginAndProfileTest.phone();
        String me = register(LoginAndProfileTest.phone()), friend = register(friendPhone);
        new UsersManage_01168().agreeAddFriend(new String[]{me, friend});
        RuntimeEnvironment.getApplication().getSharedPreferences("activity", Context.MODE_PRIVATE).edit()
                .putString("userid", me).commit();
        com.net.juyou.redirect.resolverA.openfire.util.Util.mFriendListnew = new ArrayList<>();

        Intent next = StartUpTest.routeFromLauncher();
        assertEquals(a_Fragment_xianliao_196.class.getName(), next.getComponent().getClassName());
        assertEquals(me, Util.userid);
        Ui.waitFor(() -> !com.net.juyou.redirect.resolverA.openfire.util.Util.mFriendListnew.isEmpty());
        assertEquals(friendPhone, com.net.juyou.redirect.resolverA.openfire.util.Util.mFriendListnew.get(0).getPhone());
    }

    @Test
    public void homeSwitchesTabsAndExitsOnDoubleBack() {
        a_Fragment_xianliao_196 home = home("20001");
        assertTrue(shown(home) instanceof a_Fragment_duihua_01196);
        home.findViewById(R.id.tongxunlu).performClick();
        assertTrue(shown(home) instanceof Fragment_AddressList_01168);
        home.findViewById(R.id.wode).performClick();
        assertTrue(shown(home) instanceof a_Fragment_Wode_01196);
        home.findViewById(R.id.duihua).performClick();
        assertTrue(shown(home) instanceof a_Fragment_duihua_01196);
        assertEquals(3, home.getSupportFragmentManager().getFragments().size());

        home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            throw new AssertionError("the second back press did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
    }

    private static void session(String me, String from, String stick, String time, int unread) {
        Session s = new Session();
        s.setFrom(from);
        s.setTo(me);
        s.setMessage_id(me);
        s.setIs_group("0");
        s.setName("name" + from);
        s.setHeadpic("head" + from + ".png");
        s.setContent("hello " + from);
        s.setStick(stick);
        s.setTime(time);
        s.setUserUnread(unread);
        s.save();
    }

    @Test
    public void chatsTabListsSessionsPinnedFirstAndOpensChat() {
        String me = "30001";
        session(me, "30002", "0", "2024-05-02 10:00:00", 2);
        session(me, "30003", "1", "2024-05-01 10:00:00", 0);
        session("30009", "30004", "1", "2024-05-03 10:00:00", 0); // another user's row
        a_Fragment_xianliao_196 home = home(me);
        ListView list = home.findViewById(R.id.lv_news);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("30003", ((Session) list.getAdapter().getItem(0)).getFrom());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_noread)).getText().toString());
        assertEquals("name30002", ((TextView) row.findViewById(R.id.user_name)).getText().toString());

        list.performItemClick(row, 1, 1);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity_KF_01196.class.getName(), chat.getComponent().getClassName());
        assertEquals("30002", chat.getStringExtra("id"));
        assertEquals("name30002", chat.getStringExtra("nickname"));
        assertEquals("head30002.png", chat.getStringExtra("photo"));
        assertEquals("0", chat.getStringExtra("is_group"));
        assertEquals(0, LitePal.where("message_id = ? and from = ?", me, "30002").findFirst(Session.class).getUserUnread());
    }

    @Test
    public void messageOverXmppShowsAsRowWithUnreadCount() throws Exception {
        String me = "30100";
        a_Fragment_xianliao_196 home = home(me);
        Ui.waitFor(() -> IMManager.getInstance().isLogin()
                && SmackManager.getInstance().getConnection().getUser().startsWith(me + "@"));
        ListView list = home.findViewById(R.id.lv_news);
        assertEquals(0, list.getAdapter().getCount());

        XMPPTCPConnection bob = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost("127.0.0.1").setPort(Servers.xmppPort).setServiceName(SmackManager.SERVICE_NAME)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        bob.connect();
        bob.login("30101", "30101", "bob");
        Chat chat = ChatManager.getInstanceFor(bob).createChat(me + "@" + SmackManager.SERVICE_NAME, null);
        chat.sendMessage("hi卍chat_text卍2024-05-05 10:00:00卍Bob卍bob.png");
        chat.sendMessage("again卍chat_text卍2024-05-05 10:01:00卍Bob卍bob.png");
        Ui.waitFor(() -> list.getAdapter().getCount() == 1
                && ((Session) list.getAdapter().getItem(0)).getUserUnread() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        assertEquals("again", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_noread)).getText().toString());
        bob.disconnect();
    }

    @Test
    public void meTabShowsProfileAndOpensItsScreens() throws Exception {
        String phone = LoginAndProfileTest.phone();
        String me = register(phone);
        a_Fragment_xianliao_196 home = home(me);
        home.findViewById(R.id.wode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView nickname = home.findViewById(R.id.user_nickname);
        Ui.waitFor(() -> nickname.getText().length() > 0);
        assertEquals("用户" + phone.substring(7), nickname.getText().toString());
        assertEquals("100" + me, ((TextView) home.findViewById(R.id.huxin_id)).getText().toString());
        assertEquals("nim_avatar_default.png", Util.headpic);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Object[][] rows = {{R.id.lingqian, a_ActivityLingqian_01196.class}, {R.id.yunlingqian, a_ActivityMyqianbao_01196.class},
                {R.id.pengyouquan, PengyouquanActivityFragmet_01066.class}, {R.id.shoucang, MyCollection01218.class},
                {R.id.saoyisao, CaptureActivity_01202.class}, {R.id.vip, a_huiyuan_01168.class},
                {R.id.juyoukefu, ChatActivity_KF_01196.class}, {R.id.bangzhu, WebActivity_01202.class},
                {R.id.click_discovery, DiscoveryActivity01218.class}, {R.id.shezhi, a_ActivityShezhi_01196.class},
                {R.id.lin_yi, Personal_details_01168.class}};
        for (Object[] r : rows) {
            home.findViewById((Integer) r[0]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) r[1]).getName(), next.getComponent().getClassName());
        }
    }
}
