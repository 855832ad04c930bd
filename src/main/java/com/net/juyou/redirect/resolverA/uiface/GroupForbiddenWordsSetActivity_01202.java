/*
 * Shows one switch that stores, per user and per group, whether the banned-words notice is on, and
 * turns each toggle into a group message. The group id, name and photo come from intent extras,
 * and the switch is restored from the "chatSet" preferences. Each change builds a notice GroupMsg
 * and broadcasts it so the conversation list refreshes, then saves the new state.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverB.uiface.BaseActivity;

public class GroupForbiddenWordsSetActivity_01202 extends BaseActivity {

    private LinearLayout back_new;
    private Switch sw_stick;
    /**
     * Mirrors the switch and is written back to preferences after every toggle.
     */
    private boolean bannedNotice = false;
    private SharedPreferences sharedPreferences;

    private String groupid;
    private String group_chat_name;
    private String group_chat_photo;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_group_forbidden_words_set_01202);
        sw_stick = (Switch) findViewById(R.id.sw_stick);
        back_new = (LinearLayout) findViewById(R.id.back_new);
    }

    @Override
    protected void initData() {
        sharedPreferences = getSharedPreferences("chatSet", Context.MODE_PRIVATE);
        Intent intent=getIntent();
        groupid = intent.getStringExtra("group_id");
        group_chat_name= intent.getStringExtra("group_name");
        group_chat_photo = intent.getStringExtra("group_photo");

        // The key combines the current user id and the group id, so each account keeps a separate
        // setting per group; a missing key defaults to off.
        bannedNotice = sharedPreferences.getBoolean("group_banned_notice_" + Util.userid + "_" + groupid, false);
        // setChecked fires any attached change listener. Restoring the state here without sending
        // a notice therefore relies on initListener running after initData.
        sw_stick.setChecked(bannedNotice);

    }

    @Override
    protected void initListener() {
        back_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupForbiddenWordsSetActivity_01202.this.finish();
            }
        });

        sw_stick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Builds the notice with the current user's id, nickname and head picture;
                    // only the first argument differs between the on and off branches.
                    GroupMsg msg= MessageUtil.bannedNoticeGroup("开",groupid,group_chat_name,group_chat_photo,
                            "0",
                            Util.userid,Util.nickname,Util.headpic);
                    bannedNotice = true;
                    refreshMsg(msg);
                } else {
                    GroupMsg msg= MessageUtil.bannedNoticeGroup("关",groupid, group_chat_name,group_chat_photo,
                            "0",
                            Util.userid,Util.nickname,Util.headpic);
                    bannedNotice = false;
                    refreshMsg(msg);
                }
                // commit writes synchronously, after the broadcasts have already gone out.
                sharedPreferences.edit().putBoolean("group_banned_notice_" + Util.userid + "_" + groupid, bannedNotice).commit();
            }
        });
    }

    //刷新会话列表
    private void refreshMsg(GroupMsg groupMsg){
        // The first broadcast carries the notice as a Serializable under "MSGGROUP". The second
        // has no extras; both go through the application context.
        Intent intent = new Intent(Const.NEW_MSG_GROUP);//发送广播更新状态
        Bundle bundle=new Bundle();
        bundle.putSerializable("MSGGROUP",groupMsg);
        intent.putExtras(bundle);
        getApplication().sendBroadcast(intent);
        Intent intent11 = new Intent(Const.ACTION_ADDFRIEND);
        getApplication().sendBroadcast(intent11);
    }
}
