package com.net.juyou;

import static com.net.juyou.MomentsTest.as;
import static com.net.juyou.MomentsTest.newUser;
import static com.net.juyou.MomentsTest.row;
import static com.net.juyou.MomentsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import com.net.juyou.redirect.resolverA.interface4.UploadUtils;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.net.juyou.redirect.resolverA.openfire.uiface.ImgPageActivity;
import com.net.juyou.redirect.resolverA.uiface.Activity_UserPhoto_Details_01165;
import com.net.juyou.redirect.resolverA.uiface.ChatMsgMyCollection01218;
import com.net.juyou.redirect.resolverA.uiface.CollectionDetails01218;
import com.net.juyou.redirect.resolverA.uiface.CollectionForwardSelected01218;
import com.net.juyou.redirect.resolverA.uiface.MyCollection01218;
import com.net.juyou.redirect.resolverA.uiface.Shoucang_item_01168;
import com.net.juyou.redirect.resolverC.getset.CollectionInfo;
import com.net.juyou.redirect.resolverC.getset.CollectionSet_01165;
import com.net.juyou.redirect.resolverC.uiface.Activity_MyCollection_01165;
import com.net.juyou.redirect.resolverC.uiface.Activity_Shoucang2;
import com.net.juyou.redirect.resolverC.uiface.CollectionInfoActivity;
import com.net.juyou.redirect.resolverC.uiface.CollectionListActivity;
import com.net.juyou.support.AppTest;
import com.net.juyou.support.Servers;
import com.net.juyou.support.Ui;

import java.io.File;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Favourites: list, detail, forward, pick inside a chat, older screens, add. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends AppTest {
    XMPPTCPConnection peer;
    final BlockingQueue<Message> inbox = new LinkedBlockingQueue<>();

    @After
    public void logout() {
        if (peer != null) {
            peer.disconnect();
        }
        SmackManager.getInstance().logout();
    }

    /** Logs "me" into XMPP as the app does and "you" as a raw Smack session; answers you's id. */
    String chatPair(String me) throws Exception {
        String you = newUser();
        as(me);
        assertTrue(SmackManager.getInstance().login(me, me));
        peer = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setHost("127.0.0.1").setPort(Servers.xmppPort).setServiceName(SmackManager.SERVICE_NAME)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        org.jivesoftware.smack.chat.ChatManager.getInstanceFor(peer).addChatListener(
                (chat, local) -> chat.addMessageListener((c, m) -> inbox.add(m)));
        peer.connect();
        peer.login(you, you, "peer");
        return you;
    }

    /** The next body the peer gets whose type part is kind. */
    String peerGot(String kind) throws InterruptedException {
        for (Message m; (m = inbox.poll(10, TimeUnit.SECONDS)) != null; )
            if (m.getBody().contains("卍" + kind + "卍")) return m.getBody();
        throw new AssertionError("the peer got no " + kind);
    }

    static CollectionInfo saved(int type, String content) {
        CollectionInfo c = new CollectionInfo();
        c.setCollection_type(type);
        c.setCollection_time(new Date());
        c.setContent(content);
        c.setUser_id(Util.userid);
        c.setBe_from_user_name("B");
        c.setBe_from_user_photo("b.png");
        c.save();
        return c;
    }

    static MyCollection01218 list() {
        MyCollection01218 list = Robolectric.buildActivity(MyCollection01218.class).setup().get();
        assertNotNull(((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter());
        return list;
    }

    static View dialogView(Activity host) {
        host.getFragmentManager().executePendingTransactions();
        return ((DialogFragment) host.getFragmentManager().findFragmentByTag("0")).getView();
    }

    /** A message kept from the chat's long-press menu shows in the list and opens its detail. */
    @Test
    public void favouriteFromChatMessageShowsInListAndDetail() throws Exception {
        String me = newUser();
        String you = chatPair(me);
        org.jivesoftware.smack.chat.ChatManager.getInstanceFor(peer).createChat(me + "@" + SmackManager.SERVICE_NAME)
                .sendMessage("留着看卍chat_text卍2026-01-01 10:00:00卍B卍b.png");
        Ui.waitFor(() -> LitePal.where("content = ? and toUser = ?", "留着看", me).count(Msg.class) == 1);
        ChatActivity_KF_01196 chat = Robolectric.buildActivity(ChatActivity_KF_01196.class, new Intent().putExtra("id", you)
                .putExtra("nickname", "B").putExtra("photo", "b.png").putExtra("is_group", "0")).setup().get();
        ListView lv = chat.findViewById(R.id.lv_chat);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.chatfrom_content).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(1);
        assertEquals("收藏成功", toast());

        MyCollection01218 list = list();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        assertEquals("留着看", ((TextView) row(rv, 0).findViewById(R.id.collection_text)).getText().toString());
        row(rv, 0).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(CollectionDetails01218.class.getName(), open.getComponent().getClassName());
        CollectionDetails01218 detail = Robolectric.buildActivity(CollectionDetails01218.class, open).setup().get();
        assertEquals("留着看", ((TextView) detail.findViewById(R.id.usr_content_text)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.usr_content_image).getVisibility());
    }

    /** A favourite deleted from the list's long-press dialog leaves the list and the store. */
    @Test
    public void favouriteIsDeletedFromTheList() {
        as(newUser());
        saved(0, "删掉我");
        MyCollection01218 list = list();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        row(rv, 0).performLongClick();
        dialogView(list).findViewById(R.id.my_collection_delete).performClick();
        assertEquals(0, LitePal.where("user_id = ?", Util.userid).count(CollectionInfo.class));
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /** An image favourite shows the picture and a tap opens the full view. */
    @Test
    public void imageFavouriteOpensFullView() {
        as(newUser());
        CollectionDetails01218.openAcitvity(Robolectric.buildActivity(Activity.class).setup().get(), saved(2, "http://127.0.0.1/x.png"));
        CollectionDetails01218 detail = Robolectric.buildActivity(CollectionDetails01218.class).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.usr_content_text).getVisibility());
        detail.findViewById(R.id.usr_content_image).performClick();
        Intent full = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImgPageActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("http://127.0.0.1/x.png", full.getStringExtra("url"));
    }

    /** Forwards the newest favourite from the list to the chat with you, with the note; answers the send dialog. */
    static View forward(String me, String you, String note) {
        Session s = new Session();
        s.setFrom(you);
        s.setTo(me);
        s.setMessage_id(me);
        s.setIs_group("0");
        s.setName("B");
        s.setHeadpic("b.png");
        s.setTime("2026-01-01 10:00:00");
        s.save();
        MyCollection01218 list = list();
        row(list.findViewById(R.id.recyclerView), 0).performLongClick();
        dialogView(list).findViewById(R.id.my_collection_send).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        CollectionForwardSelected01218 pick = Robolectric.buildActivity(CollectionForwardSelected01218.class, open).setup().get();
        row(pick.findViewById(R.id.recyclerView), 0).performClick();
        View dialog = dialogView(pick);
        ((EditText) dialog.findViewById(R.id.sel_friend_msg)).setText(note);
        dialog.findViewById(R.id.send_send).performClick();
        assertEquals("已发送", toast());
        assertTrue(pick.isFinishing());
        return dialog;
    }

    /** A favourite forwarded from the list goes to the chosen chat with the note. */
    @Test
    public void favouriteIsForwardedToAChat() throws Exception {
        String me = newUser();
        String you = chatPair(me);
        saved(0, "转给你");
        View dialog = forward(me, you, "看看");
        assertEquals("转给你", ((TextView) dialog.findViewById(R.id.send_content_text)).getText().toString());
        java.util.Set<String> got = new java.util.HashSet<>(); // each message goes out on its own thread
        for (int i = 0; i < 2; i++) got.add(peerGot("chat_text").split("卍")[0]);
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("转给你", "看看")), got);
    }

    /** A voice favourite forwarded from the list is sent to the chat as voice. */
    @Test
    public void voiceFavouriteIsForwarded() throws Exception {
        String me = newUser();
        String you = chatPair(me);
        File voice = File.createTempFile("voice", ".amr");
        java.nio.file.Files.write(voice.toPath(), new byte[]{1, 2, 3});
        saved(1, voice.getPath() + ":2000");
        forward(me, you, "");
        assertTrue(peerGot("msg_type_voice").contains("卍" + voice.getName() + ":2000卍"));
    }

    /** Inside a chat, the favourites button picks a favourite and sends it to that chat. */
    @Test
    public void favouritePickedInsideAChatIsSent() throws Exception {
        String me = newUser();
        String you = chatPair(me);
        saved(0, "发这个");
        ChatActivity_KF_01196 chat = Robolectric.buildActivity(ChatActivity_KF_01196.class, new Intent().putExtra("id", you)
                .putExtra("nickname", "B").putExtra("photo", "b.png").putExtra("is_group", "0")).setup().get();
        chat.findViewById(R.id.tv_more_collection).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatMsgMyCollection01218.class.getName(), open.getComponent().getClassName());
        ChatMsgMyCollection01218 pick = Robolectric.buildActivity(ChatMsgMyCollection01218.class, open).setup().get();
        row(pick.findViewById(R.id.recyclerView), 0).performClick();
        pick.getFragmentManager().executePendingTransactions();
        ((DialogFragment) pick.getFragmentManager().findFragmentByTag("23")).getView()
                .findViewById(R.id.my_collection_enter).performClick();
        assertTrue(pick.isFinishing());
        assertTrue(peerGot("chat_text").startsWith("发这个卍"));
    }

    /** A saved video picked inside a chat goes out with its cover. */
    @Test
    public void videoFavouritePickedInsideAChatIsSentWithItsCover() throws Exception {
        String me = newUser();
        String you = chatPair(me);
        CollectionInfo video = saved(3, "v.mp4");
        video.setVideo_pic("v.jpg");
        video.save();
        ChatActivity_KF_01196 chat = Robolectric.buildActivity(ChatActivity_KF_01196.class, new Intent().putExtra("id", you)
                .putExtra("nickname", "B").putExtra("photo", "b.png").putExtra("is_group", "0")).setup().get();
        chat.findViewById(R.id.tv_more_collection).performClick();
        ChatMsgMyCollection01218 pick = Robolectric.buildActivity(ChatMsgMyCollection01218.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        row(pick.findViewById(R.id.recyclerView), 0).performClick();
        pick.getFragmentManager().executePendingTransactions();
        ((DialogFragment) pick.getFragmentManager().findFragmentByTag("23")).getView()
                .findViewById(R.id.my_collection_enter).performClick();
        String body = peerGot("msg_type_video");
        assertTrue(body.startsWith("v.mp4卍"));
        assertTrue(body.endsWith("卍v.jpg卍00:00"));
    }

    /** The older favourites lists show the stored voice item and its viewer plays it. */
    @Test
    public void olderListOpensVoiceItem() throws Exception {
        as(newUser());
        CollectionSet_01165 c = new CollectionSet_01165();
        c.setUser_id(Integer.parseInt(Util.userid));
        c.setCollection_type("1");
        c.setVoice_id(File.createTempFile("voice", ".amr").getPath() + ":3000");
        c.setBe_from_user_name("B");
        c.setBe_from_user_photo("b.png");
        c.setCollection_time(new Date());
        c.save();
        Activity_MyCollection_01165 old = Robolectric.buildActivity(Activity_MyCollection_01165.class).setup().get();
        ListView lv = old.findViewById(R.id.listview_group);
        int n = LitePal.count(CollectionSet_01165.class);
        assertEquals(n + " 个收藏", ((TextView) lv.getAdapter().getView(n, null, lv)).getText().toString());
        lv.getAdapter().getView(n - 1, null, lv).findViewById(R.id.group_chat_lin).performClick();
        Intent open = shadowOf(old).getNextStartedActivity();
        assertEquals(Shoucang_item_01168.class.getName(), open.getComponent().getClassName());
        Shoucang_item_01168 item = Robolectric.buildActivity(Shoucang_item_01168.class, open).setup().get();
        assertEquals(View.VISIBLE, item.findViewById(R.id.lin_voice).getVisibility());
        item.findViewById(R.id.img_play).performClick();
        ListView other = Robolectric.buildActivity(Activity_Shoucang2.class).setup().get().findViewById(R.id.listview_group);
        assertEquals(n, other.getAdapter().getCount());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertTrue(((android.widget.SeekBar) item.findViewById(R.id.mSeekBar)).getProgress() > 0);
    }

    /** A photo kept from the photo viewer's menu is saved to the device and listed as an image favourite. */
    @Test
    public void photoIsKeptAsFavourite() throws Exception {
        String me = newUser();
        as(me);
        File f = File.createTempFile("head", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String name = new JSONObject(UploadUtils.uploadFile(f, "http://127.0.0.1:" + Servers.httpPort + "/uiface/HUploadFileServlet_photo", me)).getString("imgurl");
        Activity_UserPhoto_Details_01165 photo = Robolectric.buildActivity(Activity_UserPhoto_Details_01165.class,
                new Intent().putExtra("photos", name).putExtra("is_me", "0")).setup().get();
        photo.findViewById(R.id.save).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.is_black_lin).performClick();
        Ui.waitFor(() -> "收藏成功".equals(toast()));
        CollectionInfo kept = LitePal.where("user_id = ?", me).findFirst(CollectionInfo.class);
        assertEquals(2, kept.getCollection_type());
        assertTrue(kept.getContent(), new File(kept.getContent()).isFile());
    }
    /** Older screens: the favourites list picks a text for the chat; in view mode a tap opens its detail; voice is not sent. */
    @Test
    public void olderPickListSendsTextAndShowsDetail() throws Exception {
        String me = newUser();
        String you = chatPair(me);
        saved(1, "a.amr:2000");
        saved(0, "老界面");
        Intent pickIntent = new Intent().putExtra("id", you).putExtra("nickname", "B").putExtra("photo", "b.png").putExtra("is_group", "0");
        CollectionListActivity pick = Robolectric.buildActivity(CollectionListActivity.class, pickIntent).setup().get();
        RecyclerView rv = pick.findViewById(R.id.rv_collection_list);
        Ui.waitFor(() -> rv.getAdapter() != null);
        row(rv, 1).performClick();
        assertEquals("语音消息不支持转发", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        row(rv, 0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.waitFor(pick::isFinishing);
        assertTrue(peerGot("chat_text").startsWith("老界面卍"));

        CollectionListActivity view = Robolectric.buildActivity(CollectionListActivity.class, new Intent().putExtra("showtype", 1)).setup().get();
        RecyclerView all = view.findViewById(R.id.rv_collection_list);
        Ui.waitFor(() -> all.getAdapter() != null);
        row(all, 0).performClick();
        Intent open = shadowOf(view).getNextStartedActivity();
        CollectionInfoActivity info = Robolectric.buildActivity(CollectionInfoActivity.class, open).setup().get();
        assertEquals("老界面", ((TextView) info.findViewById(R.id.tv_collection_content)).getText().toString());
    }
}
