/*
 * Shows a paged list of members for the group whose id arrives in the intent extra "group_id".
 * Each page is fetched on a background thread by UserThread_01168 in mode "quitGroupChat", and the
 * reply comes back to requestHandler on the main thread. requestHandler either shows the
 * empty-state text or fills the ListView, creating the adapter for page 1 and appending to the
 * same list for later pages. A scroll listener installed with the first page asks for the next
 * page once scrolling stops on the last row. That listener shares pageno, totlepage,
 * lastVisibleItem and canPull with the handler.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.getset.Page;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.AppManager;
import com.net.juyou.redirect.resolverA.uiface.Group_gonggao1_01168;
import com.net.juyou.redirect.resolverC.interface2.Group_retreat_Adapter_01168;

import java.util.ArrayList;

public class Group_retreat_01168 extends Activity implements View.OnClickListener{

	private Context context;
	private LinearLayout back_new;
	private ListView listview;
	private Group_retreat_Adapter_01168 adapter;
	private Intent intent;
	private TextView text1;
	
	//弹出框
	private PopupWindow mPopWindow;
	private TextView text_fabu;
	
	/**
	 * Rows backing the adapter; page 1 creates it and later pages are appended in place, so
	 * notifyDataSetChanged is enough for the adapter to show them.
	 */
	ArrayList<Member_01168> list;
	
	private String nickname = "";
	
	/**
	 * Position of the last visible row, refreshed on every scroll callback and compared with
	 * adapter.getCount() - 1 to detect that the end of the list is on screen.
	 */
	private int lastVisibleItem = 0;
	/**
	 * Paging state copied from the latest Page reply; pageno is 0 until the first reply arrives,
	 * so the first request sends "0".
	 */
	private int current,totlepage,pageno;
	/**
	 * Blocks a second page request while one is outstanding; it is cleared before each
	 * scroll-triggered request and set again only when a non-empty later page arrives.
	 */
	private boolean canPull = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_retreat_01168);

		back_new = (LinearLayout) findViewById(R.id.back_new);
		back_new.setOnClickListener(this);

		listview = (ListView) findViewById(R.id.listview);
		text1 = (TextView) findViewById(R.id.text1);
		
		// Starts the first page load; text1 and listview are read by the handler, so they must be
		// found before this call.
		mThread();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_new:
			finish();
			break;
		default:
			break;
		}
	}

	// 接口
	private void mThread() {
		String mode="quitGroupChat";
		// The parameters go in as strings in a fixed order: the group id, then the current pageno.
		String[] paramsMap= {getIntent().getStringExtra("group_id"),pageno+""};
		UserThread_01168 userThread = new UserThread_01168(mode,paramsMap,requestHandler);
		Thread thread = new Thread(userThread.runnable);
		thread.start();
	}

	private Handler requestHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// A Page reply; its totals overwrite the local paging state before the branches
				// below read them.
				case 0x00D8:
				{
					Page page = (Page)msg.obj;
					totlepage=page.getTotlePage();
					pageno=page.getPageNo();
					current=page.getCurrent();
					// A total page count of 0 means there are no rows, so the placeholder text
					// replaces the list.
					if (totlepage == 0) {
						text1.setVisibility(View.VISIBLE);
						listview.setVisibility(View.GONE);
					} else {
						text1.setVisibility(View.GONE);
						listview.setVisibility(View.VISIBLE);
						// Page 1 replaces the list and adapter and installs the scroll listener,
						// so a fresh first page starts a new list rather than appending.
						if (pageno==1) {
							list= (ArrayList<Member_01168>) page.getList();
							LogDetect.send(LogDetect.DataType.specialType,"我的排名:", list);
							adapter = new Group_retreat_Adapter_01168(Group_retreat_01168.this,
									list);
							listview.setAdapter(adapter);

							//ListView添加页面加载事件
							listview.setOnScrollListener(new AbsListView.OnScrollListener() {
								@Override
								public void onScrollStateChanged(AbsListView absListView,
																int scrollState) {
									// Example: with 20 rows, lastVisibleItem 19 and pageno 1 of
									// totlepage 3, an idle scroll sets canPull false, raises
									// pageno to 2 and requests page 2.
									if (scrollState == SCROLL_STATE_IDLE
											&& lastVisibleItem + 1 == adapter.getCount()
											&& pageno != totlepage && canPull) {
										canPull = false;
										pageno++;
										mThread();
									}
								}

								@Override
								public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
									lastVisibleItem = absListView.getLastVisiblePosition();
								}
							});

						} else {
							ArrayList<Member_01168> list2=new ArrayList<>();
							list2= (ArrayList<Member_01168>) page.getList();
							LogDetect.send(LogDetect.DataType.specialType,"我的排名:", list2);
							// An empty later page leaves canPull false, so scrolling requests no
							// further pages.
							if(!list2.isEmpty()){
								for (int i = 0; i < list2.size(); i++) {
									list.add(list2.get(i));
								}
								adapter.notifyDataSetChanged();
								canPull = true;
							}

						}

					}
				}
				break;

				default:
					break;
			}
		}
	};

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean isSuper;
		// Back closes the Group_gonggao1_01168 activity through AppManager as well as this one and
		// returns true, so the default back handling is skipped.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
						
			AppManager.getAppManager().finishActivity(Group_gonggao1_01168.class);
			finish();
			isSuper = true;
		}
		else
		{
			isSuper = super.onKeyDown(keyCode, event);
		}
		return isSuper;
	}


	// 弹出窗口设置
	public void showPopupspWindow1(View parent) {
		LogDetect.send(LogDetect.DataType.specialType,"XiaoxiFragment中2--listAll：","进入showPopupspWindow1");
		LayoutInflater mLayoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.xianliao_tanchu1_01168, null);
		TextView queding=view.findViewById(R.id.queding);
		queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopWindow.dismiss();
			}
		});

		// 第一个参数是要展示的布局
		mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setFocusable(true); // 获取焦点
		// The window alpha drops to 0.4 while the popup is open; the dismiss listener below
		// restores 1 and clears FLAG_DIM_BEHIND.
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		lp.alpha = 0.4f; // 0.0-1.0
		this.getWindow().setAttributes(lp);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));// 空白背景
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		// The popup is shown centred; xpos is computed but not passed on.
		int xpos = wm.getDefaultDisplay().getWidth()/2 - mPopWindow.getWidth() / 2 ;
		mPopWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});
	}

	//个人信息
	private void init(){
		String mode="personalInformation";
		String[] paramsMap= {Util.userid};
		UserThread_01168 userThread = new UserThread_01168(mode,paramsMap,requestHandler);
		Thread thread = new Thread(userThread.runnable);
		thread.start();
	}
}
