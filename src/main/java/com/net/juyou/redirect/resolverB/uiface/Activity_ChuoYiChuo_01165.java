/*
 * Incoming poke screen that shows the sender's avatar, name and message from intent extras, plays
 * a sound as soon as it opens and lets the user accept or decline. Accepting opens
 * ChatActivity_KF_01196 with the sender's details. Both choices pause the sound and finish the
 * activity. showPopWindowChoice builds a separate popup that, on confirm, starts another instance
 * of this same screen with the current user's own details from Util as the sender.
 */
package com.net.juyou.redirect.resolverB.uiface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.RoundImageView;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 戳一戳的等待接受
 */

public class Activity_ChuoYiChuo_01165 extends Activity implements View.OnClickListener {
    private LinearLayout agree_chat;
    private LinearLayout disagree_chat;
    private RoundImageView photo;
    private TextView nickname,group_name_text,phrase_text;
    private DisplayImageOptions options;
    private MediaPlayer mediaPlayer1;
    /**
     * All of these are read from intent extras in onCreate. his_photo must be present, because
     * onCreate calls contains on it directly.
     */
    String his_id,his_photo,hisname,is_group,phrase,group_name;
    Intent intent;
    public PopupWindow popupWindowChoice;
    public PopupWindow popupWindowTips;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dengdaijieshouvoice);
        intent = getIntent();
        agree_chat = (LinearLayout)findViewById(R.id.agree_chat);
        agree_chat.setOnClickListener(this);
        disagree_chat = (LinearLayout)findViewById(R.id.disagree_chat);
        disagree_chat.setOnClickListener(this);
        photo = (RoundImageView) findViewById(R.id.photo);
        photo.setOnClickListener(this);
        nickname = (TextView) findViewById(R.id.nickname);
        group_name_text = (TextView) findViewById(R.id.group_name_text);
        phrase_text = (TextView) findViewById(R.id.phrase_text);

        is_group = getIntent().getStringExtra("is_group");
        hisname = getIntent().getStringExtra("hisname");
        his_id = getIntent().getStringExtra("his_id");
        his_photo = getIntent().getStringExtra("his_photo");
        phrase = getIntent().getStringExtra("phrase");
        group_name = getIntent().getStringExtra("group_name");

        // Values that already contain a full http or https URL are used as they are; a bare file
        // name such as "p.jpg" is appended to the server's head-picture path.
        if (his_photo.contains("http://") || his_photo.contains("https://")) {
            ImageLoader.getInstance().displayImage(""+his_photo, photo, options);
        }else {
            ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/"+his_photo, photo, options);
        }
        nickname.setText(hisname);
        // An empty phrase falls back to a default prompt, while a missing (null) phrase skips the
        // fallback and goes straight to setText.
        if ("".equals(phrase)){
            phrase_text.setText("快来聊天");
        }else {
            phrase_text.setText(phrase);
        }
        // The group name row becomes visible only when is_group is "1"; otherwise it keeps the
        // visibility set in the layout.
        if ("1".equals(is_group)){
            group_name_text.setVisibility(View.VISIBLE);
            group_name_text.setText(group_name);
        }
        openRawMusicS();
    }
    private void openRawMusicS() {
        // Creates a new player from the bundled raw sound and starts it at once. It is kept in
        // mediaPlayer1 so both buttons can pause it.
        mediaPlayer1 = MediaPlayer.create(this, R.raw.music1);
        mediaPlayer1.start();
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer1 != null) {
            mediaPlayer1.release();
            mediaPlayer1 = null;
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.agree_chat:
                // Opens the chat with the sender's id, name and photo and forwards is_group
                // unchanged. It then pauses the sound before finishing.
                intent = new Intent();
                intent.setClass(Activity_ChuoYiChuo_01165.this, ChatActivity_KF_01196.class);
                intent.putExtra("id", his_id);
                intent.putExtra("nickname", hisname);
                intent.putExtra("photo", his_photo);
                intent.putExtra("is_group", is_group);
                startActivity(intent);
                mediaPlayer1.pause();
                finish();
                break;
            case R.id.disagree_chat:
                // Declining only pauses the sound and closes the screen; nothing is sent.
                mediaPlayer1.pause();
                finish();
                break;
        }
    }
    public void showPopWindowChoice(View view) {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.layout_chuoyichuo_item_01165, null);
        TextView danliao_text = (TextView) contentView.findViewById(R.id.danliao_text);//单聊
        RelativeLayout qunliao_rel = (RelativeLayout) contentView.findViewById(R.id.qunliao_rel);//群聊
        qunliao_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView view1 = (TextView) contentView.findViewById(R.id.group_names);
        final EditText phrases = (EditText) contentView.findViewById(R.id.phrases);
        TextView view2 = (TextView) contentView.findViewById(R.id.tv_pop_msg_text);
        // An is_group of "0" shows the one-to-one line naming the recipient; any other value,
        // including null, shows the group section instead.
        if ("0".equals(is_group)){
            danliao_text.setVisibility(View.VISIBLE);
            qunliao_rel.setVisibility(View.GONE);
            danliao_text.setText("向"+hisname+"发出通知");
        }else {
            danliao_text.setVisibility(View.GONE);
            qunliao_rel.setVisibility(View.VISIBLE);
        }
        TextView tv_cancell = (TextView) contentView.findViewById(R.id.tv_pop_msg_cancel);
        //取消按钮
        tv_cancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View View) {
                popupWindowChoice.dismiss();
            }
        });

        //确定按钮
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_pop_msg_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View View) {
                // Starts this same activity with the current user's nickname, id and photo from
                // Util as the sender, plus is_group "0", the typed phrase and an empty group name.
                // An empty phrase therefore shows the default prompt on the new screen.
                intent = new Intent(Activity_ChuoYiChuo_01165.this,Activity_ChuoYiChuo_01165.class);
                intent.putExtra("is_group", "0");
                intent.putExtra("hisname", Util.nickname);
                intent.putExtra("his_id", Util.userid);
                intent.putExtra("his_photo", Util.headpic);
                intent.putExtra("phrase", phrases.getText().toString());
                intent.putExtra("group_name", "");
                startActivity(intent);
                popupWindowChoice.dismiss();
            }
        });

        // The popup covers the whole screen and is focusable with outside touch enabled. The blank
        // background lets outside touches and Back close it.
        popupWindowChoice = new PopupWindow(contentView);
        popupWindowChoice.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindowChoice.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindowChoice.setFocusable(true);
        popupWindowChoice.setBackgroundDrawable(new BitmapDrawable());
        popupWindowChoice.setOutsideTouchable(true);
        popupWindowChoice.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // 点击外部关闭
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that reaches the content view itself closes the popup. Returning false
                // lets the view continue its own touch handling.
                if (popupWindowChoice.isShowing()) {
                    popupWindowChoice.dismiss();
                }
                return false;
            }
        });

    }
}
