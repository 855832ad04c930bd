/*
 * Lets the user type a new group notice and publish it. onCreate reuses the notice layout, hides
 * lin3, shows the editor area lin2, and reads the group id, target photo and target nickname from
 * the Intent. Pressing publish with non-empty text runs mThread, which sends "modGroupNotice" on a
 * background thread. requestHandler gets the reply as what 224. If the JSON state is "1",
 * publishNotice pushes the notice into the group chat and closes the screen after 500 ms;
 * otherwise a failure popup appears. Back, by button or key, also closes Group_gonggao1_01168
 * through AppManager.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;

import org.json.JSONException;
import org.json.JSONObject;

//编辑并发布群公告界面
public class Group_gonggao2_01168 extends Activity implements View.OnClickListener {

    /**
     * Group_gonggao1_01168 and Group_gonggao3_01168 pass only group_id, so target_photo and
     * target_nickname are null when this screen is opened from them.
     */
    private String nickname = "", group_id = "",target_photo = "",target_nickname = "";

    private Context context;
    private LinearLayout back_new,wancheng,lin2,lin3;
    private Intent intent;
    private TextView text_fabu;
    private EditText ed_gonggao;
    private SharedPreferences sharedPreferences;//存储用户群组的信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_gonggao_01168);
        back_new = (LinearLayout)findViewById(R.id.back_new);
        back_new.setOnClickListener(this);
        lin3 = (LinearLayout)findViewById(R.id.lin3);
        lin3.setVisibility(View.GONE);
        lin2 = (LinearLayout)findViewById(R.id.lin2);
        lin2.setVisibility(View.VISIBLE);
        wancheng = (LinearLayout)findViewById(R.id.wancheng);
        wancheng.setOnClickListener(this);
        text_fabu = (TextView)findViewById(R.id.text_fabu);
        text_fabu.setText("发布");
        ed_gonggao = (EditText)findViewById(R.id.ed_gonggao);
        Intent intent = getIntent();
        group_id = intent.getStringExtra("group_id");
        target_photo = intent.getStringExtra("target_photo");
        target_nickname = intent.getStringExtra("target_nickname");
        // "chatSet" is read only in publishNotice, to look up the destroy flag for this user and
        // group.
        sharedPreferences = getSharedPreferences("chatSet",MODE_PRIVATE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_new:
                // Closes the display screen, if it is still registered with AppManager, before
                // finishing this one, so back does not land on it.
                AppManager.getAppManager().finishActivity(Group_gonggao1_01168.class);
                finish();
                break;
            case R.id.wancheng:
                // Exactly empty text does nothing; text made only of spaces is still sent.
                if(!"".equals(ed_gonggao.getText().toString())){
                    mThread();
                }
                break;

        }
    }

    /**
     * Starts the server update; the notice is pushed into the group chat once the server has saved it.
     */
    private void mThread(){
        String method = "modGroupNotice";
        notice_text = ed_gonggao.getText().toString();
        // Parameter order for the server is group id, notice text, user id, then nickname.
        String[] params = new String[]{group_id,notice_text,Util.userid,Util.nickname};
        UserThread_01168 userThread = new UserThread_01168(method,
                params,requestHandler);
        Thread ting;
        ting = new Thread(userThread.runnable);
        ting.start();
    }

    private String notice_text = "";

    /**
     * Pushes the saved notice into the group chat.
     */
    private void publishNotice(){
        // The notice picture update is issued before the chat message, both for the same group and
        // user.
        MessageUtil messageUtil=new MessageUtil();
        messageUtil.modifynoticepic(group_id,Util.userid,notice_text);
        // For the notice "Hi" this yields "all卍卍@所有人 Hi卍chat_text卍" followed by Util.times(),
        // nickname and head picture, joined by 卍.
        String chatMessage = "all卍卍@所有人 "+notice_text+"卍chat_text卍"+Util.times()+"卍"+Util.nickname+"卍"+Util.headpic;
        messageUtil.sendmessage(group_id, Util.userid, chatMessage);//把信息发送到聊天页

        // The key combines user and group, for example user 7 in group 12 gives
        // "group_destroy_7_12". It defaults to false when unset and is sent below as "1" or "0".
        flag_destroy =sharedPreferences.getBoolean("group_destroy_"+Util.userid+"_"+group_id,false);
        // Text was captured when publishing, so edits made since then are not sent.
        final String noticeMessage = "all卍卍@所有人 "+notice_text;
        // After 500 ms the group text is sent and the screen closes.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MessageUtil.sendMsgTextGroup(noticeMessage,group_id,target_nickname,target_photo,flag_destroy?"1":"0",Util.userid,Util.nickname,Util.headpic);
                finish();

            }
        }, 500);
    }

    /**
     * Set in publishNotice just before the delayed send reads it.
     */
    private boolean flag_destroy = false;
    private Handler requestHandler = new Handler()

    {
        public void handleMessage(Message msg) {
            switch (msg.what){
                // 224 is the reply code expected for the modGroupNotice request.
                case 224:
                    String json1 = (String) msg.obj;
                    // A null reply shows the failure popup. Malformed JSON or a missing "state"
                    // key throws JSONException, which is only printed, so no popup appears in that
                    // case.
                    if (json1 != null) {
                        JSONObject jObject = null;
                        try {
                            jObject = new JSONObject(json1);
                            String state = jObject.getString("state");
                            if ("1".equals(state)) {
                                publishNotice();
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
        // Only the ACTION_DOWN of the back key is consumed here; every other key event goes to the
        // default handling.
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
     * Same dimmed, centred popup as the display screen, but its text is set to report that
     * publishing failed.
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

        // An empty BitmapDrawable is supplied as the popup's background.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WindowManager m = (WindowManager) getSystemService(Context.WINDOW_SERVICE); // 获取屏幕宽、高用
        int xPos = m.getDefaultDisplay().getWidth() / 2 - mPopWindow.getWidth() / 2;
        // Centred with no horizontal offset; Gravity.CENTER needs no xPos.
        mPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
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
     * Sends "personalInformation" with the user id. Its reply goes to the same requestHandler,
     * which acts only on what 224.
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
