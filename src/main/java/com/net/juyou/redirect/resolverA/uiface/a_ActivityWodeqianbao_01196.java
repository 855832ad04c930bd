/*
 * Wallet menu screen: a back row closes it, and two rows open a_ActivityChongzhi_01196 and
 * a_ActivityTixian_01196. All three rows share one click listener, this activity, which dispatches
 * on the clicked view's id. The tixian branch leads to the screen defined in
 * a_ActivityTixian_01196, which has its own add-card row.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.net.juyou.R;

public class a_ActivityWodeqianbao_01196 extends Activity implements View.OnClickListener{

    private LinearLayout return_linear;
    private LinearLayout chongzhi;
    private LinearLayout tixian;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_wodeqianbao_01196);

        return_linear=(LinearLayout)findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);

        chongzhi=(LinearLayout)findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(this);

        tixian=(LinearLayout)findViewById(R.id.tixian);
        tixian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The switch has no default, so a click whose id matches none of the cases is ignored.
        int i=v.getId();
        switch (i){
            case R.id.return_linear:
                finish();
                break;
            case R.id.chongzhi:
                intent=new Intent(this,a_ActivityChongzhi_01196.class);
                startActivity(intent);
                break;
            case R.id.tixian:
                intent=new Intent(this,a_ActivityTixian_01196.class);
                startActivity(intent);
                break;
        }

    }
}
