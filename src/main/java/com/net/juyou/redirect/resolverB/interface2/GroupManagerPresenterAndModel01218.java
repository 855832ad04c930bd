/*
 * Loads one page of a group's member list for a GroupManage view. The request runs on a new
 * thread, and the JSON goes through MyHandler to proessAuthentication, which parses it and calls
 * returnAuthenticatData.
 */
package com.net.juyou.redirect.resolverB.interface2;

import android.os.Handler;
import android.os.Message;

import com.net.juyou.redirect.resolverA.core.NetworkJSONProcessing;
import com.net.juyou.redirect.resolverA.core.UsersManage_01168;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class GroupManagerPresenterAndModel01218<T extends GroupManage> {
    private WeakReference<T> mContext;
    private final String grus = "xl?p0=A-user-search&p1=groupRzList";
    private MyHandler myHandler;

    public GroupManagerPresenterAndModel01218(T view) {
        this.myHandler=new MyHandler(this);
        mContext = new WeakReference<>(view);
    }

    //V请求P，P返回数据给view
    public void findGroupAuthenticationMemberList(int groupid, int nextPage) {
        // Both numbers are sent as strings, the group id first, then the page.
        requestInternet(1, grus, new String[]{groupid + "", nextPage + ""});
    }

    //P代理model通信服务器操作
    private void requestInternet(final int what, final String url, final String[] params) {
        new Thread(() -> {
            UsersManage_01168 usersManage = new UsersManage_01168();
            String json = usersManage.requestInternet(url, params);
            // handleMessage is called directly instead of the message being sent, so parsing and
            // the view callback run on this worker thread, not on the handler's Looper.
            myHandler.handleMessage(myHandler.obtainMessage(what, json));
        }).start();
    }

    private void proessAuthentication(String json) {
        // Stays null on the empty-response path, which reports pages 0 and 0 with status -1.
        List<Map<String, String>> authenticationMembers = null;
        if (!"".equals(json)) {
            NetworkJSONProcessing networkJSONProcessing = new NetworkJSONProcessing(json);
            authenticationMembers = networkJSONProcessing.getJsonToListNonMvp();
            // On success, status 1 is passed along with the current and total page read by
            // NetworkJSONProcessing.
            mContext.get().returnAuthenticatData(authenticationMembers,
                    networkJSONProcessing.getCurrentPage(), networkJSONProcessing.getTotalPage(), 1);
        } else {
            mContext.get().returnAuthenticatData(authenticationMembers, 0, 0, -1);
        }
    }

    public static class MyHandler extends Handler {
        WeakReference<GroupManagerPresenterAndModel01218> context;

        public MyHandler(GroupManagerPresenterAndModel01218 gc) {
            super();
            this.context = new WeakReference<>(gc);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The work is skipped if the presenter has been collected.
            if (context.get() != null) {
                switch (msg.what) {
                    case 1:
                        context.get().proessAuthentication((String) msg.obj);
                        break;
                }
            }
        }
    }
}
