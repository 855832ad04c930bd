/*
 * Sends post, comment and feed requests to a UsersManage_01066A instance and passes each result to
 * the caller's Handler as a Message. The Message's what code tells the receiver which call
 * answered. Each method makes its request synchronously on the calling thread and only then queues
 * the result for the handler's thread. A null handler therefore throws NullPointerException only
 * after the request has already run.
 */
package com.net.juyou.redirect.resolverA.interface1;

import android.os.Handler;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.core.UsersManage_01066A;
import com.net.juyou.redirect.resolverA.getset.Page;

public class UsersManageInOut_01066A {
	private LogDetect logDbg;
	/**
	 * Created once in the constructor and shared by every method, so all requests from one
	 * instance go through the same UsersManage_01066A.
	 */
	UsersManage_01066A usersManage = null;

	public UsersManageInOut_01066A() {
		usersManage = new UsersManage_01066A();
	}

	public void shouye_nearby(String[] params, Handler handler) {
		// Code 201 is shared by seven methods here, each posting a Page: shouye_nearby,
		// sayday_nearby, comment_notify, sayday_nowtime, sayday_all, sayday_attent and
		// sayday_comment. A receiver serving more than one of them cannot tell them apart by what
		// alone.
		Page getdata = usersManage.shouye_nearby(params);
		handler.sendMessage(handler.obtainMessage(201, getdata));
	}

	public void sayday_nearby(String[] params, Handler handler) {
		Page getdata = usersManage.sayday_nearby(params);
		handler.sendMessage(handler.obtainMessage(201, getdata));
	}

	public void comment_notify(String[] params, Handler handler) {
		Page getdata = usersManage.comment_notify(params);
		handler.sendMessage(handler.obtainMessage(201, getdata));
	}

	public void commentnotify_del(String[] params, Handler handler) {
		String getdata = usersManage.commentnotify_del(params);
		// params needs at least three entries, and params[2] picks the reply code. For example,
		// {"a","b","1"} posts 1000, while "0" or any other value posts 1001. The delete call above
		// has already run by this point, so a null params[2] throws NullPointerException after the
		// deletion.
		if (params[2].equals("1")) {
			handler.sendMessage(handler.obtainMessage(1000, getdata));
		} else {
			handler.sendMessage(handler.obtainMessage(1001, getdata));
		}
	}

	public void sayday_nowtime(String[] params, Handler handler) {
		Page getdata = usersManage.sayday_nowtime(params);
		handler.sendMessage(handler.obtainMessage(201, getdata));
	}

	public void sayday_all(String[] params, Handler handler) {
		Page getdata = usersManage.sayday_all(params);
		handler.sendMessage(handler.obtainMessage(201, getdata));
	}

	public void sayday_attent(String[] params, Handler handler) {
		Page getdata = usersManage.sayday_attent(params);
		handler.sendMessage(handler.obtainMessage(201, getdata));
	}

	public void sayday_comment(String[] params, Handler handler) {
		Page getdata = usersManage.sayday_comment(params);
		handler.sendMessage(handler.obtainMessage(201, getdata));
	}

	public void say_day_add(String[] params, Handler handler) {
		// Adding a post answers with a String under 202 and adding a comment under 200, unlike the
		// Page-returning list calls.
		String getdata = usersManage.say_day_add(params);
		handler.sendMessage(handler.obtainMessage(202, getdata));
	}

	public void say_day_comment(String[] params, Handler handler) {
		String getdata = usersManage.say_day_comment(params);
		handler.sendMessage(handler.obtainMessage(200, getdata));
	}

	public void sayday_self(String[] params, Handler handler) {
		// Own posts, the two deletes and other users' posts each get their own code, from 211 to
		// 214, and latestsay uses 215.
		Page getdata = usersManage.sayday_self(params);
		handler.sendMessage(handler.obtainMessage(211, getdata));
	}

	public void say_day_del(String[] params, Handler handler) {
		String getdata = usersManage.say_day_del(params);
		handler.sendMessage(handler.obtainMessage(212, getdata));
	}

	public void comment_del(String[] params, Handler handler) {
		String getdata = usersManage.comment_del(params);
		handler.sendMessage(handler.obtainMessage(213, getdata));
	}

	public void sayday_other(String[] params, Handler handler) {
		Page getdata = usersManage.sayday_other(params);
		handler.sendMessage(handler.obtainMessage(214, getdata));
	}

	public void latestsay(String[] params, Handler handler) {
		String json = usersManage.latestsay(params);
		handler.sendMessage(handler.obtainMessage(215, json));
	}
}
