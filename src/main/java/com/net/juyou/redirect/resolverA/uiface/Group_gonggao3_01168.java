/*
 * Shows a single notice whose publisher photo, nickname, time and text all arrive in the Intent,
 * so opening the screen starts no request. When user_type is not "0", an edit button opens
 * Group_gonggao2_01168 with the group id and closes this screen. A "modGroupNotice" path, mThread
 * with requestHandler, closes this screen and Group_gonggao1_01168 when the server answers state
 * "1", and shows a failure popup otherwise. Back, by button or key, also closes
 * Group_gonggao1_01168 through AppManager.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.AppManager;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

//群公告详情界面
public class Group_gonggao3_01168 extends Activity implements View.OnClickListener {

    /**
     * group_id comes from the Intent and is the only value handed on to the editor and the update
     * request.
     */
    private String nickname = "", group_id = "";

    private Context context;
    private LinearLayout back_new,wancheng,lin3;
    private Intent intent;
    private TextView text_fabu,text_notice,text_name,text_time;
    private SelectableRoundedImageView img_photo;
    /**
     * Found in the shared layout; mThread reads it at send time, but this screen never shows the
     * editor area.
     */
    private EditText ed_gonggao;
    private DisplayImageOptions options;
    /**
     * Read from Intent extras in onCreate. notice_time and notice_photo are dereferenced there, so
     * the caller must supply both.
     */
    private String notice_photo = "",notice_nickname = "",notice_time = "",notice = "";
    /**
     * The "0" default is replaced by the extra; a missing extra gives null, which counts as "not
     * 0" and keeps the edit button.
     */
    private String user_type = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_gonggao_01168);
        back_new = (LinearLayout)findViewById(R.id.back_new);
        back_new.setOnClickListener(this);
        lin3 = (LinearLayout)findViewById(R.id.lin3);
        img_photo = (SelectableRoundedImageView) findViewById(R.id.img_photo);
        lin3.setVisibility(View.VISIBLE);
        wancheng = (LinearLayout)findViewById(R.id.wancheng);
        wancheng.setOnClickListener(this);
        text_fabu = (TextView)findViewById(R.id.text_fabu);
        text_name = (TextView)findViewById(R.id.text_name);
        text_time = (TextView)findViewById(R.id.text_time);
        text_notice = (TextView)findViewById(R.id.text_notice);
        ed_gonggao = (EditText)findViewById(R.id.ed_gonggao);
        Intent intent = getIntent();
        group_id = intent.getStringExtra("group_id");
        notice_photo = intent.getStringExtra("notice_photo");
        notice_nickname = intent.getStringExtra("notice_nickname");
        notice_time = intent.getStringExtra("notice_time");
        notice = intent.getStringExtra("notice");
        user_type= intent.getStringExtra("user_type");
        // Only the exact string "0" hides the edit button; every other value, null included,
        // labels it 编辑.
        if(!"0".equals(user_type)){
            text_fabu.setText("编辑");
        }else{
            wancheng.setVisibility(View.GONE);
        }
        text_name.setText(notice_nickname);
        // Strings of 16 or more characters keep their first 16; for example, a "yyyy-MM-dd
        // HH:mm:ss" value becomes "yyyy-MM-dd HH:mm". Shorter strings are shown unchanged.
        if(notice_time.length() >= 16){
            notice_time = notice_time.substring(0,16);
        }
        text_time.setText(notice_time);
        text_notice.setText(notice);
        LogDetect.send("01165——进入公告：","获取公告发布者头像信息--notice_photo:"+notice_photo);
        if (notice_photo.contains("http://")) {
            ImageLoader.getInstance().displayImage("" + notice_photo, img_photo,
                    options);
        } else {
            ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/" + notice_photo,
                    img_photo, options);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_new:
                AppManager.getAppManager().finishActivity(Group_gonggao1_01168.class);
                finish();
                break;
            case R.id.wancheng:
                // Only group_id is passed, so the editor opens empty, and this screen closes right
                // after starting it.
                intent = new Intent();
                intent.setClass(this, Group_gonggao2_01168.class);
                intent.putExtra("group_id",group_id);
                startActivity(intent);
                finish();
                break;

        }
    }

    /**
     * Reads ed_gonggao when called and sends group id, text, user id and nickname in that order.
     */
    private void mThread(){
        String method = "modGroupNotice";
        String[] params = new String[]{group_id,ed_gonggao.getText().toString(),Util.userid,Util.nickname};
        UserThread_01168 userThread = new UserThread_01168(method,
                params,requestHandler);
        Thread ting;
        ting = new Thread(userThread.runnable);
        ting.start();
    }

    /**
     * Built during construction on the main thread, so replies from the worker thread are handled
     * on the main thread.
     */
    private Handler requestHandler = new Handler()

    {
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 224:
                    String json1 = (String) msg.obj;
                    // A null reply shows the failure popup. Unparsable JSON or a missing "state"
                    // key throws JSONException, which is only printed, so no popup appears then.
                    if (json1 != null) {
                        JSONObject jObject = null;
                        try {
                            jObject = new JSONObject(json1);
                            String state = jObject.getString("state");
                            if ("1".equals(state)) {
                                // On success, the display screen is closed through AppManager
                                // before this screen finishes.
                                AppManager.getAppManager().finishActivity(Group_gonggao1_01168.class);
                                finish();
                            }
                            else{
                                showPopupspWindow1(wancheng);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        showPopupspWindow1(wancheng);
                    }

                    break;
            }

        }

    };

    //退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is consumed; all other key events go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN) {
            AppManager.getAppManager().finishActivity(Group_gonggao1_01168.class);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 不同状态的点击弹窗点击事件
    private PopupWindow mPopWindow;

    /**
     * Shows a full-width popup centred over v with the publish-failure text, dimming the window to
     * alpha 0.4 until it is dismissed.
     */
    @SuppressWarnings("deprecation")
    public void showPopupspWindow1(View v) {
        LogDetect.send(LogDetect.DataType.specialType, "XiaoxiFragment中2--listAll：",
                "进入showPopupspWindow1");
        // 利用layoutXml生成View
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.xianliao_tanchu1_01168, null);
        TextView queding=(TextView) layout.findViewById(R.id.queding);
        ((TextView) layout.findViewById(R.id.tanchu_text)).setText("群公告发布失败");

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        mPopWindow = new PopupWindow(layout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.4f;

        getWindow().setAttributes(lp);

        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高用
        int xPos = m.getDefaultDisplay().getWidth() / 2 - mPopWindow.getWidth() / 2;
        // Centred with no horizontal offset; Gravity.CENTER needs no xPos.
        mPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Runs on any dismissal and restores alpha 1.0, clearing FLAG_DIM_BEHIND.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Sends "personalInformation" with the user id; its reply reaches requestHandler, which
     * handles only what 224.
     */
    private void init(){
        String method = "personalInformation";
        String[] params = new String[]{Util.userid};
        UserThread_01168 userThread = new UserThread_01168(method,
                params,requestHandler);
        Thread ting;
        ting = new Thread(userThread.runnable);
        ting.start();
    }

}
