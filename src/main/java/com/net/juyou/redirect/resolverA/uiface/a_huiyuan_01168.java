/*
 * VIP page opened from the "me" tab. It shows whether the user is a member from Util.vip ("1" is a
 * member); the open-membership row only shows the "暂未开通" toast, as a_zhishi_01168 does for its
 * confirm row, and the back row closes the screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;

public class a_huiyuan_01168 extends Activity implements View.OnClickListener {
    private LinearLayout return_linear, kaitong;
    private TextView tv_vip_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_huiyuan_01168);
        return_linear = (LinearLayout) findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
        kaitong = (LinearLayout) findViewById(R.id.kaitong);
        kaitong.setOnClickListener(this);
        tv_vip_state = (TextView) findViewById(R.id.tv_vip_state);
        if ("1".equals(Util.vip)) {
            tv_vip_state.setText("您已是会员");
        } else {
            tv_vip_state.setText("您还不是会员");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_linear:
                finish();
                break;
            case R.id.kaitong:
                Toast toast = Toast.makeText(this, "暂未开通", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
        }
    }
}
