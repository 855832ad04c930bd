/*
 * Shows two help lists, hot questions and question types, each loaded through UserThread_01196C on
 * a worker thread. onCreate binds the views and requests hotwenti. When the handler gets 200 it
 * fills the hot list and only then requests wenti_type, so the two calls run one after the other,
 * not in parallel. On 201 it fills the type list. After each fill,
 * setListViewHeightBasedOnChildren fixes that list's height to the full height of its rows.
 */
package com.net.juyou.redirect.resolverC.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverC.getset.Bean_hotwenti_01196;
import com.net.juyou.redirect.resolverC.getset.Bean_wentitype_01196;
import com.net.juyou.redirect.resolverC.interface3.Adapter_help_type_01196C;
import com.net.juyou.redirect.resolverC.interface3.Adapter_hot_wenti_01196C;
import com.net.juyou.redirect.resolverC.interface3.UserThread_01196C;

import java.util.ArrayList;

/**
 * 帮助界面
 */

public class Activity_Help_01196 extends Activity implements View.OnClickListener {
    ListView listView_redian;
    ListView listView_type;
    LinearLayout linear_fanhui_kefuzhongxin;

    private ArrayList<Bean_hotwenti_01196> list;
    private ArrayList<Bean_wentitype_01196> list_wenti;

    /**
     * The Handler is built with a Callback on the main thread together with the activity, so both
     * branches can change views. Returning false lets the Handler's own handleMessage also run
     * after the callback.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //热门问题
                case 200:
                    list = (ArrayList<Bean_hotwenti_01196>) (msg.obj);

                    if (list != null && list.size() != 0) {
                        listView_redian.setAdapter(new Adapter_hot_wenti_01196C(Activity_Help_01196.this, list));

                    }
                    // Runs even when the list is empty; if no adapter has been set, the helper
                    // returns at once and the height stays as laid out.
                    setListViewHeightBasedOnChildren(listView_redian);

                    // The type request is started only from here, so the type list loads only
                    // after a message with what 200 has arrived.
                    getData2();


                    break;
                //问题类型
                case 201:

                    list_wenti = (ArrayList<Bean_wentitype_01196>) (msg.obj);
                LogDetect.send(LogDetect.DataType.specialType, "wenti_type_list_wenti_01196： ", list_wenti);

                    if (list_wenti != null && list_wenti.size() != 0) {
                        listView_type.setAdapter(new Adapter_help_type_01196C(Activity_Help_01196.this, list_wenti));

                    }
                    setListViewHeightBasedOnChildren(listView_type);

                    break;
            }
            return false;
        }
    });


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_01196);
        initView();
        getData();
    }



    private void initView() {
        linear_fanhui_kefuzhongxin = (LinearLayout) findViewById(R.id.linear_fanhui_kefuzhongxin);
        linear_fanhui_kefuzhongxin.setOnClickListener(this);

        listView_redian = (ListView) findViewById(R.id.listView_redian);
        listView_type = (ListView) findViewById(R.id.listView_type);

    }

    private void getData() {
        //获取热门问题
        String mode = "hotwenti";  //请求模式
        // No parameters are sent; the mode string alone selects the request.
        String[] paramsMap = new String[] {};  //表参map

        UserThread_01196C user = new UserThread_01196C(mode,paramsMap,handler);
        Thread thread =new Thread(user.runnable);  //开启接口线程
        thread.start();
    }

    private void getData2() {
        //获取问题类型
        String mode = "wenti_type";  //请求模式
        String[] paramsMap = new String[] {};  //表参map

        UserThread_01196C user = new UserThread_01196C(mode,paramsMap,handler);
        Thread thread =new Thread(user.runnable);  //开启接口线程
        thread.start();
    }

    /**
     * 根据子项的数量动态设置ListView的高度
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        // Each row is inflated without a recycled view and measured with 0, 0, which are
        // UNSPECIFIED measure specs, so it reports its natural height.
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is the rows plus the dividers between them: 3 rows of 80 px with a 2 px
        // divider give 240 + 2 × 2 = 244.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.invalidate();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back layout is wired to a click; it closes this activity.
            case R.id.linear_fanhui_kefuzhongxin:
                finish();
                break;
        }
    }


}
