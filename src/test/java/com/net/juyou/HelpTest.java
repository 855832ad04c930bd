package com.net.juyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import com.net.juyou.redirect.resolverA.openfire.im.IMManager;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.net.juyou.redirect.resolverA.uiface.Add_Friend_01168;
import com.net.juyou.redirect.resolverA.uiface.Complain_commit_01168;
import com.net.juyou.redirect.resolverA.uiface.Complain_know_01168;
import com.net.juyou.redirect.resolverA.uiface.Complain_main_01168;
import com.net.juyou.redirect.resolverB.uiface.WebActivity_01202;
import com.net.juyou.redirect.resolverC.uiface.Activity_Help_01196;
import com.net.juyou.redirect.resolverC.uiface.Group_opinion_01168;
import com.net.juyou.support.AppTest;
import com.net.juyou.support.Servers;
import com.net.juyou.support.Ui;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Help, complaints and sharing, through the app's screens and the replacement servers. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends AppTest {
    static ListView loaded(android.app.Activity a, int id) {
        ListView list = a.findViewById(id);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Files a complaint about a group as GroupDetailActivity opens the complaint screen. */
    static void complain(String group, String text) {
        Intent in = new Intent().putExtra("manage_id", "1").putExtra("group_id", group);
        Complain_main_01168 main = Robolectric.buildActivity(Complain_main_01168.class, in).setup().get();
        ListView causes = loaded(main, R.id.lv);
        android.view.View row = causes.getAdapter().getView(1, null, causes);
        assertEquals("欺诈骗钱", ((TextView) row.findViewById(R.id.complaint_content)).getText().toString());
        row.findViewById(R.id.complaint_item).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        Complain_commit_01168 commit = Robolectric.buildActivity(Complain_commit_01168.class, next).setup().get();
        ((EditText) commit.findViewById(R.id.edit_content)).setText(text);
        commit.findViewById(R.id.text_commit).performClick();
        Ui.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(commit.isFinishing());
    }

    @Test
    public void complaintFiledAboutAGroupShowsInItsSuggestionBox() throws Exception {
        SettingsTest.login("pw1234");
        complain("59001", "发广告");
        Group_opinion_01168 box = Robolectric.buildActivity(Group_opinion_01168.class,
                new Intent().putExtra("group_id", "59001")).setup().get();
        ListView list = loaded(box, R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("用户" + Util.phone.substring(7), ((com.net.juyou.redirect.resolverA.getset.Member_01168)
                list.getAdapter().getItem(0)).getNickname());
    }

    @Test
    public void complaintPageExplainsTheRules() {
        Complain_main_01168 main = Robolectric.buildActivity(Complain_main_01168.class,
                new Intent().putExtra("manage_id", "0").putExtra("group_id", "1")).setup().get();
        main.findViewById(R.id.text_complaints).performClick();
        assertEquals(Complain_know_01168.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Robolectric.buildActivity(Complain_know_01168.class).setup();
    }

    @Test
    public void webHelpCentreLoadsTheServersPage() throws Exception {
        Intent in = new Intent().putExtra("title", "帮助").putExtra("url", Util.help_url);
        WebActivity_01202 web = Robolectric.buildActivity(WebActivity_01202.class, in).setup().get();
        assertEquals(Util.help_url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("帮助", ((TextView) web.findViewById(R.id.tv_web_title)).getText().toString());
        try (InputStream page = new URL(Util.help_url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("帮助中心"));
        }
    }

    @Test
    public void customerServiceChatReachesTheAssistantAccount() throws Exception {
        Util.userid = "7900";
        Util.nickname = "A7900";
        IMManager.getInstance().login();
        Ui.waitFor(() -> IMManager.getInstance().isLogin());
        ChatTest.Peer assistant = new ChatTest.Peer("80");
        try {
            Intent in = new Intent().putExtra("id", "80").putExtra("nickname", "聚友小助手")
                    .putExtra("photo", Const.ZS_HEADPIC).putExtra("is_group", "0");
            ChatActivity_KF_01196 chat = Robolectric.buildActivity(ChatActivity_KF_01196.class, in).setup().get();
            assertEquals("聚友小助手", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());
            ((EditText) chat.findViewById(R.id.et_chat_input)).setText("怎么提现");
            chat.findViewById(R.id.tv_chat_send).performClick();
            assertTrue(assistant.body("chat_text").startsWith("怎么提现卍"));
        } finally {
            assistant.connection.disconnect();
            SmackManager.getInstance().logout();
        }
    }

    @Test
    public void nativeHelpCentreListsHotQuestionsAndTypes() {
        Activity_Help_01196 help = Robolectric.buildActivity(Activity_Help_01196.class).setup().get();
        ListView hot = loaded(help, R.id.listView_redian);
        ListView types = loaded(help, R.id.listView_type);
        assertEquals("如何找回登录密码？", ((TextView) hot.getAdapter().getView(0, null, hot)
                .findViewById(R.id.hot_wenti_title)).getText().toString());
        assertEquals(3, types.getAdapter().getCount());
    }

    @Test
    public void wechatInviteReportsThatSharingFailed() {
        Add_Friend_01168 add = Robolectric.buildActivity(Add_Friend_01168.class).setup().get();
        add.findViewById(R.id.invite_wechat).performClick();
        Ui.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
