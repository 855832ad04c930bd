/*
 * Fetches a list of Member_C01165 entries on a worker thread and shows them in a ListView with a
 * count footer. onCreate builds a UserThread_C01165 with mode savedGroupChat and Util.userid and
 * runs its runnable on a new Thread. It passes requestHandler, so whatever the worker sends back
 * is handled on the main thread, where the adapter is bound on message 201. The back image closes
 * the screen.
 */
package com.net.juyou.redirect.resolverC.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverC.getset.Member_C01165;
import com.net.juyou.redirect.resolverC.interface2.Activity_Group_Chat_Adapter_01165;
import com.net.juyou.redirect.resolverC.interface3.UserThread_C01165;

import java.util.ArrayList;

/**
 * 群聊
 */

public class Activity_Group_Chat_01165 extends Activity implements View.OnClickListener {

    private ImageView back_rgr;
    private TextView group_number;
    private ListView listview_group;
    private ArrayList<Member_C01165> list;
    private Activity_Group_Chat_Adapter_01165 adapter;
    String jiaoyitype = "";
    String yuefen = "";
    String s;

    public Activity_Group_Chat_01165() {
    }

    public Activity_Group_Chat_01165(ArrayList<Member_C01165> list, Activity_Group_Chat_01165 activity) {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_01165);



        back_rgr = (ImageView) findViewById(R.id.back_rgr);
        back_rgr.setOnClickListener(this);

        group_number = (TextView) findViewById(R.id.group_number);

        listview_group = (ListView) findViewById(R.id.listview_group);
        // mode is a field declared at the bottom of the class; its empty initializer has already
        // run, so this assignment sets the value before the request object is built.
        mode = "savedGroupChat";  //请求模式
            String[] paramsMap = new String[] {Util.userid};  //表参map

            UserThread_C01165 user = new UserThread_C01165(mode,paramsMap,requestHandler);
            Thread thread =new Thread(user.runnable);  //开启接口线程
            thread.start();
            LogDetect.send(LogDetect.DataType.specialType,"----01182页面初始化控件-----",
                    "返回数据");



    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back_rgr:

                finish();
                break;
            case R.id.return_linear:

                finish();
                break;
        }

    }

    /**
     * Created in a field initializer while the activity is constructed on the main thread, so the
     * no-argument Handler binds to the main looper and handleMessage may touch views. Only what
     * 201 is acted on; other codes are ignored.
     */
    public Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 201:


                    // msg.obj is cast without a check; a null or empty list falls to the else
                    // branch and shows the empty-state text instead.
                    list = (ArrayList<Member_C01165>) (msg.obj);
                    if (list!=null&&list.size()!=0) {
                        LogDetect.send(LogDetect.DataType.specialType,"----01182页面初始化控件-----",
                                "handlermessage");

                        adapter=new Activity_Group_Chat_Adapter_01165(list,Activity_Group_Chat_01165.this);
                    listview_group.setAdapter(adapter);

                    // The layout's count text is hidden and replaced by a footer row built in
                    // code: 3 entries give a centered 100 px high footer reading "3 个群聊".
                    group_number.setVisibility(View.GONE);

                    // This local variable shadows the field of the same name, which is why the
                    // else branch must qualify with Activity_Group_Chat_01165.this to reach the
                    // layout's TextView.
                    TextView group_number=new TextView(Activity_Group_Chat_01165.this);
                    group_number.setText(list.size()+" 个群聊");
                    group_number.setHeight(100);
                    group_number.setTextSize(14);
                    group_number.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                    listview_group.addFooterView(group_number);
                    }else{
                        Activity_Group_Chat_01165.this.group_number.setText("暂无群聊");
                    }


                    break;

            }

        }
    };








    String mode = "";  //请求模式




}
