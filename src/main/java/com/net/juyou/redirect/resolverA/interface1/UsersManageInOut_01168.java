/*
 * Forwards screen requests to UsersManage_01168. Each method takes a String[] of request
 * parameters, calls the matching UsersManage_01168 method synchronously on the calling thread, and
 * posts the result to the given Handler with a fixed what code and a String or list as obj. The
 * two contact searches instead read device contacts through ContactUtils built from a Context. Six
 * methods post nothing, and one of them, isclosed, may set the static Util.ismiaoqiang flag. Many
 * what codes are reused across different calls, so a receiver separates replies by which call it
 * made or by the type of obj.
 */
package com.net.juyou.redirect.resolverA.interface1;

import android.content.Context;
import android.os.Handler;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.core.UsersManage_01168;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.getset.Page;
import com.net.juyou.redirect.resolverA.getset.SearchEntity01218;
import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverB.util.ContactUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * 门面模式，将页面（模块）的操作具体到里面的一些方法执行
 */
public class UsersManageInOut_01168 {
private LogDetect logDbg;
	/**
	 * Built in the constructor and shared by every method of this instance; every request except
	 * the two contact searches goes through it.
	 */
	UsersManage_01168 usersManage = null;

	public UsersManageInOut_01168() {
		usersManage = new UsersManage_01168();
	}

	public void personalInformation(String[] params, Handler handler)
			throws IOException {
		ArrayList<Member_01168> getdate = usersManage.personalInformation(params);
		// Only this method and friendList check the handler for null. With a null handler the
		// lookup still runs and its result is dropped. Elsewhere a null handler throws
		// NullPointerException at obtainMessage, after the request has already been made.
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(200, getdate));
		}
	}

	public void isclosed(String[] params, Handler handler) throws IOException {
		// The reply must be non-null, since contains is called on it. Util.ismiaoqiang is set to
		// true only when the reply contains "1" and Util.isclosed is already true. Nothing here
		// sets it back to false, and no message is posted, so the handler argument is unused.
		String isclosd = usersManage.isclosed(params);
		if (isclosd.contains("1") && Util.isclosed) {
			Util.ismiaoqiang = true;
		}
	}

	public void isshenhe(String[] params, Handler handler) throws IOException {
		// Any reply is discarded and the handler is unused, so the caller gets nothing back
		// through it. The same holds for issearch, tomynull, tototlenull and istotlesearch below.
		usersManage.isshenhe(params);
	}

	/**
	 * 查询群聊
	 *
	 * @param params
	 * @param handler
	 * @throws IOException
	 */
	public void searchGroupChat(String[] params, Handler handler)
			throws IOException {
		ArrayList<Member_01168> getdate = usersManage.searchGroupChat(params);
		// Code 237 is also posted by transferGroupOwner with a String, so a receiver serving both
		// must check whether obj is a list.
		handler.sendMessage(handler.obtainMessage(237, getdate));
	}

	/**
	 * 查询好友
	 *
	 * @param params
	 * @param handler
	 * @throws IOException
	 */
	public void search_friend(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.search_friend(params);
		// Code 238 is reused by forgetPassword, and both post a String, so only the call that was
		// made tells the two replies apart.
		handler.sendMessage(handler.obtainMessage(238, getdate));
	}

	/**
	 * 是否查看昵称
	 */
	public void issearch(String[] params, Handler handler) throws IOException {
		usersManage.issearch(params);
	}

	/**
	 * 置为零
	 *
	 * @param params
	 * @param handler
	 */
	public void tomynull(String[] params, Handler handler) throws IOException {
		usersManage.tomynull(params);
	}

	/**
	 * 置为零
	 *
	 * @param params
	 * @param handler
	 */
	public void tototlenull(String[] params, Handler handler) throws IOException {
		usersManage.tototlenull(params);
	}

	/**
	 * 是否查看总金额
	 */
	public void istotlesearch(String[] params, Handler handler)
			throws IOException {
		usersManage.istotlesearch(params);
	}

	/**
	 * 修改昵称
	 * */
	public void modNickname(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.modNickname(params);
		// modNickname answers under 201 and modHuxinID under 202, each carrying the String reply
		// from UsersManage_01168.
		handler.sendMessage(handler.obtainMessage(201, getdate));
	}

	/**
	 * 修改微信号
	 * */
	public void modHuxinID(String[] params, Handler handler) throws IOException {
		String getdate = usersManage.modHuxinID(params);
		handler.sendMessage(handler.obtainMessage(202, getdate));
	}

	public void modMailbox(String[] params, Handler handler) throws IOException {
		String getdate = usersManage.modMailbox(params);
		handler.sendMessage(handler.obtainMessage(203, getdate));
	}

	/**
	 * 修改头像
	 * */
	public void modPhoto(String[] params, Handler handler) throws IOException {
		String getdate = usersManage.modPhoto(params);
		handler.sendMessage(handler.obtainMessage(203, getdate));
	}
	/**
	 * Shares code 203 with modMailbox and modPhoto, so a receiver serving both sees identical codes.
	 */
	public void modUserPhoto(String[] params, Handler handler) throws IOException {
		String getdate = usersManage.modUserPhoto(params);
		handler.sendMessage(handler.obtainMessage(203, getdate));
	}

	/**
	 * 好友列表
	 * */
	public void friendList(String[] params, Handler handler)
			throws IOException {
		ArrayList<User> getdate = usersManage.friendList(params);
		// Same null-handler tolerance as personalInformation. addressList below posts the same 204
		// code without the check, so a null handler throws there.
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(204, getdate));
		}
	}

	/**
	 * 好友列表
	 * */
	public void addressList(String[] params, Handler handler)
			throws IOException {
		ArrayList<User> getdate = usersManage.addressList(params);
		handler.sendMessage(handler.obtainMessage(204, getdate));
	}

	/**
	 * 新加好友
	 * */
	public void newFriend(String[] params, Handler handler) throws IOException {
		ArrayList<Member_01168> getdate = usersManage.newFriend(params);
		// Pending friend requests arrive as Member_01168 items under 205. deleteAddFriend and
		// agreeAddFriend answer them under 206 and 211.
		handler.sendMessage(handler.obtainMessage(205, getdate));
	}

	public void deleteAddFriend(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.deleteAddFriend(params);
		handler.sendMessage(handler.obtainMessage(206, getdate));
	}

	/**
	 * 设置性别
	 * */
	public void modSex(String[] params, Handler handler) throws IOException {
		String getdate = usersManage.modSex(params);
		handler.sendMessage(handler.obtainMessage(208, getdate));
	}

	/**
	 * 好友信息
	 * */
	public void other_info(String[] params, Handler handler) throws IOException {
		ArrayList<Member_01168> getdate = usersManage.other_info(params);
		handler.sendMessage(handler.obtainMessage(209, getdate));
	}

	/**
	 * 修改备注
	 * */
	public void reviseRemarks(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.reviseRemarks(params);
		handler.sendMessage(handler.obtainMessage(210, getdate));
	}

	/**
	 * 同意好友
	 * */
	public void agreeAddFriend(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.agreeAddFriend(params);
		handler.sendMessage(handler.obtainMessage(211, getdate));
	}

	/**
	 * 加好友
	 * */
	public void addFriend(String[] params, Handler handler) throws IOException {
		String getdate = usersManage.addFriend(params);
		// Code 212 is shared with searchFriends and searchFriendss, which post lists instead of
		// this String reply.
		handler.sendMessage(handler.obtainMessage(212, getdate));
	}

	/**
	 * 查找好友根据用户名
	 * */
	public void searchFriends(String[] params, Handler handler)
			throws IOException {
		ArrayList<Member_01168> getdate = usersManage.searchFriends(params);
		handler.sendMessage(handler.obtainMessage(212, getdate));
	}
	public void searchFriendss(String[] params, Handler handler)
			throws IOException {
		ArrayList<SearchEntity01218> getdate = usersManage.searchFriendss(params);
		// Posts SearchEntity01218 items rather than Member_01168, still under 212, so a receiver
		// must check the element type to know which search answered.
		handler.sendMessage(handler.obtainMessage(212, getdate));
	}

	/**
	 * 显示群聊成员
	 * */
	public void showGroupMembers(String[] params, Handler handler)
			throws IOException {
		ArrayList<Member_01168> getdate = usersManage.showGroupMembers(params);
		handler.sendMessage(handler.obtainMessage(213, getdate));
	}
	/**
	 * 群公告: the notice with its publisher, answered as 225 (Group_gonggao1_01168)
	 * */
	public void group_of_announcement(String[] params, Handler handler)
			throws IOException {
		ArrayList<Member_01168> getdate = usersManage.group_of_announcement(params);
		handler.sendMessage(handler.obtainMessage(225, getdate));
	}
	public void showGroupMembers1(String[] params, Handler handler)
			throws IOException {
		ArrayList<Member_01168> getdate = usersManage.showGroupMembers1(params);
		// Code 214 is also used by modGroupName for a String reply, so obj type separates the two.
		handler.sendMessage(handler.obtainMessage(214, getdate));
	}


	/**
	 * 修改群聊昵称
	 * */
	public void modGroupName(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.modGroupName(params);
		handler.sendMessage(handler.obtainMessage(214, getdate));
	}

	/**
	 * 修改个人信息
	 * */
	public void modGroupPersonalInfo(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.modGroupPersonalInfo(params);
		handler.sendMessage(handler.obtainMessage(215, getdate));
	}

	/**
	 * 添加群成员
	 * */
	public void addGroupMember(String[] params, Handler handler) {
		String page = usersManage.addGroupMember(params);
		// Group creation and the group switch calls use codes in the 2000s: addGroupMember 2029,
		// setSaveGroup 2031, savemiaoqiang 2040, opennolei 2041 and opensearch 2042.
		handler.sendMessage(handler.obtainMessage(2029, page));
	}

	/**
	 * 是否保存群
	 * */
	public void setSaveGroup(String[] params, Handler handler) {
		String page = usersManage.setSaveGroup(params);
		handler.sendMessage(handler.obtainMessage(2031, page));
	}

	/**
	 * 保存秒抢群
	 * */
	public void savemiaoqiang(String[] params, Handler handler) {
		String page = usersManage.savemiaoqiang(params);
		handler.sendMessage(handler.obtainMessage(2040, page));
	}

	/**
	 * 打开禁止开关
	 * */
	public void opennolei(String[] params, Handler handler) {
		String page = usersManage.opennolei(params);
		handler.sendMessage(handler.obtainMessage(2041, page));
	}

	/**
	 * 打开搜索群内消息开关
	 * */
	public void opensearch(String[] params, Handler handler) {
		String page = usersManage.opensearch(params);
		handler.sendMessage(handler.obtainMessage(2042, page));
	}

	/**
	 * 创建群聊
	 *
	 */
	public void createGroupChat(String[] params, Handler handler) {
		String page = usersManage.createGroupChat(params);
		// Code 2028 is also posted by searchQRcode and searchGroupQR, all three with String
		// replies, so the code alone does not say which call answered.
		handler.sendMessage(handler.obtainMessage(2028, page));
	}

	/**
	 * 管理员显示群成员接口
	 * */
	public void addShowMembers(String[] params, Handler handler) {
		ArrayList<Member_01168> page = usersManage.addShowMembers(params);
		handler.sendMessage(handler.obtainMessage(2027, page));
	}

	/**
	 * 退出群聊接口
	 * */
	public void quitGroupChat(String[] params, Handler handler) {
		Page page = usersManage.quitGroupChat(params);
		// The only method in this file that posts a Page; it uses 216.
		handler.sendMessage(handler.obtainMessage(216, page));
	}

	/**
	 * 群管理
	 * */
	public void groupManagement(String[] params, Handler handler)
			throws IOException {
		ArrayList<Member_01168> getdate = usersManage.groupManagement(params);
		handler.sendMessage(handler.obtainMessage(217, getdate));
	}

	/**
	 * 获取管理员列表
	 * */
	public void adminList(String[] params, Handler handler) throws IOException {
		ArrayList<User> getdate = usersManage.adminList(params);
		// Code 218 is shared with deleteShowMembers and addShowMembers_user, all three posting
		// ArrayList<User>. The receiver must remember which member list it asked for.
		handler.sendMessage(handler.obtainMessage(218, getdate));
	}

	/**
	 * 拉取每日举报的次数
	 * */
	public void complaintList(String[] params, Handler handler)
			throws IOException {
		ArrayList<Member_01168> getdate = usersManage.complaintList(params);
		handler.sendMessage(handler.obtainMessage(219, getdate));
	}

	/**
	 * 举报
	 * */
	public void complaint(String[] params, Handler handler) throws IOException {
		String getdate = usersManage.complaint(params);
		handler.sendMessage(handler.obtainMessage(220, getdate));
	}

	/**
	 * 删除管理员
	 * */
	public void deleteManagement(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.deleteManagement(params);
		handler.sendMessage(handler.obtainMessage(221, getdate));
	}

	/**
	 * 群举报收件箱列表
	 * */
	public void complaintsBox(String[] params, Handler handler)
			throws IOException {
		ArrayList<Member_01168> getdate = usersManage.complaintsBox(params);
		handler.sendMessage(handler.obtainMessage(222, getdate));
	}

	/**
	 * 增加管理员
	 * */
	public void addManagement(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.addManagement(params);
		// Code 223 is reused by deleteGroupMember, and both post a String.
		handler.sendMessage(handler.obtainMessage(223, getdate));
	}

	/**
	 * 从群成员中挑选成员
	 * */
	public void deleteShowMembers(String[] params, Handler handler)
			throws IOException {
		ArrayList<User> getdate = usersManage.deleteShowMembers(params);
		handler.sendMessage(handler.obtainMessage(218, getdate));
	}

	/**
	 * 删除群成员
	 * */
	public void deleteGroupMember(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.deleteGroupMember(params);
		handler.sendMessage(handler.obtainMessage(223, getdate));
	}

	/**
	 * 解禁
	 * */
	public void addShowMembers_user(String[] params, Handler handler)
			throws IOException {
		ArrayList<User> getdate = usersManage.addShowMembers_user(params);
		handler.sendMessage(handler.obtainMessage(218, getdate));
	}

	/**
	 * 编辑群公告
	 * */
	public void modGroupNotice(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.modGroupNotice(params);
		handler.sendMessage(handler.obtainMessage(224, getdate));
	}

	/**
	 * 退出群
	 * */
	public void signOutGroup(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.signOutGroup(params);
		// Code 225 is also used by group_of_announcement, which posts a list, so obj type
		// separates the two replies.
		handler.sendMessage(handler.obtainMessage(225, getdate));
	}

	/**
	 * 设置认证昵称
	 * */
	public void renzheng(String[] params, Handler handler) throws IOException {
		String getdate = usersManage.renzheng(params);
		handler.sendMessage(handler.obtainMessage(226, getdate));
	}

	/**
	 * 获取群个人信息
	 * */
	public void group_member_search(String[] params, Handler handler)
			throws IOException {
		ArrayList<Member_01168> getdate = usersManage.group_member_search(params);
		// The whole member list is written to the log before it is posted.
		LogDetect.send(LogDetect.DataType.specialType, "01165----群昵称修改页面---获取群个人信息---list：",getdate);
		handler.sendMessage(handler.obtainMessage(227, getdate));
	}

	/**
	 * 获取好友信息
	 * */
	public void friendList_search(String[] params, Handler handler)
			throws IOException {
		ArrayList<Member_01168> getdate = usersManage.friendList_search(params);
		handler.sendMessage(handler.obtainMessage(228, getdate));
	}

	/**
	 * 选取修改群等级
	 * */
	public void group_ids_mod(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.group_ids_mod(params);
		handler.sendMessage(handler.obtainMessage(229, getdate));
	}

	/**
	 * 微信号绑定手机号
	 * */
	public void wxBindinPhone(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.wxBindinPhone(params);
		handler.sendMessage(handler.obtainMessage(230, getdate));
	}

	/**
	 * 设置支付密码
	 * */
	public void setPayPwd(String[] params, Handler handler) throws IOException {
		String getdate = usersManage.setPayPwd(params);
		handler.sendMessage(handler.obtainMessage(231, getdate));
	}

	/**
	 * 余额
	 * */
	public void yue(String[] params, Handler handler) throws IOException {
		ArrayList<Member_01168> getdate = usersManage.yue(params);
		// yuenew below posts under the same 232 with the same element type, so the message alone
		// cannot tell which balance query answered.
		handler.sendMessage(handler.obtainMessage(232, getdate));
	}
	public void yuenew(String[] params, Handler handler) throws IOException {
		ArrayList<Member_01168> getdate = usersManage.yuenew(params);
		handler.sendMessage(handler.obtainMessage(232, getdate));
	}

	/**
	 * 红包
	 * */
	public void outRedBag(String[] params, Handler handler) throws IOException {
		String getdate = usersManage.outRedBag(params);
		handler.sendMessage(handler.obtainMessage(233, getdate));
	}

	/**
	 * 红包
	 * */
	public void inRedBag(String[] params, Handler handler) throws IOException {
		ArrayList<Member_01168> getdate = usersManage.inRedBag(params);
		// outRedBag above answers with a String under 233, while this call answers with a list
		// under 234. searchGotRed and searchGotReds follow with 235 and 236.
		handler.sendMessage(handler.obtainMessage(234, getdate));
	}

	/**
	 * 查询领取红包
	 * */
	public void searchGotRed(String[] params, Handler handler)
			throws IOException {
		ArrayList<Member_01168> getdate = usersManage.searchGotRed(params);
		handler.sendMessage(handler.obtainMessage(235, getdate));
	}
	public void searchGotReds(String[] params, Handler handler)
			throws IOException {
		ArrayList<Member_01168> getdate = usersManage.searchGotReds(params);
		handler.sendMessage(handler.obtainMessage(236, getdate));
	}

	/**
	 * 转让群
	 * */
	public void transferGroupOwner(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.transferGroupOwner(params);
		handler.sendMessage(handler.obtainMessage(237, getdate));
	}

	/**
	 * 忘记密码
	 * */
	public void forgetPassword(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.forgetPassword(params);
		handler.sendMessage(handler.obtainMessage(238, getdate));
	}

	/**
	 * 登录
	 * */
	public void wx_login(String[] params, Handler handler) throws IOException,
			JSONException {
		// only the parameter count is logged, the login parameters themselves stay out of the log
		LogDetect.send(LogDetect.DataType.specialType, "params----01196-------:getdate:", params == null ? 0 : params.length);
		// The returned list is logged in full and then posted under 10000, a code no other method
		// in this file uses.
		ArrayList<Bean_01196> getdate = usersManage.wx_login(params);
		LogDetect.send(LogDetect.DataType.specialType,
				"登录----01196-------:getdate:", getdate);
		handler.sendMessage(handler.obtainMessage(10000, getdate));
	}

	/**
	 * 查询添加好友
	 * */
	public void searchAddFriend(String[] params, Handler handler)
			throws IOException {
		ArrayList<Member_01168> getdate = usersManage.searchAddFriend(params);
		handler.sendMessage(handler.obtainMessage(2023, getdate));
	}
	public void searchAddFriendss(String[] params, Handler handler)
			throws IOException {
		// Same code 2023 as searchAddFriend, but with SearchEntity01218 elements, so the receiver
		// checks element type.
		ArrayList<SearchEntity01218> getdate = usersManage.searchAddFriendss(params);
		handler.sendMessage(handler.obtainMessage(2023, getdate));
	}

	/**
	 * 匹配通讯录
	 * */
	public void matchContact(String[] params, Handler handler)
			throws IOException {
		ArrayList<Member_01168> getdate = usersManage.matchContact(params);
		handler.sendMessage(handler.obtainMessage(2024, getdate));
	}

	/**
	 * 搜索通讯录字符串
	 *
	 */
	public void searchContactStr(String[] params, Handler handler,
								 Context context) throws IOException {
		// Contacts come from a ContactUtils built anew for each call from the given context, not
		// from UsersManage_01168. params needs at least two entries, and params[1] is the value
		// passed to the lookup.
		String getdate = new ContactUtils(context)
				.getAllContactsStr(params[1]);
		handler.sendMessage(handler.obtainMessage(2021, getdate));
	}

	/**
	 * 搜索通讯录list
	 *
	 */
	public void searchContactList(String[] params, Handler handler,
								  Context context) throws IOException {
		// Same lookup as searchContactStr but yields Member_01168 entries, posted under 2022
		// instead of 2021.
		ArrayList<Member_01168> getdate = new ContactUtils(context)
				.getAllContacts(params[1]);
		handler.sendMessage(handler.obtainMessage(2022, getdate));
	}

	/**
	 * 发起群聊二维码
	 *
	 */
	public void searchQRcode(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.searchQRcode(params);
		handler.sendMessage(handler.obtainMessage(2028, getdate));
	}
	public void searchGroupQR(String[] params, Handler handler)
			throws IOException {
		String getdate = usersManage.searchGroupQR(params);
		// Shares 2028 with searchQRcode and createGroupChat, all carrying a String.
		handler.sendMessage(handler.obtainMessage(2028, getdate));
	}


}
