package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;

public class FriendAssistedVerification01218 extends AppCompatActivity {
    private TextView send_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_assisted_verification_01218);
        initView();
        initData();
    }

    private void initView(){
        findViewById(R.id.return_linear).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.friend_flush).setOnClickListener(v -> {
            Toast.makeText(this,"暂无好友验证",Toast.LENGTH_SHORT).show();
        });
        send_code = findViewById(R.id.send_code);
    }

    private void initData(){
        Spanned s = Html.fromHtml("让好友发送<font color=blue>943468</font>给聚友聊天");
        send_code.setText(s);

    }
    public static void openActivity(Context context){
        context.startActivity(new Intent(context,FriendAssistedVerification01218.class));
    }
}
