package com.net.juyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.uiface.Add_Friend_01168;
import com.net.juyou.redirect.resolverA.uiface.Fragment_AddressList_01168;
import com.net.juyou.redirect.resolverA.uiface.HomeSearchImpl01218;
import com.net.juyou.redirect.resolverC.uiface.Activity_Group_Chat_01165;
import com.net.juyou.redirect.resolverA.uiface.Search_friend_01168;
import com.net.juyou.redirect.resolverA.uiface.Search_friend_01202;
import com.net.juyou.redirect.resolverA.uiface.ShowQrCodeActivity_01202;
import com.net.juyou.redirect.resolverA.uiface.His_Details_01165;
import com.net.juyou.redirect.resolverA.uiface.New_Friend_01168;
import com.net.juyou.redirect.resolverA.uiface.Remark_01168;
import com.net.juyou.redirect.resolverA.uiface.SendMingPianMemberSelected01218;
import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverB.uiface.ContactListActivity_01202;
import com.net.juyou.redirect.resolverB.uiface.ContactListMatchActivity_01202;
import com.net.juyou.redirect.resolverB.util.ContactUtils;
import com.net.juyou.stubs.xmpp.XmppServer;
import com.net.juyou.support.AppTest;
import com.net.juyou.support.Servers;
import com.net.juyou.support.Ui;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Friends: contacts tab, profiles, friend requests, delete, block. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends AppTest {
    static long phones = System.currentTimeMillis() % 90000000L;

    /** Posts one op to the replacement backend the way the app does; answers the reply text. */
    static String call(String path, String... params) {
        return Servers.call(path, params);
    }

    /** A new account with a fresh phone number; answers its id. */
    static String newUser() {
        String phone = "139" + String.format("%08d", ++phones);
        return JSON.parseArray(call("xl?p1=register", phone)).getJSONObject(0).getString("id");
    }

    static void befriend(String a, String b) {
        call("xl?p1=addFriend", a, b, "0");
        call("xl?p1=agreeAddFriend", b, a);
    }

    static JSONArray friendsOf(String id) {
        return JSON.parseArray(call("xl?p1=friendList", id));
    }

    static void as(String id) {
        Util.userid = id;
        Util.nickname = "n" + id;
        Util.headpic = "";
    }

    /** Whether the XMPP server holds messages for the offline user id. */
    static boolean queuedFor(String id) {
        try {
            java.lang.reflect.Field f = XmppServer.class.getDeclaredField("offline");
            f.setAccessible(true);
            return ((java.util.Map<?, ?>) f.get(null)).containsKey(id);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String queued(String id) {
        try {
            java.lang.reflect.Field f = XmppServer.class.getDeclaredField("offline");
            f.setAccessible(true);
            return String.valueOf(((java.util.Map<?, ?>) f.get(null)).get(id));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static His_Details_01165 profile(String id) {
        His_Details_01165 p = Robolectric.buildActivity(His_Details_01165.class,
                new Intent().putExtra("friends_id", id)).setup().get();
        TextView huxin = p.findViewById(R.id.huxin_id);
        Ui.waitFor(() -> huxin.getText().length() > 0);
        return p;
    }

    static Fragment_AddressList_01168 contacts() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment_AddressList_01168 f = new Fragment_AddressList_01168();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    /** A asks B from B's profile; the server keeps the request and B's XMPP login brings the notice. */
    @Test
    public void friendRequestFromProfileReachesTheOtherUser() {
        String a = newUser(), b = newUser();
        as(a);
        assertTrue(SmackManager.getInstance().login(a, a));
        His_Details_01165 p = profile(b);
        p.findViewById(R.id.no_friends).performClick();
        Ui.waitFor(() -> "已发送好友申请".equals(toast()));
        assertTrue(call("xl?p1=newFriend", b).contains("\"user_id\":\"" + a + "\""));
        Ui.waitFor(() -> queuedFor(b)); // A's send thread has handed the notice to the server
        as(b);
        assertTrue(SmackManager.getInstance().login(b, b));
        Ui.waitFor(() -> LitePal.where("fromUser=-2 and toUser=" + b).count(Msg.class) == 1);
    }

    /** B accepts A's pending request from A's profile. */
    @Test
    public void acceptRequestFromProfile() {
        String a = newUser(), b = newUser();
        call("xl?p1=addFriend", a, b, "0");
        as(b);
        His_Details_01165 p = profile(a);
        assertEquals(View.VISIBLE, p.findViewById(R.id.is_allow).getVisibility());
        p.findViewById(R.id.allow_friends).performClick();
        Ui.waitFor(() -> "好友添加成功".equals(toast()));
        assertEquals(a, friendsOf(b).getJSONObject(0).getString("id"));
    }

    /** A friend's profile shows the remark set on the remark screen, and the nickname below it. */
    @Test
    public void profileShowsRemark() {
        String a = newUser(), b = newUser();
        befriend(a, b);
        as(a);
        His_Details_01165 p = profile(b);
        p.findViewById(R.id.runteam_onclick).performClick();
        Intent toRemark = shadowOf(p).getNextStartedActivity();
        Remark_01168 r = Robolectric.buildActivity(Remark_01168.class, toRemark).setup().get();
        ((EditText) r.findViewById(R.id.et_beizhu)).setText("老同学");
        r.findViewById(R.id.baocun).performClick();
        Ui.waitFor(r::isFinishing);
        shadowOf(p).receiveResult(toRemark, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        Ui.waitFor(() -> "老同学".equals(((TextView) p.findViewById(R.id.nickname)).getText().toString()));
        assertTrue(((TextView) p.findViewById(R.id.nickname2)).getText().toString().startsWith("昵称："));
    }

    static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Deleting a friend from the profile's "more" menu ends the friendship on both sides. */
    @Test
    public void deleteFriendFromProfile() {
        String a = newUser(), b = newUser();
        befriend(a, b);
        as(a);
        His_Details_01165 p = profile(b);
        p.findViewById(R.id.gengduo).performClick();
        popup(R.id.is_deletefriend_lin).performClick();
        popup(R.id.submit).performClick();
        Ui.waitFor(() -> "好友删除成功".equals(toast()));
        assertEquals(0, friendsOf(a).size());
        assertEquals(0, friendsOf(b).size());
    }

    /** Deleting from a long press in the contacts tab reloads the list without the friend; the header row ignores it. */
    @Test
    public void deleteFriendFromContacts() {
        String a = newUser(), b = newUser();
        befriend(a, b);
        as(a);
        Fragment_AddressList_01168 f = contacts();
        f.onResume();
        ListView lv = f.getView().findViewById(R.id.listview);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        assertFalse(lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0)); // the header row offers nothing
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 1, 0);
        popup(R.id.queding).performClick();
        popup(R.id.tv_pop_msg_sure).performClick();
        Ui.waitFor(() -> friendsOf(a).isEmpty() && lv.getAdapter().getCount() == 2);
    }

    /** Blocking from the profile stops the other's friend requests; unblocking lets them through again. */
    @Test
    public void blockAndUnblock() {
        String a = newUser(), b = newUser();
        as(a);
        His_Details_01165 p = profile(b);
        p.findViewById(R.id.gengduo).performClick();
        popup(R.id.is_black_lin).performClick();
        popup(R.id.submit).performClick();
        Ui.waitFor(() -> p.findViewById(R.id.blacked).getVisibility() == View.VISIBLE);
        assertTrue(call("xl?p1=addFriend", b, a, "0").contains("\"2\""));
        p.findViewById(R.id.gengduo).performClick();
        popup(R.id.is_black_lin).performClick();
        Ui.waitFor(() -> p.findViewById(R.id.blacked).getVisibility() == View.GONE);
        assertTrue(call("xl?p1=addFriend", b, a, "0").contains("\"1\""));
    }

    /** B accepts A's request from the new-friends list; both are friends. */
    @Test
    public void acceptRequestFromNewFriends() {
        String a = newUser(), b = newUser();
        call("xl?p1=addFriend", a, b, "0");
        as(b);
        New_Friend_01168 nf = Robolectric.buildActivity(New_Friend_01168.class).setup().get();
        ListView lv = nf.findViewById(R.id.lv);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        row.findViewById(R.id.new_friend_accept).performClick();
        Ui.waitFor(() -> "添加成功！".equals(toast()));
        assertEquals(b, friendsOf(a).getJSONObject(0).getString("id"));
        assertEquals(His_Details_01165.class.getName(), shadowOf(nf).getNextStartedActivity().getComponent().getClassName());
    }

    /** The older friend search lists the friends that match the typed text. */
    @Test
    public void olderFriendSearchListsMatchingFriends() {
        String a = newUser(), b = newUser();
        befriend(a, b);
        as(a);
        Search_friend_01168 s = Robolectric.buildActivity(Search_friend_01168.class).setup().get();
        ((EditText) s.findViewById(R.id.hx_id)).setText("100" + b);
        ListView lv = s.findViewById(R.id.lv);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
    }

    /** The contacts tab lists the friends and shows the unread new-friend count. */
    @Test
    public void contactsTabListsFriendsAndNewFriendCount() {
        String a = newUser(), b = newUser();
        befriend(a, b);
        as(a);
        Msg m = new Msg();
        m.setFromUser("-2");
        m.setToUser(a);
        m.setIsReaded("0");
        m.save();
        Fragment_AddressList_01168 f = contacts();
        f.onResume();
        ListView lv = f.getView().findViewById(R.id.listview);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3); // head, friend, footer
        assertEquals("1", ((TextView) f.getView().findViewById(R.id.tv_unread)).getText().toString());
        lv.performItemClick(null, 1, 0);
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(b, next.getStringExtra("friends_id"));
        int[] rows = {R.id.search_img, R.id.re_chatroom, R.id.publicservice, R.id.contact_me_item, R.id.re_newfriends};
        Class<?>[] screens = {HomeSearchImpl01218.class, Add_Friend_01168.class, ContactListMatchActivity_01202.class,
                Activity_Group_Chat_01165.class, New_Friend_01168.class};
        for (int i = 0; i < rows.length; i++) {
            f.getView().findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
        }
        Ui.waitFor(() -> f.getView().findViewById(R.id.tv_unread).getVisibility() == View.GONE); // opening new friends reads them
    }

    /** The device's contacts provider, holding the contacts a test puts there ({id, number, name}). */
    public static class Contacts extends ContentProvider {
        static final List<String[]> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String[] r : rows) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++)
                    row[i] = projection[i].equals(Phone.CONTACT_ID) ? r[0] : projection[i].equals(Phone.NUMBER) ? r[1] : r[2];
                c.addRow(row);
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Puts these contacts ({id, number, name}) on the device and lets the app read them. */
    static void deviceContacts(String[]... rows) {
        Contacts.rows.clear();
        Contacts.rows.addAll(Arrays.asList(rows));
        ContactUtils.contactList = null;
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    static String phoneOf(String id) {
        return JSON.parseArray(call("xl?p1=personalInformation", id)).getJSONObject(0).getString("phone");
    }

    /** Picking phone contacts shows the send bar, and sending opens the SMS app to them with the invitation text. */
    @Test
    public void invitePhoneContactsBySms() {
        as(newUser());
        deviceContacts(new String[] {"1", "13811112222", "老王"}, new String[] {"2", "13833334444", "小李"});
        ContactListActivity_01202 screen = Robolectric.buildActivity(ContactListActivity_01202.class).setup().get();
        ListView lv = screen.findViewById(R.id.lv_contact_list_list);
        Ui.waitFor(() -> { // the list shows 500 ms after the contacts are read
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return lv.getAdapter() != null && lv.getAdapter().getCount() == 2;
        });
        View send = screen.findViewById(R.id.rl_contact_list_selected);
        assertEquals(View.GONE, send.getVisibility()); // nobody picked yet: nothing to send
        for (int i = 0; i < 2; i++) lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertTrue(sms.getDataString(), sms.getDataString().matches("smsto:(13811112222,13833334444|13833334444,13811112222)"));
        assertEquals(Util.smsbody, sms.getStringExtra("sms_body"));
    }

    /** A phone contact who is registered is listed with the contact's name and can be asked from the row. */
    @Test
    public void matchPhoneContactsAndAdd() {
        String a = newUser(), b = newUser();
        as(a);
        deviceContacts(new String[] {"1", phoneOf(b), "老王"}, new String[] {"2", "13000000001", "没注册"});
        ContactListMatchActivity_01202 screen = Robolectric.buildActivity(ContactListMatchActivity_01202.class).setup().get();
        ListView lv = screen.findViewById(R.id.lv_contact_list_list);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("手机通讯录: 老王", ((TextView) row.findViewById(R.id.tv_layout_contactlist_item_real_name)).getText().toString());
        row.findViewById(R.id.tv_layout_contactlist_item_add).performClick();
        Ui.waitFor(() -> "发送成功！".equals(toast()));
        assertTrue(call("xl?p1=newFriend", b).contains("\"user_id\":\"" + a + "\""));
    }

    /** "send card" on a friend's profile picks another friend and sends that card to the friend over XMPP. */
    @Test
    public void sendFriendsCardFromProfile() {
        String a = newUser(), b = newUser(), c = newUser();
        befriend(a, b);
        befriend(a, c);
        as(a);
        assertTrue(SmackManager.getInstance().login(a, a));
        His_Details_01165 p = profile(b);
        p.findViewById(R.id.gengduo).performClick();
        popup(R.id.send_name_lin).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        SendMingPianMemberSelected01218 picker = Robolectric.buildActivity(SendMingPianMemberSelected01218.class, pick.intent).setup().get();
        ListView lv = picker.findViewById(R.id.listview);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        int row = c.equals(((User) lv.getAdapter().getItem(0)).getId()) ? 0 : 1;
        lv.performItemClick(null, row, row);
        assertTrue(picker.isFinishing());
        shadowOf(p).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Ui.waitFor(() -> queuedFor(b));
        assertTrue(queued(b).contains(c));
    }

    /** The add-friend hub's rows open search, phone contacts, contact matching and my own QR card. */
    @Test
    public void addFriendHubOpensItsScreens() {
        String a = newUser();
        as(a);
        Add_Friend_01168 hub = Robolectric.buildActivity(Add_Friend_01168.class).setup().get();
        int[] rows = {R.id.rl1, R.id.ll_mobile, R.id.address_list, R.id.rl_add_friend_my_qrcode};
        Class<?>[] screens = {Search_friend_01202.class, ContactListActivity_01202.class,
                ContactListMatchActivity_01202.class, ShowQrCodeActivity_01202.class};
        Intent next = null;
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            next = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        assertEquals(a, next.getStringExtra("target_id"));
    }
}
