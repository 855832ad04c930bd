/*
 * Shows the security settings screen and keeps a message-permission switch in step with the
 * server. onCreate wires the rows and calls init(), which starts a "chat_news" request on a worker
 * thread with the user's id, phone and password. The reply arrives in handler as code 1960 and
 * sets both the switch and Util.no_msg. Tapping the switch calls chat(), which sends Util.no_msg
 * as "is_new_chat". A code 1963 reply containing the success text calls init() again, so the
 * switch is redrawn from fresh server data. The other rows only open further screens or close this
 * one.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;

import java.util.ArrayList;

public class a_ActivityAnquan_01196 extends Activity implements View.OnClickListener {
	private LinearLayout return_linear,set_pwd,lin_yincang,forget_password,
	safe_password,fuzhu_yanzheng,tuichu,tongyong,anquan,new_news;
	private Switch zhuanhuan;
	private Intent intent;
	private ArrayList<Bean_01196> list = new ArrayList<Bean_01196>();
	/**
	 * Holds the value to send on the next toggle, which is always the opposite of the no_msg value
	 * last read: a server "0" stores "1" here and in Util.no_msg.
	 */
	private String yn_msg = "";
	private String yn_success="";
	/**
	 * Created on the main thread without a Looper argument, so handleMessage runs on the UI thread
	 * and may touch zhuanhuan and show toasts directly.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case 1960:
				list = (ArrayList<Bean_01196>) msg.obj;
				// A null or empty reply leaves the switch and Util.no_msg as they were.
				if(list==null||list.size()==0){
				}else{
					// The mapping is inverted. Server "0" shows the switch off and queues "1"; any
					// other value shows it on and queues "0". So the next chat() asks for the
					// opposite of the current setting: "0" is read, a tap sends "1", and the
					// reload then reads the new value and queues "0".
					if("0".equals(list.get(0).getNo_msg())){
						zhuanhuan.setChecked(false);
						yn_msg = "1";
						Util.no_msg = yn_msg; 
						Toast toast = Toast.makeText(
								getApplicationContext(), "已允许",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}else{
						zhuanhuan.setChecked(true);
						yn_msg = "0";
						Util.no_msg = yn_msg;
						LogDetect.send(LogDetect.DataType.specialType, "1960--Util.no_msg=yn_msg-----1;", Util.no_msg);
						Toast toast = Toast.makeText(
								getApplicationContext(), "已禁止",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
				break;
			case 1963:
				yn_success = (String)msg.obj;
				LogDetect.send(LogDetect.DataType.specialType, "chat_1963--Handler", yn_success);
				// Any reply reloads, so the switch returns to the server's current setting.
				init();
				break;
			default:
				break;
				
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_anquan_01196);
		zhuanhuan = (Switch)findViewById(R.id.zhuanhuan);
		zhuanhuan.setOnClickListener(this);
		return_linear = (LinearLayout)this.findViewById(R.id.return_linear);
		return_linear.setOnClickListener(this);
		set_pwd = (LinearLayout)this.findViewById(R.id.set_pwd);
		set_pwd.setOnClickListener(this);
		lin_yincang = (LinearLayout)this.findViewById(R.id.lin_yincang);
		lin_yincang.setOnClickListener(this);
		forget_password = (LinearLayout)this.findViewById(R.id.forget_password);
		forget_password.setOnClickListener(this);
		fuzhu_yanzheng = (LinearLayout)this.findViewById(R.id.fuzhu_yanzheng);
		fuzhu_yanzheng.setOnClickListener(this);
		safe_password = (LinearLayout)this.findViewById(R.id.safe_password);
		safe_password.setOnClickListener(this);
		// The row is hidden only when Util.phone equals the empty string; null or any other value
		// keeps it visible.
		if("".equals(Util.phone))
			lin_yincang.setVisibility(View.GONE);
		else
			lin_yincang.setVisibility(View.VISIBLE);
		init();
		
	}
	private void init(){// 加好友验证开关
		String type = "chat_news";
		LogDetect.send(LogDetect.DataType.specialType, "init()_01196---Util.no_msg", Util.no_msg);
		String [] params = new String[]{Util.userid,Util.phone,Util.pwd};
		UserThread_01196 ut = new UserThread_01196(type, params, handler);
		Thread t = new Thread(ut.runnable);
		t.start();
	}
	
	private void chat(){
		String type = "is_new_chat";
		// Sends the value queued by the last 1960 reply, not the switch's current checked state.
		String [] params = new String[]{Util.userid,Util.no_msg};
		UserThread_01196  dt = new UserThread_01196  (type, params, handler);
		Thread thread = new Thread(dt.runnable);
		thread.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.safe_password:// 设置安全密码
			SafePassWordSetting01218.openActivity(this);
			break;
		case R.id.fuzhu_yanzheng:// 辅助验证设置
			SecondaryFriendAuthentication01218.openActivity(this);
			break;
		case R.id.forget_password:// 忘记安全密码
			SettingSafeForgetPassword01218.openActivity(this);
			break;
		case R.id.zhuanhuan:
			chat();
			break;
		case R.id.return_linear:// 返回
			finish();
			break;
		case R.id.set_pwd://设置登录密码
			intent = new Intent(a_ActivityAnquan_01196.this,a_ActivitySet_loginpwd_01196.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
