package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.net.juyou.R;

/**
 * 我的钱包：添加银行卡。Part of the older wallet pages (top up, withdraw, card settings), which
 * are static: the form holds the card holder and number, and the back row closes it.
 */
public class a_ActivityAddcard_01196 extends Activity implements View.OnClickListener {
    private LinearLayout return_linear;
    private EditText et_card_name, et_card_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_addcard_01196);

        return_linear = (LinearLayout) findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
        et_card_name = (EditText) findViewById(R.id.et_card_name);
        et_card_num = (EditText) findViewById(R.id.et_card_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_linear:
                finish();
                break;
        }
    }
}
