/*
 * Older splash variant. It hides the status bar and navigation keys, shows a two-second countdown,
 * and uses initUser to set flag from the stored "id". When the countdown ends, flag 0 calls
 * toLogin, which checks the stored username and password and shows a toast if a check fails. Any
 * other flag opens the login screen. requestHandler accepts a reply with what 1, saves the
 * returned profile to the "activity" preferences and Util, then closes the screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marked deprecated, so the compiler warns wherever this class is referenced.
 */
@Deprecated
public class StartUpPage_01196 extends Activity{
    private Context mContext;
    TextView time;
    private String username,password;
    /**
     * Set by initUser: 0 when a usable id is stored, 1 otherwise; read in onFinish.
     */
    int flag = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_startuppage_01196);
        // Fullscreen hides the status bar; the next line hides the navigation keys.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);//隐藏虚拟按键

        time = findViewById(R.id.time);
        mContext = this;
        // 2000 ms total with a 1000 ms tick, shown as whole seconds by integer division.
        CountDownTimer countDownTimer = new CountDownTimer(2000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                time.setText(millisUntilFinished/1000+"s");
            }

            @Override
            public void onFinish() {
                if(flag==0){
                    toLogin();
                }else{
                    startActivity(new Intent(StartUpPage_01196.this, a_ActivityLogin_196.class));
                    finish();
                }

            }
        };
        // The timer starts before initUser, but onFinish arrives two seconds later on the main
        // thread, and by then initUser has already run within this same onCreate.
        countDownTimer.start();
        initUser();
    }

    private void initUser(){
        SharedPreferences shared = getSharedPreferences("activity", MODE_PRIVATE);
        // The id must be neither the "0" default for a missing key nor an empty string.
        if(!"0".equals(shared.getString("id", "0"))&&!"".equals(shared.getString("id", "0"))){
            Util.nickname = shared.getString("nickname", "");
            Util.userid = shared.getString("id", "");
            Util.headpic = shared.getString("headpic", "");
            username = shared.getString("username","");
            password = shared.getString("password","");
            flag = 0;
        }else{
            flag = 1;
        }
    }


    /**
     * A username shorter than 11 characters or empty, or an empty password, only shows a toast.
     * "".equals(null) is false, so the null checks still run before length() is called.
     */
    private void toLogin(){
        if("".equals(username)||username==null||username.length()<11){
            Toast.makeText(this,"手机号码格式错误",Toast.LENGTH_SHORT).show();
        } else if("".equals(password)||password==null){
            Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
        }else{

        }
    }

    /**
     * Handles msg.what 1. Success is an empty or absent "error" field, because optString returns
     * "" for a missing key.
     */
    Handler requestHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    String result = (String) msg.obj;
                    try {
                        JSONObject object = new JSONObject(result);
                        if("".equals(object.optString("error"))) {
                            JSONArray dataArr = new JSONArray(object.getString("list"));
                            JSONObject data = dataArr.getJSONObject(0);
                            String id = data.getString("id");
                            String nickname = data.getString("nickname");
                            String headpic = data.getString("photo");
                            if (headpic.contains("http")) {

                            } else {

                            }
                            // optString gives "" when a field is absent, so these optional fields
                            // never throw.
                            String personality_signature = data.optString("personality_signature");
                            String reading_preference = data.optString("reading_preference");
                            String registration_time = data.optString("registration_time");
                            String username = data.optString("username");
                            String password = data.optString("password");
                            SharedPreferences shared = getSharedPreferences("activity", MODE_PRIVATE);
                            SharedPreferences.Editor editor = shared.edit();
                            editor.putString("id", id);
                            editor.putString("nickname", nickname);
                            editor.putString("headpic", headpic);
                            editor.putString("username",username);
                            editor.putString("password",password);
                            editor.putString("registration_time",registration_time);
                            editor.putString("reading_preference",reading_preference);
                            editor.putString("personality_signature",personality_signature);
                            // Saved before the Util fields are updated. A missing "by_QR" then
                            // throws after the commit and is caught below, without finishing the
                            // screen.
                            editor.commit();
                            Util.nickname = nickname;
                            Util.userid = id;
                            Util.headpic = headpic;
                            Util.by_qr = data.getString("by_QR");
                            // Both branches close the screen without starting another one.
                            finish();

                        }else{
                            finish();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
