/*
 * Receives group chat packets from Smack, turns each one into a stored chat record, and alerts the
 * user. processMessage unwraps the JSON body into a MessageGroup and passes it to
 * playgroupmessage. If the sender is the current user, playgroupmessage queues a background job.
 * Otherwise it loads the per-user "chatSet" preferences into the flag fields. It then either
 * handles a group system notice or splits the body on the 卍 separator and branches on the message
 * type. Each branch writes a GroupMsg row and upserts the group's Session row through LitePal,
 * then vibrates, plays a sound and broadcasts intents to the UI. groupChatSetSave and
 * tryPlayMsgSound read the sharedPreferences and flag fields that playgroupmessage fills, so they
 * only see correct values when called from within it.
 */
package com.net.juyou.redirect.resolverA.im.smack;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;

import com.birbit.android.jobqueue.JobManager;
import com.net.juyou.classroot.core.YhApplication;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.im.util.LoginHelper;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.MessageGroup;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa1.smack.Base64;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.util.FileInOut;
import com.net.juyou.redirect.resolverA.openfire.infocenter.listener.groupnoticetype;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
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

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/**
 * 群聊消息监听，解析收到的群消息并保存、通知界面
 */
public class MultiChatMessageListener implements MessageListener {
	
	
	/**
	 * Set from the application instance at the start of every processMessage. It is the only
	 * assignment, so playgroupmessage called on its own before any packet has arrived has no
	 * context to use.
	 */
	Context mContext;
    SoundPool sp;
    HashMap<Integer,Integer> spMap;
	
	/**
	 * Fetched lazily from the application the first time one of the user's own messages comes
	 * back, then reused.
	 */
	private JobManager jobManager;

	/**
	 * Reloaded from the "chatSet" preferences for every message from another user, each defaulting
	 * to true. flag_voice is forced to false when the group is muted, and tryPlayMsgSound reads
	 * flag_newMessage and flag_voice afterwards.
	 */
	private boolean flag_newMessage;
	private boolean flag_voice;
	private boolean flag_shake;
	private boolean flag_poke;

	/**
	 * Points at the "chatSet" preferences file. It is reassigned in playgroupmessage and
	 * tryPlayMsgSound, and groupChatSetSave writes through it without loading it first.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Field initializers run when the listener is constructed, so LoginHelper.getUser() must
	 * already return a logged-in user at that point.
	 */
	private String mMeNickName = LoginHelper.getUser().getNickname();
	private String mMeUserName = LoginHelper.getUser().getUsername();
	private static final String PATTERN = "[a-zA-Z0-9_]+@";// 提取字符中@前面的字符
	/**
	 * Per-user, per-group mute state, refreshed by tryPlayMsgSound under the key
	 * "mute_<user>_<group>".
	 */
	private Boolean flag_mute = false;
	private groupnoticetype gnt = new groupnoticetype(mContext);
	
	@Override
	public void processMessage(Message message) {
		
		// Refreshed on every packet so that every later helper has a context even though the
		// listener holds no constructor argument.
		mContext = YhApplication.getmInstance();

        Logger.e(message.toString());
    	
        String from = message.getFrom();
		String to = message.getTo();
		Pattern.compile(PATTERN).matcher(to);
		String[] fromUsers = from.split("/");
		String[] groupname = fromUsers[0].split("@");
		String s = fromUsers[1];
		
		
		try {
			new JSONObject(message.getBody());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The group is set to the bare group JID and the type to groupchat. The grouptype is fixed
		// to "noticeT", so playgroupmessage skips its system-notice switch and goes straight to
		// the body-type chain.
		MessageGroup messageGroup = new MessageGroup();
		messageGroup.setgroup(groupname[0] + "@" + groupname[1]);
		messageGroup.setTo(to.split("/")[0]);
		messageGroup.setType(com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.Message.Type.groupchat);
		messageGroup.setGrouptype("noticeT");
		
		try {
			org.json.JSONObject json = new org.json.JSONObject(message
					.getBody());
			messageGroup.setFrom(json.getString("multiChatSendUser") + "@"
					+ groupname[1]);
			messageGroup.setBody(json.getString("messageContent"));
		} catch (org.json.JSONException e) {
			e.printStackTrace();
			return;
		}
		playgroupmessage(messageGroup);
	}

	/**
	 * Routes one group message. The sender is split on "@" so that froms[0] is the sender id. The
	 * user's own echoes go to MySuccessMessageJob and nothing else happens here. For anyone else,
	 * a null grouptype only handles the two group-setting types and otherwise falls through. Any
	 * grouptype other than "noticeT" goes through the system-notice switch and returns. "noticeT"
	 * goes to the 卍-separated body chain, where the first matching branch stores the message.
	 */
	@SuppressLint("CommitPrefEdits")
	public void playgroupmessage(MessageGroup messagegroup) {

		String chatType = messagegroup.getType().name();
		String msgBody = messagegroup.getBody();

		String from = messagegroup.getFrom();
		String[] froms = from.split("@");

		// Compares the sender id with the logged-in user id. A match means the server is echoing a
		// message this client sent.
		if (Util.userid.equals(froms[0])) {
			if (jobManager == null) {
				jobManager = YhApplication.getmInstance().getJobManager();
			}

			// Runs off the listener thread through the job queue; the job receives the whole
			// MessageGroup.
			this.jobManager.addJobInBackground(new MySuccessMessageJob(
					messagegroup));

		} else {

			String[] groupid = messagegroup.getgroup().split("@");

			sharedPreferences = mContext
					.getSharedPreferences("chatSet", Context.MODE_PRIVATE);
			// Keys are suffixed with the user id, so with user "1001" this reads
			// "flag_newMessage_1001" and "flag_voice_1001". Each user on the device keeps their
			// own settings.
			flag_newMessage = sharedPreferences.getBoolean("flag_newMessage_"
					+ Util.userid, true);
			flag_voice = sharedPreferences.getBoolean("flag_voice_" + Util.userid,
					true);

			// The per-group mute key combines user and group, for example "group_mute_1001_g1". A
			// muted group keeps vibration but silences the sound through flag_voice.
			boolean group_mute = sharedPreferences.getBoolean("group_mute_"
					+ Util.userid + "_" + groupid[0], false);
			if (group_mute) {
				flag_voice = false;
			}

			flag_shake = sharedPreferences.getBoolean("flag_shake_" + Util.userid,
					true);
			flag_poke = sharedPreferences.getBoolean("flag_poke_" + Util.userid,
					true);

			String to, tos[];

			// Picks the chat id: the group JID unless it equals "noticeT", then the To address,
			// then the placeholder "000". On the processMessage path the group is always set, so
			// tos[0] is the group name, for example "g1".
			if (messagegroup.getgroup() != null
					&& !"noticeT".equals(messagegroup.getgroup())) {
				to = messagegroup.getgroup();
				tos = to.split("@");
			} else if(messagegroup.getTo()!= null){
				to = messagegroup.getTo();
				tos = to.split("@");

			}else{
				// Two placeholder entries keep tos[0] and tos[1] valid for the branches below,
				// which index them without checks.
				tos = new String[2];
				tos[0] = "000";
				tos[1] = "000";
			}

			String grouptype = messagegroup.getGrouptype();

			if (grouptype == null) {

				// With no grouptype, the body must have at least two 卍 fields, and msgs[1] selects
				// the kind. Only the two setting-toggle kinds are handled here; anything else
				// continues to the body chain below.
				String[] msgs;
				msgs = messagegroup.getBody().split("卍");
				if ("YueHouJiFen".equals(msgs[1])
						|| "JiePingNotice".equals(msgs[1])) {
					// Stores the toggle and updates the preference, then returns so the body chain
					// does not store the same message a second time.
					groupChatSetSave(froms, tos, msgs, msgs[1]);
					if (flag_newMessage && flag_shake) {
						VibratorUtil.Vibrate(mContext, 1000);
					}
					return;
				}

			} else if (!"noticeT".equals(grouptype)) {

				// System-notice tier: the notice kind comes from grouptype rather than the body,
				// and bossuser names the operator.
				String bossuser = messagegroup.getBossuser();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				// The timestamp comes from the device clock, because these notices carry no time
				// field in the body.
				String time = sdf.format(new Date()); // 获取消息的时间
				// Each group has at most one Session per logged-in user, matched on is_group=1, to
				// = group id and message_id = user id. A missing one is created with empty name
				// and head picture.
				Session session = LitePal
						.where("is_group=1 and to= ? and message_id=?",
								groupid[0], Util.userid)
						.findFirst(Session.class);

				GroupMsg msg = MessageUtil.getGroupChatInfoFrom(
						"3", grouptype, "0", "0",
						groupid[0], groupid[0],
						bossuser, null, time,
						messagegroup.getBody(), Util.userid);
				if (session == null) {
					session = new Session();
					session.setName("");
					session.setHeadpic("");
				}
				session.setIs_group("1");
				session.setMessage_id(Util.userid);
				session.setType(grouptype);
				session.setNotificationType("3");
				session.setFrom(groupid[0]);// 群信息没有from，用群id
				session.setTo(groupid[0]);
				session.setNotReadCount("");
				session.setTime(time); // 获取消息的时间
				// When the open chat is this group, the notice is marked read and the unread count
				// is reset to 0; otherwise the count goes up by one.
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
					msg.setGroupisReaded("1");
					session.setUserUnread(0);
				} else {
					session.setUserUnread(session.getUserUnread() + 1);
				}

				String msgnotice = messagegroup.getBody();
				// The operator's name is wrapped in curly quotes for the notice text. For example,
				// bossuser "u1" with kind addmember and body "u2" gives “u1”邀请了“u2”加入了群聊.
				String operatorr = "“" + bossuser + "”";
				switch (grouptype) {
				case "newgroup":// 创建了群聊
					String newgroup = operatorr + "创建了群聊";
					msg.setGroupContent(newgroup);
					session.setContent(newgroup);
					break;
				case "gogroup":// 成为新群主
					String qunzhu = "“" + msgnotice + "”" + "已成为新群主";
					msg.setGroupContent(qunzhu);
					session.setContent(qunzhu);
					// "group_member_<user>_<group>" is set to "1" on gogroup and setnotice and
					// removed on movemember, so other screens can read the user's role in the
					// group.
					sharedPreferences.edit()
							.putString(
									"group_member_" + Util.userid + "_"
											+ groupid[0], "1").commit();
					break;
				case "delgroup":// 群解散了
					String jiesan = "本群已经解散了";
					msg.setGroupContent(jiesan);
					session.setContent(jiesan);
					break;
				case "addmember":// 被添加入群
					String add = operatorr + "邀请了“" + msgnotice + "”加入了群聊";
					msg.setGroupContent(add);
					session.setContent(add);
					break;
				case "movemember":// 被移除群聊
					String del = "“" + bossuser + "”" + " 将你移出了群聊";
					msg.setGroupContent(del);
					session.setContent(del);
					sharedPreferences.edit()
							.remove(
									"group_member_" + Util.userid + "_"
											+ groupid[0]).commit();
					break;
				case "quitgroup":// 退出了群聊
					String tuichu = "“" + msgnotice + "”" + "退出了聊天";
					msg.setGroupContent(tuichu);
					session.setContent(tuichu);
					break;
				case "modifygroupname":// 修改群名
					String gaiming = operatorr + "修改群名为" + msgnotice;
					msg.setGroupContent(gaiming);
					session.setContent(gaiming);
					break;
				case "modifynoticepic":// 修改群公告
					String gonggao = operatorr + "修改了群公告";
					msg.setGroupContent(gonggao);
					session.setContent(gonggao);
					break;
				case "setnotice":// 成为管理员
					String guanliyuan = "“" + msgnotice + "”" + "已成为管理员";
					msg.setGroupContent(guanliyuan);
					session.setContent(guanliyuan);
					sharedPreferences.edit()
							.putString(
									"group_member_" + Util.userid + "_"
											+ groupid[0], "1").commit();
					break;
				// Only the text before the first 卍 is shown. The group_banned_notice key for this
				// group is reset to false, the same key the bannedNotice branch sets.
				case "setforbidden":
					String[] qxjy = messagegroup.getBody().split("卍"); // 取消禁言/添加禁言
					msg.setGroupContent(qxjy[0]);
					session.setContent(qxjy[0]);
					sharedPreferences.edit()
							.putBoolean(
									"group_banned_notice_" + Util.userid
											+ "_" + tos[0], false).commit();
					break;

				// Unknown notice kinds need at least two 卍 fields in the body. The two setting
				// toggles are stored by groupChatSetSave and return before the save below. Any
				// other kind is shown with the raw body as its text.
				default:
					String[] msgs1;
					msgs1 = messagegroup.getBody().split("卍");

                    if ("YueHouJiFen".equals(msgs1[1])
                            || "JiePingNotice".equals(msgs1[1])) {
                        groupChatSetSave(froms, tos, msgs1, msgs1[1]);

                        if (flag_newMessage && flag_shake) {
                            VibratorUtil.Vibrate(mContext, 1000);
                        }
                        return;

					}else{
                        msg.setGroupContent(msgnotice);
                        session.setContent(msgnotice);
                        break;
                    }
					
				}

				// The message row is inserted first. The session is then upserted with the same
				// where clause used to look it up, which keeps one row per group and user.
				msg.save();

				session.saveOrUpdate("is_group='1' and to = ? and message_id=?",
						groupid[0], Util.userid);

				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				tryPlayMsgSound(Util.userid, groupid[0]);

				Refresh(msg, session);
				// Returning here keeps a system notice out of the body-type chain below.
				return;
			}

			String[] msgs;

			// Body layout for most kinds: [0] content, [1] type, [2] timestamp, [3] sender
			// nickname, [4] sender head picture. For example, "hi卍chat_text卍T卍nick卍pic" gives
			// msgtype "chat_text". A body without a second field throws on msgs[1].
			msgs = msgBody.split("卍");
			String msgtype = msgs[1];

			// Burn-after-reading state is keyed by user and by froms[0]. groupChatSetSave writes
			// the same key, so later messages in the branches below are masked as "[阅后即焚]".
			boolean flag_destroy = sharedPreferences.getBoolean(
					"group_destroy_" + Util.userid + "_" + froms[0],
					false);

			// Branches are tested in order and the first match wins. Several use contains on the
			// whole body, so a body holding one of these words in any field is routed by that word
			// before the msgtype tests further down.
			if (msgBody.contains("bannedNotice")) { // 全体禁言开关通知
				Session session = LitePal.where(
						"is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid).findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setName("");
					session.setHeadpic("");
				}

				session.setNotificationType("0");
				session.setFrom(froms[0]);// 取的是发送者身份
				session.setTo(tos[0]);
				session.setNotReadCount("");
				session.setTime(msgs[2]);
				session.setIs_group("1");
				session.setMessage_id(Util.userid);
				session.setType(msgtype);

				String[] body = msgBody.split("卍");

				// Builds the row through MessageUtil with notification type "3". body[0] holds the
				// switch value, and body[2] the timestamp.
				GroupMsg groupMsg = MessageUtil.getGroupChatInfoFrom(
						"3",
						"bannedNotice",
						"0", "0",
						tos[0], froms[0], msgs[3], msgs[4],
						body[2], body[0],
						Util.userid);
				// The message counts as read only when the open chat id equals the sender id;
				// otherwise the group's unread count goes up.
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
					groupMsg.setGroupisReaded("1");
				} else {
					session.setUserUnread(session.getUserUnread() + 1);
				}
				boolean bool;
				String content;
				// Only the exact value "开" turns group-wide muting on; any other value turns it
				// off.
				if ("开".equals(body[0])) {
					bool = true;
					content = "群组开启了全体禁言";
				} else {
					bool = false;
					content = "群组关闭了全体禁言";
				}
				session.setContent(content);
				groupMsg.setGroupContent(content);
				// Saves the result under "group_banned_notice_<user>_<group>" so the chat screen
				// can block input. setforbidden resets the same key.
				sharedPreferences.edit()
						.putBoolean(
								"group_banned_notice_" + Util.userid + "_"
										+ tos[0], bool).commit();
				groupMsg.save();
				session.saveOrUpdate("is_group='1' and to = ? and message_id=?",
						tos[0], Util.userid);

				// Sends a "chatshow" broadcast with the sender nickname and head picture and the
				// fixed type "私信".
				Refreshchat(msgs[3], msgs[4], "私信");
				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				tryPlayMsgSound(Util.userid, tos[0]);
				Refresh(groupMsg, session);

			}else if (msgBody.contains("ming_Pian")) {
				Session session = LitePal.where(
						"is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid).findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setName("");
					session.setHeadpic("");
				}
				session.setNotificationType("0");
				session.setFrom(froms[0]);// 取的是发送者身份
				session.setTo(tos[0]);
				session.setNotReadCount("");
				session.setTime(msgs[2]);
				session.setIs_group("1");
				session.setMessage_id(Util.userid);
				session.setType(msgtype);

				String[] body = msgBody.split("卍");
				GroupMsg groupMsg = new GroupMsg();
				groupMsg.setGroupId(tos[0]);
				groupMsg.setGroupUserId(Util.userid);
				groupMsg.setGroupNickname(msgs[3]);
				groupMsg.setGroupHeadpic(msgs[4]);
				// Rewrites groupHeadpic on every stored row from this sender, so older messages
				// show the head picture that came with the newest one.
				ContentValues cv = new ContentValues();
				cv.put("groupHeadpic", msgs[4]);
				LitePal.updateAll(GroupMsg.class, cv, "groupfrom= ?", froms[0]);

				groupMsg.setGroupDate(body[2]);
				groupMsg.setGrouptype("ming_Pian");
				groupMsg.setGroupContent(body[0]);
				groupMsg.setMingPianHeaderPic(body[5]);
				groupMsg.setMingPianName(body[6]);
				groupMsg.setGroupisComing("0");
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
					groupMsg.setGroupisReaded("1");
				} else {
					session.setUserUnread(session.getUserUnread() + 1);
				}
				// With burn-after-reading on, the row is flagged "1" and the session preview hides
				// the content.
				if (flag_destroy) {
					groupMsg.setIsBurning("1");
					session.setContent("[阅后即焚]");
				} else {
					groupMsg.setIsBurning("0");
					session.setContent("[名片]");
				}
				groupMsg.save();
				session.saveOrUpdate("is_group='1' and to = ? and message_id=?",
						tos[0], Util.userid);

				Refreshchat(msgs[3], msgs[4], "私信");
				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				tryPlayMsgSound(Util.userid, tos[0]);
				Refresh(groupMsg, session);

			} else if (msgBody.contains("chat_text")) {
				Session session = LitePal.where(
						"is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid).findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setName("");
					session.setHeadpic("");
				}

				String[] idstrs;
				GroupMsg groupMsg = new GroupMsg();
				if (msgBody.contains("卍卍")) { // 被@
					idstrs = msgBody.split("卍卍");
					idstrs[1] = idstrs[1];
					msgs = idstrs[1].split("卍");
					String[] ids = idstrs[0].split("卍");
					// msgtype is reread because msgs now holds the fields after the mention list.
					msgtype = msgs[1];

					// Sets the mention marker on both the session and the row only when the
					// current user's id is in the list.
					if (Arrays.asList(ids).contains(Util.userid)) {
						session.setIsAit("1");
						groupMsg.setIsAit("1");
					}
				}
				session.setNotificationType("0");
				session.setFrom(froms[0]);// 取的是发送者身份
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
				LitePal.updateAll(GroupMsg.class, cv, "groupfrom= ?", froms[0]);

				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
					groupMsg.setGroupisReaded("1");

				} else {
					groupMsg.setGroupisReaded("0");
					session.setUserUnread(session.getUserUnread() + 1);
				}
				if (flag_destroy) {
					groupMsg.setIsBurning("1");
					session.setContent("[阅后即焚]");
				} else {
					groupMsg.setIsBurning("0");
					session.setContent(msgs[0]);
				}
				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				groupMsg.save();
				session.setMessage_id(Util.userid);
				tryPlayMsgSound(Util.userid, tos[0]);
				session.setType(msgtype);
				// The session preview keeps only the text before the first "@!@@". For example,
				// "hi@!@@x" is shown as "hi".
				if (msgs[0].contains("@!@@")) {
					msgs[0] = msgs[0].split("@!@@")[0];
				}
				session.setContent(msgs[0]);
				session.saveOrUpdate("is_group='1' and to = ? and message_id=?",
						tos[0], Util.userid);

				Refresh(groupMsg, session);

			} else if (msgtype.equals("msg_sxpay_text")) {
				Session session = LitePal
						.where("is_group='1' and to= ? and message_id=?",
								tos[0], Util.userid).findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setName("");
					session.setHeadpic("");
				}

				session.setNotificationType("0");
				session.setFrom(froms[0]);// 取的是发送者身份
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
				LitePal.updateAll(GroupMsg.class, cv, "groupfrom= ?", froms[0]);

				groupMsg.setGroupDate(msgs[2]);
				groupMsg.setNotificationType("0");
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
					groupMsg.setGroupisReaded("1");
				} else {
					groupMsg.setGroupisReaded("0");
					session.setUserUnread(session.getUserUnread() + 1);
				}
				if (flag_destroy) {
					groupMsg.setIsBurning("1");
					session.setContent("[阅后即焚]");
				} else {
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
				session.saveOrUpdate("is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid);

				Refreshchat(msgs[3], msgs[4], "私信");

				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}

				Refresh(groupMsg, session);

			} else if (msgtype.equals("msg_type_doutu")) {
				Session session = LitePal
						.where("is_group=1 and to= ? and message_id=?",
								tos[0], Util.userid).findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setName("");
					session.setHeadpic("");
				}
				session.setNotificationType("0");
				session.setFrom(froms[0]);// 取的是发送者身份
				session.setTo(tos[0]);
				session.setNotReadCount("");
				session.setTime(msgs[2]);
				session.setIs_group("1");
				session.setMessage_id(Util.userid);
				GroupMsg groupMsg = MessageUtil.getGroupChatInfoFrom(
						"0",// 自己定义0是正常聊天，不然为系统消息
						"msg_type_doutu",
						"0", "0",
						tos[0], froms[0], msgs[3], msgs[4], msgs[2],
						msgs[0], Util.userid);
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
					groupMsg.setGroupisReaded("1");
				} else {
					groupMsg.setGroupisReaded("0");
					session.setUserUnread(session.getUserUnread() + 1);
				}
				if (flag_destroy) {
					groupMsg.setIsBurning("1");
					session.setContent("[阅后即焚]");
				} else {
					groupMsg.setIsBurning("0");
					session.setContent("[动态图片]");
				}
				groupMsg.save();

				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				tryPlayMsgSound(Util.userid, tos[0]);
				session.setType("msg_type_doutu");
				session.saveOrUpdate("is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid);

				Refreshchat(msgs[3], msgs[4], "私信");
				Refresh(groupMsg, session);

			} else if (msgtype.equals("msg_type_imgUrl")) {
				String imgPath = Environment
						.getExternalStorageDirectory() + "/" + msgs[3];
				File imgFile = new File(imgPath);
				// A name that resolves outside external storage, such as "../x", stops the branch
				// before any file or row is written.
				if (!isWithin(Environment.getExternalStorageDirectory(), imgFile)) {
					return;
				}
				FileInOut.writeFile(Base64.decode(msgs[0]), imgFile);
				Session session = LitePal
						.where("is_group=1 and to= ? and message_id=?",
								tos[0], Util.userid).findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setName("");
					session.setHeadpic("");
				}
				session.setNotificationType("0");
				session.setFrom(froms[0]);// 取的是发送者身份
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
				LitePal.updateAll(GroupMsg.class, cv, "groupfrom= ?", froms[0]);

				// The row stores the local file path, not the image data.
				groupMsg.setGroupContent(imgPath);
				groupMsg.setGroupDate(msgs[2]);
				groupMsg.setNotificationType("0");
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
					groupMsg.setGroupisReaded("1");
				} else {
					groupMsg.setGroupisReaded("0");
					session.setUserUnread(session.getUserUnread() + 1);
				}
				if (flag_destroy) {
					groupMsg.setIsBurning("1");
					session.setContent("[阅后即焚]");
				} else {
					groupMsg.setIsBurning("0");
					session.setContent("[图片]");
				}
				groupMsg.save();

				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				tryPlayMsgSound(Util.userid, tos[0]);

				session.setType("chat_text");

				session.saveOrUpdate("is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid);
				Refreshchat(msgs[4], msgs[5], "私信");
				Refresh(groupMsg, session);
			} else if (msgtype.equals("msg_type_location")) {
				Session session = LitePal
						.where("is_group=1 and to= ? and message_id=?",
								tos[0], Util.userid).findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setName("");
					session.setHeadpic("");
				}
				
				session.setNotificationType("0");
				session.setFrom(froms[0]);// 取的是发送者身份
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
				LitePal.updateAll(GroupMsg.class, cv, "groupfrom= ?", froms[0]);

				groupMsg.setGroupContent(msgs[0]);
				groupMsg.setGroupDate(msgs[2]);
				groupMsg.setNotificationType("0");
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
					groupMsg.setGroupisReaded("1");
				} else {
					groupMsg.setGroupisReaded("0");
					session.setUserUnread(session.getUserUnread() + 1);
				}
				if (flag_destroy) {
					groupMsg.setIsBurning("1");
					session.setContent("[阅后即焚]");
				} else {
					groupMsg.setIsBurning("0");
					session.setContent("[位置]");
				}

				groupMsg.save();

				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				
				tryPlayMsgSound(Util.userid, tos[0]);
				session.setType("chat_text");

				session.saveOrUpdate("is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid);
				Refreshchat(msgs[3], msgs[4], "私信");
				Refresh(groupMsg, session);
			} else if (msgtype.equals("msg_type_voice")) {
				File voiceFile = new File(Environment.getExternalStorageDirectory()
						+ "/" + msgs[3].split(":")[0]);
				if (!isWithin(Environment.getExternalStorageDirectory(), voiceFile)) {
					return;
				}
				FileInOut.writeFile(Base64.decode(msgs[0]), voiceFile);
				Session session = LitePal
						.where("is_group=1 and to= ? and message_id=?",
								tos[0], Util.userid).findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setName("");
					session.setHeadpic("");
				}
				session.setNotificationType("0");
				session.setFrom(froms[0]);// 取的是发送者身份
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
				LitePal.updateAll(GroupMsg.class, cv, "groupfrom= ?", froms[0]);

				groupMsg.setGroupContent(Environment
						.getExternalStorageDirectory()
						+ "/" + msgs[3]);
				groupMsg.setGroupDate(msgs[2]);
				groupMsg.setNotificationType("0");
				// A new voice row starts as not played.
				groupMsg.setIsPlayed("0");

				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
					groupMsg.setGroupisReaded("1");
				} else {
					groupMsg.setGroupisReaded("0");
					session.setUserUnread(session.getUserUnread() + 1);
				}
				if (flag_destroy) {
					groupMsg.setIsBurning("1");
					session.setContent("[阅后即焚]");
				} else {
					groupMsg.setIsBurning("0");
					session.setContent("[语音]");
				}
				groupMsg.save();

				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				tryPlayMsgSound(Util.userid, tos[0]);

				session.setType("msg_type_voice");

				session.saveOrUpdate("is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid);
				Refreshchat(msgs[4], msgs[5], "私信");
				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				Refresh(groupMsg, session);
			} else if (msgtype.equals("msg_type_video")) {
				String videoPath = Environment
						.getExternalStorageDirectory() + "/"
						+ "hengzhong/" + msgs[3];
				File videoDir = new File(Environment.getExternalStorageDirectory(), "hengzhong");
				File videoFile = new File(videoPath);
				if (!isWithin(videoDir, videoFile)) {
					return;
				}
				FileInOut.writeFile(Base64.decode(msgs[0]), videoFile);

				// The thumbnail name is the text before the first dot plus ".png". For example,
				// "clip.mp4" gives "hengzhong/clip.png", and "a.b.mp4" gives "hengzhong/a.png".
				String[] name = msgs[3].split("\\.");
				String imgPath = Environment
						.getExternalStorageDirectory() + "/"
						+ "hengzhong/" + name[0] + ".png";
				File videoImgFile = new File(imgPath);
				if (!isWithin(videoDir, videoImgFile)) {
					return;
				}
				// msgs[6] carries the Base64 thumbnail, so video bodies need at least seven
				// fields.
				FileInOut.writeFile(Base64.decode(msgs[6]), videoImgFile);

				Session session = LitePal
						.where("is_group=1 and to= ? and message_id=?",
								tos[0], Util.userid).findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setName("");
					session.setHeadpic("");
				}
				session.setNotificationType("0");
				session.setFrom(froms[0]);// 取的是发送者身份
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
				LitePal.updateAll(GroupMsg.class, cv, "groupfrom= ?", froms[0]);

				groupMsg.setGroupContent(videoPath);
				groupMsg.setVideoPicPath(imgPath);
				groupMsg.setGroupDate(msgs[2]);
				groupMsg.setNotificationType("0");
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
					groupMsg.setGroupisReaded("1");
				} else {
					groupMsg.setGroupisReaded("0");
					session.setUserUnread(session.getUserUnread() + 1);
				}
				if (flag_destroy) {
					groupMsg.setIsBurning("1");
					session.setContent("[阅后即焚]");
				} else {

					groupMsg.setIsBurning("0");
					session.setContent("[视频]");
				}
				groupMsg.save();

				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				tryPlayMsgSound(Util.userid, tos[0]);

				session.setType(msgtype);

				session.saveOrUpdate("is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid);
				Refreshchat(msgs[4], msgs[5], "私信");
				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				Refresh(groupMsg, session);
			} else if (msgtype.equals("msg_type_dazhaohu")) {
				Session session = LitePal
						.where("is_group=1 and to= ? and message_id=?",
								tos[0], Util.userid).findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setName("");
					session.setHeadpic("");
				}
				session.setNotificationType("0");
				session.setFrom(froms[0]);// 取的是发送者身份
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
				LitePal.updateAll(GroupMsg.class, cv, "groupfrom= ?", froms[0]);

				groupMsg.setGroupContent(msgs[0]);
				groupMsg.setGroupDate(msgs[2]);
				groupMsg.setNotificationType("0");
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
					groupMsg.setGroupisReaded("1");
				} else {
					groupMsg.setGroupisReaded("0");
					session.setUserUnread(session.getUserUnread() + 1);
				}
				if (flag_destroy) {
					groupMsg.setIsBurning("1");
					session.setContent("[阅后即焚]");
				} else {
					groupMsg.setIsBurning("0");
					session.setContent("[视频请求]");
				}

				groupMsg.save();

				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				tryPlayMsgSound(Util.userid, tos[0]);
				session.setType("msg_type_dazhaohu");

				session.saveOrUpdate("is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid);
				Refreshchat(msgs[3], msgs[4], "私信");
				Refresh(groupMsg, session);

			} else if (msgtype.equals("chuo_Yi_Chuo")) {
				Session session = LitePal
						.where("is_group=1 and to= ? and message_id=?",
								tos[0], Util.userid).findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setName("");
					session.setHeadpic("");
				}
				session.setNotificationType("0");
				session.setFrom(froms[0]);// 取的是发送者身份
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
				LitePal.updateAll(GroupMsg.class, cv, "groupfrom= ?", froms[0]);

				groupMsg.setGroupContent(msgs[0]);
				groupMsg.setGroupDate(msgs[2]);
				groupMsg.setNotificationType("0");
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
					groupMsg.setGroupisReaded("1");
				} else {
					groupMsg.setGroupisReaded("0");
					session.setUserUnread(session.getUserUnread() + 1);
				}
				if (flag_destroy) {
					groupMsg.setIsBurning("1");
					session.setContent("[阅后即焚]");
				} else {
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

				session.saveOrUpdate("is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid);
				Refreshchat(msgs[3], msgs[4], "私信");
				mContext.sendBroadcast(new Intent(
						Const.ACTION_MSG_OPER));

				if (!com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(tos[0])) {
					Intent intent = new Intent(mContext,
							Activity_ChuoYiChuo_01165.class);
					// The screen is started from an application context, which Android only allows
					// for a new task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("is_group", "1");
					intent.putExtra("hisname", msgs[3]);
					intent.putExtra("his_id", tos[0]);
					intent
							.putExtra("his_photo",
									msgs[4]);
					intent.putExtra("phrase", msgs[0]);
					intent.putExtra("group_name", msgs[3]);
					mContext.startActivity(intent);
				} else {
					Refresh(groupMsg, session);
				}
			} else if (msgBody.contains("grabPacket")) { // 领取红包的动作 和红包有关
				if (Util.userid.equals(msgs[9])) {
					Session session = LitePal.where(
							"is_group=1 and to= ? and message_id=?",
							tos[0], Util.userid).findFirst(Session.class);
					if (session == null) {
						session = new Session();
						session.setName("");
						session.setHeadpic("");
					}
					session.setNotificationType("0");
					session.setFrom(froms[0]);// 取的是发送者身份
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
							"groupfrom= ?", froms[0]);

					groupMsg.setGroupDate(msgs[2]);
					groupMsg.setNotificationType("4");
					if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
						groupMsg.setGroupisReaded("1");
					} else {
						groupMsg.setGroupisReaded("0");
						session.setUserUnread(session.getUserUnread() + 1);
					}
					// For example, msgs[5] "u1" and msgs[8] "u2" give "u1领取了u2的红包". When msgs[6]
					// is "2", the text that the packet is used up is appended.
					String content = msgs[5] + "领取了" + msgs[8]
							+ "的红包";
					if ("2".equals(msgs[6])) {
						content += "," + msgs[8]
								+ "的红包已被领完";
					}
					groupMsg.setGroupContent(content);
					if (flag_destroy) {
						groupMsg.setIsBurning("1");
						session.setContent("[阅后即焚]");
					} else {
						groupMsg.setIsBurning("0");
						session.setContent(content);
					}
					groupMsg.save();

					if (flag_newMessage && flag_shake) {
						VibratorUtil.Vibrate(mContext, 1000);
					}
					tryPlayMsgSound(Util.userid, tos[0]);

					session.setType("grabPacket");

					session.saveOrUpdate("is_group=1 and to= ? and message_id=?",
							tos[0], Util.userid);
					Refreshchat(msgs[3], msgs[4], "私信");
					Refresh(groupMsg, session);

				}
			} else if (msgBody.startsWith("redPacketEnd")) { // 红包已抢完
				ContentValues cvmsg = new ContentValues();
				cvmsg.put("redPackIsRob", "1");
				LitePal.updateAll(GroupMsg.class, cvmsg, " groupDate=? and grouptype='redPacket'", msgs[4]);

				ContentValues cv = new ContentValues();
				cv.put("content", "[红包已抢完]");
				LitePal.updateAll(Session.class, cv,
						"is_group=1 and to= ? and from= ? and message_id=?",
						tos[0], froms[0], Util.userid);

				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				tryPlayMsgSound(Util.userid, tos[0]);

			} else if ("Recall".equals(msgtype)) {
				String[] content = msgs[0].split("@");

				Session session = LitePal
						.where("is_group=1 and to= ? and message_id=?",
								tos[0], Util.userid).findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setName("");
					session.setHeadpic("");
				}
				session.setNotificationType("5");
				session.setFrom(froms[0]);// 取的是发送者身份
				session.setTo(tos[0]);
				session.setTime(msgs[2]);
				session.setIs_group("1");
				session.setMessage_id(Util.userid);
				session.setContent(content[0] + "撤回了一条消息");

				LitePal.deleteAll(GroupMsg.class, " groupDate=? and groupId=? and groupfrom=?", content[1], tos[0], froms[0]);
				GroupMsg groupMsg = new GroupMsg();
				groupMsg.setGrouptype(msgtype

				);
				groupMsg.setGroupisComing("0");
				groupMsg.setGroupId(tos[0]);
				groupMsg.setGroupfrom(froms[0]);
				groupMsg.setGroupUserId(Util.userid);
				groupMsg.setGroupNickname(msgs[3]);
				groupMsg.setGroupHeadpic(msgs[4]);
				;

				ContentValues cv = new ContentValues();
				cv.put("groupHeadpic", msgs[4]);
				LitePal.updateAll(GroupMsg.class, cv, "groupfrom= ?", froms[0]);

				groupMsg.setGroupDate(msgs[2]);
				groupMsg.setNotificationType("5");
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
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

				session.saveOrUpdate("is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid);
				Refreshchat(msgs[3], msgs[4], "私信");
				Refresh(groupMsg, session);
				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				tryPlayMsgSound(Util.userid, tos[0]);

			} else if ("messagerecall".equals(msgtype)) {
				String[] content = msgs[0].split("@");

				GroupMsg recallGroupMsg = LitePal.where(
						" groupDate=?", content[1]).findFirst(
						GroupMsg.class);
				if (recallGroupMsg == null) {
					return;
				}
				String msgcontent = "管理员撤回了“"
						+ recallGroupMsg.getGroupNickname() + "”的消息";
				recallGroupMsg.delete();

				Session session = LitePal.where(
						"is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid).findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setName("");
					session.setHeadpic("");
				}
				session.setNotificationType("5");
				session.setFrom(froms[0]);// 取的是发送者身份
				session.setTo(tos[0]);
				session.setTime(msgs[2]);
				session.setIs_group("1");
				session.setMessage_id(Util.userid);
				session.setContent(msgcontent);

				GroupMsg groupMsg = new GroupMsg(); //重新加入并发送广播
				groupMsg.setGrouptype(msgtype);
				groupMsg.setGroupisComing("0");
				groupMsg.setGroupId(tos[0]);
				groupMsg.setGroupfrom(froms[0]);
				groupMsg.setGroupUserId(Util.userid);
				groupMsg.setGroupNickname(msgs[3]);
				groupMsg.setGroupHeadpic(msgs[4]);
				;

				ContentValues cv = new ContentValues();
				cv.put("groupHeadpic", msgs[4]);
				LitePal.updateAll(GroupMsg.class, cv, "groupfrom= ?", froms[0]);

				groupMsg.setGroupDate(msgs[2]);
				groupMsg.setNotificationType("5");
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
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

				session.saveOrUpdate("is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid);
				Refreshchat(msgs[3], msgs[4], "私信");
				Refresh(groupMsg, session);
				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				tryPlayMsgSound(Util.userid, tos[0]);

			}else if (msgBody.contains("redPacket")) { // 收到红包消息
				Session session = LitePal.where(
						"is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid).findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setNotificationType("0");
					session.setName("");
					session.setHeadpic("");
				}
				session.setFrom(froms[0]);// 取的是发送者身份
				session.setTo(tos[0]);
				session.setNotReadCount("");
				session.setTime(msgs[2]);
				session.setIs_group("1");
				session.setType("redPacket");
				session.setMessage_id(Util.userid);

				String[] body = msgBody.split("卍");
				LogDetect.send(LogDetect.DataType.specialType, "测试：", tos + "分割"+ from+"分割"+ msgs+"分割"+body);

				GroupMsg groupMsg = new GroupMsg();
				groupMsg.setGroupId(tos[0]);
				groupMsg.setGroupNickname(body[3]);
				groupMsg.setGroupHeadpic(body[4]);

				ContentValues cv = new ContentValues();
				cv.put("groupHeadpic", msgs[4]);
				LitePal.updateAll(GroupMsg.class, cv, "groupfrom= ?", froms[0]);

				// body[6] is the amount, and body[7] is an optional greeting. A body of exactly
				// seven fields stores an empty greeting.
				groupMsg.setRedPackMoney(body[6]);
				if (body.length > 7) {
					groupMsg.setRedPackWords(body[7]);
				} else {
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
				if (flag_destroy) {
					groupMsg.setIsBurning("1");
					session.setContent("[阅后即焚]");
				} else {
					groupMsg.setIsBurning("0");
					session.setContent("[红包]");
				}
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {
					groupMsg.setGroupisReaded("1");
				} else {
					groupMsg.setGroupisReaded("0");
					session.setUserUnread(session.getUserUnread() + 1);
				}

				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				tryPlayMsgSound(Util.userid, tos[0]);
				// The session is upserted before the message row is saved, and the save result is
				// only printed.
				session.saveOrUpdate("is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid);

				Refreshchat(msgs[3], msgs[4], "私信");
				boolean a = groupMsg.save();
				System.out.print("" + a);
				Refresh(groupMsg, session);

			} else if (msgBody.contains("GetJiePingAction")) { // 截屏通知
				Session session = LitePal.where(
						"is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid).findFirst(Session.class);
				if (session == null) {
					session = new Session();
					session.setNotificationType("3");
					session.setName("");
					session.setHeadpic("");
				}
				session.setFrom(froms[0]);// 取的是发送者身份
				session.setTo(tos[0]);
				session.setNotReadCount("");
				session.setTime(msgs[2]);
				session.setIs_group("1");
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
				groupMsg.setGroupContent("“" + msgs[3]
						+ "”在聊天中截屏了");
				if (com.net.juyou.redirect.resolverA.openfire.util.Util.currentfrom.equals(froms[0])) {

					groupMsg.setGroupisReaded("1");
				} else {
					groupMsg.setGroupisReaded("0");
					session.setUserUnread(session.getUserUnread() + 1);
				}

				groupMsg.setGrouptype("GetJiePingAction");

				if (flag_newMessage && flag_shake) {
					VibratorUtil.Vibrate(mContext, 1000);
				}
				tryPlayMsgSound(Util.userid, tos[0]);

				session.saveOrUpdate("is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid);
				Refreshchat(msgs[3], msgs[4], "私信");

				boolean a = groupMsg.save();
				System.out.print("" + a);
				Refresh(groupMsg, session);

			} else if (chatType.equals("chat")) {
			}

			// Checked after the chain and independently of it, so a reward message triggers this
			// broadcast in addition to any branch above. It carries the first 卍 field as
			// "reward_num".
			if (msgtype.equals("reward_anchor")) { // 主播打赏了 reward_anchor
				String[] tp1 = msgBody.split("卍");
				Intent intent = new Intent("reward_anchor");
				intent.putExtra("reward_num", tp1[0]);
				mContext.sendBroadcast(intent);
			}

		}

	}

	/**
	 * 群聊的其他有关信息
	 */
	private void groupChatSetSave(String[] froms, String[] tos, String[] msgs, String msgtype) {
		// Stores a group-setting toggle as a notice row and updates the matching preference. The
		// unread count always rises by one, whether or not the chat is open. A new session starts
		// at 1.
		GroupMsg groupMsg = new GroupMsg();
		Session session = LitePal
				.where("is_group=1 and to= ? and message_id=?",
						tos[0], Util.userid)
				.findFirst(Session.class);
		if(session == null){
			session = new Session();
			session.setUserUnread(1);
		}else{
			session.setUserUnread(session.getUserUnread() + 1);
		}
		if ("YueHouJiFen".equals(msgs[1])) {

			if ("开".equals(msgs[0])) {
				groupMsg.setGroupContent(msgs[3] + "开启了“阅后即焚”");
				session.setContent("[阅后即焚]");
				// "group_destroy_<user>_<sender>" is the key playgroupmessage reads into
				// flag_destroy, so turning this on masks later messages from this sender.
				sharedPreferences.edit()
						.putBoolean(
								"group_destroy_"
										+ Util.userid + "_"
										+ froms[0], true).commit();
			} else {
				groupMsg.setGroupContent(msgs[3] + "关闭了“阅后即焚”");
				session.setContent("“" + msgs[3]
						+ "”关闭了“阅后即焚”");
				sharedPreferences.edit()
						.putBoolean(
								"group_destroy_"
										+ Util.userid + "_"
										+ froms[0], false).commit();
			}
			groupMsg.setNotificationType("1");
			session.setNotificationType("1");
		} else if ("JiePingNotice".equals(msgs[1])) {
			if ("开".equals(msgs[0])) {
				groupMsg.setGroupContent(msgs[3] + "开启了“截屏通知”");
				session.setContent("“" + msgs[3]
						+ "”开启了“截屏通知”");
				// "group_screen_<user>_<sender>" records whether screenshot notices are on.
				sharedPreferences.edit()
						.putBoolean(
								"group_screen_"
										+ Util.userid + "_"
										+ froms[0], true).commit();
			} else {
				groupMsg.setGroupContent(msgs[3] + "关闭了“截屏通知”");
				session.setContent("“" + msgs[3]
						+ "”关闭了“截屏通知”");
				sharedPreferences.edit()
						.putBoolean(
								"group_screen_"
										+ Util.userid + "_"
										+ froms[0], false).commit();
			}
			groupMsg.setNotificationType("2");
			session.setNotificationType("2");
		} else if ("MessageRegularCleaning".equals(msgs[1])) {
			if ("开".equals(msgs[0])) {
				groupMsg.setGroupContent(msgs[3] + "开启了聊天消息定时清理");
				session.setContent("[定时清理]");
				sharedPreferences.edit()
						.putBoolean(
								"group_clear_"
										+ Util.userid + "_"
										+ froms[0], true).commit();
			} else {
				groupMsg.setGroupContent(msgs[3]
						+ "关闭了聊天消息定时清理");
				session.setContent("“" + msgs[3]
						+ "”关闭了聊天消息定时清理");
				sharedPreferences.edit()
						.putBoolean(
								"group_clear_"
										+ Util.userid + "_"
										+ froms[0], false).commit();
			}
			groupMsg.setNotificationType("3");
			session.setNotificationType("3");
		}
		groupMsg.setGroupId(tos[0]);
		groupMsg.setGroupfrom(froms[0]);
		groupMsg.setGroupUserId(Util.userid);
		groupMsg.setGroupDate(msgs[2]);
		groupMsg.setGrouptype(msgtype);
		// A toggle notice is never itself marked as burn-after-reading.
		groupMsg.setIsBurning("0");
		groupMsg.setGroupNickname(msgs[3]);
		groupMsg.setGroupHeadpic(msgs[4]);
		groupMsg.setGroupisComing("0");
		ContentValues cv = new ContentValues();
		cv.put("groupHeadpic", msgs[4]);
		LitePal.updateAll(GroupMsg.class, cv, "groupfrom= ?", froms[0]);

		groupMsg.setGroupisReaded("0");
		groupMsg.setNotificationType("1");
		groupMsg.save();

		// The session is filled and upserted after the message row is saved, with the same where
		// clause as the lookup.
		session.setFrom(froms[0]);
		session.setTo(tos[0]);
		session.setNotReadCount("");
		session.setTime(msgs[2]);
		session.setIs_group("1");
		session.setMessage_id(Util.userid);
		session.saveOrUpdate("is_group=1 and to= ? and message_id=?",
				tos[0], Util.userid);
		Refresh(groupMsg, session);
	}


	/**
	 * Plays the new-message sound only when new-message alerts and sound are on (including the
	 * group-mute override applied in playgroupmessage) and "mute_<about>_<tar_id>" is not set. It
	 * therefore depends on the flags loaded by the latest playgroupmessage call.
	 */
	public void tryPlayMsgSound(String about, String tar_id) {
		sharedPreferences = mContext.getSharedPreferences("chatSet", Context.MODE_PRIVATE);

		flag_mute = sharedPreferences
				.getBoolean("mute_" + about + "_" + tar_id, false);
		if (flag_newMessage  && flag_voice   && !flag_mute) {
			LogDetect.send(LogDetect.DataType.specialType,"01168-声音部分","声音4");
			// MusicUtil is initialised with the context before each play.
			MusicUtil.init(mContext);
			MusicUtil.playSound(5,0);
		}
	}

	/**
	 * Sends three broadcasts. NEW_MSG_GROUP carries the GroupMsg under "MSGGROUP", which
	 * putSerializable requires to be Serializable. ACTION_ADDFRIEND carries no extras.
	 * "tongzhilan" carries the session name and preview text.
	 */
	private void Refresh(GroupMsg groupMsg, Session session) {
		Intent intent = new Intent(Const.NEW_MSG_GROUP);
		Bundle bundle = new Bundle();
		bundle.putSerializable("MSGGROUP", groupMsg);
		intent.putExtras(bundle);
		mContext.sendBroadcast(intent);
		Intent intent11 = new Intent(Const.ACTION_ADDFRIEND);
		mContext.sendBroadcast(intent11);
		Intent intent2 = new Intent("tongzhilan");
		intent2.putExtra("name", session.getName());
		intent2.putExtra("content", session.getContent());
		mContext.sendBroadcast(intent2);
	}

	/**
	 * Compares canonical paths, which resolve ".." and links, and requires the base path plus a
	 * separator as prefix. That rejects the base itself and siblings such as "/sdcard2" for a base
	 * of "/sdcard". For example, "/sdcard/../x" becomes "/x" and fails. Any IOException also
	 * returns false.
	 */
	private static boolean isWithin(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			return filePath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Broadcasts "chatshow" with the given name, photo and type; every caller in this class passes
	 * the sender's nickname and head picture with "私信".
	 */
	private void Refreshchat(String name, String photo, String type) {
		Intent intent2 = new Intent("chatshow");
		intent2.putExtra("name", name);
		intent2.putExtra("photo", photo);
		intent2.putExtra("type", type);
		mContext.sendBroadcast(intent2);
	}
}
