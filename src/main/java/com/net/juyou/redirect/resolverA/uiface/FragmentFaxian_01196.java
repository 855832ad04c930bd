/*
 * Builds a directory screen from the activity_chat_directory layout: a member list plus a side bar
 * that scrolls the list to the first member whose first letter matches the chosen one. On view
 * creation, the views and listeners are bound first, and only then is a background thread started
 * to run a "friendList" request keyed by Util.userid. That worker reports through a Handler owned
 * by this fragment. Click, long-press and side bar handling all read the same list field, indexed
 * by list view position.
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

public class FragmentFaxian_01196 extends Fragment implements View.OnClickListener {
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
     * Members in display order; list view positions and the side bar search both index into it, so
     * reordering it without updating the adapter breaks the position lookups.
     */
    private ArrayList<Member_01168> list = new ArrayList<Member_01168>();
    private SideBar side_bar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mContext = getActivity();
        // mBaseView must exist before initLayout, which calls findViewById on it; a null parent
        // leaves attaching to the fragment manager.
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
        // These two ids are looked up in the host activity rather than the fragment view, so they
        // resolve only if the activity layout is already set.
        ll_chat_directory_head_title = (LinearLayout) getActivity().findViewById(R.id.ll_chat_directory_head_title);
        tv_chat_directory_title = (TextView)getActivity().findViewById(R.id.tv_chat_directory_title);
        RelativeLayout rl_chat_directory_content = (RelativeLayout) mBaseView.findViewById(R.id.rl_chat_directory_content);
        lv_chat_directory_list = (ListView) mBaseView.findViewById(R.id.lv_chat_directory_list);
        //设置点击事件
        lv_chat_directory_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position comes straight from the adapter, so list has to hold at least position
                // + 1 entries or get throws IndexOutOfBoundsException.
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
                // The long press is always reported as handled, which stops the regular click
                // listener from firing on release.
                return true;
            }
        });
        //好友列表按字母顺序
        side_bar = (SideBar) mBaseView.findViewById(R.id.side_bar);
        //设置点击SideBar回调
        side_bar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Finds the first member whose first letter equals selectStr ignoring case; with
                // letters [A, C, C], "c" selects index 1, and "b" leaves the list where it is.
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
        // The worker runs on its own Thread so the request stays off the UI thread; the handler is
        // how it delivers results.
        UserThread_01168 friendsThread = new UserThread_01168(mode, params, handler);
        Thread thread = new Thread(friendsThread.runnable);
        thread.start();
    }
    /**
     * Initialized with the fragment instance, tying it to the constructing thread's Looper.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

}
