/*
 * A phone-number verification screen that leads into a password-reset step, with a WeChat login
 * and a direct login path handled by the same handler. Tapping get_yzm runs random(), which starts
 * a background "get_checkCode" request and a one-second countdown on timer; the reply comes back
 * to requestHandler, which stores the numeric code in radams. agree_login() then compares the
 * typed code with radams and the typed phone with codePhone before sending a "backpsw" request,
 * whose member list either shows a ban notice or opens Activity_backpsw2_01165. A code must be
 * requested before confirming, because radams stays 0 until a positive code arrives. The WeChat
 * branch gets a profile map, sends a "wx_login" request, and stores the returned user in
 * SharedPreferences and Util statics.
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
 * Implements OnClickListener so that one onClick method dispatches every registered view by its
 * id.
 */
public class Activity_backpsw_01165 extends AppCompatActivity implements View.OnClickListener {
    private EditText login_phone;//手机号

    private EditText yzm_password;//验证码

    private Button agree_login;//确定

    private LinearLayout back_password;//跳转 其他

    private LinearLayout returntop;//返回按钮

    private Intent intent;

    private Context mContext;//上下文

    private TextView register_yzm;//短信验证码注册

    private TextView get_yzm;//获取验证码

    private TextView register_pwd;//密码登陆

    /**
     * Hint line under the form: made visible with an error text by validation and by handler
     * replies, and hidden again when a code check passes.
     */
    private TextView tishi;
    private ImageView wechat;//微信登录

    /**
     * Filled from the phone field only when agree_login() runs; the handler reuses it to pass on
     * to the next screen and to save under "phone".
     */
    private String phone = "";

    /**
     * Replaced by a new Timer on each code request, because a cancelled Timer cannot schedule
     * again; cancelled in onDestroy so no tick runs on a finished screen.
     */
    Timer timer = new Timer();//设置定时器
    private Handler handler;
    private Runnable runnable;
    /**
     * Seconds left before a new code may be requested; decremented before display, so the first
     * tick shows 59.
     */
    private int recLen = 60;//倒数60s

    SharedPreferences share;
    /**
     * Code from the last successful "get_checkCode" reply; 0 means none has arrived, and
     * agree_login() refuses to check in that case.
     */
    int radams = 0;//记录随机数
    /**
     * Phone number the current code was requested for; confirming with a different number fails
     * even when the code matches.
     */
    String codePhone = "";//验证码发往的手机号
    /**
     * Filled from the WeChat profile map in case 20000 and sent on with the "wx_login" request.
     */
    String openid = "";
    String headimgurl = "";
    String nickname = "";
    private ArrayList<Member_A01165> list = new ArrayList<Member_A01165>();
    /**
     * Current countdown task; it cancels itself from inside its own run once recLen drops below
     * zero.
     */
    TimerTask task = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same "activity" preferences file that the WeChat branch of the handler writes through a
        // second getSharedPreferences call.
        share = getSharedPreferences("activity", MODE_PRIVATE);
        setContentView(R.layout.activity_backpsw_01165);
        // Must follow setContentView, since initView looks up views in that layout.
        initView();
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    private void initView() {
        tishi = (TextView) findViewById(R.id.tishi);
        login_phone = (EditText) findViewById(R.id.login_phone);
        login_phone.setOnClickListener(this);
        yzm_password = (EditText) findViewById(R.id.yzm_password);
        yzm_password.setOnClickListener(this);
        agree_login = (Button) findViewById(R.id.agree_login);
        agree_login.setOnClickListener(this);
        back_password = (LinearLayout) findViewById(R.id.back_password);
        back_password.setOnClickListener(this);
        returntop = (LinearLayout) findViewById(R.id.returntop);
        returntop.setOnClickListener(this);
        // Assigned here, before any request can start, because every handler toast uses mContext.
        mContext = this;
        register_yzm = (TextView) findViewById(R.id.register_yzm);
        register_yzm.setOnClickListener(this);
        get_yzm = (TextView) findViewById(R.id.get_yzm);
        get_yzm.setOnClickListener(this);
        register_pwd = (TextView) findViewById(R.id.register_pwd);
        register_pwd.setOnClickListener(this);
        wechat = (ImageView) findViewById(R.id.wechat);
        wechat.setOnClickListener(this);
        // Only the code field is watched, so the confirm button's state changes only when the code
        // field is edited. beforeTextChanged sees the old text, so the onTextChanged check is the
        // one that reflects the new text.
        yzm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
                // Opacity depends only on the code field: full when it has text, half when empty.
                if (!yzm_password.getText().toString().equals("")) {
                    agree_login.setAlpha(1f);
                } else {
                    agree_login.setAlpha(0.5f);
                }
            }
        });
    }

    /**
     * Created on the main thread during field setup, so handleMessage runs on the UI thread;
     * background request threads and ShareHelp post their results here, keyed by msg.what.
     */
    Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://微信登陆
                    String json = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A non-empty "error" field shows its text as a toast and stops; nothing
                        // is stored.
                        if (!"".equals(jsonObject.optString("error"))) {
                            Toast.makeText(mContext, jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
                        } else {
                            // "list" holds an array encoded as a string; only element 0 is used,
                            // and an empty array throws JSONException, which ends in the failure
                            // toast.
                            JSONArray dataArr = new JSONArray(jsonObject.getString("list"));
                            JSONObject data = dataArr.getJSONObject(0);
                            String id = data.getString("id");//用户id
                            String nickname = data.getString("nickname");//赋值昵称
                            String headpic = data.getString("photo");
                            // A photo value without "http" counts as a bare file name, e.g.
                            // "a.jpg" becomes Util.url + "/img/imgheadpic/a.jpg".
                            if (!headpic.contains("http")) {
                                headpic = Util.url + "/img/imgheadpic/" + headpic;
                            }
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
                            // Read with getString, so a reply without "by_QR" jumps to the catch
                            // after the preferences above have already been committed.
                            Util.by_qr = data.getString("by_QR");
                            Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                            // Only "0" or "1" opens the main screen; any other value just closes
                            // this one.
                            if ("0".equals(reading_preference) || "1".equals(reading_preference)) {//偏好
                                startActivity(new Intent(Activity_backpsw_01165.this, a_Fragment_xianliao_196.class));
                                finish();
                            } else {
                                finish();
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 201://随机验证码
                    String json2 = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(json2);
                        // isInteger also accepts "" and "-", which then make parseInt throw
                        // NumberFormatException, caught below without a toast. "4821" sets radams
                        // to 4821, while "0" or "-3" shows the busy toast and leaves radams
                        // unchanged.
                        if (isInteger(jsonObject.getString("random"))) {
                            if (Integer.parseInt(jsonObject.getString("random")) > 0) {
                                radams = Integer.parseInt(jsonObject.getString("random"));
                            } else {
                                Toast.makeText(Activity_backpsw_01165.this, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Activity_backpsw_01165.this, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }


                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                case 200:
                    list = (ArrayList<Member_A01165>) msg.obj;
                    // A non-empty member list means the number is registered; only the first
                    // member is checked, and an is_balanned of "1" shows the ban text and stays on
                    // this screen.
                    if (list.size() != 0 && list != null) {
                        if ("1".equals(list.get(0).getIs_balanned())) {//封号
                            tishi.setVisibility(View.VISIBLE);
                            tishi.setText("账号已被封禁！");
                        } else {
                            // The next reset step receives the phone typed at confirm time plus
                            // the first member's nickname and photo.
                            Intent intent = new Intent(Activity_backpsw_01165.this, Activity_backpsw2_01165.class);
                            intent.putExtra("phone", phone);
                            intent.putExtra("nickname", list.get(0).getNickname());
                            intent.putExtra("headpic", list.get(0).getPhoto());
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Toast.makeText(mContext, "此手机没有注册，请先注册！", Toast.LENGTH_SHORT).show();
                        tishi.setVisibility(View.VISIBLE);
                        tishi.setText("此手机没有注册，请先注册！");
                    }
                    break;
                // Cases 10000 and 1960 run the same steps: copy the first bean into the Util
                // statics, register the push alias as the user id, then save each login field with
                // its own commit.
                case 10000://密码登录
                    ArrayList<Bean_01196> list = (ArrayList<com.net.juyou.redirect.resolverA.getset.Bean_01196>) msg.obj;

                    if (list.size() != 0 && list != null) {
                        Util.userid = list.get(0).getId();
                        Util.nickname = list.get(0).getNickname();
                        Util.headpic = list.get(0).getPhoto();
                        Util.no_msg = list.get(0).getNo_msg();
                        Util.pwd = list.get(0).getPwd();
                        Util.phone = list.get(0).getPhone();
                        Util.by_qr = list.get(0).getCarousel_photo();
                        JPushInterface.setAlias(getApplicationContext(), 1, Util.userid);//添加标志
                        share.edit().putString("logintype", "phone").commit();
                        share.edit().putString("phone", list.get(0).getPhone()).commit();
                        share.edit().putString("userid", list.get(0).getId()).commit();
                        share.edit().putString("nickname", list.get(0).getNickname()).commit();
                        share.edit().putString("headpic", list.get(0).getPhoto()).commit();
                        share.edit().putString("no_msg", list.get(0).getNo_msg()).commit();
                        // This second write to "phone" replaces the one above, so the stored value
                        // is the number typed in this form.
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
                        startActivity(new Intent(Activity_backpsw_01165.this, a_Fragment_xianliao_196.class));
                        finish();
                    } else {
                        Toast.makeText(mContext, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                        tishi.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1960://密码登录
                    ArrayList<Bean_01196> list1 = (ArrayList<com.net.juyou.redirect.resolverA.getset.Bean_01196>) msg.obj;
                    if (list1.size() != 0 && list1 != null) {
                        Util.userid = list1.get(0).getId();
                        Util.nickname = list1.get(0).getNickname();
                        Util.headpic = list1.get(0).getPhoto();
                        Util.no_msg = list1.get(0).getNo_msg();
                        Util.pwd = list1.get(0).getPwd();
                        Util.phone = list1.get(0).getPhone();
                        Util.by_qr = list1.get(0).getCarousel_photo();
                        JPushInterface.setAlias(getApplicationContext(), 1, Util.userid);//添加标志
                        share.edit().putString("logintype", "phone").commit();
                        share.edit().putString("phone", list1.get(0).getPhone()).commit();
                        share.edit().putString("userid", list1.get(0).getId()).commit();
                        share.edit().putString("nickname", list1.get(0).getNickname()).commit();
                        share.edit().putString("headpic", list1.get(0).getPhoto()).commit();
                        share.edit().putString("no_msg", list1.get(0).getNo_msg()).commit();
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
                        startActivity(new Intent(Activity_backpsw_01165.this, a_Fragment_xianliao_196.class));
                        finish();
                    } else {
                        Toast.makeText(mContext, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                        tishi.setVisibility(View.VISIBLE);
                    }
                    break;
                case 20000://微信登录返回的值
                    // The map is expected to carry "openid", "nickname" and "headimgurl" as
                    // strings; they are kept in fields, then sent on a new thread with
                    // requestHandler as the reply target.
                    Map<Object, Object> maps = (Map<Object, Object>) msg.obj;
                    LogDetect.send("微信登录返回的值maps ", maps);
                    Log.v("11", maps.toString());
                    openid = (String) maps.get("openid");
                    nickname = (String) maps.get("nickname");
                    headimgurl = (String) maps.get("headimgurl");
                    String mode = "wx_login";
                    String[] params = {openid, nickname, headimgurl};
                    UserThread_01168 b = new UserThread_01168(mode, params, requestHandler);
                    new Thread(b.runnable).start();
                    break;
            }
        }
    };

    //微信登录
    private void wechat() {
        // Passes requestHandler so the WeChat authorization result can be posted back to this
        // screen's handler.
        ShareHelp shareHelp = new ShareHelp();
        shareHelp.wx_login(requestHandler, "0");
        Toast.makeText(this, "微信授权登陆", Toast.LENGTH_SHORT).show();
    }

    /***
     * 判断是否为整数
     * @param str 传入的字符串
     * @return 是整数返回true,否则返回false
     */

    public static boolean isInteger(String str) {
        // Matches an optional sign followed by zero or more digits: "42" and "-7" match, "4a" does
        // not, and "" and "+" also match. The pattern is compiled again on each call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    //计时器 待优化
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
        // Back runs the normal back handling and then sets the slide-out animation, consuming the
        // event; other keys return false, so they are reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Finishes without returning; the switch below still runs, but returntop matches none of
        // its cases.
        if (i == R.id.returntop) {
            finish();
        }
        switch (i) {
            case R.id.back_password:
                if (intent != null) {
                    startActivity(intent);
                }
                break;
            // Closes this screen and returns to the previous one.
            case R.id.register_pwd:
                finish();
                break;
            case R.id.agree_login:
                //登录
                agree_login();
                break;
            case R.id.register_yzm:
                //短信验证码注册
                startActivity(new Intent(this, Activity_Register_01165.class));
                break;
            case R.id.wechat:
                //微信登录
                wechat();
                break;
            case R.id.get_yzm://获取验证码
                random();
                break;
        }
    }

    /**
     * Only checks that the phone has at least 11 characters, so "1380000000" (10 characters) is
     * rejected while longer or non-digit input passes.
     */
    public void random() {
        String param1 = login_phone.getText().toString();
        yzm_password.getText().toString();
        if (!"".equals(param1) && param1 != null && param1.length() >= 11) {
            String mode1 = "get_checkCode";
            String[] p = {param1};
            codePhone = param1;
            // Logs the phone number under this label.
            LogDetect.send(LogDetect.DataType.specialType, "Util.user_id: ", p[0]);
            UserThread_A01165 b1 = new UserThread_A01165(mode1, p, requestHandler);
            Thread thread = new Thread(b1.runnable);
            thread.start();
            // Stops any earlier countdown and creates a fresh Timer, because a cancelled Timer
            // cannot accept the new task.
            timer.cancel();
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {//执行UI操作
                    // TimerTask runs on the timer's own thread, so each view update is posted to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Traced from 60: ticks 1 to 60 show 59 down to 0; tick 61 sets -1,
                            // which triggers the reset below in the same run. The button is
                            // therefore locked for about 61 seconds.
                            recLen--;
                            get_yzm.setText(recLen + " s后从新发送");
                            get_yzm.setTextColor(0xffc4c1c1);
                            get_yzm.setClickable(false);
                            if (recLen < 0) {
                                timer.cancel();//取消计时器
                                task.cancel();//取消倒计时
                                recLen = 60;
                                get_yzm.setText("重新发送");
                                get_yzm.setTextColor(0xff3daddf);
                                get_yzm.setClickable(true);
                            }
                        }

                    });
                }

            };
            // First tick after one second, then one each second, until the task cancels itself.
            timer.schedule(task, 1000, 1000);
            daojishi();
        } else {
            tishi.setVisibility(View.VISIBLE);
            Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Checks run in order: phone length, non-empty code, a received code, then a match. Each
     * failing step sets its own hint text, and only a full pass sends the "backpsw" request.
     */
    private void agree_login() {
        phone = login_phone.getText().toString();
        String code = yzm_password.getText().toString();

        if (!"".equals(phone) && phone != null && phone.length() >= 11) {
            if (!"".equals(code) && code != null) {
                if (radams > 0) {
                    // The comparison is on text, so a leading zero fails: radams 4821 with input
                    // "04821" shows the wrong-code hint. The phone must also equal codePhone, the
                    // number the code was sent to.
                    if (String.valueOf(radams).equals(code) && phone.equals(codePhone)) {
                        tishi.setVisibility(View.GONE);
                        //页面跳转
                        String mode = "backpsw";
                        String[] params = {phone};
                        LogDetect.send(LogDetect.DataType.specialType, "Util.user_id: ", params[0]);
                        UserThread_A01165 b = new UserThread_A01165(mode, params, requestHandler);
                        Thread thread = new Thread(b.runnable);
                        // The reply arrives on requestHandler; this method sends the request and
                        // does not wait for it.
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
}
