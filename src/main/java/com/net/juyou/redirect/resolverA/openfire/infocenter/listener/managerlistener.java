/*
 * Turns incoming XMPP chat payloads into stored chat history and on-screen updates. Each private
 * or group message arrives through processMessage or processMessageGroup and is handed to a fresh
 * thread. That thread takes one shared ReentrantLock before parsing, so bodies are handled one at
 * a time. A body is a 卍-separated record whose second field names its kind; the matching branch
 * writes a Msg or GroupMsg row and upserts a Session row through LitePal, then vibrates, may play
 * a sound and sends refresh broadcasts. Control payloads instead toggle per-conversation settings,
 * report typing, open call or poke screens, or log the user out.
 */
package com.net.juyou.redirect.resolverA.openfire.infocenter.listener;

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
import android.text.TextUtils;
import android.util.Log;

import com.net.juyou.classroot.core.YhApplication;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.MessageGroup;
import com.net.juyou.redirect.resolverA.openfire.core.Utils;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa1.smack.Base64;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.Chat;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.Message;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.MessageListener;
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
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.litepal.LitePal;

//处理XMPP协议接收到的消息
public class managerlistener implements MessageListener {
	/**
	 * Context used for every preference read, broadcast and activity launch in this class; the
	 * activities started from here all add FLAG_ACTIVITY_NEW_TASK, so starting them does not
	 * depend on this being an Activity.
	 */
	Context mContext;
	/**
	 * Per-conversation mute bit, rewritten by tryPlayMsgSound from the key mute_<about>_<tar_id>
	 * just before each sound decision; it is false whenever that key has never been written.
	 */
	private Boolean flag_mute = false;
	/**
	 * Handle to the "chatSet" preference file, reloaded at the start of each message. The
	 * destroy_, screen_, group_destroy_, group_screen_ and group_banned_notice_ keys written in
	 * this class live there too.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Alert switches for the current user, each defaulting to true, refreshed from "chatSet" at
	 * the start of every message. Vibration needs flag_newMessage and flag_shake; the sound in
	 * tryPlayMsgSound needs flag_newMessage and flag_voice, so those calls rely on this load
	 * having happened first.
	 */
	private boolean flag_newMessage;
	private boolean flag_poke;
	private boolean flag_voice;
	private boolean flag_shake;
    private groupnoticetype groupNoticeType;
	/**
	 * The lock is created here, before any worker thread can exist, because every messagepj and
	 * messagepjgroup run locks it on entry.
	 */
	public managerlistener(Context context){
		groupNoticeType = new groupnoticetype(mContext);
		lock = new ReentrantLock();
		mContext = context;
	}

	public class MyThreadtc extends Thread// 子线程
	{
		public void run() {

		}
	}

	/**
	 * Called by the chat layer for each one-to-one message; the work runs on a new thread so the
	 * caller returns at once, and messagepj serializes it against the group path through the
	 * shared lock.
	 */
	@Override
	public void processMessage(Chat chat, Message message) {
		new Thread(new messagepj(message)).start();
	}
	/**
	 * Group counterpart of processMessage: one new thread per packet, serialized by messagepjgroup
	 * through the same lock.
	 */
	@Override
	public void processMessageGroup(Chat chat, MessageGroup messagegroup) {
		new Thread(new messagepjgroup(messagegroup)).start();
	}

	/**
	 * Runs under the lock for group packets; the whole parse happens in playgroupmessage and the
	 * packet is logged afterwards.
	 */
	@SuppressLint("CommitPrefEdits")
	public void playmessagegroup(MessageGroup messagegroup) {
			playgroupmessage(messagegroup);
		LogDetect.send("001---群聊流程测试","---190223181601----messagegroup===="+messagegroup);
	}

	/**
	 * Stores one group packet. Two shapes exist: when getGrouptype() is set and is not "noticeT"
	 * the packet is a membership or settings event whose text is built here; otherwise the body is
	 * a 卍-separated record with msgs[0] content, msgs[1] type, msgs[2] time and usually msgs[3]
	 * nickname and msgs[4] avatar, routed by an if-else chain in which the order of the substring
	 * tests matters.
	 */
	@SuppressLint("CommitPrefEdits")
	public void playgroupmessage(MessageGroup messagegroup){
		String str = messagegroup.getType().name();
		String msgBody = messagegroup.getBody();
		// 发消息人
		String from = messagegroup.getFrom();
		// A JID such as "123@host/res" splits so that froms[0] is "123", the user id compared with
		// Util.userid and stored as the sender.
		String[] froms = from.split("@");

		// Packets sent by the current user are skipped entirely, so nothing below runs for them,
		// not even the preference load.
		if ( !Util.userid.equals(froms[0])){
			sharedPreferences = mContext.getSharedPreferences("chatSet", Context.MODE_PRIVATE);
			flag_newMessage = sharedPreferences.getBoolean("flag_newMessage_" + Util.userid, true);
			flag_voice = sharedPreferences.getBoolean("flag_voice_" + Util.userid, true);
			flag_shake = sharedPreferences.getBoolean("flag_shake_" + Util.userid, true);
			flag_poke = sharedPreferences.getBoolean("flag_poke_" + Util.userid, true);
			String[] tos;
			// The group id comes from getgroup() unless it is absent or the placeholder "noticeT";
			// then the recipient address is used, and with neither the id falls back to "000" so
			// tos[0] can still be read below.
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
			// Event packets: the group id is taken from getgroup() directly here, so an event must
			// carry it. The row is built by MessageUtil with notification type "3", and the
			// message text and the session preview are set to the same sentence below.
			if (grouptype != null && !"noticeT".equals(grouptype)) {
				String bossuser= messagegroup.getBossuser();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String time = sdf.format(new Date());
				String msgnotice;
				String[]groupid = messagegroup.getgroup().split("@");
				// Looks up this user's conversation row for the group; a new one starts with empty
				// name and avatar, since nothing in the event supplies them.
				Session session = LitePal.where("is_group=1 and to= ? and message_id=?", groupid[0], Util.userid).findFirst(Session.class);
				GroupMsg msg =  MessageUtil.getGroupChatInfoFrom("3", grouptype, "0", "0", groupid[0], groupid[0], bossuser, null, time, messagegroup.getBody(), Util.userid);
				if(session == null){
					session = new Session();
                    session.setName("");
                    session.setHeadpic("");
				}
				session.setIs_group("1");
				session.setMessage_id(Util.userid );
				session.setType(grouptype);
				session.setNotificationType("3");
				session.setFrom(groupid[0]);
				session.setTo(groupid[0]);
				session.setNotReadCount("");
				session.setTime(time);
				// When Util.currentfrom equals this group's id the event row is marked read and
				// the unread counter is left alone; otherwise only the session counter grows by
				// one.
				if(com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom .equals(groupid[0])){
					msg.setGroupisReaded("1");
				}else{
					session.setUserUnread(session.getUserUnread()+1);
				}
				msgnotice =  messagegroup.getBody();
				// bossuser wrapped in Chinese quotation marks. Events about the operator quote it,
				// events about another member quote the body instead; for example bossuser "Ann"
				// and body "Bob" on addmember give “Ann”邀请了“Bob”加入了群聊.
				String operatorr = "“"+bossuser+"”";
				// Each case writes the same sentence into the message row and the session preview;
				// an unknown event name falls to default and shows the raw body.
				switch (grouptype) {
				case "newgroup": {
					String newgroup = operatorr + "创建了群聊";
					msg.setGroupContent(newgroup);
					session.setContent(newgroup);

					break;
				}
				case "gogroup": {
					String qunzhu = "“" + msgnotice + "”已成为新群主";
					msg.setGroupContent(qunzhu);
					session.setContent(qunzhu);
					break;
				}
				case "delgroup": {
					String jiesan = "本群已经解散了";
					msg.setGroupContent(jiesan);
					session.setContent(jiesan);
					break;
				}
				case "addmember": {
					String add = operatorr + "邀请了" + "“" + msgnotice + "”" + "加入了群聊";
					msg.setGroupContent(add);
					session.setContent(add);
					break;
				}
				case "movemember": {
					String del = "“" + bossuser + "”" + " 将你移出了群聊";
					msg.setGroupContent(del);
					session.setContent(del);
					break;
				}
				case "setnotice": {
					String guanliyuan = "“" + msgnotice + "”" + "已成为管理员";
					msg.setGroupContent(guanliyuan);
					session.setContent(guanliyuan);
					break;
				}
				case "quitgroup": {
					String tuichu = "“" + msgnotice + "”" + "退出了聊天";
					msg.setGroupContent(tuichu);
					session.setContent(tuichu);
					break;
				}
				case "modifygroupname": {
					String gaiming = operatorr+ "修改群名为" + msgnotice;
					msg.setGroupContent(gaiming);
					session.setContent(gaiming);
					break;
				}
				case "modifynoticepic": {
					String gonggao = operatorr + "修改了群公告";
					msg.setGroupContent(gonggao);
					session.setContent(gonggao);
					break;
				}

				default:
					msg.setGroupContent(msgnotice);
					session.setContent(msgnotice);

					break;
				}
				// The message row is saved before the session upsert. saveOrUpdate with the same
				// three conditions as the lookup updates the matching row or inserts one, which
				// keeps a single session per group per user.
				msg.save();
				session.saveOrUpdate("is_group='1' and to = ? and message_id=?", groupid[0], Util.userid);
				// Vibration only when both new-message alerts and vibration are enabled for this
				// user.
				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				// Sound decision keyed by the current user and the group id, so a muted group
				// stays silent.
				tryPlayMsgSound(Util.userid, groupid[0]);
				Refresh(msg, session);
			}  else {
				// Plain group record. msgs[1] is read unconditionally, so the body needs at least
				// two 卍-separated fields. flag_destroy comes from group_destroy_<me>_<sender>,
				// written by groupChatSetSave, and turns each stored row into a burn-after-reading
				// row whose preview is [阅后即焚].
				String[] msgs = msgBody.split("卍");
				String type = msgs[1];
				boolean flag_destroy = sharedPreferences.getBoolean("group_destroy_"+ Util.userid+"_"+froms[0],false);
				// Mute-all toggle: body[0] equal to "开" switches it on and anything else off. The
				// boolean goes to group_banned_notice_<me>_<group>, while the row and the preview
				// get the matching sentence.
				if(msgBody.contains("bannedNotice")){
					Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
					if(session == null){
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
					session.setMessage_id(Util.userid );
					session.setType(type);
					String[]body = msgBody.split("卍");
					GroupMsg groupMsg =MessageUtil.getGroupChatInfoFrom("3", "bannedNotice" , "0", "0", tos[0], froms[0], msgs[3], msgs[4], body[2], body[0], Util.userid);
					if(com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom.equals(tos[0] ) ){
						groupMsg.setGroupisReaded("1");
					}else{
						session.setUserUnread(session.getUserUnread()+1);
					}
					boolean falg_bannedNotice;
					String bannedNotice;
					if ("开".equals(body[0])) {
						falg_bannedNotice = true;
						bannedNotice = "群组开启了全体禁言";

					} else {
						falg_bannedNotice = false;
						bannedNotice = "群组关闭了全体禁言";
					}
					session.setContent(bannedNotice);
					groupMsg.setGroupContent(bannedNotice);
					// commit() writes synchronously on this worker thread, so the flag is stored
					// before the row is saved and the broadcasts go out.
					sharedPreferences.edit().putBoolean("group_banned_notice_" + Util.userid + "_" + tos[0], falg_bannedNotice).commit();
					groupMsg.save();
					session.saveOrUpdate("is_group='1' and to = ? and message_id=?", tos[0], Util.userid);
					Refreshchat(msgs[3], msgs[4], "私信");
					if (flag_newMessage && flag_shake) {
						VibratorUtil.Vibrate(mContext, 1000);
					}
					tryPlayMsgSound(Util.userid, tos[0]);
					Refresh(groupMsg, session);
				}else if(msgBody.contains("ming_Pian")){
					Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
					if(session == null){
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
					session.setMessage_id(Util.userid );
					session.setType(type);
					String[]body = msgBody.split("卍");
					GroupMsg groupMsg = new GroupMsg();
					groupMsg.setGroupId(tos[0]);
					groupMsg.setGroupUserId(Util.userid);
					groupMsg.setGroupNickname(msgs[3]);
					groupMsg.setGroupHeadpic(msgs[4]);
					groupMsg.setGroupDate(body[2]);
					groupMsg.setGrouptype("ming_Pian");
					groupMsg.setGroupContent(body[0]);
					groupMsg.setMingPianHeaderPic(body[5]);
					groupMsg.setMingPianName(body[6]);
					groupMsg.setGroupisComing("0");
					groupMsg.setGroupfrom(froms[0]);
					if(com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(tos[0] ) ){
						groupMsg.setGroupisReaded("1");
					}else{
						session.setUserUnread(session.getUserUnread()+1);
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
					Refreshchat(msgs[3], msgs[4], "私信");
					if (flag_newMessage && flag_shake) {
						VibratorUtil.Vibrate(mContext, 1000);
					}
					tryPlayMsgSound(Util.userid, tos[0]);
					Refresh(groupMsg, session);
				}else if (msgBody.contains("chat_text")) {
						Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
						if(session == null){
							session = new Session();
							session.setName("");
							session.setHeadpic("");
						}
					GroupMsg groupMsg = new GroupMsg();
						// A "卍卍" separator means a mention list precedes the real record. Example:
						// "u1卍u2卍卍hi卍chat_text卍T1卍Ann卍a.png" gives ids [u1, u2] and msgs [hi,
						// chat_text, T1, Ann, a.png]; if the current user is among the ids both
						// rows get isAit "1". msgs and type are replaced so the code below reads
						// the inner record.
						if (msgBody.contains("卍卍")) {
							String[] idstrs = msgBody.split("卍卍");
							idstrs[1] = idstrs[1];
							msgs = idstrs[1].split("卍");
							String[] ids = idstrs[0].split("卍");
							type = msgs[1];
							if (Arrays.asList(ids).contains(Util.userid)) {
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
						groupMsg.setGrouptype(type);
						groupMsg.setGroupisComing("0");
						groupMsg.setGroupId(tos[0]);
						groupMsg.setGroupfrom(froms[0]);
						groupMsg.setGroupUserId(Util.userid);
						groupMsg.setGroupNickname(msgs[3]);
						groupMsg.setGroupHeadpic(msgs[4]);
						groupMsg.setGroupDate(msgs[2]);
						groupMsg.setNotificationType("0");
						if(com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(tos[0] ) ){
							groupMsg.setGroupisReaded("1");
						}else{
							groupMsg.setGroupisReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
					}

						if(flag_destroy){
							groupMsg.setIsBurning("1");
							session.setContent("[阅后即焚]");
						}else{
							groupMsg.setIsBurning("0");
							session.setContent(msgs[0]);
						}

						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						groupMsg.save();
						session.setMessage_id(Util.userid );
						tryPlayMsgSound(Util.userid, tos[0]);
						session.setType(type);
						// Text after the "@!@@" marker is cut off for the session preview; the
						// message row was already given the full msgs[0] and saved. For example
						// "hi@!@@x" previews as "hi".
						if (msgs[0].contains("@!@@")) {
							msgs[0] = msgs[0].split("@!@@")[0];
						}
						session.setContent(msgs[0]);
						session.saveOrUpdate("is_group='1' and to = ? and message_id=?", tos[0], Util.userid);
						Refresh(groupMsg, session);
					}
					else if(type.equals("msg_sxpay_text")) {
				            Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
				            if(session == null){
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
							session.setMessage_id(Util.userid );
							GroupMsg groupMsg =new GroupMsg();
							groupMsg.setGrouptype(type);
							groupMsg.setGroupisComing("0");
							groupMsg.setGroupId(tos[0]);
							groupMsg.setGroupfrom(froms[0]);
							groupMsg.setGroupUserId(Util.userid);
							groupMsg.setGroupNickname(msgs[3]);
							groupMsg.setGroupHeadpic(msgs[4]);
							groupMsg.setGroupContent(msgs[0]);
							groupMsg.setGroupDate(msgs[2]);
							groupMsg.setNotificationType("0");
							if(com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(tos[0] ) ){
								groupMsg.setGroupisReaded("1");
							}else{
								groupMsg.setGroupisReaded("0");
								session.setUserUnread(session.getUserUnread()+1);
							}
							if(flag_destroy){
								groupMsg.setIsBurning("1");
								session.setContent("[阅后即焚]");
							}else{
								groupMsg.setIsBurning("0");
								session.setContent("对方查看私密消息");

							}
							groupMsg.save();

						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid, tos[0]);
						session.setType("chat_text");

						if (msgs[0].contains("@!@@")) {
							msgs[0] = msgs[0].split("@!@@")[0];
						}
						session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
						Refreshchat(msgs[3], msgs[4], "私信");
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						Refresh(groupMsg, session);

							}
					// 动态图片
					else if (type.equals("msg_type_doutu")) {
						Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
						if(session == null){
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
						session.setMessage_id(Util.userid );
						GroupMsg groupMsg = MessageUtil.getGroupChatInfoFrom("0", "msg_type_doutu", "0", "0", tos[0], froms[0], msgs[3], msgs[4], msgs[2], msgs[0], Util.userid );
						if(com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(tos[0] ) ){
							groupMsg.setGroupisReaded("1");
						}else{
							groupMsg.setGroupisReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
						}
						if(flag_destroy){
							groupMsg.setIsBurning("1");
							session.setContent("[阅后即焚]");
						}else{
							groupMsg.setIsBurning("0");
							session.setContent("[动态图片]");
						}
						groupMsg.save();

						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid, tos[0]);
						session.setType("msg_type_doutu");
						session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
								Refreshchat(msgs[3], msgs[4], "私信");
								Refresh(groupMsg, session);
					}

					/*图片*/
					else if (type.equals("msg_type_imgUrl")) {

						//把接收到的图片，根据路径保存一下
						String imgPath = Environment.getExternalStorageDirectory()
								+ "/" + msgs[3];
						// The image arrives Base64-encoded in msgs[0] and is decoded to a file
						// named by msgs[3] under external storage; in this shape msgs[4] and
						// msgs[5] carry nickname and avatar. isInsideFolder lets the write through
						// only when the resolved path lies below the storage root, and the row
						// records the path either way.
						if (isInsideFolder(Environment.getExternalStorageDirectory(), new File(imgPath))) {
							FileInOut.writeFile(Base64.decode(msgs[0]), new File(
									imgPath));
						}
						Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
						if(session == null){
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
						session.setMessage_id(Util.userid );
						GroupMsg groupMsg = new GroupMsg();
						groupMsg.setGrouptype(type);
						groupMsg.setGroupisComing("0");
						groupMsg.setGroupId(tos[0]);
						groupMsg.setGroupfrom(froms[0]);
						groupMsg.setGroupUserId(Util.userid);
						groupMsg.setGroupNickname(msgs[4]);
						groupMsg.setGroupHeadpic(msgs[5]);
						groupMsg.setGroupContent(imgPath);
						groupMsg.setGroupDate(msgs[2]);
						groupMsg.setNotificationType("0");
						if(com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(tos[0] ) ){
							groupMsg.setGroupisReaded("1");
						}else{
							groupMsg.setGroupisReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
						}
						if(flag_destroy){
							groupMsg.setIsBurning("1");
							session.setContent("[阅后即焚]");
						}else{
							groupMsg.setIsBurning("0");
							session.setContent("[图片]");
						}
						groupMsg.save();

						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid, tos[0]);
						session.setType("chat_text");
						session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
						Refreshchat(msgs[4], msgs[5], "私信");
						Refresh(groupMsg, session);
					}
					// 地理位置
					else if(type.equals("msg_type_location")) {
						Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
						if(session == null){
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
						session.setMessage_id(Util.userid );
						GroupMsg groupMsg =new GroupMsg();
						groupMsg.setGrouptype(type);
						groupMsg.setGroupisComing("0");
						groupMsg.setGroupId(tos[0]);
						groupMsg.setGroupfrom(froms[0]);
						groupMsg.setGroupUserId(Util.userid);
						groupMsg.setGroupNickname(msgs[3]);
						groupMsg.setGroupHeadpic(msgs[4]);
						groupMsg.setGroupContent(msgs[0]);
						groupMsg.setGroupDate(msgs[2]);
						groupMsg.setNotificationType("0");
						if(com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(tos[0] ) ){
							groupMsg.setGroupisReaded("1");
						}else{
							groupMsg.setGroupisReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
						}
						if(flag_destroy){
							groupMsg.setIsBurning("1");
							session.setContent("[阅后即焚]");
						}else{
							groupMsg.setIsBurning("0");
							session.setContent("[位置]");
						}
						groupMsg.save();

						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid, tos[0]);
						session.setType("chat_text");
						session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
						Refreshchat(msgs[3], msgs[4], "私信");
						Refresh(groupMsg, session);
					} else if (type.equals("msg_type_voice")) {

						//把接收到的语音，根据路径保存一下
						File voiceFile = new File(
								Environment.getExternalStorageDirectory() + "/"
										+ msgs[3].split(":")[0]);
						// The written file name is the part of msgs[3] before the first colon, so
						// "v1.amr:5" writes v1.amr, while the stored content path appends the
						// whole msgs[3]. Nickname and avatar sit at msgs[4] and msgs[5], and
						// isPlayed starts at "0".
						if (isInsideFolder(Environment.getExternalStorageDirectory(), voiceFile)) {
							FileInOut.writeFile(Base64.decode(msgs[0]), voiceFile);
						}
						Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
						if(session == null){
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
						session.setMessage_id(Util.userid );
						GroupMsg groupMsg =new GroupMsg();
						groupMsg.setGrouptype(type);
						groupMsg.setGroupisComing("0");
						groupMsg.setGroupId(tos[0]);
						groupMsg.setGroupfrom(froms[0]);
						groupMsg.setGroupUserId(Util.userid);
						groupMsg.setGroupNickname(msgs[4]);
						groupMsg.setGroupHeadpic(msgs[5]);
						groupMsg.setGroupContent(Environment.getExternalStorageDirectory() + "/" + msgs[3]);
						groupMsg.setGroupDate(msgs[2]);
						groupMsg.setNotificationType("0");
						groupMsg.setIsPlayed("0");
						if(com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(tos[0] ) ){
							groupMsg.setGroupisReaded("1");
						}else{
							groupMsg.setGroupisReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
						}
						if(flag_destroy){
							groupMsg.setIsBurning("1");
							session.setContent("[阅后即焚]");
						}else{
							groupMsg.setIsBurning("0");
							session.setContent("[语音]");
						}
						groupMsg.save();

						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid, tos[0]);
						session.setType("msg_type_voice");
						session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
						Refreshchat(msgs[4], msgs[5], "私信");
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						Refresh(groupMsg, session);
					} else if (type.equals("msg_type_video")) {

						// Videos go into the hengzhong folder under external storage, and a cover
						// decoded from msgs[6] is written beside it, named by the text before the
						// first dot plus .png: "clip.mp4" gives clip.png. Both writes are checked
						// against that folder; the row stores the video path and the cover path.
						File videoFolder = new File(Environment.getExternalStorageDirectory(), "hengzhong");
						String videoPath = Environment.getExternalStorageDirectory()
								+ "/hengzhong/" + msgs[3];
						if (isInsideFolder(videoFolder, new File(videoPath))) {
							FileInOut.writeFile(Base64.decode(msgs[0]), new File(
									videoPath));
						}
						String[] name = msgs[3].split("\\.");
						String imgPath = Environment.getExternalStorageDirectory()
								+ "/hengzhong/" + name[0] + ".png";
						if (isInsideFolder(videoFolder, new File(imgPath))) {
							FileInOut.writeFile(Base64.decode(msgs[6]), new File(
									imgPath));
						}
						Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
						if(session == null){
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
						session.setMessage_id(Util.userid );
						GroupMsg groupMsg = new GroupMsg();
						groupMsg.setGrouptype(type);
						groupMsg.setGroupisComing("0");
						groupMsg.setGroupId(tos[0]);
						groupMsg.setGroupfrom(froms[0]);
						groupMsg.setGroupUserId(Util.userid);
						groupMsg.setGroupNickname(msgs[4]);
						groupMsg.setGroupHeadpic(msgs[5]);
						groupMsg.setGroupContent(videoPath);
						groupMsg.setVideoPicPath(imgPath);
						groupMsg.setGroupDate(msgs[2]);
						groupMsg.setNotificationType("0");
						if(com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(tos[0] ) ){
							groupMsg.setGroupisReaded("1");
						}else{
							groupMsg.setGroupisReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
						}
						if(flag_destroy){
							groupMsg.setIsBurning("1");
							session.setContent("[阅后即焚]");
						}else{
							groupMsg.setIsBurning("0");
							session.setContent("[视频]");
						}
						groupMsg.save();

						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid, tos[0]);
						session.setType(type);
						session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
						Refreshchat(msgs[3], msgs[4], "私信");
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						Refresh(groupMsg, session);
					}
					else if (type.equals("msg_type_dazhaohu")) {
						Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
						if(session == null){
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
						session.setMessage_id(Util.userid );
						GroupMsg groupMsg = new GroupMsg();
						groupMsg.setGrouptype(type);
						groupMsg.setGroupisComing("0");
						groupMsg.setGroupId(tos[0]);
						groupMsg.setGroupfrom(froms[0]);
						groupMsg.setGroupUserId(Util.userid);
						groupMsg.setGroupNickname(msgs[3]);
						groupMsg.setGroupHeadpic(msgs[4]);
						groupMsg.setGroupContent(msgs[0]);
						groupMsg.setGroupDate(msgs[2]);
						groupMsg.setNotificationType("0");
						if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(tos[0] ) ) {
							groupMsg.setGroupisReaded("1");
						}else{
							groupMsg.setGroupisReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
						}
						if(flag_destroy){
							groupMsg.setIsBurning("1");
							session.setContent("[阅后即焚]");
						}else{
							groupMsg.setIsBurning("0");
							session.setContent("[视频请求]");
						}
						groupMsg.save();
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid, tos[0]);
						session.setType("msg_type_dazhaohu");
						session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
						Refreshchat(msgs[3], msgs[4], "私信");
						Refresh(groupMsg, session);
				}else if(type.equals("chuo_Yi_Chuo")) {
						Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
						if(session == null){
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
						session.setMessage_id(Util.userid );
						GroupMsg groupMsg = new GroupMsg();
						groupMsg.setGrouptype(type);
						groupMsg.setGroupisComing("0");
						groupMsg.setGroupId(tos[0]);
						groupMsg.setGroupfrom(froms[0]);
						groupMsg.setGroupUserId(Util.userid);
						groupMsg.setGroupNickname(msgs[3]);
						groupMsg.setGroupHeadpic(msgs[4]);
						groupMsg.setGroupContent(msgs[0]);
						groupMsg.setGroupDate(msgs[2]);
						groupMsg.setNotificationType("0");
						if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(tos[0] ) ) {
							groupMsg.setGroupisReaded("1");
						}else{
							groupMsg.setGroupisReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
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

							if (flag_newMessage && flag_shake) {
								VibratorUtil.Vibrate(mContext, 1000);
							}
						tryPlayMsgSound(Util.userid, tos[0]);
						session.setType("chuo_Yi_Chuo");
						session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
						Refreshchat(msgs[3], msgs[4], "私信");
							Intent intent1 = new Intent(Const.ACTION_MSG_OPER);
							mContext.sendBroadcast(intent1);
						if (!com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom .equals(tos[0])) {
							Intent intent = new Intent(mContext, Activity_ChuoYiChuo_01165.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("is_group", "1");
							intent.putExtra("hisname", msgs[3]);
							intent.putExtra("his_id", tos[0]);
							intent.putExtra("his_photo", msgs[4]);
							intent.putExtra("phrase",msgs[0]);
							intent.putExtra("group_name",msgs[3]);
							mContext.startActivity(intent);
						}else{
							Refresh(groupMsg,session);
						}
					}else if (msgBody.contains("grabPacket")) {
						Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
						if(session == null){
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
						session.setMessage_id(Util.userid );
						GroupMsg groupMsg = new GroupMsg();
						groupMsg.setGrouptype(type);
						groupMsg.setGroupisComing("0");
						groupMsg.setGroupId(tos[0]);
						groupMsg.setGroupfrom(froms[0]);
						groupMsg.setGroupUserId(Util.userid);
						groupMsg.setGroupNickname(msgs[3]);
						groupMsg.setGroupHeadpic(msgs[4]);
						groupMsg.setGroupDate(msgs[2]);
						groupMsg.setNotificationType("4");
						if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(tos[0] ) ) {
							groupMsg.setGroupisReaded("1");
						}else{
							groupMsg.setGroupisReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
						}
						String content = msgs[5] + "领取了" + msgs[8] + "的红包";
						if ("2".equals(msgs[6])) {
							content = content + "," + msgs[8] + "的红包已被领完";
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

						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid, tos[0]);

						session.setType("grabPacket");
						session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
						Refreshchat(msgs[3], msgs[4], "私信");
						Refresh(groupMsg, session);
					} else if (msgBody.startsWith("redPacketEnd")) {// 红包抢完
						ContentValues cvmsg = new ContentValues();
						cvmsg.put("redPackIsRob", "1");
						LitePal.updateAll(GroupMsg.class, cvmsg," groupDate=? and grouptype='redPacket'", msgs[4]);
						ContentValues cv = new ContentValues();
						cv.put("content", "[红包已抢完]");
						LitePal.updateAll(Session.class, cv,"is_group=1 and to= ? and from= ? and message_id=?", tos[0], froms[0], Util.userid);
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid, tos[0]);
					}else if("Recall".equals(type)){
						String[] content = msgs[0].split("@");
						Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
						if(session == null){
							session = new Session();
							session.setName("");
							session.setHeadpic("");
						}
						session.setNotificationType("5");
						session.setFrom(froms[0]);
						session.setTo(tos[0]);
						session.setTime(msgs[2]);
						session.setIs_group("1");
						session.setMessage_id(Util.userid );
						session.setContent(content[0] + "撤回了一条消息");
						LitePal.deleteAll(GroupMsg.class," groupDate=? and groupId=? and groupfrom=?", content[1], tos[0], froms[0]);
						GroupMsg groupMsg = new GroupMsg();
						groupMsg.setGrouptype(type);
						groupMsg.setGroupisComing("0");
						groupMsg.setGroupId(tos[0]);
						groupMsg.setGroupfrom(froms[0]);
						groupMsg.setGroupUserId(Util.userid);
						groupMsg.setGroupNickname(msgs[3]);
						groupMsg.setGroupHeadpic(msgs[4]);
						groupMsg.setGroupDate(msgs[2]);
						groupMsg.setNotificationType("5");
						if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(tos[0] ) ) {
							groupMsg.setGroupisReaded("1");
						} else {
							groupMsg.setGroupisReaded("0");
						}
						groupMsg.setGroupContent(content[0] + "撤回了一条消息");
						if (flag_destroy) {
							groupMsg.setIsBurning("1");
						} else {
							groupMsg.setIsBurning("0");
						}
						groupMsg.save();
						Refreshchat(msgs[3], msgs[4], "私信");
						session.setType("Recall");
						session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
						Refreshchat(msgs[3], msgs[4], "私信");
						Refresh(groupMsg, session);
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid,tos[0]);
					} else if("messagerecall".equals(type)){
						String[] content = msgs[0].split("@");
						GroupMsg recallGroupMsg = LitePal.where(" groupDate=?", content[1]).findFirst(GroupMsg.class);
						String msgcontent = recallGroupMsg != null ? "管理员撤回了“"+recallGroupMsg.getGroupNickname()+"”的消息" : "管理员撤回了一条消息";
						if (recallGroupMsg != null) {
							recallGroupMsg.delete();
						}
						Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
						if(session == null){
							session = new Session();
							session.setName("");
							session.setHeadpic("");
						}
						session.setNotificationType("5");
						session.setFrom(froms[0]);
						session.setTo(tos[0]);
						session.setTime(msgs[2]);
						session.setIs_group("1");
						session.setMessage_id(Util.userid );
						session.setContent(msgcontent);
						GroupMsg groupMsg = new GroupMsg();
						groupMsg.setGrouptype(type);
						groupMsg.setGroupisComing("0");
						groupMsg.setGroupId(tos[0]);
						groupMsg.setGroupfrom(froms[0]);
						groupMsg.setGroupUserId(Util.userid);
						groupMsg.setGroupNickname(msgs[3]);
						groupMsg.setGroupHeadpic(msgs[4]);
						groupMsg.setGroupDate(msgs[2]);
						groupMsg.setNotificationType("5");
						if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(tos[0] ) ) {
							groupMsg.setGroupisReaded("1");
						} else {
							groupMsg.setGroupisReaded("0");
						}
						groupMsg.setGroupContent(msgcontent);
						if (flag_destroy) {
							groupMsg.setIsBurning("1");
						} else {
							groupMsg.setIsBurning("0");
						}
						groupMsg.save();
						Refreshchat(msgs[3], msgs[4], "私信");
						session.setType("messagerecall");
						session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
						Refreshchat(msgs[3], msgs[4], "私信");
						Refresh(groupMsg, session);
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid,tos[0]);
					} else if (msgBody.contains("redPacket")) {// 红包，未被抢完
						Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
						if(session == null){
							session = new Session();
							session.setNotificationType("0");
							session.setName("");
							session.setHeadpic("");
						}
						session.setFrom(froms[0]);
						session.setTo(tos[0]);
						session.setNotReadCount("");
						session.setTime(msgs[2]);
						session.setIs_group("1");
						session.setType("redPacket");
						session.setMessage_id(Util.userid );
						String[]body = msgBody.split("卍");
						LogDetect.send(LogDetect.DataType.specialType,"测试：",tos+"分割"+from+"分割"+msgs+"分割"+body);
						GroupMsg groupMsg = new GroupMsg();
						groupMsg.setGroupId(tos[0]);
						groupMsg.setGroupNickname(body[3]);
						groupMsg.setGroupHeadpic(body[4]);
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
						if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(tos[0] ) ) {
							groupMsg.setGroupisReaded("1");
						}else{
							groupMsg.setGroupisReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
						}

						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid, tos[0]);
						session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
						Refreshchat(msgs[3], msgs[4], "私信");
						boolean saved = groupMsg.save();
						System.out.print("" + saved);
						Refresh(groupMsg, session);
					} else if ("chat".equals(str)) {// 阅后即焚和截屏通知的设置
						if ("YueHouJiFen".equals(type)) {
							groupChatSetSave(froms, tos, msgs, type);
							if (flag_newMessage && flag_shake) {
								VibratorUtil.Vibrate(mContext, 1000);
							}
						} else if ("JiePingNotice".equals(type)) {
							groupChatSetSave(froms, tos, msgs, type);
							if (flag_newMessage && flag_shake) {
								VibratorUtil.Vibrate(mContext, 1000);
							}
						}
					}
					// This test stands outside the if-else chain, so it runs whatever branch
					// handled the record; a match broadcasts "reward_anchor" with the first field
					// as reward_num.
					if (type.equals("reward_anchor")) {// 打赏

						String[] tp1 = msgBody.split("卍");

						Intent intent = new Intent("reward_anchor");
						intent.putExtra("reward_num", tp1[0]);
						mContext.sendBroadcast(intent);
					}
				}
		}
	}
	// 声明SoundPool
	SoundPool soundPool;
	/**
	 * Maps a caller's sound key to a loaded SoundPool id; playSound reads it together with
	 * soundPool.
	 */
	HashMap<Integer, Integer> spMap;


    /**
     * Stores or reacts to one private packet. Control payloads are tested first by substring:
     * friend requests, call invitations, typing status and feed notices. Anything else may first
     * be stored as a system notice, then is either the forced-logout marker or a 卍-separated
     * record routed by a chain shaped like the group one, keyed on the sender instead of a group
     * id.
     */
    @SuppressLint("CommitPrefEdits")
    public void playmessage(Message message) {

		String msgBody = message.getBody();
		String str = message.getType().name();

		// TextUtils.isEmpty covers both null and empty bodies, and such packets are dropped
		// without touching storage.
		if (!TextUtils.isEmpty(msgBody)) {
			LogDetect.send(LogDetect.DataType.specialType,"01205 : playmessage: ",msgBody);
			// 拿出sharepreference来判断，开关是否开启
			sharedPreferences = mContext.getSharedPreferences("chatSet", Context.MODE_PRIVATE);
			flag_newMessage = sharedPreferences.getBoolean("flag_newMessage_" + Util.userid, true);
			flag_voice = sharedPreferences.getBoolean("flag_voice_" + Util.userid, true);
			flag_shake = sharedPreferences.getBoolean("flag_shake_" + Util.userid, true);
			flag_poke = sharedPreferences.getBoolean("flag_poke_" + Util.userid, true);

			// Friend requests and feed notices are stored as Msg rows with the fixed
			// pseudo-senders "-2" and "-1" and type com.android.action.dtnotify, then only
			// "dongtainotify" is broadcast; no session row changes.
			if (msgBody.contains("Friend_request卍")) {
				Msg msg = new Msg();
				String to = message.getTo();
				msg.setToUser(to.split("@")[0]);
				msg.setFromUser("-2");
				msg.setIsComing(0);// as received;
				msg.setContent(msgBody.split("卍")[0]);
				msg.setIsReaded("0");
				msg.setType("com.android.action.dtnotify");
				msg.save();
				Intent intent = new Intent("dongtainotify");
				mContext.sendBroadcast(intent);
			} else if (msgBody.contains("com.android.one.invite卍")) {
				Log.e("jj", msgBody);
				String from = message.getFrom();
				String[] froms = from.split("@");
				String to = message.getTo();
				to.split("@");
				if (msgBody.contains("邀0请1语2音")) {
					MyThreadyy mauyy = new MyThreadyy(froms[0], msgBody);
					mauyy.start();

				} else if (msgBody.contains("收0到1邀2请")) {
					MyThreadyy1 mauyy1 = new MyThreadyy1(froms[0], msgBody);
					mauyy1.start();
				} else {
					Intent intent = new Intent(Const.ACTION_MSG_ONEINVITEVOICE);
					Bundle bundle = new Bundle();

					bundle.putString("oneuponeinvite", msgBody);
					intent.putExtras(bundle);
					mContext.sendBroadcast(intent);
				}
			}else if (msgBody.contains("com.android.one.input")){
				LogDetect.send(LogDetect.DataType.specialType,"01160 广播",msgBody);

				// Typing indicator: a first field of "1" or "0" is forwarded as the shuru extra of
				// ACTION_INPUT; any other value sends nothing.
				String status = msgBody.split("卍")[0];
				Intent intent ;
				Bundle bundle;
				if (status.equals("1")){
					 intent = new Intent(Const.ACTION_INPUT);
					 bundle = new Bundle();

					bundle.putString("shuru", "1");
					intent.putExtras(bundle);

					LogDetect.send(LogDetect.DataType.specialType,"01160 正在输入",msgBody);

					mContext.sendBroadcast(intent);
				}else if (status.equals("0")){

					intent = new Intent(Const.ACTION_INPUT);
					 bundle = new Bundle();
					bundle.putString("shuru", "0");
					intent.putExtras(bundle);
					LogDetect.send(LogDetect.DataType.specialType,"01160 正在输入",msgBody);

					mContext.sendBroadcast(intent);
				}
			} else if (msgBody.contains("dongtai_notify,")) {// 动态消息
				Msg msg = new Msg();
				String to = message.getTo();
				msg.setToUser(to.split("@")[0]);
				msg.setFromUser("-1");
				msg.setIsComing(0);// as received;
				msg.setContent(msgBody.split("卍")[0]);
				msg.setIsReaded("0");
				msg.setType("com.android.action.dtnotify");
				msg.save();
				Intent intent = new Intent("dongtainotify");
				mContext.sendBroadcast(intent);

			} else {
			// System notice: the session gets a fixed display name and Const.ZS_HEADPIC, with
			// system[0] as content and system[2] as time. This test is not chained to the logout
			// check below, so the same body then continues into the general parsing as well.
			if (msgBody.contains("com.android.action.system.notice卍")) {
				String from = message
						.getFrom();
				String[] froms = from.split("@");

				String to = message
						.getTo();
				String[] tos = to.split("@");

				String[] system = msgBody.split("卍");
				Session session = LitePal.where("  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid).findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setNotificationType("0");
				}
				session.setNotificationType("0");
				session.setFrom(froms[0]);
				session.setTo(tos[0]);
				session.setNotReadCount("");
				session.setTime(system[2]);
				session.setIs_group("0");
				session.setName("星河小助手");
				session.setHeadpic(Const.ZS_HEADPIC);
				session.setMessage_id(Util.userid);

				Msg msg = new Msg();
				msg.setBak1("星河小助手");
				msg.setBak2(Const.ZS_HEADPIC);
				msg.setToUser(tos[0]);
				msg.setFromUser(froms[0]);
				// isComing is 1 when the sender is the current user and 0 otherwise; most record
				// branches below hard-code 0.
				if (Util.userid.equals(froms[0])) {
					msg.setIsComing(1);
				} else {
					msg.setIsComing(0);
				}
				msg.setContent(system[0]);
				msg.setDate(system[2]);
				// Same read rule as elsewhere, keyed on the sender: a match with Util.currentfrom
				// marks the row read, otherwise the session counter grows.
				if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0] ) ) {
					msg.setIsReaded("1");
					Log.v("PAOPAO", "已读");
				} else {
					msg.setIsReaded("0");
					session.setUserUnread(session.getUserUnread()+1);
					Log.v("PAOPAO", "未读");
				}
				msg.setType("chat_text");
				msg.setNotificationType("0");
				session.setType("chat_text");
				msg.setChatBurned("0");
				msg.setIsBurning("0");
				session.setContent(system[0]);

				msg.save();
				session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
				Refreshchat(system[0], system[1], "私信");
				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				tryPlayMsgSound(Util.userid, froms[0]);
				Refresh(msg, session);
			}
			// Forced logout: only the exact body AnotherLogin卍over_login triggers it. The current
			// time is kept in Utils.downtime, then exitSystem finishes every tracked activity and
			// returns to login.
			if (msgBody.equals("AnotherLogin卍over_login")) {
				MyThreadtc tc = new MyThreadtc();
				tc.start();
				SimpleDateFormat sd = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Utils.downtime = sd.format(new Date());
				exitSystem();

			} else {
				Log.e("jj", "收到" + msgBody);
				String from = message.getFrom();
				String[] froms = from.split("@");
				String to;
				String[] tos;
				// A missing recipient falls back to "000@000" so tos[0] can still be read.
				if (message.getTo() == null) {
					to = "000@000";
					tos = to.split("@");
				} else {
					to = message.getTo();
					tos = to.split("@");
				}

				// msgs[1] is read unconditionally, so any body reaching here needs at least two 卍
				// fields. Private burn-after-reading is keyed destroy_<me>_<sender>, written by
				// chatSetSave.
				String[] msgs = msgBody.split("卍");
				String type = msgs[1];
				// 以下为聊天记录的保存
				boolean flag_destroy = sharedPreferences.getBoolean("destroy_"+ Util.userid+"_"+froms[0],false);
				// Contact card: bak1 and bak2 carry nickname body[3] and avatar body[4], bak3
				// body[6] and bak4 body[5] the fields the group branch stores as card name and
				// card avatar. The session is upserted before the row is saved.
				if(msgBody.contains("ming_Pian")){
					// 名片
					Session session = LitePal.where("  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid).findFirst(Session.class);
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
					String[]body = msgBody.split("卍");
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
					if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0] ) ) {
						msg.setIsReaded("1");
					}else{
						msg.setIsReaded("0");
						session.setUserUnread(session.getUserUnread()+1);
					}
					session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
					Refreshchat(msgs[3], msgs[4], "私信");
					msg.setToUser(tos[0]);
					msg.setFromUser(froms[0]);
					if (Util.userid.equals(froms[0])) {
						msg.setIsComing(1);
					} else {
						msg.setIsComing(0);
					}
					if (flag_newMessage && flag_shake) {
						VibratorUtil.Vibrate(mContext, 1000);
					}
					tryPlayMsgSound(Util.userid, tos[0]);
					boolean saved = msg.save();
					System.out.print("" + saved);
					Refresh(msg, session);


				}else if (msgBody.contains("grabPacket")) {
					Session session = LitePal.where("  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid).findFirst(Session.class);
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
					msg.setType(type);
					if(com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0] ) ){
						msg.setIsReaded("1");
					}else{
						msg.setIsReaded("0");
						session.setUserUnread(session.getUserUnread()+1);
					}
					String content = msgs[5] + "领取了" + msgs[8] + "的红包";
					if ("2".equals(msgs[6])) {
						content = content + "," + msgs[8] + "的红包已被领完";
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
					Refreshchat(msgs[3], msgs[4], "私信");
					session.setType("grabPacket");
					session.saveOrUpdate("is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
					if (flag_newMessage && flag_shake) {
						VibratorUtil.Vibrate(mContext, 1000);
					}
					tryPlayMsgSound(Util.userid, tos[0]);
					Refresh(msg, session);
				} else if (msgBody.startsWith("redPacketEnd")) {// 红包抢完
					ContentValues cvmsg = new ContentValues();
					cvmsg.put("bak4", "1");
					LitePal.updateAll(Msg.class, cvmsg," date=? and type='redPacket'", msgs[4]);

					ContentValues cv = new ContentValues();
					cv.put("content", "[红包已抢完]");
					LitePal.updateAll(Session.class, cv,"is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid);
					if (flag_newMessage && flag_shake) {
						VibratorUtil.Vibrate(mContext, 1000);
					}
					tryPlayMsgSound(Util.userid, tos[0]);
				}else if("Recall".equals(type)){
					String[] content = msgs[0].split("@");
					Session session = LitePal.where("  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid).findFirst(Session.class);
					if (session == null) {
						session = new Session();
					}
					session.setContent(content[0]+ "撤回了一条消息");
					session.setNotificationType("5");
					session.setFrom(froms[0]);
					session.setTo(tos[0]);
					session.setNotReadCount("");
					session.setTime(msgs[2]);
					session.setIs_group("0");
					session.setName(msgs[3]);
					session.setHeadpic(msgs[4]);
					session.setMessage_id(Util.userid);
					LitePal.deleteAll(Msg.class," date=? and fromUser=? and isComing=0", content[1], froms[0]);
					Msg msg = new Msg();
					msg.setBak1(msgs[3]);
					msg.setBak2(msgs[4]);
					msg.setToUser(tos[0]);
					msg.setFromUser(froms[0]);
					msg.setIsComing(0);
					msg.setDate(msgs[2]);
					msg.setNotificationType("5");
					msg.setType(type);
					if(com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0] ) ){
						msg.setIsReaded("1");
					}else{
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
					Refreshchat(msgs[3], msgs[4], "私信");
					session.saveOrUpdate("is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
					if (flag_newMessage && flag_shake) {
						VibratorUtil.Vibrate(mContext, 1000);
					}
					tryPlayMsgSound(Util.userid,tos[0]);
					Refresh(msg, session);
				} else if (msgBody.contains("redPacket")) {// 红包，未被抢完
					Session session = LitePal.where("  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid).findFirst(Session.class);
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

					String[]body = msgBody.split("卍");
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
					msg.setContent(body[0]);//红包id
					msg.setBak3(body[0]);//红包id
					msg.setBak4("0");// 代表未被抢完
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
					if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0] ) ) {
						msg.setIsReaded("1");
					}else{
						msg.setIsReaded("0");
						session.setUserUnread(session.getUserUnread()+1);
					}
					if (flag_newMessage && flag_shake) {
						VibratorUtil.Vibrate(mContext, 1000);
					}
					tryPlayMsgSound(Util.userid, tos[0]);
					session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
					Refreshchat(msgs[3], msgs[4], "私信");
					boolean saved = msg.save();
					System.out.print("" + saved);
					Refresh(msg, session);
				} else if (msgBody.contains("chat_text")) {
					Session session = LitePal.where("  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid).findFirst(Session.class);
					if(session == null){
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
					if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0] ) ) {
						msg.setIsReaded("1");
					}else{
						msg.setIsReaded("0");
						session.setUserUnread(session.getUserUnread()+1);
					}
					msg.setType(type);

					msg.setNotificationType("0");

					session.setType(type);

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
					session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0] );
					Refreshchat(msgs[3], msgs[4], "私信");
					if (flag_newMessage && flag_shake) {
						VibratorUtil.Vibrate(mContext, 1000);
					}
					tryPlayMsgSound(Util.userid, froms[0]);
					Refresh(msg, session);
				} else if (msgBody.contains("addFriendSuccess")) {// 加好友成功

					Session session = LitePal.where("  is_group=0 and to= '" + tos[0] + "' and from= '" + froms[0] + "' and message_id='" + Util.userid + "'").findFirst(Session.class);
					if(session == null) {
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
					if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0] ) ) {
						msg.setIsReaded("1");
					} else {
						msg.setIsReaded("0");
						session.setUserUnread(session.getUserUnread()+1);
					}
					msg.setType(type);
					msg.setNotificationType("3");
					session.setType("chat_text");
					if (msgs[0].contains("@!@@")) {
						msgs[0] = msgs[0].split("@!@@")[0];
					}

					if (flag_destroy) {
						msg.setChatBurned("1");
						msg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					} else {
						msg.setChatBurned("0");
						msg.setIsBurning("0");
						if (msgs[0].contains("@!@@")) {
							msgs[0] = msgs[0].split("@!@@")[0];
						}
						session.setContent(msgs[0]);
					}
					msg.save();
					session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0] );
					Refreshchat(msgs[3], msgs[4], "私信");
					if (flag_newMessage && flag_shake) {
						VibratorUtil.Vibrate(mContext, 1000);
					}
					tryPlayMsgSound(Util.userid, froms[0]);
					Refresh(msg, session);
				}

					else if (type.equals("msg_sxpay_text")) {
						Session session = LitePal.where("  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid).findFirst(Session.class);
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
						if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0] ) ) {
							msg.setIsReaded("1");
						}else{
							msg.setIsReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
						}
						msg.setType(type);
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
						session.saveOrUpdate("is_group=0 and from= " + froms[0] + " and to = " + tos[0] );
						Refreshchat(msgs[3], msgs[4], "私信");
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						Refresh(msg, session);

					}
					// 动态图片
					else if (type.equals("msg_type_doutu")) {
						Session session = LitePal.where("  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid).findFirst(Session.class);
						if(session == null){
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
						session.setMessage_id(Util.userid );
						Msg msg = MessageUtil.getChatInfoFrom("0", "msg_type_doutu", "0", "0", froms[0], msgs[3], msgs[4], msgs[2], msgs[0], Util.userid );
						if(com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0] ) ){
							msg.setIsReaded("1");
						}else{
							msg.setIsReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
						}
						if(flag_destroy){
							msg.setIsBurning("1");
							session.setContent("[阅后即焚]");
						}else{
							msg.setIsBurning("0");
							session.setContent("[动态图片]");
						}
						msg.save();
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid, tos[0]);
						session.setType("msg_type_doutu");
						session.saveOrUpdate(" is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid );
						Refreshchat(msgs[3], msgs[4], "私信");
						Refresh(msg, session);
					}
					/*图片*/
					else if (type.equals("msg_type_imgUrl")) {
					//把接收到的图片，根据路径保存一下
						String imgPath = Environment.getExternalStorageDirectory()
								+ "/" + msgs[3];
						// Same file handling as the group image branch: Base64 msgs[0] is decoded
						// to the storage root plus msgs[3], with nickname and avatar at msgs[4]
						// and msgs[5].
						if (isInsideFolder(Environment.getExternalStorageDirectory(), new File(imgPath))) {
							FileInOut.writeFile(Base64.decode(msgs[0]), new File(
									imgPath));
						}
						Session session = LitePal.where("  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid).findFirst(Session.class);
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
						if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0] ) ) {
							msg.setIsReaded("1");
						} else {
							msg.setIsReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
						}
						if (flag_destroy) {
							msg.setChatBurned("1");
							msg.setIsBurning("1");
							session.setContent("[阅后即焚]");
						} else {
							msg.setChatBurned("0");
							msg.setIsBurning("0");
							session.setContent("[图片]");
						}
						msg.setNotificationType("0");
						msg.setType(type);
						msg.save();
						tryPlayMsgSound(Util.userid, tos[0]);
						session.setType("chat_text");
						session.saveOrUpdate("is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
						Refreshchat(msgs[4], msgs[5], "私信");
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						Refresh(msg, session);
					}
					// 地理位置
					else if(type.equals("msg_type_location")) {
							Session session = LitePal.where("  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid).findFirst(Session.class);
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
						 if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0] ) ) {
							 msg.setIsReaded("1");
						 } else {
							 msg.setIsReaded("0");
							 session.setUserUnread(session.getUserUnread()+1);
						 }
						 if (flag_destroy) {
							 msg.setChatBurned("1");
							 msg.setIsBurning("1");
							 session.setContent("[阅后即焚]");
						 } else {
							 msg.setChatBurned("0");
							 msg.setIsBurning("0");
							 session.setContent("[位置]");
						 }
						msg.setNotificationType("0");
						msg.setType(type);
						 msg.save();
						tryPlayMsgSound(Util.userid, tos[0]);
						session.setType("chat_text");
						session.saveOrUpdate("is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
						Refreshchat(msgs[3], msgs[4], "私信");
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						Refresh(msg, session);
					} else if (type.equals("msg_type_voice")) {
						//把接收到的语音，根据路径保存一下
						File voiceFile = new File(
								Environment.getExternalStorageDirectory() + "/"
										+ msgs[3].split(":")[0]);
						// As in the group branch, only the part of msgs[3] before the first colon
						// names the written file, while the content path below uses the whole
						// msgs[3].
						if (isInsideFolder(Environment.getExternalStorageDirectory(), voiceFile)) {
							FileInOut.writeFile(Base64.decode(msgs[0]), voiceFile);
						}
						Session session = LitePal.where("  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid).findFirst(Session.class);
						if(session == null){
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
						if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0] ) ) {
							msg.setIsReaded("1");
						} else {
							msg.setIsReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
						}
						if (flag_destroy) {
							msg.setChatBurned("1");
							msg.setIsBurning("1");
							session.setContent("[阅后即焚]");
						} else {
							msg.setChatBurned("0");
							msg.setIsBurning("0");
							session.setContent("[语音]");
						}
						msg.setNotificationType("0");
						msg.setType(type);
						msg.setContent(Environment.getExternalStorageDirectory() + "/" + msgs[3]);
						msg.save();
						tryPlayMsgSound(Util.userid, tos[0]);
						session.setType("msg_type_voice");
						session.saveOrUpdate("is_group=0 and from= " + froms[0] + " and to = " + tos[0]);
						Refreshchat(msgs[4], msgs[5], "私信");
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						Refresh(msg, session);
					} else if (type.equals("msg_type_video")) {
						String videoPath = Environment.getExternalStorageDirectory()
								+ "/" + msgs[3];
						// Unlike the group branch, the video and its .png cover are written
						// directly under the storage root, with no subfolder; the cover path is
						// kept in bak3.
						if (isInsideFolder(Environment.getExternalStorageDirectory(), new File(videoPath))) {
							FileInOut.writeFile(Base64.decode(msgs[0]), new File(
									videoPath));
						}
						String[] name = msgs[3].split("\\.");
						String imgPath = Environment.getExternalStorageDirectory()
								+ "/" + name[0] + ".png";
						if (isInsideFolder(Environment.getExternalStorageDirectory(), new File(imgPath))) {
							FileInOut.writeFile(Base64.decode(msgs[6]), new File(
									imgPath));
						}
						Session session = LitePal.where("  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid).findFirst(Session.class);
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
						if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0] ) ) {
							msg.setIsReaded("1");
						} else {
							msg.setIsReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
						}
						if (flag_destroy) {
							msg.setChatBurned("1");
							msg.setIsBurning("1");
							session.setContent("[阅后即焚]");
						} else {
							msg.setChatBurned("0");
							msg.setIsBurning("0");
							session.setContent("[视频]");
						}
						msg.setNotificationType("0");
						msg.setType(type);
						msg.save();
						session.setType(type);
						session.saveOrUpdate("is_group=0 and from= " + froms[0] + " and to = " + tos[0] );
						Refreshchat(msgs[4], msgs[5], "私信");
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid, tos[0]);
						Refresh(msg, session);
					} else if(type.equals("msg_type_location")) {
					Session session = LitePal.where("  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid).findFirst(Session.class);
					if(session == null){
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
					session.setMessage_id(Util.userid );
					Msg msg =new Msg();
					msg.setBak1(msgs[3]);
					msg.setBak2(msgs[4]);
					msg.setToUser(tos[0]);
					msg.setFromUser(froms[0]);
					msg.setIsComing(0);
					msg.setContent(msgs[0]);
					msg.setDate(msgs[2]);
					if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0] ) ) {
						msg.setIsReaded("1");
					} else {
						msg.setIsReaded("0");
						session.setUserUnread(session.getUserUnread()+1);
					}
					msg.setNotificationType("0");
					msg.setType(type);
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
					session.saveOrUpdate("is_group=0 and from= " + froms[0] + " and to = " + tos[0] );
					Refreshchat(msgs[3], msgs[4], "私信");
					if (flag_newMessage && flag_shake) {
						VibratorUtil.Vibrate(mContext, 1000);
					}
					tryPlayMsgSound(Util.userid, tos[0]);
					Refresh(msg, session);
					}
					else if (type.equals("msg_type_dazhaohu")) {
						Session session = LitePal.where("  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid).findFirst(Session.class);
						if(session == null){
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
						session.setMessage_id(Util.userid );
						Msg msg = new Msg();
						msg.setBak1(msgs[3]);
						msg.setBak2(msgs[4]);
						msg.setToUser(tos[0]);
						msg.setFromUser(froms[0]);
						msg.setIsComing(0);
						msg.setContent(msgs[0]);
						msg.setDate(msgs[2]);
						if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0] ) ) {
							msg.setIsReaded("1");
						} else {
							msg.setIsReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
						}
						msg.setNotificationType("0");
						msg.setType(type);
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
						session.saveOrUpdate("is_group=0 and from= " + froms[0] + " and to = " + tos[0] );
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid, tos[0]);
						Refreshchat(msgs[3], msgs[4], "私信");
						Refresh(msg, session);
					}
					else if(type.equals("chuo_Yi_Chuo")) {
					Session session = LitePal.where("  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid).findFirst(Session.class);
					if(session == null){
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
					session.setMessage_id(Util.userid );
					Msg msg = new Msg();
					msg.setBak1(msgs[3]);
					msg.setBak2(msgs[4]);
					msg.setToUser(tos[0]);
					msg.setFromUser(froms[0]);
					msg.setIsComing(0);
					msg.setContent(msgs[0]);
					msg.setDate(msgs[2]);
					if (com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0] ) ) {
							msg.setIsReaded("1");
					} else {
							msg.setIsReaded("0");
							session.setUserUnread(session.getUserUnread()+1);
					}
					msg.setNotificationType("0");
					msg.setType(type);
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
						session.saveOrUpdate("is_group=0 and from= " + froms[0] + " and to = " + tos[0] );
						if (flag_newMessage && flag_shake) {
							VibratorUtil.Vibrate(mContext, 1000);
						}
						tryPlayMsgSound(Util.userid, tos[0]);
						Refreshchat(msgs[3], msgs[4], "私信");
						if (!com.net.juyou.redirect.resolverA.openfire .util.Util.currentfrom .equals(froms[0])) {
							Intent intent = new Intent(mContext, Activity_ChuoYiChuo_01165.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("is_group", "0");
							intent.putExtra("hisname", msgs[3]);
							intent.putExtra("his_id", froms[0]);
							intent.putExtra("his_photo", msgs[4]);
							intent.putExtra("phrase",msgs[0]);
							intent.putExtra("group_name","");
							mContext.startActivity(intent);
						}else{
							Refresh(msg, session);
						}
					}
					/*阅后即焚和截屏通知的设置*/
					else if("chat".equals(str)){
						if("YueHouJiFen".equals(type)){
							chatSetSave(froms,tos,msgs,type);
							if (flag_newMessage && flag_shake) {
								VibratorUtil.Vibrate(mContext, 1000);
							}
					} else if("JiePingNotice".equals(type)){
							chatSetSave(froms,tos,msgs,type);
							if (flag_newMessage && flag_shake) {
								VibratorUtil.Vibrate(mContext, 1000);
							}
					}
				}
					// Outside the chain like its group twin, so it is tested for every parsed
					// record; a match broadcasts the first field as reward_num.
					if (type.equals("reward_anchor")) {// 打赏
						String[] tp1 = msgBody.split("卍");

						Intent intent = new Intent("reward_anchor");
						intent.putExtra("reward_num", tp1[0]);
						mContext.sendBroadcast(intent);

					}
			}
			}
}
	}
    /**
     * 方法外的闭锁
     */
	private ReentrantLock lock;

	 /**
	  * Holds one group packet for a worker thread. run() takes the shared lock and releases it in
	  * finally, so an exception while parsing one packet does not leave later packets blocked.
	  */
	 class messagepjgroup implements Runnable {

        MessageGroup messagegroup;
        public messagepjgroup(MessageGroup svrInfo) {
           this.messagegroup = svrInfo;
        }
        @Override
        public void run() {
            lock.lock();
            try {
				playmessagegroup(messagegroup);
            } finally {
                lock.unlock();
            }
        }
    }
	/**
	 * Private counterpart of messagepjgroup. Because both share one lock, private and group
	 * handling never overlap and the shared preference and flag fields are not overwritten
	 * mid-message; as the lock is non-fair, it does not promise arrival order.
	 */
	class messagepj implements Runnable {

		Message message;
		public messagepj(Message svrInfo) {
			this.message = svrInfo;
		}
		@Override
		public void run() {
			lock.lock();
			try {
				playmessage(message);
			} finally {
				lock.unlock();
			}
		}
	}
    /**
     * Applies a private setting toggle: msgs[0] "开" means on, msgs[1] names the setting, msgs[3]
     * and msgs[4] are the sender's nickname and avatar. The boolean goes to destroy_<me>_<sender>
     * or screen_<me>_<sender>, the first being what playmessage reads as flag_destroy. A notice
     * row is saved and the session gains one unread, starting at 1 when new.
     */
    private void chatSetSave(String[] froms,String[] tos,String[] msgs,String type){
        Msg msg = new Msg();
        Session session = LitePal.where("  is_group=0 and to= " + tos[0] + " and from= " + froms[0] + " and message_id=" + Util.userid).findFirst(Session.class);
        if (session == null) {
            session = new Session();
        session.setUserUnread(1);
        }else {
            session.setUserUnread(session.getUserUnread() + 1);
        }
        // Callers pass only these two setting names; notification type "1" marks
        // burn-after-reading notices and "2" screenshot notices.
        if("YueHouJiFen".equals(msgs[1])){
            if("开".equals(msgs[0])){
                msg.setContent(msgs[3] + "开启了“阅后即焚”");
                session.setContent("[阅后即焚]");
                sharedPreferences.edit().putBoolean("destroy_"+ Util.userid+"_"+froms[0],true).commit();
            }else{
                msg.setContent(msgs[3]+"关闭了“阅后即焚”");
                session.setContent("“"+msgs[3]+"”关闭了“阅后即焚”");
                sharedPreferences.edit().putBoolean("destroy_"+ Util.userid+"_"+froms[0],false).commit();
            }
            msg.setNotificationType("1");
            session.setNotificationType("1");
        }else if("JiePingNotice".equals(msgs[1])){
            if("开".equals(msgs[0])){
                msg.setContent(msgs[3]+"开启了“截屏通知”");
                session.setContent("“"+msgs[3]+"”开启了“截屏通知”");
                sharedPreferences.edit().putBoolean("screen_"+ Util.userid+"_"+froms[0],true).commit();
            }else{
                msg.setContent(msgs[3]+"关闭了“截屏通知”");
                session.setContent("“"+msgs[3]+"”关闭了“截屏通知”");
                sharedPreferences.edit().putBoolean("screen_"+ Util.userid+"_"+froms[0],false).commit();
            }
            msg.setNotificationType("2");
            session.setNotificationType("2");
        }
        msg.setBak1(msgs[3]);
        msg.setBak2(msgs[4]);
        msg.setFromUser(froms[0]);
        msg.setToUser(tos[0]);
        msg.setDate(msgs[2]);
        msg.setType(type);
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
        session.saveOrUpdate(" is_group=0 and from= " + froms[0] + " and to = " + tos[0] );
        // RefreshChatSet runs after both rows are stored, so listeners reading storage see the new
        // state.
        RefreshChatSet(msgs[1],msg,session);
    }
    /**
     * Group counterpart. Keys are prefixed group_ and end with the sender id, not the group id,
     * which is how playgroupmessage reads group_destroy_. MessageRegularCleaning writes that same
     * group_destroy_ key, with notification type "3".
     */
    private void groupChatSetSave(String[] froms,String[] tos,String[] msgs,String type){
        GroupMsg groupMsg = new GroupMsg();
        Session session = LitePal.where("is_group=1 and to= ? and message_id=?", tos[0], Util.userid).findFirst(Session.class);
        if(session == null){
            session = new Session();
        session.setUserUnread(1);
        }else {
            session.setUserUnread(session.getUserUnread() + 1);
        }
        if("YueHouJiFen".equals(msgs[1])){
            if("开".equals(msgs[0])){
                groupMsg.setGroupContent(msgs[3] + "开启了“阅后即焚”");
                session.setContent("[阅后即焚]");
                sharedPreferences.edit().putBoolean("group_destroy_"+ Util.userid+"_"+froms[0],true).commit();
            }else{
                groupMsg.setGroupContent(msgs[3]+"关闭了“阅后即焚”");
                session.setContent("“"+msgs[3]+"”关闭了“阅后即焚”");
                sharedPreferences.edit().putBoolean("group_destroy_"+ Util.userid+"_"+froms[0],false).commit();
            }
            groupMsg.setNotificationType("1");
            session.setNotificationType("1");
        }else if("JiePingNotice".equals(msgs[1])){
            if("开".equals(msgs[0])){
                groupMsg.setGroupContent(msgs[3]+"开启了“截屏通知”");
                session.setContent("“"+msgs[3]+"”开启了“截屏通知”");
                sharedPreferences.edit().putBoolean("group_screen_"+ Util.userid+"_"+froms[0],true).commit();
            }else{
                groupMsg.setGroupContent(msgs[3]+"关闭了“截屏通知”");
                session.setContent("“"+msgs[3]+"”关闭了“截屏通知”");
                sharedPreferences.edit().putBoolean("group_screen_"+ Util.userid+"_"+froms[0],false).commit();
            }
            groupMsg.setNotificationType("2");
            session.setNotificationType("2");
        }else if("MessageRegularCleaning".equals(msgs[1])){
            if("开".equals(msgs[0])){
                groupMsg.setGroupContent(msgs[3] + "开启了聊天消息定时清理");
                session.setContent("[定时清理]");
                sharedPreferences.edit().putBoolean("group_destroy_"+ Util.userid+"_"+froms[0],true).commit();
            }else{
                groupMsg.setGroupContent(msgs[3]+"关闭了了聊天消息定时清理");
                session.setContent("“"+msgs[3]+"”关闭了了聊天消息定时清理");
                sharedPreferences.edit().putBoolean("group_destroy_"+ Util.userid+"_"+froms[0],false).commit();
            }
            groupMsg.setNotificationType("3");
            session.setNotificationType("3");
        }
        groupMsg.setGroupId(tos[0]);
        groupMsg.setGroupfrom(froms[0]);
        groupMsg.setGroupUserId(Util.userid);
        groupMsg.setGroupDate(msgs[2]);
        groupMsg.setGrouptype(type);
        groupMsg.setIsBurning("0");
        groupMsg.setGroupNickname(msgs[3]);
        groupMsg.setGroupHeadpic(msgs[4]);
        groupMsg.save();
        session.setFrom(froms[0]);
        session.setTo(tos[0]);
        session.setNotReadCount("");
        session.setTime(msgs[2]);
        session.setIs_group("1");
        session.setMessage_id(Util.userid );
        // Unlike chatSetSave, the result is announced through the ordinary group Refresh rather
        // than a settings broadcast.
        session.saveOrUpdate("is_group=1 and to= ? and message_id=?", tos[0], Util.userid);
        Refresh(groupMsg,session);
    }
	/**
	 * Thread that opens gukevoice with the sender id as yid_guke and the raw body as msgbody;
	 * NEW_TASK lets it start from a non-Activity context and SINGLE_TOP reuses the screen when it
	 * is already on top.
	 */
	public class MyThreadyy1 extends Thread// 子线程
	{
		public String yid;
		public String msgbody;

		public MyThreadyy1(String yid, String msgbody) {
			this.yid = yid;
			this.msgbody = msgbody;
		}
		@Override
		public void run() {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(mContext.getApplicationContext(), gukevoice.class);

			Bundle bundle = new Bundle();
			bundle.putString("yid_guke", yid);
			LogDetect.send(LogDetect.DataType.specialType,"01160 主播id跳转到顾客页面 yid:",yid);
			bundle.putString("msgbody", msgbody);
			intent.putExtras(bundle);

			mContext.startActivity(intent);

		}
	}

	/**
	 * Mirror of MyThreadyy1 that opens zhubovoice, passing the sender id as yid_zhubo.
	 */
	public class MyThreadyy extends Thread// 子线程
	{
		public String yid;
		public String msgbody;

		public MyThreadyy(String yid, String msgbody) {
			this.yid = yid;
			this.msgbody = msgbody;
		}
		@Override
		public void run() {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(mContext.getApplicationContext(), zhubovoice.class);

			Bundle bundle = new Bundle();
			bundle.putString("yid_zhubo", yid);
			LogDetect.send(LogDetect.DataType.specialType,"01160 顾客id跳转到主播页面 yid:",yid);
			bundle.putString("msgbody", msgbody);
			intent.putExtras(bundle);

			mContext.startActivity(intent);

		}
	}
	/**
	 * Volume is the music stream's current level over its maximum, used for both channels; level 6
	 * of 15 gives 0.4. number is passed to SoundPool.play as the loop count, where 0 plays once.
	 */
	public void playSound(int sound, int number) {
		AudioManager am = (AudioManager) mContext
				.getSystemService(mContext.AUDIO_SERVICE);
		float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		float volumnRatio = volumnCurrent / audioMaxVolumn;

		soundPool.play(spMap.get(sound), volumnRatio, volumnRatio, 1, number, 1);// 播放

	}
	//播放消息音
	public void tryPlayMsgSound(String about,String tar_id){
		// Plays sound 5 through MusicUtil only when new-message alerts and sound are on and
		// mute_<about>_<tar_id> is false. The two switches come from the latest load in
		// playmessage or playgroupmessage, so this call must come after that load.
		sharedPreferences = mContext.getSharedPreferences("chatSet", Context.MODE_PRIVATE);
		flag_mute = sharedPreferences.getBoolean("mute_"+about+"_"+tar_id, false);
		if (flag_newMessage && flag_voice && !flag_mute) {
			LogDetect.send(LogDetect.DataType.specialType,"01168-声音部分","声音4");
			MusicUtil.init(mContext);
			MusicUtil.playSound(5, 0);
		}
	}

	/**
	 * Broadcasts "chatshow" with a name, photo and type; every caller in this class passes 私信 as
	 * the type.
	 */
	private void Refreshchat(String name,String photo,String type){// 聊天室刷新广播
		Intent intent2 = new Intent("chatshow");
		intent2.putExtra("name", name);
		intent2.putExtra("photo", photo);
		intent2.putExtra("type", type);
		mContext.sendBroadcast(intent2);
	}
	/**
	 * Before broadcasting, every stored GroupMsg from this sender takes this packet's avatar and
	 * nickname; if the sender is in Util.mFriendListnew, the friend-list name then overrides the
	 * nickname in storage and in the broadcast object. It then sends NEW_MSG_GROUP with the row
	 * under MSGGROUP, ACTION_ADDFRIEND, and "tongzhilan" with the session name and preview.
	 */
	private void Refresh(GroupMsg groupMsg,Session session){// 发送广播

		//群聊的刷新广播
		ContentValues cv = new ContentValues();
		cv.put("groupHeadpic", groupMsg.getGroupHeadpic());
		cv.put("groupNickname", groupMsg.getGroupNickname());
		LitePal.updateAll(GroupMsg.class, cv,"groupfrom= '" + groupMsg.getGroupfrom() + "'");

		// The scan stops at the first friend whose id equals the sender, so only one name is
		// applied.
		for (int i=0;i<com.net.juyou.redirect.resolverA.openfire.util.Util.mFriendListnew .size();i++){
			User user = com.net.juyou.redirect.resolverA.openfire.util.Util.mFriendListnew .get(i);
			if ((groupMsg.getGroupfrom() .equals (user .getId()))){
				groupMsg.setGroupNickname(user.getUserName());
				ContentValues cv1 = new ContentValues();
				cv1.put("groupNickname", user.getUserName());
				LitePal.updateAll(GroupMsg.class, cv1,"groupfrom= '" + groupMsg.getGroupfrom() + "'");
				break;
			}
		}
		Intent intent = new Intent(Const.NEW_MSG_GROUP);// msg_group
		Bundle bundle = new Bundle();
		bundle.putSerializable("MSGGROUP", groupMsg);
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);

		Intent intent11 = new Intent(Const.ACTION_ADDFRIEND);// 加好友的广播
		mContext.sendBroadcast(intent11);

		Intent intent2 = new Intent("tongzhilan");//用来刷新通知栏
		intent2.putExtra("name", session.getName());
		intent2.putExtra("content", session.getContent());
		mContext.sendBroadcast(intent2);

	}
	/**
	 * Same three broadcasts for private rows, with the Msg under MSG and no change to stored
	 * profiles.
	 */
	private void Refresh(Msg msg, Session session) {// 发送广播

		Intent intent = new Intent(Const.NEW_MSG_NOTICE);// msg_notice
		Bundle bundle = new Bundle();
		bundle.putSerializable("MSG", msg);
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);

		Intent intent11 = new Intent(Const.ACTION_ADDFRIEND);// 加好友的广播
		mContext.sendBroadcast(intent11);

		Intent intent2 = new Intent("tongzhilan");
		intent2.putExtra("name", session.getName());
		intent2.putExtra("content", session.getContent());
		mContext.sendBroadcast(intent2);
	}

	//设置刷新方法
	private void RefreshChatSet(String type,Msg msg, Session session){
		// Sends ACTION_MSG_OPER, NEW_MSG_NOTICE with the row, CHAT_SET carrying the setting name,
		// and the notification refresh, in that order.
		Intent intent0 = new Intent(Const.ACTION_MSG_OPER);
		mContext.sendBroadcast(intent0);

		Intent intent = new Intent(Const.NEW_MSG_NOTICE);// msg_notice
		Bundle bundle = new Bundle();
		bundle.putSerializable("MSG", msg);
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);

		Bundle bundle1 = new Bundle();
		Intent intent11 = new Intent(Const.CHAT_SET);
		bundle1.putSerializable("ChatSet",type);
		intent11.putExtras(bundle1);
		mContext.sendBroadcast(intent11);

		Intent intent21 = new Intent("tongzhilan");
		intent21.putExtra("name", session.getName());
		intent21.putExtra("content", session.getContent());
		mContext.sendBroadcast(intent21);
	}
	/**
	 * Compares canonical paths, so ".." and symbolic links are resolved first. With base /sdcard,
	 * /sdcard/a.png passes, /sdcard/../etc/x resolves to /etc/x and fails, and base itself fails
	 * because of the trailing separator. An IOException during resolution also returns false, and
	 * the caller then skips the write.
	 */
	private static boolean isInsideFolder(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Clears the "activity" preference file, finishes every activity the application tracks, then
	 * starts login with ExitSys "exit"; CLEAR_TASK together with NEW_TASK starts the login screen
	 * in a fresh task, so back navigation cannot return to the old screens.
	 */
	private void exitSystem() // 退出系统
	{
		SharedPreferences share = mContext.getSharedPreferences("activity",Context.MODE_PRIVATE);
		share.edit().clear().apply();

		Intent intent = new Intent(mContext, a_ActivityLogin_196.class);
		intent.putExtra("ExitSys", "exit");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		YhApplication app = (YhApplication) mContext.getApplicationContext();
		List<Activity> activities = app.getActivityList();
		for (Activity activity : activities) {
			activity.finish();
		}
		mContext.startActivity(intent);
	}

}
