/*
 * Second step of a password reset: shows the nickname and avatar passed in by the caller, reads a
 * new password twice, and when both entries match sends the phone and password with mode
 * "backpsw2" to UserThread_A01165 on a background thread. The result returns through
 * requestHandler; a non-empty member list counts as success and leads to the login screen,
 * anything else shows a failure toast.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.getset.Member_A01165;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class Activity_backpsw2_01165 extends AppCompatActivity implements View.OnClickListener {

    private EditText login_password;
    private EditText login_password2;
    private TextView tologin;
    private SelectableRoundedImageView photoss;
    private TextView phones;
    /**
     * Replaced by the list the request returns; whether it is non-empty is the only success test.
     */
    private ArrayList<Member_A01165> list=new ArrayList<Member_A01165>();

    SharedPreferences share;
    /**
     * Read from the "phone" intent extra in initView and sent as params[0] of the reset request,
     * so it is null if the caller omits that extra.
     */
    String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        share = getSharedPreferences("activity",Context.MODE_PRIVATE);
        setContentView(R.layout.activity_backpsw2_01165);

        initView();
    }



    private void initView(){
        phone = getIntent().getStringExtra("phone");
        String nickname = getIntent().getStringExtra("nickname");
        String headpic = getIntent().getStringExtra("headpic");
        photoss =  findViewById(R.id.photoss);
        phones =  findViewById(R.id.phones);
        phones.setText(nickname);
        ImageLoader.getInstance().displayImage(headpic,photoss);
        login_password =  findViewById(R.id.login_password);
        login_password2 =  findViewById(R.id.login_password2);
        tologin =  findViewById(R.id.tologin);
        tologin.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tologin:
                agree_login();
                break;
        }
    }
    // 重置密码
    private void agree_login(){
        String password = login_password.getText().toString();
        String password2 = login_password2.getText().toString();
        // Both entries must be non-empty and exactly equal, so "abc" and "abc " (trailing space)
        // fall through to the mismatch toast.
        if (password!=null && password2!=null && !password.isEmpty()  && !password2.isEmpty()  && password.equals(password2)) {
            String mode = "backpsw2";
            String[] params = {phone, password};
            LogDetect.send(LogDetect.DataType.specialType, "Util.user_id: ", params[0]);
                // 传参
                UserThread_A01165 userThread = new UserThread_A01165(mode, params, requestHandler);
                // The request runs off the main thread; its result arrives later through
                // requestHandler.
                Thread thread = new Thread(userThread.runnable);
                thread.start();
        }else {
            Toast.makeText(this,"请确认密码是否输入一致",Toast.LENGTH_SHORT).show();
        }
    }
    // 处理返回消息
    Handler requestHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The handler is built as a field while the activity is created on the main thread, so
            // this code, including the toasts and startActivity, runs on the UI thread; message
            // codes other than 200 are ignored.
            switch (msg.what) {
                case 200:
                    // 获取消息
                    list = (ArrayList<Member_A01165>) msg.obj;
                    if (list != null && list.size() != 0) {
                        // 跳转到登录页面重新登录
                        startActivity(new Intent(Activity_backpsw2_01165.this, a_ActivityLogin_196.class));
                        Toast.makeText(Activity_backpsw2_01165.this,"重置密码成功，请重新登录",Toast.LENGTH_SHORT).show();
                        // Closing this screen means going back from the login page does not return
                        // to the reset form.
                        finish();
                    } else {
                        // 提示重置失败
                        Toast.makeText(Activity_backpsw2_01165.this,"重置失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 正则表达式：验证是否为整数
     */
    public static boolean isInteger( String str) {
        // Accepts an optional + or - followed by zero or more digits, so "-12", "+" and the empty
        // string match while "1.5" does not.
        Pattern pattern = Pattern
                .compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

}
