/*
 * Wraps a state name, a parameter array and a Handler so that its runnable, when run, calls the
 * matching UsersManageInOut_01196C method with the parameters and Handler.
 */
package com.net.juyou.redirect.resolverC.interface3;

import android.os.Handler;

import com.net.juyou.redirect.resolverC.interface1.UsersManageInOut_01196C;

// 线程类
public class UserThread_01196C {
	private String state;
	private String[] params;
	private Handler handler;

	private UsersManageInOut_01196C usersManageInOut = new UsersManageInOut_01196C();

	public UserThread_01196C(String state, String[] params,
			Handler handler) {
		this.state = state;
		this.params = params;
		this.handler = handler;
	}

	public Runnable runnable = new Runnable() {// 创建runnable

		@Override
		public void run() {

			// Only "hotwenti" and "wenti_type" dispatch; any other state does nothing, and a null
			// state throws NullPointerException here.
			if (state.equals("hotwenti")) {
				usersManageInOut.hotwenti(params, handler);
			} 
			else if (state.equals("wenti_type")) {
				usersManageInOut.wenti_type(params, handler);
			}
		}
	};
}
