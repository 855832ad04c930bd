/*
 * Shows the a_shimingrenzheng_01196 layout with only a back row wired up. Tapping that row
 * finishes the activity, and every other click falls through the switch unhandled.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.net.juyou.R;

//实名认证
public class a_Activitysmrz_01196 extends Activity implements View.OnClickListener{

    private LinearLayout return_linear;

    private Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_shimingrenzheng_01196);

        return_linear=(LinearLayout)findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
    }


    /**
     * Only the return_linear id is handled. Any other view in the layout would need its own
     * listener and a case added here.
     */
    @Override
    public void onClick(View v) {
        int i=v.getId();
        switch (i){
            case R.id.return_linear:
                finish();
                break;

        }
    }
}
