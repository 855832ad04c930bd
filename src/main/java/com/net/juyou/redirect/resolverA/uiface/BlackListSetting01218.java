/*
 * Shows the user's blacklist. onCreate wires the back button, then a background thread fetches the
 * list with UsersManage_01168.blackList and posts the JSON string to MyHandler as message 1. On
 * the UI thread the handler turns it into a list of maps with NetworkJSONProcessing.
 * proessBlackList then either shows the empty-state text or fills the RecyclerView, where tapping
 * an entry opens His_Details_01165.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.core.NetworkJSONProcessing;
import com.net.juyou.redirect.resolverA.core.UsersManage_01168;
import com.net.juyou.redirect.resolverA.interface4.BlackListAdapter01218;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class BlackListSetting01218 extends AppCompatActivity {
    private RecyclerView recyclerView;
    private TextView noBlackList;
    /**
     * Built while the activity is constructed, so its messages are handled on that thread's
     * looper.
     */
    private MyHandler myHandler = new MyHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.black_list_01218);

        initView();
        requestInternet();
    }

    private void initView() {
        findViewById(R.id.return_linear).setOnClickListener(view -> finish());
        noBlackList = findViewById(R.id.no_black_list);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void requestInternet() {
        // The blocking blackList call runs off the UI thread; only the handler touches views.
        new Thread(() -> {
            UsersManage_01168 usersManage = new UsersManage_01168();
            String json = usersManage.blackList(new String[]{Util.userid});
            myHandler.sendMessage(myHandler.obtainMessage(1, json));
        }).start();
    }

    private void proessBlackList(List<Map<String, String>> blacks) {
        // An empty list shows no_black_list and leaves the RecyclerView without an adapter.
        if (!blacks.isEmpty()) {
            noBlackList.setVisibility(View.GONE);
            BlackListAdapter01218 blackListAdapter = new BlackListAdapter01218();
            blackListAdapter.addDatas(blacks);
            // Each entry's data is cast to a map, and its "id", "real_name" and "md5_huxin_id"
            // values become the friends_id, source_type and friend_md5 extras.
            blackListAdapter.addOnItemClickListener((view, position, data) -> {
                Intent intent = new Intent(this, His_Details_01165.class);
                intent.putExtra("friends_id", ((Map<String, String>) data).get("id"));
                intent.putExtra("source_type", ((Map<String, String>) data).get("real_name"));
                intent.putExtra("friend_md5", ((Map<String, String>) data).get("md5_huxin_id"));
                startActivity(intent);
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(blackListAdapter);
        } else {
            noBlackList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static entry point, e.g. openActivity(this) from another activity.
     */
    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, BlackListSetting01218.class));
    }

    /**
     * Static and holding only a weak reference, so a pending message does not keep a finished
     * activity alive.
     */
    static class MyHandler extends Handler {
        private WeakReference<BlackListSetting01218> context;

        public MyHandler(BlackListSetting01218 context) {
            this.context = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped without parsing.
            if (context.get() != null) {
                switch (msg.what) {
                    case 1:
                        String json = (String) msg.obj;
                        NetworkJSONProcessing networkJSONProcessing = new NetworkJSONProcessing(json);
                        List<Map<String, String>> list = networkJSONProcessing.getJsonToListNonMvp();
                        context.get().proessBlackList(list);
                        break;
                }
            }
        }
    }
}
