/*
 * Holds a state name, parameters and a Handler, and exposes a runnable that calls the
 * UsersManageInOut_C01165 method chosen by that state, passing the parameters and Handler through
 * unchanged.
 */
package com.net.juyou.redirect.resolverC.interface3;

import android.os.Handler;

import com.net.juyou.redirect.resolverC.interface1.UsersManageInOut_C01165;

import java.io.IOException;

//线程类
public class UserThread_C01165 {

	private String state;
	private String[] params;
	private Handler handler;

	private UsersManageInOut_C01165 usersManageInOut = new UsersManageInOut_C01165();

	public UserThread_C01165(String state, String[] params,
			Handler handler) {
		this.state = state;
		this.params = params;
		this.handler = handler;
	}

	public Runnable runnable = new Runnable() {
		// 创建runnable
		@Override
		public void run() {
			try {
				// A String switch throws NullPointerException on a null state; unknown states fall
				// to default and do nothing.
				switch (state) {
				case "personalInformation":
					usersManageInOut.personalInformation(params, handler);
					break;
				case "savedGroupChat":
					usersManageInOut.savedGroupChat(params, handler);
					break;
				case "group_of_active":// 群主动态
					usersManageInOut.group_of_active(params, handler);
					break;
				default:
					break;
				}
			} catch (IOException e) {

				// An IOException from any of the three calls is printed and swallowed here, so run
				// never rethrows it.
				e.printStackTrace();
			}
		}
	};
}
