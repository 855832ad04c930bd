/*
 * Shows a card settings screen with two tappable rows. One row closes the screen and the other
 * opens a_ActivityAddcard_01196. Both rows send their clicks to the same onClick, which switches
 * on the clicked view's id.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.net.juyou.R;

public class a_ActivitySetcard_01196 extends Activity  implements View.OnClickListener{


    private Intent intent;
    private LinearLayout return_linear;
    private LinearLayout toaddcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_set_card_01196);

        return_linear=(LinearLayout)findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);

        toaddcard=(LinearLayout)findViewById(R.id.toaddcard);
        toaddcard.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int i=v.getId();
        switch (i){
            case R.id.return_linear:
                finish();
                break;
            case R.id.toaddcard:
                // A new Intent is built on each tap and stored in the field, and no other code in
                // this class reads it afterwards.
                intent=new Intent(this,a_ActivityAddcard_01196.class);
                startActivity(intent);
                break;
        }
    }
}
