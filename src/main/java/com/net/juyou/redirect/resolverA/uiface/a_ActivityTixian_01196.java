/*
 * Screen with a back row that closes it and an add_ka row that opens a_ActivityAddcard_01196.
 * Clicks from both rows are handled in onClick by view id.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.net.juyou.R;

//提现
public class a_ActivityTixian_01196 extends Activity implements View.OnClickListener{

    private LinearLayout return_linear;
    private Switch zhuanhuan;   //把工资自动转入零钱
    private LinearLayout add_ka;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_tixian_01196);

        return_linear=(LinearLayout)findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);

        // This row leads to the same add-card screen that a_ActivitySetcard_01196 opens from its
        // toaddcard row.
        add_ka=(LinearLayout)findViewById(R.id.add_ka);
        add_ka.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int i=v.getId();
        switch (i){
            case R.id.return_linear:
                finish();
                break;
            case R.id.add_ka:
                // The explicit a_ActivityTixian_01196.this is the same context as a plain this
                // here, because onClick is a method of the activity itself.
                intent=new Intent(a_ActivityTixian_01196.this,a_ActivityAddcard_01196.class);
                startActivity(intent);
                break;
        }
    }
}
