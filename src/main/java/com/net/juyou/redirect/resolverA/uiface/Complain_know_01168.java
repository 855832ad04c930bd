/*
 * Explanation page opened from the complaint list's "投诉与建议" link: a static text on how
 * complaints are handled, and a back row that closes it.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;

public class Complain_know_01168 extends Activity implements View.OnClickListener {
    private LinearLayout back_new;
    private TextView text_know;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complain_know_01168);
        back_new = (LinearLayout) findViewById(R.id.back_new);
        back_new.setOnClickListener(this);
        text_know = (TextView) findViewById(R.id.text_know);
        text_know.setText("1. 请选择与实际情况相符的投诉原因，并如实填写投诉说明。\n"
                + "2. 投诉提交后，平台会对被投诉的聊天或群进行核实。\n"
                + "3. 核实属实的，平台将依据相关规定进行处理。\n"
                + "4. 恶意投诉或虚假投诉的，平台有权对投诉人进行处理。");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_new:
                finish();
                break;
        }
    }
}
