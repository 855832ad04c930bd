/*
 * A password login screen for one account whose head picture and phone number arrive as intent
 * extras. Those extras are kept in fields and reused for the password request, for the hand-off to
 * the code-login screen and when the session is stored. Password and WeChat logins both report
 * back through requestHandler, one branch per message code. A successful login copies the user
 * record into static Util fields and the "activity" SharedPreferences, then opens
 * a_Fragment_xianliao_196 or simply finishes. Two back presses within two seconds end the whole
 * process.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.net.juyou.R;
import com.net.juyou.classroot.core.YhApplication;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;
import com.net.juyou.redirect.resolverA.interface4.AppManager;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.net.juyou.redirect.resolverD.interface4.ShareHelp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves every registered view and dispatches on the view id.
 */
public class ActivityLogin_New_01165 extends AppCompatActivity implements View.OnClickListener{

	private LinearLayout back_password;
	private EditText login_password;
	private TextView yzm_login;
	private TextView forget_pwd;

	private LinearLayout returntop;
	private Context mContext;
	private PopupWindow popupWindow;
	private Intent intent;
	private YhApplication application;
	private SelectableRoundedImageView photoss;
	private TextView phones;
	private TextView more;
	private Button tologin;
	/**
	 * The "activity" preferences file, opened in onCreate before initView so it is ready before
	 * any handler message arrives; branches 1960 and 10000 write the session into it.
	 */
	SharedPreferences share;
	private ImageView wechat;
	private TextView tishi;
	/**
	 * Replaced with the message payload by handler branch 1960.
	 */
	private ArrayList<Bean_01196> list = new ArrayList<>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState){

		super.onCreate(savedInstanceState);
		share = getSharedPreferences("activity", MODE_PRIVATE);
		setContentView(R.layout.activitylogin_new_01165);
		initView();
	}

	/**
	 * Binds views and listeners, then reads the headpic and phone extras that toLogin and the
	 * yzm_login click rely on.
	 */
	private void initView(){
		tishi = (TextView)findViewById(R.id.tishi);

		login_password = (EditText)findViewById(R.id.login_password);
		login_password.setOnClickListener(this);

		tologin = (Button)findViewById(R.id.tologin);
		tologin.setOnClickListener(this);

		back_password = (LinearLayout)findViewById(R.id.back_password);
		back_password.setOnClickListener(this);
		returntop = (LinearLayout)findViewById(R.id.returntop);
		returntop.setOnClickListener(this);

		mContext = this;
		yzm_login = (TextView)findViewById(R.id.yzm_login);
		yzm_login.setOnClickListener(this);

		wechat = (ImageView)findViewById(R.id.wechat);
		wechat.setOnClickListener(this);

		photoss = (SelectableRoundedImageView)findViewById(R.id.photoss);

		phones = (TextView)findViewById(R.id.phones);

		more = (TextView)findViewById(R.id.more);
		more.setOnClickListener(this);
		forget_pwd = (TextView)findViewById(R.id.forget_pwd);
		forget_pwd.setOnClickListener(this);

		// Enable the login button only while a password is entered
		login_password.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			// Runs before the edit is applied, so it sees the old text; afterTextChanged sets the
			// final state. Deleting the last character "a": here "a" enables the button, then
			// afterTextChanged sees "" and disables it.
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				if(TextUtils.isEmpty(login_password.getText())){
					tologin.setEnabled(false);
					tologin.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao1_01196));
				}else{
					tologin.setEnabled(true);
					tologin.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao_01196));
				}

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				if(TextUtils.isEmpty(login_password.getText())){
					tologin.setEnabled(false);
					tologin.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao1_01196));
				}else{
					tologin.setEnabled(true);
					tologin.setBackgroundDrawable(getResources().getDrawable(R.drawable.a_fangjiao_01196));
				}
			}
		});

		// The intent field is later reused to hold navigation targets.
		intent = getIntent();
		// Both extras are needed: headpic is dereferenced with contains below, so a missing extra
		// throws NullPointerException.
		headpic = intent.getStringExtra("headpic");
		phone = intent.getStringExtra("phone");

		LogDetect.send(LogDetect.DataType.specialType,"login---e-------:",headpic);
		LogDetect.send(LogDetect.DataType.specialType,"login---e-------phone:",phone);


		//使用ImageLoader加载网络图片
		if(headpic.contains("http"))
		{
			ImageLoader.getInstance().displayImage(headpic,photoss);
		}else {
			ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/"+headpic,photoss);
		}
		phones.setText(phone);

	}

	/**
	 * overridePendingTransition must follow startActivity directly for the slide animation to
	 * apply to that transition.
	 */
	public void startActivityWithAnim(Intent paramIntent)
	{
		startActivity(paramIntent);
		overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
	}


	private String headpic;
	private String phone;
	@Override
	public void onClick(View v)
	{

		// login_password is registered as a click listener but has no case here, so clicking it
		// does nothing extra.
		int id = v.getId();
		switch (id)
		{
			case R.id.tologin:
				toLogin();
				break;
			case R.id.yzm_login:

				// Forwards the same headpic and phone so the code-login screen shows the same
				// account.
				intent = new Intent(this,ActivityLogin_YZM_01165.class);
				intent.putExtra("headpic",headpic);
				intent.putExtra("phone",phone);
				startActivityWithAnim(intent);
				break;
			case R.id.returntop:
				finish();
				break;

			case R.id.wechat:
				wechat();

				break;

			case R.id.more:
				showPopupspWindow_submit(v);
				break;
			case R.id.forget_pwd:
				// This local variable shadows the intent field, which stays unchanged.
				Intent intent = new Intent(this,Activity_backpsw_01165.class);
				startActivity(intent);

				break;
		}
	}

	/**
	 * Starts WeChat authorization with requestHandler as the callback; the existing comment marks
	 * the 20000 branch as the one that handles the returned user map.
	 */
	private void wechat(){
		ShareHelp shareHelp = new ShareHelp();
		shareHelp.wx_login(requestHandler,"0");
		Toast.makeText(this,"微信授权登陆",Toast.LENGTH_SHORT).show();

	}

	/**
	 * The phone must be non-empty and at least 11 characters, e.g. a 10-character "1380013800"
	 * only shows the format-error toast. getText().toString() never returns null, so the empty
	 * check is what rejects a blank password.
	 */
	private void toLogin(){
		String password = login_password.getText().toString();
		if(!"".equals(phone) && 	phone!=null && phone.length()>=11){

			if("".equals(password) || password == null){
				tishi.setVisibility(View.VISIBLE);
				Toast.makeText(ActivityLogin_New_01165.this, "密码不能为空", Toast.LENGTH_SHORT).show();
			}else{
				String[] data = new String[]{"1",phone,password};
				UserThread_01196 ut = new UserThread_01196("toLogin",data,requestHandler);
				// The request runs off the main thread; its reply is posted to requestHandler,
				// which runs on the thread that created it, here the UI thread.
				Thread yh_thread =new Thread(ut.runnable);
				yh_thread.start();
			}
		}else{
			tishi.setVisibility(View.VISIBLE);
			Toast.makeText(this,"手机号码格式错误",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Dispatches on msg.what: 1 carries a JSON string, 1960 and 10000 a list of Bean_01196, and
	 * 20000 a map of WeChat user data.
	 */
	Handler requestHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:{
					String retrunStr = (String) msg.obj;
					try
					{
						JSONObject j = new JSONObject(retrunStr);
						// A non-empty "error" field wins; otherwise the first element of the
						// "list" array is taken as the user record.
						if(!"".equals(j.optString("error"))){
							Toast.makeText(mContext,j.optString("error"),Toast.LENGTH_SHORT).show();
						}else{

							// getString throws JSONException when a key is absent, so a record
							// without "by_QR" ends in the failure toast even though "error" was
							// empty.
							final JSONArray dataArr = new JSONArray(j.getString("list"));
							JSONObject data = dataArr.getJSONObject(0);

							String id =data.getString("id");
							String nickname = data.getString("nickname");
							String headpic = data.getString("photo");
							// The same URL rule as in initView, so the stored headpic is always a
							// full URL.
							if(!headpic.contains("http")){
								headpic= Util.url+"/img/imgheadpic/"+headpic;
							}
							String personality_signature = data.optString("personality_signature");
							String reading_preference  = data.optString("reading_preference");
							String registration_time = data.optString("registration_time");
							String username = data.optString("username");
							String password = data.optString("password");
							String by_qr = data.getString("by_QR");

							// commit writes synchronously on the UI thread before the navigation
							// below.
							SharedPreferences shared = getSharedPreferences("activity", MODE_PRIVATE);
							SharedPreferences.Editor editor = shared.edit();
							editor.putString("id", id);
							editor.putString("nickname", nickname);
							editor.putString("headpic", headpic);
							editor.putString("username",username);
							editor.putString("password",password);
							editor.putString("registration_time",registration_time);
							editor.putString("reading_preference",reading_preference);
							editor.putString("personality_signature",personality_signature);
							editor.commit();

							// Static fields keep the session for the life of the process, beyond
							// this activity.
							Util.nickname = nickname;
							Util.userid = id;
							Util.headpic = headpic;
							Util.signature = personality_signature;
							Util.by_qr = by_qr;


							Toast.makeText(mContext,"登录成功",Toast.LENGTH_SHORT).show();

							// Only "0" or "1" opens a_Fragment_xianliao_196; any other value,
							// including "" from optString when the key is absent, just finishes
							// this screen.
							if("0".equals(reading_preference) || "1".equals(reading_preference)){
								startActivity(new Intent(ActivityLogin_New_01165.this, a_Fragment_xianliao_196.class));
								finish();
							}else{
								finish();
							}
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						Toast.makeText(mContext,"登录失败",Toast.LENGTH_SHORT).show();
					}

					break;
				}
				case 1960:
					// An empty list means the credentials were rejected; otherwise the first bean
					// is the logged-in user.
					list = (ArrayList<Bean_01196>) msg.obj;
					if(list.size()==0 || list==null)
					{
						Toast.makeText(ActivityLogin_New_01165.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
						tishi.setVisibility(View.VISIBLE);
					}else{
						Util.userid = list.get(0).getId();
						Util.nickname = list.get(0).getNickname();
						Util.headpic = list.get(0).getPhoto();
						Util.no_msg = list.get(0).getNo_msg();
						Util.pwd = list.get(0).getPwd();
						Util.phone = list.get(0).getPhone();
						Util.by_qr = list.get(0).getCarousel_photo();

						// Registers the user id as the push alias, using sequence number 1.
						JPushInterface.setAlias(ActivityLogin_New_01165.this.getApplicationContext(), 1, Util.userid);
						// Each write uses its own editor and commit. "phone" is written twice, and
						// the later write stores the phone extra from the intent in place of the
						// bean's value.
						share.edit().putString("logintype", "phone").commit();
						share.edit().putString("phone", list.get(0).getPhone()).commit();
						share.edit().putString("userid", list.get(0).getId()).commit();
						share.edit().putString("nickname", list.get(0).getNickname()).commit();
						share.edit().putString("headpic", list.get(0).getPhoto()).commit();
						share.edit().putString("no_msg", list.get(0).getNo_msg()).commit();
						share.edit().putString("phone",phone).commit();
						org.json.JSONObject object3 = new org.json.JSONObject();
						try
						{
							object3.put("id", Util.userid);
							object3.put("nickname", Util.nickname);
							object3.put("photo", Util.headpic);
							object3.put("phone", Util.phone);
						}
						catch (Exception e)
						{
							LogDetect.send(LogDetect.DataType.specialType,"login---e-------:",e);
						}


						Toast.makeText(ActivityLogin_New_01165.this, "登录成功", Toast.LENGTH_SHORT).show();

						startActivity(new Intent(ActivityLogin_New_01165.this,a_Fragment_xianliao_196.class));
						finish();
					}
					break;
				case 10000:
					// The same steps as 1960, but with a local list that shadows the field, so the
					// field keeps its old contents.
					ArrayList<Bean_01196> list = (ArrayList<Bean_01196>) msg.obj;
					if(list.size()==0 || list==null)
					{
						Toast.makeText(mContext, "用户名或密码错误", Toast.LENGTH_SHORT).show();
						tishi.setVisibility(View.VISIBLE);
					}else{
						Util.userid = list.get(0).getId();
						Util.nickname = list.get(0).getNickname();
						Util.headpic = list.get(0).getPhoto();
						Util.no_msg = list.get(0).getNo_msg();
						Util.pwd = list.get(0).getPwd();
						Util.phone = list.get(0).getPhone();
						Util.by_qr = list.get(0).getCarousel_photo();

						JPushInterface.setAlias(getApplicationContext(), 1, Util.userid);
						share.edit().putString("logintype", "phone").commit();
						share.edit().putString("phone", list.get(0).getPhone()).commit();
						share.edit().putString("userid", list.get(0).getId()).commit();
						share.edit().putString("nickname", list.get(0).getNickname()).commit();
						share.edit().putString("headpic", list.get(0).getPhoto()).commit();
						share.edit().putString("no_msg", list.get(0).getNo_msg()).commit();
						share.edit().putString("phone",phone).commit();
						org.json.JSONObject object3 = new org.json.JSONObject();
						try
						{
							object3.put("id", Util.userid);
							object3.put("nickname", Util.nickname);
							object3.put("photo", Util.headpic);
							object3.put("phone", Util.phone);
						}
						catch (Exception e)
						{
							LogDetect.send(LogDetect.DataType.specialType,"login---e-------:",e);
						}


						Toast.makeText(ActivityLogin_New_01165.this, "登录成功", Toast.LENGTH_SHORT).show();

						startActivity(new Intent(ActivityLogin_New_01165.this,a_Fragment_xianliao_196.class));
						finish();
					}
					break;
				case 20000:{
					//微信登录
					Map<Object,Object> maps = (Map<Object, Object>) msg.obj;
					LogDetect.send("微信登录返回的值maps ",maps);
					Log.v("11",maps.toString());

					openid = (String) maps.get("openid");
					nickname = (String) maps.get("nickname");
					headimgurl = (String) maps.get("headimgurl");

					String mode = "wx_login";
					String[] params = new String[]{openid,nickname,headimgurl};
					UserThread_01168 userThread = new UserThread_01168(mode,params,requestHandler);
					new Thread(userThread.runnable).start();
					break;
				}
			}
		}
	};
	/**
	 * Defaults until the 20000 branch fills them from the WeChat map.
	 */
	String openid ="";
	String headimgurl="";
	String nickname="";
	String gender = "男";

	/**
	 * Builds a centered popup with "switch account", which opens a_ActivityLogin_196, and
	 * "register", which opens Activity_Register_01165; each click dismisses the popup. While it is
	 * open the window alpha is 0.4.
	 */
	public void showPopupspWindow_submit(View parent){
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.even_more_01165, null);

		LinearLayout send_name_lin = (LinearLayout) layout
				.findViewById(R.id.send_name_lin);
		TextView send_name = (TextView) layout.findViewById(R.id.send_name);
		send_name.setText("切换账号");
		send_name_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(ActivityLogin_New_01165.this, a_ActivityLogin_196.class);
				startActivity(intent);
				popupWindow.dismiss();
			}
		});
		TextView blacklist = (TextView) layout.findViewById(R.id.addblack);
		blacklist.setText("注册");

		LinearLayout is_black_lin = (LinearLayout) layout
				.findViewById(R.id.is_black_lin);
		is_black_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(ActivityLogin_New_01165.this, Activity_Register_01165.class);
				startActivity(intent);
				popupWindow.dismiss();
			}
		});

		LinearLayout is_deletefriend_lin = (LinearLayout) layout
				.findViewById(R.id.is_deletefriend_lin);
		TextView deletefriend = (TextView) layout
				.findViewById(R.id.deletefriend);
		deletefriend.setText("安全中心");
		// Only the label is hidden; its row keeps a click listener.
		deletefriend.setVisibility(View.GONE);
		is_deletefriend_lin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(mContext, "跳转至安全中心页面", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});

		popupWindow = new PopupWindow(layout,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setFocusable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// Setting a background drawable is what lets a focusable PopupWindow close on outside
		// touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int xPos = manager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

		popupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Restores full opacity and clears the dim flag when the popup closes by
						// any route.
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 1f;
						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						getWindow().setAttributes(lp);
					}
				});
	}

	/**
	 * Time of the last counted back press, in milliseconds. Starting at 0 makes the first press
	 * always show the toast.
	 */
	private long firstTime = 0;

	int black=0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = true;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				long secondTime = System.currentTimeMillis();
				// Presses at 10000 and 11500 ms differ by 1500, at most 2000, so the app exits.
				// Presses at 10000 and 13000 ms show the toast again and reset firstTime.
				if(secondTime - firstTime > 2000){
					Toast.makeText(this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
					firstTime = secondTime;
				}else{
					LogDetect.send(LogDetect.DataType.specialType,"01165----双击退出:","双击");
					((YhApplication)getApplicationContext()).closeBeyond(this);
					AppExit(this);
				}
				break;
			default:
				// Other keys get the default activity handling and its return value.
				flag = super.onKeyDown(keyCode, event);
				break;
		}
		return flag;
	}
	AppManager appman = new AppManager();
	/**
	 * Ends the whole process instead of just finishing this activity, so no activity of the app
	 * survives.
	 */
	public void AppExit(Context context) {
		try {
			LogDetect.send(LogDetect.DataType.specialType,"01165----AppExit--双击退出:","双击");
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception ex) {
		}
	}
}
