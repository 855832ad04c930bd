/*
 * Edits the user's nickname. initView prefills the field from the "nickname" intent extra and
 * wires the clear icon, back button and save button. Saving a non-empty value makes mThread start
 * a UserThread_01168 with mode "modNickname", the user id and the text. requestHandler parses the
 * reply on the looper it was built with and either finishes or shows the failure popup from
 * showPopupspWindow1.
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
 * 编辑昵称
 */
public class Bianji_nicheng_01168 extends Activity implements View.OnClickListener {
    private LinearLayout baocun;
    private LinearLayout back_new;
    private String nickname = "";
    private EditText name ;
    private ImageView tubiao ;
    private TextView kongzhi ;
    private Intent intent ;

    /**
     * Latest failure popup; the confirm button and the dismiss listener both use this field.
     */
    private PopupWindow mPopWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bianji_nicheng_01168);
        //初始化
        initView();

    }

    private void initView(){
        baocun=(LinearLayout)findViewById(R.id.baocun);
        back_new=(LinearLayout)findViewById(R.id.back_new);
        name=(EditText)findViewById(R.id.name);
        tubiao=(ImageView)findViewById(R.id.tubiao);
        kongzhi=(TextView)findViewById(R.id.kongzhi);

        baocun.setOnClickListener(this);
        back_new.setOnClickListener(this);
        tubiao.setOnClickListener(this);


        // setText runs before the watcher is attached, so the prefilled text does not trigger
        // afterTextChanged. The clear icon keeps its layout visibility until the first edit, and a
        // missing extra shows as empty text.
        nickname=getIntent().getStringExtra("nickname");
        name.setText(nickname);
        LogDetect.send(LogDetect.DataType.specialType,"测试：","");
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String s = name.getText().toString();
                LogDetect.send(LogDetect.DataType.specialType,"昵称：",s);
                // Any text shows the clear icon and hides the empty-name error; clearing the field
                // hides only the icon.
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
                // Emptying the field fires the watcher, which then hides this icon.
                name.setText("");
                break;
            case R.id.baocun:
                // Only the exact empty string is rejected; a name of spaces such as "  " is sent
                // as is.
                if("".equals(name.getText().toString())){
                    kongzhi.setVisibility(View.VISIBLE);
                }else {
                    mThread();
                }
                break;
        }
    }

    /**
     * Runs the request on a new thread so the UI thread does not wait. The parameters are the user
     * id and then the new nickname, in that order.
     */
    private void mThread(){
        UserThread_01168 userThread_01168 ;
        String mode ;
        String[] paramsMap ;

        //1.修改昵称
        mode = "modNickname";
        paramsMap = new String[]{Util.userid,name.getText().toString()};
        userThread_01168= new UserThread_01168(mode,paramsMap,requestHandler);
        Thread thread = new Thread(userThread_01168.runnable);
        thread.start();
    }

    /**
     * Field-initialised while the activity is constructed, so handleMessage runs on that looper
     * and may call finish and show popups.
     */
    private Handler requestHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // A "success" of "1" closes the screen, and any other value or a null reply shows
                // the popup. Unparseable JSON or a missing key prints a stack trace and also
                // shows the popup.
                case 201://修改昵称
                    String modNickname = (String) msg.obj;
                    if(modNickname!=null){
                        try {
                            JSONObject jsonObject = new JSONObject(modNickname);
                            String success = jsonObject.getString("success");
                            if("1".equals(success)){
                                finish();
                            }else {
                                //弹窗
                                showPopupspWindow1(baocun);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showPopupspWindow1(baocun);
                        }
                    }else {
                        //弹窗
                        showPopupspWindow1(baocun);
                    }
                    break;
            }
        }
    };

    /**
     *  修改失败 弹窗
     */
    public void showPopupspWindow1(View view) {
        // Builds the failure popup from the confirm layout and dims the window to alpha 0.4. It
        // then shows the popup centred in the window of "view".
        LogDetect.send(LogDetect.DataType.specialType,"XiaoxiFragment中2--listAll：","进入showPopupspWindow1");
        //1.构造一个pupupwindow的布局
        View contect_view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.xianliao_tanchu1_01168, null);
        TextView queding = (TextView) contect_view.findViewById(R.id.queding);
        ((TextView) contect_view.findViewById(R.id.tanchu_text)).setText("昵称修改失败");


        // Dismisses whatever mPopWindow holds at tap time, which is the popup from this call
        // unless another was shown since.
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
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, yOffset);
        //添加pop窗口关闭事件
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Sets alpha back to 1 on every dismissal, undoing the 0.4 dim applied when the
                // popup opened.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Sends a "personalInformation" request with only the user id through requestHandler; its
     * reply is acted on only if msg.what is 201, the sole case in the switch.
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
