/*
 * Settings menu screen: five rows open sub-screens, the back row closes it, and the tuichu row
 * ends the session. Ending the session takes one of two paths, chosen by Util.phone. If the phone
 * is empty, wxtuichu clears stored profile data at once and opens a_ActivityLogin_196. Otherwise
 * init() sends an "is_have_pwd" request through UserThread_01196, and the reply comes back to the
 * handler as message 1968, which either opens the password setup screen or runs tuichu(). Both
 * clearing paths blank the "activity" preferences, start a login screen, close activities and then
 * end the process.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.widget.LinearLayout;

import com.net.juyou.R;
import com.net.juyou.classroot.core.YhApplication;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;
import com.net.juyou.redirect.resolverD.interface4.ShareHelp;

public class a_ActivityShezhi_01196 extends Activity implements View.OnClickListener{
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there even though the request runs on the worker thread started in
     * init(). That is what lets it start activities directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1968:
                    // msg.obj is cast to String and trimmed, so the worker must post the reply
                    // text itself. A null obj would throw at trim() before any branch is taken.
                    String success1 = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.basicType,"注册返回json_01196",success1);
                    // A reply of exactly "0" (no login password) opens the password setup screen.
                    // Any other reply logs the user out.
                    if("0".equals(success1.trim())){
                        intent = new Intent();
                        intent.setClass(a_ActivityShezhi_01196.this, a_ActivitySet_huxinpwd_01196.class);
                        startActivity(intent);
                    }else{
                        tuichu();
                    }
                    break;
            }

        }
    };

    private LinearLayout return_linear;
    private LinearLayout anquan;
    private LinearLayout new_news;
    private LinearLayout yinsi;
    private LinearLayout tongyong;
    private LinearLayout guanyu;
    private LinearLayout tuichu;
    private Intent intent;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_shezhi_01196);
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        // The callbacks are registered on the application here and unregistered in onDestroy, so
        // they stay attached only while this screen exists.
        getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        return_linear=(LinearLayout)findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);

        anquan=(LinearLayout)findViewById(R.id.anquan);
        anquan.setOnClickListener(this);

        new_news=(LinearLayout)findViewById(R.id.new_news);
        new_news.setOnClickListener(this);

        yinsi=(LinearLayout)findViewById(R.id.yinsi);
        yinsi.setOnClickListener(this);

        tongyong=(LinearLayout)findViewById(R.id.tongyong);
        tongyong.setOnClickListener(this);

        guanyu=(LinearLayout)findViewById(R.id.guanyu);
        guanyu.setOnClickListener(this);

        tuichu=(LinearLayout)findViewById(R.id.tuichu);
        tuichu.setOnClickListener(this);
    }

    /**
     * Passes the current Util.userid and this activity's handler to UserThread_01196 and runs its
     * runnable on a new thread. The method returns at once, and the answer arrives later in
     * handleMessage as message 1968.
     */
    private void init() {
        String mode = "is_have_pwd";
        String[] params = {Util.userid};
        UserThread_01196 b = new UserThread_01196(mode, params, handler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    /**
     * Clears the session without asking the server. It overwrites the profile keys in the
     * "activity" preferences with empty strings, removes "userid", calls ShareHelp.qq_delete() and
     * blanks Util.userid. It then opens a_ActivityLogin_196, finishes this screen, calls
     * closeBeyond and ends the process.
     */
    private void wxtuichu() {
        SharedPreferences sharedPreferences = getSharedPreferences("activity", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("id", "");
        editor.putString("nickname", "");
        editor.putString("password", "");
        editor.putString("registration_time", "");
        editor.putString("reading_preference", "");
        editor.putString("personality_signature", "");

        //清空idtoken
        editor.remove("userid");
        // commit() writes to disk before it returns, which matters because AppExit kills the
        // process a few lines later.
        editor.commit();
        ShareHelp shareHelp = new ShareHelp() ;
        shareHelp.qq_delete();

        intent = new Intent();
        // The preferences edit only changes stored data, so the in-memory user id is blanked
        // separately.
        Util.userid="";

        Intent intent = new Intent();
        intent.setClass(a_ActivityShezhi_01196.this, a_ActivityLogin_196.class);
        startActivity(intent);
        finish();
        ((YhApplication)getApplicationContext()).closeBeyond(this);
        AppExit(a_ActivityShezhi_01196.this);
    }

    /**
     * Runs after the server reply when it is not "0". It clears the same preference keys as
     * wxtuichu, then builds an Intent for ActivityLogin_New_01165 that carries the current user's
     * details. It finishes every activity in YhApplication.activityList, starts the login screen,
     * calls closeBeyond and ends the process.
     */
    private void tuichu() {

        //清空
        SharedPreferences sharedPreferences = getSharedPreferences("activity",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("userid");
        editor.putString("id", "");
        editor.putString("nickname", "");
        editor.putString("password", "");
        editor.putString("registration_time", "");
        editor.putString("reading_preference", "");
        editor.putString("personality_signature", "");

        //清空idtoken
        editor.remove("userid");
        editor.commit();
        intent=new Intent();
        intent.setClass(a_ActivityShezhi_01196.this, ActivityLogin_New_01165.class);
        // These extras come from Util, which this method never clears, so the next screen receives
        // the nickname, head picture and phone that were current before teardown.
        intent.putExtra("nickname", Util.nickname);
        intent.putExtra("headpic", Util.headpic);
        intent.putExtra("phone", Util.phone);
        LogDetect.send(LogDetect.DataType.specialType,"login登錄-------:", "Util.nickname");
        // Finishes each activity held in the shared static YhApplication.activityList and logs the
        // list size on each pass.
        for(int i=0;i<YhApplication.activityList.size();i++){
            LogDetect.send(LogDetect.DataType.specialType,"login登錄-------:", YhApplication.activityList.size());
            YhApplication.activityList.get(i).finish();
        }
        startActivity(intent);
        finish();
        ((YhApplication)getApplicationContext()).closeBeyond(a_ActivityShezhi_01196.this);
        AppExit(a_ActivityShezhi_01196.this);
    }

    @Override
    protected void onDestroy() {
        getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i=v.getId();
        switch (i){
            case R.id.return_linear:
                finish();
                break;
            case R.id.anquan:
                intent=new Intent(this,a_ActivityAnquan_01196.class);
                startActivity(intent);
                break;
            case R.id.new_news:
                intent=new Intent(this,a_ActivityNews_01196.class);
                startActivity(intent);
                break;
            case R.id.yinsi:
                intent=new Intent(this,a_ActivityYinsi_01196.class);
                startActivity(intent);
                break;
            case R.id.tongyong:
                intent=new Intent(this,a_ActivityTongyong_01196.class);
                startActivity(intent);
                break;
            case R.id.guanyu:
                intent=new Intent(this,a_ActivityGuanyu01196.class);
                startActivity(intent);
                break;
            case R.id.tuichu:
                String phone = Util.phone;
                // An empty Util.phone skips the server check and tears down the session
                // immediately. Any other value, including null (because "".equals(null) is false),
                // goes through init() and waits for the reply.
                if("".equals(Util.phone)){
                    wxtuichu();
                }else {
                    init();
                }
                break;
        }
    }
    /**
     * Called last in both teardown methods, after the login screen has been started. It logs a
     * message and then calls System.exit(0) to end the running process.
     */
    public void AppExit(Context context){
        try{
            LogDetect.send(LogDetect.DataType.specialType,"01165----AppExit--双击退出:","双击");
            System.exit(0);
            Process.killProcess(Process.myPid());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
