/*
 * Lets the user pick a new login password. It shows the stored avatar and phone number, checks the
 * two entries when the confirm button is tapped, and sends a forgetPassword request on a worker
 * thread. The worker reports back through requestHandler, which is bound to the main thread, so
 * the toasts and the relaunch run there. On success the app's launch activity is started again
 * after one second with FLAG_ACTIVITY_CLEAR_TOP. The avatar and phone come from static fields of
 * Util as they stand when the screen is created.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置新密码
 */

public class SetANewPassword01218 extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private SelectableRoundedImageView photoss;
    private TextView phones;
    private EditText yzm_password, goon_password;
    private Button tologin;
    /**
     * Created in a field initializer on the main thread, so this Handler uses the main Looper and
     * messages posted from the worker are handled there. Only message code 238 is acted on; any
     * other code is ignored.
     */
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 238:
                    String json1 = (String) msg.obj;
                    if (json1 != null) {
                        try {
                            // getString throws when "state" is absent, which lands in the catch
                            // and shows no toast. State "1" succeeds and state "2" shows a failure
                            // toast; any other value is silent.
                            String state = new JSONObject(json1).getString("state");
                            if ("1".equals(state)) {
                                showToast("修改成功");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent LaunchIntent = getPackageManager().
                                                getLaunchIntentForPackage(getApplication().getPackageName());
                                        // CLEAR_TOP finishes the activities above the launch
                                        // activity when it is already in the task, so this screen
                                        // and the ones on top of it are removed.
                                        LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(LaunchIntent);
                                    }
                                }, 1000);
                            } else if (state.equals("2")) {
                                showToast("修改失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A null reply gets the same failure toast as state "2".
                        showToast("修改失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_a_new_password_01218);
        mContext = this;
        // Only the confirm button gets the click listener; the other views are just looked up.
        photoss = findAndBindView(R.id.photoss, false);
        phones = findAndBindView(R.id.phones, false);
        yzm_password = findAndBindView(R.id.yzm_password, false);
        goon_password = findAndBindView(R.id.goon_password, false);
        tologin = findAndBindView(R.id.tologin, true);
        // onCreate runs on the main thread, so runOnUiThread runs this block at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(mContext).load(Util.headpic).asBitmap().into(photoss);
                phones.setText("+86 " + Util.phone);
            }
        });
    }

    @Override
    public void onClick(View v) {
        String regex, pass, nexpass;
        switch (v.getId()) {
            case R.id.tologin:
                // The two lookaheads reject strings made only of digits or only of letters, and
                // the class allows up to 16 ASCII letters and digits. For example "abc123" passes,
                // "123456" and "abcdef" fail, "ab_12" fails on the underscore, and a 17-character
                // mix fails on length.
                regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{0,16}$";
                pass = yzm_password.getText().toString();
                nexpass = goon_password.getText().toString();
                // The match is computed first but checked only after both blank tests, so an empty
                // field gets the "enter" prompt rather than the format one. Whitespace-only input
                // counts as blank because of trim.
                boolean matched = pass.matches(regex);
                if ("".equals(pass.trim())) {
                    showToast("请输入新密码！");
                    return;
                }
                if ("".equals(nexpass.trim())) {
                    showToast("请重复密码！");
                    return;
                }
                if (matched == false) {
                    showToast("密码必须字母+数字！");
                    return;
                }
                if (!pass.equals(nexpass)) {
                    showToast("两次密码不一致！");
                    return;
                }
                String mode = "forgetPassword";
                // The phone comes from Util.phone, and the new password fills both the second and
                // the third position.
                String[] paramsMap = {Util.phone, pass, pass};
                UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, requestHandler);
                // The request runs on a plain thread, and its result arrives at requestHandler
                // rather than here.
                Thread thread = new Thread(userThread.runnable);
                thread.start();
                break;
            default:
                break;
        }
    }

    private void proessJson(String json) {
        // equals with a null argument returns false, so testing "" first does not throw. Both
        // empty and null input show the network error.
        if ("".equals(json) || json == null) {
            showToast("网络出错！");
        } else {
            try {
                String msg = new JSONObject(json).optString("state");
                // optString returns "" for a missing key, so no exception is raised there. Only
                // state "1" schedules the same one-second relaunch as the handler, and it shows no
                // toast.
                if (!"".equals(msg) && "1".equals(msg)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent LaunchIntent = getPackageManager().
                                    getLaunchIntentForPackage(getApplication().getPackageName());
                            LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(LaunchIntent);
                        }
                    }, 1000);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void openActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, SetANewPassword01218.class));
    }

    /**
     * The cast to T is unchecked, so a view of another type fails with ClassCastException at the
     * caller's assignment. A missing id returns null and skips binding.
     */
    private <T extends View> T findAndBindView(int id, boolean isBind) {
        T t = (T) findViewById(id);
        if (isBind && t != null) {
            t.setOnClickListener(this);
        }
        return t;
    }

    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
