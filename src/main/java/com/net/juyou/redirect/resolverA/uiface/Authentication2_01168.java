/*
 * Collects a real name and ID card number and submits them for identity verification. The confirm
 * tap first checks the input locally: both fields filled, a Chinese name, IdcardUtil.isIdcard
 * passing and IDcard.IDCardValidate returning "OK". Only then does it start a renzheng request on
 * a background UserThread_01168. The reply comes to handler as message 226; status 1 closes this
 * page and Authentication1_01168 through AppManager, and any other status shows an error tip.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.AppManager;
import com.net.juyou.redirect.resolverA.interface4.IdcardUtil;
import com.net.juyou.redirect.resolverA.util.IDcard;
import com.net.juyou.redirect.resolverB.uiface.BaseActivity;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with AppManager in initUI so that a successful reply can close it by class.
 */
public class Authentication2_01168 extends BaseActivity implements View.OnClickListener {
    private LinearLayout back_new;
    private TextView renzheng,problem_card;
    private EditText name,card;
    private Intent intent;
    private ImageView tubiao1,tubiao2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initUI() {
        setContentView(R.layout.authentication2_01168);
        AppManager.getAppManager().addActivity(this);
        back_new = (LinearLayout)findViewById(R.id.back_new);
        renzheng = (TextView)findViewById(R.id.renzheng);
        problem_card = (TextView)findViewById(R.id.problem_card);
        name = (EditText)findViewById(R.id.name);
        card = (EditText)findViewById(R.id.card);
        tubiao1 = (ImageView)findViewById(R.id.tubiao1);
        tubiao2 = (ImageView)findViewById(R.id.tubiao2);
        back_new.setOnClickListener(this);
        renzheng.setOnClickListener(this);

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
            case R.id.back_new:
                finish();
                break;
            case R.id.renzheng :
                String cardText = card.getText().toString();

                String card_ok = "";
                IDcard idCard = new IDcard();
                try {
                    // The result must equal "OK" for the check below to pass; if ParseException is
                    // thrown, card_ok stays empty and the input is rejected.
                    card_ok = idCard.IDCardValidate(cardText);
                    LogDetect.send("01165---实名认证---card_ok：", card_ok);
                } catch (ParseException e) {
                    LogDetect.send("01165---实名认证---抛异常---e：", e);
                    e.printStackTrace();
                }
                // Empty fields are reported first, with their own tip, before any validation
                // result is considered.
                if ("".equals(name.getText().toString()) || "".equals(card.getText().toString())) {
                    showPopWindowTips("信息输入不全", "确定");
                }else if (IdcardUtil.isChinese(name.getText().toString()) && IdcardUtil.isIdcard(card.getText().toString()) && "OK".equals(card_ok)) {
                    mThread();
                } else {
                    showPopWindowTips("身份信息验证错误，请修改后再试", "确定");
                }
                break;
        }

    }

    private void mThread() {
        String mode = "renzheng";
        // Sends the current user id with the name and card number exactly as typed, without
        // trimming.
        String[] paramsMap = {Util.userid, name.getText().toString(), card.getText().toString()};
        // 用访问网络的类  创建对象
        UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, handler);
        // 开启线程
        Thread now_thread = new Thread(userThread.runnable);
        now_thread.start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 226:

                    // A reply that is not valid JSON or has no status throws JSONException, which
                    // is only printed, so the page stays open with no tip.
                    String json = (String)msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String shuju = jsonObject.getString("status");
                        if ("1".equals(shuju)) {
                            // Closes both steps of the verification flow by class, then finishes
                            // this instance as well.
                            AppManager.getAppManager().finishActivity(Authentication2_01168.class);
                            AppManager.getAppManager().finishActivity(Authentication1_01168.class);
                            finish();
                        } else {
                            showPopWindowTips("身份信息验证错误，请修改后再试", "确定");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


}
