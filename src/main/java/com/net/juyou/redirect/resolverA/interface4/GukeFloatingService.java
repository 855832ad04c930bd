package com.net.juyou.redirect.resolverA.interface4;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.uiface.gukevoice;

/**
 * 语音通话缩小后的悬浮窗：显示一个通话图标，点击回到通话界面。isStarted 表示悬浮窗是否在显示
 */
public class GukeFloatingService extends Service {

	public static boolean isStarted = false;

	private WindowManager windowManager;
	private ImageView floatView;

	@Override
	public void onCreate() {
		super.onCreate();
		isStarted = true;
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		showFloatingWindow();
		return super.onStartCommand(intent, flags, startId);
	}

	private void showFloatingWindow() {
		if (floatView != null) {
			return;
		}
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		}
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		floatView = new ImageView(getApplicationContext());
		floatView.setImageResource(R.drawable.message_icon_call_line);
		floatView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 回到通话界面，gukevoice 的 onRestart 会停止本服务
				Intent intent = new Intent(GukeFloatingService.this, gukevoice.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		});
		windowManager.addView(floatView, layoutParams);
	}

	@Override
	public void onDestroy() {
		if (floatView != null) {
			windowManager.removeView(floatView);
			floatView = null;
		}
		isStarted = false;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
