/*
 * Logs a user in by phone number, either with a one-time code fetched from the server or with a
 * password. The phone number and avatar come from the launching Intent. Clicks go through onClick
 * to random(), which requests a code and starts a 60-second countdown on get_yzm, or to toLogin().
 * Both start background threads that post their results to requestHandler on the main thread.
 * Login results are saved to the "activity" preferences and to static Util fields before the main
 * screen opens; radams links the paths, since once it is positive toLogin checks the input against
 * it locally instead of sending a password.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_A01165;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLogin_YZM_01165 extends AppCompatActivity implements View.OnClickListener{
    private LinearLayout back_password,returntop;
    private String headpic,phone;
    private Intent intent;
    private PopupWindow popupWindow;
    private EditText yzm_password;
    private TextView more;
    private SelectableRoundedImageView photoss;
    private TextView phones,get_yzm,yzm_login;
    private Context mContext;
    private Button tologin;
    private Handler handler;
    private TextView tishi;
    private Runnable runnable;
    SharedPreferences share;
    /**
     * Drives the resend countdown. random() cancels it and builds a new Timer each time, because a
     * cancelled java.util.Timer cannot schedule further tasks.
     */
    Timer timer = new Timer();
    /**
     * Seconds left on the resend countdown, shown on get_yzm; random()'s task resets it to 60 once
     * it drops below zero.
     */
    private int recLen = 60;
    /**
     * Code taken from a message 201 reply. While it is 0, toLogin treats the input as a password
     * and sends it to the server; once it is positive, the input is compared with it locally.
     */
    int radams = 0;
    private ArrayList<Member_A01165> list=new ArrayList<Member_A01165>();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recLen--;
                    get_yzm.setText(recLen+" s后从新发送");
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
    /**
     * Created during activity construction on the main thread, so it is bound to the main looper.
     * Worker threads can post to it, and handleMessage may touch views directly.
     */
    Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String json = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optString returns "" for a missing key, so any non-empty "error" is
                        // shown as a toast and nothing is stored.
                        if (!"".equals(jsonObject.optString("error"))) {
                            Toast.makeText(mContext, jsonObject.optString("error"), Toast.LENGTH_SHORT).show();
                        } else {
                            JSONArray dataArr = new JSONArray(jsonObject.getString("list"));
                            // Only the first user in "list" is used. An empty array makes
                            // getJSONObject throw JSONException, which the catch below reports as
                            // a failed login.
                            JSONObject data = dataArr.getJSONObject(0);
                            String id = data.getString("id");
                            String nickname = data.getString("nickname");
                            String headpic = data.getString("photo");
                            // Relative photo names get the server prefix, e.g. "a.jpg" becomes
                            // Util.url + "/img/imgheadpic/a.jpg"; values that already contain
                            // "http" are kept as they are.
                            if(!headpic.contains("http")){
                                headpic = Util.url+"/img/imgheadpic/"+headpic;
                            }
                            String personality_signature = data.optString("personality_signature");
                            String reading_preference = data.optString("reading_preference");
                            String registration_time = data.optString("registration_time");
                            String username = data.optString("username");
                            String password = data.optString("password");

                            // Same preferences file that onCreate opens into share, so both login
                            // paths write to one store.
                            SharedPreferences shared = getSharedPreferences("activity", ActivityLogin_YZM_01165.MODE_PRIVATE);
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
                            Util.by_qr = data.optString("by_QR");
                            Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                            // Only a reading_preference of "0" or "1" opens the main screen. Any
                            // other value, including the "" that optString returns for a missing
                            // key, just closes this screen.
                            if (!"0".equals(reading_preference) && !"1".equals(reading_preference)) {
                                ActivityLogin_YZM_01165.this.finish();
                            } else {
                                android.content.Intent Intent = new android.content.Intent(ActivityLogin_YZM_01165.this, a_Fragment_xianliao_196.class);
                                ActivityLogin_YZM_01165.this.startActivity(Intent);
                                ActivityLogin_YZM_01165.this.finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "登录失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 200:
                    // Message 200 carries the member list from password login; a null or empty
                    // list means the server rejected the credentials.
                    list=(ArrayList<Member_A01165>) msg.obj;
                    if (list==null||list.size() == 0) {
                        Toast.makeText(mContext, "用户名或密码错误", Toast.LENGTH_SHORT).show();
                        tishi.setVisibility(View.VISIBLE);
                        tishi.setText("账号或密码错误，请重新输入！");
                    } else {
                        // An is_balanned value of "1" blocks the login and leaves the user on this
                        // screen. Every other value continues, and "2" only changes the toast
                        // shown below.
                        if ("1".equals(list.get(0).getIs_balanned())) {
                            tishi.setVisibility(View.VISIBLE);
                            tishi.setText("账号已被封禁！");
                        } else {
                            Util.userid = list.get(0).getId();
                            Util.nickname = list.get(0).getNickname();
                            Util.headpic = list.get(0).getPhoto();
                            Util.no_msg = list.get(0).getNo_msg();
                            Util.phone = list.get(0).getPhone();
                            Util.by_qr = list.get(0).getPhone2();
                            //JPush  推送别名
                            JPushInterface.setAlias(getApplicationContext(), 1, Util.userid);
                            // Each key is committed on its own. The later "phone" write replaces
                            // the server's phone with the one passed in the Intent, because the
                            // last commit wins.
                            share.edit().putString("logintype", "phone").commit();
                            share.edit().putString("phone", list.get(0).getPhone()).commit();
                            share.edit().putString("userid", list.get(0).getId()).commit();
                            share.edit().putString("nickname", list.get(0).getNickname()).commit();
                            share.edit().putString("headpic", list.get(0).getPhoto()).commit();
                            share.edit().putString("no_msg", list.get(0).getNo_msg()).commit();
                            share.edit().putString("phone",phone).commit();
                            JSONObject userInfo = new JSONObject();
                            try {
                                userInfo.put("id", Util.userid);
                                userInfo.put("nickname", Util.nickname);
                                userInfo.put("photo", Util.headpic);
                                userInfo.put("phone",phone);
                            }catch (Exception e){
                                LogDetect.send(LogDetect.DataType.specialType,"login---e-------:", e);
                            }
                            // Both branches open the same screen; only the toast text differs
                            // between registration and login.
                            if("2".equals(list.get(0).getIs_balanned())){
                                Toast.makeText(mContext, "注册成功", Toast.LENGTH_SHORT).show();
                                ActivityLogin_YZM_01165.this.startActivity(new Intent(ActivityLogin_YZM_01165.this, a_Fragment_xianliao_196.class));
                            }else{
                                Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                                ActivityLogin_YZM_01165.this.startActivity(new Intent(ActivityLogin_YZM_01165.this, a_Fragment_xianliao_196.class));
                            }
                            ActivityLogin_YZM_01165.this.finish();
                        }
                    }
                    break;
                case 201:
                    String json1 = (String)msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(json1);
                        // isInteger also accepts "", "+" or "-". parseInt then throws
                        // NumberFormatException, which is caught below, so radams stays unchanged.
                        // "4821" sets radams to 4821, while "0", "-3" or "abc" show the busy
                        // toast.
                        if(isInteger(jsonObject.getString("random"))){
                            if(Integer.parseInt(jsonObject.getString("random"))>0){

                                radams = Integer.parseInt(jsonObject.getString("random"));
                            }else{
                                Toast.makeText(ActivityLogin_YZM_01165.this, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(ActivityLogin_YZM_01165.this, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    int black=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opened before the views are wired, because case 200 of requestHandler writes login data
        // through share.
        share = getSharedPreferences("activity", ActivityLogin_YZM_01165.MODE_PRIVATE);
        setContentView(R.layout.activitylogin_yzm_01165);
        initView();



    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its task cannot update get_yzm after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    private void initView() {
        tishi = (TextView) findViewById(R.id.tishi);
        yzm_password = (EditText)findViewById(R.id.yzm_password);
        yzm_password.setOnClickListener(this);
        tologin = (Button)findViewById(R.id.tologin);
        tologin.setOnClickListener(this);
        back_password = (LinearLayout)findViewById(R.id.back_password);
        back_password.setOnClickListener(this);
        returntop = (LinearLayout)findViewById(R.id.returntop);
        returntop.setOnClickListener(this);
        mContext = this;
        yzm_login = (TextView)findViewById(R.id.yzm_login);
        yzm_login.setOnClickListener(this);
        photoss = (SelectableRoundedImageView)findViewById(R.id.photoss);
        phones = (TextView)findViewById(R.id.phones);
        more = (TextView)findViewById(R.id.more);
        more.setOnClickListener(this);
        yzm_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Both the before and after callbacks apply the same rule: the login button is
                // enabled with the active background only while the field is non-empty.
                // beforeTextChanged sees the old text, so afterTextChanged sets the final state.
                if (TextUtils.isEmpty(yzm_password.getText())) {
                    tologin.setEnabled(Boolean.FALSE);//设置开关
                    tologin.setBackgroundDrawable(ActivityLogin_YZM_01165.this.getResources().getDrawable(R.drawable.a_fangjiao1_01196));//设置背景图片
                } else {
                    tologin.setEnabled(Boolean.TRUE);
                    //调用此方法进行颜色更改
                    tologin.setBackgroundDrawable(ActivityLogin_YZM_01165.this.getResources().getDrawable(R.drawable.a_fangjiao_01196));//设置背景图片
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(yzm_password.getText())) {
                    tologin.setEnabled(Boolean.FALSE);//设置开关
                    tologin.setBackgroundDrawable(ActivityLogin_YZM_01165.this.getResources().getDrawable(R.drawable.a_fangjiao1_01196));//设置背景图片
                } else {
                    tologin.setEnabled(Boolean.TRUE);
                    //调用此方法进行颜色更改
                    tologin.setBackgroundDrawable(ActivityLogin_YZM_01165.this.getResources().getDrawable(R.drawable.a_fangjiao_01196));//设置背景图片
                }
            }
        });
        get_yzm = (TextView)findViewById(R.id.get_yzm);
        get_yzm.setOnClickListener(this);
        // The avatar and phone number come from the caller's extras. toLogin and random() validate
        // phone later, but headpic is read here straight away.
        intent = getIntent();
        headpic = intent.getStringExtra("headpic");
        phone = intent.getStringExtra("phone");
        // Full URLs are loaded as given; bare file names are prefixed with Util.HeadImgUrl.
        if(headpic.contains("http")){
            ImageLoader.getInstance().displayImage(headpic, photoss);
        }else{
            ImageLoader.getInstance().displayImage(Util.HeadImgUrl + headpic, photoss);
        }
        phones.setText(phone);

    }

    /**
     * Posts a Runnable with an empty body, with no delay, to a new main-thread Handler and keeps
     * both in fields; running it changes no state.
     */
    public void daojishi(){
        handler=new Handler();
        handler.postDelayed(runnable=new Runnable() {

            @Override
            public void run() {


            }
        },0);
    }

    /**
     * overridePendingTransition has to follow startActivity so that the slide animation applies to
     * this transition.
     */
    public void startActivityWithAnim(Intent paramIntent)
    {
            startActivity(paramIntent);
            overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
            return;
    }

    @Override
    public void onClick(View v) {
        // Both returntop and yzm_login simply close this screen, returning to whatever activity
        // launched it.
        switch (v.getId()){
            case R.id.returntop:finish();// 返回
                break;
            case R.id.more:showPopupspWindow_submit(v);  //  更多
                 break;
            case R.id.tologin:toLogin();  // 登录
                 break;
            case R.id.get_yzm: random(); // 获取验证码的方法

                 break;
            case R.id.yzm_login: finish(); // 切换账号登录
                 break;
        }
    }

    /*
     * 登录方法
     */
    private void toLogin() {
        String password = yzm_password.getText().toString();
        //先判断手机号码是否有效
        if ("".equals(phone) || phone == null || phone.length() < 11) {
            tishi.setVisibility(View.VISIBLE);
            Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
        } else {
            // 判断验证码
            if ("".equals(password) || password == null) {
                tishi.setVisibility(View.VISIBLE);
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // With a fetched code, the input must equal its decimal form exactly: radams 4821
                // matches "4821" but not "04821". On a match, only the phone number is sent in
                // "registere" mode, with no password.
                if(radams>0){
                    if (String.valueOf(radams).equals(password)){
                        tishi.setVisibility(View.GONE);
                        String mode = "registere";
                        String[] params = new String[]{
                                phone
                        };
                        //最后是接口回调函数
                        LogDetect.send(LogDetect.DataType.specialType,"Util.user_id: ", params[0]);
                        // The worker posts its result to requestHandler, which stores the user and
                        // opens the main screen.
                        UserThread_A01165 userThread = new UserThread_A01165(mode,params,requestHandler);
                        Thread thread = new Thread(userThread.runnable);
                        thread.start();
                    }else{
                        tishi.setVisibility(View.VISIBLE);
                        tishi.setText("验证码输入错误");
                    }
                }else{
                    // Password path: sends phone and password in "toLogin" mode; message 200 in
                    // requestHandler carries the answer.
                    String[] params = {"1",phone, password};
                    UserThread_01196 userThread = new UserThread_01196("toLogin", params, requestHandler);
                    Thread thread = new Thread(userThread.runnable);
                    thread.start();
                }

            }
        }
    }
    /**
     * 顶部更多会弹出内容
     */
    public void showPopupspWindow_submit(View paramView) {
        // Builds a menu with three rows. Switch account and register each open their activity and
        // dismiss the popup; the third row's label is hidden and it only shows a toast.
        View localView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.even_more_01165, null);
         // 切换账号
        LinearLayout send_name_lin = (LinearLayout) localView.findViewById(R.id.send_name_lin);
        TextView send_name=(TextView)localView.findViewById(R.id.send_name);
        send_name.setText("切换账号");
        send_name_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                ActivityLogin_YZM_01165.this.intent = new Intent(ActivityLogin_YZM_01165.this, a_ActivityLogin_196.class);
                ActivityLogin_YZM_01165.this.startActivity(ActivityLogin_YZM_01165.this.intent);
                ActivityLogin_YZM_01165.this.popupWindow.dismiss();
            }
        });
        //注册
        TextView addblack=(TextView)localView.findViewById(R.id.addblack);
        addblack.setText("注册");
        LinearLayout is_black_lin = (LinearLayout) localView.findViewById(R.id.is_black_lin);
        is_black_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityLogin_YZM_01165.this.intent = new Intent(ActivityLogin_YZM_01165.this,Activity_Register_01165.class);
                ActivityLogin_YZM_01165.this.startActivity(ActivityLogin_YZM_01165.this.intent);
                ActivityLogin_YZM_01165.this.popupWindow.dismiss();
            }
        });
        // 安全中心
        LinearLayout is_deletefriend_lin = (LinearLayout) localView.findViewById(R.id.is_deletefriend_lin);
        TextView deletefriend = (TextView) localView.findViewById(R.id.deletefriend);
        deletefriend.setVisibility(View.GONE);
        deletefriend.setText("安全中心");
        is_deletefriend_lin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(mContext, "跳转至安全中心页面", Toast.LENGTH_SHORT).show();
                ActivityLogin_YZM_01165.this.popupWindow.dismiss();
            }
        });
        // The focusable popup takes touches and the back key. The window behind it is faded to
        // alpha 0.4 until the dismiss listener restores it.
        popupWindow = new PopupWindow(localView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        localLayoutParams.alpha = 0.4F;
        getWindow().setAttributes(localLayoutParams);
        // A non-null background lets touches outside the popup and the back key dismiss it on
        // older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        int i = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;
        // 需要在那个控件上显示    int x, int y中 负表示“左、上”，正表示“右、下”
        popupWindow.showAtLocation(paramView, Gravity.CENTER, 0, 0);
        // Restores full opacity and clears FLAG_DIM_BEHIND on dismiss, whichever menu row or
        // outside touch closed the popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams localLayoutParams = ActivityLogin_YZM_01165.this.getWindow().getAttributes();
                localLayoutParams.alpha = 1.0F;
                ActivityLogin_YZM_01165.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                ActivityLogin_YZM_01165.this.getWindow().setAttributes(localLayoutParams);
            }
        });
    }
    // 获取验证码的方法
    public void random(){
        // 判断手机号码是否有效
        if ("".equals(phone) || phone == null || phone.length() < 11) {
            tishi.setVisibility(View.VISIBLE);
            Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
        } else {
            // Requests a code for the phone number; the worker's result is posted to
            // requestHandler.
            String mode = "get_checkCode";
            String[] params = new String[]{
                    phone
            };
            //最后是接口回调函数
            LogDetect.send(LogDetect.DataType.specialType,"Util.user_id: ", params[0]);
            UserThread_A01165 userThread = new UserThread_A01165(mode,params,requestHandler);
            Thread thread = new Thread(userThread.runnable);
            thread.start();
            // Replaces any running countdown with a new Timer, since the old one cannot be reused
            // after cancel().
            timer.cancel();
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // One tick per second: starting from 60, the label reads 59 after the
                            // first second. On the 61st tick recLen reaches -1, and that text is
                            // replaced at once by the resend label.
                            recLen--;
                            get_yzm.setText(recLen+" s后从新发送");
                            get_yzm.setTextColor(0xffc4c1c1);
                            get_yzm.setClickable(false);
                            if (recLen < 0) {
                                timer.cancel();
                                // Stops the countdown and resets it to 60, so the next request
                                // counts a full minute and get_yzm becomes clickable again.
                                task.cancel();
                                recLen=60;
                                get_yzm.setText("重新发送");
                                get_yzm.setTextColor(0xff3daddf);
                                get_yzm.setClickable(true);
                            }
                        }
                    });
                }
            };
            // The first tick comes after one second, then one per second, until the task stops
            // itself.
            timer.schedule(task, 1000, 1000);
            daojishi();
        }
    }
    // 判断是否是数字
    public static boolean isInteger(String str) {
        // An optional sign followed by zero or more digits, so "-12" and "+5" match, "12a" does
        // not, and "" or a lone sign also match.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }
}
