package com.net.juyou.redirect.resolverA.openfire.Model.HelpModel;

import android.content.Context;

import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;

/**
 * Local store for a one-to-one chat with the peer YOU: saves what this user sends and keeps the
 * session list row up to date, the same way MessageUtil does for its own sends.
 */
public class SqlLiteOperation {

	private Context mContext;
	private String YOU;//对方的ID

	public SqlLiteOperation(Context context, String you) {
		mContext = context;
		YOU = you;
	}

	/**
	 * 获取聊天信息内容体并存到本地
	 */
	public Msg getChatInfoTo(String message, String msgtype) {
		Msg msg = MessageUtil.getChatInfoTo(YOU, message, msgtype, "0", Util.userid);
		msg.setBak1(Util.nickname);
		msg.setBak2(Util.headpic);
		msg.save();
		return msg;
	}

	//更新聊天列表（添加聊天的新消息，到聊天列表）
	public void updateSession1(String type, String content, String name, String headpic) {
		MessageUtil.saveSession(type, "0", content, YOU, name, headpic, Util.userid);
	}
}
