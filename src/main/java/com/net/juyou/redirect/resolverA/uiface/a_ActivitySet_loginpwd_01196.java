/*
 * Sets or changes the login password. onCreate asks the server through "is_have_pwd" whether the
 * user already has one; the reply (what 1968) sets pwdChecked and isHavePwd and reveals the
 * old-password rows. A tap on to_set repeats that query if no reply has arrived yet. Otherwise it
 * validates the fields and sends "modpwd", which includes the old password, or "set_huxin_pwd",
 * which does not. Every request runs on a new thread through UserThread_01196 and reports to
 * requestHandler, whose what 1969 and 1965 cases toast the outcome and close the screen on
 * success.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;

import org.json.JSONException;
import org.json.JSONObject;

public class a_ActivitySet_loginpwd_01196 extends Activity implements View.OnClickListener {


    /**
     * to_set is the submit row; yuan_mima_lin and yuan_mima are made visible only when the server
     * reports an existing password.
     */
    private LinearLayout return_linear,to_set,case1,case2,yuan_mima_lin,yuan_mima;
    private EditText oldpwd,newpwd1,newpwd2;
    private TextView tishi;
    /**
     * Stays false until the is_have_pwd reply arrives; onClick waits for that reply before
     * choosing a branch.
     */
    private boolean isHavePwd=false;
    /**
     * Becomes true once a non-null is_have_pwd reply has been handled; until then onClick only
     * repeats the query.
     */
    private boolean pwdChecked=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_set_login_pwd_01196);
        return_linear= (LinearLayout) findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
        to_set= (LinearLayout) findViewById(R.id.to_set);
        to_set.setOnClickListener(this);
        oldpwd= (EditText) findViewById(R.id.oldpwd);
        newpwd1= (EditText) findViewById(R.id.newpwd1);
        newpwd2= (EditText) findViewById(R.id.newpwd2);
        tishi= (TextView) findViewById(R.id.tishi);
        yuan_mima_lin= (LinearLayout) findViewById(R.id.yuan_mima_lin);
        yuan_mima= (LinearLayout) findViewById(R.id.yuan_mima);
        //是否设置过登录密码
        isHavePwd();
    }
    /**
     * The anonymous Handler is built on the main thread, so all replies, including those from
     * background threads, are handled there.
     */
    @SuppressLint("HandlerLeak")
    private Handler requestHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1968:
                    String isPwd = (String) msg.obj;
                    // A null reply leaves pwdChecked false, so the next submit tap sends the query
                    // again.
                    if(isPwd == null){
                        break;
                    }
                    pwdChecked=true;
                    // A reply of "0" counts as no password; only otherwise are the
                    // old-password rows shown.
                    if("0".equals(isPwd.trim())){
                        // The reply is trimmed first, so " 0\n" counts as no password, while "" or
                        // "1" both count as having one.
                        isHavePwd=false;
                    }else{
                        yuan_mima_lin.setVisibility(View.VISIBLE);
                        yuan_mima.setVisibility(View.VISIBLE);
                        isHavePwd=true;
                    }
                    break;
                case 1969:
                    String success1 = (String) msg.obj;
                    String success = "";
                    try {
                        // A reply that is not JSON leaves success as "", which shows the failure
                        // toast.
                        success = new JSONObject(success1).optString("success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if ("1".equals(success)) {
                        Toast.makeText(a_ActivitySet_loginpwd_01196.this,"设置成功！",Toast.LENGTH_SHORT).show();
                        finish();
                    }else {
                        Toast.makeText(a_ActivitySet_loginpwd_01196.this,"设置失败！",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1965:
                    String json1 = (String) msg.obj;
                    // A reply with success "1" closes the screen; other values and parse errors
                    // show a failure toast.
                    if (json1 != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(json1);
                            // getString throws when the success key is missing; the catch below
                            // then shows the failure toast.
                            String state = jsonObject.getString("success");
                            LogDetect.send(LogDetect.DataType.specialType, "login登錄-------:", state);
                            if("1".equals(state)){
                                Toast toast = Toast.makeText(a_ActivitySet_loginpwd_01196.this, "设置成功", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                finish();
                            }else {
                                Toast.makeText(a_ActivitySet_loginpwd_01196.this,"设置失败！",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(a_ActivitySet_loginpwd_01196.this,"设置失败！",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(a_ActivitySet_loginpwd_01196.this,"设置失败！",Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    };
    private void isHavePwd(){
        // Sends only Util.userid; the answer arrives as what 1968.
        String mode = "is_have_pwd";
        String[] params = { Util.userid};
        UserThread_01196 userThread = new UserThread_01196(mode, params,
                requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }
   //设置登录密码
    private void mThread() {
        // Used only when a password already exists; sends Util.userid and the old password,
        // followed by the new password.
        String mode = "modpwd";
        String[] paramsMap = { Util.userid, oldpwd.getText().toString(), newpwd1.getText().toString(), newpwd1.getText().toString() };
        UserThread_01196 userThread = new UserThread_01196(mode, paramsMap, requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }
    //设置登录密码未设置忽信密码
    private void setLoginPwd() {
        // Used when no password exists. It sends the same mode as a_ActivitySet_huxinpwd_01196,
        // but the reply goes to requestHandler, which only toasts and closes this screen.
        String mode = "set_huxin_pwd";
        String[] paramsMap = {Util.userid, newpwd1.getText().toString(), newpwd1.getText().toString()};
        UserThread_01196 userThread = new UserThread_01196(mode, paramsMap, requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.return_linear:
                finish();
                break;
            case R.id.to_set:
                // Taps before the reply arrives send another query and nothing else; on a slow
                // network, two quick taps send two queries.
                if(!pwdChecked){
                    isHavePwd();
                    break;
                }
                if(isHavePwd){
                    // Checks run in order: old password empty, any field under 6 characters, a new
                    // field empty, new fields differ. For example, old "123456" with new "abcdef"
                    // and "abcdeg" passes the length check and stops at the mismatch message.
                    if("".equals(oldpwd.getText().toString())){
                        tishi.setText("原密码不能为空");
                    }else if(oldpwd.getText().toString().length()<6||newpwd1.getText().toString().length()<6||newpwd2.getText().toString().length()<6){
                        tishi.setText("密码长度只能为6~15位");
                    }else if("".equals(newpwd1.getText().toString())||"".equals(newpwd2.getText().toString())){
                        tishi.setText("请输入新密码");
                    }else if(!newpwd1.getText().toString().equals(newpwd2.getText().toString())){
                        tishi.setText("密码不一致，请重新输入");
                    }else{
                        mThread();
                    }
                }else{
                    // Without an existing password, the same checks cover only the two new fields.
                    if(newpwd1.getText().toString().length()<6||newpwd2.getText().toString().length()<6){
                        tishi.setText("密码长度只能为6~15位");
                    }else if("".equals(newpwd1.getText().toString())||"".equals(newpwd2.getText().toString())){
                        tishi.setText("请输入新密码");
                    }else if(!newpwd1.getText().toString().equals(newpwd2.getText().toString())){
                        tishi.setText("密码不一致，请重新输入");
                    }else{
                        setLoginPwd();
                    }
                }
                break;
        }
    }
}
