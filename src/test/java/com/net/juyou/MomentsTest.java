package com.net.juyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.uiface.ActivityDongTaiXiangQing_01215;
import com.net.juyou.redirect.resolverA.uiface.Dongtainotify_01066;
import com.net.juyou.redirect.resolverA.uiface.PengyouquanActivityFragmet_01066;
import com.net.juyou.redirect.resolverA.uiface.Upload_dongtai;
import com.net.juyou.support.AppTest;
import com.net.juyou.support.Servers;
import com.net.juyou.support.Ui;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Moments: feed, publish, post detail with comments, comment notifications. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest extends AppTest {
    static long phones = System.currentTimeMillis() % 90000000L + 10000000L;

    @After
    public void logout() {
        SmackManager.getInstance().logout();
        Util.latitude = 0;
        Util.lontitude = 0;
    }

    /** Posts one op to the replacement backend the way the app does; answers the reply text. */
    static String call(String path, String... params) {
        return Servers.call(path, params);
    }

    /** A new account with a fresh phone number, nickname "U" + id; answers its id. */
    static String newUser() {
        String phone = "137" + String.format("%08d", ++phones);
        String id = JSON.parseArray(call("xl?p1=register", phone)).getJSONObject(0).getString("id");
        call("xl?p1=modNickname", id, "U" + id);
        return id;
    }

    static void as(String id) {
        Util.userid = id;
        Util.nickname = "U" + id;
        Util.headpic = "a.png";
        Util.city = "深圳";
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lays the list out so its rows exist as views. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    static String publish(String text, int images) throws Exception {
        Upload_dongtai up = Robolectric.buildActivity(Upload_dongtai.class).setup().get();
        if (images > 0) {
            GridView grid = (GridView) up.findViewById(R.id.noScrollgridview);
            grid.performItemClick(null, 0, 0);
            Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
            assertEquals(BoxingActivity.class.getName(), pick.getComponent().getClassName());
            ArrayList<BaseMedia> picked = new ArrayList<>();
            for (int i = 0; i < images; i++) {
                File f = File.createTempFile("pic", ".png");
                Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
                picked.add(new ImageMedia(f.getPath()));
            }
            shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
            assertEquals(images + 1, grid.getAdapter().getCount());
        }
        ((EditText) up.findViewById(R.id.signature)).setText(text);
        up.findViewById(R.id.submit).performClick();
        Ui.waitFor(up::isFinishing);
        assertEquals("发布成功，请等待审核！", toast());
        return JSON.parseObject(call("say_day?b=sayday_self", Util.userid, "1")).getJSONArray("list").getJSONObject(0).getString("id");
    }

    /** A publishes a post with two uploaded images; B sees it in the "all" feed and likes it. */
    @Test
    public void publishedPostShowsInFeedAndTakesALike() throws Exception {
        String a = newUser(), b = newUser();
        as(a);
        publish("第一条动态", 2);
        String photos = JSON.parseObject(call("say_day?b=sayday_self", a, "1")).getJSONArray("list").getJSONObject(0).getString("photo");
        assertEquals(2, photos.split(",").length);
        assertTrue(photos, photos.startsWith(Util.url + "/img/imgheadpic/"));

        as(b);
        PengyouquanActivityFragmet_01066 feed = Robolectric.buildActivity(PengyouquanActivityFragmet_01066.class).setup().get();
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.theme_grre);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        View first = row(list, 0);
        assertEquals("第一条动态", ((TextView) first.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.photo_one).getVisibility());
        first.findViewById(R.id.zanL1).performClick();
        Ui.waitFor(() -> "1".equals(((TextView) row(list, 0).findViewById(R.id.zannum)).getText().toString()));
    }

    /** The "mine" tab shows only the user's own posts; another user's page only theirs, without tabs. */
    @Test
    public void ownAndOtherUserFeeds() throws Exception {
        String a = newUser(), b = newUser();
        as(b);
        publish("别人的", 0);
        as(a);
        publish("自己的", 0);
        PengyouquanActivityFragmet_01066 feed = Robolectric.buildActivity(PengyouquanActivityFragmet_01066.class).setup().get();
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.theme_grre);
        Ui.waitFor(() -> list.getAdapter() != null);
        feed.findViewById(R.id.tab_self).performClick();
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("自己的", ((TextView) row(list, 0).findViewById(R.id.content)).getText().toString());

        PengyouquanActivityFragmet_01066 his = Robolectric.buildActivity(PengyouquanActivityFragmet_01066.class,
                new Intent().putExtra("user_id", b)).setup().get();
        RecyclerView hisList = (RecyclerView) his.findViewById(R.id.theme_grre);
        Ui.waitFor(() -> hisList.getAdapter() != null);
        assertEquals(2, hisList.getAdapter().getItemCount());
        assertEquals("别人的", ((TextView) row(hisList, 0).findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, his.findViewById(R.id.pyq_tabs).getVisibility());
    }

    /** The "nearby" tab lists the posts by distance from where the user is, nearest first. */
    @Test
    public void nearbyPostsComeNearestFirst() throws Exception {
        String a = newUser(), b = newUser();
        as(a);
        Util.latitude = 22.54;
        Util.lontitude = 114.06;
        publish("深圳发的", 0);
        as(b);
        Util.latitude = 39.90;
        Util.lontitude = 116.40;
        publish("北京发的", 0);
        Util.latitude = 22.55;
        PengyouquanActivityFragmet_01066 feed = Robolectric.buildActivity(PengyouquanActivityFragmet_01066.class).setup().get();
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.theme_grre);
        Ui.waitFor(() -> list.getAdapter() != null);
        feed.findViewById(R.id.tab_nearby).performClick();
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        assertEquals("深圳发的", ((TextView) row(list, 0).findViewById(R.id.content)).getText().toString());
        assertEquals("北京发的", ((TextView) row(list, 1).findViewById(R.id.content)).getText().toString());
    }

    /** Once the text is past 140 characters the field refuses more input, as its watcher checks. */
    @Test
    public void postOver140CharactersIsRefused() {
        as(newUser());
        Upload_dongtai up = Robolectric.buildActivity(Upload_dongtai.class).setup().get();
        EditText text = (EditText) up.findViewById(R.id.signature);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 140; i++) s.append('字');
        text.setText(s);
        text.setSelection(140);
        text.getText().insert(140, "多");
        assertEquals("最多输入140个字.", toast());
        assertFalse(text.getText().toString().contains("多"));
        assertEquals(140, text.getText().length());
    }

    /** Blank text is not published. */
    @Test
    public void blankPostIsRefused() {
        String a = newUser();
        as(a);
        Upload_dongtai up = Robolectric.buildActivity(Upload_dongtai.class).setup().get();
        ((EditText) up.findViewById(R.id.signature)).setText("   ");
        up.findViewById(R.id.submit).performClick();
        assertEquals("内容不能为空", toast());
        assertFalse(up.isFinishing());
    }

    /** Opens the newest post of the feed with its comments, as the feed's comment button does. */
    static ActivityDongTaiXiangQing_01215 newestPostFromFeed() {
        PengyouquanActivityFragmet_01066 feed = Robolectric.buildActivity(PengyouquanActivityFragmet_01066.class).setup().get();
        RecyclerView list = (RecyclerView) feed.findViewById(R.id.theme_grre);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        row(list, 0).findViewById(R.id.contentL2).performClick();
        Ui.waitFor(() -> shadowOf(feed).peekNextStartedActivity() != null);
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertEquals(ActivityDongTaiXiangQing_01215.class.getName(), open.getComponent().getClassName());
        ActivityDongTaiXiangQing_01215 detail = Robolectric.buildActivity(ActivityDongTaiXiangQing_01215.class, open).setup().get();
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.theme_grre);
        Ui.waitFor(() -> comments.getAdapter() != null);
        return detail;
    }

    /** Clicks entry i of the popup menu the app showed last. */
    static void popupItem(int i) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(i).performClick();
    }

    /** The author replies to a comment, copies the reply and deletes it. */
    @Test
    public void replyCopyAndDeleteComment() throws Exception {
        String a = newUser(), b = newUser();
        as(a);
        String post = publish("有人吗", 0);
        call("say_day?b=say_day_comment", b, post, "在的", "0");
        ActivityDongTaiXiangQing_01215 detail = newestPostFromFeed();
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.theme_grre);
        Ui.waitFor(() -> comments.getAdapter().getItemCount() == 3);
        row(comments, 1).performClick();
        assertEquals("回复:U" + b, ((EditText) detail.findViewById(R.id.commenttext)).getHint().toString());
        ((EditText) detail.findViewById(R.id.commenttext)).setText("谢谢");
        detail.findViewById(R.id.huifu).performClick();
        Ui.waitFor(() -> "评论成功".equals(toast()));
        assertTrue(call("say_day?b=sayday_comment", a, "1", post).contains("\"upname\":\"U" + b + "\""));

        row(comments, 1).performLongClick();
        popupItem(0);
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("谢谢", clip.getPrimaryClip().getItemAt(0).getText().toString());
        row(comments, 1).performLongClick();
        popupItem(1);
        Ui.waitFor(() -> "删除成功!".equals(toast()));
        assertFalse(call("say_day?b=sayday_comment", a, "1", post).contains("谢谢"));
        assertEquals(3, comments.getAdapter().getItemCount());
    }

    /** B comments on A's post from the feed; A gets the XMPP notices, opens them from the feed's notice line, deletes one notice, then all. */
    @Test
    public void commentReachesTheAuthor() throws Exception {
        String a = newUser(), b = newUser();
        as(a);
        String post = publish("求评论", 0);

        as(b);
        ActivityDongTaiXiangQing_01215 detail = newestPostFromFeed();
        ((EditText) detail.findViewById(R.id.commenttext)).setText("好看");
        detail.findViewById(R.id.huifu).performClick();
        Ui.waitFor(() -> "评论成功".equals(toast()));
        assertTrue(call("say_day?b=sayday_comment", b, "1", post).contains("好看"));

        as(a);
        assertTrue(SmackManager.getInstance().login(a, a));
        Ui.waitFor(() -> LitePal.where("fromUser=-1 and isReaded=0 and toUser=" + a).count(Msg.class) == 1);
        call("say_day?b=say_day_comment", b, post, "再看", "0");
        Ui.waitFor(() -> LitePal.where("fromUser=-1 and isReaded=0 and toUser=" + a).count(Msg.class) == 2);
        PengyouquanActivityFragmet_01066 feed = Robolectric.buildActivity(PengyouquanActivityFragmet_01066.class).setup().get();
        TextView notice = feed.findViewById(R.id.pyq_notify);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("2条新消息", notice.getText().toString());
        notice.performClick();
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertEquals(Dongtainotify_01066.class.getName(), open.getComponent().getClassName());
        Dongtainotify_01066 notes = Robolectric.buildActivity(Dongtainotify_01066.class, open).setup().get();
        assertEquals(0, LitePal.where("fromUser=-1 and isReaded=0 and toUser=" + a).count(Msg.class));
        Ui.waitFor(() -> notice.getVisibility() == View.GONE);
        RecyclerView rows = (RecyclerView) notes.findViewById(R.id.theme_grre);
        Ui.waitFor(() -> rows.getAdapter() != null);
        assertEquals("再看", ((TextView) row(rows, 0).findViewById(R.id.content)).getText().toString());
        row(rows, 0).performLongClick();
        popupItem(0);
        Ui.waitFor(() -> "清除成功".equals(toast()));
        assertEquals("好看", ((TextView) row(rows, 0).findViewById(R.id.content)).getText().toString());
        assertFalse(call("say_day?b=comment_notify", a, "1").contains("再看"));
        notes.findViewById(R.id.shanchudt).performClick();
        Ui.waitFor(notes::isFinishing);
        assertEquals("全部清除成功", toast());
        assertTrue(call("say_day?b=comment_notify", a, "1").contains("\"list\":[]"));
    }
}
