/*
 * Verifies the user's identity before a bank card is added or changed. It loads the user's bound
 * card in the background, requests a check code for the typed phone number, and runs a 60-second
 * resend countdown. Background threads post their results to requestHandler, which stores the code
 * (what 201) and the bound card (what 1961) in fields. The confirm action compares the typed code,
 * phone, card and name against those fields. On a match it opens Set_zhifumima_01168 with the card
 * details and closes this screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.redirect.resolverA.util.Bankcard;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

//功能：     验证身份01196
public class a_ActivityLingqian_Verifymyidentity01196 extends Activity implements View.OnClickListener{

	private LinearLayout case1;
	private LinearLayout case2;
	private LinearLayout queren;
	private LinearLayout return_linear;
	private Intent intent;

	private TextView tishi,get_yzm;
	private EditText name,input_card,login_phone,yzm_password;
	private Runnable runnable;
	private Handler handler;
	/**
	 * Check code returned by the server for the last request. A value of 0 means none has arrived,
	 * and agree_register rejects every input while it is 0.
	 */
	int radams = 0;
	/**
	 * Phone number the last check code was requested for, set in random(). Confirming needs the
	 * phone field to still equal it.
	 */
	private String phone = "";
	private String pay_card_name,pay_card,pay_name;
	/**
	 * Set to 1 once the card-list response shows a bound card, otherwise 0. It stays 0 until that
	 * response arrives.
	 */
	private int is_have_card = 0;

	Timer timer = new Timer();
	/**
	 * Seconds left in the resend countdown. Each tick decrements it before display, so the first
	 * value shown is 59.
	 */
	private int recLen = 60;
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					recLen--;
					get_yzm.setText("倒计时 " + recLen + " s");
					get_yzm.setTextColor(0xffc4c1c1);
					get_yzm.setClickable(false);
					if (recLen < 0) {
						timer.cancel();
						get_yzm.setText("重新发送");
						get_yzm.setTextColor(0xff3daddf);
						get_yzm.setClickable(true);
					}
				}
			});
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_wo_lingqian_verifymyidentity_01196);
		return_linear = (LinearLayout) findViewById(R.id.return_linear);
		return_linear.setOnClickListener(this);
		queren = (LinearLayout) findViewById(R.id.queren);
		queren.setOnClickListener(this);
		name = (EditText) findViewById(R.id.name);
		input_card = (EditText) findViewById(R.id.input_card);
		login_phone = (EditText) findViewById(R.id.login_phone);
		yzm_password = (EditText) findViewById(R.id.yzm_password);
		get_yzm = (TextView) findViewById(R.id.get_yzm);
		get_yzm.setOnClickListener(this);
		tishi = (TextView) findViewById(R.id.tishi);

		// Both watchers run the same check, so the confirm button is enabled only while name and
		// card number are both non-empty, whichever field changed.
		name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(name.getText()) || TextUtils.isEmpty(input_card.getText())) {
					queren.setEnabled(Boolean.FALSE);
					queren.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao1_01196));
				} else {
					queren.setEnabled(Boolean.TRUE);
					queren.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao_01196));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		input_card.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(name.getText()) || TextUtils.isEmpty(input_card.getText())) {
					queren.setEnabled(Boolean.FALSE);
					queren.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao1_01196));
				} else {
					queren.setEnabled(Boolean.TRUE);
					queren.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao_01196));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		initData();
	}

	/**
	 * Runs the card-list request off the UI thread; its result comes back to requestHandler as
	 * what 1961.
	 */
	protected void initData() {
		String mode = "pocket_money";
		String[] params = {Util.userid};
		UserThread_01196 userThread = new UserThread_01196(mode, params, requestHandler);
		Thread thread = new Thread(userThread.runnable);
		thread.start();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so no further ticks touch this activity's views after it is
		// destroyed.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.return_linear:
				finish();
				break;
			case R.id.get_yzm:
				random();
				break;
			case R.id.queren:

				agree_register();
				break;

		}

	}

	private void agree_register() {
		String password = yzm_password.getText().toString();
		// If the card number yields an empty bank name, the confirm step asks for the card number
		// again.
		String nameOfBank = Bankcard.getDetailNameOfBank(input_card.getText().toString());
		// Example: if the server sent 4821, radams is 4821 and rad is "4821", so the typed code
		// must be exactly "4821".
		String rad = "" + radams;
		if ("".equals(phone) || phone == null || phone.length() < 11) {
			tishi.setVisibility(View.VISIBLE);
		} else if (radams > 0 && rad.equals(password) && phone.equals(login_phone.getText().toString())) {
			if (TextUtils.isEmpty(nameOfBank)) {
				Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(name.getText().toString())) {
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
			} else if (is_have_card == 0) {
				intent = new Intent(this, Set_zhifumima_01168.class);

				LogDetect.send("01165---添加/修改银行卡--", Util.userid);
				intent.putExtra("cardNumber",input_card.getText().toString());
				intent.putExtra("name", name.getText().toString());
				intent.putExtra("telephone", login_phone.getText().toString());
				intent.putExtra("type", "add");
				startActivity(intent);
				finish();
			} else if(pay_card.equals(input_card.getText().toString()) && pay_name.equals(name.getText().toString())){
				intent = new Intent(this, Set_zhifumima_01168.class);

				LogDetect.send("01165---添加/修改银行卡--", Util.userid);
				intent.putExtra("cardNumber",input_card.getText().toString());
				intent.putExtra("name", name.getText().toString());
				intent.putExtra("telephone", login_phone.getText().toString());
				intent.putExtra("type", "add");
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(this, "请重新核对信息", Toast.LENGTH_SHORT).show();
			}


		} else {
			Toast.makeText(this, "手机号或验证码有误!", Toast.LENGTH_SHORT).show();
		}
	}


	public void random() {
		phone = login_phone.getText().toString();
		yzm_password.getText().toString();
		// Only the length is checked, so any input of 11 or more characters is accepted.
		if ("".equals(phone) || phone == null || phone.length() < 11) {
			tishi.setVisibility(View.VISIBLE);
			Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
		} else {
			String mode = "get_checkCode";
			String[] params = {phone};
			LogDetect.send(LogDetect.DataType.specialType, "Util.user_id: ", params[0]);
			// The code request runs on its own thread and answers requestHandler with what 201.
			UserThread_A01165 checkCodeThread = new UserThread_A01165(mode, params, requestHandler);
			Thread thread = new Thread(checkCodeThread.runnable);
			thread.start();

			// A cancelled java.util.Timer cannot schedule again, so each request replaces the old
			// Timer and task with fresh ones.
			timer.cancel();
			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							recLen--;
							get_yzm.setText(recLen + " s后从新发送");
							get_yzm.setTextColor(0xffc4c1c1);
							get_yzm.setClickable(false);
							// Trace: 1 s after the request the label shows 59, then it counts down
							// once per second. On the tick that reaches -1, about 61 s in, the
							// timer stops, recLen goes back to 60 and the button becomes clickable
							// again.
							if (recLen < 0) {
								timer.cancel();
								task.cancel();
								recLen = 60;
								get_yzm.setText("重新发送");
								get_yzm.setTextColor(0xff3daddf);
								get_yzm.setClickable(true);
							}
						}
					});
				}

			};
			timer.schedule(task, 1000, 1000);
			daojishi();
		}

	}
	public void daojishi(){

		handler = new Handler();
		handler.postDelayed(runnable = new Runnable() {
			@Override
			public void run() {

			}
		}, 0);
	}

	/**
	 * Created on the UI thread, so handleMessage runs there and can update views and show toasts.
	 */
	Handler requestHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
				// verification code response
				case 201:
					String json1 =(String) msg.obj;

					try {
						JSONObject jsonObject = new JSONObject(json1);
						// An empty string also passes isInteger. parseInt then throws
						// NumberFormatException, and the catch shows the same busy message.
						if(isInteger(jsonObject.getString("random"))){
							// Only a positive value is kept as the code; zero or a negative value
							// is answered with the busy message.
							if(Integer.parseInt(jsonObject.getString("random"))>0){
								radams = Integer.parseInt(jsonObject.getString("random"));

							}else{
								Toast.makeText(a_ActivityLingqian_Verifymyidentity01196.this, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(a_ActivityLingqian_Verifymyidentity01196.this, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException | NumberFormatException e) {
						e.printStackTrace();
						Toast.makeText(a_ActivityLingqian_Verifymyidentity01196.this, "系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
					}
					break;
				// bound bank card list
				case 1961:
					ArrayList<Bean_01196> list = (ArrayList<Bean_01196>)msg.obj;
					LogDetect.send("01165---我-零钱_list:",list);
					// The first row is the balance row; an empty pay_card there means no card is bound.
					if(list==null||list.size()==0||TextUtils.isEmpty(list.get(0).getPay_card())) {
						is_have_card = 0;
					}else{
						// Kept so agree_register can compare the typed card and name against the
						// bound ones.
						is_have_card = 1;
						pay_card = list.get(0).getPay_card();
						pay_name = list.get(0).getPay_name();
					}

					break;
				default:
					break;
			}
		}

	};

	/**
	 * Accepts an optional sign followed by any number of digits, including none.
	 */
	public static boolean isInteger(String str) {
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		return pattern.matcher(str).matches();
	}

}
