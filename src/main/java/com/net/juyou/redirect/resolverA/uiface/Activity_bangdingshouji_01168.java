/*
 * Runs a phone-binding screen: the user types a phone number, asks for a verification code, types
 * it back and the number is sent for binding. random() checks the number, sends a get_checkCode
 * request on a background thread and starts a 60 second countdown on get_yzm. Replies come back
 * through requestHandler: the branch that reads a random field stores the code in radams, and
 * agree_login() later compares it with what was typed before sending wxBindinPhone. random() must
 * run first, because it is the only place the phone field is set and agree_login() and the bind
 * reply both read that field.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_A01165;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.redirect.resolverD.interface4.ShareHelp;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_bangdingshouji_01168 extends AppCompatActivity implements View.OnClickListener {

    private EditText login_phone,yzm_password;
    private Button agree_login;
    private RelativeLayout back_new;
    /**
     * Set only in random(), so agree_login() and the bind reply use the number typed when a code
     * was last requested, not what the box holds now.
     */
    private String phone="";
    private TextView get_yzm,tishi;
    Timer timer = new Timer();
    private int recLen = 60;
    private TimeCount time;
    private Context mContext;
    private ArrayList<Member_A01165> list =new ArrayList<>();
    /**
     * Last code taken from a reply; it stays 0 until a positive integer arrives, and agree_login()
     * treats 0 as no code received.
     */
    int radams=0;
    private Intent intent;
    private Handler handler;
    private Runnable runnable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bangdingshouji_01168);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancels both timers so no tick updates views after the activity is gone; time is built
        // in initView(), which onCreate runs first.
        timer.cancel();
        time.cancel();
        super.onDestroy();
    }

    private void initView() {
        tishi=findViewById(R.id.tishi);
        login_phone=findViewById(R.id.login_phone);
        login_phone.setOnClickListener(this);
        yzm_password=findViewById(R.id.yzm_password);
        yzm_password.setOnClickListener(this);
        agree_login=findViewById(R.id.agree_login);
        agree_login.setOnClickListener(this);
        mContext=this;
        get_yzm = findViewById(R.id.get_yzm);
        get_yzm.setOnClickListener(this);
        //初始化计时器
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象

        yzm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text before the edit, so onTextChanged repeats the
                // check on the new text. For example, typing the first digit of the code while the
                // phone is filled: this check sees an empty field and disables the button, then
                // onTextChanged sees "1" and enables it.
                if (TextUtils.isEmpty(login_phone.getText()) ||
                        TextUtils.isEmpty(yzm_password.getText())) {
                    agree_login.setEnabled(Boolean.valueOf(false));
                    agree_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao1_01196));
                } else {
                    agree_login.setEnabled(Boolean.valueOf(true));
                    agree_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao_01196));

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(login_phone.getText()) ||
                        TextUtils.isEmpty(yzm_password.getText())) {
                    agree_login.setEnabled(Boolean.valueOf(false));
                    agree_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao1_01196));

                } else {
                    agree_login.setEnabled(Boolean.valueOf(true));
                    agree_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao_01196));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Alpha depends on the code field alone: 0.5 while it is empty, 1.0 once it has
                // any text.
                if (!yzm_password.getText().toString().equals("")) {
                    agree_login.setAlpha(1.0f);
                } else {
                    agree_login.setAlpha(0.5f);
                }
            }
        });
    }
    public void daojishi(){
        handler = new Handler();

        handler.postDelayed(runnable = new Runnable() {
            public void run() {
            }
        }, 0);
    }


    //返回 键
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back plays the slide-out animation and consumes the key; any other key returns false and
        // is not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_yzm:
                startActivity(new Intent(this, Activity_Register_01165.class));
                break;
            case R.id.agree_login:
                agree_login();
                break;
            case R.id.back_password:
                startActivity(intent);
                break;
            case R.id.returntop:
                finish();
                break;
            case R.id.register_pwd:
                finish();
                break;
            // Sends the code request and starts the countdown when the number passes the check.
            case R.id.get_yzm:

                random();
                break;
            case R.id.wechat://微信登陆
                wechat();
                break;
        }
    }
    /**
     * 微信登陆
     */
    private void wechat() {
        // Passes requestHandler, so any reply from this login arrives in the same handler as the
        // code and bind replies; "0" is passed as it stands.
        ShareHelp shareHelp=new ShareHelp();
        shareHelp.wx_login(requestHandler,"0");
        Toast.makeText(this,"微信授权登陆",Toast.LENGTH_SHORT).show();
    }
    public void random(){
        phone=login_phone.getText().toString();
        String phone_Pwd=yzm_password.getText().toString();
        // getText().toString() does not return null, so the length test does the work: a
        // 10-character entry is rejected, and any 11 or more characters pass, digits or not.
        if (!"".equals(phone) && phone != null&&phone.length()>=11) {
            String model="get_checkCode";
            String[] aa={phone};
            LogDetect.send(LogDetect.DataType.specialType,"Util.user_id: ", aa[0]);
            // The request runs on a new thread, and requestHandler is handed over so the result
            // reaches the UI thread as a Message.
            UserThread_A01165 b = new UserThread_A01165(model, aa, requestHandler);
            Thread c = new Thread(b.runnable);
            c.start();
            // The countdown starts as soon as the request is sent, not on a reply, so get_yzm
            // stays disabled for 60 seconds even if the request fails.
            time.start();
        }else{
            tishi.setVisibility(View.VISIBLE);
            Toast.makeText(this,"手机号码格式错误",Toast.LENGTH_SHORT).show();
        }
    }
    //验证手机重新开始计时
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {// UI thread
                @Override
                public void run() {

                    // Decrements before testing, so the label briefly reads -1 and is then
                    // replaced by the resend text in the same run.
                    recLen--;
                    get_yzm.setText(recLen + " s后从新发送");
                    get_yzm.setTextColor(0xffc4c1c1);
                    get_yzm.setClickable(false);
                    if (recLen < 0) {
                        timer.cancel();
                        get_yzm.setText("重新发送");
                        get_yzm.setTextColor(0xff3daddf);
                        get_yzm.setClickable(true);
                    }
                }
            });
        }
    };
    /*定义一个倒计时的内部类*/
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Makes get_yzm clickable again after the full 60 seconds.
            get_yzm.setText("重新获取");
            get_yzm.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            get_yzm.setClickable(false);
            // Integer division drops the remainder, e.g. 59400 ms shows as 59.
            get_yzm.setText(millisUntilFinished / 1000 + " 秒后可重新发送");
        }
    }

    private void agree_login() {
        String phone_Pwd = yzm_password.getText().toString();

        // Checks run in order: stored phone format, then an empty code, then a match against
        // radams; only the first failing one is shown.
        if ("".equals(phone) || phone == null || phone.length() < 11) {
            tishi.setVisibility(View.VISIBLE);
            tishi.setText("手机号码格式错误");
            Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
        } else if ("".equals(phone_Pwd) || phone_Pwd == null) {
            tishi.setVisibility(View.VISIBLE);
            tishi.setText("验证码不能为空");
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        }else if(radams>0){
            // Compares text forms, so radams 4821 matches "4821" but not "04821".
            if(String.valueOf(radams).equals(phone_Pwd)){
                tishi.setVisibility(View.GONE);
                String model="wxBindinPhone";
                // Sends the current user id first and the phone second.
                String [] aa={Util.userid,phone};
                LogDetect.send(LogDetect.DataType.specialType,"Util.user_id: ", aa[0]);
                UserThread_01168 b = new UserThread_01168(model, aa, requestHandler);
                Thread c = new Thread(b.runnable);
                c.start();
            }else {
                tishi.setVisibility(View.VISIBLE);
                tishi.setText("验证码输入错误");
            }
        }else {
            tishi.setVisibility(View.VISIBLE);
            tishi.setText("验证码输入错误");
        }
    }

    //判断字符串是否为整数（可带正负号）
    public static boolean isInteger(String str) {
        // An optional sign followed by zero or more digits matches, so "" and "+" also pass;
        // parseInt then throws NumberFormatException, which the 201 branch catches.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    Handler requestHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 230:
                    String string2 = (String) msg.obj;
                    try {
                        JSONObject jsonObject =new JSONObject(string2);
                        // On state "1" the number goes to Util.phone and to the "activity"
                        // preferences under "phone"; commit() writes synchronously before finish()
                        // closes the screen.
                        if("1".equals(jsonObject.getString("state"))){
                            Toast.makeText(Activity_bangdingshouji_01168.this,"绑定成功",Toast.LENGTH_SHORT).show();
                            Util.phone=phone;
                            getSharedPreferences("activity", MODE_PRIVATE).edit().putString("phone", phone).commit();
                            finish();
                        }else if("2".equals(jsonObject.getString("state"))){
                            Toast.makeText(Activity_bangdingshouji_01168.this,"绑定手机号已存在",Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(Activity_bangdingshouji_01168.this,"绑定失败",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Activity_bangdingshouji_01168.this,"绑定失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 201:
                    String string = (String) msg.obj;
                    try {
                        JSONObject jsonObject =new JSONObject(string);
                        // For "4821" radams becomes 4821; "0" or "-5" shows the busy toast and
                        // leaves radams unchanged; "" passes the regex but parseInt throws, and
                        // that is caught below.
                        if (isInteger(jsonObject.getString("random"))){
                            if (Integer.parseInt(jsonObject.getString("random"))>0){
                                radams=Integer.parseInt(jsonObject.getString("random"));
                            }else {
                                Toast.makeText(Activity_bangdingshouji_01168.this,"系统繁忙，请稍后再试！",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(Activity_bangdingshouji_01168.this,"系统繁忙，请稍后再试！",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        Toast.makeText(Activity_bangdingshouji_01168.this,"系统繁忙，请稍后再试！",Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    };
}
