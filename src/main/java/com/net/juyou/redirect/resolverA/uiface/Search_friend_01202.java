/*
 * Lets the user search contacts by phone text. Each edit of the input field filters locally stored
 * QuerySet rows with a LitePal LIKE query and redraws the RecyclerView through reflashData, while
 * tapping the echoed number asks the server for an exact match. On a first visit, when the
 * QuerySet table is empty, phone contacts are read on a background thread and sent to the server.
 * The matching members come back through requestHandler and are saved as type 1 rows. The fields
 * list and querycode are the shared state that the adapter displays and highlights.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.SearchFriendRecyclerViewAdapter;
import com.net.juyou.redirect.resolverB.getset.ContactInfo;
import com.net.juyou.redirect.resolverB.getset.QuerySet;
import com.net.juyou.redirect.resolverB.uiface.BaseActivity;
import com.net.juyou.redirect.resolverB.util.ContactUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.LitePal;

public class Search_friend_01202 extends BaseActivity implements View.OnClickListener{
    private LinearLayout rl_search_friend_01202_search;
    private RecyclerView rv_search_friend_01202_res;
    private TextView text_cancel;
    private TextView text_phone;
    private EditText hx_id;
    private LinearLayout lin_del;
    private LinearLayout lin_phone;
    /**
     * Filled on a background thread by loadContacts before the server match starts, then read by
     * the handler to attach local contact names to the returned members.
     */
    protected ArrayList<ContactInfo> contactlist;
    private static final int REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE = 291;

    private SearchFriendRecyclerViewAdapter adapter;
    private MyRecyclerViewItemClick myRecyclerViewItemClick;
    /**
     * Rows shown by the adapter and indexed by item clicks; loadHotList replaces it with a new
     * query result, so reflashData must hand the new reference to the adapter.
     */
    private List<QuerySet> list=new ArrayList<>();
    /**
     * Current search text, passed to the adapter as the match string; it is empty when the field
     * is cleared.
     */
    private String querycode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        // These views are looked up in initUI, so initUI must have run before this method, or
        // these calls fail on null references.
        lin_del.setOnClickListener(this);
        text_cancel.setOnClickListener(this);
        lin_phone.setOnClickListener(this);
        //初始化数据
        rv_search_friend_01202_res.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        myRecyclerViewItemClick = new MyRecyclerViewItemClick();
        // No text has been typed yet, so this first call builds the adapter with an empty list and
        // an empty match.
        reflashData();
        hx_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String code= hx_id.getText().toString();
                // Example: typing "138" shows "138" in the phone row and filters local rows;
                // deleting the last character takes the else branch, which clears the list so
                // nothing is shown.
                if (!"".equals(code)){
                    lin_phone.setVisibility(View.VISIBLE);
                    text_phone.setText(code);
                    lin_del.setVisibility(View.VISIBLE);
                    loadHotList(code) ;
                }else{
                    lin_phone.setVisibility(View.GONE);
                    lin_del.setVisibility(View.INVISIBLE);
                    if (list!=null){
                        list.clear();
                    }
                    querycode=code;
                    reflashData();
                }
            }
        });
    }

    /**
     * 根据输入框的文本查询数据
     */
    private void loadHotList(String code) {
        querycode = code;
        // Matches any stored phone that contains the text anywhere, e.g. "138" matches both
        // "13800001111" and "15913800000", sorted by firstLetter then letters.
        list =  LitePal.order("firstLetter,letters").where("phone like ?", "%" + querycode + "%").find(QuerySet.class);
        reflashData();
    }

    @Override
    protected void initData() {
        int count = LitePal.count(QuerySet.class);
        // Only an empty table triggers the contact import, so once matched rows have been saved,
        // later visits skip reading the address book.
        if (count==0){
            loadContacts();// 首次从用户的通讯录查询数据
        }
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.search_friend_01202);
        rl_search_friend_01202_search = (LinearLayout) findViewById(R.id.rl_search_friend_01202_search);
        rv_search_friend_01202_res = (RecyclerView) findViewById(R.id.rv_search_friend_01202_res);
        text_cancel = (TextView) findViewById(R.id.text_cancel);
        text_phone = (TextView) findViewById(R.id.text_phone);
        hx_id = (EditText) findViewById(R.id.hx_id);
        lin_del = (LinearLayout) findViewById(R.id.lin_del);
        lin_phone = (LinearLayout) findViewById(R.id.lin_phone);
    }

    /**
     * 读取手机联系人并与服务器匹配
     */
    private void loadContacts(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The contact list is assigned before matchContact is called, so the reply
                // handler, which loops over contactlist, only runs after it has been set.
                contactlist = ContactUtils.getContactList(Search_friend_01202.this);//获取联系人信息
                String contactstr = ContactUtils.contactStr;
                matchContact(contactstr);
            }

        }) .start();
    }

    // 请求服务器匹配通讯录名单
    private void matchContact(String contactstr) {
        String mode="matchContact";
        // Sends the current user's id together with the contact string; the reply is delivered to
        // requestHandler.
        String[] paramsMap ={Util.userid,contactstr};
        UserThread_01168  runnable = new UserThread_01168(mode,paramsMap ,requestHandler);
        Thread userThread = new Thread(runnable.runnable);
        userThread.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lin_del:
                hx_id.setText("");
                break;
            case R.id.text_cancel:
                this.finish();
                break;
            case R.id.lin_phone:
                 String phone = text_phone.getText().toString();
                // Only text of 11 or more characters goes to the server, so a 10-digit entry only
                // shows the toast.
                if(phone.length()>10) {
                    // Searching for one's own number shows a "user does not exist" tip instead of
                    // sending a request.
                    if(phone.equals(Util.phone)){
                        showPopWindowTips("该用户不存在", "确定");
                        return;
                    }
                    searchAddFriend(phone);
                }else{
                    showShort("请输入11位以上的关键字进行网络查询");
                }
                break;
        }
    }

    // 请求服务器查询结果
    private void searchAddFriend(String phone) {
        String mode="searchAddFriend";
        String[] paramsMap ={phone};
        UserThread_01168  runnable = new UserThread_01168(mode,paramsMap ,requestHandler);
        Thread userThread = new Thread(runnable.runnable);
        userThread.start();
    }


    /**
     * Created without a Looper argument on the activity's thread, so handleMessage runs on that
     * thread and may touch views and start activities.
     */
    private Handler requestHandler =  new Handler(){
        @Override
        public void handleMessage(Message msg) {
            QuerySet querySet;
            switch (msg.what){
                case 2023:
                    ArrayList<Member_01168>  myfriends = (ArrayList<Member_01168>) msg.obj;
                    Log.i("Search_friend_01202", "2023:" + myfriends);
                    // Only the first returned member is opened; an empty result shows the tip
                    // popup with null title and button text.
                    if (myfriends.size()>0){
                        Intent intent1=new Intent(Search_friend_01202.this,His_Details_01165.class);
                        intent1.putExtra("friends_id",myfriends.get(0).getUser_id());
                        intent1.putExtra("source_type","搜索");
                        startActivity(intent1);
                    }else{
                        showPopWindowTips(null,null);
                    }
                    break;
                // 2024:保存匹配到的通讯录名单
                case 2024:
                    ArrayList<Member_01168>  contacts = (ArrayList<Member_01168>) msg.obj;
                    if(list== null) {
                        list = new ArrayList<>();
                    }else {
                        list.clear();
                    }
                   // A null or empty reply leaves list cleared and the stored rows untouched.
                   if (contacts!=null&&contacts.size()!=0){
                        List<ContactInfo> contactsAdd=new ArrayList<>();
                        // Old contact-match rows (type 1) are removed before saving again, so a
                        // repeated import does not leave stale entries; rows of other types are
                        // kept.
                        LitePal.deleteAll(QuerySet.class,"type=1");
                         for (Member_01168 m:contacts){
                        for (int i = 0; i <contactlist.size() ; i++) {
                            ContactInfo c=contactlist.get(i);
                            // A member is matched to the first local contact whose mobile numbers
                            // contain the member's phone. The inner break stops the scan there, so
                            // each member gives at most one saved row, whose describe text carries
                            // that contact's name.
                            if (Arrays.asList(c.getMobile()).contains(m.getPhone())){
                                m.setReal_name(c.getName());
                                querySet=new QuerySet();
                                querySet.setUser_id(m.getUser_id());
                                querySet.setTitle(m.getNickname());
                                querySet.setNickname(m.getNickname());
                                querySet.setReal_name(m.getReal_name());
                                querySet.setDescribe("手机通讯录："+m.getReal_name());
                                querySet.setFirstLetter(m.getFirstLetter());
                                querySet.setLetters(m.getLetters());
                                querySet.setPhone(m.getPhone());
                                querySet.setUser_photo(m.getUser_photo());
                                querySet.setHuxin_id(m.getHuxin_id());
                                querySet.setType(1);
                                querySet.setState(m.getGrade());
                                querySet.setFangxiang(m.getRelation());
                                querySet.saveOrUpdate();
                                 break;
                            }
                        }
                            if (contacts.size()==0){
                                break;
                            }

                    }
                  }

                    break;
            }
        }
    };

    private void reflashData() {
        // The adapter is built once with the current list and match; later calls hand over the
        // possibly new list reference and match text, then redraw.
        if (adapter==null){
            rv_search_friend_01202_res.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            myRecyclerViewItemClick = new MyRecyclerViewItemClick();
            adapter= new SearchFriendRecyclerViewAdapter(this,list,querycode);
            adapter.setmItemClickListener(myRecyclerViewItemClick);
            rv_search_friend_01202_res.setAdapter(adapter);
        }else{
            adapter.setMatch(querycode);
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        }
    }




    class MyRecyclerViewItemClick implements SearchFriendRecyclerViewAdapter.OnItemClickListener{

        @Override
        public void OnItemClick(View view, int position) {
            Intent intent=new Intent(Search_friend_01202.this,His_Details_01165.class);
            // position indexes the same list the adapter was last given; the details screen
            // receives the user id with source type "搜索".
            intent.putExtra("friends_id",list.get(position).getUser_id());
            intent.putExtra("source_type","搜索");
            startActivity(intent);
        }

        @Override
        public void OnItemLongClick(View view, int position) {
        }

        @Override
        public void OnAddClick(View view, int position) {
        }

        @Override
        public void OnApplyClick(View view, int position) {
        }

    }

}
