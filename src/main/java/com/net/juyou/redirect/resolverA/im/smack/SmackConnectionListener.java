/*
 * Reacts to XMPP connection events, mostly by logging. When the connection closes with an error
 * whose message contains "conflict", it wipes the saved login in the "activity" preferences and
 * clears the launcher badge. It then shows a blocking dialog that offers re-login or exit. A
 * successful reconnect calls SmackManager's offlinemes.
 */
package com.net.juyou.redirect.resolverA.im.smack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.net.juyou.R;
import com.net.juyou.classroot.core.YhApplication;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.uiface.a_ActivityLogin_196;
import com.orhanobut.logger.Logger;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

public class SmackConnectionListener implements ConnectionListener {

    public SmackConnectionListener() {
    }

    public void connected(XMPPConnection connection) {
        Logger.d("connection connected");
    }

    public void authenticated(XMPPConnection xmppConnection, boolean b) {
        Logger.d("connection authenticated");
    }

    public void connectionClosed() {
        Logger.d("connection connectionClosed");
    }

    public void connectionClosedOnError(Exception e) {
        // The message may be null, so it is checked before contains; errors without "conflict" are
        // only logged.
        final String errorMessage = e.getMessage();
        // 账号在别处登录：清除登录信息并提示重新登录
        if (errorMessage != null && errorMessage.contains("conflict")) {
            // The newest entry in YhApplication.ActivityList hosts the preferences and the dialog;
            // with no open activity, only the log line runs.
            final int count = YhApplication.ActivityList.size();
            if (count > 0) {
                final Activity activity = YhApplication.ActivityList.get(count - 1);
                SharedPreferences activityShares = activity.getSharedPreferences("activity", Activity.MODE_PRIVATE);
                SharedPreferences.Editor activityEditor = activityShares.edit();
                activityEditor.remove("userid");
                activityEditor.putString("id", "");
                activityEditor.putString("nickname", "");
                activityEditor.putString("password", "");
                activityEditor.putString("registration_time", "");
                activityEditor.putString("reading_preference", "");
                activityEditor.putString("personality_signature", "");
                activityEditor.remove("userid");
                // commit writes synchronously, so the stored credentials are gone before the
                // dialog appears, whichever button is later pressed.
                activityEditor.commit();
                ShortcutBadger.removeCount(activity.getApplication());
                // The dialog is posted with runOnUiThread because Android views must be built on
                // the main thread, whatever thread delivers this callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setIcon(R.mipmap.ic_share_logo);
                        builder.setTitle("强制退出");
                        builder.setMessage("提示：您的账号异地登录，如非本人操作，建议修改密码");
                        builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(activity, a_ActivityLogin_196.class);

                                intent.putExtra("nickname", Util.nickname);
                                intent.putExtra("headpic", Util.headpic);
                                intent.putExtra("phone", Util.phone);

                                LogDetect.send(LogDetect.DataType.specialType, "login登錄-------:", "Util.nickname");

                                // Finishes every activity except the last list entry; the host
                                // activity is finished separately after the login screen starts,
                                // and with one open activity the loop does nothing.
                                for (int i = 0; i < YhApplication.ActivityList.size() - 1; i++) {
                                    LogDetect.send(LogDetect.DataType.specialType, "login登錄-------:", YhApplication.ActivityList.size());
                                    YhApplication.ActivityList.get(i).finish();
                                }

                                activity.startActivity(intent);
                                activity.finish();
                            }
                        });

                        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                                // System.exit ends the whole process at once, not just this
                                // screen.
                                System.exit(0);
                            }
                        });

                        // Not cancelable, so back presses or outside taps cannot close it without
                        // choosing an option.
                        builder.setCancelable(false);
                        builder.create().show();
                    }
                });
            }
        }

        Logger.d("connectionClosedOnError", errorMessage);
    }

    /**
     * i is the delay in seconds before Smack's next reconnect attempt.
     */
    public void reconnectingIn(int i) {
        Logger.d("connection " + "reconnectingIn " + i + " second");
    }

    public void reconnectionFailed(Exception e) {
        Logger.d("reconnectionFailed");
    }

    public void reconnectionSuccessful() {
        SmackManager.getInstance().offlinemes();
        Logger.d("reconnectionSuccessful");
    }
}
