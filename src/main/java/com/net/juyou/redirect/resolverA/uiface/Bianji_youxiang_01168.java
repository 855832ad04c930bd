/*
 * Edits the user's email address, starting from an empty field. The watcher toggles the clear icon
 * and the error text as the user types. Saving non-empty text starts a UserThread_01168 on a new
 * thread with mode "modMailbox", the user id and the text. requestHandler closes the screen when
 * "success" is "1" and otherwise opens the failure popup from showPopupspWindow1.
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
 * 编辑邮箱
 */
public class Bianji_youxiang_01168 extends Activity implements View.OnClickListener {
    private LinearLayout baocun;
    private LinearLayout back_new;
    private String nickname = "";
    private EditText name ;
    private ImageView tubiao ;
    private TextView kongzhi ;
    private Intent intent ;
    /**
     * Most recent failure popup; each showPopupspWindow1 call replaces it, and the confirm button
     * and dismiss listener act on it.
     */
    private PopupWindow mPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bianji_youxiang_01168);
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

        // Fires on every change: non-empty text shows the clear icon and hides kongzhi, and empty
        // text hides only the icon.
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
                name.setText("");
                break;
            case R.id.baocun:
                // No address format check is made here: any non-empty text such as "abc" is sent,
                // and only "" shows kongzhi.
                if("".equals(name.getText().toString())){
                    kongzhi.setVisibility(View.VISIBLE);
                }else {
                    mThread();
                }
                break;
        }
    }

    /**
     * The parameters go in the order user id, then email text; the new thread keeps the request
     * off the UI thread.
     */
    private void mThread(){
        UserThread_01168 userThread_01168 ;
        String mode ;
        String[] paramsMap ;

        //1.修改邮箱
        mode = "modMailbox";
        paramsMap = new String[]{Util.userid,name.getText().toString()};
        userThread_01168= new UserThread_01168(mode,paramsMap,requestHandler);
        Thread thread = new Thread(userThread_01168.runnable);
        thread.start();
    }

    /**
     * Created on the thread that constructs the activity, so handleMessage runs on that looper and
     * can finish the activity directly.
     */
    private Handler requestHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Only what 203 is handled. A "success" of "1" finishes, and another value or a
                // null reply shows the popup. A JSONException prints a trace and also shows the
                // popup.
                case 203://修改邮箱
                    String modMailbox = (String) msg.obj;
                    if(modMailbox!=null){
                        try {
                            JSONObject jsonObject = new JSONObject(modMailbox);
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
        // Shows a confirm-only failure popup: focusable, full width and wrapped height, with the
        // window dimmed to alpha 0.4 while it is open.
        LogDetect.send(LogDetect.DataType.specialType,"XiaoxiFragment中2--listAll：","进入showPopupspWindow1");
        //1.构造一个pupupwindow的布局
        View contect_view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.xianliao_tanchu1_01168, null);
        TextView queding = (TextView) contect_view.findViewById(R.id.queding);
        ((TextView) contect_view.findViewById(R.id.tanchu_text)).setText("邮箱修改失败");


        // Reads mPopWindow at click time, so it closes the popup stored there at that moment.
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
        // Gravity.CENTER makes the offsets relative to the centre, so the popup sits centred.
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, yOffset);
        //添加pop窗口关闭事件
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal and sets alpha back to 1, undoing the dim applied above.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

}
