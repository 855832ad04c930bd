/*
 * Shows a member directory in a list with an alphabetical side bar that jumps to the first member
 * under the chosen letter. onCreateView inflates the layout, then initLayout binds the views and
 * attaches the click, long-press and side bar listeners, and then initData starts a background
 * "friendList" request for the current user. The request gets the handler, so its results can be
 * posted back to the thread that created the fragment. The shared list backs both the row click
 * lookups and the side bar search, so its order must match the rows on screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.SideBar;
import com.net.juyou.classroot.util.Util;

import java.util.ArrayList;

public class FaxianFragment_01196 extends Fragment implements View.OnClickListener {
    private View mBaseView;
    private Context mContext;
    private TextView t1, t3,tv_chat_directory_title;
    private LinearLayout fanhui, fenlei, active_center, hot_zhuanti, ll_chat_directory_head_title;
    private GridView gridView;
    private Intent intent;
    private ImageView image;
    private String name, head_photo, integral;
    private SharedPreferences share = null;
    private ListView lv_chat_directory_list;
    /**
     * Backing data indexed by list view position; starts empty, so the side bar search and the row
     * lookups only find members once entries are added in display order.
     */
    private ArrayList<Member_01168> list = new ArrayList<Member_01168>();
    private SideBar side_bar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // Inflated without a parent because the fragment manager attaches the returned view;
        // initLayout depends on mBaseView being set here before it runs.
        mBaseView = inflater.inflate(R.layout.activity_chat_directory, null);

        initLayout();
        initData();

        return mBaseView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void initLayout() {
        // Searched in the host activity's layout, not in mBaseView, so these stay null unless the
        // activity already holds these ids when onCreateView runs.
        ll_chat_directory_head_title = (LinearLayout) getActivity().findViewById(R.id.ll_chat_directory_head_title);
        tv_chat_directory_title = (TextView)getActivity().findViewById(R.id.tv_chat_directory_title);
        RelativeLayout rl_chat_directory_content = (RelativeLayout) mBaseView.findViewById(R.id.rl_chat_directory_content);
        lv_chat_directory_list = (ListView) mBaseView.findViewById(R.id.lv_chat_directory_list);
        //设置点击事件
        lv_chat_directory_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter position is used directly as an index into list; a position at or
                // past list.size() throws IndexOutOfBoundsException.
                Member_01168 friend = list.get(position);
                if (friend.getViewType() == 0) {

                } else if (friend.getViewType() == 2) {

                }
            }
        });
        lv_chat_directory_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Member_01168 friend = list.get(position);
                if (friend.getViewType() == 3) {

                }
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire for the same touch.
                return true;
            }
        });
        //好友列表按字母顺序
        side_bar = (SideBar) mBaseView.findViewById(R.id.side_bar);
        //设置点击SideBar回调
        side_bar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Linear scan that stops at the first case-insensitive match. For example, with
                // first letters [A, B, B, C], picking "b" scrolls to index 1. With no match, the
                // list keeps its current position.
                for (int i = 0; i < list.size(); i++) {
                    if (selectStr.equalsIgnoreCase(list.get(i).getFirstLetter())) {
                        Log.v("TTT", list.get(i).getNickname() + " | " + list.get(i).getFirstLetter());
                        lv_chat_directory_list.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    private void initData() {
        String mode = "friendList";
        String[] params = new String[]{Util.userid};
        // The handler is passed to the worker so results can come back to this fragment's thread
        // instead of touching views from the background thread.
        UserThread_01168 friendsThread = new UserThread_01168(mode, params, handler);
        Thread thread = new Thread(friendsThread.runnable);
        thread.start();
    }
    /**
     * Built in a field initializer, so it binds to the Looper of the thread that constructs the
     * fragment, and messages sent to it are handled there.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

}
