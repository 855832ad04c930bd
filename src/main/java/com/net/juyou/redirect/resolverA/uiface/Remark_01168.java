/*
 * Sets a friend's remark: the remark name, two phone numbers and a description, all prefilled from
 * the extras His_Details_01165 passes ("str_beizhu", "phone1", "phone2", "str_miaoshu") for the
 * friend "target_id". Saving sends them in mode "reviseRemarks"; a "success" of "1" closes the
 * screen, anything else shows a tip.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置备注
 */
public class Remark_01168 extends Activity implements View.OnClickListener {
    private LinearLayout back_new;
    private LinearLayout baocun;
    private EditText et_beizhu, et_phone1, et_phone2, et_miaoshu;
    private String target_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remark_01168);
        back_new = (LinearLayout) findViewById(R.id.back_new);
        baocun = (LinearLayout) findViewById(R.id.baocun);
        et_beizhu = (EditText) findViewById(R.id.et_beizhu);
        et_phone1 = (EditText) findViewById(R.id.et_phone1);
        et_phone2 = (EditText) findViewById(R.id.et_phone2);
        et_miaoshu = (EditText) findViewById(R.id.et_miaoshu);
        back_new.setOnClickListener(this);
        baocun.setOnClickListener(this);

        Intent intent = getIntent();
        target_id = intent.getStringExtra("target_id");
        et_beizhu.setText(intent.getStringExtra("str_beizhu"));
        et_phone1.setText(intent.getStringExtra("phone1"));
        et_phone2.setText(intent.getStringExtra("phone2"));
        et_miaoshu.setText(intent.getStringExtra("str_miaoshu"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_new:
                finish();
                break;
            case R.id.baocun:
                mThread();
                break;
        }
    }

    /**
     * Parameters: user id, friend id, remark name, phone 1, phone 2, description.
     */
    private void mThread() {
        String mode = "reviseRemarks";
        String[] paramsMap = {Util.userid, target_id, et_beizhu.getText().toString(),
                et_phone1.getText().toString(), et_phone2.getText().toString(), et_miaoshu.getText().toString()};
        UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 210://修改备注
                    String json = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "01168---修改备注---json:", json);
                    if (json != null) {
                        try {
                            String success = new JSONObject(json).getString("success");
                            if ("1".equals(success)) {
                                setResult(RESULT_OK);
                                finish();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(Remark_01168.this, "修改失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
}
