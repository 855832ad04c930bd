/*
 * Sends the feed requests. Each method posts the caller's params to a fixed relative URL through
 * the OkHttp helper's requestPostBySyn. It then returns the raw response text or passes it to
 * HelpManager_01066A to build a Page. In the query, a selects the kind of action (A-user-search,
 * A-user-add or A-user-mod) and b names the operation.
 */
package com.net.juyou.redirect.resolverA.core;

import com.net.juyou.classroot.interface2.OkHttp;
import com.net.juyou.redirect.resolverA.getset.Page;
import com.net.juyou.redirect.resolverA.interface4.HelpManager_01066A;

public class UsersManage_01066A {
	HelpManager_01066A helpmanager = null;

	/**
	 * The field initializers, including okhttp = null declared below, run before this body, so the
	 * assignments here are the values that remain.
	 */
	public UsersManage_01066A() {
		okhttp = new OkHttp();
		helpmanager = new HelpManager_01066A();
	}

	OkHttp okhttp = null;

	public Page shouye_nearby(String[] params) {
		String url = "say_day?a=A-user-search&b=shouye_nearby";
		String json = okhttp.requestPostBySyn(url, params);
		// Parsed with dongtai. sayday_nowtime and sayday_all use dongtai1 instead, and the comment
		// endpoints use their own parsers.
		Page mblist = helpmanager.dongtai(json);
		return mblist;
	}

	public Page sayday_nearby(String[] params) {
		String url = "say_day?a=A-user-search&b=sayday_nearby";
		String json = okhttp.requestPostBySyn(url, params);
		Page mblist = helpmanager.dongtai(json);
		return mblist;
	}

	public Page comment_notify(String[] params) {
		String url = "say_day?a=A-user-search&b=comment_notify";
		String json = okhttp.requestPostBySyn(url, params);
		Page mblist = helpmanager.comment_notify(json);
		return mblist;
	}

	/**
	 * Returns the raw response unparsed, as do the add, like and delete calls below, so the caller
	 * reads the result itself.
	 */
	public String commentnotify_del(String[] params) {
		String url = "say_day?a=A-user-mod&b=commentnotify_del";
		String json = okhttp.requestPostBySyn(url, params);
		return json;
	}

	public Page sayday_comment(String[] params) {
		String url = "say_day?a=A-user-search&b=sayday_comment";
		String json = okhttp.requestPostBySyn(url, params);
		Page mblist = helpmanager.comment(json);
		return mblist;
	}

	public Page sayday_nowtime(String[] params) {
		String url = "say_day?a=A-user-search&b=sayday_nowtime";
		String json = okhttp.requestPostBySyn(url, params);
		// Parsed with dongtai1 rather than dongtai.
		Page mblist = helpmanager.dongtai1(json);
		return mblist;
	}

	public Page sayday_all(String[] params) {
		String url = "say_day?a=A-user-search&b=sayday_all";
		String json = okhttp.requestPostBySyn(url, params);
		Page mblist = helpmanager.dongtai1(json);
		return mblist;
	}

	public Page sayday_attent(String[] params) {
		String url = "say_day?a=A-user-search&b=sayday_attent";
		String json = okhttp.requestPostBySyn(url, params);
		Page mblist = helpmanager.dongtai(json);
		return mblist;
	}

	public String say_day_add(String[] params) {
		String url = "say_day?a=A-user-add&b=say_day_add";
		String json = okhttp.requestPostBySyn(url, params);
		return json;
	}

	public String say_day_zan(String[] params) {
		String url = "say_day?a=A-user-mod&b=say_day_zan";
		String json = okhttp.requestPostBySyn(url, params);
		return json;
	}

	public String say_day_comment(String[] params) {
		String url = "say_day?a=A-user-add&b=say_day_comment";
		String json = okhttp.requestPostBySyn(url, params);
		return json;
	}

	public Page sayday_self(String[] params) {
		String url = "say_day?a=A-user-search&b=sayday_self";
		String json = okhttp.requestPostBySyn(url, params);
		Page mblist = helpmanager.dongtai(json);
		return mblist;
	}

	public String say_day_del(String[] params) {
		String url = "say_day?a=A-user-mod&b=say_day_del";
		String json = okhttp.requestPostBySyn(url, params);
		return json;
	}

	public String comment_del(String[] params) {
		String url = "say_day?a=A-user-mod&b=comment_del";
		String json = okhttp.requestPostBySyn(url, params);
		return json;
	}

	public Page sayday_other(String[] params) {
		String url = "say_day?a=A-user-search&b=sayday_other";
		String json = okhttp.requestPostBySyn(url, params);
		Page mblist = helpmanager.dongtai(json);
		return mblist;
	}
	/**
	 * A search action, yet it returns raw JSON rather than a Page.
	 */
	public String latestsay(String[] params) {
		String url = "say_day?a=A-user-search&b=latestsay";
		String json = okhttp.requestPostBySyn(url, params);
		return json;
	}

}
