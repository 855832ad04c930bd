/*
 * Runs the screen where a user binds a bank card by entering card number, name, ID number, phone
 * and an SMS code. The code button checks the fields, sends an "hjagreementsms" request on a
 * worker thread and locks itself with a 60-second countdown. The confirm button sends
 * "hjagreementsign" with the typed fields, the code and the order number saved from an earlier
 * reply. Every worker reply comes back through one main-thread Handler, keyed by msg.what.
 * Depending on the reply, the Handler pre-fills fields, stores the order number, shows the server
 * message or opens the next screen. The back button asks for confirmation in a dimming popup
 * before the page closes.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.redirect.resolverA.util.ToastUtil;
import com.net.juyou.redirect.resolverB.util.AuthenticationUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//普通用户添加银行卡页面
public class a_ActivityLingqian_mycard_add_01196 extends Activity implements
		OnClickListener {
	private LinearLayout return_linear, queren, bill;
	private TextView get_yzm, tishi;
	private EditText et_cardNumber, name, number, telephone, yzm_password;
	private String yn_success = "";
	Timer timer = new Timer();
	/**
	 * Seconds left for the Timer-driven countdown. Each tick decrements it, and once it drops
	 * below zero it is set back to 60.
	 */
	private int recLen = 60;
	private Runnable runnable;
	private Handler handler1;
	private String card;
	private Intent intent;
	private PopupWindow popupWindow;
	/**
	 * Set only by reply 201, and only when the reply's "random" value parses to a number above
	 * zero.
	 */
	int radams = 0;
	private String phone = "";

	private AuthenticationUtil authenticationUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_wo_lingqian_mycard_add_01196);
		return_linear = (LinearLayout) findViewById(R.id.return_linear);
		return_linear.setOnClickListener(this);
		queren = (LinearLayout) findViewById(R.id.queren);
		queren.setOnClickListener(this);
		tishi = (TextView) findViewById(R.id.tishi);
		et_cardNumber = (EditText) findViewById(R.id.et_cardNumber);
		et_cardNumber.addTextChangedListener(watcher);
		yzm_password = (EditText) findViewById(R.id.yzm_password);

		name = (EditText) findViewById(R.id.name);
		number = (EditText) findViewById(R.id.number);
		telephone = (EditText) findViewById(R.id.telephone);
		get_yzm = (TextView) findViewById(R.id.get_yzm);
		get_yzm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The card text still holds the display spaces added by the watcher. They are
				// stripped with replaceAll before the number is sent.
				card = et_cardNumber.getText().toString();
				if ("".equals(card)) {
					Toast toast = Toast.makeText(a_ActivityLingqian_mycard_add_01196.this, "请输入卡号", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				} else if ("".equals(name.getText().toString())) {
					Toast toast = Toast.makeText(a_ActivityLingqian_mycard_add_01196.this, "请输入姓名", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				} else if ("".equals(number.getText().toString())) {
					Toast toast = Toast.makeText(a_ActivityLingqian_mycard_add_01196.this, "请输入身份证号", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				} else if ("".equals(telephone.getText().toString())) {
					Toast toast = Toast.makeText(a_ActivityLingqian_mycard_add_01196.this, "请输入手机号", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}


				//获取验证码
					phone = telephone.getText().toString().trim();
				if (!phone.equals("") && phone != null) {
					// 发送验证码
					if (phone.length() == 11) {
						countDownTimer.start();
						String mode = "hjagreementsms";
						// The server reads these by position: user id, card digits without spaces,
						// name, ID number, phone.
						String[] params = {Util.userid,
								card.replaceAll(" ", ""), name.getText().toString(),
								number.getText().toString(),
								telephone.getText().toString()};
						LogDetect
								.send(LogDetect.DataType.specialType,
										"Util.user_id: ", params[0]);
						UserThread_A01165 b = new UserThread_A01165(mode,
								params, handler);
						Thread thread = new Thread(b.runnable);
						thread.start();
					} else {
						Toast.makeText(a_ActivityLingqian_mycard_add_01196.this, "请输入正确的手机号",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(a_ActivityLingqian_mycard_add_01196.this, "手机号不可为空",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Fetches the stored wallet info on open, so the Handler can pre-fill and lock the name
		// and ID fields.
		String mode = "get_bankinfo";
		String[] params = {Util.userid};
		LogDetect.send(LogDetect.DataType.specialType, "Util.user_id: ",
				params[0]);
		UserThread_A01165 b = new UserThread_A01165(mode, params, handler);
		Thread thread = new Thread(b.runnable);
		thread.start();

	}


	@Override
	protected void onDestroy() {
		// Both timers are cancelled here so neither keeps ticking or writing to get_yzm after the
		// activity is gone.
		countDownTimer.cancel();
		timer.cancel();
		super.onDestroy();
	}

	public void random() {
		phone = telephone.getText().toString();
		if ("".equals(phone) || phone == null || phone.length() < 11) {
			Toast.makeText(a_ActivityLingqian_mycard_add_01196.this, "请正确输入手机号",
					Toast.LENGTH_SHORT).show();
		} else {
			String mode = "get_checkCode";
			String[] params = {phone};
			LogDetect.send(LogDetect.DataType.specialType, "Util.user_id: ",
					params[0]);
			UserThread_A01165 b = new UserThread_A01165(mode, params, handler);
			Thread thread = new Thread(b.runnable);
			thread.start();

			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {

					runOnUiThread(new Runnable() { // UI thread
						@Override
						public void run() {

							recLen--;
							get_yzm.setText(recLen + " s后从新发送");
							get_yzm.setTextColor(0xffC4C1C1);
							get_yzm.setClickable(false);
							if (recLen < 0) {
								timer.cancel();
								task.cancel();
								recLen = 60;
								get_yzm.setText("重新发送");
								get_yzm.setTextColor(0xff3DADDF);
								get_yzm.setClickable(true);
							}
						}
					});
				}
			};
			timer.schedule(task, 1000, 1000); // 1s后启动任务，每1s执行一次
			daojishi();
		}

	}

	public void daojishi() {
		handler1 = new Handler();
		runnable = new Runnable() {
			@Override
			public void run() {
			}

		};
		handler1.postDelayed(runnable, 0);
	}

	TimerTask task = new TimerTask() {
		@Override
		public void run() {

			runOnUiThread(new Runnable() { // UI thread
				@Override
				public void run() {

					recLen--;
					get_yzm.setText("倒计时 " + recLen + " s");
					get_yzm.setTextColor(0xffC4C1C1);
					get_yzm.setClickable(false);
					if (recLen < 0) {
						timer.cancel();
						get_yzm.setText("重新发送");
						get_yzm.setTextColor(0xff3DADDF);
						get_yzm.setClickable(true);
					}
				}
			});
		}
	};

	/**
	 * The watcher is attached only to the card field, so it re-evaluates the confirm button only
	 * when the card text changes, even though it also reads name and telephone.
	 */
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// The confirm button is disabled only while card, name and telephone are all empty. A
			// single filled field enables it.
			if (TextUtils.isEmpty(et_cardNumber.getText())
					&& TextUtils.isEmpty(name.getText()) && TextUtils.isEmpty(telephone.getText())) {
				queren.setEnabled(false);
				queren.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.a_fangjiao1_01196));
			} else {
				queren.setEnabled(true);
				queren.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.a_fangjiao_01196));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// 这部分是处理卡号的，每4位加一个空格
			String str = s.toString().trim().replace(" ", "");
			String result = "";
			// Inputs shorter than 4 characters are left as typed, because no grouping is needed
			// yet.
			if (str.length() >= 4) {
				// setText would fire this watcher again, so it is detached during the rewrite and
				// reattached afterwards to avoid endless recursion.
				et_cardNumber.removeTextChangedListener(watcher);
				for (int i = 0; i < str.length(); i++) {
					result += str.charAt(i);
					// A space goes after every fourth character. Example: "6222021234" becomes
					// "6222 0212 34".
					if ((i + 1) % 4 == 0) {
						result += " ";
					}
				}
				// A length that is a multiple of 4 leaves a trailing space, e.g. "62220212" gives
				// "6222 0212 ", which is trimmed to "6222 0212".
				if (result.endsWith(" ")) {
					result = result.substring(0, result.length() - 1);
				}
				et_cardNumber.setText(result);
				et_cardNumber.addTextChangedListener(watcher);
				// Replacing the text moves the cursor, so it is put back at the end for continued
				// typing.
				et_cardNumber.setSelection(et_cardNumber.getText().toString()
						.length());
			}

		}

	};
	/**
	 * Created on the main thread, so it may touch views directly. Worker threads deliver replies
	 * here with msg.obj holding the reply text.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1001:// 钱包账户信息
					String results = (String) msg.obj;
					// An empty reply skips the array step, but the object parse below still runs
					// and its JSONException is caught.
					if (!"".equals(results)) {
						JSONArray jsonArray;
						try {
							jsonArray = new JSONArray(results);
							// Pre-filling happens only for a one-element array. A missing key
							// makes getString throw, which skips the remaining fields.
							if (jsonArray.length() == 1) {
								JSONObject jsonObject = jsonArray.getJSONObject(0);
								if (!"".equals(jsonObject.getString("id_number"))) {
									number.setText(jsonObject
											.getString("id_number"));
									// Blocking focus keeps the server-supplied ID number from
									// being edited.
									number.setFocusable(false);
									number.setFocusableInTouchMode(false);
								}
								if (!"".equals(jsonObject.getString("pay_name"))) {
									name.setText(jsonObject.getString("pay_name"));
									name.setFocusable(false);
									name.setFocusableInTouchMode(false);
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// The same text is parsed again as an object. An array reply throws here and
					// is only logged, so no toast appears.
					try {
						JSONObject jsonObject = new JSONObject(results);
						// Status "100" stores the order number, which the confirm request sends as
						// its last parameter.
						if ("100".equals(jsonObject.getString("ra_Status"))) {
							orderid = jsonObject.getString("r3_OrderNo");
						}
						Toast.makeText(a_ActivityLingqian_mycard_add_01196.this,
								jsonObject.getString("rb_Msg"), Toast.LENGTH_SHORT)
								.show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 1963:
					yn_success = (String) msg.obj;
					LogDetect.send(LogDetect.DataType.specialType,
							"chat_1963--Handler", yn_success);
					// Any reply text lacking "设置成功" counts as a failure and shows the timeout
					// toast.
					if (yn_success.contains("设置成功")) {
					} else {
						Toast toast = Toast.makeText(getApplicationContext(),
								"网络连接超时,请稍后再试11111", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					break;
				case 1967:
					String success_json = (String) msg.obj;
					LogDetect.send(LogDetect.DataType.basicType, "注册返回json_01196",
							success_json);
					String state = "";
					try {
						// optString yields "" for a missing key, and a parse failure also leaves
						// state as "". Both cases fall into the failure toast below.
						state = new JSONObject(success_json).optString("state");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Only state "1" counts as success. It opens the card list screen and closes
					// this one, so back does not return to the form.
					if ("1".equals(state)) {
						Toast toast = Toast.makeText(a_ActivityLingqian_mycard_add_01196.this, "添加成功!",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						intent = new Intent();
						intent.setClass(a_ActivityLingqian_mycard_add_01196.this, a_ActivityLingqian_mycard_01196.class);
						startActivity(intent);
						finish();
					} else {
						Toast toast = Toast.makeText(a_ActivityLingqian_mycard_add_01196.this, "重置失败!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
					break;
				case 201:// 随机数
					String result = (String) msg.obj;
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						// isInteger also accepts "" or "-" and overlong digit strings. parseInt
						// then throws NumberFormatException, e.g. for "99999999999", and the catch
						// shows the busy toast.
						if (isInteger(jsonObject.getString("random"))) {
							if (Integer.parseInt(jsonObject.getString("random")) > 0) {
								radams = Integer.parseInt(jsonObject
										.getString("random"));
							} else {
								Toast.makeText(a_ActivityLingqian_mycard_add_01196.this,
										"系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(a_ActivityLingqian_mycard_add_01196.this,
									"系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (NumberFormatException e) {
						Toast.makeText(a_ActivityLingqian_mycard_add_01196.this,
								"系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
					}
					break;
				case 2001:// 有返回的数据
					String results2 = (String) msg.obj;
					try {
						JSONObject jsonObject2 = new JSONObject(results2);
						// Like reply 1001, status "100" saves the order number, and the server
						// message is shown in every parsed case.
						if ("100".equals(jsonObject2.getString("ra_Status"))) {
							orderid = jsonObject2.getString("r3_OrderNo");
						}
						Toast.makeText(a_ActivityLingqian_mycard_add_01196.this,
								jsonObject2.getString("rb_Msg"), Toast.LENGTH_SHORT)
								.show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

				case 2002:
					String results3 = (String) msg.obj;
					JSONObject jsonObject3;
					try {
						jsonObject3 = new JSONObject(results3);
						Toast.makeText(a_ActivityLingqian_mycard_add_01196.this,
								jsonObject3.getString("rb_Msg"), Toast.LENGTH_SHORT)
								.show();
						// The server message is shown first. Only status "100" moves on to
						// Set_zhifumima_01168, carrying the form values and type "add".
						if ("100".equals(jsonObject3.getString("ra_Status"))) {
							intent = new Intent();
							intent.setClass(a_ActivityLingqian_mycard_add_01196.this,
									Set_zhifumima_01168.class);

							// The card number is passed as bare digits, e.g. "6222 0212 34"
							// becomes "6222021234".
							String cardNumber = et_cardNumber.getText().toString().replace(" ", "");
							intent.putExtra("cardNumber", cardNumber);
							intent.putExtra("name", name.getText().toString());
							intent.putExtra("number", number.getText().toString());
							intent.putExtra("telephone", telephone
									.getText().toString());
							intent.putExtra("type", "add");
							LogDetect.send("01165---添加/修改银行卡--", Util.userid);
							startActivity(intent);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;

			}
		}
	};
	private String orderid = "";

	/**
	 * Runs 60 seconds with 1-second ticks. It is started by the code button and cancelled in
	 * onDestroy.
	 */
	private CountDownTimer countDownTimer =  new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long l) {
			// The remaining milliseconds are truncated to whole seconds. For example, 59999 ms
			// shows "59s".
			String result = String.valueOf((int)(l / 1000) +"s");
			get_yzm.setText(result);
			get_yzm.setEnabled(false);
		}

		@Override
		public void onFinish() {
			get_yzm.setText("获取验证码");
			get_yzm.setEnabled(true);
		}
	};

	private void init() {
		String mode = "update_card";
		LogDetect.send(LogDetect.DataType.specialType, "init()_01196---Util.no_msg", Util.no_msg);
		String[] params = {Util.userid, card};
		UserThread_01196 b = new UserThread_01196(mode, params, handler);
		Thread thread = new Thread(b.runnable);
		thread.start();
	}

	public static boolean bankCardValidity(String bankcard) {
		String URL = AuthenticationUtil.cardBinUrl + "/validateAndCacheCardInfo.json?cardNo="
				+ bankcard + "&cardBinCheck=true";
		com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(AuthenticationUtil.requestGet(URL));
		return json.getBoolean("validated");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			// The checks run in field order and only the first failing one shows a toast. The
			// request is sent only when all pass.
			case R.id.queren:
				card = et_cardNumber.getText().toString();
				if ("".equals(card)) {
					Toast toast = Toast.makeText(a_ActivityLingqian_mycard_add_01196.this, "请输入卡号", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if ("".equals(name.getText().toString())) {
					Toast toast = Toast.makeText(a_ActivityLingqian_mycard_add_01196.this, "请输入姓名", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if ("".equals(number.getText().toString())) {
					Toast toast = Toast.makeText(a_ActivityLingqian_mycard_add_01196.this, "请输入身份证号", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if ("".equals(telephone.getText().toString())) {
					Toast toast = Toast.makeText(a_ActivityLingqian_mycard_add_01196.this, "请输入手机号", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if("".equals(yzm_password.getText().toString())){
					Toast toast = Toast.makeText(a_ActivityLingqian_mycard_add_01196.this, "请输入验证码", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if (card.replace(" ", "").length() < 7
						|| card.replace(" ", "").length() > 21) {
					Toast toast = Toast.makeText(a_ActivityLingqian_mycard_add_01196.this, "请输入7-21位卡号" + et_cardNumber.getText().toString().length(),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// orderid is still "" if no earlier reply carried status "100" with an order
					// number.
					String mode = "hjagreementsign";
					String[] params = {Util.userid, card.replaceAll(" ", ""),
							name.getText().toString(),
							number.getText().toString(),
							telephone.getText().toString(),
							yzm_password.getText().toString(),
							orderid};
					LogDetect.send(LogDetect.DataType.specialType,
							"Util.user_id: ", params[0]);
					UserThread_A01165 b = new UserThread_A01165(mode, params, handler);
					Thread thread = new Thread(b.runnable);
					thread.start();

				}
				break;
			case R.id.return_linear:
				showPopupspWindow_back(v);
				break;

		}
	}

	/**
	 * Shows a leave-page confirmation centred over the window and dims the activity behind it
	 * until dismissed.
	 */
	private void showPopupspWindow_back(View parent) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.a_add_back_cardpop_01196, null);
		TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
		TextView submit = (TextView) contentView.findViewById(R.id.submit);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only closes the popup and keeps the user on the form.
				popupWindow.dismiss();
				ToastUtil.showToast(a_ActivityLingqian_mycard_add_01196.this, "操作成功");
			}
		});
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				finish();
			}
		});
		// Passing true makes the popup take focus.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the whole activity window. The dismiss listener below sets alpha back to 1.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// A background drawable lets touches outside the popup and the back key dismiss it, and
		// dismissal triggers the dim reset.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		int w = manager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// popupwindow动画
		popupWindow.setAnimationStyle(R.style.style); // 设置动画
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {

				// Runs on every dismissal, from either button or an outside touch, so the window
				// never stays dimmed.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow()
						.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});

	}

	/**
	 * Matches an optional sign followed by any number of digits, zero included. So "", "+" and
	 * "-12" all return true, and overflow is not checked.
	 */
	public static boolean isInteger(String str) {
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		return pattern.matcher(str).matches();
	}

}
