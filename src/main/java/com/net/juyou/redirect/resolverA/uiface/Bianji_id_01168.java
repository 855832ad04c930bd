/*
 * Lets the user set a one-time account ID or group-chat ID, chosen by the "distinguish" intent
 * extra. initView reads that extra to pick the label and, for groups, the group_id, and a text
 * watcher keeps the clear icon and error text in step with the input. Tapping wancheng checks that
 * the first character is a letter. mThread then starts a UserThread_01168 on a new thread with a
 * mode, a parameter array and requestHandler. requestHandler parses the JSON reply, finishing when
 * "success" is "1" and otherwise showing the popup from showPopupspWindow1.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改聚友号
 */
public class Bianji_id_01168 extends Activity implements View.OnClickListener {
    private LinearLayout wancheng;
    private LinearLayout back_new;
    private String nickname = "";
    private EditText hx_id ;
    private ImageView tubiao ;
    private TextView kongzhi ;
    private TextView title ;
    private TextView text1 ;
    private TextView text2 ;
    /**
     * Replaced by getIntent() in onCreate before initView runs, because initView reads distinguish
     * and group_id from it.
     */
    Intent intent =new Intent();
    /**
     * Either "personage" or "group"; any other value, including null when the extra is missing,
     * leaves name empty and makes mThread send nothing.
     */
    String distinguish = "" ;
    /**
     * Filled only in the "group" case; it goes out as the second parameter of the group_ids_mod
     * request.
     */
    private String group_id = "";
    /**
     * Holds the most recent failure popup; each call to showPopupspWindow1 replaces it.
     */
    private PopupWindow mPopWindow;

    /**
     * Shared by the title, both texts and the error message, e.g. "聚友号" gives "聚友号只能设置一次".
     */
    String name="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bianji_id_01168);
        //初始化
        intent=getIntent();
        initView();

    }

    private void initView(){
        wancheng=(LinearLayout)findViewById(R.id.wancheng);
        back_new=(LinearLayout)findViewById(R.id.back_new);
        hx_id=(EditText)findViewById(R.id.hx_id);
        tubiao=(ImageView)findViewById(R.id.tubiao);
        kongzhi=(TextView)findViewById(R.id.kongzhi);
        title=(TextView)findViewById(R.id.title);
        text1=(TextView)findViewById(R.id.text1);
        text2=(TextView)findViewById(R.id.text2);

        wancheng.setOnClickListener(this);
        back_new.setOnClickListener(this);
        tubiao.setOnClickListener(this);

        // The literal comes first in the equals calls below, so a null extra simply matches
        // neither branch.
        distinguish = intent.getStringExtra("distinguish");
        if("personage".equals(distinguish)){
            name = "聚友号";
        }else if("group".equals(distinguish)){
            name = "群聊号" ;
            group_id = intent.getStringExtra("group_id");
        }

        title.setText(name);
        text1.setText(name);
        text2.setText(name+"只能设置一次");
        // The message states an 8-15 character rule, but the click handler tests only the first
        // character before sending.
        kongzhi.setText(name+"格式不正确。"+name+"支持使用8-15位大小写字母、数字，必须以字母开头");

        hx_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty input shows the clear icon and hides any earlier error; empty input
                // hides the icon but leaves kongzhi as it was.
                String s = hx_id.getText().toString();
                LogDetect.send(LogDetect.DataType.specialType,"昵称：",s);
                if(s.length()>0){
                    tubiao.setVisibility(View.VISIBLE);
                    kongzhi.setVisibility(View.GONE);
                }else {
                    tubiao.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_new:
                finish();
                break;
            case R.id.tubiao:
                hx_id.setText("");
                break;
            case R.id.wancheng:
                // Empty input is handled first, so the substring(0,1) below always has a character
                // to take.
                if("".equals(hx_id.getText().toString())){
                    kongzhi.setVisibility(View.VISIBLE);
                }else {
                    //取首字母
                    String str = hx_id.getText().toString().substring(0,1);
                    System.out.println("str:"+str);
                    // A one-character string is found in this alphabet only if it is an ASCII
                    // letter: "a12345678" goes on to mThread, while "1abc" or "_abc" show kongzhi.
                    if("qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM".contains(str)){
                        mThread();
                    }else {
                        kongzhi.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * Sends Util.userid and the input, with group_id in between for groups, on a new thread so the
     * UI thread does not wait on the request.
     */
    private void mThread(){
        UserThread_01168 userThread_01168 =null;
        String mode = "" ;
        String[] paramsMap ;
        if("personage".equals(distinguish)){
            mode = "modHuxinID";
            paramsMap = new String[]{Util.userid,hx_id.getText().toString()};
            userThread_01168= new UserThread_01168(mode,paramsMap,requestHandler);
            Thread thread = new Thread(userThread_01168.runnable);
            thread.start();
        }else if("group".equals(distinguish)){
            mode = "group_ids_mod";
            paramsMap = new String[]{Util.userid,group_id,hx_id.getText().toString()};
            userThread_01168= new UserThread_01168(mode,paramsMap,requestHandler);
            Thread thread = new Thread(userThread_01168.runnable);
            thread.start();
        }
    }

    /**
     * Created as a field while the activity is constructed, so handleMessage runs on that thread's
     * looper and may touch views and call finish.
     */
    private Handler requestHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // A "success" of "1" closes the screen; any other value or a null msg.obj opens
                // the popup. msg.what values other than 202 and 229 are ignored.
                case 202://修改个人信息
                    String modHuxinID = (String) msg.obj;
                    if(modHuxinID!=null){
                        try {
                            JSONObject jsonObject = new JSONObject(modHuxinID);
                            String success = jsonObject.getString("success");
                            if("1".equals(success)){
                                finish();
                            }else {
                                //弹窗
                                showPopupspWindow1(wancheng);
                            }

                        } catch (JSONException e) {
                            // Invalid JSON or a missing "success" key ends here and opens the
                            // popup.
                            e.printStackTrace();
                            showPopupspWindow1(wancheng);
                        }
                    }else {
                        //弹窗
                        showPopupspWindow1(wancheng);
                    }
                    break;

                case 229://修改群组个人信息
                    String group_ids_mod = (String) msg.obj;
                    if(group_ids_mod!=null){
                        try {
                            JSONObject jsonObject = new JSONObject(group_ids_mod);
                            String success = jsonObject.getString("success");
                            if("1".equals(success)){
                                finish();
                            }else {
                                //弹窗
                                showPopupspWindow1(wancheng);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showPopupspWindow1(wancheng);
                        }
                    }else {
                        //弹窗
                        showPopupspWindow1(wancheng);
                    }
                    break;
            }
        }
    };

    /**
     *  修改失败 弹窗
     */
    public void showPopupspWindow1(View view) {
        // Inflates the confirm-only layout and shows it as a focusable, full-width popup over the
        // window of "view". The activity window is dimmed until the popup is dismissed.
        LogDetect.send(LogDetect.DataType.specialType,"XiaoxiFragment中2--listAll：","进入showPopupspWindow1");
        //1.构造一个pupupwindow的布局
        View contect_view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.xianliao_tanchu1_01168, null);
        TextView queding = (TextView) contect_view.findViewById(R.id.queding);
        ((TextView) contect_view.findViewById(R.id.tanchu_text)).setText("修改失败");


        // Reads mPopWindow at click time, so it dismisses whichever popup the field holds then.
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //dissmiss掉
                mPopWindow.dismiss();
            }
        });

        //2.设定宽高
        mPopWindow = new PopupWindow(contect_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //3.设置焦点
        mPopWindow.setFocusable(true);
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Dimming lowers the whole window's alpha; the dismiss listener below sets it back to 1 so
        // the screen does not stay faded.
        lp.alpha = 0.4f; // 0.0-1.0
        getWindow().setAttributes(lp);

        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null,""));

        //4.定位窗口显示的位置
        //4.1获取屏幕的宽度
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = manager.getDefaultDisplay().getWidth();

        //4.2居中时的横向偏移
        int xOffset = screenWidth / 2 - mPopWindow.getWidth() / 2;
        //定位
        int yOffset = 0;
        // With Gravity.CENTER the offsets are measured from the centre, so the popup appears
        // centred, with no vertical shift.
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, yOffset);
        //添加pop窗口关闭事件
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismissal, whether from the confirm button or any
                // other way.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Sends a "personalInformation" request with only the user id through requestHandler; its
     * reply is acted on only if its what matches one of the switch cases there.
     */
    private void init() {

        UserThread_01168 userThread_01168 ;
        String mode ;
        String[] paramsMap ;

        //1.个人信息
        mode = "personalInformation";
        paramsMap = new String[]{Util.userid};
        userThread_01168= new UserThread_01168(mode,paramsMap,requestHandler);
        Thread thread = new Thread(userThread_01168.runnable);
        thread.start();

    }

}
