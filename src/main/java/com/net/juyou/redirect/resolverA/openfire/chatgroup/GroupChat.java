/*
 * Sends group chat text over XMPP and records the local side of a group conversation.
 * sendGroupText packs the text, a "chat_text" tag, the current time, the user's nickname, head
 * picture and a relationship label into one string joined by "卍". It then calls sendMessage on a
 * new thread, which makes a chat through the shared chat manager and sends the string with the
 * user's and the group's addresses. updateSession1 upserts the group's Session row and saves a
 * read, outgoing GroupMsg. All of these use the peer ID and date format set in the constructor,
 * and the relationship flags default to friend and not blacklisted.
 */
package com.net.juyou.redirect.resolverA.openfire.chatgroup;

import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import com.net.juyou.redirect.resolverA.openfire.core.Utils;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.ChatMsgDao;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.Chat;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.ChatManager;
import org.jivesoftware.smack.SmackException;
import com.net.juyou.redirect.resolverA.openfire.interface4.ChatAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GroupChat {

	/**
	 * Relationship flags use 1 for yes and 0 for no; with these defaults both position labels come
	 * out as "haoyou".
	 */
	private int myHaoyou=1;//我的好友(0不是,1是)
	private int myBlack =0;//我的黑名单(0不是,1是)
	private int hisBlack=0;//对方黑名单(0不是,1是)
	/**
	 * Read from Util.userid once, when the object is built, so a later change to Util.userid is
	 * not seen here.
	 */
	private String myUserId = Util.userid;//自己的ID
	private String peerUserId;//对方的ID
	private String name,headpicture;
	private SimpleDateFormat sd;
	private List<Msg> listMsg;
	private EditText input;

	private String gender;
	private String logo;
	private ChatAdapter mLvAdapter;
	private ChatMsgDao msgDao;
	private int offset;

	private String username;


	/*
	 * talken：对方的ID
	 * friendid：显示的名称
	 * logo：头像
	 */
	public GroupChat(String talken, String friendid, String logo) {
		// talken becomes the peer (group) ID, used in every address and row, and friendid becomes
		// the display name.
		peerUserId = talken;
		name = friendid;
		this.logo = logo;
		sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 获取聊天信息内容体
	 */
	private Msg getChatInfoTo(String messageBody, String type) {
		// Builds an incoming (isComing 1) Msg from the peer to this user, stamped with the current
		// time.
		String time = sd.format(new Date());
		Msg te = new Msg();
		te.setFromUser(peerUserId);
		te.setToUser(myUserId);
		te.setType(type);
		te.setIsComing(1);
		te.setContent(messageBody);
		te.setDate(time);
		return te;
	}

	/**
	 * Group version of the same builder: the peer ID goes in as sender, the local user ID in the
	 * group ID field, and isComing as the string "1".
	 */
	private GroupMsg getGroupChatInfoTo(String messageBody, String type) {
		String time = sd.format(new Date());
		GroupMsg te = new GroupMsg();
		te.setGroupfrom(peerUserId);
		te.setGroupId(myUserId);
		te.setGrouptype(type);
		te.setGroupisComing("1");
		te.setGroupContent(messageBody);
		te.setGroupDate(time);
		return te;
	}




	/**
	 * 发送消息
	 * @param xmppConnection
	 * @param sendMsg	//消息内容
	 * @param getUser	//对方的id
	 */
	public void sendMessage(XMPPTCPConnection xmppConnection, String sendMsg, String getUser)
			throws XMPPException, SmackException.NotConnectedException{
		// A null or closed connection is only logged here, and the method still goes on to create
		// the chat.
		if (xmppConnection == null || !xmppConnection.isConnected()) {
			LogDetect.send("001---群聊流程测试-1901292330","---1111267----mXMPPConnection====" +xmppConnection);
		}
		// The chat comes from the shared Utils.xmppchatmanager and not from the connection
		// argument, and createChat is given no listener.
		ChatManager chatmanager = Utils.xmppchatmanager;
		// The peer ID is used as the group address, with the XMPP domain appended to both
		// sender and group.
		Chat newChat = chatmanager.createChat(peerUserId + "@" + SmackManager.SERVICE_NAME, null);
		LogDetect.send("001---群聊流程测试-1901271647","---1111201----chat====" +newChat);

		// When no chat is returned, nothing is sent and no exception is thrown.
		if (newChat!= null) {//如果连接存在
			newChat.sendMessageGroup(sendMsg, myUserId + "@" + SmackManager.SERVICE_NAME, peerUserId + "@" + SmackManager.SERVICE_NAME);
			LogDetect.send("001---群聊流程测试-19012716449","---1111202----content====" +sendMsg);
			Log.e("jj", "发送成功");


		}

	}

	public void sendGroupText(String txt) {

		LogDetect.send("用于记录发送给别人的类型",getAboutInHisPosition());

		// For txt "hi" with the default flags, this gives "hi卍chat_text卍" + time + "卍" + nickname
		// + "卍" + headpic + "卍haoyou". The time is formatted here, on the caller's thread.
		String content=txt+"卍chat_text卍"+sd.format(new Date())+"卍"+Util.nickname+"卍"+Util.headpic+"卍"+getAboutInHisPosition();
		final String message=content;
		// The send runs on a new thread, off the calling thread. Its exceptions are only printed,
		// so the caller gets no sign of a failed send.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					sendMessage(Utils.xmppConnection, message, peerUserId);
					LogDetect.send("001---群聊流程测试1901271647","---1111200----Utils.xmppConnection====" +Utils.xmppConnection);
				} catch (XMPPException | SmackException.NotConnectedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}



	/**
	 * The peer blacklisting us wins: hisBlack=1 gives "heimingdan" even when myHaoyou=1, then
	 * friend gives "haoyou", else "moshengren". The next method does the same with myBlack.
	 */
	private String getAboutInHisPosition() {
		return hisBlack>0?"heimingdan":(myHaoyou>0?"haoyou":"moshengren");
	}
	private String getAboutInMyPosition() {
		return myBlack>0?"heimingdan":(myHaoyou>0?"haoyou":"moshengren");
	}

	//更新聊天列表（添加聊天的新消息，到聊天列表）
	void updateSession1(String type,String content,String name,String headpic){

		// The name and headpic parameters shadow the fields, so the session and the message take
		// the caller's values and not the constructor's.
		Session session=new Session();
		session.setFrom(peerUserId);
		session.setTo(myUserId);
		session.setNotReadCount("");
		session.setContent(content);
		LogDetect.send(LogDetect.DataType.specialType,"测试content的值",content);

		session.setTime(sd.format(new Date()));
		session.setType(type);
		session.setName(name);
		session.setHeadpic(headpic);
		session.setIs_group("1");//群聊天标记
		session.setUserAbout(getAboutInMyPosition());
		LogDetect.send(LogDetect.DataType.specialType,"ChatActivity测试session.getContent()的值数字--",""+session.getContent());
		// Updates the group session row for this peer/user pair when one matches, and inserts a
		// new row otherwise.
		session.saveOrUpdate("is_group=1 and from = ? and to = ?", peerUserId, myUserId);
		Intent intent = new Intent(Const.ACTION_ADDFRIEND);
		// Stored as a message this user sent (isComing "0") that is already read ("1"), with the
		// peer ID as group ID.
		GroupMsg msg = new GroupMsg();
		msg.setGroupId(peerUserId);
		msg.setGroupfrom(myUserId);
		msg.setGroupNickname(name);
		// The headpic argument reaches both the session and the stored message.
		msg.setGroupHeadpic(headpic);
		msg.setGroupContent(content);
		msg.setGroupDate(sd.format(new Date()));
		msg.setGrouptype(type);
		msg.setGroupisComing("0");
		msg.setGroupisReaded("1");
		Log.v("PAOPAO", "已读");
		msg.save();
	}
}
