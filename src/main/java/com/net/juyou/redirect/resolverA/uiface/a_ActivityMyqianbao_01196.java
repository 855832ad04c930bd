/*
 * Wallet menu where each row starts one screen: recharge, withdraw, red packets, account info,
 * security settings, transaction records or bank card. Every row registers this activity as its
 * click listener, and onClick picks the target by view id. The back row only finishes the
 * activity.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.net.juyou.R;

/**
 * 个人中心：我的钱包
 */
public class a_ActivityMyqianbao_01196 extends Activity implements View.OnClickListener {
    private LinearLayout return_linear; // 返回
    private LinearLayout chongzhi; // 充值
    private LinearLayout tixian; // 提现
    private LinearLayout wodehongbao; // 我的红包
    private LinearLayout account_info; // 账户信息
    private LinearLayout jiaoyijilu; // 交易记录
    private LinearLayout anquanshezhi; // 安全设置
    /**
     * Reused by every case; each case assigns a new Intent before starting it, so no extras carry
     * over.
     */
    private Intent intent;
    private LinearLayout set_card; // 银行卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_wodeqianbao_01196);

        // A row that is found but never given setOnClickListener would never reach onClick.
        return_linear = (LinearLayout) findViewById(R.id.return_linear); // 返回
        return_linear.setOnClickListener(this);

        chongzhi = (LinearLayout) findViewById(R.id.chongzhi); // 充值
        chongzhi.setOnClickListener(this);

        tixian = (LinearLayout) findViewById(R.id.tixian); // 提现
        tixian.setOnClickListener(this);

        wodehongbao = (LinearLayout) findViewById(R.id.wodehongbao); // 我的红包
        wodehongbao.setOnClickListener(this);

        account_info = (LinearLayout) findViewById(R.id.account_info); // 账户信息
        account_info.setOnClickListener(this);

        jiaoyijilu = (LinearLayout) findViewById(R.id.jiaoyijilu); // 交易记录
        jiaoyijilu.setOnClickListener(this);

        anquanshezhi = (LinearLayout) findViewById(R.id.anquanshezhi); // 安全设置
        anquanshezhi.setOnClickListener(this);

        set_card = (LinearLayout) findViewById(R.id.set_card); // 银行卡
        set_card.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Uses plain startActivity without finishing, so this menu stays on the back stack and
        // Back returns here.
        switch (id) {

            case R.id.return_linear:  // 返回

                this.finish();
                break;

            case R.id.chongzhi:  // 充值

                intent = new Intent(this, a_ActivityChongzhi_01196.class);
                startActivity(intent);

                break;

            case R.id.tixian:  // 提现

                intent = new Intent(this, a_ActivityTixian_01196.class);
                startActivity(intent);

                break;


            case R.id.wodehongbao:  // 我的红包

                // Opens the received/sent red-packet screen, which starts on the received tab.
                intent = new Intent(this, a_ActivityMyhongbao_01196.class);
                startActivity(intent);

                break;


            case R.id.account_info:  // 账户信息

                intent = new Intent(this, a_ActivityAccount_info_01196.class);
                startActivity(intent);

                break;


            case R.id.anquanshezhi:  // 安全设置

                intent = new Intent(this, a_ActivitySafeSet_01196.class);
                startActivity(intent);

                break;


            case R.id.jiaoyijilu:  // 交易记录

                intent = new Intent(this, a_ActivityDealRecord_01196.class);
                startActivity(intent);

                break;

            case R.id.set_card:  // 银行卡

                // The bank card row is registered last but handled like the others; its order in
                // the switch does not matter.
                intent = new Intent(this, a_ActivitySetcard_01196.class);
                startActivity(intent);

                break;

        }

    }
}
