/*
 * Splash screen that sends the user onward after a two-second countdown, choosing the target from
 * what the "activity" preferences hold. onCreate first applies the stored font scale. It then
 * makes sure a random identifier exists in the "config" preferences and copies it to
 * Util.openfrieUUID. Next it builds a CountDownTimer, runs initUser to set flag, and starts the
 * timer. onTick updates the seconds label and, once Util.userid is non-empty, starts two
 * background UserThread_01168 requests one time only. onFinish reads flag to open the main screen,
 * the phone login screen or the plain login screen. requestHandler handles a login reply with what
 * 1960, saving the user to preferences and Util before moving on.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开屏页
 */
public class StartUpPageActivity_01196 extends Activity{
    private Context mContext;
    TextView time;
    private String username,password;
    private SharedPreferences sharedPreferences;
    /**
     * Written only by initUser and read by onFinish: 0 means a stored user id exists, 2 means no
     * id but both phone and head picture are stored, 1 means anything else.
     */
    int flag = 0;
    /**
     * Filled by initUser when no user id is stored, and passed as intent extras to the login
     * screen when flag is 2.
     */
    String phone = "",headpic="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_startuppage_01196);
        initFontScale();
        LogDetect.send(LogDetect.DataType.specialType,"启动页： ","初始化");
        SharedPreferences sharedPreferences1 = getSharedPreferences("config", Context.MODE_PRIVATE);
        // The identifier is created only on the first launch and reused afterwards; removing the
        // dashes from a UUID string leaves 32 hex characters.
        if(!sharedPreferences1.contains("openuuid")){
            String openfireuuid = UUID.randomUUID().toString().replace("-","");
            // commit writes synchronously, so the value is already stored when it is read back
            // just below.
            sharedPreferences1.edit().putString("openuuid", openfireuuid).commit();

        }
        // The "phoneime" default is used only if the key is still missing after the write above.
        Util.openfrieUUID=sharedPreferences1.getString("openuuid","phoneime");
        time = findViewById(R.id.time);
        mContext = this;
        LogDetect.send(LogDetect.DataType.specialType,"启动页： ","倒计时");
        // A one-element array lets the anonymous timer change a value captured from this method,
        // since a captured local must be effectively final.
        final boolean[] requestsPending = {true};
        // Runs for 2000 ms with 1000 ms ticks; the label uses integer division, so a tick at 1999
        // ms left shows "1s".
        final CountDownTimer countDownTimer = new CountDownTimer(2000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                time.setText(millisUntilFinished/1000+"s");
                // initUser runs before the timer starts, so a stored user id is already in
                // Util.userid at the first tick; the pending flag keeps the two requests from
                // being sent again on later ticks.
                if(requestsPending[0]&&!"".equals(Util.userid)){
                    requestsPending[0] = false;
                    String friendListMode = "friendList";
                    String[] f_params = {Util.userid};
                    // No handler is passed, so no reply from these two requests comes back to this
                    // activity.
                    UserThread_01168 friendListTask = new UserThread_01168(friendListMode,f_params,null);
                    Thread thread_friendList = new Thread(friendListTask.runnable);
                    thread_friendList.start();
                    String shenheMode = "isshenhe";
                    String[] paramsa = { Util.userid};
                    UserThread_01168 utFenLiao = new UserThread_01168(shenheMode, paramsa, null);
                    Thread taskFenLiao = new Thread(utFenLiao.runnable);
                    taskFenLiao.start();

                }
            }

            @Override
            public void onFinish() {
                LogDetect.send(LogDetect.DataType.specialType,"启动页： ","进入onFinish");
                LogDetect.send(LogDetect.DataType.specialType,"启动页： ","flag:"+flag);
                // A stored user goes straight to the main screen; the JSON object built here is
                // only logged.
                if(flag==0){
                    JSONObject jsonObject2 = new JSONObject();
                    try {
                        jsonObject2.put("id", Util.userid);
                        jsonObject2.put("nickname", Util.nickname);
                        jsonObject2.put("photo", Util.headpic);
                        jsonObject2.put("phone", Util.headpic);
                        LogDetect.send(LogDetect.DataType.specialType,"启动页： ","userid:"+Util.userid+",nickname:"+Util.nickname+",headpic:"+Util.headpic+",headpic:"+Util.headpic);
                    }catch (Exception e){
                        LogDetect.send(LogDetect.DataType.specialType,"启动页---抛异常：:",e);
                    }
                    startActivity(new Intent(StartUpPageActivity_01196.this, a_Fragment_xianliao_196.class));
                    // finish removes the splash from the back stack, so Back from the next screen
                    // does not return here.
                    finish();
                }else if(flag==2){
                    JSONObject jsonObject4 = new JSONObject();
                    Intent intent = new Intent(StartUpPageActivity_01196.this, ActivityLogin_New_01165.class);
                    intent.putExtra("phone",phone);
                    intent.putExtra("headpic",headpic);
                    startActivity(intent);
                    finish();
                }else{
                    startActivity(new Intent(StartUpPageActivity_01196.this, a_ActivityLogin_196.class));
                    finish();
                }

            }
        };
        // Must run before the timer starts so that flag and the Util fields are set before any
        // tick or the finish callback reads them.
        initUser();
        countDownTimer.start();
    }

    /**
     * Reads the saved ratio (default 1.0) into fontScale and sets scaledDensity = fontScale ×
     * density; for example 1.2 × 3.0 gives 3.6, so sp-sized text draws 1.2 times larger.
     */
    private void initFontScale() {
        Configuration configuration =getResources().getConfiguration();
        sharedPreferences = getSharedPreferences("scaling_ratio", Context.MODE_PRIVATE);
        float scaling_ratio = sharedPreferences.getFloat("scaling_ratio_value", 1.0f);
        configuration.fontScale = scaling_ratio;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        dm.scaledDensity = configuration.fontScale * dm.density;
        getBaseContext().getResources().updateConfiguration(configuration, dm);
    }

    /**
     * Missing keys read as "0". Example: no userid, but both phone and headpic are stored, gives
     * flag 2; if either of those is missing, flag is 1.
     */
    private void initUser(){
        SharedPreferences shared = getSharedPreferences("activity", MODE_PRIVATE);
        String user_id = shared.getString("userid", "0");
        LogDetect.send(LogDetect.DataType.specialType,"phone_StartUpPageActivity ----user_id:",user_id);
        LogDetect.send(LogDetect.DataType.specialType,"phone_StartUpPageActivity ----phone:",shared.getString("phone","0"));
        LogDetect.send(LogDetect.DataType.specialType,"phone_StartUpPageActivity ----headpic:",shared.getString("headpic","0"));
        // A stored id copies the profile into the Util statics that the rest of the app reads.
        if(!"0".equals(user_id)){
            Util.nickname = shared.getString("nickname", "");
            Util.userid = shared.getString("userid", "");
            Util.headpic = shared.getString("headpic", "");
            Util.phone = shared.getString("phone","");
           flag = 0;
        }else{
            phone = shared.getString("phone","0");
            headpic = shared.getString("headpic","0");
            LogDetect.send(LogDetect.DataType.specialType,"phone_StartUpPageActivity ----phone:",phone);
            LogDetect.send(LogDetect.DataType.specialType,"phone_StartUpPageActivity ----headpic:",headpic);
            if((!"0".equals(phone))&&(!"0".equals(headpic))){
                flag = 2;
            }else{
                flag = 1;
            }
            LogDetect.send(LogDetect.DataType.specialType,"phone_StartUpPageActivity ----flag:",flag);

        }
    }


    /**
     * Needs a username of at least 11 characters and a non-empty password; otherwise a toast is
     * shown and no request is sent. Valid input starts a "toLogin" UserThread_01196 with mode "1"
     * that replies to requestHandler.
     */
    private void toLogin(){
        // "".equals(null) is false, so the null check still runs before length() is called.
        if("".equals(username)||username==null||username.length()<11){
            Toast.makeText(this,"手机号码格式错误",Toast.LENGTH_SHORT).show();
        } else if("".equals(password)||password==null){
            Toast.makeText(this,"密码不能为空",Toast.LENGTH_SHORT).show();
        }else{
            String mode = "1";
            String[] params = {mode,username,password};
            UserThread_01196 ut = new UserThread_01196("toLogin",params,requestHandler);
            Thread thread = new Thread(ut.runnable);
            thread.start();
        }
    }

    /**
     * Expects msg.what 1960 with a JSON string in msg.obj; "msg" equal to "200" marks success.
     */
    Handler requestHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1960:
                    String result = (String) msg.obj;
                    // A null or empty reply falls to the else branch and opens the login screen.
                    if(!"".equals(result)&&result!=null){
                        try {
                            JSONObject object = new JSONObject(result);
                            if("200".equals(object.optString("msg"))) {
                                // "list" holds JSON array text; its first element is the user
                                // record.
                                JSONArray dataArr = new JSONArray(object.getString("list"));
                                JSONObject data = dataArr.getJSONObject(0);
                                String id = data.getString("id");
                                String nickname = data.getString("nickname");
                                String headpic = data.getString("photo");
                                // A relative photo name is turned into a server URL, e.g. "a.jpg"
                                // becomes Util.url + "/img/imgheadpic/a.jpg".
                                if (!headpic.contains("http")) {
                                    headpic = Util.url +"/img/imgheadpic/" + headpic;
                                }
                                String username = data.optString("username");
                                String password = data.optString("password");
                                SharedPreferences shared = getSharedPreferences("activity", MODE_PRIVATE);
                                SharedPreferences.Editor editor = shared.edit();
                                editor.putString("id", id);
                                editor.putString("nickname", nickname);
                                editor.putString("headpic", headpic);
                                editor.putString("username",username);
                                editor.putString("password",password);

                                // Preferences are committed before Util is updated. If getString
                                // below throws for a missing key, the values are already saved,
                                // and the catch opens no screen.
                                editor.commit();
                                Util.nickname = nickname;
                                Util.userid = id;
                                Util.headpic = headpic;
                                Util.by_qr = data.getString("by_QR");
                                startActivity(new Intent(StartUpPageActivity_01196.this, a_Fragment_xianliao_196.class));
                                finish();

                            }else{
                                // Any reply other than "200" goes to the login screen.
                                startActivity(new Intent(StartUpPageActivity_01196.this, a_ActivityLogin_196.class));
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        startActivity(new Intent(StartUpPageActivity_01196.this, a_ActivityLogin_196.class));
                        finish();
                    }
                    break;
            }
        }
    };
}
