/*
 * Runs the search lookups for the presenter. Each friend search starts a UserThread_01168 on a new
 * thread with a mode name and this model's handler. The handler passes message 212 to the
 * my-friends callback and 2023 to the non-friend callback. The group search queries SessionDao and
 * calls back at once. Each callback is kept in a field, so a newer call of the same kind replaces
 * the listener for results still pending.
 */
package com.net.juyou.redirect.resolverB.interface2;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.SearchEntity01218;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.SessionDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SearchModelImpl<T> implements SearchModel {
    private OnLoadFriend onLoadFriend;
    private OnLoadMyFriend onLoadMyFriend;
    private OnFindGroupChat onFindGroupChat;
    private MyHandler myHandler;
    private WeakReference<T> mContext;
    private SessionDao sessionDao;

    /**
     * The view must be an Activity, since it is cast for SessionDao; if the view is already gone,
     * sessionDao stays null.
     */
    public SearchModelImpl(T view) {
        this.myHandler = new MyHandler(this);
        this.mContext = new WeakReference<>(view);
        if (mContext.get() != null) {
            this.sessionDao = new SessionDao((Activity) mContext.get());
        }
    }

    // T 根据电话号码、户信查询未加为好友、返回onLoadFriend接口对象给presenter
    @Override
    public void loadFriend(String stringContent, OnLoadFriend onLoadFriend) {
        // Stored before the thread starts, so the handler finds it when the result message
        // arrives.
        this.onLoadFriend = onLoadFriend;
        requestInternet("searchAddFriendss", new String[]{stringContent});
    }

    // T 查询属于我的好友、返回onLoadMyFriend接口对象给presenter
    @Override
    public void loadMyFriend(String stringContent, OnLoadMyFriend onLoadMyFriend) {
        this.onLoadMyFriend = onLoadMyFriend;
        // The parameters are the current user id, then the search text.
        requestInternet("searchFriendss", new String[]{Util.userid, stringContent});
    }

    // T 查询本地数据库，获取我的群组
    @Override
    public void findGroupChat(String stringContent, OnFindGroupChat onFindGroupChat) {
        this.onFindGroupChat = onFindGroupChat;
        Cursor sessionsCursor = sessionDao.queryGroupByCondition(stringContent);
        onFindGroupChat.onGroupChat(sessionsCursor);
    }

    // T 联网数据获取
    public void requestInternet(String mode, String[] strings) {
        UserThread_01168 mThread = new UserThread_01168(mode, strings, myHandler);
        Thread thread = new Thread(mThread.runnable);
        thread.start();
    }

    public static class MyHandler extends Handler {
        private WeakReference<SearchModelImpl> context;

        public MyHandler(SearchModelImpl searchModel) {
            // Binds to the Looper of the thread that builds the model, which is where the
            // callbacks run.
            super();
            this.context = new WeakReference<>(searchModel);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (context.get() != null) {
                switch (msg.what) {
                    case 212://我的好友查询结果
                        // msg.obj must be an ArrayList; the raw cast gives an unchecked
                        // conversion, which the annotation suppresses.
                        ArrayList<SearchEntity01218> myFriends = (ArrayList) msg.obj;
                        context.get().onLoadMyFriend.onMyFriend(myFriends);
                        break;
                    case 2023://未加好友查询结果
                        ArrayList<SearchEntity01218> internetFriends = (ArrayList) msg.obj;
                        context.get().onLoadFriend.onFriend(internetFriends);
                        break;
                }
            }
        }
    }
}
