/*
 * Lets the user enter a password twice and, after local checks, sends a "set_huxin_pwd" request on
 * a background thread through UserThread_01196, whose reply is handled by handler as what 1969. On
 * success, tuichu clears the stored login data in the "activity" preferences and finishes every
 * activity in YhApplication.activityList. It then starts the login screen with the user's
 * nickname, headpic and phone as extras, and ends the process. Text watchers show a clear button
 * beside each field only while that field has text.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.net.juyou.R;
import com.net.juyou.classroot.core.YhApplication;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;

public class a_ActivitySet_huxinpwd_01196 extends Activity implements View.OnClickListener {
    private LinearLayout return_linear,wancheng;
    /**
     * Validation failures hide tishi and put their message in tishi1.
     */
    private TextView tishi,tishi1,phone;
    private EditText pwd1,pwd2;
    private ImageView delete1,delete2;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_set_huxin_pwd_01196);
        return_linear= (LinearLayout) findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
        wancheng= (LinearLayout) findViewById(R.id.wancheng);
        wancheng.setOnClickListener(this);
        tishi= (TextView) findViewById(R.id.tishi);
        tishi1= (TextView) findViewById(R.id.tishi1);
        phone= (TextView) findViewById(R.id.phone);
        // The phone number is copied in only when Util.userid is non-empty; otherwise the layout's
        // text stays.
        if(!"".equals(Util.userid)){
            phone.setText(Util.phone);
        }
        pwd1= (EditText) findViewById(R.id.pwd1);
        pwd2= (EditText) findViewById(R.id.pwd2);
        delete1= (ImageView) findViewById(R.id.delete1);
        delete2= (ImageView) findViewById(R.id.delete2);
        // The field is re-read instead of using s; both hold the same content, so delete1 is
        // visible exactly while pwd1 is non-empty.
        pwd1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(pwd1.getText())) {//如果为空，右侧×符号消失
                    delete1.setVisibility(View.GONE);
                } else {//反之有内容的话就会显现×
                    delete1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        pwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(pwd2.getText())) {//如果为空，右侧×符号消失
                    delete2.setVisibility(View.GONE);
                } else {//反之有内容的话就会显现×
                    delete2.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        //给输入框加上右侧的消失监听器
        delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text also fires the watcher above, which hides delete1 too.
                pwd1.setText("");
                delete1.setVisibility(View.GONE);

            }
        });
        delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pwd2.setText("");
                delete2.setVisibility(View.GONE);

            }
        });

    }
    //设置忽信密码初始化
    private void init(){
        // Reached only from onClick after every check passes. The request runs on a new thread,
        // and its result comes back through handler, so the UI thread never waits on the network.
        String mode="set_huxin_pwd";
        LogDetect.send(LogDetect.DataType.specialType,"init()_01196---Util.no_msg",Util.no_msg);
        // Parameter order is user id, first entry, second entry; both entries are equal by the
        // time this runs.
        String[] params = {Util.userid, pwd1.getText().toString(),pwd2.getText().toString()};
        UserThread_01196 userThread = new UserThread_01196(mode,
                params, handler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();

    }
    /**
     * Created with no explicit Looper while the activity is constructed on the main thread, so
     * handleMessage runs there, where Toast and view calls are allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //设置忽信密码返回消息
                case 1969:
                    // msg.obj is cast to String; any other what value is ignored.
                    String success1 = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.basicType, "设置密码返回json_01196", success1);
                    // Success is the reply's "success" field being "1"; a reply that is not JSON
                    // counts as a failure.
                    String state = "";
                    try {
                        state = new JSONObject(success1).optString("success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A JSON parse failure leaves state as "", which fails this test and shows the
                    // failure toast.
                    if ("1".equals(state)) {
                        Toast toast = Toast.makeText(a_ActivitySet_huxinpwd_01196.this, "密码设置成功!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                       // Success logs the user out and ends the app; failure keeps this screen
                       // open so the user can retry.
                       tuichu();
                    } else {
                        Toast toast = Toast.makeText(a_ActivitySet_huxinpwd_01196.this, "设置失败!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
            }
        }
    };
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.return_linear:
                finish();
                break;
            case R.id.wancheng:
                // Checks run in order: first entry empty, first entry under 6 characters, second
                // entry empty, entries differ. Only the first failing check shows its message. For
                // example, pwd1 "abc" stops at the length check, and pwd2 is never examined.
                if("".equals(pwd1.getText().toString())){
                        tishi.setVisibility(View.GONE);
                        tishi1.setText("请设置登录密码");
                        tishi1.setVisibility(View.VISIBLE);
                }else if(pwd1.getText().toString().length()<6){
                    tishi.setVisibility(View.GONE);
                    tishi1.setText("置登录密码不得小于6位");
                    tishi1.setVisibility(View.VISIBLE);
                }else if("".equals(pwd2.getText().toString())){
                    tishi.setVisibility(View.GONE);
                    tishi1.setText("请再次输入密码");
                    tishi1.setVisibility(View.VISIBLE);
                }else if(!pwd1.getText().toString().equals(pwd2.getText().toString())){
                    tishi.setVisibility(View.GONE);
                    tishi1.setText("两次输入密码不同，请重新输入");
                    tishi1.setVisibility(View.VISIBLE);
                }else{
                    init();
                }
                break;
        }
    }
    //退出登录代码抽取出来
    private void tuichu() {
        // The stored profile is cleared: the userid key is removed, the other fields are
        // overwritten with empty strings, and all of it is committed before any activity is
        // finished.
        SharedPreferences preferences = getSharedPreferences("activity", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("userid");
        editor.putString("id", "");
        editor.putString("nickname", "");
        editor.putString("password", "");
        editor.putString("registration_time", "");
        editor.putString("reading_preference", "");
        editor.putString("personality_signature", "");
        editor.remove("userid");
        editor.commit();
        //跳转登录注册页面
        intent = new Intent();
        intent.setClass(a_ActivitySet_huxinpwd_01196.this, ActivityLogin_New_01165.class);
        // The extras come from the static Util fields as they are at this moment.
        intent.putExtra("nickname", Util.nickname);
        intent.putExtra("headpic", Util.headpic);
        intent.putExtra("phone", Util.phone);
        LogDetect.send(LogDetect.DataType.specialType, "login登錄-------:", "Util.nickname");
        // Finishes each activity held in YhApplication.activityList, in index order.
        for (int i = 0; i < YhApplication.activityList.size(); i++) {
            LogDetect.send(LogDetect.DataType.specialType, "login登錄-------:", YhApplication.activityList.size());
            YhApplication.activityList.get(i).finish();
        }
        // The login screen is started before this activity finishes, closeBeyond runs, and AppExit
        // ends the process.
        startActivity(intent);
        finish();
        YhApplication app = (YhApplication) getApplicationContext();
        app.closeBeyond(a_ActivitySet_huxinpwd_01196.this);
        AppExit(this);//设置完后退出应用
    }
    /***
     * 退出程序：System.exit() 后再调用 android.os.Process.killProcess()
     */
    public void AppExit(Context context) {

        // Any exception from the exit calls is printed and swallowed.
        try {
            LogDetect.send(LogDetect.DataType.specialType, "01165----AppExit--双击退出:", "双击");
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
