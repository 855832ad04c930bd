/*
 * Collects a bank card number, holder name, ID number and phone, and sends them for verification
 * before the user may set a new payment password. One shared TextWatcher re-runs checkInfoIsEmpty
 * on every edit, so the next button is clickable and dark blue only while all four fields hold
 * non-blank text. nextStep posts the request on a worker thread and hands the raw JSON to
 * MyStaticHandler as message 1. proessPasswordAu then opens SetANewPassword01218 when the parsed
 * result is "1", and otherwise shows an error line.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.core.NetworkJSONProcessing;
import com.net.juyou.redirect.resolverA.core.UsersManage_01168;

import java.lang.ref.WeakReference;

public class BankCardInformationVerification01218 extends AppCompatActivity {
    private EditText editCardNum,editCardName,editCardId,editCardPhone;
    private TextView infoError;
    private Button nextStep;
    private TextWatcher textWatcher;
    /**
     * Relative request path handed to UsersManage_01168.requestInternet together with the
     * parameter array built in nextStep.
     */
    private final String url = "xl?p0=A-user-search&p1=forgetPayPwd";
    /**
     * Created by the field initializer, so it exists before onCreate runs and refers to this
     * activity only weakly.
     */
    private MyStaticHandler myStaticHandler = new MyStaticHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_card_verification_01218);
        initView();
        initData();
    }

    private void initView(){
        findViewById(R.id.return_linear).setOnClickListener(v->finish());
        findViewById(R.id.next_step).setOnClickListener(this::nextStep);

        editCardNum = findViewById(R.id.edit_card_num);
        editCardName = findViewById(R.id.edit_card_name);
        editCardId = findViewById(R.id.edit_card_id);
        editCardPhone = findViewById(R.id.edit_card_phone);
        infoError = findViewById(R.id.info_error);
        nextStep = findViewById(R.id.next_step);
    }

    private void initData(){
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                checkInfoIsEmpty();
            }
        };
        // One watcher serves all four fields, since the check looks at every field whichever one
        // changed.
        editCardNum.addTextChangedListener(textWatcher);
        editCardName.addTextChangedListener(textWatcher);
        editCardId.addTextChangedListener(textWatcher);
        editCardPhone.addTextChangedListener(textWatcher);
    }

    private void nextStep(View view) {
        // The check runs again here, which also refreshes the button state before the request is
        // sent.
        if(checkInfoIsEmpty()){
            new Thread(()-> {
                // Read on the worker thread in the order user id, name, ID number, card number,
                // phone, which differs from the order the fields are declared in.
                String[] params = {
                        Util.userid,
                        editCardName.getText().toString(),
                        editCardId.getText().toString(),
                        editCardNum.getText().toString(),
                        editCardPhone.getText().toString()
                };
                String json = new UsersManage_01168().requestInternet(url, params);
                myStaticHandler.sendMessage(myStaticHandler.obtainMessage(1, json));
            }).start();
        }
    }

    /**
     * Returns true only when all four fields are non-blank after trimming, so a field holding only
     * spaces counts as empty. As a side effect it sets the button colour and clickability to
     * match.
     */
    private boolean checkInfoIsEmpty(){
        if (!"".equals(editCardNum.getText().toString().trim())
                && !"".equals(editCardName.getText().toString().trim())
                && !"".equals(editCardId.getText().toString().trim())
                && !"".equals(editCardPhone.getText().toString().trim())) {
            nextStep.setBackground(ContextCompat.getDrawable(this, R.color.colorBlue));
            nextStep.setClickable(true);
        } else {
            nextStep.setBackground(ContextCompat.getDrawable(this, R.color.colorBlueLight));
            nextStep.setClickable(false);
            return false;
        }
        return true;
    }

    //静态内部类实现Handler，通过弱引用持有外部类实例
    static class MyStaticHandler extends Handler {

        private WeakReference<BankCardInformationVerification01218> context;

        public MyStaticHandler(BankCardInformationVerification01218 bankCardInfo) {
            context = new WeakReference<>(bankCardInfo);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity may already be gone when the reply arrives; the weak reference then
            // yields null and the message is dropped.
            if (context.get() != null) {
                switch (msg.what) {
                    case 1:
                        // A null or empty reply is ignored, leaving the screen unchanged with no
                        // error shown.
                        if (msg.obj != null && !"".equals(msg.obj)) {
                            context.get().proessPasswordAu((String) msg.obj);
                        }
                        break;
                }
            }
        }
    }

    private void proessPasswordAu(String str) {
        NetworkJSONProcessing networkJSONProcessing = new NetworkJSONProcessing(str);
        String msgFinish = networkJSONProcessing.proessJsonByBankCardInfoVer();
        // Only the exact string "1" from proessJsonByBankCardInfoVer counts as verified. On
        // success the next screen is started first and this one is then finished.
        if("1".equals(msgFinish)){
            SetANewPassword01218.openActivity(BankCardInformationVerification01218.this);
            finish();
        }else {
            infoError.setText("信息验证错误，请重新确认！");
            infoError.setVisibility(View.VISIBLE);
        }
    }

    public static void openActivity(Context activity) {
        activity.startActivity(new Intent(activity,BankCardInformationVerification01218.class));
    }
}
