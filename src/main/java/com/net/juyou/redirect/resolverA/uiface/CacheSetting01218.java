/*
 * Lists the current user's chat sessions stored in LitePal so chosen ones can be wiped along with
 * their cached messages. initData loads the sessions ordered by stick and then time, both
 * descending, and installs a fresh adapter. The select-all button sets or clears flags through
 * that adapter. The delete button walks the adapter's selection array, removes each chosen
 * session's messages and its row, then calls initData again to rebuild the list.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface4.CacheSettingRecyclerAdapter01218;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;

import java.util.List;

import org.litepal.LitePal;

public class CacheSetting01218 extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TextView sel_all;
    private TextView sel_del;
    private CacheSettingRecyclerAdapter01218 cacheSettingRecyclerAdapter;

    private List<Session> sessionList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cache_setting_01218);

        findViewById(R.id.return_linear).setOnClickListener(v -> {finish();});

        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        sel_all=(TextView)findViewById(R.id.sel_all);
        sel_del=(TextView)findViewById(R.id.sel_del);

        initListener();

        initData();

    }

    private void initData() {
        sessionList = LitePal.order(" stick desc,time desc ").where("message_id=" + Util.userid).find(Session.class);


        // A null or empty result still gets an adapter, so the list shows empty, but no row click
        // listener is set in that case.
        if (sessionList == null || sessionList.isEmpty()) {
            cacheSettingRecyclerAdapter = new CacheSettingRecyclerAdapter01218();
            cacheSettingRecyclerAdapter.addDatas(sessionList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(cacheSettingRecyclerAdapter);
            return;
        }

        cacheSettingRecyclerAdapter = new CacheSettingRecyclerAdapter01218();
        cacheSettingRecyclerAdapter.addDatas(sessionList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(cacheSettingRecyclerAdapter);
        // A tap flips the row's flag: selected is the current state, and its opposite is written
        // back.
        cacheSettingRecyclerAdapter.setOnItemClickListener((position, id, selected) -> {

            if (selected) {
                cacheSettingRecyclerAdapter.setSelected(position, false);
            }else
            {
                cacheSettingRecyclerAdapter.setSelected(position, true);
            }

        });


    }

    private void initListener() {
        sel_all.setOnClickListener(v -> {

            if (cacheSettingRecyclerAdapter != null) {

                SparseBooleanArray s = cacheSettingRecyclerAdapter.getSparse();

                // indexOfValue gives the position of the first true flag. Example: flags
                // {0:true,1:false} give 0 and take the clearing branch; {0:false,1:true} give 1,
                // and no true flag gives -1, so both take setSelected(null, true).
                if (s.indexOfValue(true) == 0) {
                    cacheSettingRecyclerAdapter.setSelected(null, false);
                    cacheSettingRecyclerAdapter.notifyDataSetChanged();
                }else
                {
                    cacheSettingRecyclerAdapter.setSelected(null, true);
                    cacheSettingRecyclerAdapter.notifyDataSetChanged();
                }

            }

        });

        sel_del.setOnClickListener(v -> {

            if (cacheSettingRecyclerAdapter != null) {
                SparseBooleanArray s = cacheSettingRecyclerAdapter.getSparse();
                    //当前所有选中的
                    for (int i = s.size() - 1; i > -1; i--){

                        // Each index i from size-1 down to 0 is looked up with get(i), and a true
                        // flag picks sessionList.get(i) for deletion.
                        if (s.get(i)) {

                            Session session=sessionList.get(i);

                            // An is_group of "0" marks a one-to-one chat, whose Msg rows match the
                            // session's from and to. Any other value means a group, whose GroupMsg
                            // rows match to as group id and message_id as group user id.
                            if ("0".equals(session.getIs_group())) {

                                LitePal.deleteAll(Msg.class, "fromUser=? and toUser=?", String.valueOf(session.getFrom()), String.valueOf(session.getTo()));

                            }else
                            {

                                LitePal.deleteAll(GroupMsg.class, "groupId=? and groupUserId=?", String.valueOf(session.getTo()), String.valueOf(session.getMessage_id()));

                            }
                            session.delete();
                        }

                    }
                // Reloading rebuilds the adapter from the rows still in the database.
                initData();
            }

        });

    }

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, CacheSetting01218.class));
    }

}
