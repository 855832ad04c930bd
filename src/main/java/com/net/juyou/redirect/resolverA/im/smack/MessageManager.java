/*
 * Turns incoming XMPP messages into stored chat history and UI broadcasts. processMessage drops
 * empty and self-sent stanzas, passes subject-less ones to playmessage, and rebuilds
 * subject-bearing ones as a MessageGroup for playgroupmessage. Both handlers split the body on '卍'
 * and pick a branch from markers in the body or from the type field at index 1. Most branches then
 * write a Msg or GroupMsg row, upsert the matching Session row through LitePal, and broadcast
 * intents through Refresh, Refreshchat or RefreshChatSet. Each handler first loads the alert
 * switches from the "chatSet" preferences into instance fields, and tryPlayMsgSound, chatSetSave
 * and groupChatSetSave read those fields, so they depend on a handler having run first.
 */
package com.net.juyou.redirect.resolverA.im.smack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.birbit.android.jobqueue.JobManager;
import com.net.juyou.R;
import com.net.juyou.classroot.core.YhApplication;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.im.util.LoginHelper;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.MessageGroup;
import com.net.juyou.redirect.resolverA.openfire.core.Utils;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa1.smack.Base64;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.SmackException;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.util.FileInOut;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverA.uiface.a_ActivityLogin_196;
import com.net.juyou.redirect.resolverA.uiface.gukevoice;
import com.net.juyou.redirect.resolverA.uiface.zhubovoice;
import com.net.juyou.redirect.resolverB.uiface.Activity_ChuoYiChuo_01165;
import com.net.juyou.redirect.resolverB.util.MusicUtil;
import com.net.juyou.redirect.resolverB.util.VibratorUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.jivesoftware.smack.packet.Message;
import org.litepal.LitePal;

/**
 * Message state is not kept between calls: the alert flags and the preferences handle are
 * overwritten by the handlers before use. The helper methods take conversation ids as arguments
 * but read the switches from these shared fields instead of from parameters.
 */
public class MessageManager {
    private static final String PATTERN = "[a-zA-Z0-9_]+@";
    /**
     * Master switch for new-message alerts, read from "flag_newMessage_<userid>" with a default of
     * true. Every vibration check and tryPlayMsgSound require it, so turning it off silences both
     * sound and vibration while messages are still stored.
     */
    private   boolean flag_newMessage;
    /**
     * Sound switch from "flag_voice_<userid>", default true. playgroupmessage sets it to false
     * when the group has group_mute on, and tryPlayMsgSound reads this field, so a muted group
     * stays silent for that call even if sound is enabled globally.
     */
    private   boolean flag_voice;
    /**
     * Vibration switch from "flag_shake_<userid>", default true; like flag_voice it is forced to
     * false for a muted group before any branch checks it.
     */
    private   boolean flag_shake;
    private   boolean flag_poke;
    /**
     * Handle to the "chatSet" preferences file. playmessage, playgroupmessage and tryPlayMsgSound
     * assign it; chatSetSave and groupChatSetSave write through it without reassigning, so they
     * rely on the calling handler having set it first.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Fetched lazily from the application the first time a group message sent by the current user
     * arrives, then reused for later jobs.
     */
    private JobManager jobManager;
    private String mMeNickName = LoginHelper.getUser().getNickname();
    /**
     * Per-conversation mute, reloaded in tryPlayMsgSound from "mute_<about>_<tar_id>" (default
     * false) on every call.
     */
    private Boolean flag_mute = false;
    /**
     * Application context captured when the instance is created; the group path uses it for
     * vibration, broadcasts and starting activities.
     */
    Context mContext = YhApplication.getmInstance();
    /**
     * SoundPool and the map from sound key to loaded sound id that playSound looks up.
     */
    SoundPool sp;
    HashMap<Integer, Integer> spMap;
    public String roomid = "";

    public MessageManager() {
    }

    /**
     * Entry point for one incoming Message. isoffline marks messages replayed from the offline
     * store. It is passed through so that handlers still store the message but skip sound,
     * vibration, call-invitation handling and pop-up screens.
     */
    public void processMessage(Message message,boolean isoffline) {
        Logger.d("SmackChatManagerListener: " + message.toString());
        // A stanza with no body has nothing to store, so it is dropped before any parsing.
        if(message.getBody()==null || "".equals(message.getBody())){
            return;
        }
        Logger.d(message.toString());
        String from = message.getFrom();
        // The sender id is the text before '@', so a sender without '@' cannot be mapped to a user
        // and is ignored.
        if(from == null || "".equals(from) || !from.contains("@")){
            return;
        }

        // For from "42@host/res", fromId becomes "42". Messages whose sender equals the logged-in
        // user (Util.userid) are not processed at all, so the user's own messages echoed back by
        // the server never enter the handlers from here.
        String fromId = from.split("@")[0];
        if(!Util.userid.equals(fromId)){
            String subject = message.getSubject();
            // The subject decides the route: an empty subject means a one-to-one message, and a
            // non-empty subject carries the group id and sends the message down the group path.
            if (subject == null || "".equals(subject)) {
                playmessage(message,isoffline);
            } else {
                Logger.e(message.toString());
                from = message.getFrom();
                String to = message.getTo();
                Pattern.compile(PATTERN).matcher(to);
                // Trace with from "42@host/res" and subject "g7": fromUsers[0] is "42@host",
                // groupname[1] is "host", and the group becomes "g7@host". playgroupmessage later
                // splits that back on '@' to get the group id "g7".
                String[] fromUsers = from.split("/");
                String[] groupname = fromUsers[0].split("@");
                MessageGroup messageGroup = new MessageGroup();
                messageGroup.setgroup(subject + "@" + groupname[1]);
                // Only the bare address of the recipient is kept; any "/resource" suffix is cut
                // off.
                messageGroup.setTo(to.split("/")[0]);
                messageGroup.setFrom(message.getFrom());
                messageGroup.setBody(message.getBody());
                // The type is set to the project's own groupchat enum value, so playgroupmessage's
                // getType().name() yields "groupchat". The Smack type string is kept separately in
                // grouptype and later stored as the session type for admin operations.
                messageGroup.setType(com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.Message.Type.groupchat);
                messageGroup.setGrouptype(message.getType().toString());
                playgroupmessage(messageGroup,isoffline);
            }
        }
    }


    /**
     * Handles a one-to-one message body made of '卍'-separated fields. The if/else chain stops at
     * the first match, so a marker tested earlier wins over a later one the same body also
     * contains. For example, "redPacketEnd…" is caught before the broader contains("redPacket")
     * test, and a Recall type is caught before it too.
     */
    @SuppressLint("CommitPrefEdits")
    public void playmessage(Message message,boolean isoffline) {
        String msgBody = message.getBody();
        // The Smack message type name, such as "chat"; only the settings branch near the end of
        // the chain checks it.
        String chatType = message.getType().name();
        if (!TextUtils.isEmpty(msgBody)) {
            LogDetect.send(LogDetect.DataType.specialType,"01205 : playmessage: ",msgBody);
            // The alert switches are reloaded on every message, so a change in settings takes
            // effect with the next message. Keys are scoped by the logged-in user id and default
            // to true when never written.
            sharedPreferences = YhApplication.getmInstance().getSharedPreferences("chatSet",  Activity.MODE_PRIVATE);
            flag_newMessage = sharedPreferences.getBoolean("flag_newMessage_"+Util.userid, true);
            flag_voice = sharedPreferences.getBoolean("flag_voice_"+Util.userid, true);
            flag_shake = sharedPreferences.getBoolean("flag_shake_"+Util.userid, true);
            flag_poke = sharedPreferences.getBoolean("flag_poke_"+Util.userid, true);
            // Friend request: stored as a notice row with fromUser "-2" and the text before the
            // first '卍' as content. The dynamic-notice branch below uses "-1" with the same type
            // and broadcast, so fromUser is what tells the two apart.
            if (msgBody.contains("Friend_request卍")) {
                Msg msg = new Msg();
                String to = message.getTo();
                msg.setToUser(to.split("@")[0]);
                msg.setFromUser("-2");
                msg.setIsComing(0);
                msg.setContent(msgBody.split("卍")[0]);
                msg.setIsReaded("0");
                msg.setType("com.android.action.dtnotify");
                msg.save();
                // 广播系统更新UI
                Intent intent1 = new Intent("dongtainotify");
                YhApplication.getmInstance().sendBroadcast(intent1);
            }
            else if (msgBody.contains("Friend_delete卍")) {
                // The full sender address, resource included, forms the key
                // "delete_member_<userid>_<from>" that is set to "1". The ACTION_MSG_OPER
                // broadcast lets listeners react to the change.
                String from = message.getFrom();
                sharedPreferences = YhApplication.getmInstance().getSharedPreferences("chatSet",  Activity.MODE_PRIVATE);
                sharedPreferences.edit().putString("delete_member_"+Util.userid+"_"+from, "1").commit();
                Intent intent2 = new Intent(Const.ACTION_MSG_OPER);
                YhApplication.getmInstance().sendBroadcast(intent2);
            }
            else if (msgBody.contains("com.android.one.invite卍")) {
                // Invitations arriving from the offline store are ignored completely: no call
                // screen opens and the ACTION_MSG_ONEINVITEVOICE broadcast below is not sent.
                if(!isoffline){
                    Log.e("jj",msgBody);
                    String from = message.getFrom();
                    final String[] froms = from.split("@");
                    String to = message.getTo();

                    to.split("@");
                    // Incoming call invitation. The room id is the first field with the marker
                    // text removed: "<marker>88卍…" gives "88". An invitation for the user's own
                    // room (zhuboRoomId) returns at once, so no screen opens and nothing is
                    // broadcast.
                    if(msgBody.contains("邀0请1语2音")){
                        String newroomid = msgBody.split("卍")[0].replaceAll("邀0请1语2音", "");
                        if (newroomid.equals(com.net.juyou.redirect.resolverA.openfire.core.Util.zhuboRoomId)) {
                            return;
                        }
                        // While YhApplication.iscalling is true, a busy reply goes back to the
                        // inviter and the method returns, skipping both the call screen and the
                        // broadcast below. The send runs on a new thread so the XMPP send does not
                        // block the caller.
                        if( YhApplication.iscalling){//正在通话中，回复忙碌
                            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // The busy reply uses the same field layout as an invitation: marker,
                            // "com.android.one.invite", time, nickname, headpic. Because it
                            // contains "com.android.one.invite卍", the inviter's client routes it
                            // into this same branch and then into the busy-marker case.
                            final String message1="忙0碌1语2音卍com.android.one.invite卍"+sd.format(new Date())+"卍"+Util.nickname+"卍"+Util.headpic;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Utils.sendmessage(Utils.xmppConnection, message1, froms[0]);
                                    } catch (XMPPException | SmackException.NotConnectedException e) {
                                        e.printStackTrace();
                                    }}
                            }).start();
                            return;
                        }else{
                            // Not busy: MyThreadyy opens the zhubovoice screen with the inviter's
                            // id and the raw body.
                            new MyThreadyy(froms[0],msgBody).start();
                        }
                    }else if(msgBody.contains("收0到1邀2请")){
                        // The second marker opens the gukevoice screen through MyThreadyy1 with
                        // the sender id and body.
                        new MyThreadyy1(froms[0],msgBody).start();
                    }else if(msgBody.contains("忙0碌1语2音")){
                        // Busy reply received: the most recently added entry in ActivityList is
                        // used as the foreground screen. The toast and the onCallingUserLeve call
                        // are posted to its UI thread because both touch views.
                        final Activity activity = YhApplication.ActivityList.get(YhApplication.ActivityList.size()-1);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity,"对方正忙", Toast.LENGTH_SHORT).show();
                                if (activity instanceof gukevoice) {
                                    ((gukevoice) activity).onCallingUserLeve();
                                }
                            }
                        });
                    }

                    // Reached for every marker case that did not return early, and also for bodies
                    // with none of the three markers. The whole body is forwarded so listening
                    // screens can parse the fields themselves.
                    Intent handIntent = new Intent(Const.ACTION_MSG_ONEINVITEVOICE);
                    Bundle bundle = new Bundle();
                    bundle.putString("oneuponeinvite", msgBody);
                    handIntent.putExtras(bundle);
                    YhApplication.getmInstance().sendBroadcast(handIntent);
                }
            }
            //对方输入状态
            else if (msgBody.contains("com.android.one.input")) {
                LogDetect.send(LogDetect.DataType.specialType,"01160 广播",msgBody);
                // Typing status: the first field "1" broadcasts shuru "1", "0" broadcasts shuru
                // "0", and any other value sends nothing. The sender id is taken from the address
                // before '@'.
                String status = msgBody.split("卍")[0];
                if (status.equals("1")) {
                    Intent handIntent = new Intent(Const.ACTION_INPUT);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("shuru", "1");
                    bundle2.putString("from", message.getFrom().split("@")[0]);
                    handIntent.putExtras(bundle2);
                    LogDetect.send(LogDetect.DataType.specialType,"01160 正在输入",msgBody);
                    YhApplication.getmInstance().sendBroadcast(handIntent);
                } else if (status.equals("0")) {
                    Intent handIntent = new Intent(Const.ACTION_INPUT);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("shuru", "0");
                    bundle2.putString("from", message.getFrom().split("@")[0]);
                    handIntent.putExtras(bundle2);
                    LogDetect.send(LogDetect.DataType.specialType,"01160 正在输入",msgBody);
                    YhApplication.getmInstance().sendBroadcast(handIntent);
                }
            }

            else if (msgBody.contains("dongtai_notify,")){// 动态提醒
                // Dynamic notice: same storage as the friend-request branch, but with fromUser
                // "-1", followed by the same "dongtainotify" broadcast.
                Msg msg = new Msg();
                String to = message.getTo();
                msg.setToUser(to.split("@")[0]);
                msg.setFromUser("-1");
                msg.setIsComing(0);
                msg.setContent(msgBody.split("卍")[0]);
                msg.setIsReaded("0");
                msg.setType("com.android.action.dtnotify");
                msg.save();
                // 广播系统更新UI
                Intent intent3 = new Intent("dongtainotify");
                YhApplication.getmInstance().sendBroadcast(intent3);
            }
            else if (msgBody
                    .contains("com.android.action.system.notice卍")) {
                //系统通知
                String from = message.getFrom();
                // System notice layout: field 0 is the text, 2 the time, 3 the display name and 4
                // the avatar. Field 1 is the marker itself and is not stored.
                final String[] froms = from.split("@");
                String to = message.getTo();
                String[] tos = to.split("@");
                String[] system = msgBody.split("卍");
                Session session = new Session();
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("");
                session.setTime(system[2]);
                session.setIs_group("0");
                session.setName(system[3]);
                session.setHeadpic(system[4]);
                Msg msg = new Msg();
                msg.setToUser(tos[0]);
                msg.setFromUser(froms[0]);
                msg.setIsComing(0);
                msg.setContent(system[0]);
                msg.setDate(system[2]);
                msg.setNotificationType("0");
                // If the open conversation (Util.currentfrom) is this sender, the message is
                // stored as read. Otherwise it is unread and the session's unread counter grows by
                // one; a new session starts from its default count.
                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
                    msg.setIsReaded("1");
                } else {
                    msg.setIsReaded("0");
                    session.setUserUnread(session.getUserUnread() + 1);
                }

                msg.setType("chat_text");
                msg.save();
                session.setType("chat_text");
                session.setContent(system[0]);
                // Upserts the single session row for this sender/recipient pair. ACTION_ADDFRIEND
                // then asks listeners to reload.
                session.saveOrUpdate("is_group=0 and from= "+ froms[0]+ " and to = " + tos[0]);
                // 广播系统更新UI
                Intent intent5 = new Intent(Const.ACTION_ADDFRIEND);
                YhApplication.getmInstance().sendBroadcast(intent5);

                // A notice whose text starts with this prefix forces a logout. Nothing happens
                // when ActivityList is empty, because the dialog needs an activity to attach to.
                if(system[0].startsWith("封禁")){//被封号了
                    final int count = YhApplication.ActivityList.size();
                    if (count > 0) {
                        final Activity activity = YhApplication.ActivityList.get(count - 1);
                        // Blanks the stored login fields in the "activity" preferences and removes
                        // "userid". A single commit writes them all, so the next start finds no
                        // saved account.
                        SharedPreferences preferencesUserID = activity.getSharedPreferences("activity", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorUserID = preferencesUserID.edit();
                        editorUserID.remove("userid");
                        editorUserID.putString("id", "");
                        editorUserID.putString("nickname", "");
                        editorUserID.putString("password", "");
                        editorUserID.putString("registration_time", "");
                        editorUserID.putString("reading_preference", "");
                        editorUserID.putString("personality_signature", "");
                        editorUserID.remove("userid").commit();
                        // Clears the launcher icon badge count, since the account is being signed
                        // out.
                        ShortcutBadger.removeCount(activity.getApplication());
                        // The dialog is built on the activity's UI thread because dialogs must be
                        // created on the main thread, whatever thread delivered this message.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                builder.setIcon(R.mipmap.ic_share_logo);
                                builder.setTitle("封禁退出");
                                builder.setMessage("提示：" + system[0]);
                                builder.setPositiveButton("重新登录",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int arg1) {
                                                dialog.dismiss();
                                                Intent intent = new Intent();
                                                intent.setClass(activity, a_ActivityLogin_196.class);
                                                intent.putExtra("nickname", Util.nickname);
                                                intent.putExtra("headpic", Util.headpic);
                                                intent.putExtra("phone", Util.phone);
                                                LogDetect.send(LogDetect.DataType.specialType, "login登錄-------:", "Util.nickname");
                                                // Finishes every list entry except the last. With
                                                // four entries, indices 0, 1 and 2 are finished; the
                                                // last one is this same activity, which finishes
                                                // itself after starting the login screen.
                                                for (int i = 0; i < YhApplication.ActivityList.size() - 1; i++) {
                                                    LogDetect.send(LogDetect.DataType.specialType, "login登錄-------:", YhApplication.ActivityList.size());
                                                    YhApplication.ActivityList.get(i).finish();
                                                }
                                                activity.startActivity(intent);
                                                activity.finish();
                                            }
                                        });
                                builder.setNegativeButton("退出",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int arg1) {
                                                dialog.dismiss();
                                                // Ends the whole process, leaving the cleared
                                                // credentials in place.
                                                System.exit(0);
                                            }
                                        });
                                // Back and outside taps cannot dismiss the dialog, so the user
                                // must choose to log in again or exit.
                                builder.setCancelable(false);
                                builder.create().show();
                            }
                        });

                    }
                }
            }
            else if(msgBody.equals("AnotherLogin卍over_login")){
                new MyThreadtc().start();
                // Stores the arrival time of the duplicate-login notice in Utils.downtime,
                // formatted as "yyyy-MM-dd HH:mm:ss".
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Utils.downtime = sd.format(new Date());
            }
            else {
                // Typed chat messages. Common layout: field 0 content, 1 type, 2 time, 3 sender
                // nickname, 4 sender avatar. Image, voice and video instead carry nickname and
                // avatar in fields 4 and 5.
                Log.e("jj","收到"+msgBody);
                String from = message.getFrom();
                String[] froms = from.split("@");
                String to = null;
                String[] tos = null;
                // Without a recipient, the placeholder "000@000" is used so tos[0] is "000" and
                // the session queries below still have a value.
                if (message.getTo() == null) {
                    to = "000@000";
                    tos = to.split("@");
                } else {
                    to = message.getTo();
                    tos = to.split("@");
                }
                // split drops trailing empty fields, so short bodies are padded. "hi卍chat_text"
                // yields two fields, and copyOf(…, 5) makes [hi, chat_text, null, null, ""]: index
                // 4 is empty, while indexes 2 and 3 stay null.
                String[] msgs = msgBody.split("卍");
                if(msgs.length < 5){
                    msgs = Arrays.copyOf(msgs, 5);
                    msgs[4] = "";
                }

				// The type field can be null only after padding; an empty string keeps the equals
				// tests below from failing on null.
				String msgtype = msgs[1] == null ? "" : msgs[1];
				// This burn-after-reading switch for the sender is written by chatSetSave when a
				// "YueHouJiFen" message arrives. When it is on, branches store the message as
				// burning and put a placeholder in the session summary instead of the content.
				boolean flag_destroy = sharedPreferences.getBoolean("destroy_"+Util.userid+"_"+froms[0], false);

				// Contact-card message. The existing session row for this pair and user is reused,
				// so its unread counter carries over. The body also needs fields 5 and 6, which
				// are stored crosswise: field 6 goes to bak3 and field 5 to bak4.
				if (msgBody.contains("ming_Pian")) {
                    // 创建一个新的Session对象
                    Session session = LitePal.where(
                            "  is_group=0 and to= '" + tos[0]
                                    + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'")
                            .findFirst(Session.class);

                    // First message from this sender: a fresh Session is filled in below and
                    // inserted by saveOrUpdate.
                    if (session == null) {
                        session = new Session();
                    }

                    session.setNotificationType("0");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[3]);
                    session.setHeadpic(msgs[4]);
					session.setType("ming_Pian");
					session.setMessage_id(Util.userid);

					String[] body = msgBody.split("卍");

					Msg msg = new Msg();
                    msg.setBak1(body[3]);
                    msg.setBak2(body[4]);
                    msg.setBak3(body[6]);
                    msg.setBak4(body[5]);
                    msg.setDate(body[2]);
                    msg.setContent(body[0]);
                    msg.setNotificationType("0");
					msg.setType("ming_Pian");

					// With burn-after-reading on, the row is marked burned and burning and the
					// conversation list shows the placeholder instead of "[名片]".
					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						session.setContent("[名片]");
					}
					session.saveOrUpdate(" is_group=0 and from= '" + froms[0]
							+ "' and to = '" + tos[0] + "'");

					// Sends the "chatshow" broadcast with the sender's nickname and avatar; every
					// call in this class passes the type "私信".
					Refreshchat(msgs[3],msgs[4],"私信");

					if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
							.equals(froms[0])) {
						msg.setIsReaded("1");
					} else {
						msg.setIsReaded("0");
						session.setUserUnread(session.getUserUnread() + 1);
					}
					msg.setToUser(tos[0]);
					msg.setFromUser(froms[0]);
					// isComing is 1 only when the sender is the logged-in user and 0 otherwise, so
					// chat screens can lay out own and received messages differently.
					if (Util.userid.equals(froms[0])) {
						msg.setIsComing(1);
					} else {
						msg.setIsComing(0);
					}
					// Offline replays stay silent: vibration needs both the new-message and
					// vibration switches, and sound is decided in tryPlayMsgSound.
					if (!isoffline){
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}
                    // The row is saved before Refresh, so listeners that reload from the database
                    // see it; Refresh also carries the Msg object in the broadcast.
                    boolean result = msg.save();
                    System.out.print("" + result);
                    Refresh(msg, session);
                }
                else if (msgBody.contains("chat_record")) {//转发聊天记录
                    // 创建一个新的Session对象
                    Session session = LitePal
                            .where("  is_group=0 and to= '" + tos[0]
                                    + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'").findFirst(Session.class);
                    // Forwarded chat record. Same field layout as text, with nickname and avatar
                    // copied into bak1 and bak2; the summary shows "[聊天记录]" unless
                    // burn-after-reading is on.
                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("0");
                    }

                    session.setNotificationType("0");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[3]);
                    session.setHeadpic(msgs[4]);
					session.setMessage_id(Util.userid);

					Msg msg = new Msg();
                    msg.setBak1(msgs[3]);
                    msg.setBak2(msgs[4]);
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    if (Util.userid.equals(froms[0])) {
                        msg.setIsComing(1);
                    } else {
                        msg.setIsComing(0);
                    }
                    msg.setContent(msgs[0]);
                    msg.setDate(msgs[2]);
                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("0");
                        session.setUserUnread(session.getUserUnread() + 1);
                    }
                    msg.setType("chat_record");
                    msg.setNotificationType("0");
                    session.setType("chat_record");

					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						session.setContent("[聊天记录]");
					}
                    msg.save();

                    session.saveOrUpdate(" is_group=0 and from= " + froms[0]
                            + " and to = "
                            + tos[0]);

                    Refreshchat(msgs[3],msgs[4],"私信");
					if (!isoffline) {
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}

                    Refresh(msg, session);
                }
                else if (msgBody.contains("invite_join_group")) {//邀请你加入群聊
                    // 创建一个新的Session对象
                    Session session = LitePal
                            .where("  is_group=0 and to= '" + tos[0]
                                    + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'").findFirst(Session.class);
                    // Group invitation sent as a one-to-one message. Fields 5 to 7 go into bak3 to
                    // bak5, so the body needs at least eight fields.
                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("0");
                    }

                    session.setNotificationType("0");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[3]);
                    session.setHeadpic(msgs[4]);
					session.setMessage_id(Util.userid);

					Msg msg = new Msg();
                    msg.setBak1(msgs[3]);
                    msg.setBak2(msgs[4]);
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    if (Util.userid.equals(froms[0])) {
                        msg.setIsComing(1);
                    } else {
                        msg.setIsComing(0);
                    }
                    msg.setBak3(msgs[5]);
                    msg.setBak4(msgs[6]);
                    msg.setBak5(msgs[7]);

					msg.setContent(msgs[0]);
                    msg.setDate(msgs[2]);
                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("0");
                        session.setUserUnread(session.getUserUnread() + 1);
                    }
                    msg.setType("invite_join_group");
                    msg.setNotificationType("0");
                    session.setType("invite_join_group");

					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						session.setContent("[邀请你加入群聊]");
					}
                    msg.save();

                    session.saveOrUpdate(" is_group=0 and from= " + froms[0]
                            + " and to = "
                            + tos[0]);

                    Refreshchat(msgs[3],msgs[4],"私信");
                    if (!isoffline) {
                        if (flag_newMessage && flag_shake) {
                            VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
                        }

                        tryPlayMsgSound(Util.userid,froms[0]);
                    }

                    Refresh(msg, session);
                }

                else if (msgBody.contains("grabPacket")) { // 抢红包
                    Session session = LitePal
                            .where("  is_group=0 and to= '" + tos[0]
                                    + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'").findFirst(Session.class);
                    // Red-packet grab notice. The content is built from the grabber's name (field
                    // 5) and the packet owner (field 8). It is stored with notificationType "4"
                    // and always as an incoming row.
                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("0");
                    }

                    session.setNotificationType("0");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[3]);
                    session.setHeadpic(msgs[4]);
					session.setMessage_id(Util.userid);

					Msg msg = new Msg();
                    msg.setBak1(msgs[3]);
                    msg.setBak2(msgs[4]);
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    msg.setIsComing(0);
                    msg.setDate(msgs[2]);
                    msg.setNotificationType("4");
                    msg.setType(msgtype);
                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("0");
                        session.setUserUnread(session.getUserUnread() + 1);
                    }
                    // Example: field 5 "A" and field 8 "B" give "A领取了B的红包". If field 6 is "2",
                    // ",B的红包已被领完" is appended. The same text becomes the session summary unless
                    // burn-after-reading hides it.
                    String content = msgs[5] + "领取了" + msgs[8] + "的红包";
                    if("2".equals(msgs[6])){//被抢完
                        content += "," + msgs[8] + "的红包已被领完";
                    }
                    msg.setContent(content);

					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						session.setContent(content);
					}
                    msg.save();

                    Refreshchat(msgs[3],msgs[4],"私信");
                    session.setType("grabPacket");
                    session.saveOrUpdate("is_group=0 and from= " + froms[0]
                            + " and to = "
                            + tos[0]);

					if (!isoffline) {
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}

                    Refresh(msg, session);
                }

                else if(msgBody.startsWith("redPacketEnd")){ // 红包被抢完
                    // Packet fully claimed: field 4 holds the date of the original red-packet row.
                    // Every redPacket Msg with that date gets bak4 = "1", and the pair's session
                    // summary is overwritten. No new Msg row is written and no Refresh is sent.
                    ContentValues cvmsg = new ContentValues();
                    cvmsg.put("bak4", "1");
                    LitePal.updateAll(Msg.class, cvmsg, "date = ? and type = 'redPacket'", msgs[4]);

                    ContentValues cv = new ContentValues();
                    cv.put("content", "[红包已抢完]");
                    LitePal.updateAll(Session.class, cv, "is_group=0 and to= '"
                            + tos[0] + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'");

					if(!isoffline){
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}
                }
                else if("Recall".equals(msgtype)){//撤回消息

                    // Field 0 has the form "name@date", for example "Ann@T1": content[0] "Ann" is
                    // shown in the notice and content[1] "T1" identifies the message to remove.
                    String[] content = msgs[0].split("@");

                    Session session = LitePal
                            .where("  is_group=0 and to= '" + tos[0]
                                    + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'").findFirst(Session.class);

                    // A new Session here is still saved below, so a recall from an unknown sender
                    // creates a conversation entry with notificationType "5".
                    if (session == null) {
                        session = new Session();
                    }
                    session.setContent(content[0] + "撤回了一条消息");

                    session.setNotificationType("5");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[3]);
                    session.setHeadpic(msgs[4]);
					session.setMessage_id(Util.userid);

					// Deletes the recalled message, matched on its date, this sender and incoming
					// direction (isComing 0). A notice row with the recall text is then stored in
					// its place.
					LitePal.deleteAll(Msg.class, "date = ? and fromUser = ? and isComing = 0", content[1], froms[0]);

					Msg msg = new Msg();
                    msg.setBak1(msgs[3]);
                    msg.setBak2(msgs[4]);
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    msg.setIsComing(0);
                    msg.setDate(msgs[2]);
                    msg.setNotificationType("5");
                    msg.setType(msgtype);

                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("0");
                    }
                    msg.setContent(content[0] + "撤回了一条消息");

					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
					}
                    msg.save();

                    Refreshchat(msgs[3],msgs[4],"私信");
                    session.saveOrUpdate("is_group=0 and from= " + froms[0]
                            + " and to = "
                            + tos[0]);

					if (!isoffline) {
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}

                    Refresh(msg, session);
                }

                else if (msgBody.contains("redPacket")) { // 红包消息
                    // 创建一个新的Session对象
                    Session session = LitePal
                            .where("  is_group=0 and to= '" + tos[0]
                                    + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'").findFirst(Session.class);
                    // Red packet. Fields 3 and 4 are name and avatar, 6 goes to bak5 and the
                    // optional field 7 to bak6 (empty when absent). bak3 and content both hold
                    // field 0. bak4 "0" marks the packet as not fully claimed until a redPacketEnd
                    // message sets it to "1".
                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("0");
                    }

                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[3]);
                    session.setHeadpic(msgs[4]);
					session.setType("redPacket");
					session.setMessage_id(Util.userid);

					String[] body = msgBody.split("卍");
                    LogDetect.send(LogDetect.DataType.specialType,"测试：",tos+"分割"+from+"分割"+msgs+"分割"+body);

					Msg msg = new Msg();
                    msg.setBak1(body[3]);
                    msg.setBak2(body[4]);
                    msg.setBak5(body[6]);
                    if(body.length > 7){
                        msg.setBak6(body[7]);
                    }else{
                        msg.setBak6("");
                    }

                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    msg.setNotificationType("0");
                    msg.setIsComing(0);
                    msg.setDate(body[2]);
                    msg.setContent(body[0]);
                    msg.setBak3(body[0]);
                    msg.setBak4("0");
                    msg.setType("redPacket");

					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						session.setContent("[红包]");
					}
                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("0");
                        session.setUserUnread(session.getUserUnread() + 1);
                    }

					if (!isoffline) {
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}

					session.saveOrUpdate(" is_group=0 and from= " + froms[0]
                            + " and to = "
                            + tos[0]);

                    Refreshchat(msgs[3],msgs[4],"私信");
                    boolean result = msg.save();
                    System.out.print("" + result);
                    Refresh(msg, session);
                }
                else if (msgBody.contains("transferMoney")) { // 转账
                    // 创建一个新的Session对象
                    Session session = LitePal
                            .where("  is_group=0 and to= " + tos[0]
                                    + " and from= " + froms[0] + " and message_id="+Util.userid).findFirst(Session.class);
                    // Money transfer, laid out like a red packet but field 7 is read without a
                    // length check. bak4 "0" marks it as not yet received; a later "intransfered"
                    // message flips it.
                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("0");
                    }

                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[3]);
                    session.setHeadpic(msgs[4]);
					session.setType("transferMoney");
					session.setMessage_id(Util.userid);

					String[] body = msgBody.split("卍");
                    LogDetect.send(LogDetect.DataType.specialType,"测试：",tos+"分割"+from+"分割"+msgs+"分割"+body);

					Msg msg = new Msg();
                    msg.setBak1(body[3]);
                    msg.setBak2(body[4]);
                    msg.setBak5(body[6]);
                    msg.setBak6(body[7]);
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    msg.setNotificationType("0");
                    msg.setIsComing(0);
                    msg.setDate(body[2]);
                    msg.setContent(body[0]);
                    msg.setBak3(body[0]);
                    msg.setBak4("0");
                    msg.setType("transferMoney");

					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						session.setContent("[转账]");
					}

					if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
							.equals(froms[0])) {
						msg.setIsReaded("1");
						Log.v("PAOPAO","已读");
					} else {
						msg.setIsReaded("0");
						session.setUserUnread(session.getUserUnread() + 1);
						Log.v("PAOPAO","未读");
					}
					if (!isoffline) {
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}

					session.saveOrUpdate(" is_group=0 and from= " + froms[0]
                            + " and to = "
                            + tos[0]);

                    Refreshchat(msgs[3],msgs[4],"私信");
                    boolean result = msg.save();
                    System.out.print("" + result);
                    Refresh(msg, session);

                }


                else if (msgBody.contains("intransfered")) { // 收款
                    // 创建一个新的Session对象
                    Session session = LitePal
                            .where("  is_group=0 and to= " + tos[0]
                                    + " and from= " + froms[0] + " and message_id="+Util.userid).findFirst(Session.class);
                    // Transfer received. The new row is stored with bak4 "1", and the earlier
                    // transferMoney row whose content equals this body's field 0 is also set to
                    // bak4 "1", so the original bubble shows it as collected.
                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("0");
                    }

                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[3]);
                    session.setHeadpic(msgs[4]);
					session.setType("intransfered");
					session.setMessage_id(Util.userid);

					String[] body = msgBody.split("卍");
                    LogDetect.send(LogDetect.DataType.specialType,"测试：",tos+"分割"+from+"分割"+msgs+"分割"+body);

					Msg msg = new Msg();
                    msg.setBak1(body[3]);
                    msg.setBak2(body[4]);
                    msg.setBak5(body[6]);
                    msg.setBak6(body[7]);
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    msg.setNotificationType("0");
                    msg.setIsComing(0);
                    msg.setDate(body[2]);
                    msg.setContent(body[0]);
                    msg.setBak3(body[0]);
                    msg.setBak4("1");
                    msg.setType("intransfered");

					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						session.setContent("[转账已收款]");
					}


					if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
							.equals(froms[0])) {
						msg.setIsReaded("1");
						Log.v("PAOPAO","已读");
					} else {
						msg.setIsReaded("0");
						session.setUserUnread(session.getUserUnread() + 1);
						Log.v("PAOPAO","未读");
					}



					if (!isoffline) {
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}

					// 将对应的转账消息标记为已收款
					ContentValues cv = new ContentValues();
					cv.put("bak4", "1");
					// Matches on content because both branches store field 0 as content. Every
					// transferMoney row sharing that content is updated, whatever its sender.
					LitePal.updateAll(Msg.class, cv, "content = ? and type = 'transferMoney'", body[0]);

                    session.saveOrUpdate(" is_group=0 and from= " + froms[0]
                            + " and to = "
                            + tos[0]);

                    Refreshchat(msgs[3],msgs[4],"私信");
                    boolean result = msg.save();
                    System.out.print("" + result);
                    Refresh(msg, session);

                }
                else if (msgBody.contains("chat_text")) { // 文本消息
                    // 创建一个新的Session对象
                    Session session = LitePal
                            .where("  is_group=0 and to= '" + tos[0]
                                    + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'").findFirst(Session.class);
                    // Plain text message; field 1 is stored as the type of both row and session.
                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("0");
                    }

                    session.setNotificationType("0");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[3]);
                    session.setHeadpic(msgs[4]);
					session.setMessage_id(Util.userid);

					Msg msg = new Msg();
                    msg.setBak1(msgs[3]);
                    msg.setBak2(msgs[4]);
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    if (Util.userid.equals(froms[0])) {
                        msg.setIsComing(1);
                    } else {
                        msg.setIsComing(0);
                    }
                    // Runs of eight '$' in the content stand for line breaks and are turned back
                    // into "\n" before storing, so "a$$$$$$$$b" becomes two lines.
                    msgs[0] = msgs[0].replaceAll("\\$\\$\\$\\$\\$\\$\\$\\$", "\n");
                    msg.setContent(msgs[0]);
                    msg.setDate(msgs[2]);
					boolean isshanchu = false;;
                    // A content of exactly "deleteyou" is neither saved nor alerted; only the
                    // chatshow and Refresh broadcasts below are still sent.
                    if("deleteyou".equals(msgs[0])){
						isshanchu = true;
                    }

                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("0");
                        session.setUserUnread(session.getUserUnread() + 1);
                    }
                    msg.setType(msgtype);
                    msg.setNotificationType("0");
                    session.setType(msgtype);
					// Only the text before the first "@!@@" goes into the session summary; the
					// stored Msg keeps the full content set above.
					if(msgs[0].contains("@!@@")){
						msgs[0] = msgs[0].split("@!@@")[0];
					}
                    if(flag_destroy){
                        msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						if(msgs[0].contains("@!@@")){
							msgs[0] = msgs[0].split("@!@@")[0];
						}
						session.setContent(msgs[0]);
					}

					if(!isshanchu){
						msg.save();
						session.saveOrUpdate(" is_group=0 and from= " + froms[0]
								+ " and to = "
								+ tos[0]);

					}


					Refreshchat(msgs[3],msgs[4],"私信");

					if (!isoffline && !isshanchu) {
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}

                    Refresh(msg, session);
                }
                else if (msgBody.contains("addFriendSuccess")) { // 添加好友成功
                    // 创建一个新的Session对象
                    Session session = LitePal
                            .where("  is_group=0 and to= '" + tos[0]
                                    + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'").findFirst(Session.class);
                    // Friend-added notice: the row is stored as read in both cases, the unread
                    // counter is not raised, and notificationType "3" is used. The session type is
                    // "chat_text" whatever field 1 says.
                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("0");
                    }

                    session.setNotificationType("0");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[3]);
                    session.setHeadpic(msgs[4]);
					session.setMessage_id(Util.userid);

					Msg msg = new Msg();
                    msg.setBak1(msgs[3]);
                    msg.setBak2(msgs[4]);
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    if (Util.userid.equals(froms[0])) {
                        msg.setIsComing(1);
                    } else {
                        msg.setIsComing(0);
                    }
                    msg.setContent(msgs[0]);
                    msg.setDate(msgs[2]);
                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("1");
                    }
                    msg.setType(msgtype);
                    msg.setNotificationType("3");
                    session.setType("chat_text");
					if(msgs[0].contains("@!@@")){
						msgs[0] = msgs[0].split("@!@@")[0];
					}
					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						if(msgs[0].contains("@!@@")){
							msgs[0] = msgs[0].split("@!@@")[0];
						}
						session.setContent(msgs[0]);
					}
                    msg.save();

                    session.saveOrUpdate(" is_group=0 and from= " + froms[0]
                            + " and to = "
                            + tos[0]);

                    Refreshchat(msgs[3],msgs[4],"私信");

					if (!isoffline) {
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}

                    Refresh(msg, session);
                }
                else if (msgtype.equals("msg_sxpay_text")) {
                    Session session = LitePal.where("  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'").findFirst(Session.class);
                    // Private-content payment text. The session summary is a fixed phrase rather
                    // than the content. This branch only vibrates and does not call
                    // tryPlayMsgSound.
                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("0");
                    }
                    session.setNotificationType("0");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[3]);
                    session.setHeadpic(msgs[4]);
					session.setMessage_id(Util.userid);

					Msg msg = new Msg();
                    msg.setBak1(msgs[3]);
                    msg.setBak2(msgs[4]);
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    msg.setIsComing(0);
                    msg.setContent(msgs[0]);
                    msg.setDate(msgs[2]);
                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("0");
                        session.setUserUnread(session.getUserUnread() + 1);
                    }
                    msg.setType(msgtype);
                    msg.setNotificationType("0");

					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						session.setContent("对方查看私密消息");
					}
                    msg.save();

                    session.setType("chat_text");
					if(msgs[0].contains("@!@@")){
						msgs[0] = msgs[0].split("@!@@")[0];
					}
                    session.saveOrUpdate("is_group=0 and from= " + froms[0] + " and to = " + tos[0]);

					Refreshchat(msgs[3],msgs[4],"私信");
					if (!isoffline && flag_newMessage && flag_shake) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}
                    Refresh(msg, session);
                }
                else if (msgtype.equals("msg_type_doutu")) { // 动态图片
                    // 创建一个新的Session对象
                    Session session = LitePal.where("  is_group=0 and to= '"+tos[0]+"' and from= '"+froms[0]+"' and message_id='"+Util.userid+"'").findFirst(Session.class);
                    // Animated sticker. The row is built by MessageUtil.getChatInfoFrom from
                    // sender, nickname, avatar, time and content. A brand-new session gets blank
                    // name and avatar, and existing ones keep theirs. The upsert here matches on
                    // message_id as well as the pair.
                    if (session == null) {
                        session = new Session() ;
                        session.setName("");
                        session.setHeadpic("");
                    }

                    session.setNotificationType("0");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
					session.setMessage_id(Util.userid);

					Msg msg = MessageUtil.getChatInfoFrom("0",
                            "msg_type_doutu",
                            "0",
                            "0",
                            froms[0],
                            msgs[3],
                            msgs[4],msgs[2], msgs[0], Util.userid);

                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("0");
                        session.setUserUnread(session.getUserUnread() + 1);
                    }

					if(flag_destroy){
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setIsBurning("0");
						session.setContent("[动态图片]");
					}
                    msg.save();

					if (!isoffline) {
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}

                    session.setType("msg_type_doutu");
                    session.saveOrUpdate(" is_group=0 and to= '"+tos[0]+"' and from= '"+froms[0]+"' and message_id='"+Util.userid+"'");

					Refreshchat(msgs[3],msgs[4],"私信");
					Refresh(msg, session);
                }
                else if (msgtype.equals("msg_type_imgUrl")) { // 图片消息
                    // 创建一个新的Session对象
                    Session session = LitePal.where("  is_group=0 and to= '" + tos[0]
                            + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'").findFirst(Session.class);
                    // Image message: nickname and avatar sit in fields 4 and 5, one position later
                    // than text, and those two are what the session and chatshow receive. The
                    // session type is stored as "chat_text".
                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("0");
                    }

                    session.setNotificationType("0");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[4]);
                    session.setHeadpic(msgs[5]);
					session.setMessage_id(Util.userid);

					Msg msg = new Msg();
                    msg.setBak1(msgs[4]);
                    msg.setBak2(msgs[5]);
                    msg.setContent(msgs[0]);
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    msg.setIsComing(0);
                    msg.setDate(msgs[2]);
                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("0");
                        session.setUserUnread(session.getUserUnread() + 1);
                    }

					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						session.setContent("[图片]");
					}
                    msg.setNotificationType("0");
                    msg.setType(msgtype);
                    msg.save();

                    session.setType("chat_text");
                    session.saveOrUpdate("is_group=0 and from= " + froms[0]
                            + " and to = "
                            + tos[0]);

					Refreshchat(msgs[4],msgs[5],"私信");

					if (!isoffline) {
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}

                    Refresh(msg, session);
                }

                else if (msgtype.equals("msg_type_location")) {
                    Session session = LitePal.where("  is_group=0 and to= '"+tos[0]+"' and from= '"+froms[0]+"' and message_id='"+Util.userid+"'").findFirst(Session.class);
                    // Location message, stored with its own type but a "chat_text" session type
                    // and the "[位置]" summary.
                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("0");
                    }
                    session.setNotificationType("0");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[3]);
                    session.setHeadpic(msgs[4]);
					session.setMessage_id(Util.userid);

					Msg msg = new Msg();
                    msg.setBak1(msgs[3]);
                    msg.setBak2(msgs[4]);
                    msg.setContent(msgs[0]);
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    msg.setIsComing(0);
                    msg.setDate(msgs[2]);
                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("0");
                        session.setUserUnread(session.getUserUnread() + 1);
                    }

					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						session.setContent("[位置]");
					}
                    msg.setNotificationType("0");
                    msg.setType(msgtype);
                    msg.save();

                    session.setType("chat_text");
                    session.saveOrUpdate("is_group=0 and from= " + froms[0]
                            + " and to = "
                            + tos[0]);

					Refreshchat(msgs[3],msgs[4],"私信");

					if (!isoffline) {
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}
                    Refresh(msg, session);
                }
                else if (msgtype.equals("msg_type_voice")) {
                    // Voice payload: field 0 is Base64 audio written to a file under external
                    // storage named by the text before the first ':' in field 3 ("v1.amr:12" gives
                    // "v1.amr"). fileInside returns null for names resolving outside that
                    // directory, and nothing is written then.
                    File voiceFile = fileInside(Environment.getExternalStorageDirectory(), msgs[3].split(":")[0]);
                    if (voiceFile != null) {
                        FileInOut.writeFile(Base64.decode(msgs[0]), voiceFile);
                    }

                    // 创建一个新的Session对象
                    Session session = LitePal.where("  is_group=0 and to= '" + tos[0]
                            + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'").findFirst(Session.class);


                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("0");
                    }

                    session.setNotificationType("0");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setIs_group("0");
                    session.setTime(msgs[2]);
                    session.setName(msgs[4]);
                    session.setHeadpic(msgs[5]);
					session.setMessage_id(Util.userid);

					Msg msg = new Msg();
                    msg.setBak1(msgs[4]);
                    msg.setBak2(msgs[5]);
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    msg.setIsComing(0);
                    msg.setDate(msgs[2]);
                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("0");
                        session.setUserUnread(session.getUserUnread() + 1);
                    }
					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						session.setContent("[语音]");
					}
                    msg.setNotificationType("0");
                    msg.setType(msgtype);
                    // The stored content is the external-storage path joined with the whole field
                    // 3, which the chat screen uses to find the audio.
                    msg.setContent(Environment.getExternalStorageDirectory() + "/" + msgs[3]);
                    msg.save();


                    session.setType("msg_type_voice");
                    session.saveOrUpdate("is_group=0 and from= " + froms[0]
                            + " and to = "
                            + tos[0]);
                    Refreshchat(msgs[4],msgs[5],"私信");

					if (!isoffline) {
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}


					Refresh(msg, session);
                }
                else if (msgtype.equals("msg_type_video")) {

                    Session session = LitePal.where("  is_group=0 and to= '"+ tos[0]
                            + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'").findFirst(Session.class);
                    // Video message: nickname and avatar in fields 4 and 5, and field 6 stored in
                    // bak3 next to the content.
                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("0");
                    }

                    session.setNotificationType("0");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[4]);
                    session.setHeadpic(msgs[5]);
					session.setMessage_id(Util.userid);

					Msg msg = new Msg();
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    msg.setIsComing(0);
                    msg.setContent(msgs[0]);
                    msg.setDate(msgs[2]);
                    msg.setBak1(msgs[4]);
                    msg.setBak2(msgs[5]);
                    msg.setBak3(msgs[6]);
                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("0");
                        session.setUserUnread(session.getUserUnread() + 1);
                    }

					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						session.setContent("[视频]");
					}
                    msg.setNotificationType("0");
                    msg.setType(msgtype);
                    msg.save();



                    session.setType(msgtype);
                    session.saveOrUpdate("is_group=0 and from= " + froms[0]
                            + " and to = "
                            + tos[0]);

					Refreshchat(msgs[4],msgs[5],"私信");
					if (!isoffline) {
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}
					Refresh(msg, session);
                }
                else if (msgtype.equals("msg_type_location")) {

                    // 创建一个新的Session对象
                    Session session = LitePal
                            .where("  is_group=0 and to= '" + tos[0]
                                    + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'").findFirst(Session.class);
                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("0");
                    }

                    session.setNotificationType("0");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[3]);
                    session.setHeadpic(msgs[4]);
					session.setMessage_id(Util.userid);

					Msg msg = new Msg();
                    msg.setBak1(msgs[3]);
                    msg.setBak2(msgs[4]);
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    msg.setIsComing(0);
                    msg.setContent(msgs[0]);
                    msg.setDate(msgs[2]);
                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("0");
                        session.setUserUnread(session.getUserUnread() + 1);
                    }
                    msg.setNotificationType("0");
                    msg.setType(msgtype);
					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						session.setContent("[位置]");
					}
                    msg.save();

                    session.setType("msg_type_location");
                    session.saveOrUpdate("is_group=0 and from= " + froms[0]
                            + " and to = "
                            + tos[0]);


					Refreshchat(msgs[3],msgs[4],"私信");
					if (!isoffline) {
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}

                    Refresh(msg, session);
                }
                else if (msgtype.equals("msg_type_dazhaohu")) {//大招呼
                    // 创建一个新的Session对象
                    Session session = LitePal.where("  is_group=0 and to= '"
                            + tos[0]
                            + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'").findFirst(Session.class);

                    // Greeting-type message, with summary "[视频请求]" and session type
                    // "msg_type_dazhaohu"; otherwise handled like text.
                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("0");
                    }


                    session.setNotificationType("0");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[3]);
                    session.setHeadpic(msgs[4]);
					session.setMessage_id(Util.userid);

					Msg msg = new Msg();
                    msg.setBak1(msgs[3]);
                    msg.setBak2(msgs[4]);
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    msg.setIsComing(0);
                    msg.setContent(msgs[0]);
                    msg.setDate(msgs[2]);
                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("0");
                        session.setUserUnread(session.getUserUnread() + 1);
                    }
                    msg.setNotificationType("0");
                    msg.setType(msgtype);
					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						session.setContent("[视频请求]");
					}
                    msg.save();

                    session.setType("msg_type_dazhaohu");
                    session.saveOrUpdate("is_group=0 and from= " + froms[0]
                            + " and to = "
                            + tos[0]);
                    if (!isoffline) {
                        if (flag_newMessage && flag_shake) {
                            VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
                        }
                        tryPlayMsgSound(Util.userid,froms[0]);
                    }
                    // 发送通知更新UI
                    Refreshchat(msgs[3],msgs[4],"私信");
                    Refresh(msg, session);
                }
                // 戳一戳：不在当前会话时弹出戳一戳页面
                else if (msgtype.equals("chuo_Yi_Chuo")) {
                    // 创建一个新的Session对象
                    Session session = LitePal.where("  is_group=0 and to= '"
                            + tos[0]
                            + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'").findFirst(Session.class);

                    // Poke message. The row is stored like text with summary "[戳一戳]" before
                    // deciding whether to show the poke screen.
                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("0");
                    }

                    session.setNotificationType("0");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
                    session.setName(msgs[3]);
                    session.setHeadpic(msgs[4]);
					session.setMessage_id(Util.userid);

					Msg msg = new Msg();
                    msg.setBak1(msgs[3]);
                    msg.setBak2(msgs[4]);
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    msg.setIsComing(0);
                    msg.setContent(msgs[0]);
                    msg.setDate(msgs[2]);
                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("0");
                        session.setUserUnread(session.getUserUnread() + 1);
                    }
                    msg.setNotificationType("0");
                    msg.setType(msgtype);
					if(flag_destroy){
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					}else{
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						session.setContent("[戳一戳]");
					}
                    msg.save();

                    session.setType("chuo_Yi_Chuo");
                    session.saveOrUpdate("is_group=0 and from= " + froms[0]
                            + " and to = "
                            + tos[0]);
                    if (!isoffline) {
                        if (flag_newMessage && flag_shake) {
                            VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
                        }
                        tryPlayMsgSound(Util.userid,froms[0]);
                    }

                    // 发送通知更新UI
                    Refreshchat(msgs[3],msgs[4],"私信");

                    //正在当前会话中就不用弹框
                    if (!com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(froms[0]) && !isoffline) {
                        Intent intent = new Intent(YhApplication.getmInstance(), Activity_ChuoYiChuo_01165.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//从非Activity的Context启动需要新建task
                        intent.putExtra("is_group","0");//单人消息
                        intent.putExtra("hisname",msgs[3]);
                        intent.putExtra("his_id",froms[0]);
                        intent.putExtra("his_photo",msgs[4]);
                        intent.putExtra("phrase",msgs[0]);
                        intent.putExtra("group_name","");
                        YhApplication.getmInstance().startActivity(intent);

                    }else {
                        Refresh(msg, session);
                    }



                }
                else if (msgBody.contains("GetJiePingAction")) {//截屏
                    // 创建一个新的Session对象
                    Session session = LitePal
                            .where("  is_group=0 and to= '" + tos[0]
                                    + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'").findFirst(Session.class);
                    // Screenshot notice. Content and summary are fixed texts and
                    // burn-after-reading is not applied. A new session gets notificationType "3"
                    // plus the sender's name and avatar; an existing session keeps its own.
                    if (session == null) {
                        session = new Session();
                        session.setNotificationType("3");
                        session.setName(msgs[3]);
                        session.setHeadpic(msgs[4]);
                    }

                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("0");
					session.setType("GetJiePingAction");
					session.setMessage_id(Util.userid);
					session.setContent("对方在聊天中截屏了");

					Msg msg = new Msg();
                    msg.setBak1(msgs[3]);
                    msg.setBak2(msgs[4]);
                    msg.setToUser(tos[0]);
                    msg.setFromUser(froms[0]);
                    msg.setIsComing(0);
                    msg.setContent("对方在聊天中截屏了");
                    msg.setDate(msgs[2]);
                    msg.setNotificationType("3");
                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(froms[0])) {
                        msg.setIsReaded("1");
                    } else {
                        msg.setIsReaded("0");
                        session.setUserUnread(session.getUserUnread() + 1);
                    }
                    msg.setType("GetJiePingAction");
					if (!isoffline) {
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}
						tryPlayMsgSound(Util.userid,froms[0]);
					}
					session.saveOrUpdate("is_group=0 and from= " + froms[0]
                            + " and to = " + tos[0]);


					Refreshchat(msgs[3],msgs[4],"私信");
					// Here the session is saved before the Msg row, but both are written before
					// Refresh runs.
					boolean result = msg.save();
                    System.out.print("" + result);
                    Refresh(msg, session);
                }
                else if (chatType.equals("chat") &&
                        ("YueHouJiFen".equals(msgs[1]) || "JiePingNotice".equals(msgs[1]))) {
                    // Settings changes (burn-after-reading or screenshot notice) apply only to
                    // "chat"-type stanzas. chatSetSave stores the notice and flips the matching
                    // preference; only vibration follows, no sound.
                    chatSetSave(froms,tos,msgs,msgtype);

					if (!isoffline && flag_newMessage && flag_shake) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}
                }

				// Checked after the whole chain: a body whose type field is "reward_anchor"
				// broadcasts its field 0 as "reward_num", even if a branch above already handled
				// it.
				if(msgtype.equals("reward_anchor")){
					String[] tp1 = msgBody.split("卍");
					Intent intent = new Intent("reward_anchor");
					intent.putExtra("reward_num",tp1[0]);
					YhApplication.getmInstance().sendBroadcast(intent);
				}
            }
        }
    }
    /**
     * Plays the new-message sound only when flag_newMessage and flag_voice, loaded by the calling
     * handler, are on and the conversation is not muted. The mute key is "mute_<about>_<tar_id>":
     * the user id plus a peer id or, on the group path, a group id.
     */
    public void tryPlayMsgSound(String about, String tar_id){
        sharedPreferences = YhApplication.getmInstance().getSharedPreferences("chatSet",  Activity.MODE_PRIVATE);
        flag_mute = sharedPreferences.getBoolean("mute_"+about+"_"+tar_id, false);
        if (flag_newMessage && flag_voice && !flag_mute) {
            LogDetect.send(LogDetect.DataType.specialType,"01168-声音部分","声音4");
            MusicUtil.init(YhApplication.getmInstance());
            // MusicUtil is initialised on every call before playing sound key 5 with 0 as the
            // second argument.
            MusicUtil.playSound(5,0);
        }
    }

    /**
     * Broadcasts four intents after a settings change: ACTION_MSG_OPER, NEW_MSG_NOTICE carrying
     * the notice Msg, CHAT_SET carrying the setting name (for example "YueHouJiFen"), and
     * "tongzhilan" with the session's name and summary.
     */
    private void RefreshChatSet(String msgType, Msg msg, Session session) {
        // 发送通知更新Chat设置
        Intent intent0 = new Intent(Const.ACTION_MSG_OPER);
        YhApplication.getmInstance().sendBroadcast(intent0);

        // 发送通知更新Session列表UI
        Intent intent = new Intent(Const.NEW_MSG_NOTICE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MSG", msg);
        intent.putExtras(bundle);
        YhApplication.getmInstance().sendBroadcast(intent);

        // 发送通知：更新聊天相关设置
        Intent intent1 = new Intent(Const.CHAT_SET);
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("ChatSet", msgType);
        intent1.putExtras(bundle1);
        YhApplication.getmInstance().sendBroadcast(intent1);

        Intent intent2 = new Intent("tongzhilan");
        intent2.putExtra("name", session.getName());
        intent2.putExtra("content", session.getContent());
        YhApplication.getmInstance().sendBroadcast(intent2);
    }

    /**
     * Group version of Refresh: NEW_MSG_GROUP carries the GroupMsg under "MSGGROUP", followed by
     * the same ACTION_ADDFRIEND and "tongzhilan" broadcasts. Callers save the row before calling.
     */
    private void Refresh(GroupMsg groupMsg, Session session) {
        // 发送通知更新Session列表UI
        Intent intent = new Intent(Const.NEW_MSG_GROUP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MSGGROUP", groupMsg);
        intent.putExtras(bundle);
        YhApplication.getmInstance().sendBroadcast(intent);

        Intent intent1 = new Intent(Const.ACTION_ADDFRIEND);
        YhApplication.getmInstance().sendBroadcast(intent1);

        Intent intent2 = new Intent("tongzhilan");
        intent2.putExtra("name", session.getName());
        intent2.putExtra("content", session.getContent());
        YhApplication.getmInstance().sendBroadcast(intent2);
    }

    /**
     * Sends NEW_MSG_NOTICE with the Msg under "MSG", then ACTION_ADDFRIEND, then "tongzhilan" with
     * the session's name and current summary, so the list shows whatever summary the branch chose.
     */
    private void Refresh(Msg msg, Session session) {
        // 发送通知更新Session列表UI
        Intent intent = new Intent(Const.NEW_MSG_NOTICE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("MSG", msg);
        intent.putExtras(bundle);
        YhApplication.getmInstance().sendBroadcast(intent);
        Intent intent1 = new Intent(Const.ACTION_ADDFRIEND);
        YhApplication.getmInstance().sendBroadcast(intent1);

        Intent intent2 = new Intent("tongzhilan");
        intent2.putExtra("name", session.getName());
        intent2.putExtra("content", session.getContent());
        YhApplication.getmInstance().sendBroadcast(intent2);
    }

    /**
     * Plays at the current music-stream volume as a ratio: current 6 with maximum 15 gives 0.4 for
     * both channels. number is SoundPool's loop count, where 0 plays once; priority is 1 and rate
     * 1.0.
     */
    public void playSound(int sound, int number) {
        AudioManager am = (AudioManager) YhApplication.getmInstance().getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        float volumnRatio = volumnCurrent / audioMaxVolumn;
        sp.play(spMap.get(sound), volumnRatio, volumnRatio, 1, number, 1.0f);
    }

    /**
     * Resolves base + "/" + name and accepts it only if the canonical path lies strictly below the
     * canonical base. With base "/sdcard", "v1.amr" passes, while "../x" or an empty name (which
     * resolves to the base itself) returns null. Resolution errors also return null.
     */
    private static File fileInside(File base, String name) {
        try {
            File file = new File(base + "/" + name);
            String basePath = base.getCanonicalPath();
            if (file.getCanonicalPath().startsWith(basePath + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the "chatshow" broadcast with the given display name, photo and type; callers pass the
     * sender's nickname and avatar fields.
     */
    private void Refreshchat(String name,String photo,String type) {
        Intent intent2 = new Intent("chatshow");
        intent2.putExtra("name",name);
        intent2.putExtra("photo",photo);
        intent2.putExtra("type",type);
        YhApplication.getmInstance().sendBroadcast(intent2);
    }

    /**
     * Stores a settings-change notice for a one-to-one chat and updates the preference the handler
     * reads back. Field 0 is "开" to switch on and anything else to switch off, and field 3 is the
     * changer's name.
     */
    private void chatSetSave(String[] froms, String[] tos, String[] msgs, String msgtype) {
        Msg msg = new Msg();
        Session session = LitePal.where("  is_group=0 and to= '" + tos[0]
                + "' and from= '" + froms[0] + "' and message_id='"+Util.userid+"'").findFirst(Session.class);
        // The unread counter is raised here in every case, starting at 1 for a new session,
        // whether or not the conversation is open.
        if (session == null) {
            session = new Session();
            session.setUserUnread(1);
        } else {
            session.setUserUnread(session.getUserUnread() + 1);
        }

        if ("YueHouJiFen".equals(msgs[1])) {
            if ("开".equals(msgs[0])) {
                msg.setContent(msgs[3] + "开启了“阅后即焚”");
				session.setContent("[阅后即焚]");
				// Writes "destroy_<userid>_<peer>", which playmessage reads into flag_destroy for
				// every later message from this peer.
				sharedPreferences.edit().putBoolean("destroy_"+Util.userid+"_"+froms[0], true).commit();
            } else {
                msg.setContent(msgs[3] + "关闭了“阅后即焚”");
                session.setContent("“" + msgs[3] + "”" + "关闭了“阅后即焚”");
				sharedPreferences.edit().putBoolean("destroy_"+Util.userid+"_"+froms[0], false).commit();
            }
            // notificationType "1" marks burn-after-reading notices and "2" marks screenshot
            // notices, on both the row and the session.
            msg.setNotificationType("1");
            session.setNotificationType("1");
        } else if ("JiePingNotice".equals(msgs[1])) {
            if ("开".equals(msgs[0])) {
                msg.setContent(msgs[3] + "开启了“截屏通知”");
                session.setContent("“" + msgs[3] + "”" + "开启了“截屏通知”");
				// Writes "screen_<userid>_<peer>" as the screenshot-notice switch for this peer.
				sharedPreferences.edit().putBoolean("screen_"+Util.userid+"_"+froms[0], true).commit();
            } else {
                msg.setContent(msgs[3] + "关闭了“截屏通知”");
                session.setContent("“" + msgs[3] + "”" + "关闭了“截屏通知”");
				sharedPreferences.edit().putBoolean("screen_"+Util.userid+"_"+froms[0], false).commit();
            }
            msg.setNotificationType("2");
            session.setNotificationType("2");
        }

        msg.setBak1(msgs[3]);
        msg.setBak2(msgs[4]);

        msg.setFromUser(froms[0]);
        msg.setToUser(tos[0]);
        msg.setDate(msgs[2]);
        msg.setType(msgtype);
        msg.setIsBurning("0");
        msg.save();

        session.setFrom(froms[0]);
        session.setTo(tos[0]);
        session.setNotReadCount("");
        session.setTime(msgs[2]);
        session.setIs_group("0");
        session.setName(msgs[3]);
        session.setHeadpic(msgs[4]);
		session.setMessage_id(Util.userid);

        // The session is upserted after the Msg row is saved, and RefreshChatSet then sends field
        // 1 as the setting name.
        session.saveOrUpdate(" is_group=0 and from= " + froms[0]
                + " and to = "
                + tos[0]);

        RefreshChatSet(msgs[1], msg, session);

    }

    //群聊
    @SuppressLint("CommitPrefEdits")
    public void playgroupmessage(MessageGroup messagegroup, boolean isoffline) {
        // Handles a group message. The group id comes from the MessageGroup's group field and the
        // sender from its from field. Admin operations and setting changes are handled first and
        // return early. Content types follow in an if/else chain where the first match wins.
        String[] tos;
        String chatType = messagegroup.getType().name();
        // 接收消息
        String msgBody = messagegroup.getBody();
        String from = messagegroup.getFrom();
        final String[] froms = from.split("@");
        // A message sent by the current user is not stored here; it is queued as a
        // MySuccessMessageJob on the application's JobManager, and nothing else in this method
        // runs.
        if(Util.userid.equals(froms[0])){
            if(jobManager==null){
                jobManager = YhApplication.getmInstance().getJobManager();
            }
            jobManager.addJobInBackground(new MySuccessMessageJob(messagegroup));
        }else{
            // groupid[0] is the group id (for "g7@host", "g7"), which scopes the mute, member and
            // banned-notice keys.
            String[] groupid = messagegroup.getgroup().split("@");

            sharedPreferences = mContext.getSharedPreferences("chatSet",  Activity.MODE_PRIVATE);
            flag_newMessage = sharedPreferences.getBoolean("flag_newMessage_"+Util.userid, true);
            flag_voice = sharedPreferences.getBoolean("flag_voice_"+Util.userid, true);
            // With group_mute on, sound and vibration are both switched off for this call; the
            // mute value is also stored on the session so lists can show it.
            boolean group_mute = sharedPreferences.getBoolean("group_mute_"+Util.userid+"_"+groupid[0], false);
            flag_shake = sharedPreferences.getBoolean("flag_shake_"+Util.userid, true);
            if(group_mute){
                // 开启了群消息免打扰
                flag_voice = false;
                flag_shake = false;
            }
            flag_poke = sharedPreferences.getBoolean("flag_poke_"+Util.userid, true);

            // tos[0] is the group id taken from the group field unless it is null or "noticeT". In
            // that case the recipient address is used, and with neither available both parts
            // become "000".
            if (messagegroup.getgroup() != null && !"noticeT".equals(messagegroup.getgroup())) {
                String to = messagegroup.getgroup();
                tos = to.split("@");
            } else if (messagegroup.getTo() != null) {
                String to = messagegroup.getTo();
                tos = to.split("@");
            } else {
                tos = new String[2];
                tos[0] = "000";
                tos[1] = "000";
            }
            String grouptype = messagegroup.getGrouptype();
            // Same padding as the one-to-one path: fewer than five fields are extended to five,
            // with index 4 set to empty and the other added slots left null.
            String msgs[] = msgBody.split("卍");

            if(msgs.length < 5){
                msgs = Arrays.copyOf(msgs, 5);
                msgs[4] = "";
            }
            String leixing = msgs[1];
            // Member-removed update: only renames and re-avatars an existing group session from
            // fields 0 and 3, then refreshes with an empty GroupMsg and returns. If no session
            // exists, processing continues below.
            if (leixing != null && "movememberremain".equals(leixing)) {
                Session mod_session = LitePal.where("is_group=1 and to= ? and message_id=?", groupid[0], Util.userid).findFirst(Session.class);
                if (mod_session != null) {
                    mod_session.setName("" + msgs[0]);
                    mod_session.setHeadpic("" + msgs[3]);
                    mod_session.saveOrUpdate("is_group=0 and from= ? and to = ?", froms[0], tos[0]);
                    GroupMsg mod_msg = new GroupMsg();
                    Refresh(mod_msg, mod_session);
                    return;
                }
            }


            // Group setting changes are re-split from the raw body (without padding), stored by
            // groupChatSetSave and followed only by vibration; the method returns before any other
            // branch.
            if ("YueHouJiFen".equals(leixing) || "JiePingNotice".equals(leixing) || "MessageRegularCleaning".equals(leixing)) {
                msgs = messagegroup.getBody().split("卍");
                if ("YueHouJiFen".equals(msgs[1]) || "JiePingNotice".equals(msgs[1]) || "MessageRegularCleaning".equals(msgs[1])) {
                    groupChatSetSave(froms, tos, msgs, msgs[1]);

                    if ( !isoffline && flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    return;
                }
            }
            //管理员操作
            else if (msgBody.contains("newgroup") || msgBody.contains("gogroup") || msgBody.contains("delgroup") || msgBody.contains("addmember")
                    || msgBody.contains("joingroup") || msgBody.contains("movemember") || msgBody.contains("setnotice") || msgBody.contains("modifynoticepic")
                    || msgBody.contains("setforbidden")|| msgBody.contains("setforbidden")|| msgBody.contains("setforbidden")
                    || msgBody.contains("Onlyforbiddenmumber")|| msgBody.contains("quitgroup") || msgBody.contains("groupCertification")
                    || msgBody.contains("modifygroupname")) {

                // Admin operation. Field 0 names the operator, or for some types the affected
                // member. The notice time is the local clock, not a field of the body, and the
                // session gets notificationType "3" and the stanza's grouptype as its type.
                String bossuser = msgs[0];     //操作者用户
                String newgroup = "";
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = sdf.format(new Date());

                Session session = LitePal
                        .where("is_group=1 and to= ? and message_id=?", groupid[0], Util.userid).findFirst(Session.class);

                // Built by MessageUtil with the group id as both target and source, the operator
                // as third party and the raw body as content; the switch below replaces that
                // content with a readable notice.
                GroupMsg msg = MessageUtil.getGroupChatInfoFrom("3", grouptype, "0", "0", groupid[0],
                        groupid[0], bossuser, null, time, messagegroup.getBody(), Util.userid);
                if (session == null) {
                    session = new Session();
                    session.setName("");
                    session.setHeadpic("");
                }
                session.setGroupmute(group_mute);
                session.setIs_group("1");
                session.setMessage_id(Util.userid);
                session.setType(grouptype);
                session.setNotificationType("3");
                session.setFrom(groupid[0]);
                session.setTo(groupid[0]);
                session.setNotReadCount("");
                session.setTime(time);
                // Open group: the notice is marked read and the unread counter reset to 0.
                // Otherwise the counter grows by one.
                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
                    msg.setGroupisReaded("1");
                    session.setUserUnread(0);
                } else {
                    session.setUserUnread(session.getUserUnread() + 1);
                }
                String msgnotice = messagegroup.getBody();
                String operatorr = "“" + bossuser + "”";
                switch (leixing) {
                    case "newgroup": //新建群聊
                        newgroup = operatorr + "创建了群聊";
                        msg.setGroupContent(newgroup);
                        session.setContent(newgroup);
                        break;
                    case "gogroup"://群转让
                        newgroup = "“" + msgnotice + "”已成为新群主";
                        msg.setGroupContent(newgroup);
                        session.setContent(newgroup);
                        // Sets "group_member_<userid>_<group>" to "1"; setnotice writes the same
                        // key and movemember removes it.
                        sharedPreferences.edit().putString("group_member_"+Util.userid+"_"+groupid[0], "1").commit();
                        break;
                    case "delgroup": //删除群聊
                        newgroup = "本群已经解散了";
                        msg.setGroupContent(newgroup);
                        session.setContent(newgroup);
                        break;
                    case "quitgroup": //退出群聊
                        newgroup = "“" + msgnotice + "”" + "退出了聊天";
                        msg.setGroupContent(newgroup);
                        session.setContent(newgroup);
                        break;
                    case "movemember": //移除群成员
                        newgroup = "你被移出了群聊";
                        msg.setGroupContent(newgroup);
                        session.setContent(newgroup);
                        // The user was removed, so this group's member key is deleted.
                        sharedPreferences.edit().remove("group_member_"+Util.userid+"_"+groupid[0]).commit();
                        break;
                    case "setnotice": //设置管理员
                        newgroup = "“" + msgs[0] + "”" + "已成为管理员";
                        msg.setGroupContent(newgroup);
                        session.setContent(newgroup);
                        sharedPreferences.edit().putString("group_member_"+Util.userid+"_"+groupid[0], "1").commit();//添加管理员标记
                        break;
                    case "modifygroupname": //修改群名
                        // Field 2 is the renamer and field 0 the new name, which also becomes the
                        // session's display name.
                        bossuser = msgs[2] + "修改群名为" + msgs[0];
                        msg.setGroupContent(bossuser);
                        session.setContent(bossuser);
                        session.setName(msgs[0]);
                        break;
                    case "addmember": //添加群成员
                        // Field 2 is the inviter and field 0 the new member; fields 3 and 4
                        // replace the session's name and avatar.
                        newgroup = msgs[2] + "邀请了“" + msgs[0] + "”加入了群聊";
                        msg.setGroupContent(newgroup);
                        session.setContent(newgroup);
                        session.setName(msgs[3]);
                        session.setHeadpic(msgs[4]);
                        break;
                    case "joingroup": //新成员加入群
                        // Field 0 becomes both the notice subject and the session name, and field
                        // 2 the avatar.
                        newgroup = msgs[0] + "新建群聊";
                        msg.setGroupContent(newgroup);
                        session.setContent(newgroup);
                        session.setName(msgs[0]);
                        session.setHeadpic(msgs[2]);
                        break;
                    case "modifynoticepic": //修改群公告
                        newgroup = operatorr + "修改了群公告";
                        msg.setGroupContent(newgroup);
                        session.setContent(newgroup);
                        break;
                    case "setforbidden": //群全部禁言
                        String []qxjy =messagegroup.getBody().split("卍");
                        msg.setGroupContent(qxjy[0]);
                        session.setContent(qxjy[0]);
                        // The first field of the body becomes the notice, and
                        // "group_banned_notice_<userid>_<group>" is set to false.
                        sharedPreferences.edit().putBoolean("group_banned_notice_"+Util.userid+"_"+tos[0],false ).commit();
                        break;
                    case "Onlyforbiddenmumber": //群单独禁言
                        // Per-member ban: a first field of "0" produces the ban-lifted text; any
                        // other value produces the banned text.
                        if(messagegroup.getBody().split("卍")[0].equals("0")){
                            session.setContent("您的禁言已取消");
                            msg.setGroupContent("您的禁言已取消");
                        }else{
                            session.setContent("您已被禁言");
                            msg.setGroupContent("您已被禁言");
                        }
                        break;
                    case "groupCertification": //群认证
                        // Field 0 "开" or "关" selects the certification on/off notice. Any other
                        // value leaves the content MessageUtil built.
                        if ("开".equals(bossuser)) {
                            newgroup = "群聊开启了群认证";
                            msg.setGroupContent(newgroup);
                            session.setContent(newgroup);
                        } else if ("关".equals(bossuser)) {
                            newgroup = "群聊关闭了群认证";
                            msg.setGroupContent(newgroup);
                            session.setContent(newgroup);
                        }
                        break;
                    // A body matched by the marker list but whose type field fits no case. Setting
                    // types are saved through groupChatSetSave and return; anything else stores
                    // the raw body as the notice.
                    default:
                        msgs = messagegroup.getBody().split("卍");
                        if ("YueHouJiFen".equals(msgs[1]) || "JiePingNotice".equals(msgs[1])) {
                            groupChatSetSave(froms, tos, msgs, msgs[1]);
                            if ( !isoffline && flag_newMessage && flag_shake) {
                                VibratorUtil.Vibrate(mContext, 1000);
                            }
                            return;
                        } else {
                            msg.setGroupContent(msgnotice);
                            session.setContent(msgnotice);
                        }
                }

                msg.save();

                // Upserts the one group session for this user; the filter matches is_group, the
                // group id and message_id.
                session.saveOrUpdate("is_group='1' and to = ? and message_id=?", groupid[0], Util.userid);
                if (!isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,groupid[0]);
                }

                Refresh(msg, session);
                return;
            }

            // Content branches re-split the original body and pad it again; from here on msgs no
            // longer reflects the earlier re-split.
            msgs = msgBody.split("卍");
            if(msgs.length < 5){
                msgs = Arrays.copyOf(msgs, 5);
                msgs[4] = "";
            }
            String msgtype = msgs[1] == null ? "" : msgs[1];
            // Burn-after-reading switch for this group, written by groupChatSetSave as
            // "group_destroy_<userid>_<group>".
            boolean flag_destroy = sharedPreferences.getBoolean("group_destroy_"+Util.userid+"_"+tos[0], false);

            if (msgBody.contains("bannedNotice")) {//群组禁言
                // Whole-group ban notice: field 0 "开" means the ban is on and anything else off.
                // The summary and the "group_banned_notice_<userid>_<group>" preference both
                // follow that value.
                Session session = LitePal
                        .where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                if (session == null) {
                    session = new Session();
                    session.setName("");
                    session.setHeadpic("");
                }

                session.setNotificationType("0");
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("");
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);
                session.setMessage_id(Util.userid);
                session.setType(msgtype);

                String[] body = msgBody.split("卍");


                GroupMsg groupMsg = MessageUtil.getGroupChatInfoFrom("3",
                        "bannedNotice",
                        "0",
                        "0",
                        tos[0],
                        froms[0],
                        msgs[3],msgs[4], body[2], body[0],Util.userid);

                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    session.setUserUnread(session.getUserUnread() + 1);
                }
                String content;
                boolean bannedNotice;
                if ("开".equals(body[0])) {
                    content = "群组开启了全体禁言";
                    bannedNotice = true;
                } else {
                    content = "群组关闭了全体禁言";
                    bannedNotice = false;
                }
                session.setContent(content);
                groupMsg.setGroupContent(content);
                sharedPreferences.edit().putBoolean("group_banned_notice_"+Util.userid+"_"+tos[0], bannedNotice).commit();
                groupMsg.save();

                session.saveOrUpdate("is_group='1' and to = ? and message_id=?", tos[0], Util.userid);


                Refreshchat(msgs[3],msgs[4],"私信");
                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

                Refresh(groupMsg, session);

            }

            else if (msgBody.contains("ming_Pian")) {

                // Group contact card: nickname and avatar from fields 3 and 4, card avatar and
                // name from fields 5 and 6, and the time from field 2.
                Session session = LitePal
                        .where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                if (session == null) {
                    session = new Session();
                    session.setName("");
                    session.setHeadpic("");
                }

                session.setNotificationType("0");
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("");
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);
                session.setMessage_id(Util.userid);
                session.setType(msgtype);

                String[] body = msgBody.split("卍");


                GroupMsg groupMsg = new GroupMsg();
                groupMsg.setGroupId(tos[0]);
                groupMsg.setGroupUserId(Util.userid);
                groupMsg.setGroupNickname(msgs[3]);
                groupMsg.setGroupHeadpic(msgs[4]);
                ContentValues cv = new ContentValues();
                cv.put("groupHeadpic", msgs[4]);
                // Every stored GroupMsg from this sender gets the avatar carried by this message,
                // so older bubbles show the newest picture; for example, the sender's 50 earlier
                // rows are all rewritten.
                LitePal.updateAll(GroupMsg.class, cv, "groupfrom= '" + froms[0] + "'");
                groupMsg.setGroupDate(body[2]);
                groupMsg.setGrouptype("ming_Pian");
                groupMsg.setGroupContent(body[0]);
                groupMsg.setMingPianHeaderPic(body[5]);
                groupMsg.setMingPianName(body[6]);
                groupMsg.setGroupisComing("0");
                groupMsg.setNotificationType("0");
                groupMsg.setGroupfrom(froms[0]);

                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    session.setUserUnread(session.getUserUnread() + 1);
                }

                if(flag_destroy){
                    groupMsg.setIsBurning("1");
                    session.setContent("[阅后即焚]");
                }else{
                    groupMsg.setIsBurning("0");
                    session.setContent("[名片]");
                }

                groupMsg.save();

                session.saveOrUpdate("is_group='1' and to = ? and message_id=?", tos[0], Util.userid);


                Refreshchat(msgs[3],msgs[4],"私信");
                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

                Refresh(groupMsg, session);

            }

            else if (msgBody.contains("com.android.action.system.notice")) {
                //公告
                Session session = LitePal
                        .where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                if (session == null) {
                    session = new Session();
                    session.setName("");
                    session.setHeadpic("");
                }

                session.setNotificationType("0");
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("");
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);
                session.setMessage_id(Util.userid);
                session.setType(msgtype);

                // Group notice: field 0 becomes both row content and session summary.
                String[] body = msgBody.split("卍");

                GroupMsg groupMsg = MessageUtil.getGroupChatInfoFrom("3",
                        "com.android.action.system.notice",
                        "0",
                        "0",
                        tos[0],
                        froms[0],
                        msgs[3],msgs[4], body[2], body[0],Util.userid);

                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    session.setUserUnread(session.getUserUnread() + 1);
                }
                String content;
                boolean bannedNotice;
                content = body[0];
                bannedNotice = false;
                session.setContent(content);
                groupMsg.setGroupContent(content);
                // Receiving a notice always clears this group's "group_banned_notice" preference
                // to false.
                sharedPreferences.edit().putBoolean("group_banned_notice_"+Util.userid+"_"+tos[0], bannedNotice).commit();
                groupMsg.save();

                session.saveOrUpdate("is_group='1' and to = ? and message_id=?", tos[0], Util.userid);


                Refreshchat(msgs[3],msgs[4],"私信");
                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

                Refresh(groupMsg, session);

            }
            else if (msgBody.contains("chat_text")) {
                // Eight-'$' runs become line breaks before splitting, so the padding applied
                // earlier is lost and the body is used as received.
                msgBody = msgBody.replaceAll("\\$\\$\\$\\$\\$\\$\\$\\$", "\n");
                msgs = msgBody.split("卍");
                Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
                        .findFirst(Session.class);
                if (session == null) {
                    session = new Session();
                    session.setName("");
                    session.setHeadpic("");
                }
                GroupMsg groupMsg = new GroupMsg();
                // A "卍卍" separator puts mentioned ids before the message.
                // "5卍9卍卍hi卍chat_text卍t卍n卍p" gives ids [5, 9] and message fields [hi, chat_text, t,
                // n, p]. If the current user's id is listed, both session and row are flagged as
                // mentions.
                if(msgBody.contains("卍卍")){

                    String[] idstrs = msgBody.split("卍卍");

                    idstrs[1] = idstrs[1];

                    msgs =  idstrs[1].split("卍");

                    String[] ids = idstrs[0].split("卍");
                    msgtype = msgs[1];
                    if(Arrays.asList(ids).contains(Util.userid)){
                        session.setIsAit("1");
                        groupMsg.setIsAit("1");
                    }
                }else{
                    // A body without a mention list clears the flag. A mention list that leaves
                    // the user out leaves any earlier flag on the session as it was.
                    session.setIsAit("0");
                    groupMsg.setIsAit("0");
                }

                session.setNotificationType("0");
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("0");
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);

                groupMsg.setGroupContent(msgs[0]);
                groupMsg.setGrouptype(msgtype);
                groupMsg.setGroupisComing("0");
                groupMsg.setGroupId(tos[0]);
                groupMsg.setGroupfrom(froms[0]);
                groupMsg.setGroupUserId(Util.userid);
                groupMsg.setGroupNickname(msgs[3]);
                groupMsg.setGroupHeadpic(msgs[4]);
                groupMsg.setGroupDate(msgs[2]);
                groupMsg.setNotificationType("0");
                ContentValues cv = new ContentValues();
                cv.put("groupHeadpic", msgs[4]);
                LitePal.updateAll(GroupMsg.class, cv, "groupfrom= '" + froms[0] + "'");
                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    groupMsg.setGroupisReaded("0");
                    session.setUserUnread(session.getUserUnread() + 1);
                }

                if(flag_destroy){
                    groupMsg.setIsBurning("1");
                    session.setContent("[阅后即焚]");
                }else{
                    groupMsg.setIsBurning("0");
                    session.setContent(msgs[0]);
                }


                // Sound and vibration run before the row is saved; neither depends on the save.
                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

                groupMsg.save();

                session.setMessage_id(Util.userid);
                session.setType(msgtype);
                // The session summary is cut at "@!@@" and reapplied unless burn-after-reading is
                // on, in which case the placeholder set above stays.
                if(msgs[0].contains("@!@@")){
                    msgs[0] = msgs[0].split("@!@@")[0];
                }
                if(!flag_destroy){
                    session.setContent(msgs[0]);
                }
                session.saveOrUpdate("is_group='1' and to = ? and message_id=?", tos[0], Util.userid);

                Refresh(groupMsg, session);
            }
            else if (msgtype.equals("msg_sxpay_text")) {
                Session session = LitePal
                        .where("is_group='1' and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                // Group private-content payment text: fixed summary, session type "chat_text".
                // Sound plays when online, and the vibration check appears both before and after
                // the session save.
                if (session == null) {
                    session = new Session() ;
                    session.setName("");
                    session.setHeadpic("");
                }

                session.setNotificationType("0");
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("");
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);
                session.setMessage_id(Util.userid);

                GroupMsg groupMsg = new GroupMsg();
                groupMsg.setGrouptype(msgtype);
                groupMsg.setGroupisComing("0");
                groupMsg.setGroupId(tos[0]);
                groupMsg.setGroupfrom(froms[0]);
                groupMsg.setGroupUserId(Util.userid);
                groupMsg.setGroupNickname(msgs[3]);
                groupMsg.setGroupHeadpic(msgs[4]);
                groupMsg.setGroupContent(msgs[0]);
                ContentValues cv = new ContentValues();
                cv.put("groupHeadpic", msgs[4]);
                LitePal.updateAll(GroupMsg.class, cv, "groupfrom= '" + froms[0] + "'");
                groupMsg.setGroupDate(msgs[2]);
                groupMsg.setNotificationType("0");

                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    groupMsg.setGroupisReaded("0");
                    session.setUserUnread(session.getUserUnread() + 1);
                }

                if(flag_destroy){
                    groupMsg.setIsBurning("1");
                    session.setContent("[阅后即焚]");
                }else{
                    groupMsg.setIsBurning("0");
                    session.setContent("对方查看私密消息");
                }
                groupMsg.save();

                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

                session.setType("chat_text");
                if(msgs[0].contains("@!@@")){
                    msgs[0] = msgs[0].split("@!@@")[0];
                }
                session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
                Refreshchat(msgs[3],msgs[4],"私信");

                if ( !isoffline && flag_newMessage && flag_shake) {
                    VibratorUtil.Vibrate(mContext, 1000);
                }
                Refresh(groupMsg, session);
            }
            else if (msgtype.equals("msg_type_doutu")) { // 动态图片
                // 创建一个新的Session对象
                Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                // Group sticker built through MessageUtil.getGroupChatInfoFrom with group, sender,
                // nickname, avatar, time and content.
                if (session == null) {
                    session = new Session();
                    session.setName("");
                    session.setHeadpic("");
                }

                session.setNotificationType("0");
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("");
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);
                session.setMessage_id(Util.userid);
                GroupMsg groupMsg = MessageUtil.getGroupChatInfoFrom("0",
                        "msg_type_doutu",
                        "0",
                        "0",
                        tos[0],
                        froms[0],
                        msgs[3],
                        msgs[4],msgs[2], msgs[0], Util.userid);

                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    groupMsg.setGroupisReaded("0");
                    session.setUserUnread(session.getUserUnread() + 1);
                }

                if(flag_destroy){
                    groupMsg.setIsBurning("1");
                    session.setContent("[阅后即焚]");
                }else{
                    groupMsg.setIsBurning("0");
                    session.setContent("[动态图片]");
                }
                groupMsg.save();

                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

                session.setType("msg_type_doutu");
                session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);

                Refreshchat(msgs[3],msgs[4],"私信");
                Refresh(groupMsg, session);
            }

            else if (msgtype.equals("msg_type_imgUrl")) {
                Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                // Group image: nickname and avatar in fields 4 and 5, the same shift as in the
                // one-to-one image branch; the session type is stored as "chat_text".
                if (session == null) {
                    session = new Session();
                    session.setName("");
                    session.setHeadpic("");
                }

                session.setNotificationType("0");
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("");
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);
                session.setMessage_id(Util.userid);
                GroupMsg groupMsg = new GroupMsg();
                groupMsg.setGrouptype(msgtype);
                groupMsg.setGroupisComing("0");
                groupMsg.setGroupId(tos[0]);
                groupMsg.setGroupfrom(froms[0]);
                groupMsg.setGroupUserId(Util.userid);
                groupMsg.setGroupNickname(msgs[4]);
                groupMsg.setGroupHeadpic(msgs[5]);
                ContentValues cv = new ContentValues();
                cv.put("groupHeadpic", msgs[5]);
                LitePal.updateAll(GroupMsg.class, cv, "groupfrom= '" + froms[0] + "'");
                groupMsg.setGroupContent(msgs[0]);
                groupMsg.setGroupDate(msgs[2]);
                groupMsg.setNotificationType("0");
                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    groupMsg.setGroupisReaded("0");
                    session.setUserUnread(session.getUserUnread() + 1);
                }

                if(flag_destroy){
                    groupMsg.setIsBurning("1");
                    session.setContent("[阅后即焚]");
                }else{
                    groupMsg.setIsBurning("0");
                    session.setContent("[图片]");
                }

                groupMsg.save();

                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

                session.setType("chat_text");
                session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
                Refreshchat(msgs[4],msgs[5],"私信");
                Refresh(groupMsg, session);

            }

            else if (msgtype.equals("msg_type_location")) {
                Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                // Group location: nickname and avatar in fields 3 and 4, summary "[位置]", session
                // type "chat_text".
                if (session == null) {
                    session = new Session() ;
                    session.setName("");
                    session.setHeadpic("");
                }

                session.setNotificationType("0");
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("");
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);
                session.setMessage_id(Util.userid);

                GroupMsg groupMsg = new GroupMsg();
                groupMsg.setGrouptype(msgtype);
                groupMsg.setGroupisComing("0");
                groupMsg.setGroupId(tos[0]);
                groupMsg.setGroupfrom(froms[0]);
                groupMsg.setGroupUserId(Util.userid);
                groupMsg.setGroupNickname(msgs[3]);
                groupMsg.setGroupHeadpic(msgs[4]);
                ContentValues cv = new ContentValues();
                cv.put("groupHeadpic", msgs[4]);
                LitePal.updateAll(GroupMsg.class, cv, "groupfrom= '" + froms[0] + "'");
                groupMsg.setGroupContent(msgs[0]);
                groupMsg.setGroupDate(msgs[2]);
                groupMsg.setNotificationType("0");
                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    groupMsg.setGroupisReaded("0");
                    session.setUserUnread(session.getUserUnread() + 1);
                }

                if(flag_destroy){
                    groupMsg.setIsBurning("1");
                    session.setContent("[阅后即焚]");
                }else{
                    groupMsg.setIsBurning("0");
                    session.setContent("[位置]");
                }

                groupMsg.save();


                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

                session.setType("chat_text");
                session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
                Refreshchat(msgs[3],msgs[4],"私信");
                Refresh(groupMsg, session);
            }

            else if (msgtype.equals("msg_type_voice")) {
                // Group voice: decodes field 0 into a file under external storage exactly as the
                // one-to-one branch does, and writes nothing when fileInside returns null.
                File voiceFile = fileInside(Environment.getExternalStorageDirectory(), msgs[3].split(":")[0]);
                if (voiceFile != null) {
                    FileInOut.writeFile(Base64.decode(msgs[0]), voiceFile);
                }

                // 创建一个新的Session对象
                Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                if (session == null) {
                    session = new Session();
                    session.setName("");
                    session.setHeadpic("");
                }

                session.setNotificationType("0");
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("");
                session.setIs_group("1");
                session.setGroupmute(group_mute);
                session.setTime(msgs[2]);
                session.setMessage_id(Util.userid);
                GroupMsg groupMsg = new GroupMsg();
                groupMsg.setGrouptype(msgtype);
                groupMsg.setGroupisComing("0");
                groupMsg.setGroupId(tos[0]);
                groupMsg.setGroupfrom(froms[0]);
                groupMsg.setGroupUserId(Util.userid);
                groupMsg.setGroupNickname(msgs[4]);
                groupMsg.setGroupHeadpic(msgs[5]);
                ContentValues cv = new ContentValues();
                cv.put("groupHeadpic", msgs[5]);
                LitePal.updateAll(GroupMsg.class, cv, "groupfrom= '" + froms[0] + "'");
                // Content is the storage path joined with the whole field 3. isPlayed "0" marks
                // the clip as not yet heard.
                groupMsg.setGroupContent(Environment.getExternalStorageDirectory() + "/" + msgs[3]);
                groupMsg.setGroupDate(msgs[2]);
                groupMsg.setNotificationType("0");
                groupMsg.setIsPlayed("0");
                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    groupMsg.setGroupisReaded("0");
                    session.setUserUnread(session.getUserUnread() + 1);
                }

                if(flag_destroy){
                    groupMsg.setIsBurning("1");
                    session.setContent("[阅后即焚]");
                }else{
                    groupMsg.setIsBurning("0");
                    session.setContent("[语音]");
                }

                groupMsg.save();

                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

                session.setType("msg_type_voice");
                session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);

                Refreshchat(msgs[4],msgs[5],"私信");
                Refresh(groupMsg, session);
            }

            else if (msgtype.equals("msg_type_video")) {
                // 创建一个新的Session对象
                Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                // Group video: nickname and avatar in fields 4 and 5, with field 6 stored as the
                // preview picture path.
                if (session == null) {
                    session = new Session();
                    session.setName("");
                    session.setHeadpic("");
                }
                session.setNotificationType("0");
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("");
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);
                session.setMessage_id(Util.userid);

                GroupMsg groupMsg = new GroupMsg();
                groupMsg.setGrouptype(msgtype);
                groupMsg.setGroupisComing("0");
                groupMsg.setGroupId(tos[0]);
                groupMsg.setGroupfrom(froms[0]);
                groupMsg.setGroupUserId(Util.userid);
                groupMsg.setGroupNickname(msgs[4]);
                groupMsg.setGroupHeadpic(msgs[5]);
                ContentValues cv = new ContentValues();
                cv.put("groupHeadpic", msgs[5]);
                LitePal.updateAll(GroupMsg.class, cv, "groupfrom= '" + froms[0] + "'");
                groupMsg.setGroupContent(msgs[0]);
                groupMsg.setVideoPicPath(msgs[6]);
                groupMsg.setGroupDate(msgs[2]);
                groupMsg.setNotificationType("0");
                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    groupMsg.setGroupisReaded("0");
                    session.setUserUnread(session.getUserUnread() + 1);
                }

                if(flag_destroy){
                    groupMsg.setIsBurning("1");
                    session.setContent("[阅后即焚]");
                }else{
                    groupMsg.setIsBurning("0");
                    session.setContent("[视频]");
                }

                groupMsg.save();

                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

                session.setType(msgtype);
                session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
                Refreshchat(msgs[4],msgs[5],"私信");
                Refresh(groupMsg, session);

            }

            else if (msgtype.equals("msg_type_dazhaohu")) {
                // 创建一个新的Session对象
                Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                // Group greeting-type message, handled like the location branch but with its own
                // type and summary.
                if (session == null) {
                    session = new Session();
                    session.setName("");
                    session.setHeadpic("");
                }

                session.setNotificationType("0");
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("");
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);
                session.setMessage_id(Util.userid);

                GroupMsg groupMsg = new GroupMsg();
                groupMsg.setGrouptype(msgtype);
                groupMsg.setGroupisComing("0");
                groupMsg.setGroupId(tos[0]);
                groupMsg.setGroupfrom(froms[0]);
                groupMsg.setGroupUserId(Util.userid);
                groupMsg.setGroupNickname(msgs[3]);
                groupMsg.setGroupHeadpic(msgs[4]);
                ContentValues cv = new ContentValues();
                cv.put("groupHeadpic", msgs[4]);
                LitePal.updateAll(GroupMsg.class, cv, "groupfrom= '" + froms[0] + "'");
                groupMsg.setGroupContent(msgs[0]);
                groupMsg.setGroupDate(msgs[2]);
                groupMsg.setNotificationType("0");
                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    groupMsg.setGroupisReaded("0");
                    session.setUserUnread(session.getUserUnread() + 1);
                }

                if(flag_destroy){
                    groupMsg.setIsBurning("1");
                    session.setContent("[阅后即焚]");
                }else{
                    groupMsg.setIsBurning("0");
                    session.setContent("[视频请求]");
                }

                groupMsg.save();

                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

                session.setType("msg_type_dazhaohu");
                session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
                Refreshchat(msgs[3],msgs[4],"私信");

                Refresh(groupMsg, session);
            }
            // 戳一戳：不在当前群会话时弹出戳一戳页面
            else if (msgtype.equals("chuo_Yi_Chuo")) {
                // 创建一个新的Session对象
                Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                // Group poke. The row is always saved and ACTION_MSG_OPER broadcast. The poke
                // screen opens only when this group is not the open conversation and the message
                // is live; in that case Refresh is skipped.
                if (session == null) {
                    session = new Session();
                    session.setName("");
                    session.setHeadpic("");
                }

                session.setNotificationType("0");
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("");
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);
                session.setMessage_id(Util.userid);

                GroupMsg groupMsg = new GroupMsg();
                groupMsg.setGrouptype(msgtype);
                groupMsg.setGroupisComing("0");
                groupMsg.setGroupId(tos[0]);
                groupMsg.setGroupfrom(froms[0]);
                groupMsg.setGroupUserId(Util.userid);
                groupMsg.setGroupNickname(msgs[3]);
                groupMsg.setGroupHeadpic(msgs[4]);
                ContentValues cv = new ContentValues();
                cv.put("groupHeadpic", msgs[4]);
                LitePal.updateAll(GroupMsg.class, cv, "groupfrom= '" + froms[0] + "'");
                groupMsg.setGroupContent(msgs[0]);
                groupMsg.setGroupDate(msgs[2]);
                groupMsg.setNotificationType("0");
                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    groupMsg.setGroupisReaded("0");
                    session.setUserUnread(session.getUserUnread() + 1);
                }

                if(flag_destroy){
                    groupMsg.setIsBurning("1");
                    session.setContent("[阅后即焚]");
                }else{
                    groupMsg.setIsBurning("0");
                    session.setContent("[戳一戳]");
                }
                groupMsg.setNotificationType("0");
                groupMsg.save();

                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

                session.setType("chuo_Yi_Chuo");
                session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
                Refreshchat(msgs[3],msgs[4],"私信");

                // 发广播刷新会话列表
                Intent intent = new Intent(Const.ACTION_MSG_OPER);
                mContext.sendBroadcast(intent);

                if (!com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0]) &&
                        !isoffline ) {
                    Intent intent1 = new Intent(mContext, Activity_ChuoYiChuo_01165.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("is_group","1");//群消息
                    intent1.putExtra("hisname",msgs[3]);
                    // The group id is sent as "his_id", and field 3 doubles as both "hisname" and
                    // "group_name".
                    intent1.putExtra("his_id",tos[0]);
                    intent1.putExtra("his_photo",msgs[4]);
                    intent1.putExtra("phrase",msgs[0]);
                    intent1.putExtra("group_name",msgs[3]);
                    mContext.startActivity(intent1);
                }else {
                    Refresh(groupMsg, session);
                }

            }else if (msgBody.contains("grabPacket")) { // 抢红包
                // Group red-packet grab notices are kept only when field 9 equals the current
                // user's id; for other members the branch does nothing.
                if(Util.userid.equals(msgs[9])){
                    Session session = LitePal
                            .where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                    if (session == null) {
                        session = new Session();
                        session.setName("");
                        session.setHeadpic("");
                    }

                    session.setNotificationType("0");
                    session.setFrom(froms[0]);
                    session.setTo(tos[0]);
                    session.setNotReadCount("");
                    session.setTime(msgs[2]);
                    session.setIs_group("1");
                    session.setGroupmute(group_mute);
                    session.setMessage_id(Util.userid);

                    GroupMsg groupMsg = new GroupMsg();
                    groupMsg.setGrouptype(msgtype);
                    groupMsg.setGroupisComing("0");
                    groupMsg.setGroupId(tos[0]);
                    groupMsg.setGroupfrom(froms[0]);
                    groupMsg.setGroupUserId(Util.userid);
                    groupMsg.setGroupNickname(msgs[3]);
                    groupMsg.setGroupHeadpic(msgs[4]);
                    ContentValues cv = new ContentValues();
                    cv.put("groupHeadpic", msgs[4]);
                    LitePal.updateAll(GroupMsg.class, cv, "groupfrom= '" + froms[0] + "'");
                    groupMsg.setGroupDate(msgs[2]);
                    groupMsg.setNotificationType("4");
                    if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                            .equals(tos[0])) {
                        groupMsg.setGroupisReaded("1");
                    } else {
                        groupMsg.setGroupisReaded("0");
                        session.setUserUnread(session.getUserUnread() + 1);
                    }

                    String content = msgs[5] + "领取了" + msgs[8] + "的红包";
                    if("2".equals(msgs[6])){//被抢完
                        content += "," + msgs[8] + "的红包已被领完";
                    }
                    groupMsg.setGroupContent(content);


                    if(flag_destroy){
                        groupMsg.setIsBurning("1");
                        session.setContent("[阅后即焚]");
                    }else{
                        groupMsg.setIsBurning("0");
                        session.setContent(content);
                    }

                    groupMsg.save();

                    if ( !isoffline) {
                        if (flag_newMessage && flag_shake) {
                            VibratorUtil.Vibrate(mContext, 1000);
                        }
                        tryPlayMsgSound(Util.userid,tos[0]);
                    }
                    session.setType("grabPacket");
                    session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
                    Refreshchat(msgs[3],msgs[4],"私信");
                    Refresh(groupMsg, session);
                }

            }

            else if (msgBody.startsWith("redPacketEnd")) { // 红包全部领取
                // Packet fully claimed in a group: redPackIsRob becomes "1" on redPacket rows
                // whose date equals field 4, and the session summary is overwritten. No row is
                // added and no Refresh is sent.
                ContentValues cvmsg = new ContentValues();
                cvmsg.put("redPackIsRob", "1");
                LitePal.updateAll(GroupMsg.class, cvmsg, "groupDate = ? and grouptype = 'redPacket'", msgs[4]);
                ContentValues cv = new ContentValues();
                cv.put("content", "[红包已抢完]");
                LitePal.updateAll(Session.class, cv, "is_group=1 and to= ? and from= ? and message_id=?", tos[0], froms[0], Util.userid);
                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);

                }
            }

            else if ("Recall".equals(msgtype)) {//撤回消息

                String[] content = msgs[0].split("@");

                // Group recall: field 0 is "name@date". The recalled row is deleted by date, group
                // and sender, and a notice row naming the recaller is stored.
                Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                if (session == null) {
                    session = new Session();
                    session.setName("");
                    session.setHeadpic("");
                }

                session.setNotificationType("5");
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);
                session.setMessage_id(Util.userid);

                session.setContent(content[0] + "撤回了一条消息");

                LitePal.deleteAll(GroupMsg.class, "groupDate = ? and groupId = ? and groupfrom = ?", content[1], tos[0], froms[0]);

                GroupMsg groupMsg = new GroupMsg();
                groupMsg.setGrouptype(msgtype);
                groupMsg.setGroupisComing("0");
                groupMsg.setGroupId(tos[0]);
                groupMsg.setGroupfrom(froms[0]);
                groupMsg.setGroupUserId(Util.userid);
                groupMsg.setGroupNickname(msgs[3]);
                groupMsg.setGroupHeadpic(msgs[4]);
                ContentValues cv = new ContentValues();
                cv.put("groupHeadpic", msgs[4]);
                LitePal.updateAll(GroupMsg.class, cv, "groupfrom= '" + froms[0] + "'");
                groupMsg.setGroupDate(msgs[2]);
                groupMsg.setNotificationType("5");
                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                        .equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    groupMsg.setGroupisReaded("0");
                }
                groupMsg.setGroupContent(content[0] + "撤回了一条消息");

                if(flag_destroy){
                    groupMsg.setIsBurning("1");
                }else{
                    groupMsg.setIsBurning("0");
                }


                groupMsg.save();

                Refreshchat(msgs[3],msgs[4],"私信");

                session.setType("Recall");
                session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
                Refreshchat(msgs[3],msgs[4],"私信");
                Refresh(groupMsg, session);

                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

            }
            else if("messagerecall".equals(msgtype)){//群聊撤回消息

                // Recall by an administrator. The first GroupMsg whose date equals the second part
                // of field 0 is looked up in any group. The notice names that message's nickname
                // if one was found, and the row is deleted.
                String[] content = msgs[0].split("@");

                //删除消息数据库对应的行

                GroupMsg recallGroupMsg = LitePal.where("groupDate = ?", content[1]).findFirst(GroupMsg.class);
                String msgcontent = recallGroupMsg == null ? "管理员撤回了一条消息"
                        : "管理员撤回了“" + recallGroupMsg.getGroupNickname() + "”的消息";
                if (recallGroupMsg != null) {
                    recallGroupMsg.delete();
                }


                Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                if (session == null) {
                    session = new Session();
                    session.setName("");
                    session.setHeadpic("");
                }

                session.setNotificationType("5");
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);
                session.setMessage_id(Util.userid);

                session.setContent(msgcontent);

                GroupMsg groupMsg = new GroupMsg();
                groupMsg.setGrouptype(msgtype);
                groupMsg.setGroupisComing("0");
                groupMsg.setGroupId(tos[0]);
                groupMsg.setGroupfrom(froms[0]);
                groupMsg.setGroupUserId(Util.userid);
                groupMsg.setGroupNickname(msgs[3]);
                groupMsg.setGroupHeadpic(msgs[4]);
                ContentValues cv = new ContentValues();
                cv.put("groupHeadpic", msgs[4]);
                LitePal.updateAll(GroupMsg.class, cv, "groupfrom= '" + froms[0] + "'");
                groupMsg.setGroupDate(msgs[2]);
                groupMsg.setNotificationType("5");
                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                        .equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    groupMsg.setGroupisReaded("0");
                }
                groupMsg.setGroupContent(msgcontent);

                if(flag_destroy){
                    groupMsg.setIsBurning("1");
                }else{
                    groupMsg.setIsBurning("0");
                }


                groupMsg.save();

                Refreshchat(msgs[3],msgs[4],"私信");

                session.setType("messagerecall");
                session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
                Refreshchat(msgs[3],msgs[4],"私信");
                Refresh(groupMsg, session);

                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

            }
            else if (msgBody.contains("redPacket")) { // 红包消息
                // 创建一个新的Session对象
                Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                // Group red packet: fields 3 and 4 are nickname and avatar, 6 the amount column
                // and the optional field 7 the words. Field 0 is both content and packet id.
                // redPackIsRob "0" until a redPacketEnd message marks it.
                if (session == null) {
                    session = new Session() ;
                    session.setNotificationType("0");
                    session.setName("");
                    session.setHeadpic("");
                }

                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("");
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);
                session.setType("redPacket");
                session.setMessage_id(Util.userid);
                String[] body = msgBody.split("卍");
                LogDetect.send(LogDetect.DataType.specialType,"测试：",tos+"分割"+from+"分割"+msgs+"分割"+body);

                GroupMsg groupMsg = new GroupMsg();
                groupMsg.setGroupId(tos[0]);
                groupMsg.setGroupNickname(body[3]);
                groupMsg.setGroupHeadpic(body[4]);
                ContentValues cv = new ContentValues();
                cv.put("groupHeadpic", msgs[4]);
                LitePal.updateAll(GroupMsg.class, cv, "groupfrom= '" + froms[0] + "'");
                groupMsg.setRedPackMoney(body[6]);
                if(body.length > 7){
                    groupMsg.setRedPackWords(body[7]);
                }else{
                    groupMsg.setRedPackWords("");
                }
                groupMsg.setGroupUserId(Util.userid);
                groupMsg.setGroupfrom(froms[0]);
                groupMsg.setNotificationType("0");
                groupMsg.setGroupisComing("0");
                groupMsg.setGroupDate(body[2]);
                groupMsg.setGroupContent(body[0]);
                groupMsg.setRedPackId(body[0]);
                groupMsg.setRedPackIsRob("0");
                groupMsg.setGrouptype("redPacket");


                if(flag_destroy){
                    groupMsg.setIsBurning("1");
                    session.setContent("[阅后即焚]");
                }else{
                    groupMsg.setIsBurning("0");
                    session.setContent("[红包]");
                }

                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
                        .equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    groupMsg.setGroupisReaded("0");
                    session.setUserUnread(session.getUserUnread() + 1);
                }

                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

                session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
                Refreshchat(msgs[3],msgs[4],"私信");
                boolean result = groupMsg.save();
                System.out.print("" + result);
                Refresh(groupMsg, session);
            }

            else if (msgBody.contains("chat_record")) {//转发聊天记录
                // 创建一个新的Session对象
                Session session = LitePal
                        .where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                // Group forwarded chat record, with the same mention handling as group text. The
                // session summary is set to "[聊天记录]" just before saving, replacing the content
                // chosen earlier.
                if (session == null) {
                    session = new Session();
                    session.setName("");
                    session.setHeadpic("");
                }

                GroupMsg groupMsg = new GroupMsg();
                if(msgBody.contains("卍卍")){
                    String[] idstrs = msgBody.split("卍卍");
                    idstrs[1] = idstrs[1];
                    msgs =  idstrs[1].split("卍");
                    String[] ids = idstrs[0].split("卍");
                    msgtype = msgs[1];
                    if(Arrays.asList(ids).contains(Util.userid)){
                        session.setIsAit("1");
                        groupMsg.setIsAit("1");
                    }
                }

                session.setNotificationType("0");
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("0");
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);

                groupMsg.setGroupContent(msgs[0]);
                groupMsg.setGroupContent(msgs[0]);
                groupMsg.setGrouptype("chat_record");
                groupMsg.setGroupisComing("0");
                groupMsg.setGroupId(tos[0]);
                groupMsg.setGroupfrom(froms[0]);
                groupMsg.setGroupUserId(Util.userid);
                groupMsg.setGroupNickname(msgs[3]);
                groupMsg.setGroupHeadpic(msgs[4]);
                groupMsg.setGroupDate(msgs[2]);
                groupMsg.setNotificationType("0");
                ContentValues cv = new ContentValues();
                cv.put("groupHeadpic", msgs[4]);
                LitePal.updateAll(GroupMsg.class, cv, "groupfrom= '" + froms[0] + "'");
                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    groupMsg.setGroupisReaded("0");
                    session.setUserUnread(session.getUserUnread() + 1);
                }

                if(flag_destroy){
                    groupMsg.setIsBurning("1");
                    session.setContent("[阅后即焚]");
                }else{
                    groupMsg.setIsBurning("0");
                    session.setContent(msgs[0]);
                }

                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

                groupMsg.save();

                session.setMessage_id(Util.userid);
                session.setType("chat_record");
                session.setContent("[聊天记录]");
                session.saveOrUpdate("is_group='1' and to = ? and message_id=?", tos[0], Util.userid);
                Refresh(groupMsg, session);

            }

            else if (msgBody.contains("invite_join_group")) {//邀请你加入群聊
                // 创建一个新的Session对象
                Session session = LitePal
                        .where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                // Group invitation card: fields 5 to 7 are stored in the red-packet count, money
                // and words columns. The session summary becomes "[邀请你加入群聊]" just before saving.
                if (session == null) {
                    session = new Session();
                    session.setName("");
                    session.setHeadpic("");
                }
                GroupMsg groupMsg = new GroupMsg();

                if(msgBody.contains("卍卍")){
                    String[] idstrs = msgBody.split("卍卍");
                    idstrs[1] = idstrs[1];
                    msgs =  idstrs[1].split("卍");
                    String[] ids = idstrs[0].split("卍");
                    msgtype = msgs[1];
                    if(Arrays.asList(ids).contains(Util.userid)){
                        session.setIsAit("1");
                        groupMsg.setIsAit("1");
                    }
                }

                session.setNotificationType("0");
                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("0");
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);

                groupMsg.setGroupContent(msgs[0]);
                groupMsg.setGrouptype("invite_join_group");
                groupMsg.setGroupisComing("0");
                groupMsg.setGroupId(tos[0]);
                groupMsg.setGroupfrom(froms[0]);
                groupMsg.setGroupUserId(Util.userid);
                groupMsg.setGroupNickname(msgs[3]);
                groupMsg.setGroupHeadpic(msgs[4]);
                groupMsg.setGroupDate(msgs[2]);
                groupMsg.setNotificationType("0");
                groupMsg.setRedPackCount(msgs[5]);
                groupMsg.setRedPackMoney(msgs[6]);
                groupMsg.setRedPackWords(msgs[7]);
                ContentValues cv = new ContentValues();
                cv.put("groupHeadpic", msgs[4]);
                LitePal.updateAll(GroupMsg.class, cv, "groupfrom= '" + froms[0] + "'");
                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    groupMsg.setGroupisReaded("0");
                    session.setUserUnread(session.getUserUnread() + 1);
                }

                if(flag_destroy){
                    groupMsg.setIsBurning("1");
                    session.setContent("[阅后即焚]");
                }else{
                    groupMsg.setIsBurning("0");
                    session.setContent(msgs[0]);
                }

                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }

                groupMsg.save();

                session.setMessage_id(Util.userid);
                session.setType("invite_join_group");
                session.setContent("[邀请你加入群聊]");
                session.saveOrUpdate("is_group='1' and to = ? and message_id=?", tos[0], Util.userid);

                Refresh(groupMsg, session);

            }

            else if (msgBody.contains("GetJiePingAction")) {//截屏
                // 创建一个新的Session对象
                Session session = LitePal
                        .where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
                // Group screenshot notice: content and summary name the member from field 3. A new
                // session starts with notificationType "3", and burn-after-reading is not applied.
                if (session == null) {
                    session = new Session();
                    session.setNotificationType("3");
                    session.setName("");
                    session.setHeadpic("");
                }

                session.setFrom(froms[0]);
                session.setTo(tos[0]);
                session.setNotReadCount("");
                session.setTime(msgs[2]);
                session.setIs_group("1");
                session.setGroupmute(group_mute);

                session.setType("GetJiePingAction");
                session.setMessage_id(Util.userid);
                session.setContent("“" + msgs[3] + "”在聊天中截屏了");

                GroupMsg groupMsg = new GroupMsg();
                groupMsg.setGroupisComing("0");
                groupMsg.setGroupId(tos[0]);
                groupMsg.setGroupfrom(froms[0]);
                groupMsg.setGroupUserId(Util.userid);
                groupMsg.setGroupNickname(msgs[3]);
                groupMsg.setGroupHeadpic(msgs[4]);
                groupMsg.setGroupDate(msgs[2]);
                groupMsg.setNotificationType("3");
                groupMsg.setGroupContent("“" + msgs[3] + "”在聊天中截屏了");
                if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
                    groupMsg.setGroupisReaded("1");
                } else {
                    groupMsg.setGroupisReaded("0");
                    session.setUserUnread(session.getUserUnread() + 1);
                }

                groupMsg.setGrouptype("GetJiePingAction");
                if ( !isoffline) {
                    if (flag_newMessage && flag_shake) {
                        VibratorUtil.Vibrate(mContext, 1000);
                    }
                    tryPlayMsgSound(Util.userid,tos[0]);
                }
                session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
                Refreshchat(msgs[3],msgs[4],"私信");
                boolean result = groupMsg.save();
                System.out.print("" + result);
                Refresh(groupMsg, session);

            }
            else if (chatType.equals("chat")) {
            }

            // As on the one-to-one path, a "reward_anchor" type broadcasts field 0 as "reward_num"
            // after the chain, whichever branch ran.
            if(msgtype.equals("reward_anchor")){
                String[] tp1 = msgBody.split("卍");
                Intent intent = new Intent("reward_anchor");
                intent.putExtra("reward_num",tp1[0]);
                mContext.sendBroadcast(intent);
            }
        }
    }

    /**
     * Stores a group settings-change notice and flips the matching per-group preference:
     * "group_destroy_", "group_screen_" or "group_clear_" followed by <userid>_<group>. Field 0
     * "开" means on and anything else off. The unread counter rises in every case, starting at 1
     * for a new session.
     */
    private void groupChatSetSave(String[] froms,String[] tos,String[] msgs,String msgtype){
        GroupMsg groupMsg = new GroupMsg();
        Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
        if (session == null) {
            session = new Session() ;
            session.setUserUnread(1);
        } else {
            session.setUserUnread(session.getUserUnread() + 1);
        }

        if ("YueHouJiFen".equals(msgs[1])) {
            if ("开".equals(msgs[0])) {
                groupMsg.setGroupContent(msgs[3] + "开启了“阅后即焚”");
                session.setContent("[阅后即焚]");
				sharedPreferences.edit().putBoolean("group_destroy_"+Util.userid+"_"+tos[0], true).commit();
            } else {
                groupMsg.setGroupContent(msgs[3] + "关闭了“阅后即焚”");
                session.setContent("“" + msgs[3] + "”" + "关闭了“阅后即焚”");
				sharedPreferences.edit().putBoolean("group_destroy_"+Util.userid+"_"+tos[0], false).commit();
            }
            // notificationType "1" marks burn-after-reading, "2" screenshot notices and "3"
            // message-cleaning notices, on both the row and the session.
            groupMsg.setNotificationType("1");
            session.setNotificationType("1");
        } else if ("JiePingNotice".equals(msgs[1])) {
            if ("开".equals(msgs[0])) {
                groupMsg.setGroupContent(msgs[3] + "开启了“截屏通知”");
                session.setContent("“" + msgs[3] + "”" + "开启了“截屏通知”");
				sharedPreferences.edit().putBoolean("group_screen_"+Util.userid+"_"+tos[0], true).commit();
            } else {
                groupMsg.setGroupContent(msgs[3] + "关闭了“截屏通知”");
                session.setContent("“" + msgs[3] + "”" + "关闭了“截屏通知”");
				sharedPreferences.edit().putBoolean("group_screen_"+Util.userid+"_"+tos[0], false).commit();
            }
            groupMsg.setNotificationType("2");
            session.setNotificationType("2");
        }
        else if("MessageRegularCleaning".equals(msgs[1])){
            if ("开".equals(msgs[0])) {
                groupMsg.setGroupContent(msgs[3] + "开启了聊天消息定时清理");
                session.setContent("[定时清理]");
				sharedPreferences.edit().putBoolean("group_clear_"+Util.userid+"_"+tos[0], true).commit();
            } else {
                groupMsg.setGroupContent(msgs[3] + "关闭了聊天消息定时清理");
                session.setContent("“" + msgs[3] + "”关闭了聊天消息定时清理");
                sharedPreferences.edit().putBoolean("group_clear_"+Util.userid+"_"+tos[0], false).commit();
            }
            groupMsg.setNotificationType("3");
            session.setNotificationType("3");
        }


        groupMsg.setGroupId(tos[0]);
        groupMsg.setGroupfrom(froms[0]);
        groupMsg.setGroupUserId(Util.userid);
        groupMsg.setGroupDate(msgs[2]);
        groupMsg.setGrouptype(msgtype);
		groupMsg.setIsBurning("0");
        groupMsg.setGroupNickname(msgs[3]);
        groupMsg.setGroupHeadpic(msgs[4]);
        groupMsg.setGroupisComing("0");
        ContentValues cv = new ContentValues();
        cv.put("groupHeadpic", msgs[4]);
        // As in the content branches, every row from this sender gets the avatar from field 4.
        LitePal.updateAll(GroupMsg.class, cv, "groupfrom= '" + froms[0] + "'");
        groupMsg.setGroupisReaded("0");
        groupMsg.save();

        session.setFrom(froms[0]);
        session.setTo(tos[0]);
        session.setNotReadCount("");
        session.setTime(msgs[2]);
        session.setIs_group("1");
		session.setMessage_id(Util.userid);

		session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);

        Refresh(groupMsg, session);
    }

    /**
     * Opens the gukevoice call screen for the given peer id, passing the raw invitation body.
     * NEW_TASK is required because the application context is not an activity, and SINGLE_TOP
     * reuses the screen if it is already on top.
     */
    public class MyThreadyy1 extends Thread{
        public String yid;
        public String msgbody;

        public MyThreadyy1(String yid,String msgbody){
            this.yid = yid;
            this.msgbody = msgbody;
        }
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(YhApplication.getmInstance().getApplicationContext(), gukevoice.class);
            Bundle bundle = new Bundle();
            bundle.putString("yid_guke",yid);
            LogDetect.send(LogDetect.DataType.specialType,"01160 主播id跳转到顾客页面 yid:",yid);
            bundle.putString("msgbody",msgbody);
            intent.putExtras(bundle);
            YhApplication.getmInstance().startActivity(intent);
        }
    }


    /**
     * Opens the zhubovoice screen for the inviter, passing the raw invitation body under
     * "msgbody". It uses the same flags as MyThreadyy1 for the same reason.
     */
    public class MyThreadyy extends Thread{
        public String yid;
        public String msgbody;
        public MyThreadyy(String yid,String msgbody){
            this.yid = yid;
            this.msgbody = msgbody;
        }
        @Override
        public void run() {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(YhApplication.getmInstance().getApplicationContext(), zhubovoice.class);
            Bundle bundle = new Bundle();
            bundle.putString("yid_zhubo",yid);
            LogDetect.send(LogDetect.DataType.specialType,"01160 顾客id跳转到主播页面 yid:",yid);
            bundle.putString("msgbody",msgbody);
            intent.putExtras(bundle);
            YhApplication.getmInstance().startActivity(intent);
        }
    }
    public class MyThreadtc extends Thread{
        @Override
        public void run() {
        }
    }

}
