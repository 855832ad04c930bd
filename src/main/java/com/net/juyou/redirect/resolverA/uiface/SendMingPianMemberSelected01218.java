/*
 * Lets the user pick one friend to send as a card. findFriends asks UserThread_01168 for
 * Util.userid's friend list in "friendList" mode on a background thread. The result arrives as
 * handler message 204 and loadList sorts and displays it. Tapping a row returns that friend's id,
 * nickname and photo under the keys below with RESULT_OK, and closes the screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.FriendListAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 名片与会议-发送名片
 * 选择一个好友
 *
 */
public class SendMingPianMemberSelected01218 extends AppCompatActivity {
    /**
     * Callers read the returned friend's id, nickname and photo from the result Intent under these
     * three keys.
     */
    public static final String FRIEND_ID = "f";
    public static final String FRIEND_NICKNAME = "n";
    public static final String FRIEND_HEADPIC = "h";

    // 展示所有的联系人
    private final Handler handler = new Handler() {
        // Only message 204 is handled, and any other code is ignored.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 204: //加载所有好友联系人
                    loadList(msg);
                    break;
                default:
                    break;
            }
        }
    };
    private ListView mListView;
    private ArrayList<User> mFriendList = new ArrayList<>();
    private ArrayList<User> mFilteredFriendList = new ArrayList<>();
    private FriendListAdapter mFriendListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        initView();
        initData();
    }

    private void initView() {
        //好友列表
        mListView = (ListView) findViewById(R.id.listview);
    }

    private void initData() {
        //展示好友页面
        findFriends();
    }

    /**
     * 查询所有好友放到列表中去
     */
    private void findFriends() {
        String mode ="friendList";
        String[] data = { Util.userid };
        UserThread_01168 userThread = new UserThread_01168(mode,data,handler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    /**
     * 加载好友联系人的views
     * @param msg 消息
     */
    @SuppressWarnings("unchecked")
    private void loadList(Message msg) {

        // msg.obj must be an ArrayList<User>. It is sorted in place, then copied into
        // mFilteredFriendList, the list the adapter shows.
        mFriendList = (ArrayList<User>) msg.obj;

        mFilteredFriendList.clear();
        Collections.sort(mFriendList);
        mFilteredFriendList.addAll(mFriendList);
        LogDetect.send(LogDetect.DataType.specialType, "接收的值_____mFilteredFriendList： ", mFilteredFriendList);
        mFriendListAdapter = new FriendListAdapter(SendMingPianMemberSelected01218.this, mFilteredFriendList);

        mListView.setAdapter(mFriendListAdapter);
        // The tapped position indexes mFilteredFriendList, the same list instance given to the
        // adapter, so the returned friend is the row that was shown.
        mListView.setOnItemClickListener((parent, view, position, id) -> {

            Intent intent = new Intent();
            intent.putExtra(FRIEND_ID, mFilteredFriendList.get(position).getId());
            intent.putExtra(FRIEND_NICKNAME, mFilteredFriendList.get(position).getUserName());
            intent.putExtra(FRIEND_HEADPIC, mFilteredFriendList.get(position).getPhoto());
            setResult(RESULT_OK, intent);
            finish();
        });

    }

}
