/*
 * Builds the add-friend hub screen, where every row's click goes through one onClick switch. Most
 * rows open another activity. The WeChat row shares an invite through a lazily made ShareHelp. The
 * scan row runs a permission chain (camera first, then storage), and each grant re-enters
 * startQrCode until the scanner can launch for a result. onActivityResult takes the scanned text,
 * keeps the part after the last '?', and opens the details screen with it.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface4.New_Friend_Adapter_01168;
import com.net.juyou.redirect.resolverB.uiface.ContactListActivity_01202;
import com.net.juyou.redirect.resolverB.uiface.ContactListMatchActivity_01202;
import com.net.juyou.redirect.resolverD.interface4.ShareHelp;
import com.net.juyou.redirect.resolverD.uiface.CaptureActivity_01202;

import java.util.ArrayList;

/***
 * @文件描述: 添加好友
 */

public class Add_Friend_01168 extends Activity implements View.OnClickListener {

	private RelativeLayout invite_wechat;          // 邀请微信联系人
	private RelativeLayout invite_phone; // 手机联系人
	private RelativeLayout rl_add_friend_my_qrcode; //我的二维码
	private RelativeLayout address_list;    //通讯录匹配
	private LinearLayout ll_mobile,back_new; // 手机联系人、返回
	private LinearLayout rl1;        // 搜索方块
	private TextView hx_id; // 互信号
	private RelativeLayout scan; // 扫一扫


	/**
	 * Shared by the navigation branches and overwritten on each click.
	 */
	private Intent intent; // 意图对象
	private New_Friend_Adapter_01168 adapter; // 新朋友适配器

	ArrayList<Member_01168> list;
	// PopupWindow布局文件里面的控件
	private ListView lv;
	private PopupWindow mPopWindow; // 弹窗
	private String nickname = ""; // 昵称
	/**
	 * Matched in onActivityResult to recognise the scanner's reply.
	 */
	private int REQUEST_CODE = 2031; // 请求码
	/**
	 * Created on the first WeChat invite and reused afterwards.
	 */
	private ShareHelp shareHelp=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_friend_01168);

		rl1 = (LinearLayout) findViewById(R.id.rl1);
		rl1.setOnClickListener(this);
		back_new=findViewById(R.id.back_new);
		back_new.setOnClickListener(this);
		ll_mobile=findViewById(R.id.ll_mobile);
		ll_mobile.setOnClickListener(this);

		invite_phone = (RelativeLayout) findViewById(R.id.invite_phone);
		invite_phone.setOnClickListener(this);

		rl_add_friend_my_qrcode = (RelativeLayout) findViewById(R.id.rl_add_friend_my_qrcode);
		rl_add_friend_my_qrcode.setOnClickListener(this);

		invite_wechat = (RelativeLayout) findViewById(R.id.invite_wechat);
		invite_wechat.setOnClickListener(this);

		scan = (RelativeLayout) findViewById(R.id.scan);
		scan.setOnClickListener(this);

		address_list=(RelativeLayout)findViewById(R.id.address_list);
		address_list.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_new:
				finish();
				break;
			case R.id.invite_phone:
			// Both the invite row and the mobile row open the same contact list.
			case R.id.ll_mobile:
				// 跳转手机联系人
				intent = new Intent();
				intent.setClass(this, ContactListActivity_01202.class);
				startActivity(intent);
				break;
			case R.id.address_list:
				Log.e("01202", "R.id.address_list://通讯录匹配");
				intent = new Intent();
				intent.setClass(this, ContactListMatchActivity_01202.class);
				startActivity(intent);
				break;
			case R.id.rl_add_friend_my_qrcode://我的二维码
				Log.e("01202", "R.id.rl_add_friend_my_qrcode://我的二维码");
				intent = new Intent();
				intent.setClass(this, ShowQrCodeActivity_01202.class);
				// The QR screen receives the current user's id, avatar and nickname from the
				// global Util fields.
				intent.putExtra("target_id", Util.userid);
				intent.putExtra("target_photo", Util.headpic);
				intent.putExtra("target_nickname",Util.nickname);
				startActivity(intent);
				break;
			case R.id.invite_wechat: // 邀请微信联系人
				Log.e("01202", "R.id.invite_wechat://邀请微信联系人");
				if(shareHelp==null){
					shareHelp=new ShareHelp();
				}
				// The link strings are built by appending fixed paths to Util.url.
				shareHelp.ShareWechat(this,new String[]{
						"邀请您使用聚友聊天",
						Util.url+"/apks/huxin.apk",
						Util.url+"/img/logo.png",
						"我正在使用聚友聊天，一款为有共同兴趣爱好用户打造的聊天交友工具。"
				});
				break;
			case R.id.rl1: // 搜索
				Log.e("01202", "R.id.rl1://搜索");
				intent = new Intent();
				intent.setClass(this, Search_friend_01202.class);
				startActivity(intent);
				break;

			case R.id.scan: // 扫一扫

				Log.e("01202", "R.id.scan://扫一扫");
				startQrCode();
				break;
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 扫描二维码 成功后的回调函数
		if (resultCode == CaptureActivity_01202.RESULT_CODE_QR_SCAN && requestCode == REQUEST_CODE) {
			String res = data.getStringExtra(CaptureActivity_01202.INTENT_EXTRA_KEY_QR_SCAN);
			// Keeps the text after the last '?'. For example, "x?abc123" yields "abc123"; with no
			// '?', lastIndexOf returns -1 and the whole string passes through.
			String friend_md5 = res.substring(res.lastIndexOf("?") + 1);
			Intent intent = new Intent(Add_Friend_01168.this, His_Details_01165.class);
			// Tags the details screen with QR code as the add source.
			intent.putExtra("source_type", "二维码"); // 添加方式
			intent.putExtra("friend_md5", friend_md5);
			startActivity(intent);
		}
	}
	//请求权限
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			// A grant calls startQrCode again, so the next missing permission is requested or the
			// scanner opens. A denial, or a cancelled prompt with empty grantResults, only shows a
			// toast.
			case CODE_CAMERA_REQUEST:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startQrCode();
				} else {
					Toast.makeText(this, "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
				}
				break;
			case CODE_WRITE_EXTERNAL_REQUEST:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startQrCode();
				} else {
					Toast.makeText(this, "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}
	/**
	 * These codes tell onRequestPermissionsResult which prompt was answered.
	 */
	private static final int CODE_CAMERA_REQUEST = 11003;
	private static final int CODE_WRITE_EXTERNAL_REQUEST = 11004;
	/**
	 *  启动二维码扫描
	 */
	private void startQrCode() {
		// Camera is checked before storage, and only one permission is requested per pass. The
		// scanner is launched with REQUEST_CODE only when both are granted.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CODE_CAMERA_REQUEST);
		} else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CODE_WRITE_EXTERNAL_REQUEST);
		} else {
			intent = new Intent();
		    intent.setClass(this, CaptureActivity_01202.class);
			startActivityForResult(intent, REQUEST_CODE);
		}
	}

}
