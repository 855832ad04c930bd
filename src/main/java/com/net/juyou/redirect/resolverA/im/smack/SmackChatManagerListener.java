/*
 * Turns incoming Smack chat messages into local state: Msg, GroupMsg and Session rows saved with
 * LitePal, per-user switches in the "chatSet" SharedPreferences, media files written to external
 * storage, and app-wide broadcasts that tell screens to reload. Message bodies are fields joined
 * by "卍". playmessage stores rows with is_group 0 and playgroupmessage stores rows with is_group
 * 1. Each first tests markers found in the body and then the type held in field 1. Both load the
 * notification switches into instance fields before anything else, because tryPlayMsgSound,
 * chatSetSave and groupChatSetSave read those fields or the preferences handle later, so one of
 * the two entry methods has to run first.
 */
package com.net.juyou.redirect.resolverA.im.smack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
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

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.litepal.LitePal;

/**
 * The notification switches, the preferences handle and mContext are instance fields rather than
 * locals, so the helper methods read whatever values the entry method on this object loaded most
 * recently.
 */
public class SmackChatManagerListener implements ChatManagerListener {

	/**
	 * Created the first time a message arrives in a chat and reused for every later message on
	 * this listener object.
	 */
	private MessageManager megmanager;
	private static final String PATTERN =  "[a-zA-Z0-9_]+@";

	SoundPool sp;// 声明一个SoundPool
	HashMap<Integer, Integer> spMap;
	Context mContext;
	/**
	 * Assigned in playmessage, tryPlayMsgSound and playgroupmessage. chatSetSave and
	 * groupChatSetSave write through it without assigning it, so it must already have been set by
	 * one of those methods.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Reloaded on every message from keys ending in Util.userid, with true as the default when a
	 * key is absent. flag_newMessage gates both vibration and sound, flag_shake gates only
	 * vibration, and flag_voice gates only sound.
	 */
	private boolean flag_newMessage, flag_voice, flag_shake, flag_poke;
	private String mMeNickName=LoginHelper.getUser().getNickname();
	/**
	 * Overwritten by each tryPlayMsgSound call from a per-conversation mute key. The default is
	 * false, which lets the sound play.
	 */
	private Boolean flag_mute=false;
	/**
	 * Fetched from the application the first time one of the current user's own group messages
	 * arrives, then reused for later ones.
	 */
	private JobManager jobManager;

	public String roomid = "";
	/**
	 * Attaches one listener to each chat the manager reports, whether local or remote. Smack calls
	 * that listener for every message in the chat, and the listener passes the message to the
	 * shared MessageManager with false as the second argument.
	 */
	@Override
	public void chatCreated(Chat chat, boolean createdLocally) {
		chat.addMessageListener(new ChatMessageListener() {
			public void processMessage(Chat chat, Message message) {
				// 接收消息
				if (megmanager == null) {
					megmanager = new MessageManager();
				}
				megmanager.processMessage(message, false);
			}
		});

	}

	/**
	 * Routes one incoming stanza that has no group attribute. A null or empty body is dropped
	 * before anything else runs. The switches are reloaded because later branches read them from
	 * fields. Markers are tested with contains in a fixed order, so a body that carries two
	 * markers takes the first branch that matches. Anything that matches none of them goes to the
	 * generic branch, which reads field 1 without a check.
	 */
	@SuppressLint("CommitPrefEdits")
	public void playmessage(Message message) {
		// 接收消息
		String msgBody = message.getBody();
		// Name of the Smack Message.Type enum constant, for example "chat". It is used only to
		// gate the settings-toggle branch near the end.
		String chatType = message.getType().name();
		if (TextUtils.isEmpty(msgBody)) {
			return;
		}
		LogDetect.send(LogDetect.DataType.specialType, "01205 : playmessage: ", msgBody);
		// The preferences are reread per message rather than cached, so a switch changed in the
		// settings screen takes effect on the next message received.
		sharedPreferences = YhApplication.getmInstance().getSharedPreferences("chatSet", Context.MODE_PRIVATE);
		flag_newMessage = sharedPreferences.getBoolean("flag_newMessage_" + Util.userid, true);
		flag_voice = sharedPreferences.getBoolean("flag_voice_" + Util.userid, true);
		flag_shake = sharedPreferences.getBoolean("flag_shake_" + Util.userid, true);
		flag_poke = sharedPreferences.getBoolean("flag_poke_" + Util.userid, true);
		Intent intent;
		Bundle bundle;
		// Friend-request notice. It is saved as an unread Msg with fromUser "-2" and type
		// com.android.action.dtnotify, and its content is only the text before the first 卍. The
		// recipient id is the To address cut at '@', so "42@host" gives "42". A "dongtainotify"
		// broadcast then tells listeners to reload.
		if(msgBody.contains("Friend_request卍")) {
			Msg msg = new Msg();
			String to = message.getTo();
			String touserid[] = to.split("@");
			msg.setToUser(touserid[0]);
			msg.setFromUser("-2");
			msg.setIsComing(0);
			msg.setContent(msgBody.split("卍")[0]);
			msg.setIsReaded("0");
			msg.setType("com.android.action.dtnotify");

			msg.save();
			 intent = new Intent("dongtainotify");
			YhApplication.getmInstance().sendBroadcast(intent);
		}else if (msgBody.contains("com.android.one.invite卍")) {
			Log.e("jj",msgBody);
			String from = message.getFrom();
			String froms[] = from.split("@");
			String to = message.getTo();
			String tos[] = to.split("@");
			// Invite. The room id is field 0 with the marker text removed. An invite for the room
			// held in zhuboRoomId returns at once, without the invite broadcast.
			if (msgBody.contains("邀0请1语2音")) {
				String newroomid = msgBody.split("卍")[0].replaceAll("邀0请1语2音", "");
				if(newroomid.equals(com.net.juyou.redirect.resolverA.openfire.core.Util.zhuboRoomId)){
					return;
				}
				// While a call is in progress, the invite is refused by sending a busy body back
				// to the sender. Its first field carries the busy marker and its second the invite
				// marker, so the sender's own playmessage takes the busy branch. The send runs on
				// its own thread so this handler does not wait on the network, and the method
				// returns before the broadcast.
				if (YhApplication.iscalling == true) {
					SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String message1 = "忙0碌1语2音卍com.android.one.invite卍"+sd.format(new Date())+"卍"+Util.nickname+"卍"+Util.headpic;
					new Thread(new Runnable() {
							@Override	
								public void run() {
								try {
									Utils.sendmessage(Utils.xmppConnection, message1, froms[0]);
								}  catch (XMPPException | SmackException.NotConnectedException e) {
									e.printStackTrace();
								}
							}
						}).start();
					return;
				}else {
					// Not in a call, so the zhubovoice screen is opened through MyThreadyy with
					// the sender id and the full body.
					MyThreadyy thread=new MyThreadyy(froms[0],msgBody);
					thread.start();
				}
			}else if(msgBody.contains("收0到1邀2请")) {
				MyThreadyy1 thread=new MyThreadyy1(froms[0],msgBody);
				thread.start();
			}
			else if(msgBody.contains("忙0碌1语2音")) {
				// Busy reply. A Toast must be shown on the UI thread, so the work is posted with
				// runOnUiThread on the last entry in ActivityList. That entry is cast to
				// gukevoice, so this case expects that screen to be on top. It also expects a
				// non-empty list, because otherwise size() - 1 is -1 and get throws.
				Activity activity = YhApplication.ActivityList.get(YhApplication.ActivityList.size() - 1);
				activity.runOnUiThread(new Runnable() {

					public void run() {
						Toast.makeText(activity, "对方正忙", Toast.LENGTH_SHORT).show();
						((gukevoice) activity).onCallingUserLeve();
					}});
			}

			// Every invite sub-kind that did not return ends here, including bodies with none of
			// the three markers. The raw body goes out under "oneuponeinvite" on
			// ACTION_MSG_ONEINVITEVOICE.
			intent = new Intent(Const.ACTION_MSG_ONEINVITEVOICE);
			bundle = new Bundle();
			bundle.putString("oneuponeinvite", msgBody);

			intent.putExtras(bundle);
			YhApplication.getmInstance().sendBroadcast(intent);
		}else if(msgBody.contains("com.android.one.input")){
			LogDetect.send(LogDetect.DataType.specialType, "01160 广播" , msgBody);
			String status = msgBody.split("卍")[0];
			if (status.equals("1")) {
				intent = new Intent(Const.ACTION_INPUT);
				bundle = new Bundle();
				bundle.putString("shuru", "1");
				intent.putExtras(bundle);
				LogDetect.send(LogDetect.DataType.specialType, "01160 正在输入" ,  msgBody);
				YhApplication.getmInstance().sendBroadcast(intent);
			} else if (status.equals("0")) {
				intent = new Intent(Const.ACTION_INPUT);
				bundle = new Bundle();
				bundle.putString("shuru", "0");
				intent.putExtras(bundle);
				LogDetect.send(LogDetect.DataType.specialType, "01160 正在输入" ,  msgBody);
				YhApplication.getmInstance().sendBroadcast(intent);
			}
		
		}
		else if(msgBody.contains("dongtai_notify,")){
			Msg msg = new Msg();
			String to = message.getTo();
			String touserid[] = to.split("@");
			msg.setToUser(touserid[0]);
			msg.setFromUser("-1");
			msg.setIsComing(0);
			msg.setContent(msgBody.split("卍")[0]);
			msg.setIsReaded("0");
			msg.setType("com.android.action.dtnotify");

			msg.save();
			intent = new Intent("dongtainotify");
			YhApplication.getmInstance().sendBroadcast(intent);
		}
		else if (msgBody.contains("com.android.action.system.notice卍")) {
			String from = message.getFrom();
			String froms[] = from.split("@");
			String to = message.getTo();
			String tos[] = to.split("@");
			String system[] = msgBody.split("卍");

			Session session = new Session();
			session.setFrom(froms[0]);
			session.setTo(tos[0]);
			session.setNotReadCount("");
			session.setTime(system[2]);
			session.setIs_group("0");
			session.setName("系统通知");
			session.setHeadpic(
					Util.url + "/img/imgheadpic/launch_photo.png");
			Msg msg = new Msg();
			msg.setToUser(tos[0]);
			msg.setFromUser(froms[0]);
			msg.setIsComing(0);
			msg.setContent("" + system[0]);
			msg.setDate(system[2]);
			msg.setNotificationType("3");
			// A message counts as read when currentfrom, the chat the user has open, equals the
			// sender id. Otherwise it is stored unread and the session's unread counter goes up by
			// one. The private branches below repeat this rule.
			if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
					.equals(froms[0])) {
				msg.setIsReaded("1");
			} else {
				msg.setIsReaded("0");
				session.setUserUnread(session.getUserUnread() + 1);
			}
			msg.setType("chat_text");
			msg.save();
			session.setType("chat_text");
			session.setContent(system[0]);
			session.saveOrUpdate("is_group=0 and from= " + froms[0] + " and to = " + tos[0]);

			// ACTION_ADDFRIEND goes out for every system notice. When the text equals "封禁", the
			// same Intent object is then pointed at the login screen with status "0". It is
			// started with FLAG_ACTIVITY_NEW_TASK, which startActivity needs when called from the
			// application context.
			Intent i = new Intent(Const.ACTION_ADDFRIEND);
			YhApplication.getmInstance().sendBroadcast(i);
			if(system[0].equals("封禁")) {
				  i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				  YhApplication.getmInstance()
				.startActivity(i.setClass(
						YhApplication.getmInstance().getApplicationContext(),
						a_ActivityLogin_196.class).putExtra("status", "0"));}

		}

		else if (msgBody.equals("AnotherLogin卍over_login")) {
			// Forced-logout signal, matched only by this exact body. The local time is recorded in
			// Utils.downtime using the pattern yyyy-MM-dd HH:mm:ss.
			new MyThreadtc().start();
			SimpleDateFormat sd=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Utils.downtime =sd.format(new Date());
		}
		else{
			// Generic branch. A body usually holds content, type, time, sender nickname and avatar
			// in fields 0 to 4, and media and payment types add more fields. For example,
			// "hi卍chat_text卍T卍nick卍pic" gives msgs[1] = "chat_text". The sub-branches are tested
			// in order, and several use contains on the whole body, so their order decides which
			// one a body takes.
			Log.e("jj","收到"+msgBody);
			String from = message.getFrom();
		

			String froms[] = from.split("@");
			//从openfire接收到的消息 如果接收者为空 则设0
			String tos[];
			// A missing To becomes "000", so tos[0] stays usable in the queries and preference
			// keys below.
			if (message.getTo() == null ){
				String to = "000@000";
				tos = to.split("@");
			}else {
				String to = message.getTo();
				tos = to.split("@");
			}
			// Split once and shared by most sub-branches. Some branches split the body again into
			// body[], which holds the same values.
			String msgs[] = msgBody.split("卍");
			// Read without a length check, so a body without any 卍 throws
			// ArrayIndexOutOfBoundsException here.
			String msgtype = msgs[1];
			// Burn-after-reading switch for this sender. chatSetSave writes it when a YueHouJiFen
			// body arrives, and it is false if never set. When it is true, each branch stores burn
			// flags on the message and shows "[阅后即焚]" as the session preview instead of the
			// content.
			boolean flag_destroy=sharedPreferences.getBoolean("destroy_"+Util.userid+"_"+froms[0], false);

			// Business card. Fields 3 and 4 are the sender's nickname and avatar, and fields 6 and
			// 5 go to bak3 and bak4. The session for this sender, recipient and owner is looked
			// up, and a new one is made when none exists.
			if (msgBody.contains("ming_Pian")) {
				Session session = LitePal.where(
						"  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'")
						.findFirst(Session.class);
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
					// message_id holds the owning user id, so sessions of different accounts on
					// one device stay apart in the lookup condition.
					session.setMessage_id(Util.userid);
				String body[] = msgBody.split("卍");
				Msg msg = new Msg();
				msg.setBak1(body[3]);
				msg.setBak2(body[4]);
				msg.setBak3(body[6]);
				msg.setBak4(body[5]);
				msg.setDate(body[2]);
				msg.setContent(body[0]);
				msg.setNotificationType("0");
				msg.setType("ming_Pian");
				if(flag_destroy){
					msg.setChatBurned("1");
					msg.setIsBurning("1");
					session.setContent("[阅后即焚]");
				}else{
					msg.setChatBurned("0");
					msg.setIsBurning("0");
					session.setContent("[名片]");
				}
				session.saveOrUpdate(" is_group=0 and from= '" + froms[0] + "' and to = '" + tos[0]+"'");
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
				// isComing is 1 when the sender id equals Util.userid and 0 otherwise.
				if(Util.userid.equals(froms[0])) {
					msg.setIsComing(1);
				}else {
					msg.setIsComing(0);
				}
				if (flag_newMessage) {
					if (flag_shake) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}
				// tryPlayMsgSound decides on sound using the switches loaded at the top and a mute
				// key built from Util.userid and tos[0].
				tryPlayMsgSound(Util.userid,tos[0]);
				boolean save = msg.save();
				System.out.print(""+save);
				Refresh(msg, session);
			} else if (msgBody.contains("grabPacket")) {
				Session session = LitePal.where(
						"  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'")
						.findFirst(Session.class);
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
				// Built from fields 5 and 8, plus field 6. For example, fields 5="A", 8="B" and
				// 6="2" give "A领取了B的红包,B的红包已被领完", while any other value in field 6 keeps only the
				// first clause.
				String content = msgs[5]+"领取了"+msgs[8]+"的红包";
				if ("2".equals(msgs[6])) {
					content = content + ","+msgs[8]+"的红包已被领完";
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
				session.saveOrUpdate("is_group=0 and from= " + froms[0] + " and to = " + tos[0]);

				if (flag_newMessage) {
					if (flag_shake ) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}
				tryPlayMsgSound(Util.userid,tos[0]);
				Refresh(msg, session);

			}
			else if (msgBody.startsWith("redPacketEnd")) {
							ContentValues cvmsg = new ContentValues();
							cvmsg.put("bak4", "1");
							LitePal.updateAll(Msg.class, cvmsg,  " date=? and type='redPacket'", msgs[4]);


							ContentValues cv = new ContentValues();
							cv.put("content", "[红包已抢完]");
							LitePal.updateAll(Session.class, cv,
									"is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
											+ Util.userid + "'");

				if (flag_newMessage) {
					if (flag_shake ) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}
				tryPlayMsgSound(Util.userid,tos[0]);

			}else if ("Recall".equals(msgtype)) {
				String content[] = msgs[0].split("@");
				Session session = LitePal.where(
						"  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'")
						.findFirst(Session.class);
				if (session == null) {
					session = new Session();
				}
				session.setContent(content[0]+"撤回了一条消息");
				session.setNotificationType("5");
				session.setFrom(froms[0]);
				session.setTo(tos[0]);
				session.setNotReadCount("");
				session.setTime(msgs[2]);
				session.setIs_group("0");
				session.setName(msgs[3]);
				session.setHeadpic(msgs[4]);
					session.setMessage_id(Util.userid);
				LitePal.deleteAll(Msg.class, " date=? and fromUser=? and isComing=0", content[1], froms[0]);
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
				msg.setContent(content[0]+"撤回了一条消息");
				if(flag_destroy) {
					msg.setChatBurned("1");
					msg.setIsBurning("1");
					session.setContent("[阅后即焚]");
				}else{
					msg.setChatBurned("0");
					msg.setIsBurning("0");
				}

				msg.save();
				Refreshchat(msgs[3],msgs[4],"私信");
				session.saveOrUpdate("is_group=0 and from= " + froms[0] + " and to = " + tos[0]);

				if (flag_newMessage) {
					if (flag_shake) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}
				tryPlayMsgSound(Util.userid,tos[0]);
				Refresh(msg, session);
			} else if (msgBody.contains("redPacket")) {
				Session session = LitePal.where(
						"  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'")
						.findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setNotificationType("0");
				}
				session.setFrom(froms[0]);
				session.setTo(tos[0]);
				session.setTime(msgs[2]);
				session.setIs_group("0");
				session.setName(msgs[3]);
					session.setMessage_id(Util.userid);
				session.setHeadpic(msgs[4]);
				session.setType("redPacket");
				String body[] = msgBody.split("卍");
				LogDetect.send(LogDetect.DataType.specialType, "测试：",   tos+"分割"+from + "分割" + msgs  + "分割" + body);
				Msg msg = new Msg();

				msg.setBak1(body[3]);
				msg.setBak2(body[4]);
				msg.setBak5(body[6]);
				// Only this type tolerates a missing field 7. The transfer branches read body[7]
				// without a check.
				if(body.length>7){
					msg.setBak6( body[7]);	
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
				if (flag_newMessage) {
					if (flag_shake) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}
				tryPlayMsgSound(Util.userid,tos[0]);
				session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);

				Refreshchat(msgs[3],msgs[4],"私信");
				boolean save = msg.save();
				System.out.print(""+save);
				Refresh(msg, session);

			} else if (msgBody.contains("transferMoney")) {
				Session session = LitePal.where(
						"  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid)
						.findFirst(Session.class);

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
				String body[] = msgBody.split("卍");
				LogDetect.send(LogDetect.DataType.specialType, "测试：",   tos+"分割"+from + "分割" + msgs  + "分割" + body);
				Msg msg = new Msg();

				msg.setBak1(body[3]);
				msg.setBak2(body[4]);
				msg.setBak5(body[6]);
				msg.setBak6( body[7]);	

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
				if (flag_newMessage) {
					if (flag_shake ) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}
				tryPlayMsgSound(Util.userid,tos[0]);
				session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);

				Refreshchat(msgs[3],msgs[4],"私信");
				boolean save = msg.save();
				System.out.print(""+save);
				Refresh(msg, session);

			}else if (msgBody.contains("intransfered")) {
				Session session = LitePal.where(
						"  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid)
						.findFirst(Session.class);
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
				String body[] = msgBody.split("卍");
				LogDetect.send(LogDetect.DataType.specialType, "测试：",   tos+"分割"+from + "分割" + msgs  + "分割" + body);
				Msg msg = new Msg();

				msg.setBak1(body[3]);
				msg.setBak2(body[4]);
				msg.setBak5(body[6]);
				msg.setBak6( body[7]);	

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
				if (flag_newMessage) {
					if (flag_shake ) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}
				// Finds the original transfer by its content value (field 0) and type
				// transferMoney, and sets bak4 to "1" on every match.
				ContentValues cv = new ContentValues();
				cv.put("bak4", "1");
				LitePal.updateAll(Msg.class, cv,
						"  content= ? and type= 'transferMoney'", body[0]);

				tryPlayMsgSound(Util.userid,tos[0]);
				session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
				Refreshchat(msgs[3],msgs[4],"私信");

				boolean save = msg.save();
				System.out.print(""+save);
				Refresh(msg, session);

			} else if (msgBody.contains("chat_text")) {
				Session session = LitePal.where(
						"  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'")
						.findFirst(Session.class);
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
				if(Util.userid.equals(froms[0])) {
					msg.setIsComing(1);
				}else {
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
				msg.setType(msgtype);
				msg.setNotificationType("0");
				session.setType(msgtype);
				if (msgs[0].contains("@!@@")) {
					msgs[0] = msgs[0].split("@!@@")[0];
				}
				if(flag_destroy){
					msg.setChatBurned("1");
					msg.setIsBurning("1");
					session.setContent("[阅后即焚]");
				}else{
					msg.setChatBurned("0");
					msg.setIsBurning("0");
					if (msgs[0].contains("@!@@")) {
						msgs[0] = msgs[0].split("@!@@")[0];
					}
					session.setContent(msgs[0]);
				}
				msg.save();
				session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
				Refreshchat(msgs[3],msgs[4],"私信");

				if (flag_newMessage) {
					if (flag_shake) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}
				// In this branch and in addFriendSuccess the mute key uses the sender id, giving
				// mute_<me>_<sender>. Most other branches use tos[0].
				tryPlayMsgSound(Util.userid,froms[0]);
				Refresh(msg, session);

			} else if (msgBody.contains("addFriendSuccess")) {
				Session session = LitePal.where(
						"  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'")
						.findFirst(Session.class);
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
				if(Util.userid.equals(froms[0])) {
					msg.setIsComing(1);
				}else {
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
				if (msgs[0].contains("@!@@")) {
					msgs[0] = msgs[0].split("@!@@")[0];
				}
				if(flag_destroy){
					msg.setChatBurned("1");
					msg.setIsBurning("1");
					session.setContent("[阅后即焚]");
				}else{
					msg.setChatBurned("0");
					msg.setIsBurning("0");
					if (msgs[0].contains("@!@@")) {
						msgs[0] = msgs[0].split("@!@@")[0];
					}
					session.setContent(msgs[0]);
				}
				msg.save();
				session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
				Refreshchat(msgs[3],msgs[4],"私信");

				if (flag_newMessage) {
					if (flag_shake ) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}
				tryPlayMsgSound(Util.userid,froms[0]);
				Refresh(msg, session);
			}else if (msgtype.equals("msg_sxpay_text")) {
				Session session = LitePal.where(
						"  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'")
						.findFirst(Session.class);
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
				if (msgs[0].contains("@!@@")) {
					msgs[0] = msgs[0].split("@!@@")[0];
				}
				session.saveOrUpdate(
						"is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
				Refreshchat(msgs[3],msgs[4],"私信");

				if (flag_newMessage) {
					if (flag_shake ) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}
				Refresh(msg, session);
			} else if (msgtype.equals("msg_type_doutu")) {
				Session session = LitePal.where(
						"  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'")
						.findFirst(Session.class);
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
				session.setIs_group("0");
					session.setMessage_id(Util.userid);
				Msg msg = MessageUtil.getChatInfoFrom("0", "msg_type_doutu", "0", "0", froms[0], msgs[3], msgs[4],
						msgs[2], msgs[0],Util.userid);
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
						.equals(froms[0])) {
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
				if (flag_newMessage) {
					if (flag_shake ) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}
				tryPlayMsgSound(Util.userid,tos[0]);
				session.setType("msg_type_doutu");
				session.saveOrUpdate(" is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'");
				Refreshchat(msgs[3],msgs[4],"私信");

				Refresh(msg, session);
			} else if (msgtype.equals("msg_type_imgUrl")) {
				// Image. Field 0 is Base64 image data, written to external storage under the file
				// name in field 3, so the nickname and avatar move to fields 4 and 5. fileInside
				// returns null for a name that resolves outside that directory, such as
				// "../x.png". The write is then skipped, but the row still records imgPath.
				String imgPath = Environment.getExternalStorageDirectory() + "/" + msgs[3];
				File imgFile = fileInside(Environment.getExternalStorageDirectory(), msgs[3]);
				if (imgFile != null) {
					FileInOut.writeFile(Base64.decode(msgs[0]), imgFile);
				}

				Session session = LitePal.where(
						"  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'")
						.findFirst(Session.class);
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
				msg.setContent(imgPath);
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
				tryPlayMsgSound(Util.userid,tos[0]);

				session.setType("chat_text");
				session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);

				Refreshchat(msgs[4],msgs[5],"私信");

				if (flag_newMessage) {
					if (flag_shake ) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}

				Refresh(msg, session);
			} else if (msgtype.equals("msg_type_location")) {
				Session session = LitePal.where(
						"  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'")
						.findFirst(Session.class);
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
				tryPlayMsgSound(Util.userid,tos[0]);

				session.setType("chat_text");
				session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
				Refreshchat(msgs[3],msgs[4],"私信");

				if (flag_newMessage) {
					if (flag_shake) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}

				Refresh(msg, session);
			} else if (msgtype.equals("msg_type_voice")) {
				// Voice. The file is written under the part of field 3 before the first ':', while
				// the stored content uses the whole field. For example, "v.amr:3" writes v.amr and
				// stores a path ending in "v.amr:3". The nickname and avatar are fields 4 and 5.
				File voiceFile = fileInside(Environment.getExternalStorageDirectory(), msgs[3].split(":")[0]);
				if (voiceFile != null) {
					FileInOut.writeFile(Base64.decode(msgs[0]), voiceFile);
				}
				Session session = LitePal.where(
						"  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'")
						.findFirst(Session.class);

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
					session.setMessage_id(Util.userid);
				session.setHeadpic(msgs[5]);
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
				msg.setContent(Environment.getExternalStorageDirectory() + "/" + msgs[3]);
				msg.save();
				tryPlayMsgSound(Util.userid,tos[0]);

				session.setType("msg_type_voice");
				session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
				Refreshchat(msgs[4],msgs[5],"私信");

				if (flag_newMessage) {
					if (flag_shake ) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}

				Refresh(msg, session);
			} else if (msgtype.equals("msg_type_video")) {
				// Video. Field 0 is the clip and field 6 a Base64 thumbnail, both written under
				// external storage. The row keeps the clip path as content and the thumbnail path
				// in bak3.
				String videoPath = Environment.getExternalStorageDirectory() + "/" + msgs[3];
				File videoFile = fileInside(Environment.getExternalStorageDirectory(), msgs[3]);
				if (videoFile != null) {
					FileInOut.writeFile(Base64.decode(msgs[0]), videoFile);
				}

				// The thumbnail name is field 3 up to its first '.', plus ".png", so "clip.mp4"
				// gives "clip.png". A name with no dot keeps the whole name.
				String[] name = msgs[3].split("\\.");
				String imgPath = Environment.getExternalStorageDirectory() + "/" + name[0] + ".png";

				File imgFile = fileInside(Environment.getExternalStorageDirectory(), name[0] + ".png");
				if (imgFile != null) {
					FileInOut.writeFile(Base64.decode(msgs[6]), imgFile);
				}

				Session session = LitePal.where(
						"  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'")
						.findFirst(Session.class);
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
				msg.setContent(videoPath);
				msg.setDate(msgs[2]);
				msg.setBak1(msgs[4]);
				msg.setBak2(msgs[5]);
				msg.setBak3(imgPath);
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
						.equals(froms[0])) {
					msg.setIsReaded("1");
				} else {
					msg.setIsReaded("0");
					session.setUserUnread(session.getUserUnread() + 1);
				}
				if(flag_destroy) {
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
				session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
				Refreshchat(msgs[4],msgs[5],"私信");

				if (flag_newMessage) {
					if (flag_shake ) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}
				tryPlayMsgSound(Util.userid,tos[0]);
				Refresh(msg, session);
			} else if (msgtype.equals("msg_type_location")) {
				Session session = LitePal.where(
						"  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'")
						.findFirst(Session.class);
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
					session.setMessage_id(Util.userid);
				session.setName(msgs[3]);
				session.setHeadpic(msgs[4]);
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
				session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
				Refreshchat(msgs[3],msgs[4],"私信");

				if (flag_newMessage) {
					if (flag_shake) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}
				}

				tryPlayMsgSound(Util.userid,tos[0]);
				Refresh(msg, session);
			} else if (msgtype.equals("msg_type_dazhaohu")) {
				Session session = LitePal.where(
						"  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'")
						.findFirst(Session.class);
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
				session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
				if (flag_newMessage) {
					if (flag_shake ) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}
				tryPlayMsgSound(Util.userid,tos[0]);
				Refreshchat(msgs[3],msgs[4],"私信");

				Refresh(msg, session);
			} else if (msgtype.equals("chuo_Yi_Chuo")) {

				Session session = LitePal.where(
						"  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'")
						.findFirst(Session.class);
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
				if(flag_destroy) {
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
				session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
				if (flag_newMessage) {
					if (flag_shake) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}
				tryPlayMsgSound(Util.userid,tos[0]);
				Refreshchat(msgs[3],msgs[4],"私信");

				// If the user does not have this sender's chat open, the full-screen poke activity
				// starts from the application context, hence FLAG_ACTIVITY_NEW_TASK, and Refresh
				// is not called. Inside the chat, Refresh delivers the message in place instead.
				if (!com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
					Intent intent2 = new Intent(YhApplication.getmInstance(), Activity_ChuoYiChuo_01165.class);
					intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent2.putExtra("is_group", "0");
					intent2.putExtra("hisname", msgs[3]);
					intent2.putExtra("his_id", froms[0]);
					intent2.putExtra("his_photo", msgs[4]);
					intent2.putExtra("phrase", msgs[0]);
					intent2.putExtra("group_name", "");
					YhApplication.getmInstance().startActivity(intent2);

				} else {
					Refresh(msg, session);
				}
			} else if (msgBody.contains("GetJiePingAction")) {
				Session session = LitePal.where(
						"  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
								+ Util.userid + "'")
						.findFirst(Session.class);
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

				if (flag_newMessage) {
					if (flag_shake ) {
						VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
					}

				}
				tryPlayMsgSound(Util.userid,tos[0]);

				session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
				Refreshchat(msgs[3],msgs[4],"私信");

				boolean save = msg.save();
				System.out.print(""+save);
				Refresh(msg, session);

			} else if (chatType.equals("chat")) {
				// Settings toggles arrive with Smack type chat, and only the two switch names
				// shown are acted on. Other chat-type bodies that matched no branch are dropped
				// without being stored.
				if ("YueHouJiFen".equals(msgs[1]) || "JiePingNotice".equals(msgs[1])) {
					chatSetSave(froms,tos,msgs,msgtype);

					if (flag_newMessage) {
						if (flag_shake ) {
							VibratorUtil.Vibrate(YhApplication.getmInstance(), 1000);
						}

					}
				}

			}

			// Checked after the branch chain, not inside it, so a reward_anchor body also passes
			// through whichever branch above matched it. Field 0 is broadcast as reward_num.
			if(msgtype.equals("reward_anchor")){

				String tp1[] = msgBody.split("卍");
				Intent intent2 = new Intent("reward_anchor");
				intent2.putExtra("reward_num", tp1[0]);
				YhApplication.getmInstance().sendBroadcast(intent2);
			}

		}
	}
	/**
	 * Plays sound 5 through MusicUtil when new-message alerts and sound are on and this
	 * conversation is not muted. flag_newMessage and flag_voice are read from fields, so the
	 * result follows whatever playmessage or playgroupmessage loaded last. about and tar_id form
	 * the key mute_<about>_<tar_id>, for example "mute_7_42".
	 */
	public void tryPlayMsgSound(String about,String tar_id){
		sharedPreferences = YhApplication.getmInstance().getSharedPreferences("chatSet", Context.MODE_PRIVATE);

		flag_mute = sharedPreferences.getBoolean("mute_"+about+"_"+tar_id, false);

		if(flag_newMessage){
			if (flag_voice && !flag_mute) {

					LogDetect.send(LogDetect.DataType.specialType, "01168-声音部分" , "声音4");
					// MusicUtil is initialised on every call, just before the sound plays.
					MusicUtil.init(YhApplication.getmInstance());
					MusicUtil.playSound(5,0);

			}
		}
	}

	/**
	 * Sends four broadcasts in this order. ACTION_MSG_OPER goes with no extras. NEW_MSG_NOTICE
	 * carries the Msg under "MSG". CHAT_SET carries the switch name, YueHouJiFen or JiePingNotice,
	 * under "ChatSet". Finally "tongzhilan" carries the session's name and preview.
	 */
	private void RefreshChatSet(String chatSetType, Msg msg, Session session) {

		Intent intent = new Intent(Const.ACTION_MSG_OPER);
		YhApplication.getmInstance().sendBroadcast(intent);
		intent = new Intent(Const.NEW_MSG_NOTICE);
		Bundle bundle = new Bundle();
		bundle.putSerializable("MSG", msg);
		intent.putExtras(bundle);
		YhApplication.getmInstance().sendBroadcast(intent);
		bundle = new Bundle();
		 intent = new Intent(Const.CHAT_SET);
		bundle.putSerializable("ChatSet", chatSetType);
		intent.putExtras(bundle);
		YhApplication.getmInstance().sendBroadcast(intent);
		intent = new Intent("tongzhilan");
		intent.putExtra("name", session.getName());
		intent.putExtra("content", session.getContent());
		YhApplication.getmInstance().sendBroadcast(intent);
	}


	/**
	 * Group counterpart of Refresh(Msg, Session). NEW_MSG_GROUP carries the GroupMsg under
	 * "MSGGROUP", followed by ACTION_ADDFRIEND and "tongzhilan" as for private messages.
	 */
	private void Refresh(GroupMsg msg, Session session) {
		Intent intent = new Intent(Const.NEW_MSG_GROUP);
		Bundle bundle = new Bundle();
		bundle.putSerializable("MSGGROUP", msg);
		intent.putExtras(bundle);
		YhApplication.getmInstance().sendBroadcast(intent);
		intent = new Intent(Const.ACTION_ADDFRIEND);
		YhApplication.getmInstance().sendBroadcast(intent);
		intent = new Intent("tongzhilan");
		intent.putExtra("name", session.getName());
		intent.putExtra("content", session.getContent());
		YhApplication.getmInstance().sendBroadcast(intent);
	}

	/**
	 * Three broadcasts go out after a private message is stored. NEW_MSG_NOTICE carries the Msg
	 * under "MSG", ACTION_ADDFRIEND has no extras, and "tongzhilan" carries the session's name and
	 * preview text. In burn mode that preview is the placeholder.
	 */
	private void Refresh(Msg msg, Session session) {
		Intent intent = new Intent(Const.NEW_MSG_NOTICE);
		Bundle bundle = new Bundle();
		bundle.putSerializable("MSG", msg);
		intent.putExtras(bundle);
		YhApplication.getmInstance().sendBroadcast(intent);
		intent = new Intent(Const.ACTION_ADDFRIEND);
		YhApplication.getmInstance().sendBroadcast(intent);
		intent = new Intent("tongzhilan");
		intent.putExtra("name", session.getName());
		intent.putExtra("content", session.getContent());
		YhApplication.getmInstance().sendBroadcast(intent);
	}
	public class MyThreadtc extends Thread {
		public MyThreadtc() {
		}

		public void run() {
		}
	}
	/**
	 * Opens gukevoice with the sender id under "yid_guke" and the raw body under "msgbody".
	 * NEW_TASK is needed because the start comes from the application context. SINGLE_TOP lets an
	 * instance already on top receive the intent instead of a new one being created.
	 */
	public class MyThreadyy1 extends Thread {
		public String yid;
		public MyThreadyy1(String person_ID,String msgs) {
			this.yid=person_ID;
			this.msgbody=msgs;
		}
		public String msgbody;
		@Override
		public void run() {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(
					YhApplication.getmInstance().getApplicationContext(),
					gukevoice.class);
			Bundle bundle = new Bundle();
			bundle.putString("yid_guke", yid);
			LogDetect.send(LogDetect.DataType.specialType, "01160 主播id跳转到顾客页面 yid:" , yid);


			bundle.putString("msgbody", msgbody);
			intent.putExtras(bundle);
			YhApplication.getmInstance().startActivity(intent);
		}
	}
	/**
	 * Same as MyThreadyy1, but it opens zhubovoice and passes the id under "yid_zhubo".
	 */
	public class MyThreadyy extends Thread {
		public String yid;
		public String msgbody;
		public MyThreadyy(String person_ID,String msgs) {
			this.yid=person_ID;
			this.msgbody=msgs;
		}

		@Override
		public void run() {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(YhApplication.getmInstance().getApplicationContext(), zhubovoice.class);
			Bundle bundle = new Bundle();
			bundle.putString("yid_zhubo", yid);
			LogDetect.send(LogDetect.DataType.specialType, "01160 顾客id跳转到主播页面 yid:" , yid);
			bundle.putString("msgbody", msgbody);

			intent.putExtras(bundle);
			YhApplication.getmInstance().startActivity(intent);
		}
	}

	public void playSound(int sound, int number) {
		AudioManager am = (AudioManager) YhApplication.getmInstance().getSystemService(Context.AUDIO_SERVICE);
		float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 返回当前AudioManager对象的最大音量值
		float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);// 返回当前AudioManager对象的音量值
		float volumnRatio = volumnCurrent / audioMaxVolumn;
		sp.play(spMap.get(sound), // 播放的声音资源
				volumnRatio, // 左声道
				volumnRatio, // 右声道
				1, // 优先级，0为最低
				number, // 循环次数，0为不循环
				1); // 回放速度，该值在0.5-2.0之间 1为正常速度
	}

	/**
	 * Broadcasts "chatshow" with the sender's nickname, avatar and a type label. Every caller in
	 * this class passes "私信" as the label, group messages included.
	 */
	private void Refreshchat(String from_name, String form_pic,String type){
		Intent intent = new Intent("chatshow");
		intent.putExtra("name", from_name);
		intent.putExtra("photo", form_pic);
		intent.putExtra("type", type);

		YhApplication.getmInstance().sendBroadcast(intent);
	}

	/**
	 * Returns base/name only when its canonical path lies inside base's canonical path, and null
	 * otherwise. The trailing separator stops a sibling such as "/sdcard2" from matching a base of
	 * "/sdcard". For example, "a.png" resolves to "/sdcard/a.png" and is returned, while
	 * "../b.png" resolves outside and yields null.
	 */
	private static File fileInside(File base, String name) {
		File file = new File(base, name);
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			if (file.getCanonicalPath().startsWith(basePath)) {
				return file;
			}
		} catch (IOException e) {
			// An IOException while resolving paths also yields null, so the caller skips its
			// write.
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Stores a notice for a YueHouJiFen or JiePingNotice toggle and saves the switch. "开" in field
	 * 0 turns it on and any other value turns it off, under destroy_<me>_<sender> or
	 * screen_<me>_<sender>. The destroy_ key is the one playmessage reads into flag_destroy, so
	 * this toggle changes how later messages from that sender are stored.
	 */
	private void chatSetSave(String[] froms,String[] tos,String[] msgs,String msgtype){
		Msg msg = new Msg();
		Session session = LitePal.where("  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='"
						+ Util.userid + "'")
				.findFirst(Session.class);
		if (session == null) {
			session = new Session();
			// Every toggle raises the unread count, starting at 1 for a session that did not exist
			// yet.
			session.setUserUnread(1);
		}else {
			session.setUserUnread(session.getUserUnread() + 1);
		}

		if("YueHouJiFen".equals(msgs[1])){
			if("开".equals(msgs[0])){
				msg.setContent(msgs[3]+"开启了“阅后即焚”");
				session.setContent("[阅后即焚]");
				// commit writes synchronously, so the next message processed already sees the new
				// value.
				sharedPreferences.edit().putBoolean("destroy_"+Util.userid+"_"+froms[0], true).commit();

			}else{
				msg.setContent(msgs[3]+"关闭了“阅后即焚”");
				session.setContent("“"+msgs[3]+"”关闭了“阅后即焚”");
				sharedPreferences.edit().putBoolean("destroy_"+Util.userid+"_"+froms[0], false).commit();

			}
			msg.setNotificationType("1");
			session.setNotificationType("1");
		}else if("JiePingNotice".equals(msgs[1])){
			if("开".equals(msgs[0])){
				msg.setContent(msgs[3]+"开启了“截屏通知”");
				session.setContent("“"+msgs[3]+"”开启了“截屏通知”");
				sharedPreferences.edit().putBoolean("screen_"+Util.userid+"_"+froms[0], true).commit();
			}else{
				msg.setContent(msgs[3]+"关闭了“截屏通知”");
				session.setContent("“"+msgs[3]+"”关闭了“截屏通知”");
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
		session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);

		// Ends with the settings broadcasts instead of Refresh, so receivers of CHAT_SET learn
		// which switch changed.
		RefreshChatSet(msgs[1],msg,session);
	}


	/**
	 * Routes one group stanza. If the sender is the current user, nothing is stored here, and a
	 * MySuccessMessageJob is queued instead. Otherwise the switches are reloaded, with the
	 * per-group mute forcing sound off. The target id is then resolved, and the body goes through
	 * the rename, management-notice and content branches in that order.
	 */
	@SuppressLint("CommitPrefEdits")
	public void playgroupmessage(MessageGroup messagegroup) {
		// 接收消息
		String chatType = messagegroup.getType().name();
		String msgBody = messagegroup.getBody();
		String from = messagegroup.getFrom();
		String froms[] = from.split("@");

		// Own message, for example one sent from this account, is handed to the application's
		// JobManager, which is fetched once and cached in the field.
		if (Util.userid.equals(froms[0])) {
			if (jobManager == null) {
				jobManager = YhApplication.getmInstance().getJobManager();

			}
			jobManager.addJobInBackground(new MySuccessMessageJob(messagegroup));

		}else {
			// 群聊标识

			String gpgroup[] = (messagegroup.getgroup() == null ? "" : messagegroup.getgroup()).split("@");
			// 提示音开关
			mContext = YhApplication.getmInstance();
			// The group id split just above feeds the key group_mute_<me>_<group>. When that key
			// is true, flag_voice is forced off, so tryPlayMsgSound stays silent while vibration
			// still follows flag_shake.
			sharedPreferences = mContext.getSharedPreferences("chatSet", Context.MODE_PRIVATE);
			flag_newMessage=sharedPreferences.getBoolean("flag_newMessage_"+Util.userid, true);
			flag_voice=sharedPreferences.getBoolean("flag_voice_"+Util.userid, true);
			Boolean group_mute=sharedPreferences.getBoolean("group_mute_"+Util.userid+"_"+gpgroup[0], false);

			if (group_mute) {
				flag_voice=false;
			}
			flag_shake=sharedPreferences.getBoolean("flag_shake_"+Util.userid, true);
			flag_poke=sharedPreferences.getBoolean("flag_poke_"+Util.userid, true);

			String tos[];

			// The target id is the group attribute cut at '@'. If that attribute is absent or
			// equals "noticeT", the To address is used instead, or "000" when that is missing too.
			if (messagegroup.getgroup() == null || "noticeT".equals(messagegroup.getgroup() ) ){
				if (messagegroup.getTo() == null ) {
					tos = new String[2];
					tos[0] = "000";
					tos[1] = "000";
				} else {
					String to = messagegroup.getTo();
					tos = to.split("@");
				}
			}else {
				String to = messagegroup.getgroup();
				tos = to.split("@");
			}

			String grouptype = messagegroup.getGrouptype();
			String msgBodys[] = msgBody.split("卍");
			// Field 1 is read without a check, so a group body with no 卍 throws here.
			String leixing = msgBodys[1];
			// movememberremain sets the group session's name to field 0 and returns after a
			// refresh with an empty GroupMsg. If no session exists yet, the body falls through to
			// the checks below.
			if (leixing != null && "movememberremain".equals(leixing)) {
				Session mod_session = LitePal.where("is_group=1 and to= ? and message_id=?", gpgroup[0], Util.userid).findFirst(Session.class);
				if (mod_session != null ) {
					mod_session.setName(""+msgBodys[0]);
					mod_session.saveOrUpdate("is_group=1 and to=? and message_id=?", gpgroup[0], Util.userid);
					GroupMsg mod_msg = new GroupMsg();
					Refresh(mod_msg,mod_session);
					return;
				}
			}
			if (leixing == null) {
				String[] msgs = messagegroup.getBody().split("卍");
				if("YueHouJiFen".equals(msgs[1]) || "JiePingNotice".equals(msgs[1])) {
					groupChatSetSave(froms, tos, msgs, msgs[1]);
					if (flag_newMessage) {
						if (flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
					}
					return;
				}
			}else if(msgBody.contains("newgroup") || msgBody.contains("gogroup") || msgBody.contains("delgroup") || msgBody.contains("addmember") || msgBody.contains("movemember") || msgBody.contains("setnotice") || msgBody.contains("modifynoticepic") ||msgBody.contains("setforbidden") ||msgBody.contains("setforbidden") ||msgBody.contains("setforbidden") ||msgBody.contains("quitgroup") || msgBody.contains("modifygroupname") ) {

				// Group management notices. The body is matched with contains, but the switch
				// below uses field 1 exactly, so a body matched here with a different field 1 goes
				// to default. The time comes from the local clock, not the body, and rows use
				// notificationType "3".
				String msgnotice = messagegroup.getBody();
				String bossuser = msgBodys[0];
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String time = sdf.format(new Date());
				Session session = LitePal.where("is_group=1 and to= ? and message_id=?", gpgroup[0], Util.userid).findFirst(Session.class);
				String type = "3";
				// Created before the switch so that each case only has to overwrite its group
				// content with the text it composes.
				GroupMsg msg = MessageUtil.getGroupChatInfoFrom(type,grouptype,"0","0",gpgroup[0],gpgroup[0],bossuser,null , time,messagegroup.getBody(),Util.userid);
				if (session == null){
					session = new Session();
					session.setName("");
					session.setHeadpic("");
				}

				session.setIs_group("1");
				session.setMessage_id(Util.userid);
				session.setType(grouptype);
				session.setNotificationType(type);
				session.setFrom(gpgroup[0]);
				session.setTo(gpgroup[0]);
				session.setNotReadCount("");
				session.setTime(time);
				// With the group's chat open, the message counts as read and the unread counter
				// resets to 0 instead of growing.
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])){
					msg.setGroupisReaded("1");
					session.setUserUnread(0);
				}else {
					session.setUserUnread(session.getUserUnread()+1);
				}
				String qunzhu;
				String msgContent = msgnotice;
				String operatorr = "“"+bossuser+"”";
				// Each case writes the same text to the message and the session preview. For
				// example, addmember with field 0 "B" and field 2 "A" gives "A邀请了“B”加入了群聊".
				switch (leixing){
					case "newgroup":
						msgContent = operatorr + "创建了群聊";
						msg.setGroupContent(msgContent);
						session.setContent(msgContent);
						break;
					case "gogroup":
						msgContent = "“"+msgnotice+"”已成为新群主";
						msg.setGroupContent(msgContent);
						session.setContent(msgContent);
						//群主转移
						sharedPreferences.edit().putString("group_member_"+ Util.userid+"_"+ gpgroup[0],"1").commit();
						break;
					case "delgroup":
						msgContent = "本群已经解散了";
						msg.setGroupContent(msgContent);
						session.setContent(msgContent);
						break;
					case "addmember":
						msgContent = msgBodys[2]+"邀请了“"+ msgBodys[0]+"”加入了群聊";
						msg.setGroupContent(msgContent);
						session.setContent(msgContent);
						break;
					case "movemember":
						msgContent = "你被移出了群聊";
						msg.setGroupContent(msgContent);
						session.setContent(msgContent);
						sharedPreferences.edit().remove("group_member_"+ Util.userid+"_"+ gpgroup[0]).commit();
						break;
					case "setnotice":
						msgContent = "“"+ msgBodys[0]+"”已成为管理员";
						msg.setGroupContent(msgContent);
						session.setContent(msgContent);
						//设置管理员
						sharedPreferences.edit().putString("group_member_"+ Util.userid+"_"+ gpgroup[0],"1").commit();
						break;
					case "quitgroup":
						qunzhu = "“" + msgnotice + "”退出了聊天";
						msg.setGroupContent(qunzhu);
						session.setContent(qunzhu);
						break;
					case "modifygroupname":
						qunzhu = msgBodys[2] + "修改群名为" + msgBodys[0];
						msg.setGroupContent(qunzhu);
						session.setContent(qunzhu);
						break;
					case "modifynoticepic":
						qunzhu = operatorr + "修改了群公告";
						msg.setGroupContent(qunzhu);
						session.setContent(qunzhu);
						break;
					case "setforbidden":
						String[] qxjy = messagegroup.getBody().split("卍");
						msg.setGroupContent(qxjy[0]);
						session.setContent(qxjy[0]);
						// Clears the group-wide ban flag for this group, which is the same key
						// that bannedNotice sets.
						sharedPreferences.edit().putBoolean("group_banned_notice_"+ Util.userid+"_"+ tos[0], false) .commit();
						break;
					// Reached when a management keyword appears somewhere in the body but field 1
					// matches no case. Toggles are still routed to groupChatSetSave, which returns
					// before this branch saves anything.
					default:
						msg.setGroupContent(msgnotice);
						session.setContent(msgnotice);
						String[] msgs = messagegroup.getBody().split("卍");
						if("YueHouJiFen".equals(msgs[1]) || "JiePingNotice".equals(msgs[1])) {
							groupChatSetSave(froms, tos, msgs, msgs[1]);
							if (flag_newMessage) {
								if (flag_shake) {
									VibratorUtil.Vibrate(mContext, 1000);
								}
							}
							return;
						}
				}
				msg.save();

				session.saveOrUpdate("is_group='1' and to = ? and message_id=?", gpgroup[0], Util.userid);


				if (flag_newMessage) {
					if (flag_shake) {
						VibratorUtil.Vibrate(mContext, 1000);
					}
				}

				// The group mute key is mute_<me>_<group>, checked in addition to the group_mute_
				// key read at the top.
				tryPlayMsgSound(Util.userid,gpgroup[0]);
				Refresh(msg, session);
			} else {
				// Content messages. group_destroy_ is keyed by the sender id, matching what
				// groupChatSetSave writes, so burn mode applies to messages from the member who
				// turned it on.
				String msgs[];
				msgs = msgBody.split("卍");
				String msgtype = msgs[1];
				boolean flag_destroy=sharedPreferences.getBoolean("group_destroy_"+Util.userid+"_"+froms[0], false);

				// Group-wide ban. "开" in field 0 stores true under
				// group_banned_notice_<me>_<group>, and anything else stores false. The notice row
				// uses notificationType "3".
				if (msgBody.contains("bannedNotice")) {
					Session session = LitePal
							.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
							.findFirst(Session.class);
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
					session.setMessage_id(Util.userid);
					session.setType(msgtype);
					String body[] = msgBody.split("卍");
					GroupMsg msg = MessageUtil.getGroupChatInfoFrom("3", "bannedNotice","0","0",tos[0],froms[0],msgs[3],msgs[4],body[2],body[0],Util.userid);


					if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
							.equals(froms[0])) {
						msg.setGroupisReaded("1");
					} else {
						session.setUserUnread(session.getUserUnread() + 1);
					}
					String content ;
					boolean banned_notice ;
					if ("开".equals(body[0])) {
						banned_notice=true;
						content= "群组开启了全体禁言";
					} else {
						banned_notice=false;
						content = "群组关闭了全体禁言";
					}
					session.setContent(content);
					msg.setGroupContent(content);
					sharedPreferences.edit().putBoolean("group_banned_notice_"+ Util.userid+"_"+ tos[0], banned_notice) .commit();

					msg.save();
					session.saveOrUpdate(
							"is_group='1' and to = ? and message_id=?", tos[0], Util.userid);
					Refreshchat(msgs[3],msgs[4],"私信");

					if (flag_newMessage) {
						if (flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}

					}
					tryPlayMsgSound(Util.userid,tos[0]);



					Refresh(msg, session);
				}else if (msgBody.contains("ming_Pian")) {
					// Group business card. Fields 5 and 6 become the card's avatar and name, and
					// the sender's nickname and avatar are fields 3 and 4.
					Session session = LitePal
							.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
							.findFirst(Session.class);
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
						session.setMessage_id(Util.userid);
					session.setType(msgtype);
					String body[] = msgBody.split("卍");
					GroupMsg groupMsg = new GroupMsg();
					groupMsg.setGroupId(tos[0]);
					groupMsg.setGroupUserId(Util.userid);
					groupMsg.setGroupNickname(msgs[3]);
					groupMsg.setGroupHeadpic(msgs[4]);
					ContentValues cv = new ContentValues();
					cv.put("groupHeadpic", msgs[4]);
					// Rewrites groupHeadpic on every stored row from this sender, so older bubbles
					// show the avatar just received. Most branches below repeat this step.
					LitePal.updateAll(GroupMsg.class, cv,
							"groupfrom= '" + froms[0] + "'");
					groupMsg.setGroupDate(body[2]);
					groupMsg.setGrouptype("ming_Pian");
					groupMsg.setGroupContent(body[0]);
					groupMsg.setMingPianHeaderPic(body[5]);
					groupMsg.setMingPianName(body[6]);
					groupMsg.setGroupisComing("0");
					if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
							.equals(froms[0])) {
						groupMsg.setGroupisReaded("1");
					} else {
						session.setUserUnread(session.getUserUnread() + 1);
					}
					if (flag_destroy) {
						groupMsg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					} else {
						groupMsg.setIsBurning("0");
						session.setContent("[名片]");
					}
					groupMsg.save();
					session.saveOrUpdate(
							"is_group='1' and to = ? and message_id=?", tos[0], Util.userid);
					Refreshchat(msgs[3],msgs[4],"私信");

					if (flag_newMessage) {
						if (flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
					}
					tryPlayMsgSound(Util.userid,tos[0]);

					Refresh(groupMsg, session);
				}else if (msgBody.contains("chat_text")) {
					Session session = LitePal
							.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
							.findFirst(Session.class);
					if (session == null) {
						session = new Session();
						session.setName("");
						session.setHeadpic("");
					}
						GroupMsg groupMsg = new GroupMsg();
						// A text may carry mentions: ids joined by 卍, then "卍卍", then the normal
						// body. For example, "7卍9卍卍hi卍chat_text卍T卍nick卍pic" gives the ids 7 and 9,
						// and msgs is rebuilt from "hi…". If the current user id is among them,
						// the session and message get isAit "1".
						if (msgBody.contains("卍卍")) {
							String[] IDMessage =  msgBody.split("卍卍");
							String MessageBody = IDMessage[1];
							msgs = MessageBody.split("卍");
							String[] ID =  IDMessage[0].split("卍");
							msgtype = msgs[1];
							if (Arrays.asList(ID).contains(Util.userid)) {
								session.setIsAit("1");
								groupMsg.setIsAit("1");
							}
						}
						session.setNotificationType("0");
						session.setFrom(froms[0]);
						session.setTo(tos[0]);
						session.setNotReadCount("");
						session.setTime(msgs[2]);
						session.setIs_group("1");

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
					LitePal.updateAll(GroupMsg.class, cv,
							"groupfrom= '" + froms[0] + "'");
						if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
								.equals(froms[0])) {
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

						if (flag_newMessage) {
							if (flag_shake) {
								VibratorUtil.Vibrate(mContext, 1000);
							}

						}
						groupMsg.save();
						session.setMessage_id(Util.userid);
						tryPlayMsgSound(Util.userid,tos[0]);

						session.setType(msgtype);
						if (msgs[0].contains("@!@@")) {
							msgs[0] = msgs[0].split("@!@@")[0];
						}

						session.setContent(msgs[0]);
					session.saveOrUpdate("is_group='1' and to = ? and message_id=?", tos[0], Util.userid);

						Refresh(groupMsg, session);


				}else if (msgtype.equals("msg_sxpay_text")) {
					// Group private-content notice. The preview is a fixed phrase and the session
					// type is chat_text.
					Session session = LitePal
							.where("is_group='1' and to= ? and message_id=?", tos[0], Util.userid)
							.findFirst(Session.class);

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
					LitePal.updateAll(GroupMsg.class, cv,
							"groupfrom= '" + froms[0] + "'");
					groupMsg.setGroupDate(msgs[2]);
					groupMsg.setNotificationType("0");

					if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
							.equals(froms[0])) {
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

					if (flag_newMessage) {
						if (flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}

				}
					tryPlayMsgSound(Util.userid,tos[0]);
					session.setType("chat_text");
					if (msgs[0].contains("@!@@")) {
						msgs[0] = msgs[0].split("@!@@")[0];
					}
					session.saveOrUpdate(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
					Refreshchat(msgs[3],msgs[4],"私信");

					if (flag_newMessage) {
						if (flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}

					}
					Refresh(groupMsg, session);
				}else if (msgtype.equals("msg_type_doutu")) {
					// Group sticker, built through MessageUtil.getGroupChatInfoFrom. A new session
					// keeps its empty name and avatar.
					Session session = LitePal.where(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
							.findFirst(Session.class);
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
						session.setMessage_id(Util.userid);

						GroupMsg groupMsg = MessageUtil.getGroupChatInfoFrom("0", "msg_type_doutu","0","0",tos[0],froms[0], msgs[3], msgs[4],
								msgs[2], msgs[0],Util.userid);

						if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
								.equals(tos[0])) {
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
						if (flag_newMessage) {
							if (flag_shake ) {
								VibratorUtil.Vibrate(mContext, 1000);
							}

						}
						tryPlayMsgSound(Util.userid,tos[0]);
							session.setType("msg_type_doutu");
							session.saveOrUpdate(" is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
							Refreshchat(msgs[3],msgs[4],"私信");

							Refresh(groupMsg, session);


				} else if (msgtype.equals("msg_type_imgUrl")) {
					// Same field layout as the private image: Base64 data in field 0, file name in
					// field 3, nickname and avatar in fields 4 and 5.
					String imgPath = Environment.getExternalStorageDirectory() + "/" + msgs[3];
					File imgFile = fileInside(Environment.getExternalStorageDirectory(), msgs[3]);
					if (imgFile != null) {
						FileInOut.writeFile(Base64.decode(msgs[0]), imgFile);
					}

					Session session = LitePal.where(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
							.findFirst(Session.class);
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
					LitePal.updateAll(GroupMsg.class, cv,
							"groupfrom= '" + froms[0] + "'");

					groupMsg.setGroupContent(imgPath);
					groupMsg.setGroupDate(msgs[2]);
					groupMsg.setNotificationType("0");
					if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
							.equals(froms[0])) {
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
					if (flag_newMessage) {
						if (flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}

					}
					tryPlayMsgSound(Util.userid,tos[0]);

					session.setType("chat_text");
					session.saveOrUpdate(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
					Refreshchat(msgs[4],msgs[5],"私信");

					Refresh(groupMsg, session);
				} else if (msgtype.equals("msg_type_location")) {
					Session session = LitePal.where(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
							.findFirst(Session.class);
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
					LitePal.updateAll(GroupMsg.class, cv,
							"groupfrom= '" + froms[0] + "'");

					groupMsg.setGroupContent(msgs[0]);
					groupMsg.setGroupDate(msgs[2]);
					groupMsg.setNotificationType("0");
					if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
							.equals(froms[0])) {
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
					if (flag_newMessage) {
						if (flag_shake ) {
							VibratorUtil.Vibrate(mContext, 1000);
						}

					}
					tryPlayMsgSound(Util.userid,tos[0]);
					session.setType("chat_text");
					session.saveOrUpdate(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
					Refreshchat(msgs[3],msgs[4],"私信");

					Refresh(groupMsg, session);
				} else if (msgtype.equals("msg_type_voice")) {
					// The file name is field 3 cut at its first ':', as in the private voice
					// branch. The row stores isPlayed "0".
					File voiceFile = fileInside(Environment.getExternalStorageDirectory(), msgs[3].split(":")[0]);
					if (voiceFile != null) {
						FileInOut.writeFile(Base64.decode(msgs[0]), voiceFile);
					}
					Session session = LitePal
							.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
							.findFirst(Session.class);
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
					LitePal.updateAll(GroupMsg.class, cv,
							"groupfrom= '" + froms[0] + "'");

					groupMsg.setGroupContent(Environment.getExternalStorageDirectory() + "/" + msgs[3]);
					groupMsg.setGroupDate(msgs[2]);
					groupMsg.setNotificationType("0");
					groupMsg.setIsPlayed("0");//是否播放过语音
					if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
							.equals(froms[0])) {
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
					if (flag_newMessage) {
						if (flag_shake ) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
					}
					tryPlayMsgSound(Util.userid,tos[0]);

					session.setType("msg_type_voice");
					session.saveOrUpdate(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
					Refreshchat(msgs[4],msgs[5],"私信");

					if (flag_newMessage) {
						if (flag_shake ) {
							VibratorUtil.Vibrate(mContext, 1000);
						}

					}

					Refresh(groupMsg, session);
				} else if (msgtype.equals("msg_type_video")) {
					// Group videos and their thumbnails go into a hengzhong folder under external
					// storage. fileInside checks names against that folder, and the stored paths
					// point there too.
					String videoPath = Environment.getExternalStorageDirectory() + "/hengzhong/" + msgs[3];
					File videoDir = new File(Environment.getExternalStorageDirectory(), "hengzhong");
					File videoFile = fileInside(videoDir, msgs[3]);
					if (videoFile != null) {
						FileInOut.writeFile(Base64.decode(msgs[0]), videoFile);
					}

					String[] name = msgs[3].split("\\.");
					String imgPath = Environment.getExternalStorageDirectory() + "/hengzhong/" + name[0] + ".png";
					File imgFile = fileInside(videoDir, name[0] + ".png");
					if (imgFile != null) {
						FileInOut.writeFile(Base64.decode(msgs[6]), imgFile);
					}

					Session session = LitePal.where(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
							.findFirst(Session.class);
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
					LitePal.updateAll(GroupMsg.class, cv,
							"groupfrom= '" + froms[0] + "'");

					groupMsg.setGroupContent(videoPath);
					groupMsg.setVideoPicPath(imgPath);
					groupMsg.setGroupDate(msgs[2]);
					groupMsg.setNotificationType("0");
					if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
							.equals(froms[0])) {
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
					if (flag_newMessage) {
						if (flag_shake ) {
							VibratorUtil.Vibrate(mContext, 1000);
						}

					}
					tryPlayMsgSound(Util.userid,tos[0]);
					session.setType(msgtype);
					session.saveOrUpdate(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
					Refreshchat(msgs[4],msgs[5],"私信");

					if (flag_newMessage) {
						if (flag_shake ) {
							VibratorUtil.Vibrate(mContext, 1000);
						}

					}


					Refresh(groupMsg, session);
				} else if (msgtype.equals("msg_type_dazhaohu")) {
					// Group call request, stored with preview "[视频请求]" unless burn mode is on.
					Session session = LitePal.where(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
							.findFirst(Session.class);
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
					LitePal.updateAll(GroupMsg.class, cv,
							"groupfrom= '" + froms[0] + "'");

					groupMsg.setGroupContent(msgs[0]);
					groupMsg.setGroupDate(msgs[2]);
					groupMsg.setNotificationType("0");
					if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
							.equals(froms[0])) {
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
					if (flag_newMessage) {
						if (flag_shake ) {
							VibratorUtil.Vibrate(mContext, 1000);
						}

					}
					tryPlayMsgSound(Util.userid,tos[0]);

					session.setType("msg_type_dazhaohu");
					session.saveOrUpdate(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
					Refreshchat(msgs[3],msgs[4],"私信");

					Refresh(groupMsg, session);
				} else if (msgtype.equals("chuo_Yi_Chuo")) {
					// Group poke. ACTION_MSG_OPER is broadcast first. The poke screen then opens
					// unless currentfrom equals the group id, with the group id and field 3 passed
					// as both his name and group name.
					Session session = LitePal.where(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
							.findFirst(Session.class);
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
					LitePal.updateAll(GroupMsg.class, cv,
							"groupfrom= '" + froms[0] + "'");

					groupMsg.setGroupContent(msgs[0]);
					groupMsg.setGroupDate(msgs[2]);
					groupMsg.setNotificationType("0");
					if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
							.equals(froms[0])) {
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
					if (flag_newMessage) {
						if (flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
					}
					tryPlayMsgSound(Util.userid,tos[0]);

					session.setType("chuo_Yi_Chuo");
					session.saveOrUpdate(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
					Refreshchat(msgs[3],msgs[4],"私信");

					mContext.sendBroadcast(new Intent(Const.ACTION_MSG_OPER));

					if (!com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
						Intent intent2 = new Intent(mContext, Activity_ChuoYiChuo_01165.class);
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent2.putExtra("is_group", "1");
						intent2.putExtra("hisname", msgs[3]);
						intent2.putExtra("his_id", tos[0]);
						intent2.putExtra("his_photo", msgs[4]);
						intent2.putExtra("phrase", msgs[0]);
						intent2.putExtra("group_name", msgs[3]);
						mContext.startActivity(intent2);
					} else {
						Refresh(groupMsg, session);
					}
				}
				else if (msgBody.contains("grabPacket")) {
					// Only stored when field 9 equals the current user id. Grab notices about
					// other members produce nothing. The text is built as in the private grab
					// branch.
					if (Util.userid.equals(msgs[9])) {
						Session session = LitePal
								.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
								.findFirst(Session.class);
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
						LitePal.updateAll(GroupMsg.class, cv,
								"groupfrom= '" + froms[0] + "'");

						groupMsg.setGroupDate(msgs[2]);
						groupMsg.setNotificationType("4");
						if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
								.equals(froms[0])) {
							groupMsg.setGroupisReaded("1");
						} else {
							groupMsg.setGroupisReaded("0");
							session.setUserUnread(session.getUserUnread() + 1);
						}
						String content = msgs[5]+"领取了"+msgs[8]+"的红包";
						if ("2".equals(msgs[6])) {
							content = content + ","+msgs[8]+"的红包已被领完";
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
						if (flag_newMessage) {
							if (flag_shake) {
								VibratorUtil.Vibrate(mContext, 1000);
							}
						}
						tryPlayMsgSound(Util.userid,tos[0]);
						session.setType("grabPacket");
						session.saveOrUpdate(
								"is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
						Refreshchat(msgs[3],msgs[4],"私信");

						Refresh(groupMsg, session);
					}
				} else if (msgBody.startsWith("redPacketEnd")) {

					// Marks the group red packet dated field 4 as taken (redPackIsRob "1") and
					// replaces the preview. It sits ahead of the contains("redPacket") test for
					// the same reason as in playmessage.
					ContentValues cvmsg = new ContentValues();
					cvmsg.put("redPackIsRob", "1");
					LitePal.updateAll(GroupMsg.class, cvmsg,
							" groupDate=? and grouptype='redPacket'", msgs[4]);
					ContentValues cv = new ContentValues();
					cv.put("content", "[红包已抢完]");
					LitePal.updateAll(Session.class, cv,
							"is_group=1 and to= ? and from= ? and message_id=?", tos[0], froms[0], Util.userid);

					if (flag_newMessage) {
						if (flag_shake ) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
					}
					tryPlayMsgSound(Util.userid,tos[0]);

				} else if ("Recall".equals(msgtype)) {
					// Group recall. content[1] is the date of the recalled row, which is deleted
					// only when the group and sender also match. For example, "nick@T1" removes
					// this member's row dated T1 in this group, and the unread count is not
					// raised.
					String content[] = msgs[0].split("@");
					Session session = LitePal.where(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
							.findFirst(Session.class);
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
					session.setMessage_id(Util.userid);
					session.setContent(content[0]+"撤回了一条消息");
					LitePal.deleteAll(GroupMsg.class, " groupDate=? and groupId=? and groupfrom=?", content[1], tos[0], froms[0]);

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
					LitePal.updateAll(GroupMsg.class, cv,
							"groupfrom= '" + froms[0] + "'");

					groupMsg.setGroupDate(msgs[2]);
					groupMsg.setNotificationType("5");
					if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
							.equals(froms[0])) {
						groupMsg.setGroupisReaded("1");
					} else {
						groupMsg.setGroupisReaded("0");
					}
					groupMsg.setGroupContent(content[0]+"撤回了一条消息");
					if(flag_destroy){
						groupMsg.setIsBurning("1");
					}else{
						groupMsg.setIsBurning("0");
					}
					groupMsg.save();
					Refreshchat(msgs[3],msgs[4],"私信");

					session.setType("Recall");
					session.saveOrUpdate(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
					Refreshchat(msgs[3],msgs[4],"私信");

					Refresh(groupMsg, session);
					if (flag_newMessage) {
						if (flag_shake ) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
					}
					tryPlayMsgSound(Util.userid,tos[0]);
				}else if ("messagerecall".equals(msgtype)) {
					String content[] = msgs[0].split("@");
					// Moderator recall. The first row with this date is found without a group
					// filter, and its nickname goes into the notice before the row is deleted.
					// When nothing matches, the nickname part is left blank.
					GroupMsg gmsg = LitePal.where(" groupDate=?", content[1]).findFirst(GroupMsg.class);
					String msgcontent = "管理员撤回了“"+(gmsg != null ? gmsg.getGroupNickname() : "")+"”的消息";
					if (gmsg != null) {
						gmsg.delete();
					}

					Session session = LitePal.where(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
							.findFirst(Session.class);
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
					LitePal.updateAll(GroupMsg.class, cv,
							"groupfrom= '" + froms[0] + "'");

					groupMsg.setGroupDate(msgs[2]);
					groupMsg.setNotificationType("5");
					if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
							.equals(froms[0])) {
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
					session.saveOrUpdate(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
					Refreshchat(msgs[3],msgs[4],"私信");

					Refresh(groupMsg, session);
					if (flag_newMessage) {
						if (flag_shake ) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
					}
					tryPlayMsgSound(Util.userid,tos[0]);
				}
				else if (msgBody.contains("redPacket")) {
					// New group red packet. Field 6 is the amount and the optional field 7 the
					// words. Field 0 is kept as both content and packet id, and redPackIsRob stays
					// "0" until a matching redPacketEnd arrives.
					Session session = LitePal
							.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
							.findFirst(Session.class);
					if (session == null) {
						session = new Session();
						session.setNotificationType("0");
						session.setName("");
						session.setHeadpic("");
					}
					session.setFrom(froms[0]);
					session.setTo(tos[0]);
					session.setTime(msgs[2]);
					session.setIs_group("1");
					session.setType("redPacket");
						session.setMessage_id(Util.userid);
					String body[] = msgBody.split("卍");
					LogDetect.send(LogDetect.DataType.specialType, "测试：",   tos+"分割"+from + "分割" + msgs  + "分割" + body);
					GroupMsg groupMsg = new GroupMsg();
					groupMsg.setGroupId(tos[0]);
					groupMsg.setGroupNickname(body[3]);
					groupMsg.setGroupHeadpic(body[4]);
					ContentValues cv = new ContentValues();
					cv.put("groupHeadpic", msgs[4]);
					LitePal.updateAll(GroupMsg.class, cv,
							"groupfrom= '" + froms[0] + "'");
					groupMsg.setRedPackMoney(body[6]);
					if(body.length>7){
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
							.equals(froms[0])) {
						groupMsg.setGroupisReaded("1");
					} else {
						groupMsg.setGroupisReaded("0");
						session.setUserUnread(session.getUserUnread() + 1);
					}
					if (flag_newMessage) {
						if (flag_shake ) {
							VibratorUtil.Vibrate(mContext, 1000);
						}

					}
					tryPlayMsgSound(Util.userid,tos[0]);

					session.saveOrUpdate(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
					Refreshchat(msgs[3],msgs[4],"私信");

					boolean save = groupMsg.save();
					System.out.print(""+save);
					Refresh(groupMsg, session);
				}else if (msgBody.contains("GetJiePingAction")) {
					// Group screenshot notice. The text names the member from field 3, and the row
					// is saved after the session.
					Session session = LitePal.where(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
							.findFirst(Session.class);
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
					session.setType("GetJiePingAction");
						session.setMessage_id(Util.userid);
					session.setContent("“"+msgs[3]+"”在聊天中截屏了");
					GroupMsg groupMsg = new GroupMsg();
					groupMsg.setGroupisComing("0");
					groupMsg.setGroupId(tos[0]);
					groupMsg.setGroupfrom(froms[0]);
					groupMsg.setGroupUserId(Util.userid);
					groupMsg.setGroupNickname(msgs[3]);
					groupMsg.setGroupHeadpic(msgs[4]);
					groupMsg.setGroupDate(msgs[2]);
					groupMsg.setNotificationType("3");
					groupMsg.setGroupContent("“"+msgs[3]+"”在聊天中截屏了");
					if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom
							.equals(froms[0])) {
						groupMsg.setGroupisReaded("1");
					} else {
						groupMsg.setGroupisReaded("0");
						session.setUserUnread(session.getUserUnread() + 1);
					}
					groupMsg.setGrouptype("GetJiePingAction");

					if (flag_newMessage) {
						if (flag_shake ) {
							VibratorUtil.Vibrate(mContext, 1000);
						}

					}
					tryPlayMsgSound(Util.userid,tos[0]);

					session.saveOrUpdate(
							"is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
					Refreshchat(msgs[3],msgs[4],"私信");

					boolean save = groupMsg.save();
					System.out.print(""+save);
					Refresh(groupMsg, session);
				}
				// Same post-chain reward check as in playmessage, broadcasting field 0 as
				// reward_num.
				if(msgtype.equals("reward_anchor")){

					String tp1[] = msgBody.split("卍");
					Intent intent2 = new Intent("reward_anchor");
					intent2.putExtra("reward_num", tp1[0]);
					mContext.sendBroadcast(intent2);
				}
			}

		}
	}

	/**
	 * Group version of chatSetSave that also handles MessageRegularCleaning. That switch writes
	 * the same group_destroy_<me>_<sender> key as YueHouJiFen, so either toggle changes
	 * flag_destroy for later messages from that member. Every toggle raises the unread count, and
	 * rows get notificationType 1, 2 or 3 by switch.
	 */
	private void groupChatSetSave(String[] froms,String[] tos,String[] msgs,String msgtype){
		GroupMsg groupMsg = new GroupMsg();
		Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid)
				.findFirst(Session.class);
		if (session == null) {
			session = new Session();
			session.setUserUnread(1);
		} else {
			session.setUserUnread(session.getUserUnread() + 1);
		}

		if ("YueHouJiFen".equals(msgs[1])) {
			if ("开".equals(msgs[0])) {
				groupMsg.setGroupContent(msgs[3] + "开启了“阅后即焚”");
				session.setContent("[阅后即焚]");
				sharedPreferences.edit().putBoolean("group_destroy_" + Util.userid + "_" + froms[0], true).commit();

			} else {
				groupMsg.setGroupContent(msgs[3] + "关闭了“阅后即焚”");
				session.setContent("“" + msgs[3] + "”关闭了“阅后即焚”");
				sharedPreferences.edit().putBoolean("group_destroy_" + Util.userid + "_" + froms[0], false).commit();

			}
			groupMsg.setNotificationType("1");
			session.setNotificationType("1");
		} else if ("JiePingNotice".equals(msgs[1])) {
			if ("开".equals(msgs[0])) {
				groupMsg.setGroupContent(msgs[3] + "开启了“截屏通知”");
				session.setContent("“" + msgs[3]+"”开启了“截屏通知”");
				sharedPreferences.edit().putBoolean("group_screen_"+Util.userid+"_"+froms[0], true).commit();
			} else {
				groupMsg.setGroupContent(msgs[3] + "关闭了“截屏通知”");
				session.setContent("“"+msgs[3]+"”关闭了“截屏通知”");
				sharedPreferences.edit().putBoolean("group_screen_"+Util.userid+"_"+froms[0], false).commit();
			}
			groupMsg.setNotificationType("2");
			session.setNotificationType("2");
		}else if ("MessageRegularCleaning".equals(msgs[1])) {
			if ("开".equals(msgs[0])) {
				groupMsg.setGroupContent(msgs[3] + "开启了聊天消息定时清理");
				session.setContent("[定时清理]");
				sharedPreferences.edit().putBoolean("group_destroy_" + Util.userid + "_" + froms[0], true).commit();
			} else {
				groupMsg.setGroupContent(msgs[3] + "关闭了聊天消息定时清理");
				session.setContent("“"+msgs[3]+"”关闭了聊天消息定时清理");
				sharedPreferences.edit().putBoolean("group_destroy_"+Util.userid+"_"+froms[0], false).commit();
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
		cv.put("groupHeadpic",msgs[4]);
		// Refreshes the avatar on every stored row from this member before the notice is saved.
		LitePal.updateAll(GroupMsg.class, cv,"groupfrom= '" + froms[0] + "'");
		groupMsg.setGroupisReaded("0");
		groupMsg.save();

		session.setFrom(froms[0]);
		session.setTo(tos[0]);
		session.setNotReadCount("");
		session.setTime(msgs[2]);
		session.setIs_group("1");
			session.setMessage_id(Util.userid);
		session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
		// Ends with the group Refresh rather than RefreshChatSet, so no CHAT_SET broadcast goes
		// out for group toggles.
		Refresh(groupMsg, session);
	}
}
