/*
 * Privacy settings menu: the back row closes it, and two rows hand off to AddMyWaySetting01218 and
 * BlackListSetting01218 through their static openActivity helpers. This screen therefore builds no
 * Intent itself.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.net.juyou.R;

public class a_ActivityYinsi_01196 extends Activity implements View.OnClickListener {

    private LinearLayout return_linear;
    private LinearLayout add_search_me; //添加我的方式
    private LinearLayout black_list;    //设置黑名单


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_yinsi_01196);

        return_linear = (LinearLayout) findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);


        // The findViewById results are cast and used directly, so a layout that lacks either id
        // makes setOnClickListener throw NullPointerException in onCreate. The helper in
        // a_ActivityTongyong_01196 skips missing views instead.
        add_search_me = (LinearLayout) findViewById(R.id.add_search_me);
        add_search_me.setOnClickListener(this);

        black_list = (LinearLayout) findViewById(R.id.black_list);
        black_list.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.return_linear:
                finish();
                break;

            case R.id.add_search_me:
                //添加我的方式
                AddMyWaySetting01218.openActivity(this);
                break;
            case R.id.black_list:
                //设置黑名单
                BlackListSetting01218.openActivity(this);
                break;

        }
    }


}
