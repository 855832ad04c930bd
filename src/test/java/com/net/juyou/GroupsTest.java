package com.net.juyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.net.juyou.redirect.resolverA.uiface.Group_gonggao1_01168;
import com.net.juyou.redirect.resolverA.uiface.Group_gonggao2_01168;
import com.net.juyou.redirect.resolverB.uiface.GroupDetailActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.net.juyou.redirect.resolverA.uiface.Group_name_01168;
import com.net.juyou.redirect.resolverB.uiface.SelectFriendsActivity;

import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverB.uiface.ContactListGroupActivity_01202;
import com.net.juyou.stubs.xmpp.XmppServer;
import com.net.juyou.support.AppTest;
import com.net.juyou.support.Servers;
import com.net.juyou.support.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Groups: made over XMPP, read and changed over HTTP, both servers sharing one group store. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends AppTest {
    static int phones = (int) (System.nanoTime() % 100000);

    /** One backend op as the app's OkHttp sends it; answers the body. */
    static String op(String servlet, String name, String... params) {
        return Servers.call(servlet + "?p1=" + name, params);
    }

    /** A new account; answers its id. */
    static String user() {
        String json = op("xl", "register", "139" + String.format("%08d", phones++));
        return com.alibaba.fastjson.JSON.parseArray(json).getJSONObject(0).getString("id");
    }

    static void friends(String a, String b) {
        op("xl", "addFriend", a, b, "1");
        op("xl", "agreeAddFriend", b, a);
    }

    /** Makes uid the app's user, logged in to the XMPP server (its stored IQs and messages arrive). */
    static void login(String uid) {
        Util.userid = uid;
        Util.nickname = "n" + uid;
        Util.headpic = "h.png";
        Ui.waitFor(() -> SmackManager.getInstance().login(uid, uid));
    }

    static Session session(String uid, String groupId) {
        return LitePal.where("is_group='1' and to=? and message_id=?", groupId, uid).findFirst(Session.class);
    }

    /** A creates a group with B and C from the picker; answers [groupId, a, b, c]. */
    static String[] group() {
        String a = user(), b = user(), c = user();
        friends(a, b);
        friends(a, c);
        login(a);
        int before = XmppServer.groups().size();
        Intent in = new Intent().putExtra("groupid", "0").putExtra("otherid", b);
        ContactListGroupActivity_01202 pick = Robolectric.buildActivity(ContactListGroupActivity_01202.class, in).setup().get();
        ListView lv = pick.findViewById(R.id.lv_contact_list_list);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        int row = ((com.net.juyou.redirect.resolverA.getset.Member_01168) lv.getAdapter().getItem(0)).getUser_id().equals(c) ? 0 : 1;
        // the confirm bar shows only once someone is picked: with nobody picked there is nothing to confirm
        assertEquals(android.view.View.GONE, pick.findViewById(R.id.rl_contact_list_selected).getVisibility());
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        assertEquals(android.view.View.VISIBLE, pick.findViewById(R.id.rl_contact_list_selected).getVisibility());
        pick.findViewById(R.id.rl_contact_list_selected).performClick();
        Ui.waitFor(() -> XmppServer.groups().size() > before);
        String gid = null;
        for (XmppServer.Group g : XmppServer.groups().values()) if (g.owner.equals(a)) gid = g.id;
        String id = gid;
        Ui.waitFor(() -> session(a, id) != null);
        return new String[]{gid, a, b, c};
    }

    @Test
    public void createGroupEachMemberSeesIt() {
        String[] g = group();
        assertEquals(3, com.alibaba.fastjson.JSON.parseArray(op("xl", "showGroupMembers", g[1], g[0])).size());
        login(g[3]);
        Ui.waitFor(() -> session(g[3], g[0]) != null);
        assertEquals(session(g[1], g[0]).getName(), session(g[3], g[0]).getName());
    }

    /** The current user writes text in the group's chat screen. */
    static void say(String gid, String text) {
        Intent in = new Intent().putExtra("id", gid).putExtra("is_group", "1").putExtra("nickname", "g").putExtra("photo", "");
        ChatActivity_KF_01196 chat = Robolectric.buildActivity(ChatActivity_KF_01196.class, in).setup().get();
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText(text);
        chat.findViewById(R.id.tv_chat_send).performClick();
        long end = System.currentTimeMillis() + 1500; // the send runs on MessageUtil's executor: let it reach the server
        Ui.waitFor(() -> System.currentTimeMillis() > end);
    }

    static boolean got(String uid, String gid, String text) {
        return LitePal.where("groupId=? and groupUserId=? and groupContent like ?", gid, uid, "%" + text + "%").count(GroupMsg.class) > 0;
    }

    @Test
    public void groupMessageReachesMembers() {
        String[] g = group();
        say(g[0], "hello group");
        login(g[2]);
        Ui.waitFor(() -> got(g[2], g[0], "hello group"));
    }

    @Test
    public void ownGroupMessageIsRecalledAndOthersOfThatSecondStay() {
        String[] g = group();
        Intent in = new Intent().putExtra("id", g[0]).putExtra("is_group", "1").putExtra("nickname", "g").putExtra("photo", "");
        ChatActivity_KF_01196 chat = Robolectric.buildActivity(ChatActivity_KF_01196.class, in).setup().get();
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("发错了");
        chat.findViewById(R.id.tv_chat_send).performClick();
        GroupMsg mine = LitePal.where("groupId=? and groupContent=?", g[0], "发错了").findFirst(GroupMsg.class);
        GroupMsg other = new GroupMsg(); // another member's message of the same second
        other.setGroupId(g[0]);
        other.setGroupUserId(g[1]);
        other.setGroupfrom(g[2]);
        other.setGroupisComing("0");
        other.setGroupDate(mine.getGroupDate());
        other.setGrouptype("chat_text");
        other.setGroupContent("同一秒的话");
        other.save();
        ListView lv = chat.findViewById(R.id.lv_chat);
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).findViewById(R.id.chatto_content).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(menu.getListView().getCount() - 1);
        assertEquals(0, LitePal.where("groupContent = ?", "发错了").count(GroupMsg.class));
        assertEquals(1, LitePal.where("groupContent = ?", "同一秒的话").count(GroupMsg.class));
    }

    @Test
    public void removedMemberGetsNoMoreMessages() {
        String[] g = group();
        Intent in = new Intent().putExtra("group_id", g[0]).putExtra("group_type", "member_del");
        SelectFriendsActivity sel = Robolectric.buildActivity(SelectFriendsActivity.class, in).setup().get();
        ListView lv = sel.findViewById(R.id.dis_friendlistview);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        int row = ((User) lv.getAdapter().getItem(0)).getId().equals(g[3]) ? 0 : 1;
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        sel.findViewById(R.id.mHeadRightText).performClick();
        Ui.waitFor(() -> JSON.parseArray(op("xl", "showGroupMembers", g[1], g[0])).size() == 2);
        say(g[0], "after removal");
        login(g[3]);
        Ui.waitFor(() -> got(g[3], g[0], "移出"));
        login(g[2]);
        Ui.waitFor(() -> got(g[2], g[0], "after removal"));
        assertFalse(got(g[3], g[0], "after removal"));
    }

    @Test
    public void renameReachesMembers() {
        String[] g = group();
        login(g[2]); // B has the group in the chats tab before it is renamed
        Ui.waitFor(() -> session(g[2], g[0]) != null);
        login(g[1]);
        java.util.concurrent.atomic.AtomicBoolean told = new java.util.concurrent.atomic.AtomicBoolean();
        java.util.function.Consumer<XmppServer.Group> was = XmppServer.changed;
        XmppServer.changed = x -> { was.accept(x); told.set(told.get() || "Hikers".equals(x.name)); };
        Intent in = new Intent().putExtra("group_id", g[0]).putExtra("group_name", "old");
        Group_name_01168 ren = Robolectric.buildActivity(Group_name_01168.class, in).setup().get();
        ((EditText) ren.findViewById(R.id.hx_id)).setText("Hikers");
        ren.findViewById(R.id.wancheng).performClick();
        Ui.waitFor(() -> op("xl", "searchGroupChat", g[2]).contains("Hikers"));
        Ui.waitFor(told::get); // A's rename IQ reached the XMPP server, which told the members
        XmppServer.changed = was;
        Ui.waitFor(() -> "Hikers".equals(session(g[1], g[0]).getName())); // the renamer's own session too
        login(g[2]);
        Ui.waitFor(() -> session(g[2], g[0]) != null && "Hikers".equals(session(g[2], g[0]).getName()));
        GroupDetailActivity d = Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("group_id", g[0])).setup().get();
        TextView name = d.findViewById(R.id.text_name);
        Ui.waitFor(() -> "Hikers".equals(name.getText().toString()));
    }

    @Test
    public void publishedAnnouncementIsShown() {
        String[] g = group();
        Intent in = new Intent().putExtra("group_id", g[0]).putExtra("target_nickname", "g").putExtra("target_photo", "");
        Group_gonggao2_01168 edit = Robolectric.buildActivity(Group_gonggao2_01168.class, in).setup().get();
        ((EditText) edit.findViewById(R.id.ed_gonggao)).setText("Meet at nine");
        edit.findViewById(R.id.wancheng).performClick();
        Ui.waitFor(() -> op("xl", "group_of_announcement", g[0]).contains("Meet at nine"));
        Group_gonggao1_01168 view = Robolectric.buildActivity(Group_gonggao1_01168.class,
                new Intent().putExtra("group_id", g[0]).putExtra("user_type", "0")).setup().get();
        TextView notice = view.findViewById(R.id.text_notice);
        Ui.waitFor(() -> "Meet at nine".equals(notice.getText().toString()));
    }

    @Test
    public void memberMayNotRename() {
        String[] g = group();
        login(g[2]);
        GroupDetailActivity d = Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("group_id", g[0])).setup().get();
        Ui.waitFor(() -> ((TextView) d.findViewById(R.id.text_title)).getText().toString().contains("3"));
        d.findViewById(R.id.group_name).performClick();
        assertEquals("群成员不可修改群名", ShadowToast.getTextOfLatestToast());
    }
}
