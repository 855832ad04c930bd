/*
 * Shows a group's current notice. onCreate reads the group id, user type and notice from the
 * launching Intent, hides the edit button when user_type is "0", and calls mThread to request
 * "group_of_announcement" on a background thread. The reply comes back to requestHandler as what
 * 225 and runs on the main thread. When the returned list has items, the handler fills the
 * publisher's photo, name, time and notice text from its first Member_01168. Otherwise only lin1
 * stays shown. Clicking the edit button opens Group_gonggao2_01168 for the same group and closes
 * this screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.AppManager;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.net.juyou.redirect.resolverB.uiface.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 群公告所展示的页面
 */
public class Group_gonggao1_01168 extends BaseActivity implements View.OnClickListener {

    // 图片加载相关
    private DisplayImageOptions options;

    /**
     * Reused on every edit click; onCreate declares its own local Intent and does not touch this
     * field.
     */
    private Intent intent;
    private String nickname = "";
    private LinearLayout back_new;
    private String group_id = "";
    /**
     * The "0" default is overwritten in onCreate by the extra, which becomes null when the caller
     * did not supply it.
     */
    private String user_type = "0";
    private String notice = "";
    private TextView text_fabu,text_notice,text_name,text_time;
    private LinearLayout wancheng,lin1,lin3;
    private SelectableRoundedImageView img_photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_gonggao_01168);
        // Registering with AppManager is what lets Group_gonggao2_01168 and Group_gonggao3_01168
        // close this screen through finishActivity(Group_gonggao1_01168.class).
        AppManager.getAppManager().addActivity(this);
        back_new = (LinearLayout)findViewById(R.id.back_new);
        wancheng = (LinearLayout)findViewById(R.id.wancheng);
        text_fabu = (TextView)findViewById(R.id.text_fabu);
        lin3 = (LinearLayout)findViewById(R.id.lin3);
        img_photo = (SelectableRoundedImageView) findViewById(R.id.img_photo);
        text_name = (TextView)findViewById(R.id.text_name);
        text_time = (TextView)findViewById(R.id.text_time);
        text_notice = (TextView)findViewById(R.id.text_notice);
        lin1 = (LinearLayout)findViewById(R.id.lin1);
        text_fabu = (TextView)findViewById(R.id.text_fabu);
        wancheng.setOnClickListener(this);
        text_fabu.setText("编辑");
        back_new.setOnClickListener(this);

        Intent intent = getIntent();
        // Each getStringExtra returns null when the key is absent, so group_id, user_type and
        // notice may all be null here.
        group_id = intent.getStringExtra("group_id");
        user_type= intent.getStringExtra("user_type");
        notice= intent.getStringExtra("notice");
        LogDetect.send("01165-------群公告---跳转:","group_id:"+group_id+",user_type:"+user_type+",notice:"+notice);
        // Only the exact string "0" hides the edit button; any other value, including a null
        // user_type, leaves it visible with the 编辑 label.
        if(!"0".equals(user_type)){
            text_fabu.setText("编辑");
        }else{
            wancheng.setVisibility(View.GONE);
        }
        // lin1 starts visible and lin3 hidden; requestHandler reveals lin3 only once the reply
        // carries at least one record.
        lin1.setVisibility(View.VISIBLE);
        lin3.setVisibility(View.GONE);
        mThread();

    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_new:
                finish();
                break;
            case R.id.wancheng:
                // Measures the notice currently shown in text_notice. For example, 1801 characters
                // shows the tip popup, while 1800 opens the editor.
                if(text_notice.getText().length()>1800){
                    showPopWindowTips("群公告最多1800字","确定");
                }else{
                    intent = new Intent();
                    intent.setClass(this, Group_gonggao2_01168.class);
                    intent.putExtra("group_id",group_id);
                    startActivity(intent);
                    // Only group_id is passed, so the editor starts with an empty field rather
                    // than the current notice. This screen is closed right after the editor is
                    // started.
                    finish();
                }
                break;

        }
    }

    // 不同状态的点击弹窗点击事件
    private PopupWindow mPopWindow;
    /**
     * Inflates xianliao_tanchu1_01168 into a full-width popup centred over v, and dims the
     * activity window to alpha 0.4 while it is open. The queding button dismisses the popup.
     */
    public void showPopupspWindow1(View v) {
        LogDetect.send(LogDetect.DataType.specialType, "XiaoxiFragment中2--listAll：",
                "进入showPopupspWindow1");
        // 利用layoutXml生成View
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.xianliao_tanchu1_01168, null);
        TextView queding=(TextView) layout.findViewById(R.id.queding);

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        // The final true makes the popup focusable, so it receives touches and key events ahead of
        // the activity.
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
        // Runs on every dismissal, whether from queding or otherwise, and undoes the dimming by
        // restoring alpha 1.0 and clearing FLAG_DIM_BEHIND.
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
     * Holds the last reply list from the announcement request; it is null until the handler first
     * runs.
     */
    private ArrayList<Member_01168> list = null;
    /**
     * Created as a field during construction on the main thread, so handleMessage runs on the main
     * thread even though the request runs elsewhere.
     */
    private Handler requestHandler = new Handler()

    {
        public void handleMessage(Message msg) {
            switch (msg.what){
                // 225 is the code on which this screen expects the announcement reply; other codes
                // are ignored.
                case 225:
                    list = (ArrayList<Member_01168>) msg.obj;
                    LogDetect.send("handler----获取数据: ",list);
                    // Only the first element is used, even when the list has more.
                    if(list != null && list.size() != 0){
                        lin3.setVisibility(View.VISIBLE);
                        if (list.get(0).getPhoto().contains("http://")) {
                            ImageLoader.getInstance().displayImage(""
                                    + list.get(0).getPhoto(), img_photo, options);
                        } else {
                            ImageLoader.getInstance().displayImage(
                                    com.net.juyou.classroot.util.Util.url + "/img/imgheadpic/" + list.get(0).getPhoto(),
                                    img_photo, options);
                        }

                        text_name.setText(list.get(0).getNickname());
                        text_time.setText(list.get(0).getTime());
                        text_notice.setText(list.get(0).getNotice());
                    }else{
                        lin1.setVisibility(View.VISIBLE);
                        lin3.setVisibility(View.GONE);
                    }

                    break;
            }

        }

    };

    private void mThread(){
        String method = "group_of_announcement";
        // The server method takes the group id as its only parameter.
        String[] params = new String[]{group_id};
        UserThread_01168 userThread = new UserThread_01168(method,
                params,requestHandler);
        Thread ting;
        // The request runs on a new plain thread; its result arrives only through requestHandler.
        ting = new Thread(userThread.runnable);
        ting.start();
    }

}
