/*
 * Shows a group's complaint and suggestion box as a list. onCreate reads the "group_id" extra, and
 * mThread starts a background UserThread_01168 request that carries requestHandler. When a reply
 * arrives with what 222, the handler puts the returned members into a new
 * Group_retreat_Adapter_01168. The on-screen back button only closes this screen, but the hardware
 * back key also closes Group_gonggao1_01168 through AppManager. showPopupspWindow1 shows a centred
 * popup that dims the window until it is dismissed.
 */
package com.net.juyou.redirect.resolverC.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.AppManager;
import com.net.juyou.redirect.resolverA.uiface.Group_gonggao1_01168;
import com.net.juyou.redirect.resolverC.interface2.Group_retreat_Adapter_01168;

import java.util.ArrayList;

public class Group_opinion_01168 extends Activity implements View.OnClickListener {
	private Intent intent;
	private LinearLayout back_new;
	private PopupWindow mPopWindow;
	private Context context;
	private Group_retreat_Adapter_01168 adapter;
	private TextView text_fabu;
	private ListView listview;
	private TextView text1;
	private String nickname="";
	private int pageno, current, totlepage;// 总页数 当前页面
	private int lastVisibleItem = 0;
	private boolean canPull = true;
	private String group_id="";
	ArrayList<Member_01168> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_opinion_01168);
		intent=getIntent();
		back_new = (LinearLayout) this.findViewById(R.id.back_new);
		back_new.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);
		text1=(TextView) findViewById(R.id.text1);
		group_id=intent.getStringExtra("group_id");
		mThread();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		  case R.id.back_new:
			  finish();
		   break;
		}
		
	}
		/**
		 * 投诉建议箱
		 */
		private void mThread() {
			String mode = "complaintsBox";
			// pageno is an int field that starts at 0, so the request sends group_id and "0".
			String[] paramsMap = new String[] { group_id , pageno + "" };
			UserThread_01168 b = new UserThread_01168(mode,
					paramsMap, requestHandler);
			// The request runs on a plain Thread, so its results must come back through
			// requestHandler before any view is touched.
			Thread thread = new Thread(b.runnable);
			thread.start();
		}
		
		/**
		 * Created while the activity is constructed on the main thread, so this Handler is bound
		 * to the main looper and handleMessage may update the list view.
		 */
		private Handler requestHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 222 is the reply code this screen expects for the suggestion box request; other
				// codes are ignored.
				case 222:// 投诉建议箱
					// Each reply replaces both the list and the adapter instead of appending to
					// them.
					list =  (ArrayList<Member_01168>) msg.obj;
					adapter=new Group_retreat_Adapter_01168(Group_opinion_01168.this,list);
					listview.setAdapter(adapter);
					break;
				}
			}
		};
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Only the key-down of Back is handled here; returning true keeps the default back
			// handling from also running.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
				AppManager.getAppManager().finishActivity(Group_gonggao1_01168.class);
				finish();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}

	public void showPopupspWindow1(View ab) {
		LogDetect.send(LogDetect.DataType.specialType, "XiaoxiFragment中2--listAll：",
				"进入showPopupspWindow1");
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View layout = inflater.inflate(R.layout.xianliao_tanchu1_01168, null);
	    TextView queding=(TextView) layout.findViewById(R.id.queding);
		queding.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				mPopWindow.dismiss();
			}
		});
		// Full width with wrapped height; passing true makes the popup focusable, so it takes key
		// and touch focus.
		mPopWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setFocusable(true);
		// Dimming: the window alpha drops to 0.4 with FLAG_DIM_BEHIND while the popup is up. The
		// dismiss listener below restores alpha 1.0 and clears the flag, so closing the popup in
		// any way, including the queding button, undoes the dim.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int xPos = manager.getDefaultDisplay().getWidth() / 2
				- mPopWindow.getWidth() / 2;
		// The popup is centred; xPos is computed but not used.
		mPopWindow.showAtLocation(ab, Gravity.CENTER, 0, 0);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});
	}
	
	
	
	/**
	 * 个人信息
	 */
		private void init() {
			// Sends the user id from Util with mode "personalInformation" through the same kind of
			// worker and the same requestHandler as mThread.
			String mode = "personalInformation";
			String[] paramsMap = new String[] { Util.userid };
			UserThread_01168 b = new UserThread_01168(mode,
					paramsMap, requestHandler);
			Thread thread = new Thread(b.runnable);
			thread.start();
		}

}
