/*
 * Sends user, friend, group, collection and payment requests: each method posts the caller's
 * params array to one fixed endpoint string through the shared OkHttp client, logs the url and
 * usually the reply, and either returns the raw reply or parses it into a list. Member_A01165
 * lists come from HelpManager_A01165, and inRedBag alone builds Member_01168 objects through
 * HelpManager_01168. All three collaborators are built in the constructor, so it must run before
 * any request. Several methods reuse the same log labels, so the logged url is what separates
 * their log lines.
 */
package com.net.juyou.redirect.resolverA.core;

import com.net.juyou.classroot.interface2.OkHttp;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.getset.Member_A01165;
import com.net.juyou.redirect.resolverA.interface4.HelpManager_01168;
import com.net.juyou.redirect.resolverA.interface4.HelpManager_A01165;

import java.io.IOException;
import java.util.ArrayList;

public class UsersManage_A01165 {
	/**
	 * Parses replies into Member_A01165 lists for the profile, group, registration and password
	 * queries.
	 */
	HelpManager_A01165 helpmanager = null;
	/**
	 * Used only by inRedBag, whose reply is parsed into Member_01168 objects.
	 */
	HelpManager_01168  helpmanager01168    = null;
	/**
	 * Shared by every request; it is null until the constructor assigns it.
	 */
	OkHttp okhttp = null;
	public UsersManage_A01165(){
		okhttp = new OkHttp();
		helpmanager = new HelpManager_A01165();
		helpmanager01168 = new HelpManager_01168();
	}
	/**
	 * Posts the same personalInformation request as UsersManage_01196.wo, but parses the reply
	 * with this class's helper into Member_A01165 objects.
	 */
	public ArrayList<Member_A01165> personalInformation(String[] params)throws IOException {//查询本人信息
		String url = "xl?p0=A-user-search&p1=personalInformation";
		String json = okhttp.requestPostBySyn(url, params);
		ArrayList<Member_A01165> mblist = helpmanager.personalInformation(json);
		return mblist;
	}
	public String modNickname(String[] params){//修改本人用户名称
		String url = "xl?p0=A-user-mod&p1=modNickname";
		String json = okhttp.requestPostBySyn(url, params);
		return json;
	}
	/**
	 * Sends mode/mode2 keys to the memberA01165 servlet. The log after parsing calls
	 * mblist.size(), so this method relies on the parser returning a list rather than null.
	 */
	public ArrayList<Member_A01165> his_details(String[] params)throws IOException {
		String url = "memberA01165?mode=A-user-search&mode2=other_info";
		LogDetect.send(LogDetect.DataType.specialType, "01165---查询群聊信息---a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		ArrayList<Member_A01165> mblist = helpmanager.his_details(json);
		LogDetect.send(LogDetect.DataType.specialType, "01165---查询群聊信息---mblist:", "数量："+mblist.size()+"--内容:"+mblist);
		return mblist;
	}
	/**
	 * Logs through the two-argument send without a DataType, unlike his_details, and likewise
	 * calls size() on the parsed list before returning it.
	 */
	public ArrayList<Member_A01165> groupByQR(String[] params)throws IOException {//通过二维码查询群聊信息
		String url = "xl?p0=A-user-search&p1=groupByQR";
		LogDetect.send("01165---查询群聊信息---a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		ArrayList<Member_A01165> mblist = helpmanager.groupByQR(json);
		LogDetect.send("01165---查询群聊信息---mblist:", "数量："+mblist.size()+"--内容"+mblist);
		return mblist;
	}
	/**
	 * Same request and parser as his_details; only the log labels differ, so both yield the same
	 * list for the same params.
	 */
	public ArrayList<Member_A01165> otherInfoByQR(String[] params)throws IOException {//通过二维码查询他人信息
		String url = "memberA01165?mode=A-user-search&mode2=other_info";
		LogDetect.send(LogDetect.DataType.specialType, "查询他人信息---a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		ArrayList<Member_A01165> mblist = helpmanager.his_details(json);
		LogDetect.send(LogDetect.DataType.specialType, "查询他人信息---mblist:", "数量："+mblist.size()+"--内容"+mblist);
		return mblist;
	}
	/**
	 * Returns the parsed list as is; no status field is read here, so callers judge the outcome
	 * from the list contents.
	 */
	public ArrayList<Member_A01165> registere(String[] params)throws IOException {//注册
		String url = "xl?p0=A-user-search&p1=register";
		LogDetect.send(LogDetect.DataType.specialType, "注册---a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		ArrayList<Member_A01165> mblist = helpmanager.registere(json);
		LogDetect.send(LogDetect.DataType.specialType, "注册---mblist:", "数量："+mblist.size()+"--内容"+mblist);
		return mblist;
	}
	/**
	 * Logs under the same labels as registere and backpsw2, so only the logged url tells these
	 * three calls apart in the log.
	 */
	public ArrayList<Member_A01165> backpsw(String[] params)throws IOException {
		String url = "xl?p0=A-user-search&p1=backpsw";
		LogDetect.send(LogDetect.DataType.specialType, "注册---a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		ArrayList<Member_A01165> mblist = helpmanager.backpsw(json);
		LogDetect.send(LogDetect.DataType.specialType, "注册---mblist:", "数量："+mblist.size()+"--内容"+mblist);
		return mblist;
	}
	/**
	 * Posts to p1=backpsw2 but parses with the backpsw helper method, so its reply is read as the
	 * same shape as backpsw's.
	 */
	public ArrayList<Member_A01165> backpsw2(String[] params)throws IOException {//修改密码
		String url = "xl?p0=A-user-search&p1=backpsw2";
		LogDetect.send(LogDetect.DataType.specialType, "注册---a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		ArrayList<Member_A01165> mblist = helpmanager.backpsw(json);
		LogDetect.send(LogDetect.DataType.specialType, "注册---mblist:", "数量："+mblist.size()+"--内容"+mblist);
		return mblist;
	}
	/**
	 * Logs both the url and the reply; the reply is returned as raw text for the caller to parse.
	 */
	public String add_friends(String[] params){
		String url = "xl?p0=A-user-add&p1=addFriend";
		LogDetect.send(LogDetect.DataType.specialType, "申请添加好友--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "申请添加好友--json:", json);
		return json;
	}
	public String agreeAddFriend(String[] params){
		String url = "xl?p0=A-user-add&p1=agreeAddFriend";
		LogDetect.send(LogDetect.DataType.specialType, "-同意好友申请--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "-同意好友申请--json:", json);
		return json;
	}
	public String addBlackList(String[] params){
		String url = "xl?p0=A-user-add&p1=addBlackList";
		LogDetect.send(LogDetect.DataType.specialType, "-添加到黑名单--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "-添加到黑名单--json:", json);
		return json;
	}
	public String deleteBlackList(String[] params){
		// Sends the A-user-delete group, while deleteFriend below removes a friend through
		// A-user-mod.
		String url = "xl?p0=A-user-delete&p1=deleteBlackList";
		LogDetect.send(LogDetect.DataType.specialType, "-移除黑名单--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "-移除黑名单--json:", json);
		return json;
	}
	public String deleteFriend(String[] params){
		String url = "xl?p0=A-user-mod&p1=deleteFriend";
		LogDetect.send(LogDetect.DataType.specialType, "-删除好友--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "-删除好友-json:", json);
		return json;
	}
	public String addCollection(String[] params){
		String url = "xl?p0=A-user-add&p1=addCollection";
		LogDetect.send(LogDetect.DataType.specialType, "-添加到收藏--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "-添加到收藏-json:", json);
		return json;
	}
	public String get_checkCode(String[] params){//获取验证码
		String url = "xl?p0=A-user-search&p1=get_checkCode";
		LogDetect.send(LogDetect.DataType.specialType, "-获取验证码--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "-获取验证码-json:", json);
		return json;
	}	
	/**
	 * Reuses the verification-code log labels, as do the four pay methods below, so their log
	 * lines are separated only by the logged url.
	 */
	public String get_bankinfo(String[] params){//获取银行卡信息
		String url = "xl?p0=A-user-search&p1=get_bankinfo";
		LogDetect.send(LogDetect.DataType.specialType, "-获取验证码--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "-获取验证码-json:", json);
		return json;
	}	
	public String hjagreementsms(String[] params){//快捷支付获取验证码
		// Sends mode0/mode2 keys to the pay servlet instead of p0/p1 to xl; the four pay methods
		// differ only in their mode2 value.
		String url = "pay?mode0=A-user-add&mode2=hjagreementsms";
		LogDetect.send(LogDetect.DataType.specialType, "-获取验证码--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "-获取验证码-json:", json);
		return json;
	}	
	public String hjagreementsign(String[] params){//快捷支付
		String url = "pay?mode0=A-user-add&mode2=hjagreementsign";
		LogDetect.send(LogDetect.DataType.specialType, "-获取验证码--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "-获取验证码-json:", json);
		return json;
	}	
	public String hjagreementpay(String[] params){//快捷支付确认支付
		String url = "pay?mode0=A-user-add&mode2=hjagreementpay";
		LogDetect.send(LogDetect.DataType.specialType, "-获取验证码--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "-获取验证码-json:", json);
		return json;
	}	
	public String hjagreementUnWindSign(String[] params){//快捷支付解绑
		String url = "pay?mode0=A-user-add&mode2=hjagreementUnWindSign";
		LogDetect.send(LogDetect.DataType.specialType, "-获取验证码--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "-获取验证码-json:", json);
		return json;
	}	
	/**
	 * Logs with the addCollection labels, so the url shows whether an add or a delete ran.
	 */
	public String deleteCollection(String[] params){
		String url = "xl?p0=A-user-delete&p1=deleteCollection";
		LogDetect.send(LogDetect.DataType.specialType, "-添加到收藏--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "-添加到收藏-json:", json);
		return json;
	}
	public String modUserPhoto(String[] params){
		// Its log labels read as a photo deletion, although the request is p1=modUserPhoto.
		String url = "xl?p0=A-user-mod&p1=modUserPhoto";
		LogDetect.send(LogDetect.DataType.specialType, "-删除相片--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "-删除相片-json:", json);
		return json;
	}
	public String copyNewGroup(String[] params){//复制群聊
		String url = "xl?p0=A-user-add&p1=copyNewGroup";
		LogDetect.send(LogDetect.DataType.specialType, "-复制群聊--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "-复制群聊-json:", json);
		return json;
	}
	public String addGroupByQR(String[] params){
		// Logs without a DataType, like groupByQR, and returns the raw join reply.
		String url = "xl?p0=A-user-add&p1=addGroupByQR";
		LogDetect.send("01165--加入群聊--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send("01165--加入群聊-json:", json);
		return json;
	}
	public String groupRenZheng(String[] params){//修改群认证模式
		String url = "xl?p0=A-user-mod&p1=groupRenZheng";
		LogDetect.send(LogDetect.DataType.specialType, "-修改群认证模式--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "-修改群认证模式-json:", json);
		return json;
	}
	public String groupMemberProtect(String[] params){//修改群成员保护模式
		String url = "xl?p0=A-user-mod&p1=groupMemberProtect";
		LogDetect.send(LogDetect.DataType.specialType, "-修改群成员保护模式--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "-修改群成员保护模式-json:", json);
		return json;
	}
	public String modPayPwd(String[] params){//修改支付密码
		// Targets p1=modPayPwd1, while its log labels describe checking the pay password.
		String url = "xl?p0=A-user-mod&p1=modPayPwd1";
		LogDetect.send(LogDetect.DataType.specialType, "01165-验证支付密码--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "01165-验证支付密码-json:", json);
		return json;
	}
	public String setPayPwd(String[] params){//设置支付密码
		String url = "xl?p0=A-user-add&p1=setPayPwd";
		LogDetect.send(LogDetect.DataType.specialType, "01165-设置支付密码--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "01165-设置支付密码-json:", json);
		return json;
	}
	public String delete_Inactive_group_members(String[] params){//删除不活跃群成员
		// Sends p0/p1 keys to the memberA01165 servlet, unlike his_details and is_have_pwd, which
		// send mode/mode2 to it.
		String url = "memberA01165?p0=A-user-mod&p1=delete_Inactive_group_members";
		LogDetect.send(LogDetect.DataType.specialType, "01165-删除不活跃群成员--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "01165-删除不活跃群成员-json:", json);
		return json;
	}
	/**
	 * The only method using HelpManager_01168. The raw JSON is logged before parsing and the list
	 * after, so a bad parse can be matched with its reply.
	 */
	public ArrayList<Member_01168> inRedBag(String[] params){//领取群红包
		String url = "xl?p0=A-user-add&p1=inRedBag";
		LogDetect.send("01165-领取群红包--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send("01165-领取群红包--json:", json);
		ArrayList<Member_01168> mblist = helpmanager01168.inRedBag(json);
		LogDetect.send("01165-领取群红包--mblist:", mblist);
		return mblist;
	}
	public String search_red_packet(String[] params){//是否可领取群红包
		// Shares log labels with delete_Inactive_group_members and returns the raw reply for the
		// caller to interpret.
		String url = "memberA01165?p0=A-user-search&p1=search_red_packet";
		LogDetect.send(LogDetect.DataType.specialType, "01165-删除不活跃群成员--a:", url);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "01165-删除不活跃群成员-json:", json);
		return json;
	}
}
