/*
 * Profile of the built-in assistant account (id Const.ZS_ID), opened from the contacts list in
 * place of His_Details_01165. It shows the assistant's avatar and name, and "发消息" opens the
 * one-to-one chat with it the same way the "me" tab does.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Zs_Details_01168 extends Activity implements View.OnClickListener {
    private LinearLayout back_new;
    private ImageView user_photo;
    private TextView nickname;
    private TextView send_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zs_details_01168);
        back_new = (LinearLayout) findViewById(R.id.back_new);
        user_photo = (ImageView) findViewById(R.id.user_photo);
        nickname = (TextView) findViewById(R.id.nickname);
        send_message = (TextView) findViewById(R.id.send_message);
        back_new.setOnClickListener(this);
        send_message.setOnClickListener(this);

        nickname.setText(Const.ZS_NICKNAME);
        ImageLoader.getInstance().displayImage(Const.ZS_HEADPIC, user_photo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_new:
                finish();
                break;
            case R.id.send_message:
                Intent intent = new Intent(this, ChatActivity_KF_01196.class);
                intent.putExtra("id", Const.ZS_ID);
                intent.putExtra("nickname", Const.ZS_NICKNAME);
                intent.putExtra("photo", Const.ZS_HEADPIC);
                intent.putExtra("is_group", "0");
                startActivity(intent);
                break;
        }
    }
}
