/*
 * Wraps server requests: each method posts the caller's params array to one fixed endpoint string
 * through the shared OkHttp client, then either returns the raw reply text or passes it to
 * HelpManager_01196 to build a Page or a list of Bean_01196. Both collaborators are created once
 * in the constructor and reused by every call, so an instance must be constructed before any
 * method runs. The endpoint strings use several servlets with different key names (xl with p0/p1,
 * memberC01165 and memberA01165 with mode/mode2, member with either). Parameter order is whatever
 * the endpoint expects and is not checked here.
 */
package com.net.juyou.redirect.resolverA.core;

import com.net.juyou.classroot.interface2.OkHttp;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.getset.Page;
import com.net.juyou.redirect.resolverA.interface4.HelpManager_01196;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class UsersManage_01196 {
	/**
	 * Parser for reply strings, assigned in the constructor and shared by every method that
	 * returns parsed data.
	 */
	HelpManager_01196 helpmanager = null;
	/**
	 * Client shared by every request; it is null until the constructor assigns it.
	 */
	OkHttp okhttp = null;
	
	public UsersManage_01196() {
		LogDetect.send(LogDetect.DataType.specialType, "faxian_01196: ","UsersManage_01196");
		okhttp = new OkHttp();
		helpmanager = new HelpManager_01196();
	}
	/**
	 * Posts the same p1=redDetailsIn request as shoudao_hongbao, but with a leading slash in the
	 * path, and parses the reply into a single Page instead of a list.
	 */
	public Page quitGroupChat(String[] params){
		String url = "/xl?p0=A-user-search&p1=redDetailsIn";
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "01196 json:", json);
		Page page = helpmanager.quitGroupChat(json);
		return page;
	}
	/**
	 * Sends mode/mode2 keys to the memberC01165 servlet rather than p0/p1 to xl. The throws clause
	 * lets I/O and JSON errors from the client or parser reach the caller unhandled.
	 */
	public ArrayList<Bean_01196> red_bags_search(String[] params)throws IOException, JSONException {
		String url = "memberC01165?mode=A-user-search&mode2=red_bags_search";
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "search_info_by_phone_01196:json:", json);
		ArrayList<Bean_01196> mblist = helpmanager.red_bags_search(json);
		LogDetect.send(LogDetect.DataType.specialType, "search_info_by_phone_01196:mblist:", mblist);
		return mblist;
	}
	/**
	 * Same endpoint, parser and log tags as red_bags_search, so for the same params both return
	 * the same list and their log lines cannot be told apart.
	 */
	public ArrayList<Bean_01196> red_bags_search1(String[] params)throws IOException, JSONException {
		String url = "memberC01165?mode=A-user-search&mode2=red_bags_search";
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "search_info_by_phone_01196:json:", json);
		ArrayList<Bean_01196> mblist = helpmanager.red_bags_search(json);
		LogDetect.send(LogDetect.DataType.specialType, "search_info_by_phone_01196:mblist:", mblist);
		return mblist;
	}
	/**
	 * Returns the reply unparsed, so the caller must read success or failure from the JSON text
	 * itself.
	 */
	public String set_huxin_pwd(String[] params){
		String url = "xl?p0=A-user-add&p1=setLoginPassword";
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.basicType, "set_huxin_pwd——json_01196", json);
		return json;
	}
	/**
	 * 提现
	 */
	public String tixian_money(String[] params){
		// Logs under the set_huxin_pwd tag, so this method's reply lines share a label with that
		// method's.
		String url = "xl?p0=A-user-add&p1=outMoney";
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.basicType, "set_huxin_pwd——json_01196", json);
		return json;
	}
	public String is_have_pwd(String[] params){
		// Uses the memberA01165 servlet with mode/mode2 keys; the raw reply is returned for the
		// caller to inspect.
		String url = "memberA01165?mode=A-user-search&mode2=is_have_pwd";
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.basicType, "is_have_pwd——json_01196", json);
		return json;
	}
	public String update_card(String[] params){
		String url = "xl?p0=A-user-mod&p1=modBankCard1";
		String json = okhttp.requestPostBySyn(url, params);
		return json;
	}
	
	/**
	 * The only bank-card call here that parses its reply; update_card and delBankCard return raw
	 * text.
	 */
	public ArrayList<Bean_01196> myBankCard(String[] params) throws JSONException{
		String url = "xl?p0=A-user-mod&p1=myBankCard";
		String json = okhttp.requestPostBySyn(url, params);
		ArrayList<Bean_01196> beans = helpmanager.myBankCard(json);
		return beans;
	}
	
	public String delBankCard(String[] params){
		String url = "xl?p0=A-user-mod&p1=delBankCard";
		String json = okhttp.requestPostBySyn(url, params);
		return json;
	}
	
	public String modpwd(String[] params){
		String url = "xl?p0=A-user-mod&p1=modLoginPassword";
		String json = okhttp.requestPostBySyn(url, params);
		return json;
	}
	
	/**
	 * Posts to p1=userLogin on xl and parses the reply into beans, whereas toLogin targets the
	 * member servlet with mode/mode2 keys and returns raw text.
	 */
	public ArrayList<Bean_01196> search_info_by_phone(String[] params)throws IOException, JSONException {
		String url = "xl?p0=A-user-search&p1=userLogin";
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "search_info_by_phone_01196:json:", json);
		ArrayList<Bean_01196> mblist = helpmanager.search_info_by_phone(json);
		LogDetect.send(LogDetect.DataType.specialType, "search_info_by_phone_01196:mblist:", mblist);
		return mblist;
	}

	public String toLogin(String[] params) {
		String url = "member?mode=A-xiaoshuo-search&mode2=userLogin";
		String json = okhttp.requestPostBySyn(url, params);
		return json;
	}

	/**
	 * Logs the url, the params and the reply before parsing, so a failed parse can be matched with
	 * the raw JSON in the log.
	 */
	public ArrayList<Bean_01196> wo(String[] params) throws IOException {
		String url = "xl?p0=A-user-search&p1=personalInformation";
		LogDetect.send("196_a", url);
		LogDetect.send("196_params", params);
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send("196_json", json);
		ArrayList<Bean_01196> mblist = helpmanager.wo(json);
		return mblist;
	}

	public ArrayList<Bean_01196> fachu_hongbao(String[] params)throws IOException {
		String url = "xl?p0=A-user-search&p1=redDetailsOut";
		String json = okhttp.requestPostBySyn(url, params);
		ArrayList<Bean_01196> pmlist = helpmanager.fachu_hongbao(json);
		return pmlist;
	}

	/**
	 * Sends the same request as quitGroupChat but parses the reply into a list with a different
	 * helper method.
	 */
	public ArrayList<Bean_01196> shoudao_hongbao(String[] params) throws IOException {
		String url = "xl?p0=A-user-search&p1=redDetailsIn";
		String json = okhttp.requestPostBySyn(url, params);
		ArrayList<Bean_01196> pmlist = helpmanager.shoudao_hongbao(json);
		return pmlist;
	}

	public ArrayList<Bean_01196> lq_detail(String[] params) throws IOException {
		String url = "xl?p0=A-user-search&p1=changeDetails";
		String json = okhttp.requestPostBySyn(url, params);
		ArrayList<Bean_01196> pmlist = helpmanager.lq_detail(json);
		return pmlist;
	}

	public ArrayList<Bean_01196> pocket_money(String[] params)throws IOException {
		String url = "xl?p0=A-user-search&p1=yue";
		String json = okhttp.requestPostBySyn(url, params);
		ArrayList<Bean_01196> pmlist = helpmanager.pocket_money(json);
		return pmlist;
	}

	public String is_new_chat(String[] params) throws IOException {
		String url = "xl?p0=A-user-mod&p1=setMsgLogin";
		String json = okhttp.requestPostBySyn(url, params);
		LogDetect.send(LogDetect.DataType.specialType, "is_new_chat_01196:json:", json);
		return json;
	}
	//热门话题列表
	public String hot_topic_list(String[] params) throws IOException {
		// Sends p0/p1 keys to the member servlet, while toLogin sends mode/mode2 keys to the same
		// servlet.
		String url = "member?p0=A-xiaoshuo-search&p1=hotTopic";
		String json = okhttp.requestPostBySyn(url, params);
		return json;
	}

}
