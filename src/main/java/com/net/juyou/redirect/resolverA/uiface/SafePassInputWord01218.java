/*
 * Collects a six-digit safe password typed twice into one twelve-character field, and shows
 * progress with twelve ImageView slots. Each text change paints the slot just filled with the ok
 * drawable and the next slot with the no drawable. When the twelfth character arrives, the two
 * halves are compared. On a match, the first half is stored in the private preferences file named
 * by SAFE_PASSWORD under SAFE_PASSWORD_KEY, and the screen closes; SafePassWordSetting01218 reads
 * that value back. The soft keyboard opens 500 ms after start, and again whenever the password row
 * is tapped.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.net.juyou.R;

public class SafePassInputWord01218 extends AppCompatActivity {
    private EditText input_password;
    private ImageView image1,image2,image3,image4,image5,image6,image7,image8,image9,image10,image11,image12;
    /**
     * no marks an empty slot and ok a filled one; initView loads both once, and all twelve slots
     * share them.
     */
    private Drawable ok,no;
    /**
     * This file name and key are shared with SafePassWordSetting01218, which reads a missing value
     * as "0", meaning no password is set.
     */
    public static final String SAFE_PASSWORD = "safe_password";
    public static final String SAFE_PASSWORD_KEY = "safe_password_key";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safe_input_pass_word_01218);
        // initView must run first, because initData focuses input_password, which initView looks
        // up.
        initView();
        initData();

    }

    private void initView() {
        no = ContextCompat.getDrawable(this,R.drawable.safe_pass_zfx_01218);
        ok = ContextCompat.getDrawable(this,R.drawable.safe_pass_ground_01218);
        input_password = findViewById(R.id.input_password);
        input_password.addTextChangedListener(textWatcher);
        image1 = findViewById(R.id.image_1);image2 = findViewById(R.id.image_2);
        image3 = findViewById(R.id.image_3);image4 = findViewById(R.id.image_4);
        image5 = findViewById(R.id.image_5);image6 = findViewById(R.id.image_6);
        image7 = findViewById(R.id.image_7);image8 = findViewById(R.id.image_8);
        image9 = findViewById(R.id.image_9);image10 = findViewById(R.id.image_10);
        image11 = findViewById(R.id.image_11);image12 = findViewById(R.id.image_12);
        // Going back closes the screen without saving anything.
        findViewById(R.id.return_linear).setOnClickListener(v -> {
            finish();
        });
        // Tapping the row only reopens the keyboard; the digits always go into input_password,
        // whose slots the images mirror.
        findViewById(R.id.one_password_linear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInput();
            }
        });
    }
    private void initData() {
        //设置软键盘键入状态
        input_password.requestFocus();
        input_password.setFocusableInTouchMode(true);
        openInput();
    }

    /**
     * 软键盘延迟500毫秒弹出
     */
    private void openInput() {
        // The Handler is created on the main thread, so the Runnable runs there 500 ms later and
        // asks the input method to show the keyboard for the focused field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) input_password.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(input_password, 0);
            }
        }, 500);
    }

    /**
     * 安全密码输入监听
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        /**
         * 两次输入的6位密码共12位，一致时保存
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void afterTextChanged(Editable s) {
            String pass = s.toString();
            int passCount = pass.length();
            ImageView[] slots = {image1,image2,image3,image4,image5,image6,image7,image8,image9,image10,image11,image12};
            for (int i = 0; i < slots.length; i++) slots[i].setBackground(i < passCount ? ok : no);
            // The loop above repaints every slot from the new length, so pastes and
            // multi-character deletes keep the slots in step too. The branches below repeat it for
            // two slots and, at twelve digits, compare the two halves.
            if(passCount==0){
                image1.setBackground(no);
            }else if(1==passCount){
                image1.setBackground(ok);
                image2.setBackground(no);
            }else if(2==passCount){
                image2.setBackground(ok);
                image3.setBackground(no);
            }else if(3==passCount){
                image3.setBackground(ok);
                image4.setBackground(no);
            }else if(4==passCount){
                image4.setBackground(ok);
                image5.setBackground(no);
            }else if(5==passCount){
                image5.setBackground(ok);
                image6.setBackground(no);
            }else if(6==passCount){
                image6.setBackground(ok);
                image7.setBackground(no);
            }else if(7==passCount){
                image7.setBackground(ok);
                image8.setBackground(no);
            }else if(8==passCount){
                image8.setBackground(ok);
                image9.setBackground(no);
            }else if(9==passCount){
                image9.setBackground(ok);
                image10.setBackground(no);
            }else if(10==passCount){
                image10.setBackground(ok);
                image11.setBackground(no);
            }else if(11==passCount){
                image11.setBackground(ok);
                image12.setBackground(no);
            }else if(12==passCount){
                image12.setBackground(ok);
                String firstEntry = pass.substring(0,6);
                String confirmEntry = pass.substring(6,12);
                if(firstEntry.equals(confirmEntry)){
                    SharedPreferences shared = getSharedPreferences(SAFE_PASSWORD,MODE_PRIVATE);
                    // apply writes in the background. finish() follows at once, and
                    // SafePassWordSetting01218 reads the value again in its onResume.
                    shared.edit().putString(SAFE_PASSWORD_KEY,firstEntry).apply();
                    showToast("安全密码设置成功");
                    finish();
                }else {
                    showToast("两次密码不一致");
                }
            }
        }
    };


    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }
    /**
     * The settings screen uses this static launcher both for first-time setup and for reset.
     */
    public static void openActivity(Context context){
        context.startActivity(new Intent(context,SafePassInputWord01218.class));
    }
}
