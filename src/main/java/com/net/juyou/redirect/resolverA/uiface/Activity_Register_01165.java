/*
 * Runs a phone-number sign-up and sign-in screen. The user asks for a verification code, the
 * number in the reply is kept in radams, and the register button sends the phone number only when
 * the typed code and the phone number both match. Each request runs on a new thread built from
 * UserThread_A01165. requestHandler handles three message codes: 201 stores the code, 200 handles
 * a member list and 1 handles a JSON login reply. A Timer countdown on get_yzm blocks new code
 * requests for about a minute, and a successful reply saves the profile to the "activity"
 * SharedPreferences and Util's static fields before moving to the next screen.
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
import com.net.juyou.redirect.resolverA.getset.Member_A01165;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Register_01165 extends AppCompatActivity implements View.OnClickListener {

    private Handler handler;
    private Runnable runnable;
    private ImageView back_rgr;
    private TextView tishi;
    private EditText login_phone, yzm_password;
    private Button agree_register;
    private LinearLayout back_password, returntop;
    private TextView get_yzm;
    private Intent intent;
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // share is loaded before the layout and listeners are set up, because the 200 branch of
        // requestHandler writes the login data through it.
        share = getSharedPreferences("activity", MODE_PRIVATE);
        setContentView(R.layout.activity_register_01165);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its task no longer posts view updates to this finished activity.
        // random() swaps in a new Timer each time, so this cancels whichever timer is current.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Finds the views and registers this activity as their click listener. mContext is set here
     * and requestHandler uses it for its toasts, so replies are expected only after initView has
     * run.
     */
    private void initView() {
        back_rgr = (ImageView) findViewById(R.id.back_rgr);
        back_rgr.setOnClickListener(this);
        tishi = (TextView) findViewById(R.id.tishi);
        login_phone = (EditText) findViewById(R.id.login_phone);
        login_phone.setOnClickListener(this);
        yzm_password = (EditText) findViewById(R.id.yzm_password);
        yzm_password.setOnClickListener(this);
        agree_register = (Button) findViewById(R.id.agree_register);
        agree_register.setOnClickListener(this);
        back_password = (LinearLayout) findViewById(R.id.back_password);
        back_password.setOnClickListener(this);
        returntop = (LinearLayout) findViewById(R.id.returntop);
        returntop.setOnClickListener(this);
        get_yzm = (TextView) findViewById(R.id.get_yzm);
        get_yzm.setOnClickListener(this);
        mContext = this;

        //用户协议
        findViewById(R.id.yonghuxieyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the service agreement page, built from the base address in Util.url plus a
                // fixed path and query.
                DiscoveryHtml01218.startUpActivity(Activity_Register_01165.this, Util.url + "/html/ah_H5?p0=A-user-search&p1=serviceAgreement");
            }
        });


        login_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit to the phone number hides the error hint that random() or
                // agree_register() may have shown.
                tishi.setVisibility(View.GONE);
            }
        });


        yzm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The same enable check runs before and after each change, and before a change it
                // still sees the old text. Only this field's watcher updates the button, so
                // editing only the phone field does not toggle it.
                if (TextUtils.isEmpty(login_phone.getText()) || TextUtils.isEmpty(yzm_password.getText())) {
                    agree_register.setEnabled(Boolean.FALSE);
                    agree_register.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao1_01196));
                } else {
                    agree_register.setEnabled(Boolean.TRUE);
                    agree_register.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao_01196));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button stays enabled, with the active drawable, only while both the phone
                // and code fields hold text. Otherwise it is disabled and shows the other
                // drawable.
                if (TextUtils.isEmpty(login_phone.getText()) || TextUtils.isEmpty(yzm_password.getText())) {
                    agree_register.setEnabled(Boolean.FALSE);
                    agree_register.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao1_01196));
                } else {
                    agree_register.setEnabled(Boolean.TRUE);
                    agree_register.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao_01196));
                }
                tishi.setVisibility(View.GONE);
            }
        });
    }

    //todo ----------------一个Timer类，让它过一定的时间就安排执行一个特定的任务。----------------
    Timer timer = new Timer();

    /**
     * Seconds left in the countdown, shared by the timer task and random(). The task sets it back
     * to 60 once it drops below zero.
     */
    private int recLen = 60;

    //TODO 设置任务
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Timer tasks run on the timer's own background thread, so each view update is posted
            // to the UI thread.
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    // random() assigns a new task to this field before scheduling its timer. That
                    // task repeats this countdown and also resets recLen.
                    recLen--;
                    get_yzm.setText("倒计时 " + recLen + " s");
                    get_yzm.setTextColor(0xffC4C1C1);
                    get_yzm.setClickable(false);
                    if (recLen < 0) {
                        timer.cancel();
                        get_yzm.setText("重新发送");
                        get_yzm.setTextColor(0xff3DADDF); // 取消灰色
                        get_yzm.setClickable(true);
                    }
                }
            });
        }
    };

    /**
     * Creates a Handler on the calling thread and posts an empty Runnable with zero delay, keeping
     * both in fields. random() calls it right after scheduling the countdown.
     */
    public void daojishi() {
        handler = new Handler();
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {

            }
        }, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // For the back key it runs the normal back handling, applies the slide animations, and
        // returns true so the event counts as consumed. Any other key is reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed();
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rgr:
                Activity_Register_01165.this.finish();
                break;
            case R.id.get_yzm:
                random();//设置获取验证码
                break;
            case R.id.back_password:
                // A tap here does nothing while intent is null.
                if (intent != null) {
                    startActivity(intent);
                }
                break;
            case R.id.agree_register:
                String phone = login_phone.getText().toString();
                String code = yzm_password.getText().toString();
                // The request is only attempted when both fields hold text. agree_register() then
                // checks the code against the stored one.
                if (!("".equals(phone)) && !("".equals(code))) {
                    agree_register();//注册请求
                }
                break;
            case R.id.returntop:
                this.finish();
                break;
        }
    }


    /**
     * 注册
     */
    private ArrayList<Member_A01165> list = new ArrayList<>();


    /**
     * 获取验证码页面
     */
    int radams = 0;
    /**
     * Holds the phone number captured when a code was requested. agree_register() compares it with
     * the field's current text, so changing the number after asking for a code blocks registration
     * until a new code is requested.
     */
    private String phone = "";


    /**
     * Checks the phone number, requests a code for it in the background, and starts a fresh
     * countdown that keeps get_yzm unclickable until it runs out.
     */
    public void random() {
        phone = login_phone.getText().toString();
        String pwd = yzm_password.getText().toString();
        // Only numbers shorter than 11 characters are rejected here; longer input passes. On
        // rejection the hint and a toast are shown and no request is sent.
        if ("".equals(phone) || phone == null || phone.length() < 11) {
            tishi.setVisibility(View.VISIBLE);
            Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
        } else {
            // The phone number is the only value sent. The reply is expected through
            // requestHandler, where case 201 reads the code.
            String mode = "get_checkCode";
            String[] value = {phone};
            LogDetect.send(LogDetect.DataType.specialType, "Util.user_id: ", value[0]);
            UserThread_A01165 user = new UserThread_A01165(mode, value, requestHandler);
            Thread thread = new Thread(user.runnable);
            thread.start();

            //设置获取验证码状态为倒计时
            timer.cancel();
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {      // UI thread
                        @Override
                        public void run() {
                            // Worked example: recLen starts at 60 and the first tick, one second
                            // in, shows 59. After 61 ticks it reaches -1, which stops the timer,
                            // sets recLen back to 60 and makes get_yzm clickable again.
                            recLen--;
                            get_yzm.setText(recLen + " s后从新发送");
                            get_yzm.setTextColor(0xffC4C1C1);
                            get_yzm.setClickable(false);
                            if (recLen < 0) {
                                timer.cancel();
                                task.cancel();
                                recLen = 60;
                                get_yzm.setText("重新发送");
                                get_yzm.setTextColor(0xff3DADDF); // 取消灰色
                                get_yzm.setClickable(true);
                            }
                        }
                    });
                }
            };
            // The first tick comes after 1000 ms and later ticks every 1000 ms after that.
            timer.schedule(task, 1000, 1000);
            daojishi();
        }
    }

    SharedPreferences share;
    /**
     * A Handler created without a Looper binds to the thread that builds the activity, which is
     * the main thread. That lets handleMessage touch views and start activities directly.
     */
    Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String json1 = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(json1);
                        // A non-empty "error" value is shown as a toast, and nothing is saved and
                        // the screen stays open.
                        if (!"".equals(jsonObject.optString("error"))) {
                            Toast.makeText(mContext, jsonObject.optString("error"), Toast.LENGTH_SHORT).show();

                        } else {
                            // Only the first element of "list" is used. A missing required key
                            // throws JSONException, which the catch below turns into a stack
                            // trace, leaving the screen open.
                            JSONArray dataArr = new JSONArray(jsonObject.getString("list"));
                            JSONObject data = dataArr.getJSONObject(0);
                            String userid = data.getString("id");
                            String nickname = data.getString("nickname");

                            //处理头像
                            String headpic = data.getString("photo");
                            // A photo value without "http" is treated as a file name under the
                            // server's head-picture folder. For example, "a.png" becomes Util.url
                            // + "/img/imgheadpic/a.png".
                            if (headpic.contains("http")) {
                            } else {
                                headpic = Util.url + "/img/imgheadpic/" + headpic;
                            }

                            String personality_signature = data.optString("personality_signature");
                            String reading_preference = data.optString("reading_preference");
                            String registration_time = data.optString("registration_time");
                            String username = data.optString("username");
                            String password = data.optString("password");

                            //储存用户信息
                            SharedPreferences shared = getSharedPreferences("activity", MODE_PRIVATE);
                            SharedPreferences.Editor editor = shared.edit();
                            editor.putString("id", userid);
                            editor.putString("nickname", nickname);
                            editor.putString("headpic", headpic);
                            editor.putString("username", username);
                            editor.putString("password", password);
                            editor.putString("registration_time", registration_time);
                            editor.putString("reading_preference", reading_preference);
                            editor.putString("personality_signature", personality_signature);
                            editor.commit();
                            //全局数据赋值
                            Util.nickname = nickname;
                            Util.userid = userid;
                            Util.headpic = headpic;
                            Util.signature = personality_signature;

                            // by_QR is read with getString, so if it is missing the exception
                            // comes after the preferences and the other Util fields are already
                            // written. The catch then skips the toast and navigation.
                            Util.by_qr = data.getString("by_QR");
                            Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                            // A reading preference of "0" or "1" opens a_Fragment_xianliao_196.
                            // Any other value, including an empty one, just closes this screen.
                            if ("0".equals(reading_preference) || "1".equals(reading_preference)) {
                                startActivity(new Intent(Activity_Register_01165.this, a_Fragment_xianliao_196.class));
                                finish();
                            } else {
                                //关闭当前界面
                                Activity_Register_01165.this.finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 200:
                    ArrayList<Member_A01165> list = new ArrayList<>();
                    // msg.obj is cast to a member list without a check, replacing the empty list
                    // made on the line above. The result is also stored in the activity's list
                    // field.
                    list = (ArrayList<Member_A01165>) msg.obj;
                    Activity_Register_01165.this.list = list;
                    // A null or empty list shows the wrong-credentials toast and hint, and nothing
                    // is saved.
                    if (Activity_Register_01165.this.list == null || Activity_Register_01165.this.list.size() == 0) {
                        Toast.makeText(mContext, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                        tishi.setVisibility(View.VISIBLE);
                        tishi.setText("账号或密码错误，请重新输入！");
                    } else {
                        // An is_balanned value of "1" only shows the banned message. Further down,
                        // "2" picks the registration path.
                        if ("1".equals(list.get(0).getIs_balanned())) {
                            tishi.setVisibility(View.VISIBLE);
                            tishi.setText("账号已被封禁！");
                        } else {

                            // Every global is taken from the first member only.
                            Util.userid = list.get(0).getId();
                            Util.nickname = list.get(0).getNickname();
                            Util.headpic = list.get(0).getPhoto();
                            Util.no_msg = list.get(0).getNo_msg();
                            Util.phone = list.get(0).getPhone();
                            Util.by_qr = list.get(0).getPhone2();
                            // Registers the user id as this device's push alias, using 1 as the
                            // sequence number.
                            JPushInterface.setAlias(getApplicationContext(), 1, Util.userid);
                            // 登录方式
                            share.edit().putString("logintype", "phone").commit();

                            //手机
                            share.edit().putString("phone", Activity_Register_01165.this.list.get(0).getPhone()).commit();

                            //id
                            share.edit().putString("userid", Activity_Register_01165.this.list.get(0).getId()).commit();
                            //nickname
                            share.edit().putString("nickname", Activity_Register_01165.this.list.get(0).getNickname()).commit();

                            //photo
                            share.edit().putString("headpic", Activity_Register_01165.this.list.get(0).getPhoto()).commit();


                            //免扰模式
                            share.edit().putString("no_msg", Activity_Register_01165.this.list.get(0).getNo_msg()).commit();

                            //存储手机号
                            share.edit().putString("phone", Activity_Register_01165.this.phone).commit();
                            JSONObject object3 = new JSONObject();
                            try {
                                object3.put("id", Util.userid);
                                object3.put("nickname", Util.nickname);
                                object3.put("photo", Util.headpic);
                                object3.put("phone", Activity_Register_01165.this.phone);

                            } catch (Exception e) {
                                LogDetect.send(LogDetect.DataType.specialType, "login---e-------:", e);

                            }

                            //判断为注册用户还是登录用户  注册：2
                            if ("2".equals(list.get(0).getIs_balanned())) {
                                Toast.makeText(mContext, "注册成功", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(Activity_Register_01165.this, Activity_UserInfo_Submit_01165.class));
                                Activity_Register_01165.this.finish();
                            } else {
                                Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(Activity_Register_01165.this, a_Fragment_xianliao_196.class));
                                Activity_Register_01165.this.finish();
                            }
                        }
                    }
                    break;
                case 201:
                    String json = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Example: a "random" value of "4821" matches the pattern and is above
                        // zero, so radams becomes 4821. Zero, negative or non-numeric values show
                        // the busy toast. An empty or sign-only value passes the pattern, but
                        // parseInt then throws NumberFormatException, which is caught, so radams
                        // stays unchanged.
                        if (isInteger(jsonObject.getString("random"))) {
                            if (Integer.parseInt(jsonObject.getString("random")) > 0) {
                                radams = Integer.parseInt(jsonObject.getString("random"));
                            } else {
                                Toast.makeText(Activity_Register_01165.this, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Activity_Register_01165.this, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    /**
     * 点击注册按钮
     */
    private void agree_register() {
        String code = yzm_password.getText().toString();
        // The expected code is the decimal form of radams, so 4821 must be typed as "4821".
        String expectedCode = "" + radams;
        // This checks the phone field set by random(), not the text box, so a code must have been
        // requested for a valid number first.
        if ("".equals(phone) || phone == null || phone.length() < 11) {
            tishi.setVisibility(View.VISIBLE);
        } else if (!expectedCode.equals(code) || !phone.equals(login_phone.getText().toString())) {
            tishi.setVisibility(View.VISIBLE);
        } else {
            // Only the phone number goes into this request, since the code was already compared
            // above. The reply is expected through requestHandler case 200 or 1.
            String mode = "registere";
            String[] value = {phone};
            LogDetect.send(LogDetect.DataType.specialType, "Util.user_id: ", value[0]);
            UserThread_A01165 user = new UserThread_A01165(mode, value, requestHandler);
            Thread thread = new Thread(user.runnable);
            thread.start();
        }
    }

    /**
     * The pattern is compiled on each call and must match the whole string: an optional sign, then
     * zero or more digits. "12" and "-3" match, "1a" does not, and "" matches because the digits
     * are optional.
     */
    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();

    }

}
