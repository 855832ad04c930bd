package com.net.juyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import android.support.v7.widget.RecyclerView;

import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.openfire.Model.IMModel.IMModelImpl;
import com.net.juyou.redirect.resolverA.uiface.ChatMsgMyCollection01218;
import com.net.juyou.redirect.resolverB.uiface.Activity_ChuoYiChuo_01165;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa1.smack.Base64;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatLocationInfoActivity;
import com.net.juyou.redirect.resolverA.uiface.BJImagePagerActivity;
import com.net.juyou.redirect.resolverA.uiface.SendMingPianMemberSelected01218;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import com.net.juyou.redirect.resolverA.openfire.im.IMManager;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.net.juyou.redirect.resolverA.uiface.gukevoice;
import com.net.juyou.support.AppTest;
import com.net.juyou.support.Servers;
import com.net.juyou.support.Ui;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The chat screen between a logged-in user and a peer on the replacement XMPP server. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {
    static int next = 7000;
    String me;
    String you;
    Peer peer;

    @After
    public void logout() {
        if (peer != null) {
            peer.connection.disconnect();
        }
        SmackManager.getInstance().logout();
    }

    /** The other user: a raw Smack session that collects the bodies it gets. */
    public static class Peer {
        final XMPPTCPConnection connection;
        final BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();

        Peer(String id) throws Exception {
            connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setHost("127.0.0.1").setPort(Servers.xmppPort).setServiceName(SmackManager.SERVICE_NAME)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
            org.jivesoftware.smack.chat.ChatManager.getInstanceFor(connection).addChatListener(
                    (chat, local) -> chat.addMessageListener((c, m) -> inbox.add(m)));
            connection.connect();
            connection.login(id, id, "peer");
        }

        /** The next body of the given kind ("卍type卍"), skipping others; runs the app's main looper meanwhile. */
        String body(String type) {
            String[] found = new String[1];
            Ui.waitFor(() -> {
                for (Message m; (m = inbox.poll()) != null; ) {
                    if ((m.getBody() + "卍").contains("卍" + type + "卍")) {
                        found[0] = m.getBody();
                        return true;
                    }
                }
                return false;
            });
            return found[0];
        }

        void send(String to, String body) throws Exception {
            org.jivesoftware.smack.chat.ChatManager.getInstanceFor(connection)
                    .createChat(to + "@" + SmackManager.SERVICE_NAME).sendMessage(body);
        }
    }

    /** Logs "me" in as the home screen does and opens the chat with "you" as its callers do. */
    ChatActivity_KF_01196 openChat() throws Exception {
        login();
        return open(you);
    }

    /** The 1:1 chat with "you", opened as its callers open it. */
    static ChatActivity_KF_01196 open(String you) {
        Intent intent = new Intent().putExtra("id", you).putExtra("nickname", "B" + you)
                .putExtra("photo", "b.png").putExtra("is_group", "0");
        return Robolectric.buildActivity(ChatActivity_KF_01196.class, intent).setup().get();
    }

    void login() throws Exception {
        me = String.valueOf(next++);
        you = String.valueOf(next++);
        peer = login(me, you);
    }

    /** Logs "me" in to XMPP as the home screen does and connects "you" as a raw peer. */
    static Peer login(String me, String you) throws Exception {
        Util.userid = me;
        Util.nickname = "A" + me;
        Util.headpic = "a.png";
        IMManager.getInstance().login();
        Ui.waitFor(() -> IMManager.getInstance().isLogin());
        return new Peer(you);
    }

    static int rows(ChatActivity_KF_01196 chat) {
        return ((ListView) chat.findViewById(R.id.lv_chat)).getAdapter().getCount();
    }

    @Test
    public void textGoesBothWays() throws Exception {
        ChatActivity_KF_01196 chat = openChat();
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("你好");
        chat.findViewById(R.id.tv_chat_send).performClick();
        assertTrue(peer.body("com.android.one.input").startsWith("1卍"));
        assertTrue(peer.body("chat_text").startsWith("你好卍"));
        peer.send(me, "1卍com.android.one.input卍t卍B卍b.png");
        Ui.waitFor(() -> "对方正在输入...".equals(((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString()));
        peer.send(me, "早卍chat_text卍2020-01-01 10:00:00卍B卍b.png");
        Ui.waitFor(() -> rows(chat) == 2);
        Msg in = LitePal.where("fromUser = ? and toUser = ? and isComing = 0", you, me).findFirst(Msg.class);
        assertEquals("早", in.getContent());
    }

    @Test
    public void onlyThePeersTypingShows() throws Exception {
        ChatActivity_KF_01196 chat = openChat();
        String other = String.valueOf(next++);
        Peer third = new Peer(other);
        third.send(me, "1卍com.android.one.input卍t卍C卍c.png");
        third.send(me, "在吗卍chat_text卍2020-01-01 10:00:00卍C卍c.png");
        Ui.waitFor(() -> LitePal.where("fromUser = ? and toUser = ?", other, me).count(Msg.class) == 1);
        third.connection.disconnect();
        assertEquals("B" + you, ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());
    }

    @Test
    public void voiceCallFromTheMorePanelOpensTheCallerOnTheAck() throws Exception {
        ChatActivity_KF_01196 chat = openChat();
        chat.findViewById(R.id.tv_chat_more).performClick();
        chat.findViewById(R.id.tv_more_voicecall).performClick();
        String invite = peer.body("com.android.one.invite");
        assertTrue(invite.startsWith("邀0请1语2音"));
        String room = invite.split("卍")[0].replaceAll("邀0请1语2音", ""); // as zhubovoice reads it
        assertTrue(room.length() > 0);
        peer.send(me, "收0到1邀2请" + room + "卍com.android.one.invite卍2020-01-01 10:00:00卍B卍b.png");
        Intent call = ImTest.started();
        assertEquals(gukevoice.class.getName(), call.getComponent().getClassName());
        assertEquals(you, call.getStringExtra("yid_guke"));
    }

    @Test
    public void pokeFromTheMorePanelCarriesThePhrase() throws Exception {
        ChatActivity_KF_01196 chat = openChat();
        chat.findViewById(R.id.tv_chat_more).performClick();
        chat.findViewById(R.id.tv_more_poke).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.phrases)).setText("快回我");
        pop.findViewById(R.id.tv_pop_msg_sure).performClick();
        assertTrue(peer.body("chuo_Yi_Chuo").startsWith("快回我卍"));
        assertEquals(1, rows(chat));
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        ChatActivity_KF_01196 chat = openChat();
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("   ");
        chat.findViewById(R.id.tv_chat_send).performClick();
        assertEquals(0, rows(chat));
        assertEquals(0, LitePal.where("fromUser = ? and type = 'chat_text'", you).count(Msg.class));
    }

    @Test
    public void emojiGoesIntoTheText() throws Exception {
        ChatActivity_KF_01196 chat = openChat();
        chat.findViewById(R.id.tv_chat_emoji).performClick();
        GridView grid = chat.findViewById(R.id.gv_chat_emoji);
        grid.performItemClick(null, 3, 3);
        chat.findViewById(R.id.tv_chat_send).performClick();
        assertTrue(peer.body("chat_text").startsWith("f003卍"));
    }

    @Test
    public void pickedImageIsUploadedSentAndOpens() throws Exception {
        ChatActivity_KF_01196 chat = openChat();
        chat.findViewById(R.id.tv_more_img).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(BoxingActivity.class.getName(), pick.getComponent().getClassName());
        File f = File.createTempFile("pic", ".png");
        Files.write(f.toPath(), new byte[]{7, 8, 9});
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia(f.getPath()));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
        String url = peer.body("msg_type_imgUrl").split("卍")[0];
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(new byte[]{7, 8, 9}, in.readAllBytes());
        }
        Ui.waitFor(() -> rows(chat) == 1);
        row(chat, 0).findViewById(R.id.chatto_img).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(BJImagePagerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(url, open.getStringArrayListExtra("image_urls").get(0));
    }

    static View row(ChatActivity_KF_01196 chat, int position) {
        ListView lv = chat.findViewById(R.id.lv_chat);
        return lv.getAdapter().getView(position, null, lv);
    }

    @Test
    public void recordedVoiceIsSentAndIncomingVoiceIsSaved() throws Exception {
        ChatActivity_KF_01196 chat = openChat();
        chat.findViewById(R.id.tv_chat_voice_switch).performClick();
        View press = chat.findViewById(R.id.tv_chat_voice_press);
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // what the recorder writes into the screen's voice file
        Field voiceFile = ChatActivity_KF_01196.class.getDeclaredField("voiceFile");
        voiceFile.setAccessible(true);
        Files.write(((File) voiceFile.get(chat)).toPath(), new byte[]{1, 2, 3});
        press.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        String body = peer.body("msg_type_voice");
        assertArrayEquals(new byte[]{1, 2, 3}, Base64.decode(body.split("卍")[0]));

        peer.send(me, Base64.encodeBytes(new byte[]{4, 5}) + "卍msg_type_voice卍2020-01-01 10:00:00卍v.amr:1500卍B卍b.png");
        Ui.waitFor(() -> rows(chat) == 2);
        Msg in = LitePal.where("fromUser = ? and isComing = 0", you).findFirst(Msg.class);
        assertArrayEquals(new byte[]{4, 5}, Files.readAllBytes(new File(in.getContent().split(":")[0]).toPath()));
    }

    @Test
    public void locationIsSentAndOpens() throws Exception {
        ChatActivity_KF_01196 chat = openChat();
        BDLocation here = new BDLocation();
        here.setLongitude(116.4);
        here.setLatitude(39.9);
        here.setAddrStr("北京");
        LocationClient.setLocationForTests(here);
        chat.findViewById(R.id.tv_more_location).performClick();
        LocationClient.setLocationForTests(null);
        assertTrue(peer.body("msg_type_location").startsWith("116.4,39.9,北京卍"));
        row(chat, 0).findViewById(R.id.ll_to_site).performClick();
        assertEquals(ChatLocationInfoActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void contactCardIsSent() throws Exception {
        ChatActivity_KF_01196 chat = openChat();
        chat.findViewById(R.id.tv_more_card).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(SendMingPianMemberSelected01218.class.getName(), pick.getComponent().getClassName());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("f", "9").putExtra("n", "C").putExtra("h", "c.png"));
        assertTrue(peer.body("ming_Pian").startsWith("9卍"));
        assertEquals(1, rows(chat));
    }

    @Test
    public void ownMessageIsRecalled() throws Exception {
        ChatActivity_KF_01196 chat = openChat();
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("错了");
        chat.findViewById(R.id.tv_chat_send).performClick();
        peer.body("chat_text");
        String second = LitePal.where("content = '错了'").findFirst(Msg.class).getDate();
        Msg elsewhere = new Msg(); // another chat's message and the peer's reply of the same second stay
        elsewhere.setFromUser("other");
        elsewhere.setToUser(me);
        elsewhere.setDate(second);
        elsewhere.setContent("别处的话");
        elsewhere.save();
        Msg reply = new Msg();
        reply.setFromUser(you);
        reply.setToUser(me);
        reply.setDate(second);
        reply.setType("chat_text");
        reply.setContent("同一秒的回话");
        reply.save();
        row(chat, 0).findViewById(R.id.chatto_content).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(menu.getListView().getCount() - 1);
        assertTrue(peer.body("Recall").startsWith("A" + me + "@"));
        assertEquals(0, LitePal.where("content = '错了'").count(Msg.class));
        assertEquals(1, LitePal.where("content = ?", "别处的话").count(Msg.class));
        assertEquals(2, rows(chat)); // the reply and the notice
    }

    @Test
    public void pokeAsksAndOpensTheChat() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        login();
        peer.send(me, "戳你卍chuo_Yi_Chuo卍2020-01-01 10:00:00卍B卍b.png");
        Intent asked = ImTest.started();
        assertEquals(Activity_ChuoYiChuo_01165.class.getName(), asked.getComponent().getClassName());
        Activity_ChuoYiChuo_01165 poke = Robolectric.buildActivity(Activity_ChuoYiChuo_01165.class, asked).setup().get();
        poke.findViewById(R.id.agree_chat).performClick();
        Intent chat = shadowOf(poke).getNextStartedActivity();
        assertEquals(ChatActivity_KF_01196.class.getName(), chat.getComponent().getClassName());
        assertEquals(you, chat.getStringExtra("id"));
    }

    @Test
    public void keptMessageIsSentAgainFromFavourites() throws Exception {
        ChatActivity_KF_01196 chat = openChat();
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("记住");
        chat.findViewById(R.id.tv_chat_send).performClick();
        peer.body("chat_text");
        row(chat, 0).findViewById(R.id.chatto_content).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        chat.findViewById(R.id.tv_more_collection).performClick();
        ChatMsgMyCollection01218 kept = Robolectric.buildActivity(ChatMsgMyCollection01218.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = kept.findViewById(R.id.recyclerView);
        RecyclerView.Adapter rows = list.getAdapter();
        assertEquals(1, rows.getItemCount());
        RecyclerView.ViewHolder first = rows.createViewHolder(list, rows.getItemViewType(0));
        rows.bindViewHolder(first, 0);
        first.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((android.app.DialogFragment) kept.getFragmentManager().findFragmentByTag("23")).getDialog()
                .findViewById(R.id.my_collection_enter).performClick();
        assertTrue(peer.body("chat_text").startsWith("记住卍"));
    }

    @Test
    public void greetingFromTheModelReachesThePeer() throws Exception {
        login();
        new IMModelImpl(RuntimeEnvironment.getApplication(), you, "b.png", "B").sendSay_Hello("");
        assertTrue(peer.body("chat_text").startsWith("【打招呼】"));
    }
}
