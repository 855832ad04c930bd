/*
 * Security settings screen: onCreate wires the back row and the tosmrz row to onClick, which
 * either closes this activity or starts a_Activitysmrz_01196.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.net.juyou.R;

public class a_ActivitySafeSet_01196 extends Activity implements View.OnClickListener {
    private LinearLayout return_linear,tosmrz;
    private Switch zhuanhuan;
    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_safe_set_01196);
        return_linear= (LinearLayout) findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
        tosmrz= (LinearLayout) findViewById(R.id.tosmrz);
        tosmrz.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.return_linear:
                finish();
                break;
            case R.id.tosmrz:
                // The intent carries no extras, and this activity is not finished here.
                intent=new Intent(this,a_Activitysmrz_01196.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
