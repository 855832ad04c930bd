/*
 * Sends chat messages of each kind to one peer over XMPP and records them in a local SQLite-backed
 * store. Most send methods first store the raw content through SqlLiteOperation. They then build
 * one wire string of fields joined by 卍 (content, type tag, time, sender nickname, avatar) and
 * hand it to startSend, which posts it on a new thread through the shared chat manager in Utils.
 * Last, they update the session list entry with a short preview. The sender's id, nickname and
 * avatar are read from Util once, at construction.
 */
package com.net.juyou.redirect.resolverA.openfire.Model.ChatModel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import com.net.juyou.redirect.resolverA.openfire.Model.HelpModel.SqlLiteOperation;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.openfire.core.Utils;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa1.smack.Base64;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.Chat;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.ChatManager;
import org.jivesoftware.smack.SmackException;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.util.FileInOut;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatModelImpl implements ChatModel {

	private SqlLiteOperation slo;
	/**
	 * Peer id: it names the recipient JID in sendMessage and is passed to SqlLiteOperation, so one
	 * instance serves one conversation.
	 */
	private String YOU;
	/**
	 * The peer's display name and, with logo, its photo; both go into every session preview, and
	 * name also goes into gift text.
	 */
	private String name;
	private String logo;
	private String userId;
	private String username;
	private String headpicture;
	/**
	 * Holds the most recently built wire string; each send method passes it straight to startSend.
	 */
	private String message;

	private SimpleDateFormat sd;
	/**
	 * Names image files by time using dashes only, followed by the source file's extension.
	 */
	private SimpleDateFormat sdName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private Context mContext;

	/**
	 * Keeps callers from building an instance without the peer and context that init passes to
	 * SqlLiteOperation.
	 */
	private ChatModelImpl(){};

	public ChatModelImpl(Context context, String you, String photo, String _name) {
		YOU = you;
		logo = photo;
		name = _name;
		mContext = context;
		init();
	}

	/**
	 * Reads the signed-in user's id, nickname and avatar from Util when the object is built, so a
	 * later change in Util does not reach an existing instance.
	 */
	private void init() {

		userId = Util.userid;
		username = Util.nickname;
		headpicture = Util.headpic;
		sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		slo = new SqlLiteOperation(mContext, YOU);
	}

	/**
	 * 发送普通文本消息
	 * 
	 * @param msg
	 */
	@Override
	public void sendMsgText(final String msg) {
		// store locals first
		slo.getChatInfoTo(msg, "chat_text");

		// send then
		message = imHelpSplicing(msg, "chat_text");
		// The thread gets the text as it is now, so a later send cannot change what it sends.
		startSend(message);

		// The session preview shows the text itself; it is written right after the thread starts,
		// without waiting for the send to finish.
		slo.updateSession1("chat_text", msg, name, logo);
	}

	/**
	 * 私密消息
	 * 
	 * @param msg
	 */
	@Override
	public void sendsxpayText(final String msg) {

		// store locals first
		slo.getChatInfoTo(msg, "msg_sxpay_text");

		// send then
		message = imHelpSplicing(msg, "msg_sxpay_text");
		startSend(message);

		// Stored and sent under msg_sxpay_text, but the session preview is a fixed label rather
		// than the private text.
		slo.updateSession1("chat_text", "查看私密消息", name, logo);
	}

	/**
	 * 发送有区别的文本消息
	 * 
	 * @param localMsg
	 * @param remoteMsg
	 */
	@Override
	public void sendMsgTextDiff(String localMsg, String remoteMsg) {
		// store locals first
		slo.getChatInfoTo(localMsg, "chat_text");

		// send then
		message = imHelpSplicing(remoteMsg, "chat_text");
		// The local copy and the preview use localMsg while the peer receives remoteMsg, so the
		// two sides may see different text.
		startSend(message);

		slo.updateSession1("chat_text", localMsg, name, logo);
	}

	/**
	 * 发送图片
	 * 
	 * @param filePath
	 * @param price
	 */
	@Override
	public void sendMsgImg(String filePath, String price) {
		// The loop below halves the picture's width and height on each pass until the file is 200
		// KB or less, e.g. 4000x3000 becomes 2000x1500, then 1000x750.
		boolean needcompress = true;// 是否需要压缩

		// store locals first
		slo.getChatInfoTo(filePath, "msg_type_imgUrl");

		// send then
		while (needcompress) {
			File fileTemp = new File(filePath);
			long length = fileTemp.length();
			if (length > 200 * 1024) {// 200k
				BitmapFactory.Options newOpts = new BitmapFactory.Options();
				newOpts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, newOpts);

				newOpts.inJustDecodeBounds = false;
				newOpts.inSampleSize = 2;// 设置缩放比例

				Bitmap bitmap1 = BitmapFactory.decodeFile(filePath, newOpts);
				try {
					// Output goes to the external storage root under the same file name: if such a
					// file already exists, the JPEG overwrites the current path, else filePath
					// moves to the new file, so later passes and the Base64 step read the
					// compressed copy.
					File newFile = new File(Environment.getExternalStorageDirectory() + "/" + fileTemp.getName());
					FileOutputStream fos;
					if (newFile.exists()) {
						fos = new FileOutputStream(fileTemp);
					} else {
						filePath = Environment.getExternalStorageDirectory() + "/" + fileTemp.getName();
						fos = new FileOutputStream(new File(filePath));
					}
					bitmap1.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					try {
						fos.flush();
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					// When no output file can be opened, the loop stops and the current file is
					// sent as it is.
					needcompress = false;
				}
			} else {
				needcompress = false;
			}

		}
		/**
		 * base 64转码
		 */
		String[] sep = filePath.split("\\.");
		// The whole file is read into memory and Base64-encoded, so the wire string carries the
		// image bytes rather than a path.
		String imgpath = Base64.encodeBytes(FileInOut.readFile(new File(filePath)));
		// Fields are joined with 卍 in this order: data, type, time, file name, then the sender's
		// name and avatar, like the other messages.
		message = imgpath + "卍msg_type_imgUrl卍" + sd.format(new Date()) + "卍" + sdName.format(new Date()) + "." + sep[1]
				+ "卍" + username + "卍" + headpicture;

		startSend(message);

		slo.updateSession1("chat_text", "[图片]", name, logo);

	}

	/**
	 * 发送语音
	 * 
	 * @param msg
	 */
	@Override
	public void sendMsgVoc(String msg) {

		// store locals first
		slo.getChatInfoTo(msg, "msg_type_voice");

		// send then
		String[] subStrs = msg.split(":");
		String[] subStrs1 = subStrs[0].split("\\.");
		// msg holds a file path and a suffix after a colon; e.g. /rec.amr:5 sends the Base64 of
		// /rec.amr with the name field rec.amr:5.
		String imgpath = Base64.encodeBytes(FileInOut.readFile(new File(subStrs[0])));
		message = imgpath + "卍msg_type_voice卍" + sd.format(new Date()) + "卍" + (new File(subStrs[0])).getName() + ":"
				+ subStrs[1] + "卍" + username + "卍" + headpicture;

		startSend(message);

		slo.updateSession1("chat_text", "[语音]", name, logo);

	}

	/**
	 * 发送视频
	 * 
	 * @param msg
	 * @param price
	 */
	@Override
	public void sendMsgVideo(String msg, String price, String times) {
		// store local first
		slo.getChatInfoTo(msg, "msg_type_video");

		String s = price;
		// A price of 免费 is sent as 0; e.g. price 免费 and times 30 give msg$$0$$30 before the type
		// tag.
		if (price.equals("免费")) {
			s = "0";
		}
		message = msg + "$$" + s + "$$" + times + "卍msg_type_video卍" + sd.format(new Date()) + "卍" + username + "卍"
				+ headpicture;

		startSend(message);
		// Unlike the other sends, the session row here is typed msg_type_video instead of
		// chat_text.
		slo.updateSession1("msg_type_video", "[视频]", name, logo);

	}

	/**
	 * 发送礼物消息
	 * 
	 * @param giftInfo
	 */
	@Override
	public void sendMsgGift(String giftInfo) {
		/**
		 * 先存本地
		 */
		slo.getChatInfoTo(username + "给" + name + "赠送了" + giftInfo, "chat_text");

		/**
		 * 再发送
		 */
		message = imHelpSplicingGift(giftInfo, "chat_text");
		// The stored text and the wire text both read as sender 给 peer 赠送了 giftInfo under
		// chat_text, so the peer receives it as ordinary text.
		startSend(message);

		slo.updateSession1("chat_text", "[礼物 信息]", name, logo);
	}
	/**
	 * 发送打赏或者求赏礼物
	 * @param msg
	 * @param giftType
	 */
	@Override
	public void sendGiftM(String msg,String giftType){
		/**
		 * 先存本地
		 */
		slo.getChatInfoTo(msg, giftType);
		
		// giftType serves as both the stored type and the wire type tag; only msg_send_gift gets
		// the 打赏 preview, and every other value gets the 求赏 one.
		message = imHelpSplicing(msg, giftType);
		startSend(message);
		
	      if("msg_send_gift".equals(giftType)){
	    	  
	    	  slo.updateSession1("chat_text", "[打赏礼物]", name, logo);
			}else{
				slo.updateSession1("chat_text", "[求赏礼物]", name, logo);
			}
	      
	   
		
	}

	/**
	 * 发送视频请求信息
	 * 
	 * @param VideoInvitation
	 */
	@Override
	public void sendVideoInvitation(final String VideoInvitation) {
	}

	/**
	 * 发送语音请求信息
	 *
	 * @param VoiceInvitation
	 */
	@Override
	public void sendVoiceInvitation(final String VoiceInvitation) {
	}

	/**
	 * Each call starts one new thread and sends are not queued, so two quick calls may reach the
	 * server in either order. Send failures are only printed, and the local record and preview
	 * already written stay as they are.
	 */
	private void startSend(final String msg) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					sendMessage(Utils.xmppConnection, msg, YOU);
					LogDetect.send(LogDetect.DataType.basicType, "xmppConnection", Utils.xmppConnection+YOU);
				} catch (XMPPException | SmackException.NotConnectedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void sendMessage(XMPPTCPConnection mXMPPConnection, String message, String you)
			throws XMPPException, SmackException.NotConnectedException {
		if (mXMPPConnection != null && !mXMPPConnection.isConnected()) {
		}
		LogDetect.send(LogDetect.DataType.basicType, "Utils.xmppchatmanager",Utils.xmppchatmanager);
		// The chat comes from the shared chat manager in Utils, and a new Chat to the peer's JID
		// is created for every message.
		ChatManager chatmanager = Utils.xmppchatmanager;
		LogDetect.send(LogDetect.DataType.basicType,"chatmanager",chatmanager);
		// The peer and the sender both get the XMPP domain for their JIDs.
		Chat chat = chatmanager.createChat(you + "@" + SmackManager.SERVICE_NAME, null);
		LogDetect.send(LogDetect.DataType.basicType,"chat",chat);
		// When createChat returns null, nothing is sent and no error is raised; otherwise the
		// sender's JID goes along with the body.
		if (chat != null)
			chat.sendMessage(message, userId + "@" + SmackManager.SERVICE_NAME);

	}

	/**
	 * 消息拼接帮助类
	 *
	 * @param message
	 *            msg
	 * @param titlename
	 *            消息类型
	 * */
	protected String imHelpSplicing(String message, String titlename) {
		// e.g. hi becomes hi卍chat_text卍 followed by the time from sd, the nickname and the avatar,
		// each separated by 卍.
		message = message + "卍" + titlename + "卍" + sd.format(new Date()) + "卍" + username + "卍" + headpicture;
		return message;
	}

	protected String imHelpSplicingGift(String message, String titlename) {
		// Same five fields as imHelpSplicing, but the first one is rewritten into the gift
		// sentence that names the sender and the peer.
		message = username + "给" + name + "赠送了" + message + "卍" + titlename + "卍" + sd.format(new Date()) + "卍" + username
				+ "卍" + headpicture;
		return message;
	}
	
}
