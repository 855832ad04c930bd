/*
 * Answering side of a one-to-one voice call, the counterpart of gukevoice. MessageManager opens it
 * when an "邀0请1语2音<room>" invite arrives, with the inviter as "yid_zhubo" and the invite text as
 * "msgbody" (room卍com.android.one.invite卍time卍nickname卍avatar). On opening it answers
 * "收0到1邀2请<room>" so the inviter's gukevoice opens and joins the room, and it rings until the
 * user accepts ("接0通1视2频<room>", joins the room and starts the call timer) or hangs up
 * ("挂0断1语2音"). A hang-up from the other side arrives as the "com.android.one.invite"
 * broadcast, or as the voice channel reporting the other user offline.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.openfire.core.Utils;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.SmackException;
import com.net.juyou.redirect.resolverA.util.AgoraVoiceChat;
import com.net.juyou.redirect.resolverB.util.MusicUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class zhubovoice extends Activity implements View.OnClickListener {
	private ImageView photo, voice_zbgd, voice_zbjt;//头像，挂断，接听
	private ImageView voice_zbjy, voice_zbmt;//静音，免提
	private TextView nickname, voice_zbjishi;
	private View callingControl;//通话状态的控制按钮
	private DisplayImageOptions options = null;
	public String yid, msgbody;
	private String zhuboRoomId = "";//房间号
	private AgoraVoiceChat mVoiceChat = null;
	private boolean isbefore = true;//是否为接通前（正在响铃）
	private boolean nojingyin = true;
	private boolean nomianti = false;
	private Timer timer = null;//记录通话时间
	private MsgOperReciver msgOperReciver;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					voice_zbjishi.setText((String) msg.obj);
					break;
				case 202:
					Toast.makeText(zhubovoice.this, "对方挂断", Toast.LENGTH_SHORT).show();
					MusicUtil.stopPlay();
					mVoiceChat.onHangUp();
					finish();
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhubovoice);
		yid = getIntent().getStringExtra("yid_zhubo");
		msgbody = getIntent().getStringExtra("msgbody");
		LogDetect.send(LogDetect.DataType.basicType, "主播页面信息", msgbody);
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		String[] parts = msgbody.split("卍");
		//邀请人的信息
		photo = (ImageView) findViewById(R.id.photo);
		nickname = (TextView) findViewById(R.id.nickname);
		ImageLoader.getInstance().displayImage(parts[4], photo, options);
		nickname.setText(parts[3]);

		voice_zbjishi = (TextView) findViewById(R.id.voice_zbjishi);
		callingControl = findViewById(R.id.callingControl);
		voice_zbjy = (ImageView) findViewById(R.id.voice_zbjy);
		voice_zbmt = (ImageView) findViewById(R.id.voice_zbmt);
		voice_zbgd = (ImageView) findViewById(R.id.voice_zbgd);
		voice_zbjt = (ImageView) findViewById(R.id.voice_zbjt);
		voice_zbjy.setOnClickListener(this);
		voice_zbmt.setOnClickListener(this);
		voice_zbgd.setOnClickListener(this);
		voice_zbjt.setOnClickListener(this);

		zhuboRoomId = parts[0].replaceAll("邀0请1语2音", "");//获得房间号
		// A repeated invite for this room is ignored by the message listener while this is set;
		// YhApplication clears it when this screen is destroyed.
		com.net.juyou.redirect.resolverA.openfire.core.Util.zhuboRoomId = zhuboRoomId;

		msgOperReciver = new MsgOperReciver();
		registerReceiver(msgOperReciver, new IntentFilter(Const.ACTION_MSG_ONEINVITEVOICE));

		mVoiceChat = new AgoraVoiceChat(this, null);
		mVoiceChat.setChatStateEvent(new AgoraVoiceChat.ChatStateEventListener() {
			@Override
			public void OnOtherUserOffline() {
				handler.sendMessage(handler.obtainMessage(202));
			}

			@Override
			public void OnOtherUserOnline() {
			}
		});

		MusicUtil.init(this);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isbefore) {
					MusicUtil.playSound(1, 100);
				}
			}
		}, 500);

		//告诉邀请人已收到邀请
		sendInvite("收0到1邀2请" + zhuboRoomId);
	}

	/**
	 * Sends one invite-protocol text to the other side: text卍com.android.one.invite卍time卍my
	 * nickname卍my avatar.
	 */
	private void sendInvite(String head) {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		final String message = head + "卍" + "com.android.one.invite" + "卍" + sd.format(new Date()) + "卍" + Util.nickname + "卍" + Util.headpic;
		new Thread() {
			public void run() {
				try {
					Utils.sendmessage(Utils.xmppConnection, message, yid);
				} catch (XMPPException | SmackException.NotConnectedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.voice_zbjt://接听
				answer();
				break;
			case R.id.voice_zbgd://挂断
				exitCall();
				break;
			case R.id.voice_zbjy://静音
				nojingyin = !nojingyin;
				voice_zbjy.setImageResource(nojingyin ? R.drawable.voice_nojingyin : R.drawable.voice_yijingyin);
				mVoiceChat.onSwitchMic(nojingyin);
				break;
			case R.id.voice_zbmt://免提
				nomianti = !nomianti;
				voice_zbmt.setImageResource(nomianti ? R.drawable.voice_yimianti : R.drawable.voice_nomianti);
				mVoiceChat.onSwitchSpeakerphone(nomianti);
				break;
		}
	}

	/**
	 * Accepts the call: stops ringing, tells the inviter, joins the room and starts the timer.
	 */
	private void answer() {
		MusicUtil.stopPlay();
		isbefore = false;
		sendInvite("接0通1视2频" + zhuboRoomId);
		mVoiceChat.initAndJoinChannel(zhuboRoomId);
		voice_zbjt.setVisibility(View.GONE);
		callingControl.setVisibility(View.VISIBLE);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
			long tl = System.currentTimeMillis() / (24 * 60 * 60 * 1000) * (24 * 60 * 60 * 1000) - TimeZone.getDefault().getRawOffset();

			@Override
			public void run() {
				handler.sendMessage(handler.obtainMessage(1, sdf.format(new Timestamp(tl))));
				tl += 1000;
			}
		}, 0, 1000);
	}

	/**
	 * Hangs up, or declines while still ringing, and tells the other side.
	 */
	private void exitCall() {
		MusicUtil.stopPlay();
		sendInvite("挂0断1语2音");
		mVoiceChat.onHangUp();
		finish();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		if (msgOperReciver != null) {
			unregisterReceiver(msgOperReciver);
		}
		MusicUtil.stopPlay();
		super.onDestroy();
	}

	private class MsgOperReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String msgBody = intent.getStringExtra("oneuponeinvite");
			if (msgBody != null && msgBody.contains("挂0断1语2音")) {//对方挂断或取消
				LogDetect.send(LogDetect.DataType.specialType, "01160 主播收到挂断 invite:", msgBody);
				handler.sendMessage(handler.obtainMessage(202, msgBody));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//屏蔽返回键
		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
	}
}
