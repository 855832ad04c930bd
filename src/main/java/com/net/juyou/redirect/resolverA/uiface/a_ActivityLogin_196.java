/*
 * Phone-and-password login screen that also offers WeChat login and links to registration,
 * SMS-code login and password recovery. onCreate reads the "activity" SharedPreferences to prefill
 * a saved phone number, and the two text watchers enable the login button only while both fields
 * hold text. toLogin and wechat start background work and hand it requestHandler, whose cases
 * parse the replies. On success a case copies the user's fields into the Util statics and the same
 * preferences, sets the JPush alias, opens a_Fragment_xianliao_196 and finishes this activity.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;
import com.net.juyou.redirect.resolverA.util.DialogRemoteLogin01218;
import com.net.juyou.redirect.resolverD.interface4.ShareHelp;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录
 */
public class a_ActivityLogin_196 extends FragmentActivity implements View.OnClickListener{

    /**
     * Assigned in initView and used by the handler's toasts, so initView must run before any
     * message arrives.
     */
    private Context mContext; // 上下文
    private EditText login_phone;  // 手机号
    private EditText login_password; // 密码
    private TextView tishi; // 提示

    private TextView tologin; // 登录
    private LinearLayout back_password; // 忘记密码
    private Intent intent;

    /**
     * Set by toLogin from the input box; cases 10000 and 1960 store this typed value, not the
     * server's, under the "phone" preference.
     */
    private String phone = "";  // 接收的数据

    private LinearLayout returntop; // 返回箭头
    private TextView register; // 注册
    private TextView register1; // 注册
    private TextView yzm_login;  // 验证码登录
    private ImageView wechat; // 微信
    /**
     * Replaced wholesale by the list object of a 1960 message.
     */
    private ArrayList<Bean_01196> list = new ArrayList<>();

    /**
     * Same "activity" preferences file that the handler cases write, so a login here feeds the
     * prefill on the next launch.
     */
    SharedPreferences share; // 存储登录的私有信息

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        share = getSharedPreferences("activity", Context.MODE_PRIVATE);
        setContentView(R.layout.activitylogin_196);

        // Must run before the prefill below, because login_phone and login_password are null until
        // found here.
        initView(); // 将信息和布局对接起来

        // 设置手机号,判断手机号是否正确
        String phone = share.getString("phone", "");
        // Only a saved value of exactly 11 characters is restored; a 10-character value leaves the
        // box empty. The prefill runs before the watchers are attached, so it does not change the
        // button's enabled state.
        if (phone != null && !"".equals(phone) && phone.length() == 11){
            login_phone.setText(phone);
            login_password.requestFocus();
        }

        // 登录框输入的字符监听事件
        login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both boxes must be non-empty; length is not checked here, so the button enables
                // with a one-digit phone and toLogin does the real validation.
                if (!TextUtils.isEmpty(login_phone.getText()) && !TextUtils.isEmpty(login_password.getText())){
                    tologin.setEnabled(true);

                }else {
                    tologin.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Repeats the same test after the edit is applied, so the button state matches the
                // final text.
                if (!TextUtils.isEmpty(login_phone.getText().toString()) && !TextUtils.isEmpty(login_password.getText().toString())){
                    tologin.setEnabled(true);

                }else {
                    tologin.setEnabled(false);
                }

            }
        });

        // 密码框输入的字符监听事件
        login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(login_phone.getText()) && !TextUtils.isEmpty(login_password.getText())){
                    tologin.setEnabled(true);
                }else {
                    tologin.setEnabled(false);

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * 初始化数据
     */
    private void initView() {

        tishi = findViewById(R.id.tishi);  // 提示

        login_phone = findViewById(R.id.login_phone);  // 手机号
        // Clicks on the input boxes reach onClick, but no case there matches their ids, so nothing
        // happens.
        login_phone.setOnClickListener(this);
        login_password = findViewById(R.id.login_password);  // 密码
        login_password.setOnClickListener(this);

        tologin = findViewById(R.id.tologin);  // 登录
        tologin.setOnClickListener(this);

        back_password = findViewById(R.id.back_password);  // 忘记密码
        back_password.setOnClickListener(this);

        returntop = (LinearLayout) findViewById(R.id.returntop); // 点击返回
        returntop.setOnClickListener(this);

        mContext = this;  // 上下文

        register = (TextView) findViewById(R.id.register); // 注册
        register.setOnClickListener(this);

        register1 = (TextView) findViewById(R.id.register1); // 注册
        register1.setOnClickListener(this);

        yzm_login = (TextView) findViewById(R.id.yzm_login); // 验证码登录
        yzm_login.setOnClickListener(this);

        wechat = findViewById(R.id.wechat);  // 微信
        wechat.setOnClickListener(this);

         // The whole bottom area is a second tap target for the forgot-password page.
         RelativeLayout dibu = (RelativeLayout) findViewById(R.id.dibu); // 底部最小范围内
         dibu.setOnClickListener(this); // 跳转到忘记密码页面

         // 判断其他页面是否有退出请求
        String isExit = getIntent().getStringExtra("ExitSys");
        if ("exit".equals(isExit)) {
            DialogRemoteLogin01218 dialogRemoteLogin = new DialogRemoteLogin01218();
            dialogRemoteLogin.addOnExitListener(() -> {
                this.finish();
            });
            dialogRemoteLogin.show(getSupportFragmentManager(), "0");
        }
    }

    /**
     * overridePendingTransition only takes effect when called right after startActivity, so the
     * order matters.
     */
    public void startActivityWithAnim(Intent paramIntent) {
        startActivity(paramIntent);
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    @Override
    public void onClick(View v) {  // 点击事件

        int id = v.getId();

        // returntop has no case in the switch below, so it is handled here; after finish the
        // switch still runs but matches nothing.
        if (id == R.id.returntop){
            this.finish();
        }
        switch (id){

            case R.id.back_password:  // 忘记密码
            // Both ids open the password-recovery page, without the slide animation.
            case R.id.dibu:
                Intent intent1 = new Intent(this,Activity_backpsw_01165.class);

                startActivity(intent1);
                break;

            case R.id.register:
            case R.id.register1:

                intent = new Intent(this, Activity_Register_01165.class);  // 去注册
                startActivityWithAnim(intent);

                break;

            case R.id.yzm_login:  // 验证码登录

                Intent yzmIntent = new Intent(this, Activity_YZM_Login_01165.class);
                startActivityWithAnim(yzmIntent);

                break;

            case R.id.wechat:   // 微信登录
                wechat();
                break;

            case R.id.tologin:   // 登录
                toLogin();

                break;

        }
    }

    /**
     * 微信登录
     */

    String openid = "";
    String headimgurl = "";
    String nickname = "";

    /**
     * Created on the main thread while the activity is built, so handleMessage runs there and can
     * show toasts and start activities. Each case handles one kind of reply, chosen by msg.what.
     */
    Handler requestHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // Reply to the wx_login request: a JSON string whose "error" field, when
                // non-empty, is shown as is.
                case 1:

                    String result = (String) msg.obj;
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        String result1 = jsonObject.optString("error");
                        // optString gives "" for a missing key, so no "error" field counts as
                        // success.
                        if (!"".equals(result1)){
                            Toast.makeText(mContext,jsonObject.optString("error"),Toast.LENGTH_SHORT).show();
                        }else {

                            // "list" is read as text and parsed as an array; an empty array makes
                            // getJSONObject(0) throw, which lands in the catch and shows "登录失败".
                            JSONArray data = new JSONArray(jsonObject.getString("list"));

                            JSONObject jsonObject1 = data.getJSONObject(0);
                            String id = jsonObject1.getString("id");
                            String nickname = jsonObject1.getString("nickname");
                            String photo = jsonObject1.getString("photo");
                            // A bare file name becomes a server path, for example "a.jpg" becomes
                            // Util.url + "/img/imgheadpic/a.jpg"; a full http address is kept.
                            if (!photo.contains("http")) {
                                photo = Util.url + "/img/imgheadpic/" + photo;
                            }
                            String username = jsonObject1.optString("username");
                            String password = jsonObject1.optString("password");

                            SharedPreferences shared = getSharedPreferences("activity", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = shared.edit();

                            // This path saves the id under "id", while the phone paths use
                            // "userid".
                            editor.putString("id", id);
                            editor.putString("nickname", nickname);
                            editor.putString("headpic",photo);
                            editor.putString("username",username);
                            editor.putString("password",password);
                            editor.commit();
                            Util.nickname = nickname;
                            Util.userid = id;
                            Util.headpic = photo;
                            // getString throws if by_QR is absent, which reaches the catch after
                            // the preferences above were already committed.
                            Util.by_qr = jsonObject1.getString("by_QR");

                            Toast.makeText(mContext,"登录成功",Toast.LENGTH_SHORT).show();

                            // A null, "0" or "1" bj_flag opens the main page before finishing; any
                            // other value only closes this screen.
                            if (bj_flag == null || "0".equals(bj_flag)||"1".equals(bj_flag)){

                                startActivity(new Intent(a_ActivityLogin_196.this, a_Fragment_xianliao_196.class));
                                a_ActivityLogin_196.this.finish();

                            }else {
                                a_ActivityLogin_196.this.finish();
                            }


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext,"登录失败",Toast.LENGTH_SHORT).show();

                    }
                    break;

                // Map from WeChat authorisation; openid, nickname and headimgurl are sent in that
                // order as wx_login through UserThread_01168, with this same handler receiving the
                // reply.
                case 20000: // 微信登录返回的字符串
                    Map<Object, Object> maps = (Map<Object, Object>) msg.obj;
                    LogDetect.send("微信登录返回的值maps ", maps);
                    Log.v("11", maps.toString());


                    openid = (String) maps.get("openid");
                    nickname = (String) maps.get("nickname");
                    headimgurl = (String) maps.get("headimgurl");
                    String mode = "wx_login";
                    String[] params = {openid, nickname, headimgurl};
                    UserThread_01168 b = new UserThread_01168(mode, params, requestHandler);
                    Thread t2 = new Thread(b.runnable);
                    t2.start();

                    break;



                // A list of Bean_01196 where the first entry is the signed-in user, and an empty
                // list means the credentials were rejected.
                case 10000: // 与数据库进行传递  获取个人信息

                    ArrayList<Bean_01196> newList = (ArrayList<Bean_01196>) msg.obj;
                    if (newList.size() != 0 && newList != null) {
                        Util.userid = newList.get(0).getId();
                        Util.nickname = newList.get(0).getNickname();
                        Util.headpic = newList.get(0).getPhoto();
                        Util.no_msg = newList.get(0).getNo_msg();
                        Util.pwd = newList.get(0).getPwd();
                        Util.phone  = newList.get(0).getPhone();
                        Util.by_qr  = newList.get(0).getCarousel_photo();

                        // 设置别名
                        JPushInterface.setAlias(getApplicationContext(), 1, Util.userid);

                        share.edit().putString("logintype","phone").commit();
                        share.edit().putString("phone",newList.get(0).getPhone()).commit();
                        share.edit().putString("userid",newList.get(0).getId()).commit();
                        share.edit().putString("nickname",newList.get(0).getNickname()).commit();
                        share.edit().putString("headpic",newList.get(0).getPhoto()).commit();
                        share.edit().putString("no_msg",newList.get(0).getNo_msg()).commit();
                        // Overwrites the server phone saved two lines above with the number typed
                        // into the box.
                        share.edit().putString("phone",phone).commit();


                        JSONObject item3 = new JSONObject();
                        try {
                            item3.put("id",Util.userid );
                            item3.put("nickname",Util.nickname);
                            item3.put("photo",Util.headpic);
                            item3.put("phone",Util.phone);
                        } catch (Exception e) {
                            // 日志上传
                            LogDetect.send(LogDetect.DataType.specialType,"login---e-------:",e);
                        }


                        Toast.makeText(mContext,"登录成功",Toast.LENGTH_SHORT).show();



                        startActivity(new Intent(a_ActivityLogin_196.this,a_Fragment_xianliao_196.class));
                        a_ActivityLogin_196.this.finish();
                    }else {
                        // An empty list shows the error toast and makes the hint text visible.
                        Toast.makeText(mContext,"用户名或密码错误",Toast.LENGTH_SHORT).show();
                        tishi.setVisibility(View.VISIBLE);

                    }

                    break;

                // Same flow as 10000, but a user with getIs_prohibition()==1 only gets the ban
                // toast and stays here. This case also clears Util.input_password and leaves
                // Util.pwd unchanged.
                case 1960:   // 登录成功，获取初次的信息

                    list = (ArrayList<Bean_01196>) msg.obj;

                    if (list.size() != 0 && list!=null){

                        if (list.get(0).getIs_prohibition() == 1){
                            Toast.makeText(mContext,"您已被封号",Toast.LENGTH_SHORT).show();
                        }else {
                            Util.userid = list.get(0).getId();
                            Util.nickname = list.get(0).getNickname();
                            Util.headpic = list.get(0).getPhoto();
                            Util.no_msg = list.get(0).getNo_msg();
                            Util.phone  = list.get(0).getPhone();
                            Util.input_password = "";
                            Util.by_qr  = list.get(0).getCarousel_photo();

                            // 设置别名
                            JPushInterface.setAlias(getApplicationContext(), 1, Util.userid);



                            share.edit().putString("logintype","phone").commit();
                            share.edit().putString("userid",list.get(0).getId()).commit();
                            share.edit().putString("nickname",list.get(0).getNickname()).commit();
                            share.edit().putString("headpic",list.get(0).getPhoto()).commit();
                            share.edit().putString("no_msg",list.get(0).getNo_msg()).commit();
                            // The typed number, not the bean's phone, is what the next launch
                            // prefills.
                            share.edit().putString("phone",phone).commit();


                            JSONObject item3 = new JSONObject();
                            try {
                                item3.put("id",Util.userid );
                                item3.put("nickname",Util.nickname);
                                item3.put("photo",Util.headpic);
                                item3.put("phone",phone);
                            } catch (Exception e) {
                                // 日志上传
                                LogDetect.send(LogDetect.DataType.specialType,"login---e-------:",e);
                            }


                            Toast.makeText(mContext,"登录成功",Toast.LENGTH_SHORT).show();

                            startActivity(new Intent(a_ActivityLogin_196.this, a_Fragment_xianliao_196.class));
                            a_ActivityLogin_196.this.finish();

                        }
                    }else {
                        Toast.makeText(mContext,"用户名或密码错误",Toast.LENGTH_SHORT).show();
                        tishi.setVisibility(View.VISIBLE);

                    }
                    break;
            }
        }
    };

    /**
     * Asks ShareHelp for WeChat login with requestHandler and "0"; the handler's WeChat cases
     * process the result.
     */
    private void wechat() {  // 微信登录

        ShareHelp shareHelp = new ShareHelp();
        shareHelp.wx_login(requestHandler,"0");
        Toast.makeText(this,"微信授权登陆",Toast.LENGTH_SHORT).show();
    }

    /**
     * 去登录
     */

    private String input_password; // 输入的密码

    private void toLogin() {

        phone = login_phone.getText().toString();
        input_password = login_password.getText().toString();

        // Only a minimum length is enforced: a 12-character entry passes, a 10-character one shows
        // the format error.
        if ("".equals(phone) || phone == null || phone.length() < 11) {
            tishi.setVisibility(View.VISIBLE);
            Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
        } else {
            if ("".equals(input_password) || input_password == null) {
                tishi.setVisibility(View.VISIBLE);
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            } else {

                // Sent in the order "1", phone, password with op "toLogin"; the work runs on a new
                // thread, so this method returns at once and the result arrives later on
                // requestHandler.
                String[] params = new String[]{"1",phone, input_password};
                String op = "toLogin";
                UserThread_01196 ut = new UserThread_01196(op, params, requestHandler);
                Thread thread = new Thread(ut.runnable);
                thread.start();
            }


        }

    }


    /**
     * Read by case 1 to decide whether to open the main page after WeChat login.
     */
    private String  bj_flag; // 标记

}
