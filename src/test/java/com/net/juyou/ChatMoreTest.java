package com.net.juyou;

import static com.net.juyou.ChatTest.row;
import static com.net.juyou.ChatTest.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.net.juyou.ChatTest.Peer;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.net.juyou.redirect.resolverA.openfire.util.ALYVideoPlaynewActivity;
import com.net.juyou.support.Servers;
import com.net.juyou.support.Ui;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jzvd.JzvdStd;

/** More of the 1:1 chat: video over the VOD replacement, settings, red packets, voice playback, recall. */
@RunWith(RobolectricTestRunner.class)
public class ChatMoreTest {

    static int next = 7500;
    Peer peer;

    @BeforeClass
    public static void servers() {
        Servers.start();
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
        row(chat, 1).findViewById(R.id.left_video_img).performClick();
        Intent play = ImTest.started();
        assertEquals(ALYVideoPlaynewActivity.class.getName(), play.getComponent().getClassName());
        ALYVideoPlaynewActivity player = Robolectric.buildActivity(ALYVideoPlaynewActivity.class, play).setup().get();
        String url = ((JzvdStd) player.findViewById(R.id.jz_video)).jzDataSource.getCurrentUrl().toString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(new byte[]{5, 6, 7}, in.readAllBytes());
        }
    }
}
