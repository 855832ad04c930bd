/*
 * Reads the phone's contacts on a background thread, sends them with the current user id to a
 * lookup in "matchContact" mode, and lists the registered users whose phone numbers also appear in
 * the address book. Replies arrive on the handler, which gives each matched member its
 * address-book name, stores it locally as a QuerySet row of type 1 and adds it to list. list holds
 * every matched member, while currlist holds the rows on screen, which the search box filters and
 * the side bar scrolls through. Loading starts only once READ_CONTACTS is granted; tapping a row
 * opens that user's details, and the selected bar returns selectedList to the caller.
 */
package com.net.juyou.redirect.resolverB.uiface;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import com.alibaba.fastjson.JSONObject;
import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.SideBar;
import com.net.juyou.redirect.resolverA.uiface.His_Details_01165;
import com.net.juyou.redirect.resolverB.getset.ContactInfo;
import com.net.juyou.redirect.resolverB.getset.QuerySet;
import com.net.juyou.redirect.resolverB.interface4.ContactMatchListAdapter;
import com.net.juyou.redirect.resolverB.interface4.LoadingView;
import com.net.juyou.redirect.resolverB.util.ContactUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.litepal.LitePal;

//////////////////////////////////////////////////////
// 查询已注册用户
//////////////////////////////////////////////////////
public class ContactListMatchActivity_01202 extends BaseActivity implements View.OnClickListener, LoadingView.LoadingViewListener{
    /**
     * Covers the list until a match reply calls showContentView; its retry action comes back
     * through onFailedClickListener, which reloads the contacts.
     */
    protected LoadingView loadingView;
    protected RelativeLayout rl_contact_list_head_title,rl_contact_list_search,rl_contact_list_selected;
    protected ImageView iv_contact_list_search,iv_contact_list_back,iv_contact_list_clear;
    protected ListView lv_contact_list_list;
    protected TextView tv_contact_list_title,tv_contact_list_selected_tips,tv_contact_list_selected_num,tv_contact_empty;
    protected PopupWindow mPopWindow;
    protected ContactMatchListAdapter contactListAdapter = null;
    /**
     * Both tip texts are defaults that initData replaces only when the launching intent carries an
     * extra of the same name.
     */
    protected String selected_tips = "邀请使用聚友聊天";
    protected String exceeding_tips = "本次邀请人数已超过上限";

    /**
     * Overwritten in initData from the maxselectsize extra, which also falls back to 10 when
     * absent.
     */
    protected int maxselectsize = 10;
    protected int selectedsize = 0;

    /**
     * Created empty in initData and handed back to the caller under the selectContactList extra.
     */
    protected ArrayList<ContactInfo> selectedList;
    protected EditText et_contact_list_search;
    protected SideBar side_bar;//索引

    /**
     * Members from the latest match reply that equal a number in the address book; each reply
     * clears and refills this same instance.
     */
    protected ArrayList<Member_01168> list;
    /**
     * Assigned on the loading thread before matchContact is called, so it is already set when the
     * reply is handled.
     */
    protected ArrayList<ContactInfo> contactlist;
    protected ArrayList<Member_01168> currlist;

    /**
     * Tags the READ_CONTACTS request so onRequestPermissionsResult can tell its answer apart.
     */
    protected static final int REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE = 291;
    protected String[] permissions = new String[]{
            Manifest.permission.READ_CONTACTS
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        // Relies on initUI having assigned every view first; a view still null here makes these
        // calls throw NullPointerException.
        iv_contact_list_back.setOnClickListener(this);
        iv_contact_list_search.setOnClickListener(this);
        iv_contact_list_clear.setOnClickListener(this);
        rl_contact_list_selected.setOnClickListener(this);
        loadingView.setListener(this);
        lv_contact_list_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the adapter shows currlist, which may be filtered by the search box
                Member_01168 member = currlist.get(position);
                Intent intent = new Intent(ContactListMatchActivity_01202.this, His_Details_01165.class);
                intent.putExtra("friends_id",member.getUser_id());
                startActivity(intent);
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
                String astr = s.toString();
                if(astr.length() > 0){
                    iv_contact_list_clear.setVisibility(View.VISIBLE);
                }else{
                    iv_contact_list_clear.setVisibility(View.GONE);
                }
                // Rebuilds currlist from list on every edit: a member is kept when the lowercased
                // query occurs in its letters or its phone, and members with null letters or phone
                // are always dropped. An empty query keeps every remaining member, since indexOf
                // of an empty string returns 0; for example, typing 138 keeps a member whose phone
                // is 13800001111.
                currlist = new ArrayList<Member_01168>();
                for (int i = 0; list != null && i < list.size(); i++) {
                    Member_01168 member = list.get(i);
                    astr = astr.toLowerCase();
                    if(member.getLetters()!=null&&member.getPhone()!=null){
                        if(member.getLetters().indexOf(astr) > -1 || member.getPhone().indexOf(astr) > -1){
                            currlist.add(member);
                        }
                    }
                }
                // The adapter is created only by a non-empty reply, so edits before then only
                // rebuild currlist.
                if (contactListAdapter != null) {
                    contactListAdapter.setObjects(currlist);
                    contactListAdapter.notifyDataSetChanged();
                }
            }
        });

        side_bar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {//设置index滚到指定位置
            @Override
            public void onSelectStr(int index, String selectStr) {
                // Scrolls to the first shown row whose first letter equals the tapped index,
                // ignoring case; when no row matches, the list stays where it is.
                if (currlist != null) {
                    for (int i = 0; i < currlist.size(); i++) {
                        // This searches the list the rows show, so the position it selects matches
                        // the list rows even while a search filter is active.
                        if (selectStr.equalsIgnoreCase(currlist.get(i).getFirstLetter())) {
                            lv_contact_list_list.setSelection(i);// 选择到首字母出现的位置
                            return;
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Loading is shown before the permission check so the list area stays covered until a
        // reply ends it.
        loadingView.showLoading();
        selectedList = new ArrayList<ContactInfo>();
        currlist = new ArrayList<Member_01168>();
        Intent intent = getIntent();
        if(intent.hasExtra("selected_tips")){
            selected_tips = intent.getStringExtra("selected_tips");
        }
        if(intent.hasExtra("exceeding_tips")){
            exceeding_tips = intent.getStringExtra("exceeding_tips");
        }
        // An absent extra gives 10.
        maxselectsize = intent.getIntExtra("maxselectsize",10);
        // Without the permission, loading waits for onRequestPermissionsResult; with it, contacts
        // load straight away.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, this.permissions, REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE);
        } else {
            loadContacts();
        }
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_contact_list);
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
        loadingView = (LoadingView)findViewById(R.id.loading);
        tv_contact_empty = (TextView)findViewById(R.id.tv_contact_empty);
        // The empty notice stays hidden until a reply with no members shows it.
        tv_contact_empty.setVisibility(View.GONE);
    }

    /**
     * Runs on a new thread so reading the address book does not block the UI thread; the work ends
     * by calling matchContact from that same thread.
     */
    private void loadContacts() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                contactlist = ContactUtils.getContactList(ContactListMatchActivity_01202.this);
                // The static contactStr is read only after getContactList returns, and is passed
                // on as the lookup parameter.
                String contactstr = ContactUtils.contactStr;
                matchContact(contactstr);
            }
        }).start();
    }

    /**
     * Sends the current user id and the contact string in that order; the UserThread_01168 runs on
     * yet another thread and reports back through handler.
     */
    private void matchContact(String contactstr) {
        String mode = "matchContact";
        String[] paramsMap = {Util.userid,contactstr};
        UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, handler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    /**
     * Created on the thread that builds the activity, so handleMessage runs there and may touch
     * views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // obj is read as an ArrayList of Member_01168; the cast is unchecked.
                case 2024:
                    // 手机联系人匹配
                    ArrayList<Member_01168> contacts = (ArrayList<Member_01168>) msg.obj;
                    // The instance is kept and cleared rather than replaced, so currlist, which
                    // points to it after each reply, sees the new contents.
                    if(list==null){
                        list = new ArrayList<Member_01168>();
                    }else{
                        list.clear();
                    }
                    // When the reply is null or empty, the empty notice is shown, loading ends,
                    // and the adapter is given the emptied list so no earlier rows stay visible.
                    if(contacts==null||contacts.size()==0){
                        tv_contact_empty.setVisibility(View.VISIBLE);
                        currlist = list;
                        if (contactListAdapter != null) {
                            contactListAdapter.setObjects(currlist);
                            contactListAdapter.notifyDataSetChanged();
                        }
                        loadingView.showContentView();
                    }else{
                        tv_contact_empty.setVisibility(View.GONE);
                        ArrayList<QuerySet> querySets = new ArrayList<QuerySet>();
                        // 清除type=1
                        LitePal.deleteAll(QuerySet.class,"type=1");
                        for (Member_01168 emmbert : contacts) {
                            // 查询对应号码的联系人
                            for(int c=0;c<contactlist.size();c++){
                                ContactInfo info = contactlist.get(c);
                                // Compares the member's phone for exact equality with each entry
                                // of getMobile wrapped as a list, so numbers written differently
                                // do not match.
                                if(Arrays.asList(info.getMobile()).contains(emmbert.getPhone())) {
                                    String real_name = info.getName();
                                    emmbert.setReal_name(real_name);
                                    QuerySet queryset = new QuerySet();
                                    queryset.setUser_id(emmbert.getUser_id());
                                    queryset.setTitle(emmbert.getNickname());
                                    queryset.setNickname(emmbert.getNickname());
                                    queryset.setReal_name(emmbert.getReal_name());
                                    queryset.setDescribe("手机通讯录：" + emmbert.getReal_name());
                                    queryset.setFirstLetter(emmbert.getFirstLetter());
                                    queryset.setLetters(emmbert.getLetters());
                                    queryset.setPhone(emmbert.getPhone());
                                    queryset.setUser_photo(emmbert.getUser_photo());
                                    queryset.setHuxin_id(emmbert.getHuxin_id());
                                    queryset.setType(1);
                                    queryset.setState(emmbert.getGrade());
                                    queryset.setFangxiang(emmbert.getRelation());
                                    queryset.saveOrUpdate();
                                    list.add(emmbert);
                                    // Stops at the first matching contact, so each member adds one
                                    // row and takes the name of that contact.
                                    break;
                                }
                            }
                            if(contacts.size()==0){
                                break;
                            }
                        }
                        // currlist and list are now the same instance; a later search edit gives
                        // currlist a fresh list and leaves list intact.
                        currlist = list;
                        // The first non-empty reply creates the adapter and attaches it to the
                        // list view; later replies only swap its rows.
                        if (contactListAdapter == null) {
                            contactListAdapter = new ContactMatchListAdapter(ContactListMatchActivity_01202.this,
                                    R.layout.layout_contactlist_match_item_01202, currlist, handler);
                            lv_contact_list_list.setAdapter(contactListAdapter);
                        } else {
                            contactListAdapter.setObjects(currlist);
                            contactListAdapter.notifyDataSetChanged();
                        }
                        loadingView.showContentView();
                        if (currlist == null) {
                            loadingView.showFailed();
                        }
                    }
                    break;
                // Both 211 and 212 carry a JSON string; on a "1" in success or state, a toast is
                // shown and the whole load-and-match runs again.
                case 211:
                    String resultStr = (String) msg.obj;
                    JSONObject jsonObject = JSONObject.parseObject(resultStr);
                    String transferSuccess = jsonObject.getString("success");
                    if ("1".equals(transferSuccess)){
                        showShort("发送成功！");
                        loadContacts();
                    }
                    break;
                case 212:
                    resultStr = (String) msg.obj;
                    jsonObject = JSONObject.parseObject(resultStr);
                    String state = jsonObject.getString("state");
                    if ("1".equals(state)){
                        showShort("发送成功！");
                        loadContacts();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        int viewid = v.getId();
        switch (viewid) {
            case R.id.iv_contact_list_back:
                // Setting empty text fires afterTextChanged, which rebuilds currlist from list and
                // hides the clear icon.
                if(rl_contact_list_search.getVisibility()==View.VISIBLE){
                    rl_contact_list_search.setVisibility(View.GONE);
                    et_contact_list_search.setText("");
                }else{
                    setResult(RESULT_CANCELED);
                    finish();
                }
                break;
            case R.id.iv_contact_list_search:
                rl_contact_list_search.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_contact_list_clear:
                et_contact_list_search.setText("");
                // v is the clear icon itself, so it hides right away.
                v.setVisibility(View.GONE);
                break;
            case R.id.rl_contact_list_selected:
                // Closes the screen with RESULT_OK and selectedList.
                contactListResultHandler();
                break;
            default:
                break;
        }
    }

    @Override
    public void onKeyBackDown() {
        if(rl_contact_list_search.getVisibility()==View.VISIBLE){
            rl_contact_list_search.setVisibility(View.GONE);
            et_contact_list_search.setText("");
        }else{
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onFailedClickListener() {
        // Retry repeats the full read and match, not only the server call.
        loadContacts();
    }

    public void contactListResultHandler(){
        Intent data = new Intent();
        data.putExtra("selectContactList",selectedList);
        setResult(RESULT_OK,data);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE:
                // Only the first grant result is checked, which matches the single permission
                // requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadContacts();
                } else {
                    showShort("获取联系人权限失败");
                }
                break;
        }
    }
}
