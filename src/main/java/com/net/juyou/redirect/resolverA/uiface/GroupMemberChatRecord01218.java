/*
 * Lists every stored message that one member sent in one group, newest first. Both ids arrive as
 * extras from openActivity, and the LitePal query runs once in onCreate. The rows are shown
 * through the same adapter the keyword search uses, with an empty keyword.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.interface4.BaseRecyclerAdapter;
import com.net.juyou.redirect.resolverA.interface4.GroupSearchRecyclerAdapter01218;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;

import java.util.List;

import org.litepal.LitePal;

/**
 * 群成员聊天记录
 */
public class GroupMemberChatRecord01218 extends AppCompatActivity {

    private RecyclerView recyclerView;

    private String groupId;
    private String friendId;

    private GroupSearchRecyclerAdapter01218 groupSearchRecyclerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_member_chat_record_01218);
        // initView must come first, because searchProess, called from initData, needs
        // recyclerView.
        initView();
        initData();
    }

    /**
     * 创建视图
     */
    private void initView() {
        findViewById(R.id.iv_contact_list_back).setOnClickListener(view -> finish());
        recyclerView = findViewById(R.id.recyclerView);
    }

    /**
     * 准备数据
     */
    private void initData() {
        Intent intent = getIntent();
        groupId =intent.getStringExtra("GroupId");
        friendId =intent.getStringExtra("FriendId");
        // Filters on both the group and the sender, ordered by groupdate descending. With no rows
        // the list gets no adapter and stays empty.
        List<GroupMsg> msgs = LitePal.order("groupdate desc").where("groupId = ? AND groupfrom = ?", groupId, friendId).find(GroupMsg.class);
        if(!msgs.isEmpty()) {
            searchProess(msgs);
        }
    }



    /**
     * 搜索过程处理
     * @param msgs 搜出来的数据源
     */
    private void searchProess(List<GroupMsg> msgs) {
        // The keyword is empty because this list comes from a sender filter, not from typed text.
        groupSearchRecyclerAdapter = new GroupSearchRecyclerAdapter01218("");
        groupSearchRecyclerAdapter.addDatas(msgs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(groupSearchRecyclerAdapter);
        // Item clicks are accepted but do nothing.
        groupSearchRecyclerAdapter.addOnItemClickListener(new BaseRecyclerAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {

            }
        });
    }
    /**
     * The argument order is friendId then groupId, stored under the "FriendId" and "GroupId"
     * extras that initData reads.
     */
    public static void openActivity(Context context,String friendId,String groupId) {
        Intent intent = new Intent(context,GroupMemberChatRecord01218.class);
        intent.putExtra("FriendId",friendId);
        intent.putExtra("GroupId",groupId) ;
        context.startActivity(intent);
    }
}
