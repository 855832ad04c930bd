/*
 * Runs the group settings screen that a group chat opens with the group's id, name, counts, photo
 * and flags as extras. onCreate copies those extras into fields, sets both switches from the flags
 * and shows the admin-only rows when manage_id is "2"; onClick then either opens another screen
 * with group_id or flips a flag and starts a background request. Those requests report back
 * through requestHandler, which shows a toast based on the reply's "state". Leaving through
 * back_new returns the current flags with result code 207. Paged member lists arrive through
 * returnAuthenticatData, and scrolling to the bottom asks the presenter for the next page.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.redirect.resolverA.interface4.AuthenticatRecyclerAdapter01218;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverB.interface2.GroupManage;
import com.net.juyou.redirect.resolverB.interface2.GroupManagerPresenterAndModel01218;
import com.net.juyou.redirect.resolverC.uiface.Group_opinion_01168;
import com.net.juyou.redirect.resolverC.uiface.Group_retreat_01168;
import com.net.juyou.redirect.resolverC.uiface.Group_subrogate;
import com.net.juyou.redirect.resolverC.uiface.InactiveGroupMembersAcitvity_01165;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the click listener for every row and both switches, and passed to the presenter as
 * the GroupManage callback target.
 */
public class Group_manage_01168 extends Activity implements View.OnClickListener,GroupManage {

    private RelativeLayout group_active,group_administrator,group_assistant, group_retreat,group_chat,group_copy,group_make_over,
            group_nospeck;
    private LinearLayout back_new,group_conceal1,group_conceal2,lin1,group_protect, group_opinion, group_attestation,wancheng;
    private Switch sw_stick,switch2;
    private PopupWindow mPopWindow;
    private String nickname = "";
    /**
     * Holds the launching intent after onCreate, then is replaced by a fresh Intent for each
     * navigation in onClick.
     */
    Intent intent = new Intent();
    /**
     * Compared only against "2"; that value unlocks the admin rows in onCreate and the mute and
     * transfer actions in onClick.
     */
    String manage_id = "";
    String group_id = "";
    private RecyclerView recyclerView;
    AuthenticatRecyclerAdapter01218 authenticatRecyclerAdapter;
    /**
     * List shown by the recycler view; page 1 replaces it and later pages are appended to it.
     */
    private List<Map<String, String>> ans;
    private TextView text_1,text_people;
    private String group_chat_name,group_chat_num,group_chat_photo;//编辑群名称用参数
    /**
     * Held as "0" or "1" strings once a switch is toggled; only "0" counts as off.
     */
    private String is_renzheng;//是否认证
    private String is_protect;//是否开启保护模式
    private String group_number;
    private GroupManagerPresenterAndModel01218<Group_manage_01168> groupManagerPresenterAndModel;
    private int currentPage;//当前第几页
    private int totalPage;//总共页数

    @SuppressLint("HandlerLeak")
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Cases 208 and 209 are handled the same way: a null payload or any state other
                // than "1" or "2" shows the network error toast, "1" shows success, and "2" shows
                // nothing.
                case 208:
                    String json1 = (String) msg.obj;
                    if(json1!=null){
                        sw_stick.setClickable(true);
                        try {
                            // 将返回的JSON格式的数据转换为JSON对象
                            JSONObject object = new JSONObject(json1);
                            // getString throws JSONException when "state" is absent, which lands
                            // in the catch and shows no toast.
                            String state = object.getString("state");
                            if ("1".equals(state)) {
                                Toast.makeText(Group_manage_01168.this, "修改成功！", Toast.LENGTH_SHORT).show();
                            } else if ("2".equals(state)) {
                            } else {
                                Toast.makeText(Group_manage_01168.this, "网络问题,请稍后重试！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        Toast.makeText(Group_manage_01168.this, "网络问题,请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 209:
                    String json2 = (String) msg.obj;
                    if(json2!=null){
                        sw_stick.setClickable(true);
                        try {
                            // 将返回的JSON格式的数据转换为JSON对象
                            JSONObject object = new JSONObject(json2);
                            String state = object.getString("state");
                            if ("1".equals(state)) {
                                Toast.makeText(Group_manage_01168.this, "修改成功！", Toast.LENGTH_SHORT).show();
                            } else if ("2".equals(state)) {
                            } else {
                                Toast.makeText(Group_manage_01168.this, "网络问题,请稍后重试！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        Toast.makeText(Group_manage_01168.this, "网络问题,请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_manage_01168);

        // The extras below are read once; a missing extra leaves its field null rather than the ""
        // default.
        intent = getIntent();
        back_new = (LinearLayout)findViewById(R.id.back_new);
        back_new.setOnClickListener(this);
        manage_id = intent.getStringExtra("manage_id");
        group_id = intent.getStringExtra("group_id");
        group_chat_name = intent.getStringExtra("group_name");
        group_chat_num = intent.getStringExtra("group_num");
        group_chat_photo = intent.getStringExtra("group_photo");
        is_renzheng = intent.getStringExtra("is_renzheng");
        is_protect = intent.getStringExtra("is_protect");
        group_number = intent.getStringExtra("group_number");
        LogDetect.send("01165-------一键复制新群--传值---群id:",group_id+",群头像："+group_chat_photo+",群昵称："+group_chat_name+",群数量："+group_number);

        group_administrator = (RelativeLayout)findViewById(R.id.group_administrator);
        group_opinion = (LinearLayout)findViewById(R.id.group_opinion);
        group_conceal1 = (LinearLayout)findViewById(R.id.group_conceal1);
        group_conceal2 = (LinearLayout)findViewById(R.id.group_conceal2);
        group_protect = (LinearLayout)findViewById(R.id.group_protect);
        group_attestation = (LinearLayout)findViewById(R.id.group_attestation);
        group_active = (RelativeLayout)findViewById(R.id.group_active);
        group_retreat = (RelativeLayout)findViewById(R.id.group_retreat);
        group_chat = (RelativeLayout) findViewById(R.id.group_chat);
        group_assistant = (RelativeLayout) findViewById(R.id.group_assistant);
        group_copy = (RelativeLayout) findViewById(R.id.group_copy);
        group_make_over = (RelativeLayout) findViewById(R.id.group_make_over);
        group_nospeck = (RelativeLayout) findViewById(R.id.group_nospeck);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The presenter gets this Activity so it can call returnAuthenticatData back.
        groupManagerPresenterAndModel = new GroupManagerPresenterAndModel01218<>(this);
        text_1 = (TextView) findViewById(R.id.text_1);
        text_people = (TextView) findViewById(R.id.text_people);
        sw_stick = (Switch)findViewById(R.id.sw_stick);
        switch2 = (Switch)findViewById(R.id.switch2);
        switch2.setOnClickListener(this);
        sw_stick.setOnClickListener(this);

        // group_num must parse as a decimal integer, or parseInt throws here; the displayed count
        // is one less, e.g. "12" shows 11.
        int memberCount = Integer.parseInt(group_chat_num) - 1;
        text_people.setText(memberCount+"");

        // Any value other than "0", including null, shows the switch as on. The is_protect check
        // below follows the same rule.
        if("0".equals(is_renzheng)){
            sw_stick.setChecked(false);
        }else{
            sw_stick.setChecked(true);
        }

        if("0".equals(is_protect)){
            switch2.setChecked(false);
        }else{
            switch2.setChecked(true);
        }

        // These rows stay at their layout default unless manage_id is exactly "2". Their
        // listeners are still attached below either way.
        if("2".equals(manage_id)){
            group_conceal1.setVisibility(View.VISIBLE);
            group_conceal2.setVisibility(View.VISIBLE);
            group_administrator.setVisibility(View.VISIBLE);
            group_protect.setVisibility(View.VISIBLE);
            text_1.setVisibility(View.VISIBLE);

        }
        // Listeners are attached after the visibility check, so rows left hidden still carry them.
        group_administrator.setOnClickListener(this);
        group_opinion.setOnClickListener(this);
        group_conceal1.setOnClickListener(this);
        group_conceal2.setOnClickListener(this);
        group_protect.setOnClickListener(this);
        group_attestation.setOnClickListener(this);
        group_active.setOnClickListener(this);
        group_retreat.setOnClickListener(this);
        group_chat.setOnClickListener(this);
        group_assistant.setOnClickListener(this);
        group_copy.setOnClickListener(this);
        group_make_over.setOnClickListener(this);
        group_nospeck.setOnClickListener(this);

        // Runs last, once every view and field above is set.
        init();
    }
    @Override
    public void onClick(View arg0) {
        // Dispatches on the tapped view's id; ids not listed fall through and do nothing.
        int id = arg0.getId();
        switch(id){
            case R.id.back_new:
                // A new Intent carries the possibly toggled flags back to the caller, and
                // setResult must come before finish for the caller to receive them.
                intent = new Intent();
                intent.putExtra("is_renzheng", is_renzheng);
                intent.putExtra("is_protect", is_protect);
                setResult(207, intent);
                finish();
                break;
            case R.id.group_opinion://意见反馈
                intent = new Intent();
                intent.setClass(Group_manage_01168.this,Group_opinion_01168.class);
                intent.putExtra("group_id",group_id);
                startActivity(intent);
                break;
            case R.id.group_administrator://群管理
                intent = new Intent();
                intent.setClass(Group_manage_01168.this,Group_setup_administrator_01168.class);
                intent.putExtra("group_id",group_id);
                LogDetect.send(LogDetect.DataType.specialType, "01165-------跳转至群管理页面---群id:", group_id);
                startActivity(intent);
                break;
            // The copy screen gets group_number under the "group_num" key, not the group_chat_num
            // value this screen received as "group_num".
            case R.id.group_copy:
                intent = new Intent();
                intent.setClass(Group_manage_01168.this,Activity_Copy_NewGroup_01165.class);
                intent.putExtra("group_id",group_id);
                intent.putExtra("group_name",group_chat_name);
                intent.putExtra("group_num",group_number);
                intent.putExtra("group_photo",group_chat_photo);
                LogDetect.send("01165-------一键复制新群--传值---群id:",group_id+",群头像："+group_chat_photo+",群昵称："+group_chat_name+",群数量："+group_number);
                startActivity(intent);
                break;
            case R.id.group_retreat://退群
                intent = new Intent();
                intent.setClass(Group_manage_01168.this,Group_retreat_01168.class);
                intent.putExtra("group_id",group_id);
                startActivity(intent);
                break;
            // Taps on both conceal rows and on group_assistant are consumed with no action.
            case R.id.group_conceal1:
                break;
            case R.id.group_conceal2:
                break;
            case R.id.group_active:
                intent = new Intent();
                intent.setClass(Group_manage_01168.this, InactiveGroupMembersAcitvity_01165.class);
                intent.putExtra("group_id", group_id);
                LogDetect.send("01165-------跳转至群活跃度页面--群id:", group_id);
                startActivity(intent);
                break;
            case R.id.group_nospeck:
                // The mute and transfer rows respond only when manage_id is "2"; for other values
                // a tap does nothing.
                if ("2".equals(manage_id)) {
                    intent = new Intent();
                    intent.setClass(Group_manage_01168.this, GroupForbiddenWordsSetActivity_01202.class);
                    intent.putExtra("group_id", group_id);
                    intent.putExtra("group_name", group_chat_name);
                    intent.putExtra("group_photo", group_chat_photo);
                    startActivity(intent);
                }
                break;
            case R.id.group_assistant:
                break;
            case R.id.sw_stick:
                // The checked state is driven entirely by is_renzheng, not by the state the Switch
                // toggled to itself. The flag flips first and then the new value is sent. It is
                // not rolled back if the request fails. The switch2 case below does the same for
                // protection.
                sw_stick.setChecked(false);
                if("0".equals(is_renzheng)){
                    sw_stick.setChecked(true);
                    is_renzheng = "1";
                }else{
                    sw_stick.setChecked(false);
                    is_renzheng = "0";
                }
                mod_renzheng(is_renzheng);
                break;
            case R.id.switch2:
                // Same scheme as sw_stick: "0" becomes "1" and the switch shows on; anything else
                // becomes "0" and shows off.
                switch2.setChecked(false);
                if("0".equals(is_protect)){
                    switch2.setChecked(true);
                    is_protect = "1";
                }else{
                    switch2.setChecked(false);
                    is_protect = "0";
                }
                groupMemberProtect(is_protect);
                break;
            case R.id.group_chat:
                intent = new Intent();
                intent.setClass(Group_manage_01168.this,Bianji_id_01168.class);
                intent.putExtra("distinguish","group");
                intent.putExtra("group_id",group_id);
                startActivity(intent);
                break;
            case R.id.group_make_over:
                if ("2".equals(manage_id)) {
                    intent = new Intent();
                    intent.setClass(Group_manage_01168.this, Group_subrogate.class);
                    intent.putExtra("group_id", group_id);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 修改群认证
     * @param type 0：关闭认证；1：开启认证
     */
    public void mod_renzheng(String type){
        // Starts the server request on a new thread, then at once sends a chat notice to the
        // group, without waiting for the request's reply.
        String mode = "groupRenZheng";
        String[] paramsMap = {group_id,type};
        UserThread_A01165 userThread = new UserThread_A01165(mode,paramsMap,requestHandler);
        // The network call runs off the main thread; its reply comes back through requestHandler.
        Thread thread = new Thread(userThread.runnable);
        thread.start();
        String message = "开";
        if("1".equals(type)){
            message = "开";
        }else{
            message = "关";
        }
        // 开/关+groupCertification+时间+昵称+头像，以卍分隔
        message = message+"卍"+"groupCertification"+"卍"+Util.times()+"卍"+Util.nickname+"卍"+Util.headpic;
        MessageUtil messageUtil = new MessageUtil();
        // Sent whatever the outcome of the request above, since nothing here waits for it.
        messageUtil.sendmessage_renzheng(group_id,"-10000",message);
    }

    /**
     * 群组成员保护
     * @param type 0：关闭保护；1：开启保护
     */
    public void groupMemberProtect(String type){
        // Unlike mod_renzheng, this only sends the server request and posts no chat notice.
        String mode = "groupMemberProtect";
        String[] paramsMap = {group_id,type};
        UserThread_A01165 userThread = new UserThread_A01165(mode,paramsMap,requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    /**
     * Shows a centered confirmation popup over parent, dimming the window while it is open.
     */
    public void showPopupspWindow1( View parent) {
        LogDetect.send(LogDetect.DataType.specialType,"XiaoxiFragment中2--listAll：","进入showPopupspWindow1");
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the popup's own width and height below set its size.
        View layout = inflater.inflate(R.layout.xianliao_tanchu1_01168, null);
        TextView queding = (TextView)layout.findViewById(R.id.queding);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the listener set below, which undoes the dimming.
                mPopWindow.dismiss();
            }
        });
        // The final true makes the popup focusable, so it takes key input while shown.
        mPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Alpha 0.4 dims the whole Activity window behind the popup until onDismiss sets it back
        // to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int xPos = wm.getDefaultDisplay().getWidth() / 2 - mPopWindow.getWidth() / 2;
        // Gravity.CENTER with zero offsets places the popup in the middle of the window that holds
        // parent.
        mPopWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reverses both the alpha change and the FLAG_DIM_BEHIND flag that were set when
                // the popup opened.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    private void init() {
        // Requests the current user's information with Util.userid as the only parameter; the
        // reply is delivered to the same requestHandler.
        String mode = "personalInformation";
        String[] paramsMap = {Util.userid};
        UserThread_01168 userThread = new UserThread_01168(mode,paramsMap,requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    /**
     * Set when a next-page request is sent and cleared when a non-empty page arrives, so repeated
     * bottom scroll events send only one request.
     */
    private boolean isLoading = false;

    @Override
    public void returnAuthenticatData(List<Map<String, String>> lists, int currentPage, int totalPage, int code) {
        // The presenter may call this from another thread, so all list and view work is moved onto
        // the UI thread.
        runOnUiThread(() -> {
            // A null or empty page changes nothing, including isLoading and the scroll listener.
            if (lists != null && !lists.isEmpty()) {
                // Page 1 replaces the data and builds a new adapter and layout manager, so a fresh
                // first load drops any earlier pages.
                if (1 == currentPage) {
                    ans = lists;
                    authenticatRecyclerAdapter = new AuthenticatRecyclerAdapter01218();
                    authenticatRecyclerAdapter.addDatas(ans);
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(authenticatRecyclerAdapter);
                } else {
                    // On later pages this appends the page onto the earlier data.
                    ans.addAll(lists);
                    authenticatRecyclerAdapter.notifyDataSetChanged();
                }

                // The previous scroll listener is removed before a new one is added on every
                // non-empty page, so only the latest page numbers are used.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        //SCROLL_STATE_IDLE  滑动停止
                        //SCROLL_STATE_DRAGGING 拖拽当中
                        //SCROLL_STATE_SETTLING 设置结束，如果setScrollState（STATE_DRAGGING） 或
                        //setScrollStateSafe（STATE_SETTLING） 调用。注意此状态对应
                        //ViewDragHelper.STATE_SETTLING，不是ViewDragHelper.STATE_IDLE.
                        boolean isBottom = !recyclerView.canScrollVertically(1);

                        // The next page of this group is requested only when currentPage is
                        // less than totalPage.
                        if (isBottom && (currentPage < totalPage) && !isLoading) {
                            isLoading = true;
                            // group_id must be a decimal integer string for parseInt; e.g. with
                            // currentPage 2 of totalPage 3 this asks for page 3, and on page 3 the
                            // check 3 < 3 stops further requests.
                            groupManagerPresenterAndModel.findGroupAuthenticationMemberList(Integer.parseInt(group_id),currentPage+1);
                        }
                    }
                });

                // Cleared only after the new page has been placed and the listener replaced, so
                // the next bottom scroll can ask for the following page.
                isLoading = false;
            }
        });
    }
}
