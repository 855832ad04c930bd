/*
 * Shows a list of complaint and suggestion entries that is fetched on a worker thread, plus a link
 * to an explanation screen and a popup that dims the window. onCreate reads the group and manager
 * ids from the launching intent and then starts a "complaintList" request. The request's runnable
 * reports back through requestHandler, and message 219 carries the result list, which becomes a
 * new adapter for the list view. The same handler and both ids are passed into that adapter, so
 * its rows can post their own messages back to this switch. While the popup is open it darkens the
 * whole window, and it restores the window on dismiss.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface2.Complain_main_Adapter_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.AppManager;

import java.util.ArrayList;

public class Complain_main_01168 extends Activity implements View.OnClickListener{

    private String nickname="";
    /**
     * Both ids come from the launching intent's extras and are handed to every adapter this screen
     * builds. If the extras are absent, getStringExtra leaves them null.
     */
    private String group_id="";
    private String manage_id="";
    private LinearLayout back_new;
    private TextView text_complaints;
    private ListView lv;
    private Complain_main_Adapter_01168 adapter;
    private PopupWindow mPopWindow;
    /**
     * Holds the launching intent until the complaints link is tapped, after which it is replaced
     * by the intent for the next screen.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complain_main_01168);
        AppManager.getAppManager().addActivity(this);
        intent=getIntent();
        back_new = (LinearLayout)findViewById(R.id.back_new);
        back_new.setOnClickListener(this);
        text_complaints=(TextView)findViewById(R.id.text_complaints);
        text_complaints.setOnClickListener(this);
        lv=(ListView)findViewById(R.id.lv);

        // The ids are read before mThread starts the request, so they are already set when the
        // reply handler copies them into the adapter.
        group_id=intent.getStringExtra("group_id");
        manage_id=intent.getStringExtra("manage_id");
        // The list stays empty until the background request posts its result.
        mThread();
    }
    //绑定点击事件
    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch(id){
            //点击返回的form
            case R.id.back_new:
                finish();
                break;
            // 点击投诉与建议
            case R.id.text_complaints:
                    // Reassigning the field means later reads of intent no longer see the
                    // launching extras. Those extras were already copied into fields in onCreate.
                    intent=new Intent();
                    intent.setClass(Complain_main_01168.this,Complain_know_01168.class);
                    startActivity(intent);
                break;

        }
    }
    //获取投诉与建议
    private Handler requestHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                // 219 carries an ArrayList of Member_01168, and other codes are ignored. Each
                // reply replaces the adapter instead of appending to it.
                case 219:
                    @SuppressWarnings("unchecked")
                    ArrayList<Member_01168> list01=(ArrayList<Member_01168>) msg.obj;
                    // The adapter receives this same handler, so messages posted from rows come
                    // back into this switch.
                    adapter=new Complain_main_Adapter_01168(Complain_main_01168.this,list01,requestHandler,manage_id,group_id);
                    lv.setAdapter(adapter);
                    break;
            }
        }
    };


    /**
     * Sends the complaint list request with an empty parameter array. UserThread_01168 exposes a
     * runnable that runs on a fresh thread and reports to requestHandler.
     */
    private void mThread() {
        String mode="complaintList";
        String list[]=new String[]{};
        UserThread_01168 userThread=new UserThread_01168(mode,list,requestHandler);
        Thread thread=new Thread(userThread.runnable);
        thread.start();

    }
    /**
     * 弹窗
     * @param anchorView
     */
    public void showPopupspWindow1(final View anchorView) {
        // 获取自定义布局文件的视图
        LogDetect.send(LogDetect.DataType.specialType, "XiaoxiFragment中2--listAll：", "进入showPopupspWindow1");
        // Inflating with a null parent means layout params from the XML root are not applied, so
        // the PopupWindow size set below governs.
        View popupView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.xianliao_tanchu1_01168,null);
        TextView queding=(TextView)popupView.findViewById(R.id.queding);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        //直接new，里面设置xml文件
        mPopWindow = new PopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(true);
        // Sets the activity window to 40% opacity while the popup shows. The dismiss listener puts
        // the alpha back to 1.
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.4f;
        //0.0-1.0
        getWindow().setAttributes(lp);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int xPos = wm.getDefaultDisplay().getWidth() / 2
                - mPopWindow.getWidth() / 2;

        // Centres the popup in the anchor's window.
        mPopWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        // Registered right after showing, so the window brightness is restored however the popup
        // closes, including through the confirm button.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }


    /**
     * Starts a "personalInformation" request for the current user id. Its reply goes to
     * requestHandler, which acts only on message 219.
     */
    private void init() {
        String mode="personalInformation";
        String list[]=new String[]{Util.userid};
        UserThread_01168 userThread=new UserThread_01168(mode, list, requestHandler);
        Thread thread=new Thread(userThread.runnable);
        thread.start();
    }
}
