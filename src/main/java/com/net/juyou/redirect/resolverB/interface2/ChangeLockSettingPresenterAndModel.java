/*
 * Presenter for the pay-lock settings screen. Saving a gesture password and closing the lock each
 * post a request on a new thread and hand the raw JSON to a handler, which turns it into
 * onReturnResult on the view. Both operations use message code 1, so they share one result path,
 * and the view cannot tell them apart from the callback alone.
 */
package com.net.juyou.redirect.resolverB.interface2;

import android.os.Handler;
import android.os.Message;

import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.core.UsersManage_01168;
import com.net.juyou.redirect.resolverA.uiface.ChangeLockSetting;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeLockSettingPresenterAndModel<T extends ChangeLockSetting> {
    /**
     * Held weakly, so a pending request does not keep the view alive.
     */
    private WeakReference<T> mContext;
    private final String url = "xl?p0=A-user-mod&p1=addPayLock";
    private final String closeLock = "xl?p0=A-user-mod&p1=closePayLockState";
    private MyHandler myHandler;
    public ChangeLockSettingPresenterAndModel(T t) {
        // The no-argument Handler binds to the Looper of the constructing thread, so the presenter
        // must be built on a thread that has one.
        this.myHandler=new MyHandler(this);
        this.mContext = new WeakReference<>(t);
    }
    // T 保存手势密码到服务器
    public void saveGesturePassToInternet(String pass) {
        // Server parameters are positional: the user id, then the password.
        requestInternet(1, url, new String[]{Util.userid, pass});
    }

    // T 关闭更改锁设置
    public void closeTheChangeLock() {
        requestInternet(1, closeLock, new String[]{Util.userid});
    }

    //T model与服务器交互
    private void requestInternet(final int what, final String url, final String[] params) {
        new Thread(() -> {
            UsersManage_01168 usersManage = new UsersManage_01168();
            String json = usersManage.requestInternet(url, params);
            // Posted to the handler, made with the view on the main thread, so the view callback
            // runs there.
            myHandler.sendMessage(myHandler.obtainMessage(what, json));
        }).start();

    }

    //T model的服务器返回结果
    private void savePassProess(String json) {
        // An empty response is reported as a network error.
        if (!"".equals(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optString returns "" for a missing key, so a reply without "state" counts as a
                // failed save.
                if ("1".equals(jsonObject.optString("state"))) {
                    //把修改过后的更改锁设置页面交互
                    mContext.get().onReturnResult(1,"操作成功");
                } else {
                    mContext.get().onReturnResult(-1,"保存失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mContext.get().onReturnResult(-1,"网络出错");
            }
        } else {
            mContext.get().onReturnResult(-1,"网络出错");
        }
    }
    public static class MyHandler extends Handler {
        private WeakReference<ChangeLockSettingPresenterAndModel> co;

        public MyHandler(ChangeLockSettingPresenterAndModel tChangeLockModel) {
            super();
            this.co = new WeakReference<>(tChangeLockModel);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the presenter has been collected, the message is dropped without calling the
            // view.
            if (co.get() != null) {
                switch (msg.what) {
                    case 1:
                        co.get().savePassProess((String) msg.obj);
                        break;
                }
            }
        }
    }
}
