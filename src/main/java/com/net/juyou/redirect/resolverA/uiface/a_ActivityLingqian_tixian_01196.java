/*
 * Runs a withdrawal screen that shows the balance passed in the launching Intent, checks the typed
 * amount against it on every keystroke and updates the fee text. On start, init launches a
 * background request in mode myBankCard, and handler1 takes the list it delivers and selects its
 * first card. Choosing a card on the card list screen (request 100, result 200) changes the
 * selection by index. Confirming sends the user id, the amount and the selected card id on another
 * thread, and handler parses the JSON reply, closing the screen when the status is "1" or "100".
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.interface2.CashierInputFilter;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class a_ActivityLingqian_tixian_01196 extends Activity implements View.OnClickListener {


    private LinearLayout return_linear;
    private LinearLayout queren;
    private LinearLayout my_card;
    private TextView paycard;
    private LinearLayout shouxufei;
    private TextView shouxufeitext;
    private TextView all_yue;
    private TextView all_tixian;
    private EditText tixian_money;
    private TextView lingqian_num;
    /**
     * Balance string from the "yue_num" extra; it is parsed with Double.parseDouble on each edit
     * and on confirm, so a null or non-numeric extra throws at those points.
     */
    private String yue;
    private Intent intent;
    private String pay_card;
    private String pay_card_name;
    private String pay_name;
    private String pay_card_pic;
    /**
     * Card list last delivered to handler1; it stays null until then, and onActivityResult ignores
     * card picks while it is null.
     */
    ArrayList<Bean_01196> success1;
    /**
     * Message code handler1 acts on; messages with any other what value are ignored.
     */
    private static final int REFRESH_BANK_DATA = 1967;
    private Handler handler1 = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case REFRESH_BANK_DATA:

                    success1 = (ArrayList<Bean_01196>) msg.obj;
                    // A null or empty list leaves payid as "" and the card label unchanged, so a
                    // later confirm sends an empty card id.
                    if (success1 != null && !success1.isEmpty()) {

                        pos = 0;
                        payid = success1.get(0).getId();
                        paycard.setText(success1.get(0).getPay_card());

                    }
                    break;

            }
        }
    };
    /**
     * Index into success1 of the selected card; payid holds that card's id and is the value sent
     * on confirm.
     */
    int pos = 0;
    String payid = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_wo_lingqian_tixian_01196);
        return_linear = (LinearLayout) findViewById(R.id.return_linear);
        return_linear.setOnClickListener(this);
        queren = (LinearLayout) findViewById(R.id.queren);
        queren.setOnClickListener(this);
        my_card = (LinearLayout) findViewById(R.id.my_card);
        my_card.setOnClickListener(this);
        paycard = (TextView) findViewById(R.id.paycard);
        shouxufei = (LinearLayout) findViewById(R.id.shouxufei);
        shouxufeitext = (TextView) findViewById(R.id.shouxufeitext);
        all_tixian = (TextView) findViewById(R.id.all_tixian);
        all_tixian.setOnClickListener(this);
        intent = getIntent();
        yue = intent.getStringExtra("yue_num");
        pay_card = getIntent().getStringExtra("pay_card");
        pay_card_name = getIntent().getStringExtra("pay_card_name");
        pay_name = getIntent().getStringExtra("pay_name");
        pay_card_pic = getIntent().getStringExtra("pay_card_pic");
        all_yue = (TextView) findViewById(R.id.all_yue);
        all_yue.setText(yue);
        tixian_money = (EditText) findViewById(R.id.tixian_money);
        InputFilter[] filters = {new CashierInputFilter()};
        tixian_money.setFilters(filters);
        /////金额超过余额时禁用确认按钮，并更新服务费说明////
        tixian_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Empty input disables confirm and gives it the a_fangjiao1_01196 background; any
                // text re-runs the balance check below.
                if (TextUtils.isEmpty(tixian_money.getText())) {
                    queren.setEnabled(false);
                    queren.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.a_fangjiao1_01196));
                } else {
                    double tx = Double.parseDouble(tixian_money.getText().toString());
                    if (tx > Double.parseDouble(yue)) {
                        Toast.makeText(a_ActivityLingqian_tixian_01196.this, "提现金额超过余额", Toast.LENGTH_SHORT).show();
                        queren.setEnabled(false);
                        queren.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.a_fangjiao1_01196));
                    } else {
                        queren.setEnabled(true);
                        queren.setBackgroundDrawable(getResources()
                                .getDrawable(R.drawable.a_fangjiao_01196));
                    }

                    // The fee is only displayed, never sent: up to 100 the text is fixed, above it
                    // 0.2% is rounded to two decimals, e.g. 1234 gives 2.468, formatted "2.47",
                    // shown as 2.47, while 250 gives "0.50", shown as 0.5.
                    if (tx <= 100) {
                        shouxufeitext.setText("(服务费：0.5元）提现服务费为提现金额的0.2%，单笔不超过100元，服务费为0.5元。");

                    } else {
                        double honbao_dou = tx * 0.002;
                        // Locale.US forces a dot as decimal separator, so parseDouble on the next
                        // line accepts the string whatever the device locale is.
                        String honbao_str = String.format(java.util.Locale.US, "%.2f", honbao_dou);
                        honbao_dou = Double.parseDouble(honbao_str);
                        shouxufeitext.setText("(服务费：" + honbao_dou + "元）提现服务费为提现金额的0.2%，单笔不超过100元，服务费为0.5元。");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs after the watcher is attached, so the card request starts only once the input is
        // wired up.
        init();

    }

    /**
     * Starts a thread running the UserThread_01196 runnable with the current Util.userid and
     * handler1, so the card list reaches handler1 rather than the withdrawal handler.
     */
    private void init() {

        String mode = "myBankCard";
        LogDetect.send(LogDetect.DataType.specialType, "init()_01196---" + "Util.no_msg", Util.no_msg);

        String[] params = new String[]{Util.userid};
        UserThread_01196 b = new UserThread_01196(mode, params, handler1);
        Thread thread = new Thread(b.runnable);
        thread.start();

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the startActivityForResult call in onClick; the "payid" extra
        // is read as a list index (default 0) into success1, not as a card id.
        if (requestCode == 100 && resultCode == 200 && success1 != null) {
            pos = data.getIntExtra("payid", 0);
            payid = success1.get(pos).getId();
            paycard.setText(success1.get(pos).getPay_card());
        }
    }

    /**
     * Message code the withdrawal handler acts on; replies to the tixian_money request are
     * expected under it.
     */
    private static final int REFRESH_STRING_DATA = 1961;
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case REFRESH_STRING_DATA:
                    String json1 = (String) msg.obj;
                    if (json1 != null) {
                        JSONObject json2;
                        try {
                            json2 = new JSONObject(json1);
                            // A missing "status" throws JSONException, which is only printed, so
                            // the screen stays open; a status other than "1" or "100" also leaves
                            // it open with no message.
                            String state = json2.getString("status");
                            if ("1".equals(state)) {
                                Toast toast = Toast.makeText(a_ActivityLingqian_tixian_01196.this, "申请成功,请等待审核", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                finish();
                            }
                            if ("100".equals(state)) {
                                Toast toast = Toast.makeText(a_ActivityLingqian_tixian_01196.this, "提现金额超过余额", Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        }
    };

    public void setColor1() {
    }

    /**
     * Dispatches on the clicked view's id for the back row, confirm, card picker and withdraw-all
     * rows registered in onCreate.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.return_linear:
                finish();
                break;
            case R.id.queren:
                // Confirm repeats the watcher's checks because it acts on the text as it is now:
                // amounts above the balance or below 1 (e.g. 0.5) are rejected with a toast and
                // nothing is sent.
                if (!tixian_money.getText().toString().equals("")) {
                    if (Double.parseDouble(tixian_money.getText().toString()) > Double.parseDouble(yue)) {
                        Toast.makeText(a_ActivityLingqian_tixian_01196.this, "提现金额超过余额", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (Double.parseDouble(tixian_money.getText().toString()) < 1) {
                        Toast.makeText(a_ActivityLingqian_tixian_01196.this, "最低提现1元", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    String mode = "tixian_money";
                    // The amount is sent as the typed string, not the parsed double, together with
                    // the current payid.
                    String[] params = new String[]{Util.userid, tixian_money.getText().toString(),
                            payid};
                    UserThread_01196 u = new UserThread_01196(mode, params, handler);
                    Thread thread = new Thread(u.runnable);
                    thread.start();


                }
                break;
            case R.id.my_card:
                intent = new Intent(a_ActivityLingqian_tixian_01196.this, a_ActivityLingqian_mycard_01196.class);
                // The extra "payid" is 1 on the way out, and request code 100 routes the answer to
                // onActivityResult.
                intent.putExtra("payid", 1);
                startActivityForResult(intent, 100);
                break;
            case R.id.all_tixian:
                // Setting the full balance fires the TextWatcher, which re-enables confirm and
                // refreshes the fee text.
                tixian_money.setText(yue);
                break;
            default:
                break;
        }

    }

}
