/*
 * Carries one request name, a parameter array, a Handler and a Context. The runnable it exposes
 * calls the matching method of this object's own UsersManageInOut_01168 with those values. The
 * runnable reads the fields only when it runs, so the constructor must have set them before the
 * runnable is posted or started.
 */
package com.net.juyou.redirect.resolverA.interface3;

import android.content.Context;
import android.os.Handler;

import com.net.juyou.redirect.resolverA.interface1.UsersManageInOut_01168;

import java.io.IOException;

public class UserThread_01202 {
    private String state;
    private String[] params;
    private Handler handler;
    private Context mContext;
    private UsersManageInOut_01168 usersManageInOut = new UsersManageInOut_01168();

    public UserThread_01202(String state, String[] params, Handler handler, Context context) {
        this.state = state;
        this.params = params;
        this.handler = handler;
        this.mContext = context;
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Switching on a null state throws NullPointerException. A string that matches no
                // case does nothing.
                switch (state) {
                    // 通过昵称_用户名搜索手机联系人是否注册
                    case "searchContactStr":
                        usersManageInOut.searchContactStr(params, handler, mContext);
                        break;
                    // 通过昵称_用户名搜索手机联系人是否注册
                    case "searchContactList":
                        usersManageInOut.searchContactList(params, handler, mContext);
                        break;
                    // 通过二维码查看用户信息
                    case "searchQRcode":
                        usersManageInOut.searchQRcode(params, handler);
                        break;
                    // 通过二维码查看群组信息
                    case "searchGroupQR":
                        usersManageInOut.searchGroupQR(params, handler);
                        break;
                }
            } catch (IOException e) {
                // Only IOException from the called methods is caught. It is printed and run then
                // returns normally, so the caller gets no signal of the failure.
                e.printStackTrace();
            }
        }
    };

}
