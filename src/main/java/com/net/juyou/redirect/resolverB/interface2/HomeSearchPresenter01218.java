/*
 * Presenter for the home search screen, linking a HomeSearch view to SearchModelImpl for three
 * lookups. People who are not yet friends and the user's own friends come from the server, and
 * group sessions come from the local database. Network results arrive later through the model's
 * handler. The group query runs synchronously, and its cursor is turned into Session objects here.
 * The view is held weakly, and results that arrive after it is gone are logged instead of
 * delivered.
 */
package com.net.juyou.redirect.resolverB.interface2;

import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.getset.SearchEntity01218;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.uiface.HomeSearch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeSearchPresenter01218<T extends HomeSearch> {
    private WeakReference<T> mContext;
    private SearchModel searchModel;

    public HomeSearchPresenter01218(T view) {
        this.mContext = new WeakReference<>(view);
        // If the view is already gone, searchModel stays null.
        if (mContext.get() != null) {
            // SearchModelImpl casts the view to Activity for its SessionDao, so the view must be
            // an Activity.
            this.searchModel = new SearchModelImpl<>(mContext.get());
        }
    }

    // 网络获取未加入我的好友
    public void requestFriendByPhoneOrHuXin(String stringContent) {
        // This callback fires when the model's handler receives message 2023.
        searchModel.loadFriend(stringContent, new SearchModel.OnLoadFriend() {
            @Override
            public void onFriend(List<SearchEntity01218> internetFriends) {
                if (mContext.get() != null) {
                    mContext.get().presenterReturnData(internetFriends);
                } else {
                    // This branch runs only when mContext.get() is null, so no Context is
                    // available for a Toast.
                    LogDetect.send(LogDetect.DataType.specialType, "测试：", "弱引用失败！");
                }

            }
        });
    }

    // 查询属于我的好友
    public void requestMyFriend(String stringContent) {
        // This callback fires when the model's handler receives message 212.
        searchModel.loadMyFriend(stringContent, new SearchModel.OnLoadMyFriend() {
            @Override
            public void onMyFriend(List<SearchEntity01218> internetFriends) {
                if (mContext.get() != null) {
                    mContext.get().presenterMyFriendReturnData(internetFriends);
                } else {
                    LogDetect.send(LogDetect.DataType.specialType, "测试：", "弱引用失败！");
                }

            }
        });
    }

    // 本地数据库获取我的群组
    public void findGroupChatForLocalDatabase(String stringContent) {
        // The model queries the database and calls back before findGroupChat returns, all on the
        // calling thread.
        searchModel.findGroupChat(stringContent, new SearchModel.OnFindGroupChat() {
            @Override
            public void onGroupChat(Cursor sessionsCursor) {
        		LogDetect.send(LogDetect.DataType.specialType,"测试：", mContext);
        		LogDetect.send(LogDetect.DataType.specialType,"测试：", mContext);
                if (mContext.get() != null) {
            		LogDetect.send(LogDetect.DataType.specialType,"测试：", sessionsCursor);
            		LogDetect.send(LogDetect.DataType.specialType,"测试：", sessionsCursor);
                    List<Session> findSession = new ArrayList<>();
                    // moveToNext starts before the first row, so every row is read, and an empty
                    // cursor gives an empty list.
                    while (sessionsCursor.moveToNext()) {
                        //创建会话对象
                        Session session = new Session();
                        String sId = sessionsCursor.getInt(sessionsCursor.getColumnIndex("session_id")) + "";
                        // Values are looked up by column name, so the query behind the cursor must
                        // return columns with these exact names.
                        String from = sessionsCursor.getString(sessionsCursor.getColumnIndex("session_from"));
                        String time = sessionsCursor.getString(sessionsCursor.getColumnIndex("session_time"));
                        String content = sessionsCursor.getString(sessionsCursor.getColumnIndex("session_content"));
                        String type = sessionsCursor.getString(sessionsCursor.getColumnIndex("session_type"));
                        String to = sessionsCursor.getString(sessionsCursor.getColumnIndex("session_to"));
                        String sName = sessionsCursor.getString(sessionsCursor.getColumnIndex("session_name"));
                        String sHeadpic = sessionsCursor.getString(sessionsCursor.getColumnIndex("session_headpic"));
                        String sIsdispose = sessionsCursor.getString(sessionsCursor.getColumnIndex("session_isdispose"));
                        String sIsGroup = sessionsCursor.getString(sessionsCursor.getColumnIndex("is_group"));
                        session.setFrom(from);
                        session.setTime(time);
                        session.setTo(to);
                        session.setName(sName);
                        session.setHeadpic(sHeadpic);
                        session.setType(type);
                        session.setIsdispose(sIsdispose);
                        session.setIs_group(sIsGroup);

                        findSession.add(session);
                    }
                    //释放资源。
                    sessionsCursor.close();
                    // The cursor is already closed here; the view gets plain Session objects that
                    // do not depend on it.
                    mContext.get().presenterReturnLoaclDataBase(findSession);
                }
            }
        });
    }
}
