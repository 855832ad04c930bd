/*
 * Shows a group invitation built from intent extras: the group id, name, member count,
 * comma-separated photo URLs and a verification flag. It lets the user join that group. Tapping
 * submit either toasts that the group requires verification or opens a confirmation popup whose
 * confirm button sends a membership request through MessageUtil. Replies posted to requestHandler
 * with code 207 are parsed as JSON, and a status of 1 or 3 opens ChatActivity_KF_01196 as a group
 * chat and closes this screen. The fields group_id, nickname and group_photos are filled in
 * initView and reused later for the request and the chat extras.
 */
package com.net.juyou.redirect.resolverB.uiface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_A01165;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverC.interface2.NineGridImageViewAdapter;
import com.net.juyou.redirect.resolverC.interface3.NineGridImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_ChatInvite_01165  extends AppCompatActivity implements View.OnClickListener {
    private DisplayImageOptions options;
    private ImageView back_copy;//后退按钮
    private Button group_submit;//提交按钮
    private Intent intent;
    private NineGridImageView group_photo;
    private TextView group_name,group_num;//群标题，群人数
    private ArrayList<Member_A01165> list = new ArrayList<>();
    private PopupWindow mPopWindow;
    /**
     * These start as empty strings, but initView overwrites them with getStringExtra results,
     * which are null when an extra is absent.
     */
    String group_photos = "",nickname = "",group_number = "",group_id ="",renzheng = "";
    /*type:207:status 1：成功加入到群，3：已是该群成员*/
    Handler requestHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 207:
                    String json1 = (String) msg.obj;
                    LogDetect.send("01165-------加入群聊--结果--json1:",json1);
                    // A null payload is treated like a failed request and only shows the retry
                    // toast.
                    if (json1 != null){
                        try {
                            JSONObject object1 = new JSONObject(json1);
                            // getString throws JSONException when "status" is missing; that case
                            // lands in the catch below, and no toast is shown.
                            String state = object1.getString("status");
                            LogDetect.send("01165-------加入群聊--结果--state:",state);
                            // Statuses 1 and 3 both end in the same group chat; for example
                            // {"status":"3"} first toasts the already-joined notice. Any other
                            // value, such as "0", only toasts the network error and keeps this
                            // screen open.
                            if ("1".equals(state)){
                                Intent intent = new Intent(Activity_ChatInvite_01165.this, ChatActivity_KF_01196.class);
                                intent.putExtra("id", group_id);
                                intent.putExtra("nickname", nickname);
                                intent.putExtra("photo", group_photos);
                                intent.putExtra("is_group", "1");
                                startActivity(intent);
                                // Finishing removes the invite screen from the back stack, so Back
                                // from the chat does not return here.
                                finish();
                            }else if ("3".equals(state)){
                                Toast.makeText(Activity_ChatInvite_01165.this,"已加入该群！",Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(Activity_ChatInvite_01165.this, ChatActivity_KF_01196.class);
                                intent.putExtra("id", group_id);
                                intent.putExtra("nickname", nickname);
                                intent.putExtra("photo", group_photos);
                                intent.putExtra("is_group", "1");
                                startActivity(intent);
                                finish();
                            }else {
                                Toast.makeText(Activity_ChatInvite_01165.this,"网络问题,请稍后重试！",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogDetect.send("01165-------加入群聊--抛异常-e:",e);
                        }
                    }else {
                        Toast.makeText(Activity_ChatInvite_01165.this,"网络问题,请稍后重试！",Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    };
    SharedPreferences share;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        share = getSharedPreferences("activity", Context.MODE_PRIVATE);
        setContentView(R.layout.activity_chatinvite_01165);
        // initView must run after setContentView, because every findViewById call in it depends on
        // the inflated layout.
        initView();
    }

    private void initView(){
        back_copy = (ImageView) findViewById(R.id.back_copy);
        back_copy.setOnClickListener(this);
        group_submit = (Button) findViewById(R.id.group_submit);
        group_submit.setOnClickListener(this);
        group_photo = (NineGridImageView) findViewById(R.id.group_photo);
        group_name = (TextView) findViewById(R.id.group_name);
        group_num = (TextView) findViewById(R.id.group_num);

        intent = getIntent();
        group_id = getIntent().getStringExtra("group_id");
        group_photos = getIntent().getStringExtra("group_photo");

        nickname = getIntent().getStringExtra("group_name");
        group_number = getIntent().getStringExtra("group_num");
        renzheng = getIntent().getStringExtra("renzheng");
        LogDetect.send("01165-------一键复制新群--传值---群id:",group_id+",群头像："+group_photos+",群昵称："+nickname+",群数量："+group_number+",群认证"+renzheng);
        group_name.setText(nickname);
        group_num.setText(group_number );
        // Photos arrive as one comma-separated string; for example "a.jpg,b.jpg" splits into two
        // entries and shows a two-image grid. When the extra is null the adapter is never set and
        // the grid stays empty.
        if (group_photos != null) {
            String[] photos = group_photos.split(",");
            List photo_list = new ArrayList<>();
            for (int i = 0; i < photos.length; i++) {
                photo_list.add(photos[i]);
            }
            group_photo.setAdapter(mAdapter);
            group_photo.setImagesData(photo_list);
        }
    }

    /**
     * Loads each grid cell with Picasso. It shows the loading drawable until the URL resolves and
     * the no-photo drawable if loading fails. Image views come from the base adapter unchanged.
     */
    NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        //九宫格图片
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String s) {
            Picasso.with(context).load(s).placeholder(R.drawable.loading).error(R.drawable.a_no_photo_01165).into(imageView);
        }

        @Override
        public ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }
    };
    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the Back key and returns true so the system does not handle it a second
        // time. The transition override follows onBackPressed so it applies to the closing
        // animation. Other keys return false and get default handling.
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);//切换动画
            flag = true;
        }
        return flag;
    }
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId== R.id.back_copy){
            finish();
        }
        switch (viewId){
            case R.id.group_submit:
                // A renzheng of "1" blocks joining here with a toast; any other value, including
                // null, opens the confirmation popup.
                if ("1".equals(renzheng)){
                    Toast.makeText(Activity_ChatInvite_01165.this,"该群已开启认证",Toast.LENGTH_SHORT).show();
                }else {
                    showPopupspWindow1(v);
                }
                break;
        }
    }

    //入群成功后----走添加群聊接口
    public void submit(){
        // Toasts success before any reply arrives. It then runs the copyNewGroup request on a new
        // thread with the group nickname as its only parameter, and the reply is delivered to
        // requestHandler.
        if("1".equals(renzheng)){
            Toast.makeText(Activity_ChatInvite_01165.this,"该群已开启认证",Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(Activity_ChatInvite_01165.this,"入群成功",Toast.LENGTH_SHORT).show();
            String mode = "copyNewGroup";
            String[] paramsMap = {nickname};
            UserThread_A01165 userThread = new UserThread_A01165(mode, paramsMap, requestHandler);
            new Thread(userThread.runnable).start();
        }
    }
    /*
    * 群友群聊---点击加群,返回--弹出提示框
    * */
    public void showPopupspWindow1(View view) {
        LogDetect.send("01165---一键复制新群---弹框：","进入showPopupspWindow1");
        // Inflates copy_new_group_01165 fresh on every call. Confirm sends the join request, and
        // cancel only closes the popup.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView1 = inflater.inflate(R.layout.copy_new_group_01165, null);
        TextView text_content = (TextView)contentView1.findViewById(R.id.content);//内容
        text_content.setText("确定加入该群");
        TextView queding_copy = (TextView)contentView1.findViewById(R.id.queding_copy);//确定
        queding_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogDetect.send("01165---一键复制新群--", "发送请求--"+group_id);
                MessageUtil messageUtil = new MessageUtil();
                // Sends the membership change for group_id with Util.userid in both user
                // positions. The popup closes at once without waiting for a reply.
                messageUtil.managegroupmember(group_id, Util.userid, "1", Util.userid);
                mPopWindow.dismiss();
            }
        });
        TextView quxiao_copy= (TextView)contentView1.findViewById(R.id.quxiao_copy);//取消
        quxiao_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // The final true makes the popup focusable so it takes key and touch input ahead of the
        // activity. mPopWindow is reassigned on each call, and both click listeners above read it
        // only after this line has run.
        mPopWindow = new PopupWindow(contentView1, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //让pop后面的界面变暗
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // An alpha of 0.4 applies to the whole activity window and stays in effect until the
        // dismiss listener sets it back to 1.0.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // An empty background drawable is set so that touches outside the popup and the Back key
        // can dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth() / 2 - mPopWindow.getWidth() / 2;
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        //关闭popWindow时恢复父界面亮度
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
}
