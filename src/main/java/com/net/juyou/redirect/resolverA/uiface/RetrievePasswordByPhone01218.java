package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;

import org.json.JSONObject;

/**
 * 安全密码 忘记密码：短信验证码验证。向绑定手机发送验证码，输入正确后到设置新密码界面。
 * The server sends the code back in "random" (as for register and backpsw), and the typed code is
 * compared with it here.
 */
public class RetrievePasswordByPhone01218 extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private TextView phones, get_yzm, tishi;
    private EditText yzm_code;
    private Button next_step;
    private String phone = "";
    /**
     * The last code the server sent; 0 until one has arrived.
     */
    private int radams = 0;
    private CountDownTimer countDownTimer;

    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 201://随机验证码
                    String json = (String) msg.obj;
                    try {
                        String random = new JSONObject(json).getString("random");
                        if (Activity_backpsw_01165.isInteger(random) && Integer.parseInt(random) > 0) {
                            radams = Integer.parseInt(random);
                        } else {
                            showToast("系统繁忙，请稍后再试！");
                        }
                    } catch (Exception e) {
                        LogDetect.send(LogDetect.DataType.specialType, "01218---短信验证码---e:", e);
                        showToast("系统繁忙，请稍后再试！");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_password_by_phone_01218);
        mContext = this;
        phone = getIntent().getStringExtra("phone");
        if (phone == null) {
            phone = "";
        }
        findViewById(R.id.return_linear).setOnClickListener(this);
        phones = (TextView) findViewById(R.id.phones);
        get_yzm = (TextView) findViewById(R.id.get_yzm);
        tishi = (TextView) findViewById(R.id.tishi);
        yzm_code = (EditText) findViewById(R.id.yzm_code);
        next_step = (Button) findViewById(R.id.next_step);
        get_yzm.setOnClickListener(this);
        next_step.setOnClickListener(this);
        phones.setText("验证码将发送至 +86 " + phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_linear:
                finish();
                break;
            case R.id.get_yzm:
                random();
                break;
            case R.id.next_step:
                String code = yzm_code.getText().toString().trim();
                if ("".equals(code)) {
                    showToast("请输入验证码！");
                } else if (radams != 0 && code.equals(String.valueOf(radams))) {
                    tishi.setVisibility(View.GONE);
                    SetANewPassword01218.openActivity(mContext);
                    finish();
                } else {
                    tishi.setText("验证码错误");
                    tishi.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for a code for the bound phone and blocks the button for 60 seconds.
     */
    private void random() {
        if (phone.length() < 11) {
            showToast("未绑定手机号");
            return;
        }
        String mode = "get_checkCode";
        String[] params = {phone};
        UserThread_A01165 b = new UserThread_A01165(mode, params, requestHandler);
        new Thread(b.runnable).start();
        get_yzm.setClickable(false);
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                get_yzm.setText(millisUntilFinished / 1000 + " s后从新发送");
            }

            @Override
            public void onFinish() {
                get_yzm.setText("获取验证码");
                get_yzm.setClickable(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public static void openActivity(Context context, String phone) {
        Intent intent = new Intent(context, RetrievePasswordByPhone01218.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
