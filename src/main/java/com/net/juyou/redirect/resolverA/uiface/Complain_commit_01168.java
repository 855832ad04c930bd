/*
 * Collects a free-text complaint and submits it with the complaint, target and cause ids the
 * caller put in the intent. Tapping the commit text starts a background request through
 * UserThread_01168 in "complaint" mode. requestHandler receives the reply on the main thread as
 * message 220, carrying a JSON string. A "status" of "1" shows success and closes the screen,
 * while any other status or a null reply shows failure. A counter shows the current length out of
 * 150.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;

import org.json.JSONException;
import org.json.JSONObject;

public class Complain_commit_01168 extends Activity implements View.OnClickListener {
    private LinearLayout back_new;
    private Intent intent;
    private TextView text_commit;
    private EditText edit_content;
    private String nickname = "";
    private PopupWindow mPopWindow;
    /**
     * Each is null if the intent lacks that extra, since getStringExtra returns null then.
     */
    String complain_id = "", target_id = "", cause_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complain_commit_01168);

        Intent intent = getIntent();
        back_new = (LinearLayout) findViewById(R.id.back_new);
        back_new.setOnClickListener(this);//返回
        text_commit = (TextView) findViewById(R.id.text_commit);
        text_commit.setOnClickListener(this);//完成
        edit_content = (EditText) findViewById(R.id.edit_content);
        edit_content.addTextChangedListener(new TextWatcher());//文本改变监听

        complain_id = intent.getStringExtra("complain_id");
        target_id = intent.getStringExtra("target_id");
        cause_id = intent.getStringExtra("cause_id");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_new:
                finish();
                break;
            case R.id.text_commit:
                mThread();
                break;
        }
    }


    //提交点击事件
    private void mThread() {
        String mode = "complaint";
        // The request depends on this order: user id, complaint id, target id, cause id, then the
        // untrimmed text.
        String[] paramsMap = {Util.userid, complain_id, target_id, cause_id, edit_content.getText().toString()};
        UserThread_01168 b = new UserThread_01168(mode, paramsMap, requestHandler);
        // The network work runs off the main thread; each tap starts a new thread.
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    /**
     * A local class named like the framework interface it implements, so "new TextWatcher()" in
     * onCreate creates this class.
     */
    class TextWatcher implements android.text.TextWatcher {

        private TextView view;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            view = (TextView) findViewById(R.id.textnumber);
            // Counts the characters as typed, untrimmed; 37 characters show "37/150".
            int num = s.length();
            view.setText(num + "/150");
        }
    }

    /*
     * Handler
     */
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is built without a Looper, so it binds to the thread that creates the
            // activity, the main thread, which lets it show toasts and finish.
            switch (msg.what) {
                case 220:
                    String json1 = (String) msg.obj;
                    if (json1 != null) {
                        try {
                            JSONObject json = new JSONObject(json1);
                            // A reply without "status" throws JSONException, which shows
                            // failure.
                            String state = json.getString("status");
                            if ("1".equals(state)) {
                                Toast.makeText(Complain_commit_01168.this, "提交成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(Complain_commit_01168.this, "提交失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Complain_commit_01168.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Complain_commit_01168.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

    };

}
