/*
 * Runs a phone-number login screen that uses a one-time code. random() sends the number with mode
 * get_checkCode and starts a 60-second countdown on the get_yzm label. The 201 branch stores the
 * code that comes back in radams. agree_login() checks the typed code and number against radams
 * and codePhone, then sends a registere request. A wx_login flow goes through ShareHelp and then
 * UserThread_01168. Every worker is handed requestHandler, whose branches copy the account into
 * Util's static fields and the "activity" preferences, open the next screen and finish this one.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.getset.Member_A01165;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.redirect.resolverD.interface4.ShareHelp;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the click listener for every clickable view in initView, so all
 * taps go through the switch on view id in onClick.
 */
public class Activity_YZM_Login_01165 extends AppCompatActivity implements View.OnClickListener {
    private EditText login_phone,yzm_password;
    private Button agree_login;
    private LinearLayout back_password,returntop;
    private Context mContext;
    private TextView get_yzm,register_yzm,register_pwd,tishi;
    private Handler handler;
    private Runnable runnable;
    private String phone="";
    private ImageView wechat;
    /**
     * random() replaces this with a fresh Timer on every code request, because a cancelled
     * java.util.Timer rejects new tasks. onDestroy cancels whichever instance is current.
     */
    Timer timer = new Timer();
    /**
     * Holds the seconds left before get_yzm can be tapped again. Each tick decrements it first, so
     * a start of 60 shows 59 on the first tick. The reset back to 60 happens on the tick where it
     * drops to -1, which is the 61st.
     */
    private int recLen = 60;
    private Intent intent;
    /**
     * Holds the last code accepted in the 201 branch. It stays 0 until a positive value arrives,
     * and agree_login refuses to compare any input while it is 0.
     */
    int radams = 0;
    /**
     * agree_login requires the typed number to equal this value, so editing the number after
     * requesting a code makes even a correct code fail.
     */
    String codePhone = "";//验证码发往的手机号
    String openid = "";
    String headimgurl = "";
    String nickname = "";
    private ArrayList<Member_A01165> list = new ArrayList<Member_A01165>();
    /**
     * Opened on the same "activity" file that the what==1 branch reopens, so both write keys such
     * as nickname and headpic into one store.
     */
    SharedPreferences share;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the view is built, so it is ready before any click can start a request
        // whose reply reaches the handler branches that call share.edit().
        share = getSharedPreferences("activity", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_yzm_login_01165);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so no further tick posts label updates for this finished
        // activity.
        timer.cancel();
    }

    private void initView() {
        tishi =(TextView)findViewById(R.id.tishi);
        login_phone = (EditText) findViewById(R.id.login_phone);
        login_phone.setOnClickListener(this);
        yzm_password = (EditText) findViewById(R.id.yzm_password);
        yzm_password.setOnClickListener(this);
        agree_login = (Button) findViewById(R.id.agree_login);
        agree_login.setOnClickListener(this);
        back_password = (LinearLayout) findViewById(R.id.back_password);
        back_password.setOnClickListener(this);
        returntop=(LinearLayout)findViewById(R.id.returntop);
        returntop.setOnClickListener(this);
        mContext = this;
        register_yzm = (TextView) findViewById(R.id.register_yzm);
        register_yzm.setOnClickListener(this);
        get_yzm = (TextView) findViewById(R.id.get_yzm);
        get_yzm.setOnClickListener(this);
        register_pwd = (TextView) findViewById(R.id.register_pwd);
        register_pwd.setOnClickListener(this);
        wechat = (ImageView) findViewById(R.id.wechat);
        wechat.setOnClickListener(this);
        // Only the code field has this watcher. The login button's enabled state and look are
        // refreshed when that field changes, not when only the phone field changes.
        yzm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged still sees the text from before the edit, so this result can
                // lag by one keystroke. onTextChanged below runs the same check on the new text
                // and overrides it.
                if (!TextUtils.isEmpty(login_phone.getText()) && !TextUtils.isEmpty(yzm_password.getText())) {
                    agree_login.setEnabled(true);
                    agree_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao_01196));
                } else {
                    agree_login.setEnabled(false);
                    agree_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao1_01196));

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(login_phone.getText()) && !TextUtils.isEmpty(yzm_password.getText())) {
                    agree_login.setEnabled(true);
                    agree_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao_01196));
                } else {
                    agree_login.setEnabled(false);
                    agree_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao1_01196));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Alpha follows the text after the edit: full opacity when both fields have text,
                // half opacity when either one is empty.
                if (!TextUtils.isEmpty(login_phone.getText()) && !TextUtils.isEmpty(yzm_password.getText())) {
                    agree_login.setAlpha(1.0f);
                } else {
                    agree_login.setAlpha(0.5f);
                }
            }
        });

    }


    //倒计时
    public void daojishi() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {

            }
        };
        handler.postDelayed(runnable, 0);
    }

    //点击物理返回键返回到前一个界面
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed: it returns true after onBackPressed and the slide-out
        // animation. Any other key returns false so default handling continues.
        boolean result = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            result = true;
        } else
            result = false;
        return result;
    }

    @Override
    public void onClick(View v) {
        // Three ids (returntop, back_password and register_pwd) just finish. login_phone and
        // yzm_password are registered as well but have no case here, so tapping them does nothing
        // in this switch.
        switch (v.getId()) {
            case R.id.returntop:
                finish();
                break;
            case R.id.agree_login://登录
                agree_login();
                break;
            case R.id.back_password://回到前一个界面
                finish();
                break;
            case R.id.get_yzm://随机发送验证码
                random();
                break;
            case R.id.register_pwd://回到上一界面
                finish();
                break;
            case R.id.register_yzm:
                startActivity(new Intent(this, Activity_Register_01165.class));
                break;
            case R.id.wechat:
                wechat();
                break;
        }

    }

    /**
     * 微信登录
     */
    private void wechat() {
        // The helper receives requestHandler. The user fields it produces are read in the 20000
        // branch.
        ShareHelp shareHelp = new ShareHelp();
        shareHelp.wx_login(requestHandler, "0");
        Toast.makeText(this, "微信授权登陆", Toast.LENGTH_SHORT).show();
    }

    //短信获取验证码
    public void random() {
        String phones = login_phone.getText().toString();
        String yzm = yzm_password.getText().toString();
        // A number counts as valid when it has 11 or more characters. No digit check is made, so
        // "1234567890a" passes.
        if (!"".equals(phones) && phones != null && phones.length() >= 11) {
            String mode = "get_checkCode";
            String[] params = new String[]{phones};
            // The number is recorded before the request so agree_login can later insist the code
            // is used with this same number.
            codePhone = phones;
            LogDetect.send(LogDetect.DataType.specialType, "Util.user_id: ",params[0]);
            UserThread_A01165 userThread = new UserThread_A01165(mode, params, requestHandler);
            Thread thread = new Thread(userThread.runnable);
            thread.start();
            // Cancelling and replacing the timer drops any countdown still running from an earlier
            // request and gives a Timer that will accept the new task.
            timer.cancel();
            timer = new Timer();
            task = new TimerTask() {
                public void run() {
                    // TimerTask.run executes on the Timer's own thread, so the label changes are
                    // handed to the UI thread.
                    runOnUiThread(new Runnable() {      // UI thread
                        @Override
                        public void run() {
                            recLen--;
                            get_yzm.setText(recLen + " s后从新发送");
                            get_yzm.setTextColor(0xFFC4C1C1);
                            get_yzm.setClickable(false);
                            // Example: starting at 60, the ticks show 59 down to 0. The next tick
                            // makes recLen -1, so the label returns to its resend text and colour,
                            // the timer stops, and recLen goes back to 60 for the next request.
                            if (recLen < 0) {
                                timer.cancel();
                                task.cancel();
                                recLen = 60;
                                get_yzm.setText("重新发送");
                                get_yzm.setTextColor(0xFF3DADDF);
                                get_yzm.setClickable(true);
                            }
                        }
                    });
                }
            };
            // The first tick comes after one second, then one every second.
            timer.schedule(task, 1000, 1000);
            daojishi();
        } else {
            // The hint row is made visible, but its text stays whatever was last set.
            tishi.setVisibility(View.VISIBLE);
            Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
        }
    }

    TimerTask task = new TimerTask() {
        public void run() {
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    recLen--;
                    get_yzm.setText(recLen + " s后从新发送");
                    get_yzm.setTextColor(0xFFC4C1C1);
                    get_yzm.setClickable(false);
                    if (recLen < 0) {
                        timer.cancel();
                        get_yzm.setText("重新发送");
                        get_yzm.setTextColor(0xFF3DADDF);
                        get_yzm.setClickable(true);
                    }
                }
            });
        }
    };

    //点击登录
    private void agree_login() {
        // Kept in a field because the 200, 1960 and 10000 branches later save it under the "phone"
        // key.
        phone = login_phone.getText().toString();
        String password = yzm_password.getText().toString();
        if (!"".equals(phone) && phone != null && phone.length() >= 11) {
            if (!"".equals(password) && password != null) {
                // radams stays 0 until a 201 reply sets a positive code. Tapping login before that
                // shows the retry message instead of comparing.
                if (radams > 0) {
                    // The comparison is between strings: radams 4821 matches "4821" but not
                    // "04821" or " 4821".
                    if (String.valueOf(radams).equals(password) && phone.equals(codePhone)) {
                        tishi.setVisibility(View.GONE);
                        // Only the phone number is sent, because the code was already checked on
                        // the device against radams.
                        String mode = "registere";
                        String[] params = new String[]{phone};
                        LogDetect.send(LogDetect.DataType.specialType, "Util.user_id: ",params[0]);
                        UserThread_A01165 userThread = new UserThread_A01165(mode, params, requestHandler);
                        Thread thread = new Thread(userThread.runnable);
                        thread.start();
                    } else {
                        tishi.setVisibility(View.VISIBLE);
                        tishi.setText("验证码输入错误");

                    }
                } else {
                    tishi.setVisibility(View.VISIBLE);
                    tishi.setText("网络问题，请稍后重试");
                    Toast.makeText(this, "网络问题，请稍后重试", Toast.LENGTH_SHORT).show();
                }

            } else {
                tishi.setVisibility(View.VISIBLE);
                tishi.setText("验证码不能为空");
                Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            tishi.setVisibility(View.VISIBLE);
            tishi.setText("手机号码格式错误");
            Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Created on the main thread with the no-argument constructor, so it binds to the main Looper.
     * Every branch below therefore runs on the UI thread, where views may be touched.
     */
    Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://登录返回的用户数据
                    // Expects a JSON string. A non-empty "error" field is shown as is; otherwise
                    // the first entry of the "list" array is taken as the account.
                    String json = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (!"".equals(jsonObject.optString( "error" ))) {
                            Toast.makeText(mContext, jsonObject.optString( "error" ), Toast.LENGTH_SHORT).show();
                        } else {//登录成功
                            JSONArray dataArr = new JSONArray(jsonObject.getString("list"));
                            // getJSONObject and getString throw JSONException when the first
                            // entry, id, nickname or photo is missing. The catch below turns that
                            // into the retry toast before anything is saved.
                            JSONObject data = dataArr.getJSONObject(0);
                            String id = data.getString("id");
                            String nickname = data.getString("nickname");
                            String headpic = data.getString("photo");
                            // Relative photo names get the server prefix: photo "a.jpg" becomes
                            // Util.url followed by "/img/imgheadpic/a.jpg". Any value containing
                            // "http" anywhere is kept unchanged.
                            if(!headpic.contains( "http" )) {
                                headpic = Util.url+ "/img/imgheadpic/" + headpic;
                            }
                            String personality_signature = data.optString( "personality_signature" );
                            String reading_preference = data.optString( "reading_preference" );
                            String registration_time = data.optString( "registration_time" );
                            String username = data.optString( "username" );
                            String password = data.optString( "password" );
                            //            保存状态
                            SharedPreferences shared = getSharedPreferences("activity", Context.MODE_PRIVATE);//私有数据
                            // Writes to the same file as share, in one batch with a synchronous
                            // commit, before the Util fields are set.
                            SharedPreferences.Editor editor = shared.edit();//获取编辑器
                            editor.putString("id", id);
                            editor.putString("nickname", nickname);
                            editor.putString("headpic", headpic);
                            editor.putString("username", username);
                            editor.putString("password", password);
                            editor.putString("registration_time", registration_time);
                            editor.putString("reading_preference", reading_preference);
                            editor.putString("personality_signature", personality_signature);
                            editor.commit();
                            Util.nickname = nickname;
                            Util.userid = id;
                            Util.headpic = headpic;
                            Util.signature = personality_signature;
                            Util.by_qr =data.getString("by_QR");
                            Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                            // Only reading_preference "0" or "1" opens a_Fragment_xianliao_196.
                            // Any other value, including an absent field that optString reads as
                            // "", just closes this screen.
                            if ("0".equals( reading_preference ) || "1".equals( reading_preference )) {
                                startActivity(new Intent(Activity_YZM_Login_01165.this, a_Fragment_xianliao_196.class));
                                finish();
                            } else {
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "网络问题，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 200://手机登录
                    // Reads the list of Member_A01165 delivered with the message. An empty list is
                    // reported as a failed login.
                    list = (ArrayList<Member_A01165>) msg.obj;
                    if (list.size() == 0 || list == null) {
                        Toast.makeText(mContext, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                        tishi.setVisibility(View.VISIBLE);
                        tishi.setText("账号或密码错误，请重新输入！");
                    } else if ("1".equals(list.get(0).getIs_balanned())) {
                        tishi.setVisibility(View.VISIBLE);
                        tishi.setText("账号已被封禁！");
                    } else {
                        // Only the first entry is used. Its values fill Util's static fields, and
                        // then the user id is registered as the JPush alias with sequence number
                        // 1.
                        Util.userid = list.get(0).getId();
                        Util.nickname = list.get(0).getNickname();
                        Util.headpic = list.get(0).getPhoto();
                        Util.no_msg = list.get(0).getNo_msg();
                        Util.phone = list.get(0).getPhone();
                        Util.by_qr = list.get(0).getPhone2();
                        //设置别名
                        JPushInterface.setAlias(getApplicationContext(), 1, Util.userid);
                        //保存用户唯一标识
                        share.edit().putString("logintype", "phone").commit();
                        // Each put commits on its own, synchronously. The "phone" key written here
                        // is overwritten five lines below by the phone field typed in agree_login,
                        // and that later value is the one that stays stored.
                        share.edit().putString("phone", list.get(0).getPhone()).commit();
                        share.edit().putString("userid", list.get(0).getId()).commit();
                        share.edit().putString("nickname", list.get(0).getNickname()).commit();
                        share.edit().putString("headpic", list.get(0).getPhoto()).commit();
                        share.edit().putString("no_msg", list.get(0).getNo_msg()).commit();
                        share.edit().putString("phone", phone).commit();
                        JSONObject object3 = new JSONObject();
                        try {
                            object3.put("id", Util.userid);
                            object3.put("nickname", Util.nickname);
                            object3.put("photo", Util.headpic);
                            object3.put("phone", Util.phone);
                        } catch (Exception e) {
                            LogDetect.send(LogDetect.DataType.specialType, "login---e-------:", e);
                        }
                        // is_balanned "2" shows a registration toast and opens
                        // Activity_UserInfo_Submit_01165. Any other value except "1" opens
                        // a_Fragment_xianliao_196.
                        if ("2".equals(list.get(0).getIs_balanned())) {
                            Toast.makeText(mContext, "注册成功", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(Activity_YZM_Login_01165.this, Activity_UserInfo_Submit_01165.class));
                        } else {
                            Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(Activity_YZM_Login_01165.this, a_Fragment_xianliao_196.class));
                        }
                        finish();
                    }


                    break;
                case 201:
                    // Stores the code that agree_login checks. Only a positive integer in the
                    // "random" field is kept; anything else shows the busy toast and leaves radams
                    // as it was.
                    String jsons = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(jsons);
                        // isInteger also accepts "", "-", "+" and very long digit runs such as
                        // "99999999999". parseInt throws NumberFormatException on these, and the
                        // multi-catch turns that into the busy toast. Example: "4821" is stored,
                        // while "-3" parses but fails the > 0 test.
                        if (isInteger(jsonObject.getString("random"))) {
                            if (Integer.parseInt(jsonObject.getString("random")) > 0) {
                                radams = Integer.parseInt(jsonObject.getString("random"));
                            } else {
                                Toast.makeText(Activity_YZM_Login_01165.this, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Activity_YZM_Login_01165.this, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                        Toast.makeText(Activity_YZM_Login_01165.this, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 1960:
                    // Handled like the 10000 branch: the first Bean_01196 entry fills Util,
                    // including pwd and a by_qr taken from getCarousel_photo. The preferences are
                    // then written and a_Fragment_xianliao_196 opens.
                    ArrayList<Bean_01196> list1 = (ArrayList<Bean_01196>) msg.obj;
                    if (list1.size() == 0 || list1 == null) {
                        Toast.makeText(mContext, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                        tishi.setVisibility(View.VISIBLE);
                    } else {

                        Util.userid = list1.get(0).getId();
                        Util.nickname = list1.get(0).getNickname();
                        Util.headpic = list1.get(0).getPhoto();
                        Util.no_msg = list1.get(0).getNo_msg();
                        Util.pwd = list1.get(0).getPwd();
                        Util.phone = list1.get(0).getPhone();
                        Util.by_qr = list1.get(0).getCarousel_photo();
                        //设置别名
                        JPushInterface.setAlias(getApplicationContext(), 1, Util.userid);
                        //保存用户唯一标识
                        share.edit().putString("logintype", "phone").commit();
                        share.edit().putString("phone", list1.get(0).getPhone()).commit();
                        share.edit().putString("userid", list1.get(0).getId()).commit();
                        share.edit().putString("nickname", list1.get(0).getNickname()).commit();
                        share.edit().putString("headpic", list1.get(0).getPhoto()).commit();
                        share.edit().putString("no_msg", list1.get(0).getNo_msg()).commit();
                        // phone here is the field set by agree_login. It is empty if that method
                        // never ran, and it replaces the value written by the first "phone" put.
                        share.edit().putString("phone", phone).commit();
                        JSONObject object3 = new JSONObject();
                        try {
                            object3.put("id", Util.userid);
                            object3.put("nickname", Util.nickname);
                            object3.put("photo", Util.headpic);
                            object3.put("phone", Util.phone);
                        } catch (Exception e) {
                            LogDetect.send(LogDetect.DataType.specialType, "login---e-------:", e);
                        }
                        Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(Activity_YZM_Login_01165.this, a_Fragment_xianliao_196.class));
                        finish();
                    }

                    break;
                case 20000://微信授权登陆返回的数据
                    // Copies openid, nickname and headimgurl into the activity fields and forwards
                    // them as a wx_login request. The same requestHandler is passed on, so any
                    // reply comes back into this switch.
                    Map<Object, Object> maps = (Map<Object, Object>) msg.obj;
                    LogDetect.send("微信登录返回的值maps ", maps);
                    Log.v("11", maps.toString());
                    openid = (String) maps.get("openid");
                    nickname = (String) maps.get("nickname");
                    headimgurl = (String) maps.get("headimgurl");
                    String mode = "wx_login";
                    String[] params = new String[]{openid, nickname, headimgurl};
                    UserThread_01168 userThread = new UserThread_01168(mode, params, requestHandler);
                    new Thread(userThread.runnable).start();
                    break;
                case 10000:
                    // Mirrors the 1960 branch line for line, so a change to how a logged-in
                    // account is saved must be made in both branches.
                    ArrayList<Bean_01196> list2 = (ArrayList<Bean_01196>) msg.obj;
                    if (list2.size() == 0 || list2 == null) {
                        Toast.makeText(mContext, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                        tishi.setVisibility(View.VISIBLE);
                    } else {

                        Util.userid = list2.get(0).getId();
                        Util.nickname = list2.get(0).getNickname();
                        Util.headpic = list2.get(0).getPhoto();
                        Util.no_msg = list2.get(0).getNo_msg();
                        Util.pwd = list2.get(0).getPwd();
                        Util.phone = list2.get(0).getPhone();
                        Util.by_qr = list2.get(0).getCarousel_photo();
                        //设置别名
                        JPushInterface.setAlias(getApplicationContext(), 1, Util.userid);
                        //保存用户唯一标识
                        share.edit().putString("logintype", "phone").commit();
                        share.edit().putString("phone", list2.get(0).getPhone()).commit();
                        share.edit().putString("userid", list2.get(0).getId()).commit();
                        share.edit().putString("nickname", list2.get(0).getNickname()).commit();
                        share.edit().putString("headpic", list2.get(0).getPhoto()).commit();
                        share.edit().putString("no_msg", list2.get(0).getNo_msg()).commit();
                        share.edit().putString("phone", phone).commit();
                        JSONObject object3 = new JSONObject();
                        try {
                            object3.put("id", Util.userid);
                            object3.put("nickname", Util.nickname);
                            object3.put("photo", Util.headpic);
                            object3.put("phone", Util.phone);
                        } catch (Exception e) {
                            LogDetect.send(LogDetect.DataType.specialType, "login---e-------:", e);
                        }
                        Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(Activity_YZM_Login_01165.this, a_Fragment_xianliao_196.class));
                        finish();
                    }
                    break;
            }
        }
    };

    //正则判断
    public static boolean isInteger(String str) {
        // Matches an optional leading sign followed by zero or more digits, so "12", "-12", "+"
        // and the empty string all return true. The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }


}
