/*
 * Shows who took how much of one red packet. The chat bubbles pass the packet id as "red_id", the
 * greeting as "bak6" and "bak4" ("1" once the packet has been opened; it changes nothing here).
 * The list comes from mode "searchGotRed" (user id, packet id) as Member_01168 rows with nickname,
 * photo, money and time, shown through Red_packet_fromlook_Adapter_01168.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface2.Red_packet_fromlook_Adapter_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;

import java.util.ArrayList;

//查看红包领取详情
public class Red_packet_fromlook_01168 extends Activity implements View.OnClickListener {
    private LinearLayout back_new;
    private TextView text_zhufu, text_count;
    private ListView lv_fromlook;
    private Red_packet_fromlook_Adapter_01168 adapter;
    private String red_id = "", bak6 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_packet_fromlook_01168);
        back_new = (LinearLayout) findViewById(R.id.back_new);
        back_new.setOnClickListener(this);
        text_zhufu = (TextView) findViewById(R.id.text_zhufu);
        text_count = (TextView) findViewById(R.id.text_count);
        lv_fromlook = (ListView) findViewById(R.id.lv_fromlook);

        Intent intent = getIntent();
        red_id = intent.getStringExtra("red_id");
        bak6 = intent.getStringExtra("bak6");
        // An empty greeting shows the default one, as the bubbles do.
        if (bak6 == null || "".equals(bak6)) {
            text_zhufu.setText("恭喜发财，大吉大利");
        } else {
            text_zhufu.setText(bak6);
        }
        LogDetect.send("01168---红包领取详情---red_id:", red_id);
        mThread();
    }

    private void mThread() {
        String mode = "searchGotRed";
        String[] paramsMap = {Util.userid, red_id};
        UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_new:
                finish();
                break;
        }
    }

    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 235://领取列表
                    @SuppressWarnings("unchecked")
                    ArrayList<Member_01168> list = (ArrayList<Member_01168>) msg.obj;
                    if (list == null) {
                        list = new ArrayList<Member_01168>();
                    }
                    text_count.setText("已领取" + list.size() + "个红包");
                    adapter = new Red_packet_fromlook_Adapter_01168(Red_packet_fromlook_01168.this, list, requestHandler);
                    lv_fromlook.setAdapter(adapter);
                    break;
            }
        }
    };
}
