/*
 * Loads the phone's contacts on a worker thread and shows them in a searchable list with a letter
 * side bar, where the user checks contacts and then opens the SMS app addressed to them. initData
 * reads limits and tip texts from the starting intent, then either calls loadContacts or asks for
 * READ_CONTACTS and loads once it is granted. loadContacts fills list and currlist, then posts
 * message 2026 to handler, which builds or refreshes the adapter on the main thread. Search edits
 * rebuild currlist from list, and item clicks and side bar jumps index into currlist, so positions
 * always match the rows shown. The check flag on each ContactInfo, selectedList and selectedsize
 * keep the selection across filtering.
 */
package com.net.juyou.redirect.resolverB.uiface;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface4.SideBar;
import com.net.juyou.redirect.resolverB.getset.ContactInfo;
import com.net.juyou.redirect.resolverB.interface4.ContactListAdapter;
import com.net.juyou.redirect.resolverB.interface4.LoadingView;
import com.net.juyou.redirect.resolverB.util.ContactUtils;

import java.util.ArrayList;

public class ContactListActivity_01202 extends BaseActivity implements View.OnClickListener, LoadingView.LoadingViewListener {
    private static String TAG = ContactListActivity_01202.class.getSimpleName();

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
    //侧边导航
    protected SideBar side_bar;
    protected PopupWindow mPopWindow;

    protected LoadingView loadingView;

    protected ContactListAdapter contactListAdapter = null;
    /**
     * Every contact loaded; searches filter from this list and never change it.
     */
    protected ArrayList<ContactInfo> list;

    /**
     * The list given to the adapter and indexed by item clicks and the side bar; after a load it
     * is the same object as list, and each search replaces it with a new filtered list.
     */
    protected ArrayList<ContactInfo> currlist;
    /**
     * Checked contacts in click order, created in initData; filtering does not clear it.
     */
    protected ArrayList<ContactInfo> selectedList;

    protected String selected_tips = "邀请使用聚友聊天";
    protected String exceeding_tips = "本次邀请人数已超过上限";
    /**
     * Replaced in initData by the "maxselectsize" extra, which also defaults to 10.
     */
    protected int maxselectsize = 10;
    /**
     * Counts the entries in selectedList; it decides whether the selected bar shows and sets the
     * number displayed on it.
     */
    protected int selectedsize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        Log.e(TAG, "initListener()");
        this.iv_contact_list_back.setOnClickListener(this);
        this.iv_contact_list_search.setOnClickListener(this);
        this.iv_contact_list_clear.setOnClickListener(this);
        this.rl_contact_list_selected.setOnClickListener(this);
        this.loadingView.setListener(this);

        //列表item点击事件监听
        this.lv_contact_list_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position matches currlist because the adapter is always handed currlist.
                ContactInfo info = currlist.get(position);
                if (info.isCheck()) {
                    info.setCheck(false);
                    selectedList.remove(info);
                    selectedsize--;
                    // Ticks the row's own checkbox directly instead of redrawing the whole list.
                    CheckBox cb = (CheckBox) view.findViewById(R.id.iv_layout_contactlist_item_checkbox);
                    cb.setChecked(false);
                    if (selectedsize == 0) {
                        rl_contact_list_selected.setVisibility(View.GONE);
                    }
                } else {
                    // The bar is shown before the limit check. With the default limit of 10, the
                    // tenth pick raises selectedsize to 10, and an eleventh click only shows
                    // exceeding_tips and changes nothing.
                    if (selectedsize == 0) {
                        rl_contact_list_selected.setVisibility(View.VISIBLE);
                    }
                    if (selectedsize >= maxselectsize) {
                        showShort(exceeding_tips);
                        return;
                    }
                    selectedsize++;
                    info.setCheck(true);
                    selectedList.add(info);
                    CheckBox cb = (CheckBox) view.findViewById(R.id.iv_layout_contactlist_item_checkbox);
                    cb.setChecked(true);
                }
                tv_contact_list_selected_num.setText(selectedsize + "");
            }
        });

        this.et_contact_list_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty query keeps every usable contact, since indexOf("") returns 0.
                String s = editable.toString();
                if (s.length() > 0) {
                    iv_contact_list_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_contact_list_clear.setVisibility(View.GONE);
                }
                currlist = new ArrayList<>();
                if (list == null) {
                    list = new ArrayList<>();
                }
                for (int i = 0; i < list.size(); i++) {
                    ContactInfo contactInfo = list.get(i);
                    // Only the query is lowercased; pinyin and the number are compared as stored,
                    // so typing "Zh" searches for "zh".
                    String flag = s.toLowerCase();
                    // Contacts without pinyin or a mobile array are left out of every result, even
                    // for an empty query; only the first mobile number is searched.
                    if (contactInfo.getPinyin() == null || contactInfo.getMobile() == null) {
                        continue;
                    } else if (contactInfo.getPinyin().indexOf(flag) > -1
                            || (contactInfo.getMobile()[0]).indexOf(flag) > -1) {
                        currlist.add(contactInfo);
                    }
                }
                // Before the first load finishes there is no adapter yet, so only currlist is
                // updated.
                if (contactListAdapter != null) {
                    contactListAdapter.setObjects(currlist);
                    contactListAdapter.notifyDataSetChanged();
                }
            }
        });

        this.side_bar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Scrolls to the first row whose first letter equals the tapped letter, ignoring
                // case; with no match the list stays where it is.
                for (int i = 0; i < currlist.size(); i++) {
                    if (selectStr.equalsIgnoreCase(currlist.get(i).getFirstLetter())) {
                        lv_contact_list_list.setSelection(i); // 选择到首字母出现的位置
                        break;
                    }
                }
            }
        });

    }


    @Override
    protected void initData() {
        Log.e(TAG, "initData()");

        // The loading view stays until handler calls showContentView.
        this.loadingView.showLoading();
        selectedList = new ArrayList<>();
        Intent intent = getIntent();
        if (intent.hasExtra("selected_tips")) {
            selected_tips = intent.getStringExtra("selected_tips");
            tv_contact_list_selected_tips.setText(selected_tips);
        }
        if (intent.hasExtra("exceeding_tips")) {
            exceeding_tips = intent.getStringExtra("exceeding_tips");
        }
        maxselectsize = intent.getIntExtra("maxselectsize", 10);
        // Without the permission, loading waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(ContactListActivity_01202.this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ContactListActivity_01202.this, permissions, REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE);
        } else {
            loadContacts();
        }
    }

    @Override
    protected void initUI() {
        Log.e(TAG, "initUI()");
        setContentView(R.layout.activity_contact_list);
        this.rl_contact_list_head_title = (RelativeLayout) findViewById(R.id.rl_contact_list_head_title);
        this.rl_contact_list_search = (RelativeLayout) findViewById(R.id.rl_contact_list_search);
        this.iv_contact_list_search = (ImageView) findViewById(R.id.iv_contact_list_search);
        this.iv_contact_list_back = (ImageView) findViewById(R.id.iv_contact_list_back);
        this.tv_contact_list_title = (TextView) findViewById(R.id.tv_contact_list_title);
        this.iv_contact_list_clear = (ImageView) findViewById(R.id.iv_contact_list_clear);
        this.lv_contact_list_list = (ListView) findViewById(R.id.lv_contact_list_list);
        this.rl_contact_list_selected = (RelativeLayout) findViewById(R.id.rl_contact_list_selected);
        this.tv_contact_list_selected_tips = (TextView) findViewById(R.id.tv_contact_list_selected_tips);
        this.tv_contact_list_selected_num = (TextView) findViewById(R.id.tv_contact_list_selected_num);
        this.et_contact_list_search = (EditText) findViewById(R.id.et_contact_list_search);
        side_bar = (SideBar) findViewById(R.id.side_bar);
        this.loadingView = (LoadingView) findViewById(R.id.loading);
    }

    private void loadContacts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; the handler reads these fields when message 2026
                // arrives. Pointing currlist at list also drops any search filter typed during
                // loading.
                list = ContactUtils.getContactList(ContactListActivity_01202.this);
                currlist = list;
                // 2026 is the only message the handler acts on, and it is sent 500 ms after
                // loading ends.
                handler.sendEmptyMessageDelayed(2026, 500); // 延迟500ms后刷新列表
            }
        }).start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2026:
                    // The first load creates the adapter; a retry after a failure refills the
                    // existing one.
                    if (contactListAdapter == null) {
                        contactListAdapter = new ContactListAdapter(ContactListActivity_01202.this, R.layout.layout_contactlist_item_01202, currlist);
                        lv_contact_list_list.setAdapter(contactListAdapter);
                    } else {
                        contactListAdapter.setObjects(currlist);
                        contactListAdapter.notifyDataSetChanged();
                    }
                    // showFailed runs after showContentView, so a null list ends on the failed
                    // view.
                    loadingView.showContentView();
                    if (currlist == null) {
                        loadingView.showFailed();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_contact_list_back:
                // Back first closes the search panel. Clearing the text runs afterTextChanged,
                // which restores the full list.
                if (rl_contact_list_search.getVisibility() == View.VISIBLE) {
                    this.rl_contact_list_search.setVisibility(View.GONE);
                    et_contact_list_search.setText("");
                } else {
                    this.setResult(RESULT_CANCELED);
                    this.finish();
                }
                break;
            case R.id.iv_contact_list_search:
                this.rl_contact_list_search.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_contact_list_clear:
                et_contact_list_search.setText("");
                // v is the clear icon itself; afterTextChanged hides it as well once the text is
                // empty.
                v.setVisibility(View.GONE);
                break;
            case R.id.rl_contact_list_selected:
                contactListResultHandler();
                break;
            default:
                break;
        }
    }

    @Override
    public void onKeyBackDown() {
        if (rl_contact_list_search.getVisibility() == View.VISIBLE) {
            this.rl_contact_list_search.setVisibility(View.GONE);
            et_contact_list_search.setText("");
        } else {
            this.setResult(RESULT_CANCELED);
            this.finish();
        }
    }

    @Override
    public void onFailedClickListener() {
        loadContacts();
    }


    //向选中的联系人发送邀请短信
    public void contactListResultHandler() {
        // Joins the first number of each selected contact with commas; two picks "a" and "b" give
        // "smsto:a,b".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < selectedList.size(); i++) {
            sb.append(selectedList.get(i).getMobile()[0]).append(",");
        }
        // Removes the comma after the last number.
        sb.deleteCharAt(sb.length() - 1);
        Uri uri = Uri.parse("smsto:" + sb.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // "sms_body" fills in the message text the SMS app shows.
        intent.putExtra("sms_body", Util.smsbody);
        startActivity(intent);
    }

    /**
     * Request code sent by initData and matched in onRequestPermissionsResult; the array sent with
     * it holds only READ_CONTACTS.
     */
    protected static final int REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE = 291;
    protected String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE:
                // An empty grantResults, which Android gives when the request is interrupted,
                // counts as a refusal.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadContacts();
                } else {
                    showShort("获取联系人权限失败");
                }
                break;
            default:
                break;
        }
    }


}
