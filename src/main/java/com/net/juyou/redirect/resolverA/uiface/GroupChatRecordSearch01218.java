/*
 * Searches one group's locally stored messages and shows the results in a single RecyclerView. The
 * group id arrives as the "GroupId" extra, and each edit of the search box runs a LitePal LIKE
 * query. The red-envelope and link buttons put a category adapter into the same list and show a
 * header above it. The cancel button first closes that category view, and finishes the activity
 * only when no header is shown. Other buttons pass the group id to the member, picture/document
 * and by-date screens.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.interface4.BaseRecyclerAdapter;
import com.net.juyou.redirect.resolverA.interface4.GroupSearchLinkAdapter01218;
import com.net.juyou.redirect.resolverA.interface4.GroupSearchRecyclerAdapter01218;
import com.net.juyou.redirect.resolverA.interface4.GroupSearchRedEnvelopeAdapter01218;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;

import java.util.List;

import org.litepal.LitePal;

/**
 * 搜索聊天窗口
 */
public class GroupChatRecordSearch01218 extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout cancel_exit;//退出搜索
    private EditText group_search_edit_text;//输入关键字搜索
    private TextView search_group_red_envelope;//搜索红包
    private TextView search_group_link;//搜索链接
    private TextView red_link_text;//搜索内容导航
    private RecyclerView recyclerView;//列表容器
    private GroupSearchRecyclerAdapter01218 groupSearchRecyclerAdapter;
    /**
     * Selector values passed to searchRedAndLink: 1 picks the red-envelope adapter and 2 picks the
     * link adapter.
     */
    private final static int SEARCH_RED = 1;//红包
    private final static int SEARCH_LINK = 2;//链接
    private String groupId;//聊天组id
    private BaseRecyclerAdapter baseRecyclerAdapter;//基类适配器
    /**
     * Raw text of the last non-blank search, kept untrimmed and handed to the result adapter.
     */
    private String keyword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_chat_record_s_01218);
        // initView binds the click targets, so it must run before initData. initData sets groupId,
        // which the click lambdas read only when tapped.
        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {

        cancel_exit = findAndBind(R.id.cancel_exit, true);
        group_search_edit_text = findAndBind(R.id.group_search_edit_text, false);
        group_search_edit_text.addTextChangedListener(textWatcher);
        search_group_red_envelope = findAndBind(R.id.search_group_red_envelope, true);
        search_group_link = findAndBind(R.id.search_group_link, true);
        red_link_text = findAndBind(R.id.red_link_text, false);
        red_link_text.setVisibility(View.GONE);
        recyclerView = findAndBind(R.id.recyclerView, false);
        //群成员
        findViewById(R.id.search_group_mem).setOnClickListener(view -> GroupSearchGroupMember01218.openActivity(this,getIntent().getStringExtra("GroupId")));
        //图片/视频
        findViewById(R.id.search_group_pic_video).setOnClickListener(view -> GroupSearchPicADoc01218.openActivity(this,GroupSearchPicADoc01218.PIC_VIDEO,groupId));
        //文档
        findViewById(R.id.search_group_document).setOnClickListener(view -> GroupSearchPicADoc01218.openActivity(this,GroupSearchPicADoc01218.DOCUMENT,groupId));
        //时间视图
        findViewById(R.id.search_group_time).setOnClickListener(view -> GroupSearchChatRecordByDate01218.openActivity(this,groupId));
    }
    /**
     * 初始化数据
     */
    private void initData() {
        // The keyboard opens for the search box after a short delay; see showInputMethod.
        showInputMethod(group_search_edit_text);
        recyclerView.setVisibility(View.GONE);
        groupId = getIntent().getStringExtra("GroupId");
    }

    /**
     * This is an instance field, so it is already built when initView registers it, even though it
     * appears later in the class.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Whitespace-only input hides the list instead of querying, so a blank search never
            // matches every message.
            if (s.toString().trim().length() != 0) {
                keyword = s.toString();
                // The untrimmed text is wrapped in % on both sides, so it matches any content
                // containing that exact substring, spaces included. Rows come newest first by
                // groupdate, and the query runs on the UI thread for every edit.
                List<GroupMsg> msgs = LitePal.order("groupdate desc").where("groupContent LIKE ? AND groupId = ?", "%" + s.toString() + "%", groupId).find(GroupMsg.class);
                if (!msgs.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new adapter replaces the previous one on every edit that finds results.
                    searchProess(msgs);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
            }


        }
    };

    /**
     * 搜索过程处理
     * @param msgs 搜出来的数据源
     */
    private void searchProess(List<GroupMsg> msgs) {
        // The adapter gets the keyword as typed; afterTextChanged always sets keyword just before
        // calling this method.
        groupSearchRecyclerAdapter = new GroupSearchRecyclerAdapter01218(keyword);
        groupSearchRecyclerAdapter.addDatas(msgs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(groupSearchRecyclerAdapter);
        // The click ignores position and data. It loads every message of the group, takes the
        // first row returned and opens ChatActivity_KF_01196 for the group, with that row's
        // nickname and head picture, plus is_group "1". If the group has no stored rows, nothing opens.
        groupSearchRecyclerAdapter.addOnItemClickListener((view, position, data) -> {
            List<GroupMsg> gros = LitePal.where("groupId = ?", groupId).find(GroupMsg.class);
            if (!gros.isEmpty()) {
                GroupMsg groupMsg = gros.get(0);
                Intent intent = new Intent(this, ChatActivity_KF_01196.class);
                intent.putExtra("id", groupId);
                intent.putExtra("nickname", groupMsg.getGroupNickname());
                intent.putExtra("photo", groupMsg.getGroupHeadpic());
                intent.putExtra("is_group", "1");
                startActivity(intent);
            }
        });
    }

    /**
     * 执行点击动作
     * @param v 当前View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // While a category header is visible, cancel only hides the header and the list and
            // stays on the screen; the next press finishes.
            case R.id.cancel_exit: if (red_link_text.getVisibility() == View.VISIBLE) {
                                red_link_text.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                finish();
                            }
                            break;
            // The header copies the tapped button's label, so the list title matches the chosen
            // category.
            case R.id.search_group_link: red_link_text.setText(search_group_link.getText().toString());
                                red_link_text.setVisibility(View.VISIBLE);
                                searchRedAndLink(SEARCH_LINK);
                                break;
            case R.id.search_group_red_envelope:red_link_text.setText(search_group_red_envelope.getText().toString());
                                red_link_text.setVisibility(View.VISIBLE);
                                searchRedAndLink(SEARCH_RED);
                                break;
            default:
        }
    }

    /**
     * 搜索红包或链接
     * @param searchType 搜索类型
     */
    private void searchRedAndLink(int searchType) {
        recyclerView.setVisibility(View.GONE);
        if (SEARCH_RED == searchType) {
            // Each category loads the group's messages of its type, in stored order: red packets
            // here, group invitation links below.
            List<GroupMsg> groupMsgs = LitePal.where("groupId = ? AND grouptype = 'redPacket' ", groupId).find(GroupMsg.class);
            // With no rows, the list stays hidden, while the header set in onClick remains shown.
            if (groupMsgs != null && !groupMsgs.isEmpty()) {
                baseRecyclerAdapter=new GroupSearchRedEnvelopeAdapter01218();
                baseRecyclerAdapter.addDatas(groupMsgs);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(baseRecyclerAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                // Item clicks are registered but do nothing for either category.
                baseRecyclerAdapter.addOnItemClickListener((view, position, data) -> {

                });
            }

        } else if (SEARCH_LINK == searchType) {
            List<GroupMsg> groupMsgs = LitePal.where("groupId = ? AND grouptype = 'invite_join_group' ", groupId).find(GroupMsg.class);
            if (groupMsgs != null && !groupMsgs.isEmpty()) {
                baseRecyclerAdapter=new GroupSearchLinkAdapter01218();
                baseRecyclerAdapter.addDatas(groupMsgs);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(baseRecyclerAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                baseRecyclerAdapter.addOnItemClickListener((view, position, data) -> {

                });
            }
        }
    }

    /**
     * 动态获得焦点
     * @param view
     */
    private void showInputMethod(final View view) {
        // The Handler is created on the UI thread, so the delayed runnable also runs there.
        android.os.Handler handler = new android.os.Handler();
        // The 200 ms delay lets the window be shown before focus and the soft keyboard are
        // requested; the layout is only set in onCreate.
        handler.postDelayed(new Runnable() {
            public void run() {
                //请求获得焦点
                view.requestFocus();
                //设置可获得焦点
               view.setFocusableInTouchMode(true);
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(view, 0);
            }
        }, 200);
    }

    /**
     * 绑定id 设置点击事件
     * @param viewId
     * @param isBind
     * @param <T>
     * @return
     */
    private <T extends View> T findAndBind(int viewId, boolean isBind) {
        // The cast is unchecked: the caller's variable type decides T, so a view of the wrong type
        // fails with ClassCastException at the assignment.
        T childView = findViewById(viewId);
        // A missing id returns null and binds nothing. Callers here use the result directly, so
        // every id passed must exist in the layout.
        if (isBind && childView != null) {
            childView.setOnClickListener(this);
        }
        return childView;
    }

    /**
     * Stores the group id under "GroupId", the key that initData and the member-search button read
     * back.
     */
    public static void openAcitvity(Context context,String groupId) {
        Intent intent = new Intent(context,GroupChatRecordSearch01218.class);
        intent.putExtra("GroupId",groupId);
        context.startActivity(intent);
    }
}
