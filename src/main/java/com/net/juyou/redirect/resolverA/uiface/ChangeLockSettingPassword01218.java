/*
 * Gesture-pattern screen working in one of three modes held in the static passType, which
 * openActivity sets before launch. Each finished pattern goes to setting9Password. ADD_PASSWORD
 * takes it twice and, on a match, stores it in the shared preferences and sends it through the
 * presenter. RESET_PASSWORD and ENTER_LINGQIAN compare it with the PwdLock extra: the first then
 * switches to ADD_PASSWORD, and the second opens a_ActivityLingqian_01196. onReturnResult marks
 * the lock as on after a state of 1.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.interface4.LocusPassWordView;
import com.net.juyou.redirect.resolverB.interface2.ChangeLockSettingPresenterAndModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChangeLockSettingPassword01218 extends AppCompatActivity implements ChangeLockSetting,View.OnClickListener{

    public static final int ADD_PASSWORD = 3;

    public static final int RESET_PASSWORD = 4;

    public static final int ENTER_LINGQIAN = 5;

    /**
     * All instances share this mode. The reset flow rewrites it to ADD_PASSWORD, and that value
     * stays until the next openActivity call.
     */
    private static @PassType int passType;

    private LocusPassWordView locusPassWordView;
    private TextView prompt_message;
    private TextView forget_password;

    /**
     * First pattern of the add flow: an empty string means none has been drawn yet, and both
     * fields go back to empty on a mismatch.
     */
    private String onePassword = "";
    private String repeatPassword = "";

    private SharedPreferences shared;

    private ChangeLockSettingPresenterAndModel<ChangeLockSettingPassword01218> presenterAndModel;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_lock_password_01218);

        initView();
        initData();


    }

    private void initView() {
        locusPassWordView=(LocusPassWordView)findViewById(R.id.locusPassWordView);
        // The view is cleared after each pattern so the next drawing starts blank.
        locusPassWordView.setOnCompleteListener(password -> {
            setting9Password(password);
            locusPassWordView.clearPassword();
        });
        findViewById(R.id.return_linear).setOnClickListener(v -> finish());
        prompt_message=(TextView)findViewById(R.id.prompt_message);
        forget_password=(TextView)findViewById(R.id.forget_password);
        forget_password.setOnClickListener(this);
    }

    private void initData() {

        presenterAndModel = new ChangeLockSettingPresenterAndModel(this);

        if (ADD_PASSWORD == passType) {

            prompt_message.setText("请设置手势密码");

        }else if (RESET_PASSWORD == passType)  {

            prompt_message.setText("请输入原手势密码");
            forget_password.setVisibility(View.VISIBLE);

        }else if (ENTER_LINGQIAN == passType) {

            prompt_message.setText("请输入零钱锁密码");

        }

    }

    private void setting9Password(String password) {

        if (ADD_PASSWORD == passType) {

            if ("".equals(onePassword)) {
                onePassword = password;

                prompt_message.setText("再次输入以确认");

            } else {
                repeatPassword = password;

                if (onePassword.equals(repeatPassword)) {

                    prompt_message.setText("密码正确");

                    shared = getSharedPreferences(ChangeLock01218.CHANGE_LOCK, MODE_PRIVATE);
                    // The pattern is stored locally under PassWordLock before the server call,
                    // while the status flag becomes true only in onReturnResult.
                    shared.edit().putString("PassWordLock", password).apply();

                    //调用网络接口
                    presenterAndModel.saveGesturePassToInternet(password);

                } else {

                    prompt_message.setText("两次密码不一致 重新设置密码");
                    onePassword = "";
                    repeatPassword = "";

                }
            }

        }else if (RESET_PASSWORD == passType){

            if ("".equals(onePassword)) {
                // onePassword is still empty when the old pattern matches, so once passType
                // becomes ADD_PASSWORD the next drawing counts as the first new pattern. Trace:
                // old pattern P matches, then Q is drawn, then Q again, and Q is saved.
                if (password.equals(getIntent().getStringExtra("PwdLock"))) {

                    prompt_message.setText("请输入勾勒新密码");
                    passType = ADD_PASSWORD;

                }else {

                    prompt_message.setText("原密码错误，请重试");
                    forget_password.setVisibility(View.VISIBLE);
                }
            }

        }else if (ENTER_LINGQIAN == passType) {

            if ("".equals(onePassword)) {

                // A pattern equal to PwdLock opens a_ActivityLingqian_01196 and closes this
                // screen; a wrong one shows the error and the forget link.
                if (password.equals(getIntent().getStringExtra("PwdLock"))) {

                    Intent intent = new Intent(this, a_ActivityLingqian_01196.class);
                    startActivity(intent);
                    finish();

                }else {

                    prompt_message.setText("密码错误，请重试");
                    forget_password.setVisibility(View.VISIBLE);

                }
            }

        }



    }

    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    public static void openActivity(Context context, @PassType int passType, String PwdLock) {
        ChangeLockSettingPassword01218.passType = passType;
        Intent intent = new Intent(context, ChangeLockSettingPassword01218.class);
        intent.putExtra("PwdLock", PwdLock);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.forget_password) {

            // In reset mode, forget-password leads to identity verification; in enter mode it
            // leads to ChangeLockAuthentication01218 in OPEN_LOCK mode. In ADD_PASSWORD mode it
            // does nothing.
            if (RESET_PASSWORD == passType) {

                Intent intent = new Intent(this, a_ActivityLingqian_Verifymyidentity01196.class);
                startActivity(intent);
                finish();

            }else if (ENTER_LINGQIAN == passType)  {

                ChangeLockAuthentication01218.openActivity(this, ChangeLockAuthentication01218.OPEN_LOCK);
                finish();
            }


        }
    }

    @Override
    public void onReturnResult(int stateCode, String str) {
        // The message is shown for every state, but only state 1 sets CHANGE_LOCK_STATUS to true
        // and closes the screen.
        showToast(str);

        if (1 == stateCode) {
            //完成存储密码接口
            shared = getSharedPreferences(ChangeLock01218.CHANGE_LOCK, MODE_PRIVATE);
            shared.edit().putBoolean(ChangeLock01218.CHANGE_LOCK_STATUS, true).apply();

            finish();

        }
    }

    /**
     * This source-only IntDef restricts passType to the three mode constants.
     */
    @IntDef(value ={ADD_PASSWORD, RESET_PASSWORD, ENTER_LINGQIAN})
    @Retention(RetentionPolicy.SOURCE)

    public @interface PassType {
        int value() default 3;
    }
}
