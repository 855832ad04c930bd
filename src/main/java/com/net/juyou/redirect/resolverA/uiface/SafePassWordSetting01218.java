/*
 * Shows the safe password settings. One switch reflects whether a password is stored. A second
 * switch appears only when one is stored and keeps the Security flag in the same preferences file.
 * initData reads both values and runs again in onResume, so coming back from
 * SafePassInputWord01218 refreshes the screen. Tapping the set row either clears the stored
 * password or opens the input screen, depending on the cached safePass.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.net.juyou.R;

public class SafePassWordSetting01218 extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout returnLinear,setSafePass,safe_is_off_on,reset_safe_password_lin;
    private Switch switch_ke,safe_switch;
    /**
     * "0" means no password. The input screen always stores exactly six characters, so a real
     * password is never equal to it.
     */
    private String safePass = "0";
    private boolean security = false;
    /**
     * This is the key of a boolean in the SafePassInputWord01218.SAFE_PASSWORD file; a missing
     * value reads as false.
     */
    public static final String SECURITY = "Security";
    private SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safe_pass_word_01218);
        initView();
        initData();
    }

    private void initView() {
        returnLinear = findViewById(R.id.return_linear);
        setSafePass = findViewById(R.id.set_safe_pass);
        switch_ke = findViewById(R.id.switch_ke);
        safe_is_off_on = findViewById(R.id.safe_is_off_on);
        safe_switch = findViewById(R.id.safe_switch);
        reset_safe_password_lin = findViewById(R.id.reset_safe_password_lin);
        reset_safe_password_lin.setOnClickListener(this);
        returnLinear.setOnClickListener(this);
        setSafePass.setOnClickListener(this);
    }
    private void initData() {
        sharedPreferences = getSharedPreferences(SafePassInputWord01218.SAFE_PASSWORD,MODE_PRIVATE);
        safePass = sharedPreferences.getString(SafePassInputWord01218.SAFE_PASSWORD_KEY,"0");
        security = sharedPreferences.getBoolean(SECURITY,false);
        // The Security row is visible only while a password is stored.
        if(!"0".equals(safePass)){
            switch_ke.setChecked(true);
            safe_is_off_on.setVisibility(View.VISIBLE);
        }else {
            switch_ke.setChecked(false);
            safe_is_off_on.setVisibility(View.GONE);
        }
        safe_switch.setChecked(security);
        // Each toggle writes its new state at once with apply. Each run of initData sets a new
        // listener, which replaces the earlier one.
        safe_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPreferences.edit().putBoolean(SECURITY,isChecked).apply();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.return_linear:
                finish();
                break;
            case R.id.set_safe_pass:
                // When a password exists, this row turns it off. clear() empties the whole file,
                // so the Security flag goes along with the password. safePass is reset here too,
                // so the next tap opens the input screen.
                if(!"0".equals(safePass)){
                    switch_ke.setChecked(false);
                    sharedPreferences.edit().clear().apply();
                    safe_is_off_on.setVisibility(View.GONE);
                    safePass = "0";
                }else {
                    SafePassInputWord01218.openActivity(this);
                }
                break;
            // Reset opens the same input screen; a successful entry overwrites the old value under
            // the same key.
            case R.id.reset_safe_password_lin:
                SafePassInputWord01218.openActivity(this);
                break;
        }
    }
    /**
     * Reading again here picks up a password saved by SafePassInputWord01218 after that screen
     * closes.
     */
    @Override protected void onResume() {
        super.onResume();
        initData();
    }

    public static void openActivity(Context context){
        context.startActivity(new Intent(context,SafePassWordSetting01218.class));
    }

}
