package com.net.juyou;

import static com.net.juyou.GroupsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverA.uiface.Bianji_id_01168;
import com.net.juyou.redirect.resolverA.uiface.GroupForbiddenWordsSetActivity_01202;
import com.net.juyou.redirect.resolverA.uiface.Group_manage_01168;
import com.net.juyou.redirect.resolverA.uiface.Group_message_01168;
import com.net.juyou.redirect.resolverA.uiface.Group_setup_administrator_01168;
import com.net.juyou.redirect.resolverA.uiface.SendGroupmberSelected01165;
import com.net.juyou.redirect.resolverB.uiface.ContactListGroupActivity_01202;
import com.net.juyou.redirect.resolverB.uiface.GroupDetailActivity;
import com.net.juyou.redirect.resolverB.uiface.SelectFriendsActivity;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.net.juyou.redirect.resolverA.uiface.Activity_Copy_NewGroup_01165;
import com.net.juyou.redirect.resolverB.uiface.Activity_ChatInvite_01165;
import com.net.juyou.redirect.resolverB.uiface.GroupAtPersonActivity_01202;
import com.net.juyou.redirect.resolverC.getset.Member_C01165;
import com.net.juyou.redirect.resolverC.uiface.Activity_Group_Chat_01165;
import com.net.juyou.redirect.resolverC.uiface.Group_retreat_01168;
import com.net.juyou.redirect.resolverC.uiface.Group_subrogate;
import com.net.juyou.redirect.resolverC.uiface.InactiveGroupMembersAcitvity_01165;
import com.net.juyou.stubs.xmpp.XmppServer;
import com.net.juyou.support.AppTest;
import com.net.juyou.support.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Groups, the rest: settings, quit, roles, management hub, joining, @mention. */
@RunWith(RobolectricTestRunner.class)
public class GroupsMoreTest extends AppTest {
    /** The server's member row of uid in group gid, null when uid is not a member. */
    static JSONObject row(String gid, String uid) {
        for (Object o : JSON.parseArray(op("xl", "showGroupMembers", uid, gid)))
            if (uid.equals(((JSONObject) o).getString("user_id"))) return (JSONObject) o;
        return null;
    }

    static int count(String gid) {
        return JSON.parseArray(op("xl", "showGroupMembers", "", gid)).size();
    }

    static View pop(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Lets MessageUtil's executor hand the sent messages to the server before the user is switched. */
    static void settle() {
        long end = System.currentTimeMillis() + 1500;
        Ui.waitFor(() -> System.currentTimeMillis() > end);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("chatSet", 0);
    }

    static GroupDetailActivity detail(String gid) {
        GroupDetailActivity d = Robolectric.buildActivity(GroupDetailActivity.class, new Intent().putExtra("group_id", gid)).setup().get();
        Ui.waitFor(() -> d.findViewById(R.id.gridview) != null && ((android.widget.GridView) d.findViewById(R.id.gridview)).getAdapter() != null);
        return d;
    }

    @Test
    public void pinMuteAndClearHistoryAreKeptLocally() {
        String[] g = group();
        say(g[0], "old talk");
        assertTrue(got(g[1], g[0], "old talk"));
        GroupDetailActivity d = detail(g[0]);
        d.findViewById(R.id.group_stick).performClick();
        d.findViewById(R.id.group_mute).performClick();
        assertEquals("1", session(g[1], g[0]).getStick());
        assertTrue(session(g[1], g[0]).isGroupmute());
        d.findViewById(R.id.group_clear_chat_logs).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_msg_sure).performClick();
        assertFalse(got(g[1], g[0], "old talk"));
        assertEquals("", session(g[1], g[0]).getContent());
    }

    @Test
    public void burnAfterReadingAndTimedCleanupReachMembers() {
        String[] g = group();
        GroupDetailActivity d = detail(g[0]);
        d.findViewById(R.id.group_destroy).performClick();
        d.findViewById(R.id.group_clear).performClick();
        settle();
        login(g[2]);
        String key = g[2] + "_" + g[0];
        Ui.waitFor(() -> prefs().getBoolean("group_destroy_" + key, false) && prefs().getBoolean("group_clear_" + key, false));
        assertTrue(prefs().getBoolean("group_screen_" + key, false));
        login(g[1]);
        say(g[0], "secret");
        login(g[2]);
        Ui.waitFor(() -> got(g[2], g[0], "secret"));
        assertEquals("[阅后即焚]", session(g[2], g[0]).getContent()); // the list shows no burned text
    }

    @Test
    public void quitRemovesMeAndMyConversation() {
        String[] g = group();
        login(g[2]);
        Ui.waitFor(() -> session(g[2], g[0]) != null);
        GroupDetailActivity d = detail(g[0]);
        d.findViewById(R.id.text_quit).performClick();
        pop(R.id.queding).performClick();
        Ui.waitFor(d::isFinishing);
        assertNull(session(g[2], g[0]));
        assertEquals(2, count(g[0]));
    }

    @Test
    public void myNicknameInGroupIsSaved() {
        String[] g = group();
        Group_message_01168 m = Robolectric.buildActivity(Group_message_01168.class, new Intent().putExtra("group_id", g[0])).setup().get();
        EditText name = m.findViewById(R.id.ed_name);
        Ui.waitFor(() -> name.getText().length() > 0);
        name.setText("Captain");
        m.findViewById(R.id.wancheng).performClick();
        Ui.waitFor(m::isFinishing);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("Captain", row(g[0], g[1]).getString("nickname"));
    }

    @Test
    public void addedFriendJoinsGroup() {
        String[] g = group();
        String d = user();
        friends(g[1], d);
        Intent in = new Intent().putExtra("groupid", g[0]).putExtra("maxselectsize", "20").putExtra("selected_tips", "确定");
        ContactListGroupActivity_01202 pick = Robolectric.buildActivity(ContactListGroupActivity_01202.class, in).setup().get();
        ListView lv = pick.findViewById(R.id.lv_contact_list_list);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        pick.findViewById(R.id.rl_contact_list_selected).performClick();
        Ui.waitFor(() -> count(g[0]) == 4);
        login(d);
        Ui.waitFor(() -> session(d, g[0]) != null);
    }

    @Test
    public void administratorsAddedAndRemoved() {
        String[] g = group();
        org.robolectric.android.controller.ActivityController<Group_setup_administrator_01168> c =
                Robolectric.buildActivity(Group_setup_administrator_01168.class, new Intent().putExtra("group_id", g[0])).setup();
        Group_setup_administrator_01168 s = c.get();
        s.findViewById(R.id.text_add).performClick();
        SelectFriendsActivity sel = Robolectric.buildActivity(SelectFriendsActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
        ListView lv = sel.findViewById(R.id.dis_friendlistview);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        int row = ((User) lv.getAdapter().getItem(0)).getId().equals(g[2]) ? 0 : 1;
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        sel.findViewById(R.id.mHeadRightText).performClick();
        Ui.waitFor(() -> "1".equals(row(g[0], g[2]).getString("type")));
        ListView admins = s.findViewById(R.id.listview);
        c.pause().resume();
        Ui.waitFor(() -> admins.getAdapter() != null && admins.getAdapter().getCount() == 2);
        assertEquals(g[1], ((Member_01168) admins.getAdapter().getItem(0)).getUser_id());
        s.findViewById(R.id.bianji).performClick();
        admins.getAdapter().getView(1, null, admins).findViewById(R.id.text_remove).performClick();
        pop(R.id.queding).performClick();
        Ui.waitFor(() -> "0".equals(row(g[0], g[2]).getString("type")));
        Util.stu = "0";
    }

    @Test
    public void ownershipIsTransferred() {
        String[] g = group();
        Group_subrogate t = Robolectric.buildActivity(Group_subrogate.class, new Intent().putExtra("group_id", g[0])).setup().get();
        ListView lv = t.findViewById(R.id.lv_contact_list_list);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2); // all but me
        int row = 0;
        while (!((Member_01168) lv.getAdapter().getItem(row)).getUser_id().equals(g[2])) row++;
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        pop(R.id.tv_pop_msg_sure).performClick();
        Ui.waitFor(() -> "2".equals(row(g[0], g[2]).getString("type")));
        assertEquals("0", row(g[0], g[1]).getString("type"));
    }

    @Test
    public void ownershipScreenOfAGroupWithOnlyItsOwnerListsNoOne() {
        String[] g = group();
        op("xl", "deleteGroupMember", g[0], g[2] + "卍" + g[3], "n");
        Group_subrogate t = Robolectric.buildActivity(Group_subrogate.class, new Intent().putExtra("group_id", g[0])).setup().get();
        ListView lv = t.findViewById(R.id.lv_contact_list_list);
        Ui.waitFor(() -> lv.getAdapter() != null);
        assertEquals(0, lv.getAdapter().getCount());
    }

    @Test
    public void muteAllReachesMembers() {
        String[] g = group();
        Intent in = new Intent().putExtra("group_id", g[0]).putExtra("group_name", "g").putExtra("group_photo", "");
        GroupForbiddenWordsSetActivity_01202 f = Robolectric.buildActivity(GroupForbiddenWordsSetActivity_01202.class, in).setup().get();
        ((Switch) f.findViewById(R.id.sw_stick)).setChecked(true);
        settle();
        login(g[3]);
        Ui.waitFor(() -> prefs().getBoolean("group_banned_notice_" + g[3] + "_" + g[0], false));
    }

    @Test
    public void groupIdMustStartWithALetterAndIsSetOnce() {
        String[] g = group();
        Intent in = new Intent().putExtra("distinguish", "group").putExtra("group_id", g[0]);
        Bianji_id_01168 b = Robolectric.buildActivity(Bianji_id_01168.class, in).setup().get();
        ((EditText) b.findViewById(R.id.hx_id)).setText("1hikers" + g[0]);
        b.findViewById(R.id.wancheng).performClick();
        assertEquals(View.VISIBLE, b.findViewById(R.id.kongzhi).getVisibility());
        ((EditText) b.findViewById(R.id.hx_id)).setText("hikers" + g[0]);
        b.findViewById(R.id.wancheng).performClick();
        Ui.waitFor(b::isFinishing);
        Bianji_id_01168 again = Robolectric.buildActivity(Bianji_id_01168.class, in).setup().get();
        ((EditText) again.findViewById(R.id.hx_id)).setText("other" + g[0]);
        again.findViewById(R.id.wancheng).performClick();
        Ui.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(again.isFinishing());
    }

    static Intent manage(String gid) {
        return new Intent().putExtra("manage_id", "2").putExtra("group_id", gid).putExtra("group_num", "3").putExtra("is_renzheng", "0")
                .putExtra("is_protect", "0").putExtra("group_name", "g").putExtra("group_photo", "").putExtra("group_number", "3");
    }

    static Intent invite(String gid, String renzheng) {
        return new Intent().putExtra("group_id", gid).putExtra("group_name", "g").putExtra("group_num", "3").putExtra("group_photo", "h.png").putExtra("renzheng", renzheng);
    }

    @Test
    public void joinVerificationAndMemberProtectionAreSwitched() {
        String[] g = group();
        Group_manage_01168 m = Robolectric.buildActivity(Group_manage_01168.class, manage(g[0])).setup().get();
        m.findViewById(R.id.sw_stick).performClick();
        m.findViewById(R.id.switch2).performClick();
        Ui.waitFor(() -> "1".equals(row(g[0], g[1]).getString("protect")));
        GroupDetailActivity d = detail(g[0]);
        d.findViewById(R.id.group_manage).performClick(); // the details screen reads the group's flag back
        assertEquals("1", shadowOf(d).getNextStartedActivity().getStringExtra("is_renzheng"));
        String renzheng = JSON.parseArray(op("xl", "groupByQR", g[1], g[0])).getJSONObject(0).getString("renzheng");
        assertEquals("1", renzheng);
        Activity_ChatInvite_01165 in = Robolectric.buildActivity(Activity_ChatInvite_01165.class, invite(g[0], renzheng)).setup().get();
        in.findViewById(R.id.group_submit).performClick();
        assertEquals("该群已开启认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinByInvitation() {
        String[] g = group();
        String d = user();
        login(d);
        Activity_ChatInvite_01165 in = Robolectric.buildActivity(Activity_ChatInvite_01165.class, invite(g[0], "0")).setup().get();
        in.findViewById(R.id.group_submit).performClick();
        pop(R.id.queding_copy).performClick();
        Ui.waitFor(() -> count(g[0]) == 4);
        Ui.waitFor(() -> session(d, g[0]) != null); // the group is in my chats tab
        say(g[0], "new here");
        login(g[2]);
        Ui.waitFor(() -> got(g[2], g[0], "new here"));
    }

    @Test
    public void copyMakesNewGroupAndOpensItsChat() {
        String[] g = group();
        Intent in = new Intent().putExtra("group_id", g[0]).putExtra("group_name", "g").putExtra("group_num", "3").putExtra("group_photo", "h.png");
        Activity_Copy_NewGroup_01165 c = Robolectric.buildActivity(Activity_Copy_NewGroup_01165.class, in).setup().get();
        c.findViewById(R.id.group_submit).performClick();
        pop(R.id.queding_copy).performClick();
        Ui.waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        Intent chat = shadowOf(c).getNextStartedActivity();
        assertEquals(ChatActivity_KF_01196.class.getName(), chat.getComponent().getClassName());
        String copy = chat.getStringExtra("id");
        assertFalse(g[0].equals(copy));
        assertEquals(3, count(copy));
        assertEquals("2", row(copy, g[1]).getString("type"));
    }

    /** Opens the group's who-to-remove list, as the owner does, and picks member c (g[3]). */
    static InactiveGroupMembersAcitvity_01165 pickInactive(String[] g) {
        InactiveGroupMembersAcitvity_01165 a = Robolectric.buildActivity(InactiveGroupMembersAcitvity_01165.class, new Intent().putExtra("group_id", g[0])).setup().get();
        ListView lv = a.findViewById(R.id.dis_friendlistview);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        int row = ((User) lv.getAdapter().getItem(0)).getId().equals(g[3]) ? 0 : 1;
        a.findViewById(R.id.bianji_lin).performClick();
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        return a;
    }

    @Test
    public void inactiveMemberIsRemoved() {
        String[] g = group();
        InactiveGroupMembersAcitvity_01165 a = pickInactive(g);
        a.findViewById(R.id.bianji_submit).performClick();
        Ui.waitFor(a::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertNull(row(g[0], g[3]));
        assertFalse(XmppServer.groups().get(g[0]).members.contains(g[3]));
        Util.stu = "0";
    }

    /** A member picked and then taken back, out of the strip above the list or by cancelling the multi-select, is not removed. */
    @Test
    public void memberTakenBackOutOfTheStripStays() {
        String[] g = group();
        InactiveGroupMembersAcitvity_01165 a = pickInactive(g);
        android.widget.LinearLayout strip = a.findViewById(R.id.ll_selected_friends);
        Ui.waitFor(() -> strip.getChildCount() == 1);
        strip.getChildAt(0).performClick();
        a.findViewById(R.id.bianji_submit).performClick();
        assertEquals("请选择删除对象！", ShadowToast.getTextOfLatestToast());
        Util.stu = "0";
        a = pickInactive(g);
        a.findViewById(R.id.bianji_cancle).performClick();
        a.findViewById(R.id.bianji_lin).performClick();
        ShadowToast.reset();
        a.findViewById(R.id.bianji_submit).performClick();
        assertEquals("请选择删除对象！", ShadowToast.getTextOfLatestToast());
        Ui.settle();
        assertEquals(3, count(g[0]));
        Util.stu = "0";
    }

    @Test
    public void silentMembersArePickedAndRemoved() {
        String[] g = group();
        login(g[2]);
        say(g[0], "still here");
        login(g[1]);
        Intent in = new Intent().putExtra("group_id", g[0]).putExtra("group_type", "member_del");
        SendGroupmberSelected01165 s = Robolectric.buildActivity(SendGroupmberSelected01165.class, in).setup().get();
        ListView lv = s.findViewById(R.id.dis_friendlistview);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1); // b has spoken
        assertEquals(g[3], ((User) lv.getAdapter().getItem(0)).getId());
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        s.findViewById(R.id.mHeadRightText).performClick();
        Ui.waitFor(s::isFinishing);
        assertNull(row(g[0], g[3]));
        assertEquals(2, count(g[0]));
    }

    /** The quit-records screen as the owner opens it from group management. */
    private Group_retreat_01168 quitRecords(String owner) {
        Group_manage_01168 m = Robolectric.buildActivity(Group_manage_01168.class, manage(owner)).setup().get();
        m.findViewById(R.id.group_retreat).performClick();
        return Robolectric.buildActivity(Group_retreat_01168.class, shadowOf(m).getNextStartedActivity()).setup().get();
    }

    @Test
    public void quitRecordsListWhoLeft() {
        String[] g = group();
        Group_retreat_01168 none = quitRecords(g[0]);
        Ui.waitFor(() -> none.findViewById(R.id.text1).getVisibility() == View.VISIBLE); // nobody has left yet
        assertEquals(View.GONE, none.findViewById(R.id.listview).getVisibility());
        op("xl", "signOutGroup", g[3], g[0]);
        String other = JSON.parseObject(op("xl", "createGroupChat", g[1] + "," + g[2])).getString("id");
        op("xl", "signOutGroup", g[2], other);
        Group_retreat_01168 r = quitRecords(g[0]);
        ListView lv = r.findViewById(R.id.listview);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(g[3], ((Member_01168) lv.getAdapter().getItem(0)).getUser_id());
        android.widget.TextView time = lv.getAdapter().getView(0, null, lv).findViewById(R.id.time);
        assertTrue(time.getText().toString(), time.getText().toString().startsWith("今天")); // left just now
    }

    @Test
    public void savedGroupIsListed() {
        String[] g = group();
        GroupDetailActivity d = detail(g[0]);
        d.findViewById(R.id.group_address).performClick();
        Ui.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Activity_Group_Chat_01165 s = Robolectric.buildActivity(Activity_Group_Chat_01165.class).setup().get();
        ListView lv = s.findViewById(R.id.listview_group);
        Ui.waitFor(() -> lv.getAdapter() != null);
        assertEquals(g[0], ((Member_C01165) lv.getAdapter().getItem(0)).getId());
    }

    @Test
    public void mentionedMemberIsMarked() {
        String[] g = group();
        Intent in = new Intent().putExtra("id", g[0]).putExtra("is_group", "1").putExtra("nickname", "g").putExtra("photo", "");
        org.robolectric.android.controller.ActivityController<ChatActivity_KF_01196> c = Robolectric.buildActivity(ChatActivity_KF_01196.class, in).setup();
        ChatActivity_KF_01196 chat = c.get();
        EditText input = chat.findViewById(R.id.et_chat_input);
        input.setText("@");
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        GroupAtPersonActivity_01202 at = Robolectric.buildActivity(GroupAtPersonActivity_01202.class, pick).setup().get();
        ListView lv = at.findViewById(R.id.dis_friendlistview);
        Ui.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        int row = ((User) lv.getAdapter().getItem(0)).getId().equals(g[2]) ? 0 : 1;
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(at).getResultIntent());
        input.append("lunch?");
        chat.findViewById(R.id.tv_chat_send).performClick();
        settle();
        c.pause().stop().destroy(); // an open chat marks its messages read
        login(g[2]);
        Ui.waitFor(() -> session(g[2], g[0]) != null && "1".equals(session(g[2], g[0]).getIsAit()));
        assertTrue(got(g[2], g[0], "lunch?"));
    }
}
