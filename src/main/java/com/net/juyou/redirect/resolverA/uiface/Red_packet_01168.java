package com.net.juyou.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzj.pass.dialog.RedpPayPassDialog;
import com.lzj.pass.dialog.RedpPayPassView;
import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface2.CashierInputFilter;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for sending a red packet to one friend, the one-to-one counterpart of
 * Red_packet_Group_01168. The caller passes the friend as "id", "nickname" and "photo". One packet
 * of the entered amount is paid from the balance or a bound card after the payment password
 * dialog; on success the red packet message is sent to the friend and the screen closes.
 */
public class Red_packet_01168 extends Activity implements View.OnClickListener {
    /**
     * Told when the password input is complete or not (six digits).
     */
    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }

    private LinearLayout back_new;
    private EditText et_peak_amount, et_peak_message;
    private TextView tv_amount_for_show, tv_peak_type, btn_putin;
    private boolean bool = false;
    private double balance = 0.0;
    private String yue = "0";
    /**
     * The friend the packet goes to, with the name and avatar the chat message carries.
     */
    private String YOU = "", name = "", logo = "";
    private String zfps = "";
    /**
     * Payment sources from "yuenew": entry 0 is the balance (id "0"), the rest are bound cards.
     */
    private ArrayList<Member_01168> list = null;
    private int pos = 0;

    @SuppressLint("HandlerLeak")
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 232://余额和银行卡
                    ArrayList<Member_01168> sources = (ArrayList<Member_01168>) msg.obj;
                    if (sources != null && sources.size() != 0) {
                        list = sources;
                        yue = list.get(0).getYue().toString();
                        balance = Double.parseDouble(yue);
                        list.get(0).setPhone("余额(" + Red_packet_Group_01168.roundByScale(balance, 2) + "元)");
                        list.get(0).setId("0");
                    }
                    break;
                case 233://发红包结果
                    String json = (String) msg.obj;
                    LogDetect.send("01168--单聊红包--json:", json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String state = jsonObject.getString("state");
                        if ("1".equals(state)) {
                            String redPacket_id = jsonObject.getString("id");
                            String texts;
                            if ("".equals(et_peak_message.getText().toString())) {
                                texts = et_peak_message.getHint().toString();
                            } else {
                                texts = et_peak_message.getText().toString();
                            }
                            Msg redMsg = MessageUtil.redPacket(redPacket_id, "1", et_peak_amount.getText().toString(), texts,
                                    YOU, name, logo, "0", Util.userid, Util.nickname, Util.headpic);
                            Intent intent = new Intent(Const.NEW_MSG_NOTICE);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("MSG", redMsg);
                            intent.putExtras(bundle);
                            sendBroadcast(intent);
                            finish();
                        } else {
                            if ("2".equals(state)) {
                                Toast.makeText(Red_packet_01168.this, "支付密码错误", Toast.LENGTH_SHORT).show();
                            } else if ("100".equals(state)) {
                                Toast.makeText(Red_packet_01168.this, "余额不足，请充值", Toast.LENGTH_SHORT).show();
                            } else if ("101".equals(state)) {
                                Toast.makeText(Red_packet_01168.this, jsonObject.getString("msgContent"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(Red_packet_01168.this, "支付失败,请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                            btn_putin.setText("塞钱进红包");
                            btn_putin.setClickable(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Red_packet_01168.this, "支付失败,请稍后再试", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_packet_01168);
        back_new = (LinearLayout) findViewById(R.id.back_new);
        back_new.setOnClickListener(this);
        et_peak_amount = (EditText) findViewById(R.id.et_peak_amount);
        et_peak_message = (EditText) findViewById(R.id.et_peak_message);
        tv_amount_for_show = (TextView) findViewById(R.id.tv_amount_for_show);
        tv_peak_type = (TextView) findViewById(R.id.tv_peak_type);
        btn_putin = (TextView) findViewById(R.id.btn_putin);
        btn_putin.setOnClickListener(this);
        InputFilter[] filters = {new CashierInputFilter()};
        et_peak_amount.setFilters(filters);

        YOU = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("nickname");
        logo = getIntent().getStringExtra("photo");

        et_peak_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String amountText = et_peak_amount.getText().toString();
                double honbao_dou = 0.00;
                if (!"".equals(amountText)) {
                    honbao_dou = Double.parseDouble(String.format(Locale.US, "%.2f", Double.parseDouble(amountText)));
                }
                tv_amount_for_show.setText(Red_packet_Group_01168.roundByScale(honbao_dou, 2));
                // A single packet may not exceed 800, the same cap as a fixed group packet.
                if (honbao_dou > 800) {
                    tv_peak_type.setText("单个红包金额不可超过800元");
                    setButton(false);
                } else if (honbao_dou > 0) {
                    tv_peak_type.setText("");
                    setButton(true);
                } else {
                    tv_peak_type.setText("");
                    setButton(false);
                }
            }
        });
    }

    private void setButton(boolean enabled) {
        bool = enabled;
        btn_putin.setEnabled(enabled);
        btn_putin.setBackgroundDrawable(getResources().getDrawable(enabled ? R.drawable._bg_red_round : R.drawable._bg_red_round1));
    }

    /**
     * Loads balance and payment sources; the reply is case 232.
     */
    private void initDate() {
        String mode = "yuenew";
        String[] paramsMap = new String[]{Util.userid};
        UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    @Override
    protected void onResume() {
        initDate();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_new:
                finish();
                break;
            case R.id.btn_putin:
                if (bool) {
                    if (list == null || list.size() <= 1) {
                        Toast.makeText(this, "请先绑定银行卡", Toast.LENGTH_LONG).show();
                    } else {
                        payDialog();
                    }
                }
                break;
        }
    }

    /**
     * Shows the payment password dialog; the balance is preselected when it covers the amount,
     * otherwise the first card.
     */
    private void payDialog() {
        final RedpPayPassDialog dialog = new RedpPayPassDialog(this);
        RedpPayPassView payView = dialog.getPayViewPass();
        payView.setList(list);
        final double amount = Double.parseDouble(et_peak_amount.getText().toString());
        payView.setRedpmoney(Red_packet_Group_01168.roundByScale(amount, 2));
        if (balance < amount) {
            pos = 1;
            payView.setPaytype(1, false);
        } else {
            pos = 0;
            payView.setPaytype(0, true);
        }
        payView.setPayClickListener(new RedpPayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                dialog.dismiss();
                if (pos == 0 && balance < amount) {
                    Toast.makeText(Red_packet_01168.this, "余额不足,请充值", Toast.LENGTH_LONG).show();
                    return;
                }
                zfps = passContent;
                modPayPwd();
            }

            @Override
            public void onPayClose() {
                dialog.dismiss();
            }

            @Override
            public void onPayForget() {
                dialog.dismiss();
            }

            @Override
            public void onChangePaytype(int postion) {
                if (postion == -1) {
                    Intent intent = new Intent();
                    intent.setClass(Red_packet_01168.this, a_ActivityLingqian_mycard_add_01196.class);
                    intent.putExtra("type", "add");
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    pos = postion;
                }
            }
        });
    }

    /**
     * Sends the payment in mode "outRedBag" with the same 14 parameters as the group screen: one
     * packet ("1"), fixed mode ("1"), no extra rule, the friend's id as target and the id of the
     * chosen payment source last. The reply is case 233.
     */
    public void modPayPwd() {
        btn_putin.setText("红包发送中");
        btn_putin.setClickable(false);
        String mode = "outRedBag";
        String isclosed = "0";
        if (Util.ismiaoqiang) {
            isclosed = "1";
        }
        String[] params = new String[]{Util.userid, zfps, et_peak_amount.getText().toString(), "1", "1",
                "0", "" + et_peak_message.getText().toString(), "" + yue, "", "0", "0", YOU, isclosed, list.get(pos).getId()};
        String[] logParams = params.clone();
        logParams[1] = "";
        LogDetect.send("01168+---- 单聊红包提交参数: ", logParams);
        UserThread_01168 userThread = new UserThread_01168(mode, params, requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }
}
