package com.net.juyou;

import static com.net.juyou.FriendsTest.as;
import static com.net.juyou.FriendsTest.call;
import static com.net.juyou.FriendsTest.newUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.uiface.Add_Friend_01168;
import com.net.juyou.redirect.resolverA.uiface.Bianji_erweima_01168;
import com.net.juyou.redirect.resolverA.uiface.GroupChatRecordSearch01218;
import com.net.juyou.redirect.resolverA.uiface.GroupMemberChatRecord01218;
import com.net.juyou.redirect.resolverA.uiface.GroupSearchChatRecordByDate01218;
import com.net.juyou.redirect.resolverA.uiface.GroupSearchGroupMember01218;
import com.net.juyou.redirect.resolverA.uiface.GroupSearchPicADoc01218;
import com.net.juyou.redirect.resolverA.uiface.His_Details_01165;
import com.net.juyou.redirect.resolverA.uiface.HomeSearchImpl01218;
import com.net.juyou.redirect.resolverA.uiface.Search_friend_01202;
import com.net.juyou.redirect.resolverA.uiface.ShowQrCodeActivity_01202;
import com.net.juyou.redirect.resolverA.uiface.a_Fragment_Wode_01196;
import com.net.juyou.redirect.resolverB.uiface.Activity_ChatInvite_01165;
import com.net.juyou.redirect.resolverD.uiface.CaptureActivity_01202;
import com.net.juyou.support.AppTest;
import com.net.juyou.support.Ui;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Search and QR codes: home search, find by phone/ID, group-history searches, QR cards, scanning. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndQrTest extends AppTest {
    /** The image a screen shows in v, once loaded, as NV21 luminance (a camera preview frame); size gets its width and height. */
    static byte[] frame(ImageView v, int[] size) {
        Ui.waitFor(() -> v.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int w = size[0] = shown.getWidth(), h = size[1] = shown.getHeight();
        int[] px = new int[w * h];
        shown.getPixels(px, 0, w, 0, 0, w, h);
        byte[] y = new byte[w * h * 3 / 2];
        for (int i = 0; i < w * h; i++) y[i] = (byte) (px[i] & 0xff);
        return y;
    }

    /** The luminance frame y of size[0] x size[1] turned a quarter round; size is swapped to match. */
    static byte[] turned(byte[] y, int[] size) {
        int w = size[0], h = size[1];
        byte[] r = new byte[y.length];
        for (int j = 0; j < h; j++) for (int i = 0; i < w; i++) r[i * h + (h - 1 - j)] = y[j * w + i];
        size[0] = h;
        size[1] = w;
        return r;
    }

    /** The text of the QR code a screen shows in v. */
    static String shownCode(ImageView v) {
        int[] size = new int[2];
        byte[] y = frame(v, size);
        String text = null;
        for (int turn = 0; turn < 4 && text == null; turn++, y = turned(y, size)) text = new CaptureActivity_01202().decode(y, size[0], size[1]);
        return text;
    }

    /** Opens the user's QR card and answers its QR image view. */
    static ImageView myQrCard(String id) {
        as(id);
        Util.by_qr = "0";
        return qrCard(new Intent().putExtra("target_id", id).putExtra("target_photo", "a.png").putExtra("target_nickname", "me"));
    }

    static ImageView qrCard(Intent intent) {
        return Robolectric.buildActivity(ShowQrCodeActivity_01202.class, intent).setup().get().findViewById(R.id.iv_show_qr_code_qrcode);
    }

    /** My QR card shows the server's QR image, which holds my md5 id. */
    @Test
    public void myQrCardShowsMyCode() {
        String a = newUser();
        String text = shownCode(myQrCard(a));
        String md5 = JSON.parseArray(call("xl?p1=personalInformation", a)).getJSONObject(0).getString("md5_huxin_id");
        assertTrue(text, text.endsWith("?" + md5));
    }

    /** Points the scanner that from opened at the QR image in card and hands its result back to from. */
    static void scan(Activity from, ImageView card) {
        Intent toScanner = shadowOf(from).getNextStartedActivityForResult().intent;
        CaptureActivity_01202 scanner = Robolectric.buildActivity(CaptureActivity_01202.class, toScanner).setup().get();
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        int[] size = new int[2];
        byte[] y = frame(card, size);
        Camera.Parameters p = camera.getParameters();
        // a held camera sees the card from several sides; ZXing misses a few codes from one side alone
        for (int turn = 0; turn < 4 && !scanner.isFinishing(); turn++, y = turned(y, size)) {
            p.setPreviewSize(size[0], size[1]);
            camera.setParameters(p);
            shadowOf(camera).invokePreviewCallback(y);
        }
        assertTrue(scanner.isFinishing());
        shadowOf(from).receiveResult(toScanner, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Scanning a group's QR card from the "me" tab opens its invitation; joining makes me a member who gets its messages. */
    @Test
    public void scanningAGroupCardJoinsTheGroup() {
        String[] g = GroupsTest.group(); // [group, owner a (logged in), b, c]
        ImageView card = qrCard(new Intent().putExtra("target_id", g[0]).putExtra("is_group", "1")
                .putExtra("target_photo", "g.png").putExtra("target_nickname", "群"));
        String d = GroupsTest.user();
        GroupsTest.login(d);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a_Fragment_Wode_01196 me = new a_Fragment_Wode_01196();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        shadowOf(host).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        me.getView().findViewById(R.id.saoyisao).performClick();
        scan(host, card);
        shadowOf(host).getNextStartedActivity(); // the scanner, started through the fragment, is listed here too
        Ui.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent toInvite = shadowOf(host).getNextStartedActivity();
        assertEquals("3", toInvite.getStringExtra("group_num"));
        Activity_ChatInvite_01165 invite = Robolectric.buildActivity(Activity_ChatInvite_01165.class, toInvite).setup().get();
        invite.findViewById(R.id.group_submit).performClick();
        GroupsMoreTest.pop(R.id.queding_copy).performClick();
        Ui.waitFor(() -> GroupsMoreTest.row(g[0], d) != null);
        me.getView().findViewById(R.id.saoyisao).performClick(); // as a member, the card opens the group's chat
        scan(host, card);
        shadowOf(host).getNextStartedActivity();
        Ui.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(toInvite.getStringExtra("group_name"), shadowOf(host).getNextStartedActivity().getStringExtra("nickname"));
        GroupsTest.login(g[1]);
        GroupsTest.say(g[0], "welcome");
        GroupsTest.login(d);
        Ui.waitFor(() -> GroupsTest.got(d, g[0], "welcome"));
    }

    /** Scanning a user's QR card from the add-friend hub opens that user's profile. */
    @Test
    public void scanningAQrCardOpensTheProfile() {
        String a = newUser(), b = newUser();
        ImageView card = myQrCard(b);
        as(a);
        ActivityController<Add_Friend_01168> hub = Robolectric.buildActivity(Add_Friend_01168.class).setup();
        shadowOf(hub.get()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        hub.get().findViewById(R.id.scan).performClick();
        scan(hub.get(), card);
        Intent toProfile = shadowOf(hub.get()).getNextStartedActivity();
        His_Details_01165 profile = Robolectric.buildActivity(His_Details_01165.class, toProfile).setup().get();
        TextView huxin = profile.findViewById(R.id.huxin_id);
        Ui.waitFor(() -> huxin.getText().length() > 0);
        assertEquals("100" + b, huxin.getText().toString());
    }

    static Search_friend_01202 searchPhone(String phone) {
        Search_friend_01202 search = Robolectric.buildActivity(Search_friend_01202.class).setup().get();
        ((EditText) search.findViewById(R.id.hx_id)).setText(phone);
        search.findViewById(R.id.lin_phone).performClick();
        return search;
    }

    /** A registered phone found from the search screen opens that user's profile. */
    @Test
    public void findUserByPhoneOpensProfile() {
        String a = newUser(), b = newUser();
        as(a);
        String phone = JSON.parseArray(call("xl?p1=personalInformation", b)).getJSONObject(0).getString("phone");
        Search_friend_01202 search = searchPhone(phone);
        Ui.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(b, shadowOf(search).getNextStartedActivity().getStringExtra("friends_id"));
    }

    /** A phone nobody registered shows the app's "no such user" message. */
    @Test
    public void unknownPhoneShowsNoSuchUser() {
        as(newUser());
        searchPhone("13012345678");
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        TextView text = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_msg_text);
        assertEquals("该用户不存在", text.getText().toString());
    }

    /** Home search finds a friend (server) and a saved group conversation (local store) and opens their chats; a stranger by default ID opens the profile. */
    @Test
    public void homeSearchFindsFriendAndGroup() {
        String a = newUser(), b = newUser();
        FriendsTest.befriend(a, b);
        as(a);
        String nick = JSON.parseArray(call("xl?p1=personalInformation", b)).getJSONObject(0).getString("nickname");
        Session group = new Session();
        group.setMessage_id(a);
        group.setIs_group("1");
        group.setFrom("g" + a);
        group.setName(nick + "的群");
        group.setHeadpic("g.png");
        group.save();
        HomeSearchImpl01218 search = Robolectric.buildActivity(HomeSearchImpl01218.class).setup().get();
        Ui.waitFor(() -> ReflectionHelpers.getField(search, "list") != null); // my friends, loaded as the screen opens
        ((EditText) search.findViewById(R.id.searchEditText)).setText(nick);
        TextView friend = search.findViewById(R.id.contactOneName);
        Ui.waitFor(() -> nick.equals(friend.getText().toString()));
        assertEquals(nick + "的群", ((TextView) search.findViewById(R.id.groupOneName)).getText().toString());
        search.findViewById(R.id.linearLayoutContactOne).performClick();
        assertEquals(b, shadowOf(search).getNextStartedActivity().getStringExtra("id"));
        search.findViewById(R.id.linearLayoutGroupOne).performClick();
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals("g" + a, chat.getStringExtra("id"));
        assertEquals("1", chat.getStringExtra("is_group"));
        String c = newUser(); // a stranger, found by the ID the backend gave
        ((EditText) search.findViewById(R.id.searchEditText)).setText(JSON.parseArray(call("xl?p1=personalInformation", c)).getJSONObject(0).getString("huxin_id"));
        search.findViewById(R.id.internetSearchLinearLayout).performClick();
        Ui.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(c, shadowOf(search).getNextStartedActivity().getStringExtra("friends_id"));
    }

    /** A group's QR card shows the server's QR image holding the group id, valid for two hours. */
    @Test
    public void groupQrCardShowsGroupCode() {
        String a = newUser(), b = newUser();
        as(a);
        String group = JSON.parseObject(call("xl?p1=createGroupChat", a + "," + b)).getString("id");
        ImageView card = qrCard(new Intent().putExtra("target_id", group).putExtra("is_group", "1")
                .putExtra("target_photo", "g.png").putExtra("target_nickname", "群"));
        assertTrue(shownCode(card).endsWith("&" + group));
    }

    static void groupMsg(String group, String from, String type, String content, String date) {
        GroupMsg m = new GroupMsg();
        m.setGroupId(group);
        m.setGroupfrom(from);
        m.setGrouptype(type);
        m.setGroupContent(content);
        m.setGroupDate(date);
        m.setGroupNickname("n" + from);
        m.save();
    }

    static RecyclerView records(Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    /** A keyword finds the group's stored messages holding it; a result opens the group chat. */
    @Test
    public void searchGroupHistoryByKeyword() {
        String group = "k4" + newUser();
        groupMsg(group, "u1", "chat_text", "明天去爬山", "2026-01-02 10:00:00");
        groupMsg(group, "u2", "chat_text", "好的", "2026-01-02 10:01:00");
        groupMsg("other" + group, "u1", "chat_text", "爬山吗", "2026-01-02 10:00:00");
        GroupChatRecordSearch01218 screen = Robolectric.buildActivity(GroupChatRecordSearch01218.class,
                new Intent().putExtra("GroupId", group)).setup().get();
        ((EditText) screen.findViewById(R.id.group_search_edit_text)).setText("爬山");
        RecyclerView rv = records(screen);
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals("1", chat.getStringExtra("is_group"));
        assertEquals(group, chat.getStringExtra("id"));
        ((EditText) screen.findViewById(R.id.group_search_edit_text)).setText("没有这句");
        assertEquals(View.GONE, rv.getVisibility());
    }

    /** The red-packet and link categories each list their own messages under their header; cancel first closes the category. */
    @Test
    public void groupHistoryCategories() {
        String group = "k4c" + newUser();
        groupMsg(group, "u1", "chat_text", "红包", "2026-01-02 10:00:00");
        groupMsg(group, "u1", "chat_text", "链接", "2026-01-02 10:01:00");
        groupMsg(group, "u1", "redPacket", "7", "2026-01-02 10:02:00");
        groupMsg(group, "u1", "invite_join_group", "邀请你加入群聊", "2026-01-02 10:03:00");
        GroupChatRecordSearch01218 screen = Robolectric.buildActivity(GroupChatRecordSearch01218.class,
                new Intent().putExtra("GroupId", group)).setup().get();
        screen.findViewById(R.id.search_group_red_envelope).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.red_link_text).getVisibility());
        assertEquals(1, records(screen).getAdapter().getItemCount());
        screen.findViewById(R.id.cancel_exit).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.recyclerView).getVisibility());
        assertTrue(!screen.isFinishing());
        screen.findViewById(R.id.search_group_link).performClick();
        assertEquals(1, records(screen).getAdapter().getItemCount());
    }

    static List<View> dayViews(View v, List<View> out) {
        if (v.getClass().getSimpleName().equals("DayView")) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dayViews(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static View day(Activity screen, CalendarDay date) {
        for (View v : dayViews(screen.getWindow().getDecorView(), new ArrayList<>()))
            if (date.equals(ReflectionHelpers.callInstanceMethod(v, "getDate"))) return v;
        throw new AssertionError("no day " + date);
    }

    /** In the calendar only days with group messages can be picked; picking one opens the group chat. */
    @Test
    public void groupHistoryByDate() {
        String group = "k5" + newUser();
        Calendar now = Calendar.getInstance();
        groupMsg(group, "u1", "chat_text", "早", String.format("%tY-%<tm-15 09:00:00", now));
        GroupSearchChatRecordByDate01218 screen = Robolectric.buildActivity(GroupSearchChatRecordByDate01218.class,
                new Intent().putExtra("GroupId", group)).setup().get();
        CalendarDay y = CalendarDay.from(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 15);
        CalendarDay n = CalendarDay.from(now.get(Calendar.YEAR), now.get(Calendar.MONTH), 16);
        assertTrue(day(screen, y).isEnabled());
        assertTrue(!day(screen, n).isEnabled());
        day(screen, y).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals("1", chat.getStringExtra("is_group"));
        assertEquals(group, chat.getStringExtra("id"));
    }

    /** Picking a member of the group (server list) shows that member's messages in the group. */
    @Test
    public void groupHistoryByMember() {
        String a = newUser(), b = newUser();
        as(a);
        String group = JSON.parseObject(call("xl?p1=createGroupChat", a + "," + b)).getString("id");
        groupMsg(group, b, "chat_text", "一", "2026-01-02 10:00:00");
        groupMsg(group, b, "chat_text", "二", "2026-01-02 10:01:00");
        groupMsg(group, a, "chat_text", "三", "2026-01-02 10:02:00");
        GroupSearchGroupMember01218 members = Robolectric.buildActivity(GroupSearchGroupMember01218.class,
                new Intent().putExtra("GroupId", group)).setup().get();
        ListView lv = members.findViewById(R.id.lv_contact_list_list);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        lv.performItemClick(null, 1, 1); // my own row comes first, then b
        Intent next = shadowOf(members).getNextStartedActivity();
        GroupMemberChatRecord01218 record = Robolectric.buildActivity(GroupMemberChatRecord01218.class, next).setup().get();
        assertEquals(2, ((RecyclerView) record.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** The group's images and videos are listed by month, newest month first, each under a header row. */
    @Test
    public void groupImagesByMonth() {
        String group = "k7" + newUser();
        groupMsg(group, "u1", "msg_type_imgUrl", "a.jpg", "2026-01-02 10:00:00"); // the types MessageUtil stores group media under
        groupMsg(group, "u1", "msg_type_video", "b.mp4", "2026-01-05 10:00:00");
        groupMsg(group, "u1", "msg_type_imgUrl", "c.jpg", "2026-02-01 10:00:00");
        groupMsg(group, "u1", "chat_text", "d", "2026-02-01 10:00:00");
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupSearchPicADoc01218.openActivity(from, GroupSearchPicADoc01218.PIC_VIDEO, group);
        GroupSearchPicADoc01218 screen = Robolectric.buildActivity(GroupSearchPicADoc01218.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView rv = screen.findViewById(R.id.recyclerView);
        Ui.waitFor(() -> rv.getAdapter() != null);
        assertEquals(5, rv.getAdapter().getItemCount());
        screen.findViewById(R.id.doc_line_text).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.document_visibility).getVisibility());
    }

    /** The older QR card screen shows my QR code from my profile's QR image name. */
    @Test
    public void olderQrCardShowsMyCode() {
        String a = newUser();
        as(a);
        Bianji_erweima_01168 card = Robolectric.buildActivity(Bianji_erweima_01168.class).setup().get();
        String md5 = JSON.parseArray(call("xl?p1=personalInformation", a)).getJSONObject(0).getString("md5_huxin_id");
        assertTrue(shownCode(card.findViewById(R.id.erweima)).endsWith("?" + md5));
    }
}
