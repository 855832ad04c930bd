/*
 * Menu of ways to recover the security password: SMS code, friend-assisted verification or bank
 * card details. Each option opens its own screen, and a back button closes this one. The SMS route
 * hands the phone number held in Util.phone to the next screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;

/**
 * 安全密码 忘记密码：是短信验证码还是好友协助验证还是银行卡信息验证？？？
 */

public class SettingSafeForgetPassword01218 extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private LinearLayout sms_verification_code;//短信验证码
    private LinearLayout return_linear;//返回

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_safe_forget_password_01218);
        mContext = this;
        sms_verification_code = (LinearLayout) findViewById(R.id.sms_verification_code);
        sms_verification_code.setOnClickListener(this);
        return_linear = (LinearLayout) findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
        // Inside a lambda, this is the enclosing activity, so it serves directly as the Context
        // for the next screen.
        findViewById(R.id.friend_verification).setOnClickListener((view)->{
            //到好友验证界面
            FriendAssistedVerification01218.openActivity(this);
        });
        findViewById(R.id.bank_card_verification).setOnClickListener((view)->{
            //到银行卡信息验证界面
            BankCardInformationVerification01218.openActivity(this);
        });
    }

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, SettingSafeForgetPassword01218.class));
    }

    @Override
    public void onClick(View v) {
        // Handles the two views bound with this listener; the friend and bank card options use
        // their own lambdas.
        switch (v.getId()) {
            case R.id.return_linear:
                finish();
                break;
            case R.id.sms_verification_code:
                // The next screen gets the number as it stands in Util.phone at the moment of the
                // tap.
                RetrievePasswordByPhone01218.openActivity(mContext, Util.phone);
                break;
            default:
                break;
        }
    }
}
