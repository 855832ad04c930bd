/*
 * Shows switches for the ways other users may add the current user, and keeps them in step with
 * the server. On create it fetches the current flags on a worker thread and posts the reply to
 * MyHandler as message 2, which sets each switch and only then attaches the change listeners. A
 * later toggle records its type code and state in is_num/is_type and sends a modify request on
 * another worker thread. MyHandler receives that reply as message 1 and shows a toast on success.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.core.NetworkJSONProcessing;
import com.net.juyou.redirect.resolverA.core.UsersManage_01168;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * @Desc 加我方式设置
 */
public class AddMyWaySetting01218 extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Switch states mirror server flags where "0" means the way is enabled.
     */
    private Switch wayPhone,wayCailiaoH,wayGroup,wayQr,wayCard;
    UsersManage_01168 usersManage;
    /**
     * is_num and is_type hold the type code and checked state of the most recent toggle. Each
     * modify reply carries its own type code and state, so the handler does not read them.
     */
    private String is_num="0";
    private Boolean is_type=false;
    /**
     * Created on the main thread during field initialization, so handleMessage runs on the UI
     * thread even though worker threads send the messages.
     */
    private MyHandler myHandler =new MyHandler(this);
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_my_way_01218);
        usersManage=new UsersManage_01168();
        initView();
        // Must run after initView because the reply sets the switches.
        findAddMeWay();  //查询加我方式的状态
    }
    private void initView(){
        findViewById(R.id.return_linear).setOnClickListener((event)->finish());
        wayPhone=findViewById(R.id.way_phone);
        wayCailiaoH=findViewById(R.id.way_cailiaoH);
        wayGroup=findViewById(R.id.way_group);
        wayQr=findViewById(R.id.way_qr);
        wayCard=findViewById(R.id.way_card);
    }
    /**
     * Called only after the query has set the initial states, so those setChecked calls do not
     * fire onCheckedChanged and send modify requests back to the server.
     */
    private void initCheckedListener(){
        wayPhone.setOnCheckedChangeListener(this);
        wayCard.setOnCheckedChangeListener(this);
        wayCailiaoH.setOnCheckedChangeListener(this);
        wayGroup.setOnCheckedChangeListener(this);
        wayQr.setOnCheckedChangeListener(this);
    }
    //加我方式  查询状态
    private void findAddMeWay(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The blocking call stays off the UI thread; the handler treats an empty string as
                // failure.
                String result=usersManage.searchAddMeWay(new String[]{Util.userid});
                myHandler.sendMessage(myHandler.obtainMessage(2,result));
            }
        }).start();
    }

    public static void openActivity(Context context){
        context.startActivity(new Intent(context,AddMyWaySetting01218.class));
    }
    private void types(String a,Boolean b){
        is_num=a;
        is_type=b;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.way_cailiaoH:
                types("2",isChecked);
                requestModfiyAddMe(2,isChecked);
                break;
            case R.id.way_card:
                types("5",isChecked);
                requestModfiyAddMe(5,isChecked);
                break;
            case R.id.way_group:
                types("3",isChecked);
                requestModfiyAddMe(3,isChecked);
                break;
            case R.id.way_qr:
                types("4",isChecked);
                requestModfiyAddMe(4,isChecked);
                break;
            case R.id.way_phone:
                types("1",isChecked);
                requestModfiyAddMe(1,isChecked);
                break;
        }
    }
    private void requestModfiyAddMe(int a,boolean b){
        // Inverted to match the query encoding, where "0" means enabled. For example, turning the
        // QR switch on sends {userid, "4", "0"}.
        String mSwith=b?"0":"1";
        String [] strings=new String[]{Util.userid,a+"",mSwith};
        new Thread(()-> {
                String result = usersManage.modAddMeWay(strings);
                myHandler.sendMessage(myHandler.obtainMessage(1,a,b?1:0,result));
        }).start();
    }
    private void revertSwitch(int a,boolean b){
        Switch s=a==1?wayPhone:a==2?wayCailiaoH:a==3?wayGroup:a==4?wayQr:wayCard;
        s.setOnCheckedChangeListener(null);
        s.setChecked(!b);
        s.setOnCheckedChangeListener(this);
    }
    //查询成功后 处理界面
    private void proessAddMeWay(List<Map<String,String>> list){
        // Only the first row is read. An empty list or map leaves the switches at their layout
        // defaults with no listeners attached, so later toggles send nothing.
        if(!list.isEmpty()){
            Map<String,String> map=list.get(0);
            if(!map.isEmpty()){
                // A missing key or any value other than "0" leaves the switch off.
                wayPhone.setChecked(("0".equals(map.get("search_by_phone"))));
                wayCailiaoH.setChecked(("0".equals(map.get("search_by_id"))));
                wayGroup.setChecked(("0".equals(map.get("add_by_group"))));
                wayQr.setChecked(("0".equals(map.get("add_by_qrcode"))));
                wayCard.setChecked(("0".equals(map.get("add_by_card"))));
                initCheckedListener();
            }
        }
    }
    class  MyHandler extends Handler{
        /**
         * The weak reference lets the activity be collected while a request is pending; replies
         * that arrive after that are dropped.
         */
        private WeakReference<AddMyWaySetting01218> context;
        public MyHandler(AddMyWaySetting01218 addMyWaySetting01218){
            context=new WeakReference<>(addMyWaySetting01218);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(context.get()!=null){
                if(msg.what==1){ //修改结果
                    String result=(String)msg.obj;
                    boolean ok=false;
                    // Any reply other than "1" puts the switch back and shows a failure toast.
                    if(!"".equals(result)){
                        NetworkJSONProcessing networkJSONProcessing=new NetworkJSONProcessing(result);
                        String cs=networkJSONProcessing.getBackResult();
                        if(!"".equals(cs)){
                            if("1".equals(cs)){
                                // Only the QR toggle updates the global Util.by_qr, using the same
                                // "0" means on encoding.
                                ok=true;
                                if(msg.arg1==4){
                                    if(msg.arg2==1){
                                        Util.by_qr="0";
                                    }else{
                                        Util.by_qr="1";
                                    }
                                }
                                Toast.makeText(context.get(),"操作成功！",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    if(!ok){
                        context.get().revertSwitch(msg.arg1,msg.arg2==1);
                        Toast.makeText(context.get(),"操作失败",Toast.LENGTH_SHORT).show();
                    }
                }else if(msg.what==2){
                    String result=(String)msg.obj;
                    if(!"".equals(result)){
                        NetworkJSONProcessing networkJSONProcessing=new NetworkJSONProcessing(result);
                        List<Map<String,String>> list=networkJSONProcessing.getJsonToListNonMvp();
                        context.get().proessAddMeWay(list);
                    }else{
                        // After a failed query the listeners stay unattached, so the switches
                        // change nothing on the server.
                        Toast.makeText(context.get(),"查询状态失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }
}
