/*
 * Lets the user send a red packet to a group chat: they enter an amount and a packet count, choose
 * fixed or random mode and, where enabled, a tail-digit or ideal-number rule, then pay with the
 * balance or a card after entering a six-digit password. Text watchers keep the shown total, the
 * error texts and the flag bool in step with the inputs, and the send button opens the pay dialog
 * only after its checks pass. Background UserThread_01168 requests report to requestHandler twice:
 * once with the payment-method list, whose first entry stands for the wallet balance, and once
 * with the JSON reply to the send request. On success the handler broadcasts the new group
 * message, stores the grab records returned by the server through LitePal one second later, and
 * closes the screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lzj.pass.dialog.RedpPayPassDialog;
import com.lzj.pass.dialog.RedpPayPassView;
import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface2.CashierInputFilter;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverB.interface4.MyEditText;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class Red_packet_Group_01168 extends Activity implements View.OnClickListener{
    private LinearLayout back_new;	private LinearLayout onenuml;
    private EditText et_peak_amount,et_peak_message,et_num;
    private EditText et_peak_onenum;
    private TextView tv_amount_for_show;
    /**
     * kongzhi holds the two rule tabs kongzhi1 and kongzhi2; weishul and onenuml are the input
     * rows that those tabs show and hide.
     */
    private TextView tv_peak_amount_icon,kongzhi2,kongzhi1;		private LinearLayout weishul,kongzhi;
    private MyEditText  editText;
    private TextView text1,text2,text3;
    private TextView btn_putin;		private EditText et_peak_weishu;
    /**
     * Replaced by getIntent() in onCreate and by a new Intent when the pay dialog asks to add a
     * card.
     */
    private TextView tv_peak_type;		Intent intent=new Intent();
    /**
     * Packet mode. "1" means each packet gets the entered amount, and the total is amount times
     * count. "0" means the entered amount is the total, split at random. The field starts at "1",
     * but onCreate ends with text2.performClick(), which flips it to "0", so the screen opens in
     * random mode.
     */
    private String strs="1";
    private SimpleDateFormat sd;
    private EditText hx_id;
    private ImageView tubiao;
    private String target_id = "";
    private String is_group = "";
    /**
     * True when the last amount or count check found the input sendable. The send button does
     * nothing unless this is set and the payment list has loaded.
     */
    private boolean bool=false;
    /**
     * balance is the wallet balance as a number and yue is the same value as the server returned
     * it. Both are refreshed by requestHandler case 232, and yue is also sent with the outRedBag
     * request.
     */
    private double balance=0.0;	private String yue="0";
    /**
     * Group id from the "id" extra. It addresses the send request, the broadcast group message and
     * the stored Session rows; name, logo and yuehoujifen also go into the outgoing group message.
     */
    private String YOU = "";
    private String name = "";
    private String logo = "";
    private String yuehoujifen = "";
    /**
     * Rule used in random mode: "1" sends the tail digits from et_peak_weishu, "2" sends the ideal
     * number from et_peak_onenum, and "0" sends neither. It decides which checks onClick runs and
     * which field modPayPwd sends as money.
     */
    String type="0";	
    /**
     * Receives the pocket_money reply started by findBalance. For what 1961, a non-empty yue on
     * the first Bean_01196 replaces balance; every other message code is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1961:
                    ArrayList<Bean_01196> list = (ArrayList<Bean_01196>) msg.obj;
                    if (list != null&&list.size()!=0) {
                        String sbalance = list.get(0).getYue();
                        if(sbalance!=null&&!"".equals(sbalance)){
                            balance = Double.valueOf(sbalance);
                        }

                    }
                    break;

                default:
                    break;
            }
        }
    };	ArrayList<Member_01168> list = null;	
    /**
     * Handles both UserThread_01168 replies on the main thread: 232 carries the yuenew
     * payment-method list started by initDate, and 233 carries the outRedBag JSON started by
     * modPayPwd. The list stored in the field list is the one payDialog shows, and its entry at
     * pos supplies the payment id.
     */
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 232:
                    // Entry 0 is treated as the balance option. Its yue becomes balance, and its
                    // phone and id are overwritten so the pay dialog shows the balance text and
                    // sends id "0" when balance is chosen. For example, yue "12.5" is shown as
                    // 余额(12.50元).
                    list = (ArrayList<Member_01168>) msg.obj;
                    if (list != null&&list.size()!=0) {	
                        yue = list.get(0).getYue().toString();	
                        balance  = Double.parseDouble(yue);	
                        list.get(0).setPhone("余额("+roundByScale(balance,2)+"元)");
                        list.get(0).setId("0");						break;
                    }
                    break;
                case 233:
                    // The reply's state decides the outcome: "1" is success, "2" a wrong password,
                    // "100" too little balance, "101" a server-supplied message, and anything else
                    // a generic failure.
                    String json = (String) msg.obj;					com.net.juyou.classroot.interface4.LogDetect.send("01165--验证支付密码--json1:",json);
                    try {

                        JSONObject jsonObject = new JSONObject(json);
                        String state = jsonObject.getString("state");	
                        com.net.juyou.classroot.interface4.LogDetect.send("01165--验证支付密码--支付状态----state:",state);
                        if ("1".equals(state)) {
                            com.net.juyou.classroot.interface4.LogDetect.send("01165--验证支付密码--:", "验证成功");
                            // The new packet id goes into the outgoing group message together with
                            // the count, the amount and the blessing text.
                            String redPacket_id = jsonObject.getString("id");		
                            sd.format(new Date());

                            // An empty blessing field falls back to its hint text for the message
                            // content.
                            String texts;
                            if("".equals(et_peak_message.getText().toString())){
                                texts=et_peak_message.getHint().toString();
                            }else{
                                texts=et_peak_message.getText().toString();
                            }					GroupMsg groupMsg = MessageUtil.redPacketGroup(redPacket_id,et_num.getText().toString(),et_peak_amount.getText().toString(),texts, YOU, name, logo,yuehoujifen,Util.userid, Util.nickname,Util.headpic);					 Intent intent = new Intent(Const.NEW_MSG_GROUP);
                            // The local GroupMsg is broadcast under Const.NEW_MSG_GROUP with the
                            // key MSGGROUP, the same shape used for each grab record below.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("MSGGROUP",groupMsg);
                            intent.putExtras(bundle);
                            sendBroadcast(intent);					
                            // msgContent holds the grab records the server already has for this
                            // packet. They are written after a one-second delay, while finish()
                            // runs right after posting, and the Runnable broadcasts through
                            // getApplication().
                            final String msgc=jsonObject.getString("msgContent");	
                            new Handler().postDelayed(new Runnable() {			
                                @Override
                                public void run() {
                                    if(!msgc.equals("")){
                                        // each grab record is separated by "$$$$$$$$", its fields by "卍"
                                        String[] mc = msgc.split("\\$\\$\\$\\$\\$\\$\\$\\$");
                                        for(int i=0;i<mc.length;i++){

                                            // Each record needs at least nine fields. Field 0
                                            // becomes the sender, 1 the group type, 2 the time, 3
                                            // and 4 the nickname and head picture, 5 and 8 the two
                                            // names in the notice text, and 6 a status where "2"
                                            // adds the all-taken suffix.
                                            String[] msgs = mc[i].split("卍");
                                            // One Session row per group and current user: it is
                                            // found by is_group=1, to=YOU and message_id=userid,
                                            // and saveOrUpdate writes it back under the same
                                            // condition. Each record therefore overwrites that
                                            // summary instead of adding a row, and the last
                                            // record's text and time win.
                                            Session session=LitePal.where("is_group=1 and to= ? and message_id=?",YOU,Util.userid).findFirst(Session.class);
                                            if(session==null) {
                                                session = new Session();
                                                session.setName("");
                                                session.setHeadpic("");
                                            }					session.setNotificationType("0");
                                            session.setFrom(msgs[0]);
                                            session.setTo(YOU);
                                            session.setNotReadCount("");
                                            session.setTime(msgs[2]);
                                            session.setIs_group("1");
                                            session.setMessage_id(Util.userid);
                                            // Each record is stored as a GroupMsg of notification
                                            // type 4, already marked read and not incoming, so the
                                            // chat can show it as a notice line.
                                            GroupMsg groupMsg = new GroupMsg();							groupMsg.setGrouptype(msgs[1]);
                                            groupMsg.setGroupisComing("0");
                                            groupMsg.setGroupId(YOU);
                                            groupMsg.setGroupfrom(msgs[0]);
                                            groupMsg.setGroupUserId(Util.userid);
                                            groupMsg.setGroupNickname(msgs[3]);
                                            groupMsg.setGroupHeadpic(msgs[4]);
                                            groupMsg.setGroupDate(msgs[2]);
                                            groupMsg.setNotificationType("4");
                                            groupMsg.setGroupisReaded("1");
                                            // For example, with msgs[5]="A", msgs[8]="B" and
                                            // msgs[6]="2", the content becomes A领取了B的红包,B的红包已被领完.
                                            String content=msgs[5]+"领取了"+msgs[8]+"的红包";	
                                            if("2".equals(msgs[6])){
                                                content = content+","+msgs[8]+"的红包已被领完";								
                                            }
                                            groupMsg.setGroupContent(content);
                                            groupMsg.setIsBurning("0");
                                            session.setContent(content);	
                                            // The message is saved before it is broadcast, so
                                            // receivers that read the database already find it.
                                            groupMsg.save();
                                            session.setType("grabPacket");  
                                            session.saveOrUpdate("is_group=1 and to= ? and message_id=?",YOU,Util.userid);
                                            Intent intent = new Intent(Const.NEW_MSG_GROUP);
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("MSGGROUP",groupMsg);
                                            intent.putExtras(bundle);
                                            getApplication().sendBroadcast(intent);
                                        }
                                    }
                                }
                            }, 1000);					finish();
                        }else if("2".equals(state)){
                            // A wrong password, too little balance (100) and a server message
                            // (101) restore the button label and clickability so the user can
                            // retry on this screen; any other state also closes the activity.
                            Toast.makeText(Red_packet_Group_01168.this, "支付密码错误", Toast.LENGTH_SHORT).show();
                            btn_putin.setText("塞钱进红包");
                            btn_putin.setClickable(true);
                        }else if("100".equals(state)){
                            Toast.makeText(Red_packet_Group_01168.this, "余额不足，请充值", Toast.LENGTH_SHORT).show();
                            btn_putin.setText("塞钱进红包");
                            btn_putin.setClickable(true);
                        }else if("101".equals(state)){
                            String msgc=jsonObject.getString("msgContent");
                            Toast.makeText(Red_packet_Group_01168.this, msgc, Toast.LENGTH_SHORT).show();
                            btn_putin.setText("塞钱进红包");
                            btn_putin.setClickable(true);
                        }else {
                            Toast.makeText(Red_packet_Group_01168.this, "支付失败,请稍后再试", Toast.LENGTH_SHORT).show();
                            btn_putin.setText("塞钱进红包");
                            btn_putin.setClickable(true);                    	
                            finish();
                        }
                    } catch (JSONException e) {
                        // An unparseable reply is treated as a failed payment, and the screen
                        // closes.
                        e.printStackTrace();
                        Toast.makeText(Red_packet_Group_01168.this, "支付失败,请稍后再试", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;

            }
        }
    };
    private TextView[] textViews;
    /**
     * Password typed in the pay dialog. modPayPwd sends it as the second request parameter and
     * blanks it in the logged copy.
     */
    private String zfps = "";
    private Red_packet_01168.InputCompleteListener inputCompleteListener;
    private String inputContent;
    private PopupWindow mPopWindow;
    /**
     * Password length: the password popup shows this many digit boxes and submits once the hidden
     * field holds six characters.
     */
    private static int MAX=6;
    /**
     * Index into list of the payment method in use: 0 is the balance entry and 1 or higher a card.
     * payDialog picks the default, onChangePaytype updates it, and modPayPwd sends
     * list.get(pos).getId().
     */
    private int pos = 0;

    /**
     * Binds the views, wires the mode and rule tabs, reads the group extras and starts the
     * payment-list request. Its last steps toggle the mode once through text2 and focus the amount
     * field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_send_groupred_peak);
        intent=getIntent();
        sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        back_new = (LinearLayout)this.findViewById(R.id.back_new);
        back_new.setOnClickListener(this);
        et_peak_amount=(EditText)this.findViewById(R.id.et_peak_amount);
        et_peak_message=(EditText)this.findViewById(R.id.et_peak_message);
        et_num=(EditText)this.findViewById(R.id.et_num);
        et_peak_weishu=(EditText)this.findViewById(R.id.et_peak_weishu);
        kongzhi=(LinearLayout)this.findViewById(R.id.kongzhi);
        kongzhi2=(TextView)this.findViewById(R.id.kongzhi2);
        // Ideal-number rule tab: shows the ideal-number row, hides the tail-digit row, highlights
        // this tab and sets type to "2".
        kongzhi2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onenuml.setVisibility(View.VISIBLE);
                kongzhi2.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao_01196));
                kongzhi1.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao1_01196));                	weishul.setVisibility(View.GONE);
                type="2";            }
        });
        kongzhi1=(TextView)this.findViewById(R.id.kongzhi1);
        // Tail-digit rule tab: shows the tail-digit row, hides the ideal-number row, highlights
        // this tab and sets type to "1".
        kongzhi1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                weishul.setVisibility(View.VISIBLE);
                onenuml.setVisibility(View.GONE);
                kongzhi2.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao1_01196));
                kongzhi1.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao_01196));                	type="1";            }
        });
        weishul=(LinearLayout)this.findViewById(R.id.weishul);
        onenuml=(LinearLayout)this.findViewById(R.id.onenuml);
        et_peak_onenum=(EditText)this.findViewById(R.id.et_peak_onenum);
        InputFilter[] filters = {new CashierInputFilter()};
        et_peak_amount.setFilters(filters);
        et_peak_onenum.setFilters(filters);
        tv_amount_for_show=(TextView)this.findViewById(R.id.tv_amount_for_show);
        tv_peak_amount_icon=(TextView)this.findViewById(R.id.tv_peak_amount_icon);
        text1=(TextView)this.findViewById(R.id.text1);
        text2=(TextView)this.findViewById(R.id.text2);
        text3=(TextView)this.findViewById(R.id.text3);
        tv_peak_type=(TextView)this.findViewById(R.id.tv_peak_type);
        btn_putin=(TextView)this.findViewById(R.id.btn_putin_group);
        btn_putin.setOnClickListener(this);
        // Extras from the starting Intent: the group id, nickname and photo, plus yuehoujifen,
        // which is passed on to MessageUtil.redPacketGroup.
        YOU = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("nickname");
        logo = getIntent().getStringExtra("photo");
        yuehoujifen = getIntent().getStringExtra("yuehoujifen");		text2.setOnClickListener(this);
        initDate();
        // Rechecks the input on every amount edit. In fixed mode ("1") a per-packet amount above
        // 800 loses its last typed character, and the shown total is amount times count. In random
        // mode the amount is shown as the total and is refused when it exceeds count times 800.
        et_peak_amount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
                Double honbao_dou=0.00;

                if(!"".equals(et_peak_amount.getText().toString())){
                    // Rounded to two decimals through a US-locale format, so the decimal point is
                    // '.'; for example 3.456 becomes 3.46.
                    honbao_dou = Double.parseDouble(et_peak_amount.getText().toString());
                    String honbao_str = String.format(java.util.Locale.US, "%.2f",honbao_dou);
                    honbao_dou=Double.parseDouble(honbao_str);
                }
                if(!"".equals(et_peak_amount.getText().toString())||honbao_dou>0){
                    if("1".equals(strs)){
                        // Cutting the last character calls this watcher again for the shorter
                        // text; for example, typing 900 leaves 90.
                        if(honbao_dou>800){
                            String amountText = et_peak_amount.getText().toString();
                            et_peak_amount.setText(amountText.substring(0, amountText.length() - 1));
                            et_peak_amount.setSelection(amountText.length() - 1);
                            honbao_dou = Double.parseDouble(et_peak_amount.getText().toString());
                            String honbao_str = String.format(java.util.Locale.US, "%.2f",honbao_dou);
                            honbao_dou=Double.parseDouble(honbao_str);		
                            btn_putin.setEnabled(true);
                            btn_putin.setBackgroundDrawable(getResources().getDrawable(R.drawable._bg_red_round));
                            bool=true;
                        }else{
                            tv_peak_type.setText("");
                            btn_putin.setEnabled(true);
                            btn_putin.setBackgroundDrawable(getResources().getDrawable(R.drawable._bg_red_round));
                            bool=true;
                        }
                        if(et_num.getText().toString().isEmpty()){
                            tv_amount_for_show.setText("0.00");
                        }else{
                            int number = Integer.parseInt(et_num.getText().toString());
                            // Total shown is amount per packet times count; for example 1.50 with
                            // 4 packets shows 6.00.
                            tv_amount_for_show.setText(roundByScale(honbao_dou*number,2));
                        }
                    }else{
                        // In random mode the typed amount itself is the total, so it is shown
                        // unchanged.
                        tv_amount_for_show.setText(""+honbao_dou);
                        if(!et_num.getText().toString().isEmpty()){
                            int number = Integer.parseInt(et_num.getText().toString());
                            // Each packet may hold at most 800; for example, 3 packets allow up to
                            // 2400, so 2500.00 disables the button and shows the limit text.
                            if((number*800)<honbao_dou){
                                tv_peak_type.setText("红包金额不可超过"+number*800+"元");
                                btn_putin.setEnabled(false);
                                btn_putin.setBackgroundDrawable(getResources().getDrawable(R.drawable._bg_red_round1));
                                bool=false;

                            }else{
                                tv_peak_type.setText("");
                                btn_putin.setEnabled(true);
                                btn_putin.setBackgroundDrawable(getResources().getDrawable(R.drawable._bg_red_round));
                                bool=true;
                            }
                        }
                    }

                }else if("".equals(et_peak_amount.getText().toString())&&!(honbao_dou>0)){
                    // With the amount cleared, the total resets to 0.00 and sending is disabled
                    // until an amount is typed.
                    tv_amount_for_show.setText("0.00");
                    tv_peak_type.setText("");
                    btn_putin.setEnabled(false);
                    btn_putin.setBackgroundDrawable(getResources().getDrawable(R.drawable._bg_red_round1));

                    bool=false;
                }
            }
        });
        // Rechecks the input on every count edit. panduan runs first so that text3 holds any count
        // error, then the check for the current mode runs.
        et_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is dimmed to half alpha only while its label is empty.
                if (!btn_putin.getText().toString().equals("")){
                    btn_putin.setAlpha(1f);
                }else {
                    btn_putin.setAlpha(0.5f);
                }
                panduan();
                if ("1".equals(strs)) {
                    judge();
                } else {
                    judge1();
                }
            }
        });					text2.performClick();			et_peak_amount.requestFocus();
    }	
    /**
     * Starts the pocket_money request for Util.userid on a new thread. The reply arrives in
     * handler case 1961 and only updates balance.
     */
    protected void findBalance() {
        String mode = "pocket_money";
        String[] params = new String[] {Util.userid};
        UserThread_01196 userThread = new UserThread_01196(mode, params, handler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }
    /**
     * Sets text3 to a count error for more than 100 packets or for exactly 0, hiding the mode
     * hint; for 1 to 100 it clears the error and shows the hint. An empty count leaves text3 as it
     * was. onClick refuses to send while text3 is non-empty.
     */
    private void panduan() {
        if (!"".equals(et_num.getText().toString())) {
            if (Integer.parseInt(et_num.getText().toString()) > 100) {
                text1.setVisibility(View.GONE);
                text2.setVisibility(View.GONE);
                text3.setText("单次发红包不可超过100个");                    } else if (Integer.parseInt(et_num.getText().toString()) == 0) {
                        text1.setVisibility(View.GONE);
                        text2.setVisibility(View.GONE);                        text3.setText("至少需要设置1个红包");	                    } else {
                    text1.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.VISIBLE);
                    text3.setText("");
                }
        }
    }	
    /**
     * Fixed-mode check after a count edit. With both fields filled and a count that passes
     * isNumber, it shows amount times count (2.00 with 5 packets shows 10.00) and enables sending.
     * With either field empty it shows 0.00 and disables sending; a count that fails isNumber
     * changes nothing.
     */
    private void judge(){
        if(!"".equals(et_peak_amount.getText().toString())&&!"".equals(et_num.getText().toString())){
            if(isNumber(et_num.getText().toString())){
                int number = Integer.parseInt(et_num.getText().toString());
                tv_amount_for_show.setText(roundByScale(Double.parseDouble(et_peak_amount.getText().toString())*number,2));
                btn_putin.setEnabled(true);
                btn_putin.setBackgroundDrawable(getResources().getDrawable(R.drawable._bg_red_round));
                bool=true;
            }
        }else{
            tv_amount_for_show.setText("0.00");
            btn_putin.setEnabled(false);
            btn_putin.setBackgroundDrawable(getResources().getDrawable(R.drawable._bg_red_round1));
            bool=false;
        }
    }
    private void panduan1(){
        if(!"".equals(et_peak_amount.getText())&&!"".equals(et_num.getText())){
            if("".equals(tv_peak_type.getText().toString())&&"".equals(text3.getText().toString())){
                btn_putin.setEnabled(true);
                btn_putin.setBackgroundDrawable(getResources().getDrawable(R.drawable._bg_red_round));
                bool=true;
            }else{
                btn_putin.setEnabled(false);
                btn_putin.setBackgroundDrawable(getResources().getDrawable(R.drawable._bg_red_round1));
                bool=false;
            }
        }else{
            btn_putin.setEnabled(false);
            btn_putin.setBackgroundDrawable(getResources().getDrawable(R.drawable._bg_red_round1));
            bool=false;
        }
    }
    /**
     * Random-mode check after a count edit: the total may not exceed count times 800. It sets or
     * clears the limit text in tv_peak_type and enables or disables sending; with either field
     * empty, sending is disabled.
     */
    private void judge1(){
        if(!"".equals(et_peak_amount.getText().toString())&&!"".equals(et_num.getText().toString())){
            int number = Integer.parseInt(et_num.getText().toString());
            Double honbao_dou = Double.parseDouble(et_peak_amount.getText().toString());
            if((number*800)<honbao_dou){
                tv_peak_type.setText("红包金额不可超过"+number*800+"元");
                btn_putin.setEnabled(false);
                btn_putin.setBackgroundDrawable(getResources().getDrawable(R.drawable._bg_red_round1));
                bool=false;
            }else{
                tv_peak_type.setText("");
                btn_putin.setEnabled(true);
                btn_putin.setBackgroundDrawable(getResources().getDrawable(R.drawable._bg_red_round));
                bool=true;
            }
        }else{
            btn_putin.setEnabled(false);
            btn_putin.setBackgroundDrawable(getResources().getDrawable(R.drawable._bg_red_round1));
            bool=false;
        }
    }	
    private static int calculate(double dividend,double divisor){
        int result=0;
        if( dividend>0.001 && divisor>0.001 ){
            double dou=dividend/divisor;
            if(dou>200){
                System.out.println("大于200："+dou);					com.net.juyou.classroot.interface4.LogDetect.send(com.net.juyou.classroot.interface4.LogDetect.DataType.specialType,"大于200：", dou);
                result=1;
            }else{						com.net.juyou.classroot.interface4.LogDetect.send(com.net.juyou.classroot.interface4.LogDetect.DataType.specialType,"小于或等于200：", dou);
                result=2;
            }
        }else{					com.net.juyou.classroot.interface4.LogDetect.send(com.net.juyou.classroot.interface4.LogDetect.DataType.specialType,"测试：", "接近0或等于0的判断");
            result=0;
        }
        return result;
    }	
    /**
     * Matches one or more digits, optionally followed by any single character and more digits.
     * String.matches needs the whole string to match, so "12" and "1.5" pass and "" fails.
     */
    public static boolean isNumber(String str){		
        String reg = "^[0-9]+(.[0-9]+)?$";
        return str.matches(reg);
    }	
    /**
     * Handles the send button, the back button and the mode toggle text2.
     */
    @Override	public void onClick(View v) {
        int id=v.getId();
        switch(id){
            case R.id.btn_putin_group:

                // A count error held in text3 blocks sending and is shown as a toast.
                if (!"".equals(text3.getText().toString())) {
                    Toast.makeText(this, text3.getText().toString(), Toast.LENGTH_LONG).show();
                } else if (bool && list != null) {
                    // If only the balance entry is present, no card is bound, and sending asks the
                    // user to bind one first.
                    if(list.size()<=1){			
                        Toast.makeText(this, "请先绑定银行卡", Toast.LENGTH_LONG).show();
                    }else if(!"".equals(yue)&&yue!=null){				
                        if(!et_num.getText().toString().isEmpty()&&!et_peak_amount.getText().toString().isEmpty()){
                            // Only random mode has extra rule checks; fixed mode goes straight to
                            // payDialog once both fields are filled.
                            if(strs.equals("0")){				
                                if(type.equals("1")){			
                                    if(et_num.getText().toString().isEmpty()){						
                                        Toast.makeText(this, "请输入金额和个数", Toast.LENGTH_LONG).show();
                                        return;
                                    }else{					
                                        // The tail-digit field must hold exactly one digit per
                                        // packet.
                                        if(et_peak_weishu.getText().toString().length()!=Integer.parseInt(et_num.getText().toString())){			
                                            Toast.makeText(this, "红包尾数设置错误", Toast.LENGTH_LONG).show();
                                            return;
                                        }else{								String str = et_peak_weishu.getText().toString();
                                            // one tail digit per packet, 0 counts as 10 (cents)
                                            int[] guding = new int[str.length()];								String[] arr = new String[str.length()];
                                            // Each tail digit is read in cents, with 0 counted as
                                            // 10, and summed. The amount in cents minus that sum
                                            // must be non-negative and a multiple of 10. For
                                            // example, 1.00 with tails "505" gives 5+10+5=20 and
                                            // 100-20=80, which passes; tails "120" give 13 and 87,
                                            // which is refused.
                                            int index = 0;							
                                            int totle=0;	
                                            for(int i=0;i<arr.length;i++) {
                                                if (index + 1 > str.length()) {
                                                    arr[i] = str.substring(index);
                                                }
                                                else {
                                                    arr[i] = str.substring(index, ++index);
                                                }
                                                guding[i]=Integer.parseInt(arr[i]);							if(guding[i]==0){							guding[i]=10;							}
                                                totle+=guding[i];
                                            }								double money=Math.round(Double.parseDouble(et_peak_amount.getText().toString())*100);								if(((money-totle)>=0)&&((money-totle)%10==0)){								
                                        }else{							
                                            // Reached when the cents left after the tail digits
                                            // are negative or not a multiple of 10.
                                            Toast.makeText(this, "红包尾数设置错误", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        }

                                    }							
                                }else if(type.equals("2")){					
                                    // The ideal-number rule needs more than one packet and a
                                    // non-empty ideal number below the total.
                                    if(et_num.getText().toString().isEmpty() ){
                                        Toast.makeText(this, "请输入金额和个数", Toast.LENGTH_LONG).show();
                                        return;
                                    }else if(Integer.parseInt(et_num.getText().toString())==1){					Toast.makeText(this, "红包个数需大于1", Toast.LENGTH_LONG).show();					return;
                                        }else if(et_peak_onenum.getText().toString().isEmpty()){					Toast.makeText(this, "请输入理想数字", Toast.LENGTH_LONG).show();					return;
                                            }else{							
                                                // Both values are compared in cents; for example, a
                                                // total of 10.00 refuses an ideal number of 10 but
                                                // accepts 9.99.
                                                double money=Double.parseDouble(et_peak_amount.getText().toString())*100;								double limoney=Double.parseDouble(et_peak_onenum.getText().toString())*100;								if(limoney>=money){							
                                                    Toast.makeText(this, "理想数字必须小于总金额", Toast.LENGTH_LONG).show();							return;
                                                }							
                                            }

                                }

                            }								payDialog();
                        }else{						
                            Toast.makeText(this, "请输入金额和个数", Toast.LENGTH_LONG).show();

                        }
                    }				
                }							break;
            case R.id.back_new:
                // Back closes the screen without sending anything.
                finish();
                break;
            case R.id.text2:
                // Switching modes clears the amount and count, which fires both watchers and
                // disables sending until the fields are filled again. The labels then describe the
                // new mode: "单金额" for fixed, "总金额" for random.
                text3.setVisibility(View.GONE);
                et_peak_amount.setText("");
                et_num.setText("");
                if("0".equals(strs)){
                    strs="1";
                    text1.setText("每人收到固定金额，");
                    text2.setText("改为随机红包");
                    kongzhi.setVisibility(View.GONE);
                    tv_peak_amount_icon.setText("单金额");

                }else{
                    strs="0";
                    text1.setText("每人抽到的金额随机，");
                    text2.setText("改为固定红包");
                    tv_peak_amount_icon.setText("总金额");
                    // When Util.ismiaoqiang is set, random mode shows the rule tabs and selects
                    // the ideal-number tab, which sets type to "2".
                    if(Util.ismiaoqiang){
                        kongzhi.setVisibility(View.VISIBLE);
                        kongzhi2.performClick();                	}
                }break;
            case R.id.tubiao:
                hx_id.setText("");
                break;
            default:
                break;
        }
    }
    private void mThread(){
    }	
    /**
     * Requests the yuenew payment-method list for Util.userid on a new thread. requestHandler case
     * 232 stores it in list and sets balance.
     */
    private void initDate() {
        String mode = "yuenew";
        String[] paramsMap = new String[] { Util.userid,};
        UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }	
    /**
     * Reloads the payment list on every resume, so a card added through the add-card screen opened
     * from the pay dialog appears on return. On first launch this is a second request after the
     * one from onCreate.
     */
    @Override
    protected void onResume() {	
        initDate();
        super.onResume();
    }	
    /**
     * Shows a centered one-button popup and dims the activity window to alpha 0.4. Its dismiss
     * listener restores alpha 1 and clears the dim flag, so closing it by the button or any other
     * way undims the screen.
     */
    public void showPopupspWindow1(View v) {		com.net.juyou.classroot.interface4.LogDetect.send(com.net.juyou.classroot.interface4.LogDetect.DataType.specialType,"XiaoxiFragment中2--listAll：","进入showPopupspWindow1");
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.xianliao_tanchu1_01168, null);		TextView queding = (TextView)layout.findViewById(R.id.queding);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mPopWindow.dismiss();
            }
        });
        mPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A non-null background lets the focusable popup close on touches outside it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int xPos = manager.getDefaultDisplay().getWidth() / 2 - mPopWindow.getWidth() / 2;
        mPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Formats v with exactly scale decimals through DecimalFormat, using the default locale's
     * separator. Scale 2 builds the pattern "0.00", so 6.0 becomes "6.00"; scale 0 gives a whole
     * number, and a negative scale throws.
     */
    public static String roundByScale(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The   scale   must   be   a   positive   integer   or   zero");
        }
        if (scale == 0) {
            DecimalFormat df = new DecimalFormat("0");
            return df.format(v);	} else {
            String formatStr = "0.";
            for(int i=0;i<scale;i++){
                formatStr = formatStr + "0";
            }
            DecimalFormat df = new DecimalFormat(formatStr);
            return df.format(v);	}
    }

    /**
     * Opens the password pay dialog with the payment list and the amount to pay: amount times
     * count in fixed mode, the amount itself in random mode. It preselects balance when the
     * balance covers that amount. Otherwise it preselects the first card if one exists, or balance
     * marked as not enough.
     */
    private void payDialog(){
        final RedpPayPassDialog dialog = new RedpPayPassDialog(this);
        RedpPayPassView payView = dialog.getPayViewPass();
        payView.setList(list);
        if("1".equals(strs)){
            // For example, 1.50 per packet with 4 packets shows 6.00 to pay.
            payView.setRedpmoney(""+roundByScale(Double.valueOf(et_peak_amount.getText().toString())*Integer.parseInt(et_num.getText().toString()),2));
            if(balance<(Double.valueOf(et_peak_amount.getText().toString())*Integer.parseInt(et_num.getText().toString()))){
                if(list.size()>1){
                    pos = 1;				payView.setPaytype(1, false);

                }else{
                    pos = 0;
                    payView.setPaytype(0, false);
                }
            }else{
                pos = 0;
                payView.setPaytype(0, true);
            }
        }else{
            payView.setRedpmoney(roundByScale(Double.parseDouble(et_peak_amount.getText().toString()),2));
            if(balance<(Double.valueOf(et_peak_amount.getText().toString()))){
                if(list.size()>1){
                    pos = 1;				payView.setPaytype(1, false);

                }else{
                    pos = 0;
                    payView.setPaytype(0, false);
                }
            }else{
                pos = 0;
                payView.setPaytype(0, true);
            }
        }
        payView.setPayClickListener(new RedpPayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                dialog.dismiss();

                if(pos==0){				
                    if("1".equals(strs)){				
                        if(balance<(Double.valueOf(et_peak_amount.getText().toString())*Integer.parseInt(et_num.getText().toString()))){					
                            Toast.makeText(Red_packet_Group_01168.this, "余额不足,请充值", Toast.LENGTH_LONG).show();

                            return;
                        }

                    }else {				
                        if(balance<(Double.valueOf(et_peak_amount.getText().toString()))){						
                            Toast.makeText(Red_packet_Group_01168.this, "余额不足,请充值", Toast.LENGTH_LONG).show();

                            return;
                        }

                    }
                }					dialog.dismiss();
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
                if(postion==-1){			
                    intent=new Intent();
                    intent.setClass(Red_packet_Group_01168.this, a_ActivityLingqian_mycard_add_01196.class);
                    intent.putExtra("type", "add");
                    startActivity(intent);
                    dialog.dismiss();	}else{			pos = postion;}
            }
        });
    }
    /**
     * Password popup: six TextViews mirror the digits typed into a hidden MyEditText, which is
     * limited to numeric input and opens the keyboard itself. It dims and undims the window in the
     * same way as showPopupspWindow1.
     */
    public void showPopupspWindow_pwd(View v) {		com.net.juyou.classroot.interface4.LogDetect.send(com.net.juyou.classroot.interface4.LogDetect.DataType.specialType,"XiaoxiFragment中2--listAll：","进入showPopupspWindow1");
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.payloosechange_01168, null);
        textViews = new TextView[MAX];
        textViews[0] = (TextView) layout.findViewById(R.id.tv_0);
        textViews[1] = (TextView) layout.findViewById(R.id.tv_1);
        textViews[2] = (TextView) layout.findViewById(R.id.tv_2);
        textViews[3] = (TextView) layout.findViewById(R.id.tv_3);
        textViews[4] = (TextView) layout.findViewById(R.id.tv_4);
        textViews[5] = (TextView) layout.findViewById(R.id.tv_5);


        ImageView tuichu = (ImageView)layout.findViewById(R.id.tuichu);
        editText = (MyEditText) layout.findViewById(R.id.edit_text_view);
        editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setCursorVisible(false);
        showSoftInputFromWindow(editText);
        setEditTextListener();tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        mPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int xPos = manager.getDefaultDisplay().getWidth() / 2 - mPopWindow.getWidth() / 2;
        mPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Focus and the keyboard are requested 500 ms later, after the popup holding the field has
     * been shown.
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                editText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 500);

    }



    /**
     * Mirrors the hidden field into the digit boxes after every edit and sends the request once
     * six characters are present.
     */
    private void setEditTextListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                inputContent = editText.getText().toString();

                // inputCompleteListener is told complete at six or more characters and invalid
                // below that, when a listener is set.
                if (inputCompleteListener != null) {
                    if (inputContent.length() >= MAX) {
                        inputCompleteListener.inputComplete();
                    } else {
                        inputCompleteListener.invalidContent();
                    }
                }
                // Boxes beyond the typed length are cleared, so deleting a digit also empties its
                // box.
                for (int i = 0; i < MAX; i++) {
                    if (i < inputContent.length()) {
                        textViews[i].setText(String.valueOf(inputContent.charAt(i)));
                    } else {
                        textViews[i].setText("");
                    }
                }
                String edit_str = editText.getText().toString();
                if(edit_str.length() == 6){
                    modPayPwd();
                }
            }
        });
    }
    /**
     * Sends the outRedBag request on a new thread; the reply comes back as requestHandler case
     * 233. The button is relabelled and made unclickable first, and case 233 restores it on the
     * retryable failures.
     */
    public void modPayPwd() {
        btn_putin.setText("红包发送中");
        btn_putin.setClickable(false);
        String mode = "outRedBag";
        String money="0";
        // The rule value goes in the money slot: the ideal number for type "2", the tail digits
        // for type "1", otherwise "0".
        if(type.equals("2")){	money=et_peak_onenum.getText().toString();
        }else if(type.equals("1")){	money=et_peak_weishu.getText().toString();
        }
        String isclosed="0";
        // isclosed is "1" whenever Util.ismiaoqiang is set.
        if(Util.ismiaoqiang){			isclosed="1";        }
        // The positional order is user id, password, amount, count, mode, "0", blessing, balance
        // text, "", rule value, rule type, group id, isclosed, and the chosen payment id.
        String[] params = new String[] {Util.userid ,zfps,et_peak_amount.getText().toString(),et_num.getText().toString(),strs,
                "0",""+et_peak_message.getText().toString(),""+yue,"",money,type,YOU,isclosed,list.get(pos).getId()};
        // The logged copy has the password slot blanked, while the request still carries it.
        String[] logParams = params.clone();
        logParams[1] = "";
        com.net.juyou.classroot.interface4.LogDetect.send("01165+---- 用户提交参数: ",logParams);
        UserThread_01168 userThread = new UserThread_01168(mode, params, requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();    }
}
