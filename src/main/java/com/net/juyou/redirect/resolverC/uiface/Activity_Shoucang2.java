/*
 * Shows the locally stored collection records from LitePal in a list, or a hint text when there
 * are none. onCreate queries all CollectionSet_01165 rows ordered by collection_time once and
 * binds them with Activity_MyCollection_Adapter_01165. The list is not refreshed while the screen
 * stays open. onClick can also start a personalInformation request through UserThread_01168 for a
 * random id, and the result only raises a toast.
 */
package com.net.juyou.redirect.resolverC.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverC.getset.CollectionSet_01165;
import com.net.juyou.redirect.resolverC.interface2.Activity_MyCollection_Adapter_01165;

import java.util.ArrayList;

import org.litepal.LitePal;

/**
 * shoucang2.xml
 */

public class Activity_Shoucang2 extends Activity implements View.OnClickListener {

    private LinearLayout back_new;
    private TextView text_xianyin;  //无收藏时显示
    private ListView listview_group;
    private ArrayList<CollectionSet_01165> list;
    private Activity_MyCollection_Adapter_01165 adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoucang2);

        back_new = (LinearLayout) findViewById(R.id.back_new);
        back_new.setOnClickListener(this);

        listview_group = (ListView) findViewById(R.id.listview_group);
        text_xianyin=(TextView) findViewById(R.id.text_xianyin);

        //获取本地数据
        list= (ArrayList<CollectionSet_01165>) LitePal.order("collection_time").find(CollectionSet_01165.class);

        // The query sorts by collection_time ascending, and its List result is cast to ArrayList
        // for the adapter.
        LogDetect.send(LogDetect.DataType.specialType,"----01165-----list:", list.size());


        // Exactly one of the list and text_xianyin is visible: the list when records exist, the
        // hint otherwise.
        if (list.size()!=0&&list!=null) {
            LogDetect.send(LogDetect.DataType.specialType,"----01182页面初始化控件-----",
                    "handlermessage");
            adapter=new Activity_MyCollection_Adapter_01165(list,Activity_Shoucang2.this);
            listview_group.setAdapter(adapter);

            text_xianyin.setVisibility(View.GONE);
            listview_group.setVisibility(View.VISIBLE);

        }else{
             text_xianyin.setVisibility(View.VISIBLE);
            listview_group.setVisibility(View.GONE);
        }



    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case  R.id.back_new:

                finish();

                break;
            case R.id.ceshi_submit:

                // Math.random() * 20 truncated to int gives an id from 0 to 19; x is kept in a
                // field so the toast can show which id was requested.
                x= (int) (Math.random()*20);

                init(""+x);
                break;
            case R.id.return_linear:

                finish();
                break;
        }

    }

    int x = 0;
    private void init(String user_id) {
        String mode = "personalInformation";
        String[] paramsMap = new String[] { user_id };
        UserThread_01168 user = new UserThread_01168(mode, paramsMap, requestHandler);
        Thread thread = new Thread(user.runnable);
        thread.start();

    }

    /**
     * Created on the main thread together with the activity, so the toast is shown there. Only
     * what 200 with a non-empty list is acted on, and only the first member's photo is shown.
     */
    public Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 200:

                    ArrayList<Member_01168> lista = (ArrayList<Member_01168>) msg.obj;
                    if (lista != null && lista.size() != 0) {

                        Toast.makeText(Activity_Shoucang2.this,
                                "收藏者信息："+ x + ",photo:"
                                        + lista.get(0).getPhoto(),
                                Toast.LENGTH_SHORT).show();

                    }
                    break;



            }

        }
    };




}
