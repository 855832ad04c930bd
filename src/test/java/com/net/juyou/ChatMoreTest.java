package com.net.juyou;

import static com.net.juyou.ChatTest.row;
import static com.net.juyou.ChatTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.ListView;
import android.widget.TextView;

import com.net.juyou.ChatTest.Peer;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa1.smack.Base64;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.interface4.UploadUtils;
import com.net.juyou.redirect.resolverA.uiface.Complain_main_01168;
import com.net.juyou.redirect.resolverA.uiface.GroupForbiddenWordsSetActivity_01202;
import com.net.juyou.redirect.resolverA.uiface.a_ActivityChat_detail_01196;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.net.juyou.redirect.resolverA.openfire.util.ALYVideoPlaynewActivity;
import com.net.juyou.redirect.resolverA.uiface.Red_packet_01168;
import com.net.juyou.redirect.resolverA.uiface.Red_packet_fromlook_01168;
import com.net.juyou.support.AppTest;
import com.net.juyou.support.Servers;
import com.net.juyou.support.Ui;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.json.JSONObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.jzvd.JzvdStd;

/** More of the 1:1 chat: video over the VOD replacement, settings, red packets, voice playback, recall. */
@RunWith(RobolectricTestRunner.class)
public class ChatMoreTest extends AppTest {
    static int next = 7500;
    Peer peer;

    @BeforeClass
    public static void aimUtilAtServers() { // after AppTest has started them
        Util.url = System.getProperty("juyou.server.url"); // an earlier test class may have aimed Util elsewhere
        System.setProperty("juyou.vod.url", System.getProperty("juyou.server.url") + "/vod");
    }

    @After
    public void logout() {
        if (peer != null) {
            peer.connection.disconnect();
        }
        SmackManager.getInstance().logout();
    }

    @Test
    public void recordedVideoIsUploadedSentAndPlaysOnTheOtherSide() throws Exception {
        String me = String.valueOf(next++), you = String.valueOf(next++);
        peer = ChatTest.login(me, you);
        ChatActivity_KF_01196 chat = ChatTest.open(you);
        chat.findViewById(R.id.tv_more_video).performClick();
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        File f = File.createTempFile("clip", ".mp4");
        Files.write(f.toPath(), new byte[]{5, 6, 7});
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        String body = peer.body("msg_type_video");

        // B's side: the same message arrives in B's chat, and its row plays the stored file
        peer.send(me, body);
        Ui.waitFor(() -> rows(chat) == 2);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        row(chat, 1).findViewById(R.id.left_video_img).performClick();
        Intent play = ImTest.started();
        assertEquals(ALYVideoPlaynewActivity.class.getName(), play.getComponent().getClassName());
        ALYVideoPlaynewActivity player = Robolectric.buildActivity(ALYVideoPlaynewActivity.class, play).setup().get();
        String url = ((JzvdStd) player.findViewById(R.id.jz_video)).jzDataSource.getCurrentUrl().toString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(new byte[]{5, 6, 7}, in.readAllBytes());
        }
    }

    @Test
    public void packetSentFromTheChatIsGrabbedByTappingItInThePeersChat() throws Exception {
        String to = WalletTest.login(false, ""), from = WalletTest.login(true, "5.00");
        peer = ChatTest.login(from, to);
        ChatActivity_KF_01196 chat = ChatTest.open(to);
        chat.findViewById(R.id.tv_more_redpacket).performClick();
        Red_packet_01168 send = WalletTest.open(Red_packet_01168.class, shadowOf(chat).getNextStartedActivity());
        ((EditText) send.findViewById(R.id.et_peak_amount)).setText("2");
        TextView pay = send.findViewById(R.id.btn_putin);
        Ui.waitFor(() -> { pay.performClick(); return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); });
        WalletTest.typePayPassword("123456");
        String body = peer.body("redPacket");
        Ui.waitFor(() -> rows(chat) == 1);
        logout();

        LitePal.deleteAll(Msg.class); // B's own device holds only what B got
        peer = ChatTest.login(to, from);
        peer.send(to, body);
        ChatActivity_KF_01196 theirs = ChatTest.open(from);
        Ui.waitFor(() -> rows(theirs) == 1);
        row(theirs, 0).findViewById(R.id.ll_from).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).performClick();
        Intent look = ImTest.started();
        assertTrue(peer.body("grabPacket").startsWith(to + "卍"));
        assertEquals("2.00", WalletTest.wallet(to).getYue());
        assertEquals("3.00", WalletTest.wallet(from).getYue());
        Red_packet_fromlook_01168 who = WalletTest.open(Red_packet_fromlook_01168.class, look);
        TextView count = who.findViewById(R.id.text_count);
        Ui.waitFor(() -> "已领取1个红包".equals(count.getText().toString()));
        ListView got = who.findViewById(R.id.lv_fromlook);
        assertEquals(1, got.getAdapter().getCount());
        assertEquals("2.00", ((TextView) got.getAdapter().getView(0, null, got).findViewById(R.id.text_money)).getText().toString());
    }

    @Test
    public void chatSettingsPinMuteBurnClearAndComplain() throws Exception {
        String me = String.valueOf(next++), you = String.valueOf(next++);
        peer = ChatTest.login(me, you);
        ChatActivity_KF_01196 chat = ChatTest.open(you);
        peer.send(me, "在吗卍chat_text卍2020-01-01 10:00:00卍B卍b.png");
        Ui.waitFor(() -> rows(chat) == 1);
        chat.findViewById(R.id.tv_chat_set).performClick();
        a_ActivityChat_detail_01196 set = WalletTest.open(a_ActivityChat_detail_01196.class, shadowOf(chat).getNextStartedActivity());
        set.findViewById(R.id.group_stick).performClick();
        assertEquals("1", LitePal.where("from = ? and to = ? and is_group = 0", you, me).findFirst(Session.class).getStick());
        set.findViewById(R.id.group_mute).performClick();
        SharedPreferences prefs = set.getSharedPreferences("chatSet", 0);
        assertTrue(prefs.getBoolean("mute_" + me + "_" + you, false));

        set.findViewById(R.id.group_destroy).performClick();
        assertTrue(peer.body("YueHouJiFen").startsWith("开卍"));
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("看完即焚");
        chat.findViewById(R.id.tv_chat_send).performClick();
        assertEquals("1", LitePal.where("content = '看完即焚'").findFirst(Msg.class).getIsBurning());

        set.findViewById(R.id.group_clear_chat_logs).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_pop_msg_sure).performClick();
        assertEquals(0, LitePal.where("fromUser = ? or toUser = ?", you, you).count(Msg.class));
        Ui.waitFor(() -> rows(chat) == 0);

        set.findViewById(R.id.group_complain).performClick();
        Intent complain = shadowOf(set).getNextStartedActivity();
        assertEquals(Complain_main_01168.class.getName(), complain.getComponent().getClassName());
        assertEquals(you, complain.getStringExtra("group_id"));
    }

    @Test
    public void chosenBackgroundShowsBehindTheMessages() throws Exception {
        String me = GroupsTest.user(), you = String.valueOf(next++);
        peer = ChatTest.login(me, you);
        File img = File.createTempFile("back", ".png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", img);
        String name = new JSONObject(UploadUtils.uploadFile(img, Util.url + "/uiface/HUploadFileServlet_photo", me)).getString("imgurl");
        Servers.call("xl?p1=modChatBackground", me, name); // as ToChatWithBackGround01218 saves it
        ChatActivity_KF_01196 chat = ChatTest.open(you);
        ImageView bg = chat.findViewById(R.id.iv_chat_bg);
        Ui.waitFor(() -> bg.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void plainMemberCannotSpeakInAMutedGroupButTheOwnerCan() {
        String[] g = GroupsTest.group();
        Intent set = new Intent().putExtra("group_id", g[0]).putExtra("group_name", "g").putExtra("group_photo", "");
        ((Switch) Robolectric.buildActivity(GroupForbiddenWordsSetActivity_01202.class, set).setup().get()
                .findViewById(R.id.sw_stick)).setChecked(true);
        GroupsMoreTest.settle();
        GroupsTest.login(g[3]);
        Ui.waitFor(() -> GroupsMoreTest.prefs().getBoolean("group_banned_notice_" + g[3] + "_" + g[0], false));
        Intent in = new Intent().putExtra("id", g[0]).putExtra("is_group", "1").putExtra("nickname", "g").putExtra("photo", "");
        ChatActivity_KF_01196 chat = Robolectric.buildActivity(ChatActivity_KF_01196.class, in).setup().get();
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("有人吗");
        chat.findViewById(R.id.tv_chat_send).performClick();
        assertEquals("全体禁言中，只有群主和管理员可以发言", ShadowToast.getTextOfLatestToast());
        assertFalse(GroupsTest.got(g[3], g[0], "有人吗"));

        GroupsTest.login(g[1]);
        ChatActivity_KF_01196 owner = Robolectric.buildActivity(ChatActivity_KF_01196.class, in).setup().get();
        ((EditText) owner.findViewById(R.id.et_chat_input)).setText("都安静");
        Ui.waitFor(() -> { owner.findViewById(R.id.tv_chat_send).performClick(); return GroupsTest.got(g[1], g[0], "都安静"); });
    }

    @Test
    public void incomingVoiceRowPlaysItsClip() throws Exception {
        String me = String.valueOf(next++), you = String.valueOf(next++);
        peer = ChatTest.login(me, you);
        ChatActivity_KF_01196 chat = ChatTest.open(you);
        peer.send(me, Base64.encodeBytes(new byte[]{4, 5}) + "卍msg_type_voice卍2020-01-01 10:00:00卍v.amr:1500卍B卍b.png");
        Ui.waitFor(() -> rows(chat) == 1);
        String clip = LitePal.where("fromUser = ?", you).findFirst(Msg.class).getContent().split(":")[0];
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1500, 0);
        });
        row(chat, 0).findViewById(R.id.yuyin1).performClick();
        assertEquals(DataSource.toDataSource(clip), played.get(0));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("1", LitePal.where("fromUser = ?", you).findFirst(Msg.class).getBak2());
    }

    @Test
    public void messageRecalledByTheOtherSideTurnsIntoTheNotice() throws Exception {
        String me = String.valueOf(next++), you = String.valueOf(next++);
        peer = ChatTest.login(me, you);
        ChatActivity_KF_01196 chat = ChatTest.open(you);
        peer.send(me, "发错了卍chat_text卍2020-01-01 10:00:00卍B卍b.png");
        Ui.waitFor(() -> rows(chat) == 1);
        Msg elsewhere = new Msg(); // another chat's message from the same second stays
        elsewhere.setFromUser("other");
        elsewhere.setToUser(me);
        elsewhere.setDate("2020-01-01 10:00:00");
        elsewhere.setContent("别处的话");
        elsewhere.save();
        Msg mine = new Msg(); // so does my own message of that second in this chat
        mine.setFromUser(you);
        mine.setToUser(me);
        mine.setIsComing(1);
        mine.setDate("2020-01-01 10:00:00");
        mine.setType("chat_text");
        mine.setContent("我同一秒的话");
        mine.save();
        peer.send(me, "B@2020-01-01 10:00:00卍Recall卍2020-01-01 10:00:05卍B卍b.png");
        Ui.waitFor(() -> "B撤回了一条消息".equals(((TextView) row(chat, rows(chat) - 1).findViewById(R.id.text_tongzhi)).getText().toString()));
        assertEquals(2, rows(chat)); // my message of that second and the notice
        assertEquals(0, LitePal.where("content = '发错了'").count(Msg.class));
        assertEquals(1, LitePal.where("content = ?", "别处的话").count(Msg.class));
        assertEquals(1, LitePal.where("content = ?", "我同一秒的话").count(Msg.class));
    }
}
