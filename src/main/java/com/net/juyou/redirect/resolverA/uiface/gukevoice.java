/*
 * Runs the caller's side of a one-to-one voice call: it reads the callee's details from the
 * "msgbody" extra, plays a ring, joins an Agora channel named by the room id and waits up to 50
 * seconds for an answer. Answer and hang-up events arrive two ways: as broadcasts under
 * Const.ACTION_MSG_ONEINVITEVOICE, and as Agora online/offline callbacks. Both are passed to the
 * main-thread handler or straight to code that closes the screen. Once the call connects, the
 * handler shows the in-call controls, and a Timer posts an mm:ss clock back to it every second.
 * Leaving through exitCall sends a cancel notice over XMPP if the call was never answered, or a
 * call-length record if it was, then hangs up and closes.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;
import com.net.juyou.redirect.resolverA.interface4.GukeFloatingService;
import com.net.juyou.redirect.resolverA.openfire.core.Utils;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.Chat;
import com.net.juyou.redirect.resolverA.openfire.infocenter.hengexa2.smack.ChatManager;
import org.jivesoftware.smack.SmackException;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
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
import java.util.concurrent.ScheduledExecutorService;

public class gukevoice extends Activity {
	private ImageView photo, voice_gkgd;//头像，挂断
	private ImageView voice_gkjy, voice_gkmt;
	private TextView voice_gkjishi;
	private CountDownTimer cdt;
	private View callingControl;//加载其他view，实现拨打状态和通话状态界面的切换
	private String headpic;
	private TextView nickname;
	private DisplayImageOptions options = null;
	/**
	 * Body of the latest invite broadcast, set by MsgOperReciver; this is separate from msgbody,
	 * which is the launch extra parsed in onCreate.
	 */
	private String msgBody;
	public String yid, msgbody;
	/**
	 * Filled from the launch extra in onCreate, and overwritten when an answered broadcast
	 * arrives.
	 */
	private String zhuboRoomId = "";//主播房间号
	private int num = 0;
	private AgoraVoiceChat mVoiceChat = null;
	private SimpleDateFormat sd;
	/**
	 * Set to false only by message 203; exitCall reads it to choose its branch.
	 */
	private boolean isbefore = true;//是否为接通前（正在拨打）
	/**
	 * True while the microphone is live; each tap on voice_gkjy flips it and passes the new value
	 * to onSwitchMic.
	 */
	private boolean nojingyin = true;
	/**
	 * True while the speakerphone is on; it starts false and each tap on voice_gkmt flips it and
	 * passes it to onSwitchSpeakerphone.
	 */
	private boolean nomianti = false;
	private Timer timer = null;//记录通话时间
	private ScheduledExecutorService service;
	private boolean serviceRunning = false;
	private RelativeLayout layout;
	private ImageView suofangimg,btnGift,btnRecharge;
	private LinearLayout exit_del;
	private TextView user_exit,exit_queding;

	/**
	 * Created on the main thread, so its messages run there: 1 sets the clock text, 202 handles a
	 * remote hang-up, 203 switches to the in-call state, and 260 just closes the screen.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					String strtime = (String) msg.obj;
					if (!strtime.equals("")){
						voice_gkjishi.setText(strtime);
					}else{
						voice_gkjishi.setText("");
					}
					break;
				// Sent by MsgOperReciver when the other side hangs up: it stops the ring, leaves
				// the channel, stops the floating window if it is running, then closes.
				case 202:
					Toast.makeText(gukevoice.this, "对方挂断", Toast.LENGTH_SHORT).show();
					mVoiceChat.onHangUp();
					MusicUtil.stopPlay();
					if(GukeFloatingService.isStarted){
						stopService(new Intent(gukevoice.this, GukeFloatingService.class));
					}
					doFinish();
					break;
				case 203:
					// Stops the 50-second no-answer countdown so it cannot fire exitCall during
					// the call.
					cdt.cancel();
					MusicUtil.stopPlay();
					voice_gkgd.setImageResource(R.drawable.voice_guaduan);
					suofangimg.setVisibility(View.VISIBLE);
					isbefore = false;
					//通话状态下的view加载进布局中
					callingControl.setVisibility(View.VISIBLE);
					voice_gkjy.setVisibility(View.VISIBLE);
					voice_gkmt.setVisibility(View.VISIBLE);
					//记录通话时间
					if (timer != null) break;
					timer = new Timer();
					timer.schedule(new TimerTask() {
						SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
						long t = System.currentTimeMillis();
						// Rounds the current time down to midnight UTC and subtracts the zone's
						// raw offset, which gives local midnight, so sdf starts at "00:00". After
						// 75 ticks, tl is midnight plus 75 000 ms and the text reads "01:15".
						long tl = t / (24 * 60 * 60 * 1000) * (24 * 60 * 60 * 1000) - TimeZone.getDefault().getRawOffset();

						@Override
						public void run() {
							Timestamp tt = new Timestamp(tl);
							String starttime = sdf.format(tt);
							// Runs on the Timer's own thread, so the text is handed to the handler
							// as message 1 and set on the main thread.
							handler.sendMessage(handler.obtainMessage(1, starttime));
							tl += 1000;
						}
					}, 0, 1000);
					break;
				case 260:
					doFinish();
					break;

			}
		}


	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dengdaijieshouvoice1);
		sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		yid = getIntent().getStringExtra("yid_guke");
		msgbody = getIntent().getStringExtra("msgbody");
		Log.e("jj",yid+"++++++++++"+msgbody);
		LogDetect.send(LogDetect.DataType.basicType, "顾客页面信息", msgbody);
		LogDetect.send(LogDetect.DataType.basicType, "01162", "发送广播,允许点击");
		//图片适配
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// The extra is a 卍-separated record that must hold at least five fields: [0] carries the
		// room id after a marker, [3] the callee's nickname and [4] the avatar URL. Fewer fields
		// make the indexing below throw.
		String[] parts = msgbody.split("卍");
		//顾客信息-接收邀请的用户信息
		photo = (ImageView) findViewById(R.id.photo);
		nickname = (TextView) findViewById(R.id.nickname);
		String strphoto = parts[4];
		headpic = strphoto;
		// substring(0, 1) needs a non-empty avatar string; both branches pass it to the image
		// loader unchanged.
		if (strphoto.substring(0, 1).equals("h")) {
			ImageLoader.getInstance().displayImage(strphoto, photo, options);
		} else {
			ImageLoader.getInstance().displayImage(strphoto, photo, options);
		}
		nickname = (TextView) findViewById(R.id.nickname);
		nickname.setText(parts[3]);

		//控制按钮
		voice_gkjy = (ImageView) findViewById(R.id.voice_gkjy);
		voice_gkgd = (ImageView) findViewById(R.id.voice_gkgd);
		voice_gkmt = (ImageView) findViewById(R.id.voice_gkmt);
		// The mute and speaker buttons stay hidden until message 203 shows them.
		voice_gkjy.setVisibility(View.INVISIBLE);
		voice_gkmt.setVisibility(View.INVISIBLE);
		voice_gkjishi = (TextView) findViewById(R.id.voice_gkjishi);


		callingControl = findViewById(R.id.callingControl);//通话界面
		suofangimg=(ImageView)findViewById(R.id.suofangimg);
		// The minimise button appears only after message 203.
		suofangimg.setVisibility(View.GONE);
		suofangimg.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi") @Override
			public void onClick(View v) {
				// Does nothing if the floating window is already running. On Android 6.0 and later
				// the overlay permission is checked first; without it, the settings page opens
				// with request code 0 and the call screen stays in front.
				if(!GukeFloatingService.isStarted){
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
						if (!Settings.canDrawOverlays(gukevoice.this)) {
							Toast.makeText(gukevoice.this,"当前无权限，请授权",Toast.LENGTH_SHORT).show();
							startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
									Uri.parse("package:" + getPackageName())), 0);
						} else {
							startService(new Intent(gukevoice.this, GukeFloatingService.class));
							// Moves the whole task to the background; onRestart stops the floating
							// service when the user comes back.
							moveTaskToBack(true);
						}
					}else{
						startService(new Intent(gukevoice.this, GukeFloatingService.class));
						moveTaskToBack(true);
					}
				}
			}
		});
		voice_gkjy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (nojingyin) {
					nojingyin = false;
					voice_gkjy.setImageResource(R.drawable.voice_yijingyin);
				} else {
					nojingyin = true;
					voice_gkjy.setImageResource(R.drawable.voice_nojingyin);
				}
				mVoiceChat.onSwitchMic(nojingyin);
			}
		});
		voice_gkmt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (nomianti) {
					nomianti = false;
					voice_gkmt.setImageResource(R.drawable.voice_nomianti);
				} else {
					nomianti = true;
					voice_gkmt.setImageResource(R.drawable.voice_yimianti);
				}
				mVoiceChat.onSwitchSpeakerphone(nomianti);

			}
		});
		voice_gkgd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				exitCall();

			}
		});

		/**
		 * 邀请消息广播，处理对方挂断和接通
		 */
		msgOperReciver = new MsgOperReciver();
		// Registered here and unregistered in onDestroy.
		IntentFilter intentFilter = new IntentFilter(Const.ACTION_MSG_ONEINVITEVOICE);
		registerReceiver(msgOperReciver, intentFilter);

		//声网处理触发事件
		mVoiceChat = new AgoraVoiceChat(this, null);
		mVoiceChat.setChatStateEvent(new AgoraVoiceChat.ChatStateEventListener() {
			/**
			 * 对方挂断
			 */
			@Override
			public void OnOtherUserOffline() {
				// Leaves the channel and closes without sending any message to the other side.
				onOtherUserLeve();
			}

			/**
			 * 对方上线，开始计时并改变控制界面
			 */
			@Override
			public void OnOtherUserOnline() {
				// Reuses message 203, so a call that Agora reports online switches the UI the same
				// way an answered broadcast does; the handler does not read the obj.
				handler.sendMessage(handler.obtainMessage(203, msgBody));
			}
		});
		MusicUtil.init(this);

		// The ring starts 500 ms after MusicUtil.init. Message 203, onStop and the unanswered
		// branch of exitCall stop it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				MusicUtil.playSound(1, 100);
			}
		}, 500);
		//判断无人接听或者对方不在线
		cdt = new CountDownTimer(50000, 1000) {
			@Override
			public void onFinish() {
				Toast.makeText(gukevoice.this, "无人应答或对方不在线，请稍后再试", Toast.LENGTH_SHORT).show();
				exitCall();
			}

			@Override
			public void onTick(long arg0) {

			}
		};
		cdt.start();

		// Strips the marker text from field 0 to get the channel name; for example, a field made
		// of the marker followed by 1234 gives "1234".
		zhuboRoomId = parts[0].replaceAll("收0到1邀2请", "");//获得房间号
		mVoiceChat.initAndJoinChannel(zhuboRoomId);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back from the background ends the floating window started by the minimise button.
		if(GukeFloatingService.isStarted){
			Intent serIt = new Intent(this,GukeFloatingService.class);
			stopService(serIt);
		}
	}

	/**
	 * Stops the ring, leaves the channel and closes, but unlike exitCall it sends nothing and
	 * leaves the floating service running.
	 */
	public void onCallingUserLeve() {
		MusicUtil.stopPlay();
		mVoiceChat.onHangUp();
		finish();
	}

	/**
	 * 挂断：未接通时通知对方已取消，已接通时记录通话时长
	 */
	private void exitCall() {
		if (isbefore) {
			MusicUtil.stopPlay();
			SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Notice fields, joined by 卍: hang-up marker, action name, current time (from a local
			// formatter that shadows the field sd), own nickname and own avatar. MsgOperReciver
			// tests for the same marker to detect a remote hang-up.
			String message1 = "挂0断1语2音" + "卍" + "com.android.one.invite" + "卍"+sd.format(new Date())+"卍"+Util.nickname+"卍"+Util.headpic;
			// Sent on a new thread because Android does not allow network I/O on the main thread.
			// The screen closes without waiting, and a failure is reported by a toast posted to
			// the main thread.
			new Thread() {
				public void run() {
					try {
						Utils.sendmessage(Utils.xmppConnection, message1, yid);
					} catch (XMPPException | SmackException.NotConnectedException e) {
						e.printStackTrace();
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), "取消通知发送失败", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}.start();
			// Builds a "cancelled" chat record and broadcasts it under Const.NEW_MSG_NOTICE in the
			// "MSG" extra; this is separate from the XMPP notice above.
			Msg msg = MessageUtil.sendMsgText("已取消@!@@语音",yid,nickname.getText().toString(),headpic,"0", Util.userid,Util.nickname,Util.headpic);
			Intent intent = new Intent(Const.NEW_MSG_NOTICE);
			Bundle bundle = new Bundle();
			bundle.putSerializable("MSG", msg);
			intent.putExtras(bundle);
			sendBroadcast(intent);
			mVoiceChat.onHangUp();//挂断操作
		} else {
			// Same broadcast, but the text carries the clock currently shown, e.g. "通话时长 01:15".
			Msg msg = MessageUtil.sendMsgText("通话时长 "+voice_gkjishi.getText().toString()+"@!@@语音",yid,nickname.getText().toString(),headpic,"0", Util.userid,Util.nickname,Util.headpic);
			Intent intent = new Intent(Const.NEW_MSG_NOTICE);
			Bundle bundle = new Bundle();
			bundle.putSerializable("MSG", msg);
			intent.putExtras(bundle);
			sendBroadcast(intent);
			mVoiceChat.onHangUp();//挂断操作
		}
		// Stops the floating window if the user had minimised the call.
		if(GukeFloatingService.isStarted){
			Intent serIt = new Intent(this,GukeFloatingService.class);
			stopService(serIt);
		}
		finish();
	}
	/**
	 * 对方挂断事件
	 */
	private void onOtherUserLeve() {

		Toast.makeText(this, "对方挂断", Toast.LENGTH_SHORT).show();
		mVoiceChat.onHangUp();//挂断操作
		if(GukeFloatingService.isStarted){
			Intent serIt = new Intent(this,GukeFloatingService.class);
			stopService(serIt);
		}
		finish();
	}
	@Override
	protected void onDestroy() {
		// Cancels the clock Timer so no message 1 is posted after the screen is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		if(msgOperReciver!=null){
			unregisterReceiver(msgOperReciver);
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the foreground stops the ring and the no-answer countdown, so the 50-second
		// limit no longer applies once the screen is hidden.
		MusicUtil.stopPlay();
		cdt.cancel();
	}

	private MsgOperReciver msgOperReciver;

	private class MsgOperReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Needs the "oneuponeinvite" extra; if it is missing, msgBody is null and the contains
			// call throws.
			msgBody = intent.getStringExtra("oneuponeinvite");
			Log.e("jj", "---------" + msgBody);
			// Tests run in order and the first match wins; hang-up-invite, start and end messages
			// are ignored here.
			if (msgBody.contains("挂0断1邀2请")) {//挂断邀请的消息不处理

			} else if (msgBody.contains("挂0断1语2音")) {//判断对方是否挂断
				LogDetect.send(LogDetect.DataType.specialType, "01160 顾客挂断 invite:", msgBody);
				handler.sendMessage(handler.obtainMessage(202, msgBody));
			} else if (msgBody.contains("接0通1视2频")) {//对方已接通，取房间号并切换到通话状态
				String[] bb = msgBody.split("卍");
				// The room id from the answer is stored, but the channel joined in onCreate is not
				// rejoined.
				zhuboRoomId = bb[0].replaceAll("接0通1视2频", "");
				handler.sendMessage(handler.obtainMessage(203, msgBody));
			} else if (msgBody.contains("开0始1视2频")) {

			} else if (msgBody.contains("结0束1视2频")) {

			}

		}
	}

	/**
	 * 创建与对方的会话并记录日志
	 *
	 * @throws SmackException.NotConnectedException
	 */
	public void sendMessage(final XMPPTCPConnection mXMPPConnection, String content, String touser) throws XMPPException, SmackException.NotConnectedException {
		if (mXMPPConnection == null || !mXMPPConnection.isConnected()) {

		}

		// The chat is opened with yid at SmackManager.SERVICE_NAME through the shared
		// Utils.xmppchatmanager, and content is only logged when a Chat comes back; the connection
		// and touser arguments do not pick the peer.
		ChatManager chatmanager = Utils.xmppchatmanager;
		Chat chat = chatmanager.createChat(yid + "@" + SmackManager.SERVICE_NAME, null);
		if (chat != null) {
			Log.e("jj", "发送成功");
			LogDetect.send(LogDetect.DataType.noType, "01160顾客发消息", content);
		}
	}

	/**
	 * Used by handler messages 202 and 260.
	 */
	private void doFinish() {
		finish();
	}

	/**
	 * Consuming the back key keeps it from closing the call screen; the hang-up button, the
	 * countdown and remote events close it instead. Other keys get default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//屏蔽返回键
		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
	}

}
