package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;

/**
 * 我的钱包：账户信息。Shows the logged-in user's nickname, phone and id as kept in Util.
 */
public class a_ActivityAccount_info_01196 extends Activity implements View.OnClickListener {
    private LinearLayout return_linear; // 返回
    private TextView tv_account_nickname, tv_account_phone, tv_account_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_account_info_01196);

        return_linear = (LinearLayout) findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);

        tv_account_nickname = (TextView) findViewById(R.id.tv_account_nickname);
        tv_account_phone = (TextView) findViewById(R.id.tv_account_phone);
        tv_account_id = (TextView) findViewById(R.id.tv_account_id);
        tv_account_nickname.setText("昵称：" + Util.nickname);
        tv_account_phone.setText("手机号：" + Util.phone);
        tv_account_id.setText("账户ID：" + Util.userid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_linear:
                this.finish();
                break;
        }
    }
}
