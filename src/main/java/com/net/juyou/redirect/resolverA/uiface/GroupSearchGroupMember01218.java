/*
 * Shows the members of one group in a searchable, letter-indexed list, and tapping a member opens
 * that member's chat record for the same group, then closes this screen. The group id arrives as
 * the "GroupId" extra from openActivity and is read in initUI, so initUI has to run before
 * initListener and initData use the views and the id. initData shows the loading view and starts a
 * background thread that fetches the members and posts them to the handler with what 1. The
 * handler stores them in list and builds the adapter. The search box filters list into currlist on
 * every edit, and the side bar scrolls to the first member whose first letter matches.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.core.UsersManage_01168;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface4.SideBar;
import com.net.juyou.redirect.resolverB.getset.ContactInfo;
import com.net.juyou.redirect.resolverB.interface4.LoadingView;
import com.net.juyou.redirect.resolverB.interface4.SelectGroupMemberListAdapter;
import com.net.juyou.redirect.resolverB.uiface.BaseActivity;

import java.util.ArrayList;

/**
 * @描述 群成员的联系人
 */

public class GroupSearchGroupMember01218 extends BaseActivity implements View.OnClickListener, LoadingView.LoadingViewListener {
    protected RelativeLayout rl_contact_list_head_title;
    protected RelativeLayout rl_contact_list_search;

    protected ImageView iv_contact_list_search;
    protected ImageView iv_contact_list_back;
    protected TextView tv_contact_list_title;
    protected ImageView iv_contact_list_clear;

    protected ListView lv_contact_list_list;

    protected RelativeLayout rl_contact_list_selected;
    protected TextView tv_contact_list_selected_tips;
    protected TextView tv_contact_list_selected_num;

    protected EditText et_contact_list_search;
    protected SideBar side_bar;
    protected LoadingView loadingView;

    protected static final int REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE = 291;

    protected ArrayList<ContactInfo> contactlist;
    /**
     * Full member list, assigned only by the handler, so it stays null until the background fetch
     * returns.
     */
    protected ArrayList<Member_01168> list;
    protected ArrayList<ContactInfo> selectedList;
    /**
     * Filtered subset shown while searching; initData sets it to an empty list and the search
     * watcher rebuilds it from list.
     */
    protected ArrayList<Member_01168> currlist;
    protected SelectGroupMemberListAdapter contactListAdapter = null;
    protected PopupWindow mPopWindow;

    /**
     * These prompt texts and the selection limit are defaults; initData replaces them with intent
     * extras of the same names when those extras are present.
     */
    protected String selected_tips = "邀请使用聚友聊天";
    protected String exceeding_tips = "本次邀请人数已超过上限";
    protected int maxselectsize = 10;
    protected int selectedsize = 0;
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void openActivity(Context context, String groupId) {
        Intent intent = new Intent(context, GroupSearchGroupMember01218.class);
        // The key "GroupId" must match the one initUI reads back with getStringExtra.
        intent.putExtra("GroupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.group_search_group_member_01218);
        rl_contact_list_head_title = (RelativeLayout) findViewById(R.id.rl_contact_list_head_title);
        rl_contact_list_search = (RelativeLayout) findViewById(R.id.rl_contact_list_search);

        iv_contact_list_search = (ImageView) findViewById(R.id.iv_contact_list_search);
        iv_contact_list_back = (ImageView) findViewById(R.id.iv_contact_list_back);
        tv_contact_list_title = (TextView) findViewById(R.id.tv_contact_list_title);
        iv_contact_list_clear = (ImageView) findViewById(R.id.iv_contact_list_clear);

        lv_contact_list_list = (ListView) findViewById(R.id.lv_contact_list_list);


        rl_contact_list_selected = (RelativeLayout) findViewById(R.id.rl_contact_list_selected);
        tv_contact_list_selected_tips = (TextView) findViewById(R.id.tv_contact_list_selected_tips);
        tv_contact_list_selected_num = (TextView) findViewById(R.id.tv_contact_list_selected_num);

        et_contact_list_search = (EditText) findViewById(R.id.et_contact_list_search);
        side_bar = (SideBar) findViewById(R.id.side_bar);
        loadingView = (LoadingView) findViewById(R.id.loading);
        // The id read here is passed to the member query in findGroupMember and to the chat record
        // screen on item click.
        groupId = getIntent().getStringExtra("GroupId");
    }

    @Override
    protected void initListener() {
        iv_contact_list_back.setOnClickListener(this);
        iv_contact_list_search.setOnClickListener(this);
        iv_contact_list_clear.setOnClickListener(this);
        rl_contact_list_selected.setOnClickListener(this);

        loadingView.setListener(this);

        lv_contact_list_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used as an index into the list currently shown.
                Member_01168 member = contactListAdapter.getItem(position);
                GroupMemberChatRecord01218.openActivity(GroupSearchGroupMember01218.this, member.getUser_id(), groupId);
                finish();
            }
        });

        et_contact_list_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // The clear icon is shown only while the query has text, so an empty box never
                // shows it.
                if (str.length() > 0) {
                    iv_contact_list_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_contact_list_clear.setVisibility(View.GONE);
                }
                if (list == null || contactListAdapter == null) {
                    return;
                }
                // currlist is rebuilt from the full list on every edit, so deleting characters
                // widens the results again.
                currlist = new ArrayList<Member_01168>();
                for (int i = 0; i < list.size(); i++) {
                    Member_01168 member_01168 = list.get(i);
                    // Only the query is lowercased; member letters and phone are compared as
                    // stored, so for example "Zh" becomes "zh" and matches a member whose letters
                    // contain "zh". An empty query matches everyone, because indexOf("") returns
                    // 0.
                    str = str.toLowerCase();
                    // A member with null letters or a null phone is left out of the results
                    // entirely, even if the other field would match.
                    if (member_01168.getLetters() != null && member_01168.getPhone() != null) {
                        if (member_01168.getLetters().indexOf(str) > -1 || member_01168.getPhone().indexOf(str) > -1) {
                            currlist.add(member_01168);
                        }
                    }
                }
                // The adapter is updated in place rather than replaced, so the list keeps its
                // adapter and click handling.
                contactListAdapter.setObjects(currlist);
                contactListAdapter.notifyDataSetChanged();
            }
        });

        side_bar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Before the members load, nothing is shown and a side bar tap does nothing.
                if (contactListAdapter != null) {
                    // The match ignores case and takes the first shown member with that first
                    // letter. If no member matches, the list position stays unchanged.
                    int position = contactListAdapter.getPositionForSection(selectStr);
                    if (position != -1) {
                        lv_contact_list_list.setSelection(position);// 选择到首字母出现的位置
                    }
                }
            }

        });
    }

    @Override
    protected void initData() {
        // The loading view stays up until the handler calls showContentView.
        loadingView.showLoading();
        selectedList = new ArrayList<ContactInfo>();
        currlist = new ArrayList<Member_01168>();

        Intent intent = getIntent();
        if (intent.hasExtra("selected_tips")) {
            selected_tips = intent.getStringExtra("selected_tips");
        }
        if (intent.hasExtra("exceeding_tips")) {
            exceeding_tips = intent.getStringExtra("exceeding_tips");
        }

        // If the extra is absent, the limit falls back to 10.
        maxselectsize = intent.getIntExtra("maxselectsize", 10);

        findGroupMember();
    }

    /**
     * The member query runs on a plain thread so it does not block the main thread. Its result
     * reaches the UI only through the handler message.
     */
    private void findGroupMember() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UsersManage_01168 usersManage = new UsersManage_01168();
                // The query gets two arguments: Util.userid first and the group id second.
                ArrayList<Member_01168> mblist = usersManage.showGroupMembers(new String[]{Util.userid, groupId});
                // obtainMessage(1, mblist) sets what to 1, which the handler's switch expects, and
                // puts the list in obj.
                GroupSearchGroupMember01218.this.handler.sendMessage(GroupSearchGroupMember01218.this.handler.obtainMessage(1, mblist));
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ArrayList<Member_01168> contacts = (ArrayList<Member_01168>) msg.obj;
                    list = contacts;
                    // The first delivery creates the adapter over the fetched contacts. Any later
                    // delivery only points the existing adapter at currlist.
                    if (contactListAdapter == null) {
                        contactListAdapter = new SelectGroupMemberListAdapter(GroupSearchGroupMember01218.this, R.layout.group_search_group_member_item_01218, contacts, handler);
                        lv_contact_list_list.setAdapter(contactListAdapter);
                    } else {
                        contactListAdapter.setObjects(currlist);
                        contactListAdapter.notifyDataSetChanged();
                    }
                    loadingView.showContentView();
                    if (currlist == null) {
                        loadingView.showFailed();
                    }
                    break;
            }
        }

    };
    @Override
    public void onClick(View v) {
        // The back icon has two stages. If the search bar is open, it closes the bar and clears
        // the query. Otherwise it returns RESULT_CANCELED and finishes.
        switch (v.getId()) {
            case R.id.iv_contact_list_back:
                if (rl_contact_list_search.getVisibility() == View.VISIBLE) {
                    rl_contact_list_search.setVisibility(View.GONE);
                    // Clearing the text fires afterTextChanged with an empty query, which restores
                    // the full list and hides the clear icon.
                    et_contact_list_search.setText("");
                    break;
                }
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;

            case R.id.iv_contact_list_clear:
                // setText("") goes through the search watcher, which refilters to the full list.
                et_contact_list_search.setText("");
                v.setVisibility(View.GONE);
                break;

            case R.id.iv_contact_list_search:
                rl_contact_list_search.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }
    @Override
    public void onFailedClickListener() {

    }
}
