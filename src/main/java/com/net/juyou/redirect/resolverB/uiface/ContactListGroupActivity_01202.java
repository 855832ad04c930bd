/*
 * Lets the user pick contacts from a server-supplied member list, then either creates a new group
 * chat with them or adds them to an existing group, depending on whether groupid is "0". initData
 * reads the intent options and posts loadNetContact, which runs UserThread_01168 on a background
 * thread and hands results back through the handler. Message 2027 fills list and currlist and
 * binds the adapter. Row taps keep selectedList, selectedsize and the head-picture strip in step,
 * the search box rebuilds currlist from list, and the side bar scrolls within currlist. Tapping
 * the selection bar joins the chosen ids and passes them to createGroup, which calls MessageUtil
 * and finishes the activity.
 */
package com.net.juyou.redirect.resolverB.uiface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.SideBar;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.net.juyou.redirect.resolverB.interface4.ContactListGroupAdapter;
import com.net.juyou.redirect.resolverB.interface4.LoadingView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 创建群组
 */
@SuppressLint("SimpleDateFormat")
public class ContactListGroupActivity_01202 extends BaseActivity implements View.OnClickListener, LoadingView.LoadingViewListener {
    protected static final int REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE = 0x123;
    private static String TAG = "ContactListGroupActivity_01202";
    private SimpleDateFormat sd;
    protected LoadingView loadingView;
    protected ImageView iv_contact_list_search, iv_contact_list_back, iv_contact_list_clear;
    protected TextView tv_contact_list_title, tv_contact_list_selected_tips, tv_contact_list_selected_num,tv_show_defaut_ok;
    protected ListView lv_contact_list_list;
    protected ContactListGroupAdapter contactListGroupAdapter = null;
    protected RelativeLayout rl_contact_list_search, rl_contact_list_head_title, rl_contact_list_selected;
    protected LinearLayout ll_contact_list_select_head;
    /**
     * Full member list from the last 2027 message; the search filter reads from here, not from
     * currlist.
     */
    protected ArrayList<Member_01168> list;
    /**
     * Rows the adapter currently shows: the same object as list after loading, or a filtered copy
     * during a search. Row positions from clicks and the side bar index into this list.
     */
    protected ArrayList<Member_01168> currlist;
    protected SideBar side_bar;
    protected PopupWindow mPopWindow;
    protected String selected_tips = "邀请使用聚友聊天";
    protected String exceeding_tips = "本次邀请人数已超过上限";
    protected String groupid = "0";
    /**
     * Upper bound on selectedsize, taken from the maxselectsize extra, which defaults to 10.
     */
    protected int maxselectsize = 10;
    /**
     * Counts only members added to selectedList by row taps, so it can differ from the number of
     * checked rows when otherid was pre-checked.
     */
    protected int selectedsize = 0;
    protected EditText et_contact_list_search;
    protected ArrayList<Member_01168> selectedList;
    /**
     * Head-picture views created so far, each tagged with its user id; removed views stay here so
     * a later reselect can reuse them.
     */
    protected ArrayList<ImageView> selectImageViews;
    protected DisplayImageOptions options;
    protected String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};
    /**
     * User id from the otherid extra; that member is pre-checked on load and added to the member
     * ids in createGroup.
     */
    private String otherid = "";
    /**
     * Runs on the main thread and dispatches by message code: 2027 carries a member list, 2028 a
     * JSON array string describing a new group, and 2029 a JSON object with a status field.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2027:
                    list = (ArrayList<Member_01168>) msg.obj;
                    if (currlist == null) currlist = new ArrayList<Member_01168>();
                    // currlist and list now point to the same array, so the sort below also orders
                    // list, and later searches keep that order.
                    currlist = list;
                    // Sorting must happen before the adapter sees the data. The SideBar lookup
                    // scans currlist by index, which is this same sorted array until a search
                    // replaces it, to find the first row for a letter.
                    Collections.sort(currlist);
                    // The otherid member is only marked checked here. It is not put in
                    // selectedList or counted in selectedsize; createGroup adds it to the ids
                    // separately.
                    if (otherid != null && !"".equals(otherid)) {
                        for (Member_01168 m : currlist) {
                            if (otherid.equals(m.getUser_id())) {
                                m.setState("1");
                                m.setCheck(true);
                            }
                        }
                    }
                    // The adapter is built once; a retry after a failed load reuses it and just
                    // swaps in the new rows.
                    if (contactListGroupAdapter == null) {
                        contactListGroupAdapter = new ContactListGroupAdapter(ContactListGroupActivity_01202.this, R.layout.layout_contactlist_group_item_01202, currlist);
                        lv_contact_list_list.setAdapter(contactListGroupAdapter);
                    } else {
                        contactListGroupAdapter.setObjects(currlist);
                        contactListGroupAdapter.notifyDataSetChanged();
                    }
                    loadingView.showContentView();
                    if (currlist == null) {
                        loadingView.showFailed();
                    }
                    break;
                case 2028:
                    //创建群聊
                    String gourpInfo = (String) msg.obj;
                    // An empty string means creation failed; the toast is shown and the activity
                    // stays open.
                    if("".equals(gourpInfo)){
                        showShort("创建群聊失败");
                        return;
                    }
                    // Only the first element of the array is read, and the local groupid here
                    // shadows the field.
                    JSONObject jsonObject = JSONArray.parseArray(gourpInfo).getJSONObject(0);
                    String groupid = jsonObject.getString("id");
                    String name = jsonObject.getString("name");
                    String pic = jsonObject.getString("pic");
                    String number = jsonObject.getString("number");

                    // The session is stored before the chat screen opens, and finish() then
                    // removes this picker from the back stack.
                    MessageUtil.saveSession("chat_text", "1", "", groupid, name, pic, Util.userid);
                    Intent intent = new Intent(ContactListGroupActivity_01202.this, ChatActivity_KF_01196.class);
                    intent.putExtra("id", groupid);
                    intent.putExtra("is_group", "1");
                    intent.putExtra("nickname", name);
                    intent.putExtra("photo", pic);
                    intent.putExtra("number", number);
                    startActivity(intent);
                    finish();
                    break;
                case 2029:
                    String result = (String) msg.obj;
                    String status = JSONObject.parseObject(result).getString("status");
                    // Any status other than "1" or "0" shows no toast, but the activity finishes
                    // in every case.
                    if ("1".equals(status)) {
                        showShort("添加成功");
                    } else if ("0".equals(status)) {
                        showShort("添加失败");
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The listeners use the views bound by initUI and the selectedList and selectImageViews
     * created in initData, so those must exist before any event fires.
     */
    @Override
    protected void initListener() {
        Log.e(TAG, "initListener()");
        iv_contact_list_back.setOnClickListener(this);
        iv_contact_list_search.setOnClickListener(this);
        iv_contact_list_clear.setOnClickListener(this);
        rl_contact_list_selected.setOnClickListener(this);
        loadingView.setListener(this);
        lv_contact_list_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes currlist, so during a search it maps to the filtered row rather
                // than to list.
                Member_01168 currInfo = currlist.get(position);
                if (currInfo.isCheck()) {
                    currInfo.setCheck(false);
                    // remove returns false for a row that was checked without a tap, such as the
                    // otherid member, so the counter is only decremented for rows it counted and
                    // cannot go below zero.
                    if (selectedList.remove(currInfo)) {
                        selectedsize--;
                    }
                    CheckBox iv_layout_contactlist_item_checkbox = (CheckBox) view.findViewById(R.id.iv_layout_contactlist_item_checkbox);
                    iv_layout_contactlist_item_checkbox.setChecked(false);
                    if (selectedsize == 0) {
                        rl_contact_list_selected.setVisibility(View.GONE);
                        tv_show_defaut_ok.setVisibility(View.VISIBLE);
                    }
                    removeHeadPic(currInfo.getUser_id());
                } else {
                    if (selectedsize == 0) {
                        rl_contact_list_selected.setVisibility(View.VISIBLE);
                        tv_show_defaut_ok.setVisibility(View.GONE);
                    }
                    // With the default cap of 10, the eleventh tap shows exceeding_tips and leaves
                    // the row unchecked and the count at 10.
                    if (selectedsize >= maxselectsize) {
                        showShort(exceeding_tips);
                        return;
                    }
                    selectedsize++;
                    currInfo.setCheck(true);
                    selectedList.add(currInfo);
                    CheckBox iv_layout_contactlist_item_checkbox = (CheckBox) view.findViewById(R.id.iv_layout_contactlist_item_checkbox);
                    iv_layout_contactlist_item_checkbox.setChecked(true);
                    addHeadPic(currInfo.getUser_id(), currInfo.getUser_photo());
                }
                // This is written on every tap, including unchecks, so the bar always shows the
                // current count.
                tv_contact_list_selected_num.setText(selectedsize + "");
            }
        });
        et_contact_list_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty keyword matches every member, because indexOf of an empty string is 0.
                // Clearing the box therefore restores all of list in its sorted order.
                String keyword = s.toString();
                // Before the 2027 message arrives there is nothing to filter yet.
                if (list == null || contactListGroupAdapter == null) {
                    return;
                }
                currlist = new ArrayList<Member_01168>();
                for (int i = 0; i < list.size(); i++) {
                    Member_01168 user = list.get(i);
                    // Matching is a case-sensitive substring test on getHuxin_id. Checked flags
                    // live on the shared Member_01168 objects, so selections survive filtering.
                    if (user.getHuxin_id().indexOf(keyword) > -1) {
                        currlist.add(user);
                    }
                }
                contactListGroupAdapter.setObjects(currlist);
                contactListGroupAdapter.notifyDataSetChanged();
            }
        });
        side_bar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // The scan walks currlist, so during a search the selected index matches the
                // rows that are shown.
                for (int i = 0; i < currlist.size(); i++) {
                    // If no row starts with the selected letter, the list does not move.
                    if (selectStr.equalsIgnoreCase(currlist.get(i).getFirstLetter())) {
                        lv_contact_list_list.setSelection(i);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Shows a selected member's picture in the head strip. A view cached in selectImageViews with
     * the same id tag is re-added instead of being inflated again; otherwise a new image view is
     * inflated, loaded through ImageLoader, tagged with the id and cached.
     */
    private void addHeadPic(String id, String picUrl) {
        for (int i = 0; i < selectImageViews.size(); i++) {
            ImageView image = selectImageViews.get(i);
            if (id.equals(image.getTag())) {
                // 上一次选择的框还在，直接显示
                ll_contact_list_select_head.addView(image);
                return;
            }
        }
        LayoutInflater mInflater = getLayoutInflater();
        View layoutView = mInflater.inflate(R.layout.selectgroup_head_01202, ll_contact_list_select_head, false);
        SelectableRoundedImageView siv_image = (SelectableRoundedImageView) layoutView.findViewById(R.id.contact_name);
        ImageLoader.getInstance().displayImage(picUrl, siv_image, options);
        siv_image.setTag(id);
        ll_contact_list_select_head.addView(siv_image);
        selectImageViews.add(siv_image);

        ImageLoader.getInstance().displayImage(picUrl, siv_image, options);

    }

    /**
     * Detaches the view tagged with id from the strip but keeps it in selectImageViews for
     * addHeadPic to reuse; an id with no cached view leaves the strip unchanged.
     */
    private void removeHeadPic(String id) {
        for (int i = 0; i < selectImageViews.size(); i++) {
            ImageView image = selectImageViews.get(i);
            if (id.equals(image.getTag())) {
                ll_contact_list_select_head.removeView(image);
                break;
            }
        }
    }

    /**
     * Reads the launch options from the intent, sets up the image options and the loading view,
     * and defers the first contact load.
     */
    @Override
    protected void initData() {
        tv_contact_list_title.setText("创建群聊");
        Log.e(TAG, "initData()");
        sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        loadingView.showLoading();
        selectedList = new ArrayList<Member_01168>();
        Intent intent = getIntent();
        // The tip texts are replaced only when the extra is present; otherwise the field defaults
        // stay in place.
        if (intent.hasExtra("selected_tips")) {
            selected_tips = intent.getStringExtra("selected_tips");
        }
        if (intent.hasExtra("exceeding_tips")) {
            exceeding_tips = intent.getStringExtra("exceeding_tips");
        }
        groupid = intent.getStringExtra("groupid");
        otherid = intent.getStringExtra("otherid");
        maxselectsize = intent.getIntExtra("maxselectsize", 10);
        // Posting queues loadNetContact on the list view's message queue, so it runs after the
        // current setup code has finished.
        lv_contact_list_list.post(new Runnable() {
            @Override
            public void run() {
                loadNetContact();
            }
        });
        selectImageViews = new ArrayList<ImageView>();
    }

    /**
     * Inflates the layout and binds every view field. The other init methods and the listeners
     * dereference these fields, so this must run before them.
     */
    @Override
    protected void initUI() {
        Log.e(TAG, "initUI()");
        setContentView(R.layout.activity_contact_list_group);
        rl_contact_list_head_title = (RelativeLayout) findViewById(R.id.rl_contact_list_head_title);
        rl_contact_list_search = (RelativeLayout) findViewById(R.id.rl_contact_list_search);
        iv_contact_list_search = (ImageView) findViewById(R.id.iv_contact_list_search);
        iv_contact_list_back = (ImageView) findViewById(R.id.iv_contact_list_back);
        tv_contact_list_title = (TextView) findViewById(R.id.tv_contact_list_title);
        iv_contact_list_clear = (ImageView) findViewById(R.id.iv_contact_list_clear);
        ll_contact_list_select_head = (LinearLayout) findViewById(R.id.ll_contact_list_select_head);
        tv_show_defaut_ok = (TextView) findViewById(R.id.tv_show_defaut_ok);
        lv_contact_list_list = (ListView) findViewById(R.id.lv_contact_list_list);
        rl_contact_list_selected = (RelativeLayout) findViewById(R.id.rl_contact_list_selected);
        tv_contact_list_selected_tips = (TextView) findViewById(R.id.tv_contact_list_selected_tips);
        tv_contact_list_selected_num = (TextView) findViewById(R.id.tv_contact_list_selected_num);
        et_contact_list_search = (EditText) findViewById(R.id.et_contact_list_search);
        side_bar = (SideBar) findViewById(R.id.side_bar);
        loadingView = (LoadingView) findViewById(R.id.loading);
    }

    /**
     * Starts a background load of members for the current user and groupid. The result returns
     * through handler, where code 2027 replaces the displayed rows. The loading view's retry also
     * calls this.
     */
    private void loadNetContact() {
        String flag = "addShowMembers";
        String[] arr;
        arr = new String[]{Util.userid, groupid};
        // arr 将传入数据装成数组成员
        UserThread_01168 thread = new UserThread_01168(flag, arr, handler);
        Thread thread1 = new Thread(thread.runnable);
        thread1.start();
    }

    /**
     * The search icon opens the search bar, the clear icon empties the box and hides itself, and
     * the selection bar submits the choice. Back returns RESULT_CANCELED.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_contact_list_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.iv_contact_list_search:
                rl_contact_list_search.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_contact_list_clear:
                // Setting "" fires afterTextChanged, which puts the full list back.
                et_contact_list_search.setText("");
                v.setVisibility(View.GONE);
                break;
            case R.id.rl_contact_list_selected: {
                contactListResultHandler();
                break;
            }
        }
    }

    /**
     * Back first closes an open search and clears its text so the full list returns; only a second
     * back cancels the activity.
     */
    @Override
    public void onKeyBackDown() {
        if (rl_contact_list_search.getVisibility() == View.VISIBLE) {
            rl_contact_list_search.setVisibility(View.GONE);
            et_contact_list_search.setText("");
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * A retry from the loading view's failed state simply reruns loadNetContact.
     */
    @Override
    public void onFailedClickListener() {
        loadNetContact();
    }

    /**
     * 选人(群组)结果后处理
     */
    public void contactListResultHandler() {
        StringBuffer smstoBuff = new StringBuffer();
        // For selected ids 12 and 13, the buffer becomes "12,13," here and "12,13" after the
        // trailing comma is removed.
        for (int i = 0; i < selectedList.size(); i++) {
            smstoBuff.append(selectedList.get(i).getUser_id()).append(",");
        }
        // This removes the trailing comma. With an empty selection there is nothing to send.
        if (smstoBuff.length() == 0) {
            return;
        }
        smstoBuff.deleteCharAt(smstoBuff.length() - 1);

        createGroup(smstoBuff.toString());
    }

    /**
     * Builds a comma-separated id list led by the current user, then otherid if it is set, then
     * the selection. For example, userid 5, otherid 9 and "12,13" give "5,9,12,13".
     */
    private void createGroup(String userIds) {
        String parmeter = null;
        if (otherid != null && !"".equals(otherid)) {
            parmeter = Util.userid+","+otherid+","+userIds;
        } else {
            parmeter = Util.userid+","+userIds;
        }
        // groupid 为 "0" 时新建群聊，否则向已有群添加成员
        if ("0".equals(groupid)) {
            MessageUtil mu = new MessageUtil();
            mu.createRoom(parmeter);
            finish();
        } else {
            if (userIds.contains(",")) {
            }
            MessageUtil mu = new MessageUtil();
            mu.managegroupmember(groupid, userIds, "1", Util.userid);
            finish();
        }
    }

}
