/*
 * Pay-management menu whose general-password row branches on the "pwd_state" extra read in
 * onCreate: "0" brings up a dialog leading to Set_zhifumima_01168, any other value, including a
 * missing extra, opens a_ActivityLingqian_Verifymyidentity01196, and the privacy row opens
 * PayAdministration_01165.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverB.uiface.PayAdministration_01165;

/**
 * 支付管理
 */
public class a_ActivityLingqian_pay_manage_01196 extends Activity implements View.OnClickListener {
	
	private LinearLayout  return_linear;//返回
	private LinearLayout tongyong,yinsi;
	private LinearLayout bill;
	private String str =""; 	//支付密码状态
	Intent intent ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_wo_lingqian_pay_manage_01196);
		intent = getIntent();
		return_linear = (LinearLayout) findViewById(R.id.return_linear);
		return_linear.setOnClickListener(this);
		tongyong = (LinearLayout) findViewById(R.id.tongyong);
		tongyong.setOnClickListener(this);
		yinsi =(LinearLayout) findViewById(R.id.yinsi);
		yinsi.setOnClickListener(this);
		
		// getStringExtra yields null when the extra is absent, replacing the empty-string default.
		str= intent.getStringExtra("pwd_state");
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.return_linear:
			finish();
			break;
		case R.id.tongyong: //通用支付密码
			// Calling equals on the literal keeps a null str from throwing; null falls to the else
			// branch.
			if ("0".equals(str)) {
				//需要设置支付密码
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.ic_launcher);
				builder.setMessage("需要先设置支付密码");
				builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the positive button's constant here, so the toast always shows
						// the same number.
						Toast.makeText(a_ActivityLingqian_pay_manage_01196.this, "跳转设置支付密码页面: " + which, Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						// This activity stays in the back stack under the password-setting screen,
						// so Back returns here.
						Intent intent = new Intent(a_ActivityLingqian_pay_manage_01196.this, Set_zhifumima_01168.class);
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
				Intent intent = new Intent(this, a_ActivityLingqian_Verifymyidentity01196.class);
				startActivity(intent);
			}
			break;
		
		case R.id.yinsi: //隐私设置
			Intent intent = new Intent(this, PayAdministration_01165.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
