/*
 * Top-up screen for the user's balance, which is shown from the "yue_num" intent extra. At start
 * it loads the user's cards on a background thread with mode "myBankCard", and `handler` selects
 * the first card when message 1967 arrives. A preset button or typed text sets the amount, and the
 * pay button then opens a password dialog. Once the password is entered, user id, amount, card id
 * and password are sent with mode "hjagreementpay", and the JSON reply is handled as message 2002.
 * `pos`, `payid` and `paycard` always describe the same selected card, whether it was set from the
 * loaded list or from the card chooser opened with request code 100.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lzj.pass.dialog.PayPassDialog;
import com.lzj.pass.dialog.PayPassView;
import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.wxapi.PayResult;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class a_ActivityLingqian_chongzhi_01196 extends AppCompatActivity implements View.OnClickListener {
	private RadioGroup nRg2,nRg1;
	private Intent intent;
	private LinearLayout return_linear,guanyu,quzhifu,lingqian_detail,hongbao_detail,quzhifu1;
	private TextView dangqian_yue,rb1,rb2,rb3,rb4,rb5,paycard,lingqian_num;

	private EditText money_num;
	private String yue_num="0";
	/**
	 * Runs on the main thread and receives the work of both background requests, because `init`
	 * and `onPassFinish` each hand this handler to their thread object. Case 1967 carries the card
	 * list and case 2002 carries the payment reply JSON.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				// Card list result: the first card becomes the default selection, so `pos` is 0,
				// `payid` is its id, and its card text is shown.
				case 1967:
					success1 =(ArrayList <Bean_01196>) msg.obj;
					// A null or empty list is skipped, so get(0) is only reached when a card
					// exists.
					if(success1!=null && !success1.isEmpty()){
						pos=0;
						payid=success1.get(0).getId();
						paycard.setText(success1.get(0).getPay_card());
					}
					break;
				// Payment reply: "rb_Msg" is toasted whatever the status. Only "ra_Status" equal
				// to "100" broadcasts and closes the screen. If either key is missing, `getString`
				// throws before the toast, and the screen stays open with nothing shown.
				case 2002:
					String json12 = (String) msg.obj;
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(json12);
						Toast.makeText(a_ActivityLingqian_chongzhi_01196.this, jsonObject.getString("rb_Msg"), Toast.LENGTH_SHORT).show();
						if ("100".equals(jsonObject.getString("ra_Status"))){
							// An implicit broadcast with action "2" goes out before `finish`, so
							// receivers registered for that action learn that the top-up
							// succeeded.
							Intent intent = new Intent("2");
							sendBroadcast(intent);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}


					break;
				default:
					break;
			}
		}
	};
	;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_wo_lingqian_chongzhi_01196);
		intent=getIntent();
		// The default "0" of `yue_num` is replaced by whatever the launching intent passed.
		yue_num=intent.getStringExtra("yue_num");
		dangqian_yue=(TextView) findViewById(R.id.dangqian_yue);
		dangqian_yue.setText(yue_num);
		paycard=(TextView) findViewById(R.id.paycard);
		return_linear=(LinearLayout)findViewById(R.id.return_linear);
		return_linear.setOnClickListener(this);
		guanyu=(LinearLayout)findViewById(R.id.guanyu);
		guanyu.setOnClickListener(this);
		quzhifu=(LinearLayout)findViewById(R.id.quzhifu);
		quzhifu.setOnClickListener(this);
		rb1=(TextView)findViewById(R.id.rb1);
		rb1.setOnClickListener(this);
		rb2=(TextView)findViewById(R.id.rb2);
		rb2.setOnClickListener(this);
		rb3=(TextView)findViewById(R.id.rb3);
		rb3.setOnClickListener(this);
		rb4=(TextView)findViewById(R.id.rb4);
		rb4.setOnClickListener(this);
		rb5=(TextView)findViewById(R.id.rb5);
		rb5.setOnClickListener(this);

		money_num = (EditText) findViewById(R.id.money_num);//填写充值的数值
		// Enables the pay button and switches its background only when the amount field has text.
		// The preset buttons also set the text, so they enable it too.
		money_num.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//如果没有输入就使 不可点击
				if(TextUtils.isEmpty(money_num.getText())){
					quzhifu.setEnabled(false);
					quzhifu.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao1_01196));
				}
				else {
					quzhifu.setEnabled(true);
					quzhifu.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao_01196));
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		init();
	}
	/**
	 * Requests the card list for `Util.userid` off the main thread, because the request must not
	 * block the UI. The result comes back to `handler` as message 1967.
	 */
	private void init(){
		String mode = "myBankCard";
		LogDetect.send(LogDetect.DataType.specialType,"init()_01196---Util.no_msg",Util.no_msg);
		String[] find = {Util.userid};
		UserThread_01196 userThread = new UserThread_01196(mode, find, handler);
		Thread thread = new Thread(userThread.runnable);
		thread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 100 && resultCode == 200 && success1!=null){
			pos=data.getIntExtra("payid", 0);
			payid=success1.get(pos).getId();
			paycard.setText(success1.get(pos).getPay_card());

		}
	}
	public void setColor1() {

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.return_linear:
				finish();
				break;
			case R.id.guanyu:

				// Opens the card chooser with a "payid" extra of 1 and request code 100. The
				// chosen index returns through `onActivityResult`.
				intent=new Intent(this,a_ActivityLingqian_mycard_01196.class);
				intent.putExtra("payid",1);
				startActivityForResult(intent,100);
				break;
			// Each preset highlights its own button, greys the other four, and writes its fixed
			// amount. For example, rb4 highlights itself and sets "100", which fires the text
			// watcher and enables the pay button.
			case R.id.rb1:
				rb1.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_lanseyuanjiao_01196));
				rb2.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				rb3.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				rb4.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				rb5.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				money_num.setText("10");
				break;
			case R.id.rb2:
				rb2.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_lanseyuanjiao_01196));
				rb1.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				rb3.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				rb4.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				rb5.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				money_num.setText("20");
				break;
			case R.id.rb3:
				rb3.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_lanseyuanjiao_01196));
				rb1.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				rb2.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				rb4.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				rb5.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				money_num.setText("30");
				break;
			case R.id.rb4:
				rb4.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_lanseyuanjiao_01196));
				rb1.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				rb2.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				rb3.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				rb5.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				money_num.setText("100");
				break;
			case R.id.rb5:
				rb5.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_lanseyuanjiao_01196));
				rb1.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				rb2.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				rb3.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				rb4.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_huisefangjiao_01196));
				money_num.setText("200");
				break;
			// This empty check still guards payment even though the watcher disables the button,
			// because the watcher only runs after the text has changed at least once.
			case R.id.quzhifu:


				if(money_num.getText().toString().equals("")){
					Toast.makeText(this,"请输入金额",Toast.LENGTH_SHORT).show();
				}else {
					payDialog();
				}

				break;
			default:
				break;
		}
	}

	/**
	 * Builds the password dialog and attaches its listener. All three callbacks dismiss the
	 * dialog, and only a finished password starts a payment.
	 */
	private void payDialog(){
		final PayPassDialog dialog=new PayPassDialog(this);
		dialog.getPayViewPass().setPayClickListener(new PayPassView.OnPayClickListener() {
			@Override
			public void onPassFinish(String passContent) {
				//监听密码输入完成
				dialog.dismiss();


				// The request array is ordered as user id, amount text as typed, selected card id
				// and password. `payid` is still "" if no card list has arrived yet.
				String mode = "hjagreementpay";
				LogDetect.send(LogDetect.DataType.specialType,"Util.user_id: ",Util.userid);
				String[] find = {Util.userid ,money_num.getText().toString(),payid,passContent};
				UserThread_A01165 userThread = new UserThread_A01165(mode, find, handler);
				Thread thread = new Thread(userThread.runnable);
				thread.start();
			}

			@Override
			public void onPayClose() {
				//监听右上角关闭按钮
				dialog.dismiss();
			}

			@Override
			public void onPayForget() {
				//监听忘记密码
				dialog.dismiss();
			}
		});
	}
	/**
	 * Card list from the latest 1967 message. It stays null until then, which `onActivityResult`
	 * checks before indexing it with `pos`.
	 */
	ArrayList<Bean_01196> success1;
	private Handler payhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 1:
					String json1 = (String) msg.obj;
					if(!json1.equals("")){
						String orderInfo =  "";
						try {
							JSONObject parentParams=new JSONObject(json1);
							orderInfo = parentParams.getString("orderInfo");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						/**
						 * 完整的符合支付宝参数规范的订单信息
						 */
						final String payInfo = orderInfo ;    // 订单信息
						Runnable payRunnable = new Runnable() {
							@Override
							public void run() {
								PayTask alipay = new PayTask(a_ActivityLingqian_chongzhi_01196.this);
								// 调用支付接口，获取支付结果
								Map<String, String> result = alipay.payV2(payInfo, true);
								Log.i("msp", result.toString());
								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						};
						Thread payThread = new Thread(payRunnable);
						payThread.start();


					}else {
						Toast.makeText(a_ActivityLingqian_chongzhi_01196.this,"网络异常 请稍后重试",Toast.LENGTH_SHORT).show();
					}
					break;

				default:
					break;
			}
		}
	};
	/**
	 * Index of the selected card in `success1`. It is 0 after loading and the chooser's returned
	 * index after a pick.
	 */
	int pos=0;
	/**
	 * Id of the selected card, sent as the third request value in `onPassFinish`. It is empty
	 * until a card is known.
	 */
	String payid="";

	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {

			switch (msg.what) {

				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					LogDetect.send(LogDetect.DataType.basicType,"参数resultInfo",resultInfo);
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						Toast.makeText(a_ActivityLingqian_chongzhi_01196.this,"支付成功",Toast.LENGTH_SHORT).show();
						finish();
					} else {
						// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
						Toast.makeText(a_ActivityLingqian_chongzhi_01196.this,"支付失败",Toast.LENGTH_SHORT).show();
					}
					break;
				}
				case SDK_AUTH_FLAG: {

					break;
				}
				default:
					break;
			}
		};
	};
}
