/*
 * Shows the user's pocket-money balance and leads to recharge, withdraw, card, identity,
 * payment-management and lock screens. initData starts a background thread with a "pocket_money"
 * request for Util.userid. The reply comes back as a Message to handler, which fills the balance
 * text and caches the card, password and prohibition fields. onClick reads those cached fields to
 * decide which screen to open or which tip to show. Until a reply arrives the card fields are
 * null, so card-gated actions show the bind-card tip instead.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;
import com.net.juyou.redirect.resolverB.uiface.BaseActivity;

import java.util.ArrayList;

/**
 * 零钱界面
 */
public class a_ActivityLingqian_01196 extends BaseActivity implements View.OnClickListener{
    /**
     * Overwritten by each non-empty reply and read only by the pay_manage branch.
     */
    private String pay_prohibition="0";//是否可以支付，用于界面判断
    /**
     * pay_manage treats any value other than "1" as unset, while lingqian_lock treats only "0" as
     * unset. A null from the server therefore goes different ways in the two branches.
     */
    private String pwd_state="0";//支付密码设置状态,“0”是没有设置，"1"是已设置
    /**
     * Null until the first reply, then passed as-is to ChangeLock01218.openActivity.
     */
    private String pwdLock;//支付密码锁定状态
    /**
     * These four card fields stay null until a reply fills them. They are forwarded as intent
     * extras to the recharge, withdraw and card screens.
     */
    private String pay_card;//银行卡号
    private String pay_card_name;//银行卡开户人姓名
    private String pay_name; //银行卡开户银行名称
    private String pay_card_pic;//银行卡图片
    private LinearLayout lingqianwenti;
    //余额详情
    private LinearLayout lingqian_detail;
    //零钱余额
    private TextView lingqian_num;
    /**
     * One Intent field is shared by every click branch. Each branch replaces it before use, and so
     * does the dialog callback.
     */
    private Intent intent;
    private LinearLayout chongzhi,tixian;
    private LinearLayout ceshi_lin;
    private LinearLayout hongbao_detail,mycard,realname,pay_manage,lingqian_lock,return_linear;
    @Override
    protected void initUI() {
        setContentView(R.layout.a_wo_lingqian_01196);
        return_linear=(LinearLayout)findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
        hongbao_detail=(LinearLayout)findViewById(R.id.hongbao_detail);//红包详情
        hongbao_detail.setOnClickListener(this);
        lingqian_detail=(LinearLayout)findViewById(R.id.lingqian_detail);//零钱详情
        lingqian_detail.setOnClickListener(this);
        chongzhi=(LinearLayout)findViewById(R.id.chongzhi);
        chongzhi.setOnClickListener(this);
        tixian=(LinearLayout)findViewById(R.id.tixian);
        tixian.setOnClickListener(this);
        lingqianwenti=(LinearLayout)findViewById(R.id.lingqianwenti);
        lingqianwenti.setOnClickListener(this);
        mycard=(LinearLayout)findViewById(R.id.mycard);//我的银行卡
        mycard.setOnClickListener(this);
        realname=(LinearLayout)findViewById(R.id.realname);//实名认证
        realname.setOnClickListener(this);
        pay_manage=(LinearLayout)findViewById(R.id.pay_manage);//支付管理
        pay_manage.setOnClickListener(this);
        lingqian_lock=(LinearLayout)findViewById(R.id.lingqian_lock);//零钱锁定
        lingqian_lock.setOnClickListener(this);
        ceshi_lin=(LinearLayout)findViewById(R.id.ceshi_lin);//测试

        lingqian_num=(TextView)findViewById(R.id.lingqian_num);

        initData();
    }

    @Override
    protected void initData() {
        String mode = "pocket_money";
        // Each call starts its own thread, so repeated calls can have several requests in flight.
        // Their replies are applied in the order they arrive, and the last one overwrites the
        // cached fields.
        String params[] = new String[]{Util.userid};
        UserThread_01196 u = new UserThread_01196(mode, params,handler);
        Thread thread = new Thread(u.runnable);
        thread.start();

    }

    @Override
    protected void initListener() {

    }
    /**
     * 处理从服务器返回的数据
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //我的钱包
                case 1961:
                    @SuppressWarnings("unchecked")
                    ArrayList<Bean_01196> list = (ArrayList<Bean_01196>) msg.obj;
                    LogDetect.send("01165---我-零钱_list:",list);
                    // A null or empty list leaves the balance text and all cached fields as they
                    // were, and only the first element is ever read.
                    if (list != null && list.size()!=0) {
                        //设置用户余额
                        lingqian_num.setText(list.get(0).getYue().toString());
                        pay_prohibition = list.get(0).getPay_prohibition();
                        pwd_state=list.get(0).getPwd_state();
                        pwdLock=list.get(0).getPwdLock();
                        pay_card=list.get(0).getPay_card();
                        pay_card_name=list.get(0).getPay_card_name();
                        pay_name=list.get(0).getPay_name();
                        pay_card_pic=list.get(0).getPay_card_pic();

                        LogDetect.send("01165----我-零钱_list--",pay_card+",pay_card:"+pay_card
                                +",pay_card_name:"+pay_card_name+",pay_name:"+pay_name+",pay_card_pic:"+pay_card_pic);
                    }
                    break;

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the data again so the balance and card fields reflect changes made on screens
        // opened from here.
        initData();
    }
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.return_linear://退出关闭当前页面
                this.finish();
                break;
            case R.id.hongbao_detail://红包详情
                intent=new Intent(this, a_ActivityLingqian_redpackage_info_01196.class);
                this.startActivity(intent);
                break;
            case R.id.chongzhi://充值
                // Recharge opens only when the card fields are present; before the first reply
                // pay_card is null, so the bind-card tip shows instead. The displayed balance text
                // is forwarded as yue_num along with the card extras.
                if(pay_card!=null&&pay_card_name!=null&&pay_name!=null&&pay_card_pic!=null&&
                        !"".equals(pay_card)&&!"".equals(pay_card_name)&&!"".equals(pay_card_pic)){
                    intent=new Intent(this, a_ActivityLingqian_chongzhi_01196.class);
                    intent.putExtra("yue_num",lingqian_num.getText());
                    LogDetect.send("01165---添加/修改银行卡--",pay_card+",pay_card:"+pay_card
                            +",pay_card_name:"+pay_card_name+",pay_name:"+pay_name+",pay_card_pic:"+pay_card_pic);
                    intent.putExtra("pay_card",pay_card);
                    intent.putExtra("pay_card_name", pay_card_name);
                    intent.putExtra("pay_name",pay_name);
                    intent.putExtra("pay_card_pic",pay_card_pic);
                    startActivity(intent);
                }else{
                    showPopWindowTips("请绑定银行卡号","确定");
                }
                break;
            case R.id.tixian://提现
                // Uses the same gate and extras as recharge but leads to the withdraw screen.
                if(pay_card!=null&&pay_card_name!=null&&pay_name!=null&&pay_card_pic!=null&&
                        !"".equals(pay_card)&&!"".equals(pay_card_name)&&!"".equals(pay_card_pic)){
                    intent=new Intent(this, a_ActivityLingqian_tixian_01196.class);
                    intent.putExtra("yue_num",lingqian_num.getText());
                    LogDetect.send("01165---添加/修改银行卡--",pay_card+",pay_card:"+pay_card
                            +",pay_card_name:"+pay_card_name+",pay_name:"+pay_name+",pay_card_pic:"+pay_card_pic);
                    intent.putExtra("pay_card",pay_card);
                    intent.putExtra("pay_card_name", pay_card_name);
                    intent.putExtra("pay_name",pay_name);
                    intent.putExtra("pay_card_pic",pay_card_pic);
                    startActivity(intent);
                }else{
                    showPopWindowTips("请绑定银行卡号","确定");
                }
                break;
            case R.id.lingqian_detail://零钱详情
                intent=new Intent(this, a_ActivityLingqian_lingqian_detail_01196.class);
                this.startActivity(intent);
                break;
            case R.id.lingqianwenti:
                intent=new Intent(this, a_ActivityLingqian_wenti_01196.class);
                this.startActivity(intent);
                break;
            case R.id.mycard://我的银行卡
                intent=new Intent(this, a_ActivityLingqian_mycard_01196.class);
                // Unlike recharge and withdraw, the card screen opens without any check, so its
                // extras are null when no reply has filled them yet.
                LogDetect.send("01165---添加/修改银行卡--",pay_card+",pay_card:"+pay_card
                        +",pay_card_name:"+pay_card_name+",pay_name:"+pay_name+",pay_card_pic:"+pay_card_pic);
                intent.putExtra("pay_card",pay_card);
                intent.putExtra("pay_card_name", pay_card_name);
                intent.putExtra("pay_name",pay_name);
                intent.putExtra("pay_card_pic",pay_card_pic);
                this.startActivity(intent);
                break;
            case R.id.realname://实名认证
                intent=new Intent();
                intent.setClass(this,Authentication1_01168.class);
                startActivity(intent);
                break;
            case R.id.pay_manage://支付管理
                // Requires non-empty pay_card and pay_name, then checks in order. A non-empty
                // pay_prohibition shows the locked tip. A pwd_state other than "1" goes to
                // identity verification with type add_pay_pwd. Only "1" reaches the
                // payment-management screen, with pwd_state forwarded.
                if(pay_card!=null&&!"".equals(pay_card)&&pay_name!=null&&!"".equals(pay_name)){
                    if(!"".equals(pay_prohibition)){//支付受限
                        showPopWindowTips("支付状态锁定中","确定");
                    }else if(!"1".equals(pwd_state)){
                        //身份验证界面
                        intent=new Intent(this,a_ActivityLingqian_Verifymyidentity01196.class);
                        intent.putExtra("type","add_pay_pwd" );
                        startActivity(intent);
                    }else{
                        intent=new Intent(this,a_ActivityLingqian_pay_manage_01196.class);
                        intent.putExtra("pwd_state",pwd_state );
                        startActivity(intent);
                    }
                }else{
                    showPopWindowTips("请添加银行卡号","确定");
                }

                break;
            case R.id.lingqian_lock://零钱锁定
                // The phone check comes first. With a phone bound, a pwd_state of "0" asks the
                // user to set a payment password, and any other value, including null, opens the
                // lock screen with pwdLock.
                if("".equals(Util.phone)){
                    Toast.makeText(this,"请先去我的-个人信息页面绑定手机号",Toast.LENGTH_SHORT).show();
                }else if("0".equals(pwd_state)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setIcon(R.drawable.ic_launcher);
                    builder.setMessage("需要先设置支付密码");
                    builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(a_ActivityLingqian_01196.this, "跳转设置支付密码页面: "+which, Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            // The dialog callback runs after onClick has returned, so it builds
                            // and assigns its own intent in the shared field.
                            intent=new Intent(a_ActivityLingqian_01196.this,com.net.juyou.redirect.resolverA.uiface.Set_zhifumima_01168.class);
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }else{
                    ChangeLock01218.openActivity(this,pwdLock);
                }
                break;
        }
    }
}
