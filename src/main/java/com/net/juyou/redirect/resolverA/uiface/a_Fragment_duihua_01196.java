package com.net.juyou.redirect.resolverA.uiface;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface4.SessionAdapter;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话页（首页第一个标签）：本人(message_id = Util.userid)的会话列表，置顶在前，再按时间倒序；
 * 未读数、免打扰、草稿由 SessionAdapter 显示。收到新消息、会话设置修改的广播时重新读取。
 */
public class a_Fragment_duihua_01196 extends Fragment {
    private Context context;
    private View message_view;
    private ListView lv_news;
    private List<Session> sessionList = new ArrayList<Session>();
    private SessionAdapter adapter;
    private MsgOperReciver msgOperReciver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        message_view = inflater.inflate(R.layout.a_fragment_duihua_01196, container, false);
        lv_news = (ListView) message_view.findViewById(R.id.lv_news);
        adapter = new SessionAdapter(context, sessionList, getActivity(), lv_news);
        lv_news.setAdapter(adapter);
        lv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Session session = sessionList.get(position);
                // 单聊对方是 from，群聊的群ID是 to
                String target_id = "1".equals(session.getIs_group()) ? session.getTo() : session.getFrom();

                // 修改 消息未读 状态
                ContentValues cv = new ContentValues();
                cv.put("userUnread", "0");
                LitePal.updateAll(Session.class, cv, "id = ?", String.valueOf(session.getId()));

                Intent intent = new Intent(context, ChatActivity_KF_01196.class);
                intent.putExtra("id", target_id);
                intent.putExtra("nickname", session.getName());
                intent.putExtra("photo", session.getHeadpic());
                intent.putExtra("is_group", session.getIs_group());
                startActivity(intent);
            }
        });

        msgOperReciver = new MsgOperReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Const.ACTION_MSG_OPER);
        intentFilter.addAction(Const.ACTION_ADDFRIEND);
        intentFilter.addAction(Const.NEW_MSG_NOTICE);
        intentFilter.addAction(Const.NEW_MSG_GROUP);
        getActivity().registerReceiver(msgOperReciver, intentFilter);

        initData();
        return message_view;
    }

    //普通广播接收者：新消息、置顶/免打扰/清空等修改后刷新列表
    private class MsgOperReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    }

    // 读取本人的会话，置顶在前，再按时间倒序
    private void initData() {
        List<Session> list = LitePal.order(" stick desc,time desc ").where("message_id = ?", Util.userid).find(Session.class);
        LogDetect.send(LogDetect.DataType.specialType, "对话列表", "会话数:" + list.size());
        sessionList.clear();
        sessionList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(msgOperReciver);
    }
}
