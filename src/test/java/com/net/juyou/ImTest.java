package com.net.juyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.net.juyou.ChatTest.Peer;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import com.net.juyou.redirect.resolverA.openfire.im.IMManager;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.uiface.a_ActivityLogin_196;
import com.net.juyou.redirect.resolverA.uiface.a_Fragment_xianliao_196;
import com.net.juyou.redirect.resolverA.uiface.gukevoice;
import com.net.juyou.redirect.resolverA.uiface.zhubovoice;
import com.net.juyou.support.AppTest;
import com.net.juyou.support.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The IM session of the logged-in user: offline delivery, forced logout, voice-call signalling. */
@RunWith(RobolectricTestRunner.class)
public class ImTest extends AppTest {
    static int next = 8000;
    Peer peer;

    @After
    public void logout() {
        if (peer != null) {
            peer.connection.disconnect();
        }
        SmackManager.getInstance().logout();
    }

    /** The home screen of a fresh user, logged in to XMPP as it does, and a fresh peer. */
    a_Fragment_xianliao_196 home(String me) throws Exception {
        Util.userid = me;
        Util.nickname = "A" + me;
        Util.headpic = "a.png";
        a_Fragment_xianliao_196 home = Robolectric.buildActivity(a_Fragment_xianliao_196.class).setup().get();
        Ui.waitFor(() -> IMManager.getInstance().isLogin());
        return home;
    }

    @Test
    public void messageToAnOfflineUserArrivesAtLogin() throws Exception {
        String me = String.valueOf(next++);
        peer = new Peer(String.valueOf(next++));
        peer.send(me, "留言卍chat_text卍2020-01-01 10:00:00卍B卍b.png");
        home(me);
        Ui.waitFor(() -> LitePal.where("toUser = ? and content = '留言'", me).count(Msg.class) == 1);
    }

    @Test
    public void loginElsewhereForcesBackToLogin() throws Exception {
        String me = String.valueOf(next++);
        a_Fragment_xianliao_196 home = home(me);
        Peer elsewhere = new Peer(me);
        Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("强制退出", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(a_ActivityLogin_196.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("activity", 0).getString("id", "").isEmpty());
        elsewhere.connection.disconnect();
    }

    static Intent started() {
        Intent[] found = new Intent[1];
        Ui.waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    @Test
    public void voiceInviteRingsAndHangingUpTellsTheCaller() throws Exception {
        String me = String.valueOf(next++);
        String you = String.valueOf(next++);
        home(me);
        peer = new Peer(you);
        peer.send(me, "邀0请1语2音r1卍com.android.one.invite卍2020-01-01 10:00:00卍B卍b.png");
        Intent ring = started();
        assertEquals(zhubovoice.class.getName(), ring.getComponent().getClassName());
        zhubovoice callee = Robolectric.buildActivity(zhubovoice.class, ring).setup().get();
        assertTrue(peer.body("com.android.one.invite").startsWith("收0到1邀2请r1卍"));
        callee.findViewById(R.id.voice_zbgd).performClick();
        assertTrue(peer.body("com.android.one.invite").startsWith("挂0断1语2音卍"));
        assertTrue(callee.isFinishing());
    }

    @Test
    public void acceptedInviteOpensTheCallerAndTheirHangUpEndsIt() throws Exception {
        String me = String.valueOf(next++);
        String you = String.valueOf(next++);
        home(me);
        peer = new Peer(you);
        peer.send(me, "收0到1邀2请r2卍com.android.one.invite卍2020-01-01 10:00:00卍B卍b.png");
        Intent call = started();
        assertEquals(gukevoice.class.getName(), call.getComponent().getClassName());
        assertEquals(you, call.getStringExtra("yid_guke"));
        gukevoice caller = Robolectric.buildActivity(gukevoice.class, call).setup().get();
        peer.send(me, "挂0断1语2音卍com.android.one.invite卍2020-01-01 10:00:05卍B卍b.png");
        Ui.waitFor(caller::isFinishing);
    }
}
