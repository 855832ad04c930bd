/*
 * Shows the user's red-packet history, toggling between received and sent views. onCreate fills in
 * nickname and avatar, requests the "shoudao_hongbao" data and shows the received layout; each
 * request runs a UserThread_01196 runnable on a new thread with the activity's handler. A 1961
 * list sets the received totals from its first element and then starts the paged request, whose
 * 216 replies carry a Page: page 1 installs a fresh adapter over list1 plus a scroll listener, and
 * later pages append to list1. A 1962 list sets the sent totals and swaps in the sent-list
 * adapter.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.getset.Page;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;
import com.net.juyou.redirect.resolverC.interface2.Red_Receivelist_Adapter_01196;
import com.net.juyou.redirect.resolverC.interface2.Red_fachulist_Adapter_01196;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 红包详情
 */
public class a_ActivityLingqian_redpackage_info_01196 extends Activity
		implements View.OnClickListener {

	private Red_Receivelist_Adapter_01196 adapter;
	private Red_fachulist_Adapter_01196 adapter1;
	/**
	 * Copied from each 216 Page; pageno is 0 until the first one arrives, so the first paged
	 * request sends "0".
	 */
	private int totlepage;// 总共页数
	private int pageno;// 当前页面
	private int current;// 数据条数
	private TextView nickname;
	private ListView listview;
	private LinearLayout return_linear;
	private LinearLayout case1;
	private LinearLayout case2;
	private TextView shoudao_qian;
	private TextView shoudao_num;
	private TextView fachu_qian;
	private TextView fachu_num;
	private TextView shoudao_title;
	private TextView shoudao_hongbao;
	private TextView shoudao_ge;
	private TextView fachu_title;
	private TextView fachu_hongbao;
	private TextView fachu_ge;
	private TextView text1;
	private ImageView user_photo;// 头像
	private ArrayList<Bean_01196> list = new ArrayList<Bean_01196>();
	/**
	 * Last visible row position, refreshed on every scroll callback and compared with the
	 * adapter's count when scrolling stops.
	 */
	private int lastVisibleItem = 0;
	/**
	 * Cleared when a next-page request goes out and set again by the next 216 reply, so one idle
	 * scroll at the bottom starts at most one request.
	 */
	private boolean canPull = true;

	ArrayList<Bean_01196> list1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_wo_redpackage_detail_01196);
		listview = (ListView) findViewById(R.id.redpackage_lv);
		return_linear = (LinearLayout) findViewById(R.id.return_linear);
		return_linear.setOnClickListener(this);
		case1 = (LinearLayout) findViewById(R.id.case1);
		case1.setOnClickListener(this);
		case2 = (LinearLayout) findViewById(R.id.case2);
		case2.setOnClickListener(this);
		shoudao_title = (TextView) findViewById(R.id.shoudao_title);
		shoudao_hongbao = (TextView) findViewById(R.id.shoudao_hongbao);
		shoudao_qian = (TextView) findViewById(R.id.shoudao_qian);
		shoudao_num = (TextView) findViewById(R.id.shoudao_num);
		shoudao_ge = (TextView) findViewById(R.id.shoudao_ge);
		fachu_title = (TextView) findViewById(R.id.fachu_title);
		fachu_hongbao = (TextView) findViewById(R.id.fachu_hongbao);
		fachu_qian = (TextView) findViewById(R.id.fachu_qian);
		fachu_num = (TextView) findViewById(R.id.fachu_num);
		fachu_ge = (TextView) findViewById(R.id.fachu_ge);
		nickname = (TextView) findViewById(R.id.nickname);
		nickname.setText(Util.nickname);
		user_photo = (ImageView) findViewById(R.id.user_photo);
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {
				// Returning true consumes the long press, so it triggers nothing further.
				return true;
			}
		});
		// A headpic containing "http" is used as a full URL; anything else is treated as a path
		// and prefixed with Util.HeadImgUrl.
		if (Util.headpic.contains("http")) {
			ImageLoader.getInstance().displayImage(Util.headpic, user_photo);
		} else {
			ImageLoader.getInstance().displayImage(
					Util.HeadImgUrl + Util.headpic, user_photo);
		}
		shoudao_hongbao();

		setColor1();
	}

	/**
	 * Shows the received totals and hides the sent ones; the case1 row is hidden and case2 shown,
	 * so the visible row is the one that switches to the other view.
	 */
	public void setColor1() {

		case1.setVisibility(View.GONE);
		case2.setVisibility(View.VISIBLE);

		shoudao_title.setVisibility(View.VISIBLE);
		shoudao_hongbao.setVisibility(View.VISIBLE);
		shoudao_qian.setVisibility(View.VISIBLE);
		shoudao_num.setVisibility(View.VISIBLE);
		shoudao_ge.setVisibility(View.VISIBLE);

		fachu_title.setVisibility(View.GONE);
		fachu_hongbao.setVisibility(View.GONE);
		fachu_qian.setVisibility(View.GONE);
		fachu_num.setVisibility(View.GONE);
		fachu_ge.setVisibility(View.GONE);
	}

	/**
	 * Mirror of setColor1: sent totals visible, received hidden, and case1 becomes the visible
	 * switch back.
	 */
	public void setColor2() {

		case1.setVisibility(View.VISIBLE);
		case2.setVisibility(View.GONE);

		shoudao_title.setVisibility(View.GONE);
		shoudao_hongbao.setVisibility(View.GONE);
		shoudao_qian.setVisibility(View.GONE);
		shoudao_num.setVisibility(View.GONE);
		shoudao_ge.setVisibility(View.GONE);

		fachu_title.setVisibility(View.VISIBLE);
		fachu_hongbao.setVisibility(View.VISIBLE);
		fachu_qian.setVisibility(View.VISIBLE);
		fachu_num.setVisibility(View.VISIBLE);
		fachu_ge.setVisibility(View.VISIBLE);
	}

	// 查看我收入的钱
	private void shouru() {

		String mode = "red_bags_search";
		String[] params = { Util.userid, "1" };
		UserThread_01196 c = new UserThread_01196(mode, params, handler);
		Thread thread = new Thread(c.runnable);
		thread.start();
	}

	// 收到的红包信息
	private void shoudao_hongbao() {

		String mode = "shoudao_hongbao";
		String[] params = { Util.userid, };
		UserThread_01196 c = new UserThread_01196(mode, params, handler);
		Thread thread = new Thread(c.runnable);
		thread.start();
	}

	// 发出的红包信息
	private void fachu_hongbao() {

		String mode = "fachu_hongbao";
		String[] params = { Util.userid, };
		UserThread_01196 c = new UserThread_01196(mode, params, handler);
		Thread thread = new Thread(c.runnable);
		thread.start();
	}

	private void mThread() {
		String mode = "quitGroupChat";
		// id,收/发,页码
		String[] paramsMap = { Util.userid, "1", pageno + "" };
		UserThread_01196 b = new UserThread_01196(mode, paramsMap, handler);
		Thread thread = new Thread(b.runnable);
		thread.start();
	}

	private void mThread1() {
		// Same request as mThread but with "0" in the second slot instead of "1".
		String mode = "quitGroupChat";
		// id,收/发,页码
		String[] paramsMap = { Util.userid, "0", pageno + "" };
		UserThread_01196 b = new UserThread_01196(mode, paramsMap, handler);
		Thread thread = new Thread(b.runnable);
		thread.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1961:
				list = (ArrayList<Bean_01196>) msg.obj;
				if (list != null && list.size() != 0) {
					// Totals come from the first element only; a null or empty list leaves texts
					// and adapter as they were, yet mThread still runs.
					shoudao_qian.setText(list.get(0).getAl_money());
					shoudao_num.setText(list.get(0).getAl_count());
					adapter = new Red_Receivelist_Adapter_01196(
							a_ActivityLingqian_redpackage_info_01196.this, list);
					listview.setAdapter(adapter);
				}
				// Chains the paged request after the totals, using the current pageno.
				mThread();
				break;
			case 1962:
				list = (ArrayList<Bean_01196>) msg.obj;
				if (list != null && list.size() != 0) {
					fachu_qian.setText(list.get(0).getAl_money());
					fachu_num.setText(list.get(0).getAl_count());
					adapter1 = new Red_fachulist_Adapter_01196(
							a_ActivityLingqian_redpackage_info_01196.this, list);
					listview.setAdapter(adapter1);
				}
				break;
			case 216: // 二次请求
				Page page = (Page) msg.obj;
				totlepage = page.getTotlePage();
				pageno = page.getPageNo();
				current = page.getCurrent();
				canPull = true;
				// A Page with zero total pages leaves the list as it is, apart from re-enabling
				// paging.
				if (totlepage != 0) {
					listview.setVisibility(View.VISIBLE);
					// Only page 1 attaches the scroll listener. Replies for later pages append
					// their rows to list1, which the adapter shows.
					if (pageno == 1) {
						list1 = (ArrayList<Bean_01196>) page.getList();
						LogDetect.send(LogDetect.DataType.specialType,
								"我的:", list1);
						adapter = new Red_Receivelist_Adapter_01196(
								a_ActivityLingqian_redpackage_info_01196.this,
								list1);
						listview.setAdapter(adapter);
						listview.setOnScrollListener(new AbsListView.OnScrollListener() {
							@Override
							public void onScrollStateChanged(
									AbsListView absListView, int i) {
								// 滚动停在最后一项时加载下一页
								if (i == SCROLL_STATE_IDLE) {
									// Example: with 20 rows loaded, last visible position 19 gives
									// 20 == getCount(), so if pageno 1 is not totlepage 3, pageno
									// becomes 2 and page 2 is requested.
									if (lastVisibleItem + 1 == adapter
											.getCount()
											&& pageno != totlepage
											&& canPull) {
										canPull = false;
										pageno++;
										mThread();
									}
								}
							}

							@Override
							public void onScroll(AbsListView absListView,
									int i, int i1, int i2) {
								lastVisibleItem = absListView
										.getLastVisiblePosition();
							}
						});
					} else {
						// Later pages grow list1 in place, the list the page-1 adapter holds, and
						// notifyDataSetChanged redraws it with the new rows below the old.
						list1.addAll((ArrayList<Bean_01196>) page.getList());
						adapter.notifyDataSetChanged();
					}
				}

				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.case1:
			// Each tab tap refetches its data instead of reusing what was loaded before.
			shoudao_hongbao();
			setColor1();
			break;
		case R.id.case2:
			fachu_hongbao();
			setColor2();
			break;
		case R.id.return_linear:
			finish();
			break;
		default:
			break;
		}
	}
}
