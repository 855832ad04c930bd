/*
 * Builds, stores and sends chat messages and chat-group commands for an XMPP client, for both
 * one-to-one chats and groups. Each public static send method forwards to the lazily created
 * singleton. Its private builder makes a Msg or GroupMsg row through _getChatInfoTo or
 * _getGroupChatInfoTo, fills extra columns, saves it with LitePal and composes a wire body of
 * fields joined by "卍". A MsgRunnable on a thread pool then updates the conversation's Session row
 * and sends a Smack chat message or a GroupIQ. Group management calls send string maps as GroupIQs
 * through sendOperation, and static helpers delete or blank stored history.
 */
package com.net.juyou.redirect.resolverA.openfire.util;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.im.bean.GroupIQ;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.core.Utils;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa1.smack.Base64;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.util.FileInOut;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.litepal.LitePal;

/**
 * Holds the two date formats and the thread pool used by the builders. The public static methods
 * work on the singleton from getInstance. The group-management methods are instance methods, and a
 * few builders call them on a new MessageUtil instead.
 */
public class MessageUtil {

	private static int			myHaoyou	= 0;
	/**
	 * Formats Msg.date and the timestamp field of each wire body to the second. _regetMsg,
	 * _redPacketEnd and _redPacketRob find rows by comparing a caller-given time string to this
	 * exact stored text, so changing the pattern would stop them matching rows saved with the old
	 * one.
	 */
	private SimpleDateFormat	sd			= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Builds the file-name part sent with videos and images: the current time in this pattern plus
	 * ".mp4" or the image extension. It uses only hyphens, so the name holds no ":" or space.
	 */
	private SimpleDateFormat	sdName		= new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/**
	 * Cached pool that runs MsgRunnable tasks off the caller's thread, and each instance creates
	 * its own. _sendMergerMsgText, _sendLinkMsgText, _sendMsgText, _sendAddFriend,
	 * _sendAccessFriend, _sendMsgLocation and _sendMsgVoiceGroup start a fresh cached pool per
	 * call instead of using this one.
	 */
	private ExecutorService		executorService;
	private MultiUserChat mMultiUserChat;

	public static void ishaoyou(int haoyou) {
		myHaoyou = haoyou;
	}

	/**
	 * The constructor is public, so besides the singleton, _bannedNoticeGroup,
	 * _bannedoneNoticeGroup and _managerRegetMsgGroup create extra instances, each with its own
	 * pool, to reach the group-management methods.
	 */
	public MessageUtil() {
		//MessageUtil类的构造函数
		executorService = Executors.newCachedThreadPool();
	}

	/**
	 * Holder class: the JVM initialises it, and so builds INSTANCE, on the first getInstance call.
	 * Class initialisation runs only once, even when callers arrive concurrently.
	 */
	private static class MessageUtilInstance {
		private static final MessageUtil	INSTANCE	= new MessageUtil();
	}

	public static MessageUtil getInstance() {
		return MessageUtilInstance.INSTANCE;
	}

	/**
	 * Like the other static wrappers, this returns a row that is already saved, while the session
	 * update and the network send run later on the pool. The caller therefore gets the Msg before
	 * the message has left, and a failed send is only printed.
	 */
	public static Msg bannedNotice(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		return getInstance()._bannedNotice(onoff, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	public static Msg jiePingNotice(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		return getInstance()._jiePingNotice(onoff, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	public static Msg jiePingNoticeOption(String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		return getInstance()._jiePingNoticeOption(to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 阅后即焚的开启与关闭
	 * 
	 * @param onoff
	 *            开关
	 * @param to
	 *            对方用户id
	 * @param toname
	 *            对方昵称
	 * @param tologo
	 *            对方头像
	 * @param burned
	 *            聊天是否阅后即焚
	 * @param i_id
	 *            我的用户id
	 * @param i_name
	 *            我的昵称
	 * @param i_headpic
	 *            我的头像
	 * @return
	 */
	public static Msg yueHouJiFen(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// When onoff is "开", a screenshot-notice row and message are created first, so two rows
		// are saved and the peer gets two messages; the returned Msg is the burn-after-reading
		// one. Any other value, including null, takes the off path and sends only the burn notice.
		Msg msg;
		if("开".equals(onoff)) {
			getInstance()._jiePingNotice(onoff, to, toname, tologo, burned, i_id, i_name, i_headpic);
			msg = getInstance()._yueHouJiFen(onoff, to, toname, tologo, burned, i_id, i_name, i_headpic);
		}else {
			msg = getInstance()._yueHouJiFen(onoff, to, toname, tologo, burned, i_id, i_name, i_headpic);
		}
		return msg;
	}


	/**
	 * 消息定时清理
	 * @param onoff 开关
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 * @return
	 */
	public static Msg messageRegularCleaning(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// The saved row gets notificationType "3" from _getChatInfoTo, because
		// MessageRegularCleaning has no mapping of its own there.
		return getInstance()._messageRegularCleaning(onoff, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 	抢完自己发的单聊红包
	 * @param redpackertime 红包时间
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 */
	public static void redPacketEnd(String redpackertime,String to, String toname, String tologo, String burned, String i_id, String i_name,
			String i_headpic) {
		// Sends the end notice without saving a row of its own; it only flags the matching red
		// packet row, as _redPacketEnd shows.
		getInstance()._redPacketEnd(redpackertime, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 单聊撤回消息
	 * @param msgtime 消息时间
	 * @param to 对方用户id
	 * @return
	 */
	public static Msg regetMsg(String msgtime, String to, String toname, String tologo, String burned, String i_id, String i_name,
			String i_headpic) {
		// msgtime must equal the stored date string of the row to remove, as sd wrote it. A time
		// in another format deletes nothing, but the notice is still saved and sent.
		return getInstance()._regetMsg(msgtime, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 	抢单聊红包
	 * @param from 对方用户id
	 * @return
	 */
	public static Msg redPacketRob(String robbername, String status, String redpacket_username, String from, String redpackertime, String toname, String tologo,
			String burned, String i_id, String i_name, String i_headpic) {
		// The peer id arrives as from and serves both as the chat target and as the key for
		// finding the packet row; there is no separate to parameter here.
		return getInstance()._redPacketRob(robbername,status,redpacket_username,from,redpackertime,toname,tologo,burned,i_id,i_name,i_headpic);
	}


	/**
	 * 发送单聊红包消息
	 * @return
	 */
	public static Msg redPacket(String red_packet_id,String count,String sum_price,String text,String to,String toname,String tologo,String burned,String i_id,
			String i_name,String i_headpic) {
		// The packet id is stored as the row content, and count travels only in the wire body, not
		// in the row.
		return getInstance()._redPacket(red_packet_id,count, sum_price, text, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 转账消息
	 * @return
	 */
	public static Msg outTransferMoney(String red_packet_id,String count,String sum_price,String text,String to,String toname,String tologo,String burned,String i_id,
			String i_name,String i_headpic) {
		// Same layout as redPacket but with type transferMoney. _inTransferMoney later flags this
		// row by its content, which is the transfer id.
		return getInstance()._outTransferMoney(red_packet_id,count, sum_price, text, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 收款消息
	 * @return
	 */
	public static Msg inTransferMoney(String red_packet_id,String count,String sum_price,String text,String to,String toname,String tologo,String burned,String i_id,
			String i_name,String i_headpic) {
		// Stores the received transfer and marks the matching sent transfer as taken; see
		// _inTransferMoney.
		return getInstance()._inTransferMoney(red_packet_id,count, sum_price, text, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 发送单聊的名片消息
	 * @return
	 */
	public static Msg sendMingPian(String mingpian_id,String mingpian_nick,String mingpian_headpic,String to,String toname,String tologo,String burned,String i_id,
			String i_name,String i_headpic) {
		return getInstance()._sendMingPian(mingpian_id, mingpian_nick, mingpian_headpic, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 发送戳一戳消息
	 * @return
	 */
	public static Msg chuoYiChuo(String text,String to,String toname,String tologo,String burned,String i_id,String i_name,String i_headpic) {
		return getInstance()._chuoYiChuo(text, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 发送单聊的视频消息
	 * @return
	 */
	public static Msg sendMsgVideo(String videoPath,String to,String toname,String tologo,String burned,String i_id,String i_name,String i_headpic) {
		// videoPath carries three parts separated by "$$"; see _sendMsgVideo for the split and for
		// what happens when parts are missing.
		return getInstance()._sendMsgVideo(videoPath, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 发送单聊的图片消息
	 * @return
	 */
	public static Msg sendMsgImg(String[] photoPath,String to,String toname,String tologo,String burned,String i_id,String i_name,String i_headpic) {
		// Sends each path in array order as its own message and returns the Msg of the last one,
		// or null for an empty array. Unlike sendMsgGif, the images are passed on without
		// compression.
		Msg msg = null;
		for (int i = 0; i < photoPath.length; i++) {
			msg = getInstance()._sendMsgImg(photoPath[i], to, toname, tologo, burned, i_id, i_name, i_headpic);
		}
		return msg;
	}


	/**
	 * 发送单聊的动图消息
	 * @return
	 */
	public static Msg sendMsgGif(String[] photoPath,String to,String toname,String tologo,String burned,String i_id,String i_name,String i_headpic) {
		// Each file other than a GIF is compressed before it is sent. imageCompress can replace
		// photoPath[i] with a new path, so the send uses the compressed copy, and the caller's
		// array is changed.
		Msg msg = null;
		for (int i = 0; i < photoPath.length; i++) {
			imageCompress(photoPath, i);
			msg = getInstance()._sendMsgGif(photoPath[i], to, toname, tologo, burned, i_id, i_name, i_headpic);
		}
		return msg;
	}


	/**
	 * 发送单聊的文本消息
	 * @return
	 */
	public static Msg sendMsgText(String text,String to,String toname,String tologo,String burned,String i_id,String i_name,String i_headpic) {
		return getInstance()._sendMsgText(text, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 发送单聊的聊天记录消息
	 * @return
	 */
	public static Msg sendMergerMsgText(String text,String to,String toname,String tologo,String burned,String i_id,String i_name,String i_headpic) {
		// The conversation list shows "[聊天记录]" for this message instead of the text itself.
		return getInstance()._sendMergerMsgText(text, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 发送单聊的邀请加群消息
	 * @return
	 */
	public static Msg sendLinkMsgText(String text,String to,String toname,String tologo,String burned,String i_id,String i_name,String i_headpic,String group_id,String group_nickname,String group_photo) {
		return getInstance()._sendLinkMsgText(text, to, toname, tologo, burned, i_id, i_name, i_headpic, group_id, group_nickname, group_photo);
	}


	/**
	 * 发送撤回的单聊消息
	 * @return
	 */
	public static Msg sendRegetMsg(String text,String to,String toname,String tologo,String burned,String i_id,String i_name,String i_headpic) {
		// The text argument is passed on as the time string of the message to recall. The notice
		// goes out as a chat message, whereas regetMsg sends it as a recallmessage IQ.
		return getInstance()._regetSingleMsg(text, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * Deletes the matched rows first, then saves a notice with notificationType "5" and queues the
	 * Recall body. Example with i_name "A": the body is "A@" + msgtime + "卍Recall卍" + now + "卍A卍"
	 * + i_headpic.
	 */
	private Msg _regetSingleMsg(String msgtime, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// _getChatInfoTo puts the peer in fromUser and sets isComing to 1 for messages this user
		// sends, so this query matches this user's own sent rows to that peer with the given date.
		LitePal.deleteAll(Msg.class, "date=? and fromUser=? and isComing=1", String.valueOf(msgtime), String.valueOf(to));

		Msg msg = _getChatInfoTo(to, "你撤回了一条消息", "Recall", burned, i_id);
		msg.setNotificationType("5");
		msg.save();

		String msgContent = i_name + "@" + msgtime + "卍Recall卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null,"0", to, msgContent, "Recall", "你撤回了一条消息", toname, tologo, i_id, burned, ""));
		return msg;
	}


	/**
	 * 发送单聊的单聊加好友消息消息
	 * @return
	 */
	public static Msg sendAddFriend(String text,String to,String toname,String tologo,String burned,String i_id,String i_name,String i_headpic) {
		// Nothing is saved and null is returned. The text is sent raw, without the "卍" fields,
		// through MsgRunnables, which skips the session update.
		return getInstance()._sendAddFriend(text, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 发送单聊的同意加好友消息
	 * @return
	 */
	public static Msg sendAccessFriend(String text,String to,String toname,String tologo,String burned,String i_id,String i_name,String i_headpic) {
		return getInstance()._sendAccessFriend(text, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 发送单聊的定位消息
	 * @return
	 */
	public static Msg sendMsgLocation(String text,String to,String toname,String tologo,String burned,String i_id,String i_name,String i_headpic) {
		// The conversation list shows "[位置]" for a location, with session type chat_text.
		return getInstance()._sendMsgLocation(text, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 发送单聊的语音消息
	 * @return
	 */
	public static Msg sendMsgVoice(String vocInfo,String to,String toname,String tologo,String burned,String i_id,String i_name,String i_headpic) {
		// The voice file is read and Base64-encoded on the calling thread before the task is
		// queued, so a large file holds up the caller.
		return getInstance()._sendMsgVoice(vocInfo, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 群聊全体禁言的开启与关闭
	 * @return
	 */
	public static GroupMsg bannedNoticeGroup(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// The group ban goes out as a setforbidden IQ instead of through MsgRunnable, so the
		// group's Session row is not updated.
		return getInstance()._bannedNoticeGroup(onoff, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}



	/**
	 * 设置个人禁言
	 * @return
	 */
	public static GroupMsg bannedoneNoticeGroup(String userid, String groupid) {
		// Returns a new GroupMsg that is never saved and carries no data.
		return getInstance()._bannedoneNoticeGroup(userid, groupid);
	}


	/**
	 * 发送群聊的截屏消息
	 * @return
	 */
	public static GroupMsg jiePingNoticeGroup(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		return getInstance()._jiePingNoticeGroup(onoff, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 发送群聊的截屏操作消息
	 * @return
	 */
	public static GroupMsg jiePingNoticeGroupOption(String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		return getInstance()._jiePingNoticeGroupOption(to, toname, tologo, burned, i_id, i_name, i_headpic);
	}

	/**
	 * 开启或关闭群聊阅后即焚的消息
	 * @param onoff 开关
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 * @return
	 */
	public static GroupMsg yueHouJiFenGroup(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// Uses the same pairing as yueHouJiFen: "开" first saves and sends a group screenshot
		// notice, then the burn notice, whose row is returned.
		GroupMsg msg;
		if("开".equals(onoff)) {
			getInstance()._jiePingNoticeGroup(onoff, to, toname, tologo, burned, i_id, i_name, i_headpic);
			msg = getInstance()._yueHouJiFenGroup(onoff, to, toname, tologo, burned, i_id, i_name, i_headpic);
		}else {
			msg = getInstance()._yueHouJiFenGroup(onoff, to, toname, tologo, burned, i_id, i_name, i_headpic);
		}
		return msg;
	}


	/**
	 * 	定时清理群聊消息
	 * @param onoff 开关
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 * @return
	 */		
	public static GroupMsg messageRegularCleaningGroup(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		return getInstance()._messageRegularCleaningGroup(onoff, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 *	 抢完自己发的群聊红包
	 * @param redpackertime 红包时间
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 */
	public static void redPacketEndGroup(String redpackertime,String to, String toname, String tologo, String burned, String i_id, String i_name,
			String i_headpic) {
		// Flags the group packet row by groupDate; no new row is saved.
		getInstance()._redPacketEndGroup(redpackertime, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 群聊撤回消息
	 * @param msgtime
	 * @param to
	 * @param toname
	 * @param tologo
	 * @param burned
	 * @param i_id
	 * @param i_name
	 * @param i_headpic
	 * @return
	 */
	public static GroupMsg regetMsgGroup(String msgtime, String to, String toname, String tologo, String burned, String i_id, String i_name,
			String i_headpic) {
		// Unlike regetMsg, the group version deletes rows by groupDate and sender, and it sends
		// through the group sendmessage IQ.
		return getInstance()._regetMsgGroup(msgtime, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 群管理员撤回消息
	 * @param msgtime
	 * @param to
	 * @param toname
	 * @param tologo
	 * @param burned
	 * @param i_id
	 * @param i_name
	 * @param i_headpic
	 * @return
	 */
	public static GroupMsg managerRegetMsgGroup(String msgtime, String to, String toname, String tologo, String burned, String i_id, String i_name,
			String i_headpic) {
		// Touches no local rows and returns null; only a messagerecall IQ is sent.
		return getInstance()._managerRegetMsgGroup(msgtime, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 	获取抢群聊红包的用户和红包是否领完
	 * @param robbername 用户名
	 * @param status 状态(领取还是领完)
	 * @param redpacket_username 该红包发送用户名
	 * @param redpackertime 红包时间
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 * @return GroupMsg
	 */
	public static GroupMsg redPacketRobGroup(String robbername,String status,String redpacket_username, String redpackertime, String to, String toname, String tologo,
			String burned, String i_id, String i_name, String i_headpic, String out_id) {
		// out_id is appended as the last body field and is not stored.
		return getInstance()._redPacketRobGroup(robbername, status, redpacket_username, redpackertime, to, toname, tologo, burned, i_id, i_name, i_headpic, out_id);

	}

	/**
	 * 	发送群聊红包
	 * @param red_packet_id 红包id
	 * @param count 红包数量
	 * @param sum_price 红包金额
	 * @param text 留言
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 * @return GroupMsg
	 */
	public static GroupMsg redPacketGroup(String red_packet_id, String count, String sum_price, String text, String to, String toname, String tologo,
			String burned, String i_id, String i_name, String i_headpic) {
		return getInstance()._redPacketGroup(red_packet_id, count, sum_price, text, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 	群聊发送名片
	 * @param mingpian_id 名片id
	 * @param mingpian_nick 昵称
	 * @param mingpian_headpic 头像
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 * @return GroupMsg
	 */
	public static GroupMsg sendMingPianGroup(String mingpian_id, String mingpian_nick, String mingpian_headpic, String to, String toname, String tologo,
			String burned, String i_id, String i_name, String i_headpic) {
		return getInstance()._sendMingPianGroup(mingpian_id, mingpian_nick, mingpian_headpic, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}
	
	
	/**
	 * 	群聊发送戳一戳
	 * @param text 戳一戳内容
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 * @return GroupMsg
	 */
	public static GroupMsg chuoYiChuoGroup(String text, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		return getInstance()._chuoYiChuoGroup(text, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 	群聊发送小视频
	 * @param videoPath 视频地址
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 * @return GroupMsg
	 */
	public static GroupMsg sendMsgVideoGroup(String videoPath, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		return getInstance()._sendMsgVideoGroup(videoPath, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 	群聊发送图片
	 * @param photoPath 图片地址
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 * @return GroupMsg
	 */
	public static GroupMsg sendMsgImgGroup(String[] photoPath, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// Images go one message per path without compression. The method returns the last
		// GroupMsg, or null for an empty array.
		GroupMsg msg =null;
		for (int i = 0; i < photoPath.length; i++) {
			msg = getInstance()._sendMsgImgGroup(photoPath[i], to, toname, tologo, burned, i_id, i_name, i_headpic);
		}
		return msg;
	}


	/**
	 * 	群聊发送动图
	 * @param photoPath 图片地址
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 * @return GroupMsg
	 */
	public static GroupMsg sendMsgGifGroup(String[] photoPath, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// Group GIFs skip the imageCompress step that sendMsgGif applies.
		GroupMsg msg =null;
		for (int i = 0; i < photoPath.length; i++) {
			msg = getInstance()._sendMsgGifGroup(photoPath[i], to, toname, tologo, burned, i_id, i_name, i_headpic);
		}
		return msg;
	}


	/**
	 * 	群聊发送多条文字内容
	 * @param text 文字内容
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 * @return GroupMsg
	 */
	public static GroupMsg sendMergerMsgTextGroup(String text, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		return getInstance()._sendMergerMsgTextGroup(text, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 	群聊发送邀请加群链接
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 * @return GroupMsg
	 */
	public static GroupMsg sendLinkMsgTextGroup(String text,String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic,
			String group_id, String group_nickname, String group_photo) {
		return getInstance()._sendLinkMsgTextGroup(text, to, toname, tologo, burned, i_id, i_name, i_headpic, group_id, group_nickname, group_photo);
	}


	/**
	 * 	群聊发送文字内容
	 * @param text 文字内容
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 * @return GroupMsg
	 */
	public static GroupMsg sendMsgTextGroup(String text, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// If text contains "卍卍", only the second piece is stored and shown, but the full text is
		// sent; see _sendMsgTextGroup.
		return getInstance()._sendMsgTextGroup(text, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * 	群聊发送定位消息
	 * @param text 文字内容
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 * @return GroupMsg
	 */
	public static GroupMsg sendMsgLocationGroup(String text, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		return getInstance()._sendMsgLocationGroup(text, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}

	/**
	 * 	群聊发送语音消息
	 * @param vocInfo 语音地址
	 * @param to 对方用户id
	 * @param toname 对方昵称
	 * @param tologo 对方头像
	 * @param burned 聊天是否阅后即焚
	 * @param i_id 我的用户id
	 * @param i_name 我的昵称
	 * @param i_headpic 我的头像
	 * @return GroupMsg
	 */
	public static GroupMsg sendMsgVoiceGroup(String vocInfo, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		return getInstance()._sendMsgVoiceGroup(vocInfo, to, toname, tologo, burned, i_id, i_name, i_headpic);
	}


	/**
	 * Sends bannedNotice in a one-to-one chat. The sender's name and picture go in bak1 and bak2,
	 * and the body ends with an empty field because of the trailing "卍". Example: onoff "开" and
	 * name "A" give "开卍bannedNotice卍" + now + "卍A卍" + pic + "卍".
	 */
	private Msg _bannedNotice(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		String content;
		if ("开".equals(onoff)) {
			content = "你开启了全体禁言";
		} else {
			content = "你关闭了全体禁言";
		}

		Msg msg = _getChatInfoTo(to, content, "bannedNotice", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.save();

		// 消息体各字段以“卍”分隔
		String msgContent = onoff + "卍bannedNotice卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic + "卍";
		// groupType is null and is_group is "0", so the task sends a chat message to the peer.
		// msgid is empty for notices, while content messages pass the saved row id.
		executorService.execute(new MsgRunnable(null, "0", to, msgContent, "bannedNotice", content, toname, tologo, i_id, burned, ""));
		return msg;
	}


	private Msg _jiePingNotice(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		String content;
		if ("开".equals(onoff)) {
			content = "你开启了“截屏通知”";
		} else {
			content = "你关闭了“截屏通知”";
		}

		// JiePingNotice maps to notificationType "2" in _getChatInfoTo.
		Msg msg = _getChatInfoTo(to, content, "JiePingNotice", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.save();

		String msgContent = onoff + "卍JiePingNotice卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "0", to, msgContent, "JiePingNotice", content, toname, tologo, i_id, burned, ""));
		return msg;
	}


	/**
	 * The body starts with a fixed "开". The row type GetJiePingAction maps to notificationType
	 * "3", while _saveSessionSignle maps the session preview "你在聊天中截屏了" to session
	 * notificationType "2".
	 */
	private Msg _jiePingNoticeOption(String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		String content = "你在聊天中截屏了";

		Msg msg = _getChatInfoTo(to, content, "GetJiePingAction", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.save();

		String msgContent = "开卍GetJiePingAction卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "0", to, msgContent, "GetJiePingAction", content, toname, tologo, i_id, burned, ""));
		return msg;
	}


	private Msg _yueHouJiFen(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		String content;
		if ("开".equals(onoff)) {
			content = "你开启了“阅后即焚”";
		} else {
			content = "你关闭了“阅后即焚”";
		}

		// The row gets notificationType "1". When onoff is "开", the task sees the text
		// "你开启了“阅后即焚”" and saves "[阅后即焚]" as the session preview, so the session also gets
		// notificationType "1".
		Msg msg = _getChatInfoTo(to, content, "YueHouJiFen", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.save();

		String msgContent = onoff + "卍YueHouJiFen卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "0", to, msgContent, "YueHouJiFen", content, toname, tologo, i_id, burned, ""));
		return msg;
	}


	private Msg _messageRegularCleaning(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		String content;
		if ("开".equals(onoff)) {
			content = "你开启了“群消息定时清理”";
		} else {
			content = "你关闭了“群消息定时清理”";
		}

		Msg msg = _getChatInfoTo(to, content, "MessageRegularCleaning", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.save();

		String msgContent = onoff + "卍MessageRegularCleaning卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "0", to, msgContent, "MessageRegularCleaning", content, toname, tologo, i_id, burned, ""));
		return msg;
	}


	/**
	 * Sets bak4 to "1" on the sent red packet row with this date in this chat, then queues an end
	 * notice. The first field of that notice is the literal "redPacketEnd" instead of a content
	 * value, and the packet time comes last.
	 */
	private void _redPacketEnd(String redpackertime, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		ContentValues cv = new ContentValues();
		cv.put("bak4", "1");
		// For rows built by _getChatInfoTo, fromUser holds the peer, so passing "to" here picks
		// the packet this user sent in that chat.
		LitePal.updateAll(Msg.class, cv, "type='redPacket' and date=? and fromUser=?", String.valueOf(redpackertime), String.valueOf(to));

		String msgContent = "redPacketEnd卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic + "卍" + redpackertime;
		executorService.execute(new MsgRunnable(null, "0", to, msgContent, "redPacketEnd", "[红包已抢完]", toname, tologo, i_id, burned, ""));
	}


	/**
	 * Recall deletes this user's one-to-one Msg in this chat whose date equals msgtime, and then
	 * saves a notice with notificationType "5".
	 */
	private Msg _regetMsg(String msgtime, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		LitePal.deleteAll(Msg.class, "date=? and fromUser=? and isComing=1", String.valueOf(msgtime), String.valueOf(to));

		Msg msg = _getChatInfoTo(to, "你撤回了一条消息", "Recall", burned, i_id);
		msg.setNotificationType("5");
		msg.save();

		String msgContent = i_name + "@" + msgtime + "卍Recall卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		// The recall goes out as a recallmessage IQ with the peer's user id in groupId, not
		// through MsgRunnable, so the Session row is left as it was.
		recallMessage(to, msgContent);
		return msg;
	}


	/**
	 * Example: redpacket_username "B" and status "2" give the content "领取了B的红包,B的红包已被领完", and the
	 * row is saved with "你" in front. Any other status leaves only the first clause.
	 */
	private Msg _redPacketRob(String robbername, String status, String redpacket_username, String from, String redpackertime, String toname, String tologo,
			String burned, String i_id, String i_name, String i_headpic) {
		String content = "领取了" + redpacket_username + "的红包";
		if ("2".equals(status)) {
			content = content + "," + redpacket_username + "的红包已被领完";
		}

		// notificationType is set to "4" here as well, which matches what _getChatInfoTo already
		// gives grabPacket.
		Msg msg = _getChatInfoTo(from, "你" + content, "grabPacket", burned, i_id);
		msg.setNotificationType("4");
		msg.save();

		// Marks the grabbed packet, found by its date string in this chat, with bak4 "1".
		// _redPacketEnd uses the same flag for a packet the sender finished.
		ContentValues cv = new ContentValues();
		cv.put("bak4", "1");
		LitePal.updateAll(Msg.class, cv, "type='redPacket' and date=? and fromUser=?", String.valueOf(redpackertime), String.valueOf(from));

		// The fields, in order, are grabber id, type, time, name, picture, robbername, status, a
		// fixed "1" and the packet owner's name.
		String msgContent = i_id + "卍grabPacket卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic + "卍" + robbername + "卍" + status + "卍1卍"
				+ redpacket_username;
		executorService.execute(new MsgRunnable(null, "0", from, msgContent, "grabPacket", "你" + content, toname, tologo, i_id, burned, ""));
		return msg;
	}


	private Msg _redPacket(String red_packet_id, String count, String sum_price, String text, String to, String toname, String tologo, String burned, String i_id,
			String i_name, String i_headpic) {
		// bak5 and bak6 keep the amount and the note; count appears only in the body.
		Msg msg = _getChatInfoTo(to, red_packet_id, "redPacket", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.setBak5(sum_price);
		msg.setBak6(text);
		msg.save();

		String msgContent = red_packet_id + "卍redPacket卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic + "卍" + count + "卍" + sum_price + "卍" + text;
		executorService.execute(new MsgRunnable(null, "0", to, msgContent, "redPacket", "[红包]", toname, tologo, i_id, burned, ""));
		return msg;
	}


	private Msg _outTransferMoney(String red_packet_id, String count, String sum_price, String text, String to, String toname, String tologo, String burned, String i_id,
			String i_name, String i_headpic) {
		Msg msg = _getChatInfoTo(to, red_packet_id, "transferMoney", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.setBak5(sum_price);
		msg.setBak6(text);
		msg.save();

		String msgContent = red_packet_id + "卍transferMoney卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic + "卍" + count + "卍" + sum_price + "卍" + text;
		executorService.execute(new MsgRunnable(null, "0", to, msgContent, "transferMoney", "[转账]", toname, tologo, i_id, burned, ""));
		return msg;
	}


	private Msg _inTransferMoney(String red_packet_id, String count, String sum_price, String text, String to, String toname, String tologo, String burned, String i_id,
			String i_name, String i_headpic) {
		// The received transfer row is saved with bak4 already set to "1".
		Msg msg = _getChatInfoTo(to, red_packet_id, "intransfered", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.setBak5(sum_price);
		msg.setBak6(text);
		msg.setBak4("1");
		msg.save();

		ContentValues cv = new ContentValues();
		cv.put("bak4", "1");
		// The sent transfer is found only by its type and by content equal to the transfer id,
		// across all chats, and flagged with bak4 "1".
		LitePal.updateAll(Msg.class, cv, "  content= ? and type= 'transferMoney'", String.valueOf(red_packet_id));

		String msgContent = red_packet_id + "卍intransfered卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic + "卍" + count + "卍" + sum_price + "卍" + text;
		executorService.execute(new MsgRunnable(null, "0", to, msgContent, "intransfered", "[转账已收款]", toname, tologo, i_id, burned, ""));
		return msg;
	}


	private Msg _sendMingPian(String mingpian_id, String mingpian_nick, String mingpian_headpic, String to, String toname, String tologo, String burned, String i_id,
			String i_name, String i_headpic) {
		// The card's nick goes to bak3 and its picture to bak4. In the body, the picture field
		// comes before the nick.
		Msg msg = _getChatInfoTo(to, mingpian_id, "ming_Pian", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.setBak3(mingpian_nick);
		msg.setBak4(mingpian_headpic);
		msg.save();

		String msgContent = mingpian_id + "卍ming_Pian卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic + "卍" + mingpian_headpic + "卍" + mingpian_nick;
		executorService.execute(new MsgRunnable(null, "0", to, msgContent, "ming_Pian", "[名片]", toname, tologo, i_id, burned, ""));
		return msg;
	}


	private Msg _chuoYiChuo(String text, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// The poke text becomes the row content, and the session preview is "[戳一戳]".
		Msg msg = _getChatInfoTo(to, text, "chuo_Yi_Chuo", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.save();

		String msgContent = text + "卍chuo_Yi_Chuo卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "0", to, msgContent, "chuo_Yi_Chuo", "[戳一戳]", toname, tologo, i_id, burned, ""));
		return msg;
	}


	/**
	 * Example: "v.mp4$$c.jpg$$x" splits into {"v.mp4", "c.jpg", "x"}. The first part is stored as
	 * content and the second in bak3, and all three go in the body with a generated "<time>.mp4"
	 * name. With one part, index 1 throws before the row is saved. With two parts, the row is
	 * saved, then index 2 throws and nothing is sent.
	 */
	private Msg _sendMsgVideo(String videoPath, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// videoPath 以“$$”分隔：视频地址、封面图、附加信息
		String[] videoInfo = videoPath.split("\\$\\$");
		Msg msg = _getChatInfoTo(to, videoInfo[0], "msg_type_video", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.setBak3(videoInfo[1]);
		msg.save();

		String msgContent = videoInfo[0] + "卍msg_type_video卍" + sd.format(new Date()) + "卍" + sdName.format(new Date()) + ".mp4卍" + i_name + "卍" + i_headpic + "卍"
				+ videoInfo[1] + "卍" + videoInfo[2];
		// msg.getId() is read after save, so the task carries the stored row id as a string.
		executorService.execute(new MsgRunnable(null, "0", to, msgContent, "msg_type_video", "[视频]", toname, tologo, i_id, burned, "" + msg.getId()));
		return msg;
	}


	/**
	 * The file name sent to the peer is the current time plus the text after the last "." in the
	 * file name of photoPath. For example, "/a/img.png" gives "<time>.png". A file name with no
	 * "." uses the whole name.
	 */
	private Msg _sendMsgImg(String photoPath, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		Msg msg = _getChatInfoTo(to, photoPath, "msg_type_imgUrl", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.save();

		String name = new File(photoPath).getName();
		String msgContent = photoPath + "卍msg_type_imgUrl卍" + sd.format(new Date()) + "卍" + sdName.format(new Date()) + "." + name.substring(name.lastIndexOf('.') + 1) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "0", to, msgContent, "msg_type_imgUrl", "[图片]", toname, tologo, i_id, burned, "" + msg.getId()));
		return msg;
	}


	private Msg _sendMsgGif(String photoPath, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// The first body field is the path itself. Unlike images, the GIF body has no generated
		// file-name field.
		Msg msg = _getChatInfoTo(to, photoPath, "msg_type_doutu", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.save();

		String msgContent = photoPath + "卍msg_type_doutu卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "0", to, msgContent, "msg_type_doutu", "[动态图片]", toname, tologo, i_id, burned, "" + msg.getId()));
		return msg;
	}


	private Msg _sendMergerMsgText(String text, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// The task runs on a new cached pool made for this call, and _saveSessionSignle replaces
		// the preview with "[聊天记录]".
		Msg msg = _getChatInfoTo(to, text, "chat_record", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.save();

		String msgContent = text + "卍chat_record卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		Executors.newCachedThreadPool().execute(new MsgRunnable(null, "0", to, msgContent, "chat_record", text, toname, tologo, i_id, burned, "" + msg.getId()));
		return msg;
	}


	private Msg _sendLinkMsgText(String text, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic, String group_id,
			String group_nickname, String group_photo) {
		// The group id, name and photo go in bak3 to bak5 and are repeated as the last three body
		// fields.
		Msg msg = _getChatInfoTo(to, text, "invite_join_group", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.setBak3(group_id);
		msg.setBak4(group_nickname);
		msg.setBak5(group_photo);
		msg.save();

		String msgContent = text + "卍invite_join_group卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic + "卍" + group_id + "卍" + group_nickname + "卍"
				+ group_photo;
		Executors.newCachedThreadPool().execute(new MsgRunnable(null, "0", to, msgContent, "invite_join_group", text, toname, tologo, i_id, burned, "" + msg.getId()));
		return msg;
	}


	private Msg _sendMsgText(String text, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// text is both the row content and the session preview.
		Msg msg = _getChatInfoTo(to, text, "chat_text", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.save();

		String msgContent = text + "卍chat_text卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		Executors.newCachedThreadPool().execute(new MsgRunnable(null, "0", to, msgContent, "chat_text", text, toname, tologo, i_id, burned, "" + msg.getId()));
		return msg;
	}


	private Msg _sendAddFriend(String text, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// No row is built. The raw text is sent as the whole message, and MsgRunnables does not
		// touch the Session table.
		Executors.newCachedThreadPool().execute(new MsgRunnables(null, "0", to, text, "chat_text", text, toname, tologo, i_id, burned, ""));
		return null;
	}


	private Msg _sendAccessFriend(String text, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// The row type is addFriendSuccess, but the task gets message_type "chat", so the session
		// row's type becomes "chat".
		Msg msg = _getChatInfoTo(to, text, "addFriendSuccess", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.save();

		String msgContent = text + "卍addFriendSuccess卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		Executors.newCachedThreadPool().execute(new MsgRunnable(null, "0", to, msgContent, "chat", text, toname, tologo, i_id, burned, "" + msg.getId()));
		return msg;
	}


	private Msg _sendMsgLocation(String text, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// The session preview is replaced with "[位置]", and its type is set to chat_text.
		Msg msg = _getChatInfoTo(to, text, "msg_type_location", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.save();

		String msgContent = text + "卍msg_type_location卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		Executors.newCachedThreadPool().execute(new MsgRunnable(null, "0", to, msgContent, "msg_type_location", text, toname, tologo, i_id, burned, "" + msg.getId()));
		return msg;
	}


	/**
	 * Example: vocInfo "/s/a.amr:5" splits into {"/s/a.amr", "5"}. The file bytes are
	 * Base64-encoded into the first body field, followed later by "a.amr:5". The full vocInfo
	 * string, with the duration, stays as the row content.
	 */
	private Msg _sendMsgVoice(String vocInfo, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		Msg msg = _getChatInfoTo(to, vocInfo, "msg_type_voice", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.save();

		// vocInfo 格式为“文件路径:时长”，语音文件以 Base64 随消息发送
		String[] subStrs = vocInfo.split(":");
		subStrs[0].split("\\.");
		String voicePath = Base64.encodeBytes(FileInOut.readFile(new File(subStrs[0])));
		String msgContent = voicePath + "卍msg_type_voice卍" + sd.format(new Date()) + "卍" + new File(subStrs[0]).getName() + ":" + subStrs[1] + "卍" + i_name + "卍"
				+ i_headpic;
		executorService.execute(new MsgRunnable(null, "0", to, msgContent, "msg_type_voice", "[语音]", toname, tologo, i_id, burned, "" + msg.getId()));
		return msg;
	}


	/**
	 * "开" sets type "1" and builds an on body, and any other value sets type "0" and an off body.
	 * The row is saved locally, and the body goes to setforbidden with the sender id, not through
	 * the group sendmessage path.
	 */
	private GroupMsg _bannedNoticeGroup(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		String type = "0";
		String content;
		String body;
		if ("开".equals(onoff)) {
			content = "群组开启了全体禁言";
			type = "1";
			body = "开卍bannedNotice卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic + "卍";
		} else {
			content = "群组关闭了全体禁言";
			body = "关卍bannedNotice卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic + "卍";
		}

		GroupMsg msg = _getGroupChatInfoTo(to, content, "bannedNotice", burned, i_id, i_name, i_headpic);
		msg.save();

		// setForbidden only sends through sendOperation, so calling it on a new instance has the
		// same effect as calling it on the singleton.
		MessageUtil messageUtil = new MessageUtil();
		messageUtil.setForbidden(i_id, body, to, type);
		return msg;
	}


	/**
	 * Sends the fixed notice text as the body, with the target user id, to the Onlyforbiddenmumber
	 * action through setoneForbidden.
	 */
	private GroupMsg _bannedoneNoticeGroup(String userid, String groupid) {
		String content = "您已被禁言";
		MessageUtil messageUtil = new MessageUtil();
		messageUtil.setoneForbidden(userid, content, groupid);
		GroupMsg msg = new GroupMsg();
		return msg;
	}


	private GroupMsg _jiePingNoticeGroup(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		String content;
		if ("开".equals(onoff)) {
			content = "你开启了“截屏通知”";
		} else {
			content = "你关闭了“截屏通知”";
		}

		// Group rows take their time from Util.times() rather than sd; see _getGroupChatInfoTo.
		GroupMsg msg = _getGroupChatInfoTo(to, content, "JiePingNotice", burned, i_id, i_name, i_headpic);
		msg.save();

		String msgContent = onoff + "卍JiePingNotice卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		// is_group "1" makes the task send a sendmessage GroupIQ and update the group's Session
		// row instead of the one-to-one one.
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "JiePingNotice", content, toname, tologo, i_id, burned, ""));
		return msg;
	}


	private GroupMsg _jiePingNoticeGroupOption(String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		String content = "你在聊天中截屏了";

		GroupMsg msg = _getGroupChatInfoTo(to, content, "GetJiePingAction", burned, i_id, i_name, i_headpic);
		msg.save();

		String msgContent = "开卍GetJiePingAction卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "GetJiePingAction", content, toname, tologo, i_id, burned, ""));
		return msg;
	}


	private GroupMsg _yueHouJiFenGroup(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		String content;
		if ("开".equals(onoff)) {
			content = "你开启了“阅后即焚”";
		} else {
			content = "你关闭了“阅后即焚”";
		}

		GroupMsg msg = _getGroupChatInfoTo(to, content, "YueHouJiFen", burned, i_id, i_name, i_headpic);
		msg.save();

		String msgContent = onoff + "卍YueHouJiFen卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "YueHouJiFen", content, toname, tologo, i_id, burned, ""));
		return msg;
	}


	private GroupMsg _messageRegularCleaningGroup(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		String content;
		if ("开".equals(onoff)) {
			content = "你开启了“群消息定时清理”";
		} else {
			content = "你关闭了“群消息定时清理”";
		}

		GroupMsg msg = _getGroupChatInfoTo(to, content, "MessageRegularCleaning", burned, i_id, i_name, i_headpic);
		msg.save();

		String msgContent = onoff + "卍MessageRegularCleaning卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "MessageRegularCleaning", content, toname, tologo, i_id, burned, ""));
		return msg;
	}


	/**
	 * The packet row is found by groupDate, the Util.times() string set when _redPacketGroup saved
	 * it, so redpackertime has to be in that same format.
	 */
	private void _redPacketEndGroup(String redpackertime, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		ContentValues cv = new ContentValues();
		cv.put("bak4", "1");
		LitePal.updateAll(GroupMsg.class, cv, " groupDate=? and grouptype='redPacket' and groupId=?", String.valueOf(redpackertime), String.valueOf(to));

		String msgContent = "redPacketEnd卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic + "卍" + redpackertime;
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "redPacketEnd", "[红包已抢完]", toname, tologo, i_id, burned, ""));
	}


	/**
	 * Deletes this user's group messages in this group whose groupDate equals msgtime, then adds a
	 * local "Recall" notice.
	 */
	private GroupMsg _regetMsgGroup(String msgtime, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// The match is on the timestamp string within this group and sender, so two of this user's
		// messages saved there in the same second are removed together.
		LitePal.deleteAll(GroupMsg.class, " groupDate=? and groupId=? and groupfrom=?", String.valueOf(msgtime), String.valueOf(to), String.valueOf(i_id));

		// Recall maps to notificationType "5" in _getGroupChatInfoTo.
		GroupMsg msg = _getGroupChatInfoTo(to, "你撤回了一条消息", "Recall", burned, i_id, i_name, i_headpic);
		msg.save();

		String msgContent = i_name + "@" + msgtime + "卍Recall卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "Recall", "你撤回了一条消息", toname, tologo, i_id, burned, ""));
		return msg;
	}


	private GroupMsg _managerRegetMsgGroup(String msgtime, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// The body type is messagerecall. No row is deleted or saved here, and null is returned,
		// so callers must handle a null result.
		String msgContent = i_name + "@" + msgtime + "卍messagerecall卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		MessageUtil messageUtil = new MessageUtil();
		messageUtil.messagerecall(to, msgContent);
		return null;
	}


	/**
	 * Every red packet of this group with this groupDate is marked redPackIsRob "-1" before the grab
	 * notice is built. _redPacketGroup starts new packets at "0".
	 */
	private GroupMsg _redPacketRobGroup(String robbername, String status, String redpacket_username, String redpackertime, String to, String toname, String tologo,
			String burned, String i_id, String i_name, String i_headpic, String out_id) {
		ContentValues cv = new ContentValues();
		cv.put("redPackIsRob", "-1");
		LitePal.updateAll(GroupMsg.class, cv, "grouptype='redPacket' and groupDate=? and groupId=?", String.valueOf(redpackertime), String.valueOf(to));

		String content = "领取了" + redpacket_username + "的红包";
		if ("2".equals(status)) {
			content = content + "," + redpacket_username + "的红包已被领完";
		}

		GroupMsg msg = _getGroupChatInfoTo(to, "你" + content, "grabPacket", burned, i_id, i_name, i_headpic);
		msg.save();

		// Has the same fields as the one-to-one grab body, with out_id added at the end.
		String msgContent = i_id + "卍grabPacket卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic + "卍" + robbername + "卍" + status + "卍1卍"
				+ redpacket_username + "卍" + out_id;
		// The task gets message_type "redPacket" while the saved row is grabPacket, so the group
		// session's type becomes redPacket, with the grab text as its preview.
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "redPacket", "你" + content, toname, tologo, i_id, burned, ""));
		return msg;
	}


	private GroupMsg _redPacketGroup(String red_packet_id, String count, String sum_price, String text, String to, String toname, String tologo, String burned,
			String i_id, String i_name, String i_headpic) {
		// Group packets keep their id, count, amount and note in their own columns, and
		// redPackIsRob starts at "0" until _redPacketRobGroup sets it to "-1".
		GroupMsg msg = _getGroupChatInfoTo(to, red_packet_id, "redPacket", burned, i_id, i_name, i_headpic);
		msg.setRedPackId(red_packet_id);
		msg.setRedPackIsRob("0");
		msg.setRedPackCount(count);
		msg.setRedPackMoney(sum_price);
		msg.setRedPackWords(text);
		msg.save();

		String msgContent = red_packet_id + "卍redPacket卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic + "卍" + count + "卍" + sum_price + "卍" + text;
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "redPacket", "[红包]", toname, tologo, i_id, burned, ""));
		return msg;
	}


	private GroupMsg _sendMingPianGroup(String mingpian_id, String mingpian_nick, String mingpian_headpic, String to, String toname, String tologo, String burned,
			String i_id, String i_name, String i_headpic) {
		GroupMsg msg = _getGroupChatInfoTo(to, mingpian_id, "ming_Pian", burned, i_id, i_name, i_headpic);
		// Group cards use the mingPian columns rather than the bak fields.
		msg.setMingPianHeaderPic(mingpian_headpic);
		msg.setMingPianName(mingpian_nick);
		msg.save();

		String msgContent = mingpian_id + "卍ming_Pian卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic + "卍" + mingpian_headpic + "卍" + mingpian_nick;
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "ming_Pian", "[名片]", toname, tologo, i_id, burned, ""));
		return msg;
	}


	private GroupMsg _chuoYiChuoGroup(String text, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		GroupMsg msg = _getGroupChatInfoTo(to, text, "chuo_Yi_Chuo", burned, i_id, i_name, i_headpic);
		msg.save();

		String msgContent = text + "卍chuo_Yi_Chuo卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "chuo_Yi_Chuo", "[戳一戳]", toname, tologo, i_id, burned, ""));
		return msg;
	}


	private GroupMsg _sendMsgVideoGroup(String videoPath, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		String[] videoInfo = videoPath.split("\\$\\$");
		// Uses the same "$$" split as _sendMsgVideo, with the cover path going to videoPicPath.
		// Group sends pass msgid "".
		GroupMsg msg = _getGroupChatInfoTo(to, videoInfo[0], "msg_type_video", burned, i_id, i_name, i_headpic);
		msg.setVideoPicPath(videoInfo[1]);
		msg.save();

		String msgContent = videoInfo[0] + "卍msg_type_video卍" + sd.format(new Date()) + "卍" + sdName.format(new Date()) + ".mp4卍" + i_name + "卍" + i_headpic + "卍"
				+ videoInfo[1] + "卍" + videoInfo[2];
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "msg_type_video", "[视频]", toname, tologo, i_id, burned, ""));
		return msg;
	}


	private GroupMsg _sendMsgImgGroup(String photoPath, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// Uses the same "<time>.<extension>" file-name rule as _sendMsgImg.
		GroupMsg msg = _getGroupChatInfoTo(to, photoPath, "msg_type_imgUrl", burned, i_id, i_name, i_headpic);
		msg.save();

		String name = new File(photoPath).getName();
		String msgContent = photoPath + "卍msg_type_imgUrl卍" + sd.format(new Date()) + "卍" + sdName.format(new Date()) + "." + name.substring(name.lastIndexOf('.') + 1) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "msg_type_imgUrl", "[图片]", toname, tologo, i_id, burned, ""));
		return msg;
	}


	private GroupMsg _sendMsgGifGroup(String photoPath, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		GroupMsg msg = _getGroupChatInfoTo(to, photoPath, "msg_type_doutu", burned, i_id, i_name, i_headpic);
		msg.save();

		String msgContent = photoPath + "卍msg_type_doutu卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "msg_type_doutu", "[动态图片]", toname, tologo, i_id, burned, ""));
		return msg;
	}


	private GroupMsg _sendMsgTextGroup(String text, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// 含“卍卍”时只取其后的正文显示
		String text1 = "" + text;
		if (text.contains("卍卍")) {
			// A text that ends in "卍卍" with nothing after it keeps an empty body, since the limit
			// -1 keeps trailing empty pieces.
			text1 = text.split("卍卍", -1)[1];
		}

		GroupMsg msg = _getGroupChatInfoTo(to, text1, "chat_text", burned, i_id, i_name, i_headpic);
		msg.save();

		String msgContent = text + "卍chat_text卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "chat_text", text1, toname, tologo, i_id, burned, ""));
		return msg;
	}


	private GroupMsg _sendMergerMsgTextGroup(String text, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		String text1 = "" + text;
		if (text.contains("卍卍")) {
			// Example: "x卍卍y卍卍z" gives text1 "y", which is stored and shown, while the body still
			// carries the whole text.
			text1 = text.split("卍卍")[1];
		}

		GroupMsg msg = _getGroupChatInfoTo(to, text1, "chat_record", burned, i_id, i_name, i_headpic);
		msg.save();

		String msgContent = text + "卍chat_record卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "chat_record", text1, toname, tologo, i_id, burned, ""));
		return msg;
	}


	private GroupMsg _sendLinkMsgTextGroup(String text, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic,
			String group_id, String group_nickname, String group_photo) {
		String text1 = "" + text;
		if (text.contains("卍卍")) {
			text1 = text.split("卍卍")[1];
		}

		GroupMsg msg = _getGroupChatInfoTo(to, text1, "invite_join_group", burned, i_id, i_name, i_headpic);
		// Invite data reuses the red packet columns: the group id goes in redPackCount, the name
		// in redPackMoney and the photo in redPackWords.
		msg.setRedPackCount(group_id);
		msg.setRedPackMoney(group_nickname);
		msg.setRedPackWords(group_photo);
		msg.save();

		String msgContent = text + "卍invite_join_group卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic + "卍" + group_id + "卍" + group_nickname + "卍"
				+ group_photo;
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "invite_join_group", text1, toname, tologo, i_id, burned, ""));
		return msg;
	}


	private GroupMsg _sendMsgLocationGroup(String text, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		String text1 = "" + text;
		if (text.contains("卍卍")) {
			text1 = text.split("卍卍")[1];
		}

		GroupMsg msg = _getGroupChatInfoTo(to, text1, "msg_type_location", burned, i_id, i_name, i_headpic);
		msg.save();

		String msgContent = text + "卍msg_type_location卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic;
		executorService.execute(new MsgRunnable(null, "1", to, msgContent, "msg_type_location", text1, toname, tologo, i_id, burned, ""));
		return msg;
	}


	private GroupMsg _sendMsgVoiceGroup(String vocInfo, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		// The group voice row stores the full vocInfo, and the body encodes the file in the same
		// way as _sendMsgVoice.
		GroupMsg msg = _getGroupChatInfoTo(to, vocInfo, "msg_type_voice", burned, i_id, i_name, i_headpic);
		msg.save();

		String[] subStrs = vocInfo.split(":");
		subStrs[0].split("\\.");
		String voicePath = Base64.encodeBytes(FileInOut.readFile(new File(subStrs[0])));
		String msgContent = voicePath + "卍msg_type_voice卍" + sd.format(new Date()) + "卍" + new File(subStrs[0]).getName() + ":" + subStrs[1] + "卍" + i_name + "卍"
				+ i_headpic;
		Executors.newCachedThreadPool().execute(new MsgRunnable(null, "1", to, msgContent, "msg_type_voice", "[语音]", toname, tologo, i_id, burned, ""));
		return msg;
	}


	// bitmap转file
	public static String bitmap2File(Bitmap bitmap, String name) {
		// Writes the bitmap as a PNG to cailiao/images/<name>.png under external storage,
		// replacing any file of that name, and returns its absolute path. The directory is created
		// first so the open can succeed. Any IOException, including a failed open, returns null.
		File dir = new File(Environment.getExternalStorageDirectory() + "/cailiao/images/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File f = new File(Environment.getExternalStorageDirectory() + "/cailiao/images/" + name + ".png");
		if (f.exists()) {
			f.delete();
		}
		try {
			FileOutputStream fOut = new FileOutputStream(f);
			// PNG is lossless, so the quality argument of 100 does not change the file size.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();

		} catch (IOException e) {
			return null;
		}
		return f.getAbsolutePath();
	}

	// 反复压缩图片（动图除外），直到文件不超过200KB
	private static void imageCompress(String[] photoPath, int i)

    {

		// Each pass re-reads photoPath[i], decodes it at half width and height, and writes it as
		// JPEG quality 80, until the file is at most 204800 bytes (200 * 1024). The first pass
		// writes to a file of the same name directly under external storage and points
		// photoPath[i] there, so the caller's array holds the new path. Later passes read and
		// overwrite that copy.
		boolean needcompress = true;
		while (needcompress) {

			File fileTemp = new File(photoPath[i]);

			// A file of exactly 204800 bytes counts as small enough and ends the loop. A missing
			// file has length 0, so it ends the loop at once.
			if(fileTemp.length()>200*1024){

				BitmapFactory.Options newOpts = new BitmapFactory.Options();

				newOpts.inJustDecodeBounds = true;

				// Animated pictures are left as they are, since re-encoding keeps only one frame.
				BitmapFactory.decodeFile(photoPath[i], newOpts);
				if ("image/gif".equals(newOpts.outMimeType)) {
					break;
				}

				Bitmap bitmap = null;

				// The bounds-only flag is cleared before the full decode, so the decode below
				// loads the full pixel data.
				newOpts.inJustDecodeBounds = false;

				// Example: a 4000x3000 photo decodes at 2000x1500, a quarter of the pixels, and
				// the next pass halves the already reduced copy again.
				newOpts.inSampleSize = 2;

				bitmap = BitmapFactory.decodeFile(photoPath[i],newOpts);


				try {

					FileOutputStream fos;

					File newFile = new File(Environment

							.getExternalStorageDirectory()

							+ "/" + fileTemp.getName());

					long length2 = fileTemp.length();
					LogDetect.send(LogDetect.DataType.specialType, "01168 length2",length2);
					if (!newFile.exists()) {
						
						
						photoPath[i] = Environment.getExternalStorageDirectory() + "/" + fileTemp.getName();
						fos = new FileOutputStream(new File(photoPath[i]));
                   } else {
                       if (length2 > 200*1024) {
                    	   photoPath[i] = Environment.getExternalStorageDirectory() + "/" + fileTemp.getName();
    						fos = new FileOutputStream(new File(photoPath[i]));
                        } else {

                           fos = new FileOutputStream(fileTemp);
                        }

                   }
					
					// The output is JPEG even when the source was a PNG or another format, and the
					// file keeps its original name and extension.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);

					try {

						fos.flush();

						fos.close();

					} catch (IOException e) {

						e.printStackTrace();

					}

				} catch (FileNotFoundException e) {

					e.printStackTrace();

				}

			}else{
				needcompress = false;
			}

		}

	}

	/**
	 * 保存消息列表
	 * @param type 消息类型
	 * @param is_group 是否为群
	 * @param content 消息内容
	 * @param to 对方id
	 * @param toname 对方名字
	 * @param tologo 对方头像
	 * @param i_id 用户自己的id
	 */
	private void _saveSession(String type, String is_group, String content, String to, String toname, String tologo, String i_id) {
		// Only the exact string "0" chooses the one-to-one session; "1", null or any other value
		// is treated as a group.
		if ("0".equals(is_group)) {
			_saveSessionSignle(type, content, to, toname, tologo, i_id);
		} else {
			_saveSessionGroup(type, content, to, toname, tologo, i_id);
		}
	}


	private void _saveSessionGroup(String type, String content, String groupid, String toname, String tologo, String i_id) {
		// There is one group session per group and owner, looked up by is_group 1, to equal to the
		// group id, and message_id equal to this user's id.
		Session session = LitePal.where("is_group=1 and to= ? and message_id = ?", String.valueOf(groupid), String.valueOf(i_id)).findFirst(Session.class);
		if (session == null) {
			session = new Session();
			session.setName(toname);
			session.setHeadpic(tologo);
		}
		session.setIs_group("1");
		session.setTo(groupid);
		// An existing session keeps its stored name and picture; toname and tologo fill them in
		// only when the session is new or the value is still null.
		if (session.getHeadpic() == null) {
			session.setHeadpic(tologo);
		}
		if (session.getName() == null) {
			session.setName(toname);
		}
		session.setFrom(i_id);
		session.setMessage_id(i_id);
		// A location shows "[位置]" with session type chat_text, and a chat record shows "[聊天记录]"
		// whatever its content.
		if (type.equals("msg_type_location")) {
			content = "[位置]";
			session.setType("chat_text");
		} else {
			session.setType(type);
		}
		if ("chat_record".equals(type)) {
			session.setContent("[聊天记录]");
		} else {
			session.setContent(content);
		}
		session.setTime(com.net.juyou.classroot.util.Util.times());
		// Each outgoing message resets the unread count to "" and sets isdispose to "0".
		session.setNotReadCount("");
		session.setIsdispose("0");

		// Only these exact previews change the flag: "[阅后即焚]" gives "1", and the screenshot-on
		// text and the took-a-screenshot text give "2". Every other preview, including the
		// screenshot-off text, gives "0".
		if ("[阅后即焚]".equals(content)) {
			session.setNotificationType("1");
		} else if ("你开启了“截屏通知”".equals(content)) {
			session.setNotificationType("2");
		} else if ("你在聊天中截屏了".equals(content)) {
			session.setNotificationType("2");
		} else {
			session.setNotificationType("0");
		}

		// An id of 0 means the row was never saved, so save inserts it; otherwise update writes
		// the changes to the existing id.
		if (session.getId() == 0) {
			session.save();
		} else {
			session.update(session.getId());
		}
	}


	private void _saveSessionSignle(String type, String content, String to, String toname, String tologo, String i_id) {
		// A one-to-one session is keyed by from equal to the peer and message_id equal to this
		// user.
		Session session = LitePal.where("is_group=0 and from= ? and message_id = ?", String.valueOf(to), String.valueOf(i_id)).findFirst(Session.class);
		if (session == null) {
			session = new Session();
			session.setName(toname);
			session.setHeadpic(tologo);
		}
		session.setIs_group("0");
		session.setFrom(to);
		if (session.getHeadpic() == null) {
			session.setHeadpic(tologo);
		}
		if (session.getName() == null) {
			session.setName(toname);
		}
		session.setTo(i_id);
		session.setMessage_id(i_id);
		// Only the part before the first "@!@@" is shown; for example, "hi@!@@x" becomes "hi".
		if (content.contains("@!@@")) {
			content = content.split("@!@@")[0];
		}

		if (type.equals("msg_type_location")) {
			content = "[位置]";
			session.setType("chat_text");
		} else {
			session.setType(type);
		}
		if ("chat_record".equals(type)) {
			session.setContent("[聊天记录]");
		} else {
			session.setContent(content);
		}
		session.setTime(com.net.juyou.classroot.util.Util.times());
		session.setNotReadCount("");
		session.setIsdispose("0");
		if ("[阅后即焚]".equals(content)) {
			session.setNotificationType("1");
		} else if ("你开启了“截屏通知”".equals(content)) {
			session.setNotificationType("2");
		} else if ("你在聊天中截屏了".equals(content)) {
			session.setNotificationType("2");
		} else {
			session.setNotificationType("0");
		}
		if (session.getId() == 0) {
			session.save();
		} else {
			session.update(session.getId());
		}

	}

	/**
	 * Public entry point, with the same rules as _saveSession.
	 */
	public static void saveSession(String type, String is_group, String content, String to, String sessionName, String sessionLogo, String i_id) {
		getInstance()._saveSession(type, is_group, content, to, sessionName, sessionLogo, i_id);
	}


	/**
	 * Builds an incoming one-to-one Msg, with isComing 0 and isgroup "0", from received fields
	 * without saving it.
	 */
	public static Msg getChatInfoFrom(String notificationType, String msgtype, String burned, String isread, String from, String fromName, String fromHeadPic, String time,
			String message, String to) {
		return getInstance()._getChatInfoFrom(notificationType, msgtype, burned, isread, from, fromName, fromHeadPic, time, message, to);
	}


	/**
	 * Group counterpart of getChatInfoFrom: it returns an unsaved incoming GroupMsg.
	 */
	public static GroupMsg getGroupChatInfoFrom(String notificationType, String msgtype, String burned, String isread, String groupid, String from, String fromName, String fromHeadPic,
			String time, String message, String to) {
		return getInstance()._getGroupChatInfoFrom(notificationType, msgtype, burned, isread, groupid, from, fromName, fromHeadPic, time, message, to);
	}


	/**
	 * Returns an unsaved outgoing row with the same defaults the builders use.
	 */
	public static Msg getChatInfoTo(String to, String message, String msgtype, String burned, String i_id) {
		return getInstance()._getChatInfoTo(to, message, msgtype, burned, i_id);
	}


	public static GroupMsg getGroupChatInfoTo(String to, String message, String msgtype, String burned, String i_id, String i_name, String i_headpic) {
		return getInstance()._getGroupChatInfoTo(to, message, msgtype, burned, i_id, i_name, i_headpic);
	}


	/**
	 * Builds an unsaved outgoing row. The peer goes in fromUser and this user in toUser with
	 * isComing 1, the date comes from sd, and burned fills both burn columns. notificationType is
	 * "0" for the listed content types. Otherwise YueHouJiFen gives "1", JiePingNotice "2",
	 * grabPacket and redPacketEnd "4", and any other type, such as bannedNotice or Recall, "3".
	 */
	private Msg _getChatInfoTo(String to, String message, String msgtype, String burned, String i_id) {
		String time = sd.format(new Date());

		Msg msg = new Msg();
		msg.setFromUser(to);
		msg.setToUser(i_id);
		msg.setType(msgtype);
		msg.setIsComing(1);
		msg.setContent(message);
		msg.setDate(time);
		msg.setIsback(0);
		msg.setChatBurned(burned);
		msg.setIsBurning(burned);
		// A new content type sent through these builders has to be added to this list, or its rows
		// get notificationType "3" like a notice.
		if (!"chat_text".equals(msgtype) && !"msg_type_dazhaohu".equals(msgtype) && !"msg_type_goodsInformation".equals(msgtype) && !"msg_type_imgUrl".equals(msgtype)
				&& !"msg_type_voice".equals(msgtype) && !"msg_type_location".equals(msgtype) && !"msg_type_video".equals(msgtype) && !"msg_type_gift".equals(msgtype)
				&& !"reward_anchor".equals(msgtype) && !"msg_sxpay_text".equals(msgtype) && !"chuo_Yi_Chuo".equals(msgtype) && !"ming_Pian".equals(msgtype) && !"redPacket".equals(msgtype)
				&& !"transferMoney".equals(msgtype) && !"intransfered".equals(msgtype) && !"msg_send_gift".equals(msgtype) && !"msg_apply_gift".equals(msgtype) && !"dyn_rel".equals(msgtype)
				&& !"msg_type_doutu".equals(msgtype) && !"chat_record".equals(msgtype) && !"invite_join_group".equals(msgtype)) {
			if ("YueHouJiFen".equals(msgtype)) {
				msg.setNotificationType("1");
			} else if ("JiePingNotice".equals(msgtype)) {
				msg.setNotificationType("2");
			} else if ("grabPacket".equals(msgtype) || "redPacketEnd".equals(msgtype)) {
				msg.setNotificationType("4");
			} else {
				msg.setNotificationType("3");
			}
		} else {
			msg.setNotificationType("0");
		}
		return msg;
	}


	/**
	 * Builds an incoming one-to-one row, taking notificationType from the caller instead of
	 * deriving it from the type.
	 */
	private Msg _getChatInfoFrom(String notificationType, String msgtype, String burned, String isread, String from, String fromName, String fromHeadPic, String time, String message,
			String to) {
		Msg msg = new Msg();
		msg.setIsComing(0);
		msg.setIsgroup("0");
		msg.setNotificationType(notificationType);
		msg.setType(msgtype);
		msg.setIsBurning(burned);
		msg.setChatBurned(burned);
		msg.setIsReaded(isread);
		msg.setFromUser(from);

		msg.setBak1(fromName);
		msg.setBak2(fromHeadPic);
		msg.setDate(time);
		msg.setContent(message);
		msg.setToUser(to);
		return msg;
	}


	/**
	 * Group counterpart of _getChatInfoTo. This user goes in groupfrom and groupUserId, the group
	 * id in groupId, the time comes from Util.times(), and msggId is "n". Its list lacks
	 * transferMoney and intransfered, and Recall and messagerecall map to "5".
	 */
	private GroupMsg _getGroupChatInfoTo(String to, String message, String msgtype, String burned, String i_id, String i_name, String i_headpic) {
		String time = com.net.juyou.classroot.util.Util.times();
		GroupMsg groupmsg = new GroupMsg();
		groupmsg.setGroupfrom(i_id);
		groupmsg.setGroupId(to);
		groupmsg.setGrouptype(msgtype);
		groupmsg.setGroupisComing("1");
		groupmsg.setGroupContent(message);
		groupmsg.setGroupDate(time); 

		groupmsg.setIsBurning(burned);
		groupmsg.setGroupUserId(i_id);
		groupmsg.setGroupNickname(i_name);
		groupmsg.setGroupHeadpic(i_headpic);
		groupmsg.setMsggId("n");

		if (!"chat_text".equals(msgtype) && !"msg_type_dazhaohu".equals(msgtype) && !"msg_type_goodsInformation".equals(msgtype) && !"msg_type_imgUrl".equals(msgtype)
				&& !"msg_type_voice".equals(msgtype) && !"msg_type_location".equals(msgtype) && !"msg_type_video".equals(msgtype) && !"msg_type_gift".equals(msgtype)
				&& !"reward_anchor".equals(msgtype) && !"msg_sxpay_text".equals(msgtype) && !"chuo_Yi_Chuo".equals(msgtype) && !"ming_Pian".equals(msgtype) && !"redPacket".equals(msgtype)
				&& !"msg_send_gift".equals(msgtype) && !"msg_apply_gift".equals(msgtype) && !"dyn_rel".equals(msgtype) && !"msg_type_doutu".equals(msgtype) && !"chat_record".equals(msgtype)
				&& !"invite_join_group".equals(msgtype)) {
			if ("YueHouJiFen".equals(msgtype)) {
				groupmsg.setNotificationType("1");
			} else if ("JiePingNotice".equals(msgtype)) {
				groupmsg.setNotificationType("2");
			} else if ("Recall".equals(msgtype)||"messagerecall".equals(msgtype)) {
				groupmsg.setNotificationType("5");
			} else if ("grabPacket".equals(msgtype) || "redPacketEnd".equals(msgtype)) {
				groupmsg.setNotificationType("4");
			} else {
				groupmsg.setNotificationType("3");
			}
		} else {
			groupmsg.setNotificationType("0");
		}
		return groupmsg;
	}


	/**
	 * Builds an incoming group row: groupUserId holds the receiving user (to), and grouptype is
	 * set twice with the same value.
	 */
	private GroupMsg _getGroupChatInfoFrom(String notificationType, String msgtype, String burned, String isread, String groupid, String from, String fromName, String fromHeadPic,
			String time, String message, String to) {
		GroupMsg groupmsg = new GroupMsg();
		groupmsg.setGroupisComing("0");
		groupmsg.setNotificationType(notificationType);
		groupmsg.setGrouptype(msgtype);
		groupmsg.setIsBurning(burned);

		groupmsg.setGroupisReaded(isread);
		groupmsg.setGroupId(groupid);
		groupmsg.setGroupfrom(from);

		groupmsg.setGroupNickname(fromName);
		groupmsg.setGroupHeadpic(fromHeadPic);
		groupmsg.setGroupDate(time);
		groupmsg.setGroupContent(message);
		groupmsg.setGroupUserId(to);
		groupmsg.setGrouptype(msgtype);
		return groupmsg;
	}

	/**
	 * "1" deletes the group's rows and session for this user. Any other value deletes one-to-one
	 * rows in both directions, plus the session. In SQL, AND binds tighter than OR, so the
	 * condition reads (from = target and to = me) or (from = me and to = target).
	 */
	public static void deleteSession(String is_group, String target_id, String i_id) {
		if ("1".equals(is_group)) {
			LitePal.deleteAll(GroupMsg.class, "groupId=? and groupUserId=?", String.valueOf(target_id), String.valueOf(i_id));
			LitePal.deleteAll(Session.class, "is_group=1 and to=? and message_id =?", String.valueOf(target_id), String.valueOf(i_id));
		} else {
			LitePal.deleteAll(Msg.class, "fromUser=? and toUser=? or fromUser=? and toUser=?", String.valueOf(target_id), String.valueOf(i_id), String.valueOf(i_id),
					String.valueOf(target_id));
			LitePal.deleteAll(Session.class, "is_group=0 and from=? and message_id=?", String.valueOf(target_id), String.valueOf(i_id));
		}
	}

	//清空聊天记录
	public static void cleanSession(String is_group, String target_id, String i_id) {
		// Unlike deleteSession, this keeps the Session row with its content blanked, so the
		// conversation stays in the list.
		ContentValues cv = new ContentValues();
		cv.put("content", "");
		if ("1".equals(is_group)) {
			LitePal.deleteAll(GroupMsg.class, "groupId = ?" + " and groupUserId = ?", String.valueOf(target_id), String.valueOf(i_id));
			LitePal.updateAll(Session.class, cv, "is_group=1 and to=? and message_id=?", String.valueOf(target_id), String.valueOf(i_id));
		} else {
			LitePal.deleteAll(Msg.class, "fromUser = ? and toUser = ? or fromUser = ? and toUser = ?", String.valueOf(target_id), String.valueOf(i_id), String.valueOf(i_id),
					String.valueOf(target_id));
			LitePal.updateAll(Session.class, cv, "is_group = 0 and from = ?" + " and message_id = ?", String.valueOf(target_id), String.valueOf(i_id));
		}
	}

	//清空超过36小时的消息
	public static void cleanSessionBy36Hours(String is_group, String target_id, String i_id) {
		// SQLite's datetime('now','-36 hour') is the cutoff. Rows whose date column parses to an
		// earlier time are removed, and sessions with an older date have their preview blanked. A
		// date that SQLite cannot parse gives NULL, and that row does not match.
		ContentValues cv = new ContentValues();
		cv.put("content", "");
		if ("1".equals(is_group)) {
			LitePal.deleteAll(GroupMsg.class, "datetime('now','-36 hour') > datetime(date) and groupId=? and  groupUserId=?", String.valueOf(target_id), String.valueOf(i_id));
			LitePal.updateAll(Session.class, cv, "is_group=1 and datetime('now','-36 hour') > datetime(date) and to=? and message_id=?", String.valueOf(target_id),
					String.valueOf(i_id));
		} else {
			LitePal.deleteAll(Msg.class, "datetime('now','-36 hour')>datetime(date) and (fromUser=? and toUser=? or fromUser=? and toUser=?)", String.valueOf(target_id),
					String.valueOf(i_id), String.valueOf(i_id), String.valueOf(target_id));
			LitePal.updateAll(Session.class, cv, "is_group=0 and datetime('now','-36 hour') > datetime(date) and from=? and message_id=?", String.valueOf(target_id),
					String.valueOf(i_id));
		}
	}

	//删除阅后即焚的消息
	public static void cleanBurnAfterReadingMsg(String is_group, String target_id, String i_id) {
		// Deletes only rows with isBurning 1 in this conversation and leaves the Session row
		// unchanged.
		ContentValues cv = new ContentValues();
		cv.put("content", "");
		cv.put("time", "");
		if ("1".equals(is_group)) {
			LitePal.deleteAll(GroupMsg.class, "isBurning=1 and groupId=? and groupUserId=?", String.valueOf(target_id), String.valueOf(i_id));
		} else {
			LitePal.deleteAll(Msg.class, "isBurning=1 and (fromUser=? and toUser=? or fromUser=? and toUser=?)", String.valueOf(target_id), String.valueOf(i_id),
					String.valueOf(i_id), String.valueOf(target_id));
		}
	}


	/**
	 * Builds the same bannedNotice row and body as _bannedNotice.
	 */
	private Msg _sendMessage(String onoff, String to, String toname, String tologo, String burned, String i_id, String i_name, String i_headpic) {
		String content;
		if ("开".equals(onoff)) {
			content = "你开启了全体禁言";
		} else {
			content = "你关闭了全体禁言";
		}

		Msg msg = _getChatInfoTo(to, content, "bannedNotice", burned, i_id);
		msg.setBak1(i_name);
		msg.setBak2(i_headpic);
		msg.save();

		String msgContent = onoff + "卍bannedNotice卍" + sd.format(new Date()) + "卍" + i_name + "卍" + i_headpic + "卍";
		executorService.execute(new MsgRunnable(null,"0", to, msgContent, "bannedNotice", content, toname, tologo, i_id, burned, ""));
		return msg;
	}

	/**
	 * 群组管理相关接口
	 */
	/** 建群 */
	public void createRoom(String userids) {
		HashMap<String, String> map = new HashMap<>();
		map.put("userIds", userids);
		sendOperation("creategroup", map);
	}
	/** 群主设置禁言 */
	public void setForbidden(String userid, String body, String groupId, String type) {
		HashMap<String, String> map = new HashMap<>();
		map.put("userId", userid);
		map.put("body", body);
		map.put("groupId", groupId);
		map.put("type", type);
		sendOperation("setforbidden", map);
	}
	/** 设置对个人禁言 */
	public void setoneForbidden(String userid, String body, String groupId) {
		HashMap<String, String> map = new HashMap<>();
		map.put("userId", userid);
		map.put("body", body);
		map.put("groupId", groupId);
		map.put("type", "0");
		sendOperation("Onlyforbiddenmumber", map);
	}
	/** 改群名称 */
	public void modifygroupname(String groupId, String userid, String groupname) {
		HashMap<String, String> map = new HashMap<>();
		map.put("groupId", groupId);
		map.put("userId", userid);
		map.put("groupname", groupname);
		sendOperation("modifygroupname", map);
	}
	/** 撤回消息 */
	public void recallMessage(String groupId, String body) {
		HashMap<String, String> map = new HashMap<>();
		map.put("groupId", groupId);
		map.put("body", body);
		sendOperation("recallmessage", map);
	}
	/** 群管理员撤回群成员消息 */
	public void messagerecall(String groupId, String body) {
		HashMap<String, String> map = new HashMap<>();
		map.put("groupId", groupId);
		map.put("body", body);
		sendOperation("messagerecall", map);
	}

	/** 修改群公告 */
	public void modifynoticepic(String groupId, String userId, String notice){
		HashMap<String, String> map = new HashMap<>();
		map.put("groupId", groupId);
		map.put("userId", userId);
		map.put("notice", notice);
		map.put("pic", "");
		sendOperation("modifynoticepic", map);
	}
	/** 发送群消息 */
	public void sendmessage(String groupId, String userId, String count) {
		HashMap<String, String> map = new HashMap<>();
		map.put("groupId", groupId);
		map.put("userId", userId);
		map.put("body", count);
		sendOperation("sendmessage", map);
	}
	/** 发送群消息 */
	public void sendmessage_renzheng(String groupId, String userId, String count) {
		HashMap<String, String> map = new HashMap<>();
		map.put("groupId", groupId);
		map.put("userId", userId);
		map.put("body", count);
		sendOperation("sendmessage", map);
	}

	/** 设置管理员 */
	public void settingadministrator(String groupId, String userId){
		HashMap<String, String> map = new HashMap<>();
		map.put("groupId", groupId);
		map.put("userIds", userId);
		map.put("type", "1");
		sendOperation("settingadministrator", map);
	}
	/** 设置群主 */
	public void groupowner(String groupId, String userId){
		HashMap<String, String> map = new HashMap<>();
		map.put("groupId", groupId);
		map.put("userIds", userId);
		map.put("type", "2");
		sendOperation("settingadministrator", map);
	}

	/** 管理群成员 */
	public void managegroupmember(String groupId, String userId, String manage, String mainUserId){
		HashMap<String, String> map = new HashMap<>();
		map.put("groupId", groupId);
		map.put("userId", userId);
		map.put("manage", manage);
		map.put("mainUserId", mainUserId);
		sendOperation("managegroupmember", map);
	}

	/** 个人-修改密码 */
	public void modifypassword(String userName, String password){
		HashMap<String, String> map = new HashMap<>();
		map.put("userName", userName);
		map.put("password", password);
		sendOperation("modifypassword", map);
	}


	/**
	 * The IQ element is "query", and its namespace is a fixed chatgroup prefix with the action
	 * name appended, which selects the server operation. Only NotConnectedException is caught; it
	 * is printed and the operation is dropped, so callers learn nothing of the failure.
	 */
	private void sendOperation(String action, HashMap<String, String> map) {
		GroupIQ iq = new GroupIQ("query", "http://jabber.org/protocol/chatgroup#" + action);
		iq.setMap(map);
		try {
			SmackManager.getInstance().sendIQ(iq);
		} catch (SmackException.NotConnectedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Background task that saves the session-list row for a message and then sends the message
	 * body. It is an inner class because it calls _saveSession on the owning
	 * MessageUtil.
	 */
	public class MsgRunnable implements Runnable {

		/**
		 * The constructor replaces this default "0"; a null or "" passed there is treated as
		 * one-to-one by sendMessage.
		 */
		private String		is_group	= "0";
		private String		groupType;
		private String		to;
		private String		message;
		private String		message_type;
		private String		text;
		private String		toname;
		private String		tologo;
		private String		i_id;
		private String		burned;
		private String		msgid;

		public MsgRunnable(String group_type, String is_group, String to, String message, String message_type, String text, String toname, String tologo, String i_id, String burned,
				String msgid) {
			this.groupType = group_type;
			this.is_group = is_group;
			this.to = to;
			this.message = message;
			this.message_type = message_type;
			this.text = text;
			this.toname = toname;
			this.tologo = tologo;
			this.i_id = i_id;
			this.burned = burned;
			this.msgid = msgid;

		}

		@Override
		public void run() {
			// Looper.prepare() gives this pool thread its own Looper, so code reached from the
			// send path that needs a Looper can run here. A reused pool thread keeps its Looper,
			// so it is prepared only once. The Looper is told to quit safely before the loop, so
			// the loop handles messages already due and then returns, freeing the pool thread.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			try {
				// A burned chat, or the burn-on notice text, shows "[阅后即焚]" as the session preview
				// instead of the message text.
				if ("1".equals(burned)) {
					_saveSession(message_type, is_group, "[阅后即焚]", to, toname, tologo, i_id);
				} else if ("你开启了“阅后即焚”".equals(text)) {
					_saveSession(message_type, is_group, "[阅后即焚]", to, toname, tologo, i_id);
				} else {
					_saveSession(message_type, is_group, text, to, toname, tologo, i_id);
				}
				// The session row is written before the send starts, so the list shows the message
				// even if the send then fails.
				sendMessage(is_group, Utils.xmppConnection, message, to, i_id, msgid, groupType);
			} catch (XMPPException e) {
				e.printStackTrace();
			} catch (NotConnectedException e) {
				e.printStackTrace();
			}
			// Runs the message loop after the session row is saved and the message is sent, until
			// the quit requested just below takes effect.
			Looper.myLooper().quitSafely();
			Looper.loop();
		}


		private void sendMessage(String is_group, XMPPTCPConnection xmppConnection, String content, String touser, String fromuser, String msgid, String group_type)
				throws XMPPException, NotConnectedException {
			try {
				// Sends to a group when is_group is set and is not "0": the body goes as a
				// sendmessage GroupIQ with the group id and the sender id.
				if (is_group != null && !"".equals(is_group) && !"0".equals(is_group)) {
					GroupIQ iq = new GroupIQ("query", "http://jabber.org/protocol/chatgroup#sendmessage");
					HashMap<String, String> map = new HashMap<>();
					map.put("groupId", touser);
					map.put("userId", fromuser);
					map.put("body", content);
					iq.setMap(map);
					SmackManager.getInstance().sendIQ(iq);
				} else {
					// One-to-one messages go as a plain chat to "<to>@<XMPP domain>". The result
					// is sent on a chat local to this task.
					Chat chat = SmackManager.getInstance().createChat(touser + "@" + SmackManager.SERVICE_NAME);
					chat.sendMessage(content);
				}
			} catch (Exception e) {
				// Every failure, including a missing connection, is printed and swallowed here, so
				// the declared exceptions never reach run().
				e.printStackTrace();
			}

		}

	}

	/**
	 * Uses the same send path as MsgRunnable but without the session update; in this class only
	 * _sendAddFriend uses it.
	 */
	public class MsgRunnables implements Runnable {

		private String		is_group	= "0";
		private String		groupType;
		private String		to;
		private String		message;
		private String		message_type;
		private String		text;
		private String		toname;
		private String		tologo;
		private String		i_id;
		private String		burned;
		private String		msgid;

		public MsgRunnables(String group_type, String is_group, String to, String message, String message_type, String text, String toname, String tologo, String i_id, String burned,
				String msgid) {
			this.groupType = group_type;
			this.is_group = is_group;
			this.to = to;
			this.message = message;
			this.message_type = message_type;
			this.text = text;
			this.toname = toname;
			this.tologo = tologo;
			this.i_id = i_id;
			this.burned = burned;
			this.msgid = msgid;

		}

		@Override
		public void run() {
			// This does the same Looper setup as MsgRunnable.run(), and the thread is released in
			// the same way.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			try {
				// Sends the message as given, and no session row is written before or after.
				sendMessage(is_group, Utils.xmppConnection, message, to, i_id, msgid, groupType);
			} catch (XMPPException e) {
				e.printStackTrace();
			} catch (NotConnectedException e) {
				e.printStackTrace();
			}
			Looper.myLooper().quitSafely();
			Looper.loop();
		}


		private void sendMessage(String is_group, XMPPTCPConnection xmppConnection, String content, String touser, String fromuser, String msgid, String group_type)
				throws XMPPException, NotConnectedException {
			try {
				if (is_group != null && !"".equals(is_group) && !"0".equals(is_group)) {
					GroupIQ iq = new GroupIQ("query", "http://jabber.org/protocol/chatgroup#sendmessage");
					HashMap<String, String> map = new HashMap<>();
					map.put("groupId", touser);
					map.put("userId", fromuser);
					map.put("body", content);
					iq.setMap(map);
					SmackManager.getInstance().sendIQ(iq);
				} else {
					Chat chat = SmackManager.getInstance().createChat(touser + "@" + SmackManager.SERVICE_NAME);
					chat.sendMessage(content);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


}
