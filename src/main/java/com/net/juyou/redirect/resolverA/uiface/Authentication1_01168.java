/*
 * First step of real-name verification: explains what is asked and opens Authentication2_01168,
 * where name and ID number are entered. It registers with AppManager so that
 * Authentication2_01168 can close it by class once the server accepts the identity.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.interface4.AppManager;
import com.net.juyou.redirect.resolverB.uiface.BaseActivity;

public class Authentication1_01168 extends BaseActivity implements View.OnClickListener {
    private LinearLayout back_new;
    private TextView start_renzheng;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.authentication1_01168);
        AppManager.getAppManager().addActivity(this);
        back_new = (LinearLayout) findViewById(R.id.back_new);
        start_renzheng = (TextView) findViewById(R.id.start_renzheng);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        back_new.setOnClickListener(this);
        start_renzheng.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_new:
                finish();
                break;
            case R.id.start_renzheng:
                intent = new Intent();
                intent.setClass(Authentication1_01168.this, Authentication2_01168.class);
                startActivity(intent);
                break;
        }
    }
}
