/*
 * Shows a real name and an 18-digit ID number passed in by the caller, and on confirm checks them
 * locally and then on the server. initUI fills the two text views from the intent extras. onClick
 * validates the shown text and calls mThread, which runs a UserThread_01168 "renzheng" request off
 * the main thread. The reply comes back to handler as message 226, which closes the screen on
 * success or shows a tip otherwise.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.IdcardUtil;
import com.net.juyou.redirect.resolverB.uiface.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Authentication3_01168 extends BaseActivity implements View.OnClickListener {
    private LinearLayout back_new;
    private TextView name, card, renzheng;
    private ImageView tubiao1, tubiao2;
    private Intent intent;
    private String id_number = "", real_name = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.authentication3_01168);
        back_new = findViewById(R.id.back_new);
        name = findViewById(R.id.name);
        card = findViewById(R.id.card);


        Intent intent = getIntent();
        // A missing extra gives null here, so the matching text view shows no text and the confirm
        // check below treats it as empty.
        id_number = intent.getStringExtra("id_number");
        real_name = intent.getStringExtra("real_name");
        name.setText(real_name);
        card.setText(id_number);

        back_new.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_new://返回
                finish();
                break;
            case R.id.queren://确认
                // Both fields must be non-empty and the number exactly 18 characters long. Any
                // other length ends here with no tip shown, while an 18-character value that fails
                // isChinese or isIdcard shows the error popup.
                if (!"".equals(name.getText().toString()) && !"".equals(card.getText().toString())) {
                    if (card.getText().toString().length() == 18) {//身份证格式
                        if (IdcardUtil.isChinese(name.getText().toString()) && IdcardUtil.isIdcard(card.getText().toString())) {
                            mThread();
                        } else {
                            showPopWindowTips("身份信息验证错误，请修改后再试", "确定");
                        }
                    }
                }
                break;
            default:
                break;
        }


    }

    //检验身份证
    private void mThread() {
        String mode = "renzheng";
        // Parameters go in this order: user id, then name, then ID number, all read from the views
        // at the moment of the click.
        String[] paramsMap = {Util.userid, name.getText().toString(), card.getText().toString()};
        UserThread_01168 b = new UserThread_01168(mode, paramsMap, handler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The reply is a JSON string whose "status" of "1" means the check passed. Any
                // other status keeps the screen open with the same tip, and unparsable JSON is
                // only printed, with nothing shown to the user.
                case 226:    //身份验证结果
                    String json = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(json);
                        String status = obj.getString("status");
                        if ("1".equals(status)) {//正确
                            finish();
                        } else {
                            showPopWindowTips("身份信息验证错误，请修改后再试", "确定");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                    break;
                default:
                    break;
            }
        }
    };
}
