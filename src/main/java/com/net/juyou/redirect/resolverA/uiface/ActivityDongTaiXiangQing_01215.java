/*
 * Shows one post, passed in through the "dongtai" intent extra, with its paged comments below it
 * in a RecyclerView, and lets the user comment, reply, copy and delete. Network calls run on
 * background threads through UsersThread_01066A, and the results come back to requestHandler on
 * the main thread: code 201 brings a page of comments, 200 the result of posting a comment, and
 * 213 the result of a delete. Codes 0, 1 and 2 carry a list position and are not sent by this
 * class; the handler is also passed to the adapter. The shared articles list always holds the post
 * at index 0, and refresh puts it back there. Like and comment changes are broadcast with the
 * action "dongtaizan".
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Dongtai;
import com.net.juyou.redirect.resolverA.getset.Page;
import com.net.juyou.redirect.resolverA.interface3.UsersThread_01066A;
import com.net.juyou.redirect.resolverA.interface4.VCommentAdapter_01066;
import com.net.juyou.redirect.resolverA.util.PopupList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

	/**
	 * The activity is its own click and refresh listener; onCreate registers it on the back
	 * button, the send button and the refresh layout.
	 */
	public class ActivityDongTaiXiangQing_01215 extends  Activity   implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {
		private SwipeRefreshLayout refreshLayout;
		private LinearLayout shareimg, back;//返回键
		private RecyclerView gridView;//网格视图
		/**
		 * Id of the post, read from articles[0] in onCreate and sent as the third parameter of
		 * comment_del.
		 */
		private int id;
		String json;
		JSONObject item;
		private String result = "";
		/**
		 * Id of the comment that was last long-pressed. Case 213 removes the row with this id, so
		 * a second long-press before the reply arrives changes which row is removed.
		 */
		private int commentid2;
		private View view;
		private TextView huifu, shanchu, fuzhi;
		private List<String> popupMenuItemList = new ArrayList<>();

		private Intent intent = null;
		private List<Dongtai> articles = new ArrayList<>();
		private VCommentAdapter_01066 adapter;
		/**
		 * Each page result overwrites pageno and totlepage with the server's current page and
		 * total page count.
		 */
		private int pageno = 1;
		private int totlepage = 0;

		/**
		 * Set to false while a later-page request is pending, so extra scroll events can't start
		 * duplicate loads; both the success and the failure paths of a later page set it back to
		 * true.
		 */
		private boolean canPull = true;

		private String comment2;
		private EditText commenttext;
		private String commenttexts = "";
		private PopupWindow mPopWindow;
		private float mRawX;
		private float mRawY;
		private Dongtai dongtai;
		/**
		 * 0 means a top-level comment on the post; any other value is the id of the comment being
		 * replied to.
		 */
		private int commentid = 0;
		private String commentname = "";

		private GridLayoutManager mLayoutManager;
		private int lastVisibleItem = 0;

		private Handler requestHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
					case 200: {
						// If parsing fails, result is set to "0", so the branch below adds
						// nothing.
						String json = (String) msg.obj;
						if (json != null) {
							if (!json.equals("")) {
								try {
									item = new JSONObject(json);
									LogDetect.send(LogDetect.DataType.specialType,"-01076==：",item);
									result = item.getString("result");
								} catch (JSONException e) {
									result = "0";
									e.printStackTrace();
								}

								// Any value other than "0" is taken as the new comment's id and
								// parsed with Integer.parseInt.
								if (!result.equals("0")) {
									articles.get(0).setComments_number(articles.get(0).getComments_number() + 1);
									Dongtai bean = new Dongtai();
									bean.setId(Integer.parseInt(result));
									bean.setUser_id(Integer.parseInt(Util.userid));
									bean.setNickname(Util.nickname);
									bean.setPhoto(Util.headpic);
									bean.setTime("刚刚");
									bean.setContent(commenttexts);
									bean.setUpname(commentname);

									// Inserting at index 1 puts the newest comment directly under
									// the post, e.g. [post, c1, c2] becomes [post, new, c1, c2].
									articles.add(1, bean);
									adapter.notifyDataSetChanged();

									// Comment broadcasts use type 1; like broadcasts use type 0,
									// with result 1 for a like and 0 for an unlike.
									Intent intent = new Intent("dongtaizan");
									intent.putExtra("type", 1);
									intent.putExtra("result", 1);
									intent.putExtra("id", articles.get(0).getId());
									sendBroadcast(intent);
									Toast.makeText(ActivityDongTaiXiangQing_01215.this, "评论成功", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
						break;
					case 0: {//取消点赞
						// msg.obj is a boxed Integer holding the adapter position.
						int pos1 = (int) msg.obj;
						articles.get(pos1).setIs_zan(0);
						articles.get(pos1).setLike_number(articles.get(pos1).getLike_number() - 1);
						adapter.notifyItemChanged(pos1);

						Intent intent = new Intent("dongtaizan");
						intent.putExtra("type", 0);
						intent.putExtra("result", 0);
						intent.putExtra("id", articles.get(pos1).getId());
						sendBroadcast(intent);
					}
					break;
					case 1: {//点赞
						int pos2 = (int) msg.obj;
						articles.get(pos2).setIs_zan(1);
						articles.get(pos2).setLike_number(articles.get(pos2).getLike_number() + 1);
						adapter.notifyItemChanged(pos2);

						Intent intent = new Intent("dongtaizan");
						intent.putExtra("type", 0);
						intent.putExtra("result", 1);
						intent.putExtra("id", articles.get(pos2).getId());
						sendBroadcast(intent);
					}
					break;
					case 2: {//评论
						int pos3 = (int) msg.obj;

						commenttext.requestFocus();
						commenttext.setHint(
								"");
						// Clearing the reply target makes the next send a top-level comment on the
						// post.
						commentid = 0;
						commentname = "";
						// 显示软键盘
						showSoftInputView(commenttext);
					}
					break;

					case 213: {    //删除级评论
						String json = (String) msg.obj;
						try {
							item = new JSONObject(json);
							LogDetect.send(LogDetect.DataType.specialType,"-01076==：",item);
							result = item.getString("result");
							LogDetect.send(LogDetect.DataType.basicType,"01215","创建直播间测试成功");
							// For a delete, "0" means success; for posting (case 200), "0" means
							// failure.
							if ("0".equals(result)) {
								Toast.makeText(ActivityDongTaiXiangQing_01215.this, "删除成功!", Toast.LENGTH_LONG).show();
								boolean isUpdate = false;
								// Only the first row whose id matches is removed.
								for(int i=0;i<articles.size();i++){
									if(articles.get(i).getId()==commentid2){
										articles.remove(articles.get(i));
										isUpdate = true;
										break;
									}
								}
								// dongtai is the same object stored at index 0 by onCreate and
								// onRefresh, so this changes the post's row too.
								dongtai.setComments_number(dongtai.getComments_number() - 1);
								if(isUpdate) {
									adapter.notifyDataSetChanged();
								}
							} else {
								Toast.makeText(ActivityDongTaiXiangQing_01215.this, "删除失败!", Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}

					}
					break;
					case 201://加载数据
						// The spinner stops whether or not the page arrived.
						refreshLayout.setRefreshing(false);
						Page list = (Page) msg.obj;
						if (list == null) {
							if (!canPull) {
								canPull = true;
								pageno--;
							}
							Toast.makeText(ActivityDongTaiXiangQing_01215.this, "网络连接异常-9", Toast.LENGTH_SHORT).show();
						} else {
							pageno = list.getCurrent();
							totlepage = list.getTotlePage();

							// Page 1 fills the list, builds a new adapter over the same articles
							// list and attaches it with its scroll and click listeners; later
							// pages only append.
							if (pageno == 1) {
								List<Dongtai> articles2 = new ArrayList<>();
								articles2 = list.getList();

								if (articles2 == null) {
									Toast.makeText(ActivityDongTaiXiangQing_01215.this, "网络连接异常-10", Toast.LENGTH_SHORT).show();
								} else {
									for (int i = 0; i < articles2.size(); i++) {
										articles.add(articles2.get(i));
									}
									// The adapter holds the articles list itself, so list changes
									// show once the adapter is notified.
									adapter = new VCommentAdapter_01066(null, ActivityDongTaiXiangQing_01215.this, false, articles, 1.0f,requestHandler);

									// Fade tips are on when there is no further page, that is when
									// there are 0 or 1 pages in total.
									if (totlepage == 1 || totlepage == 0) {
										adapter.setFadeTips(true);
									} else {
										adapter.setFadeTips(false);
									}

									mLayoutManager = new GridLayoutManager(ActivityDongTaiXiangQing_01215.this, 1);
									gridView.setLayoutManager(mLayoutManager);
									gridView.setAdapter(adapter);
									gridView.setItemAnimator(new DefaultItemAnimator());

									gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
										@Override
										public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
											super.onScrollStateChanged(recyclerView, newState);
											// Loads the next page only when scrolling has stopped,
											// the last row is visible, more pages remain and no
											// request is pending, e.g. 11 rows (post plus 10) with
											// lastVisibleItem 10 gives 10 + 1 == 11.
											if (newState == RecyclerView.SCROLL_STATE_IDLE
													&& lastVisibleItem + 1 == adapter.getItemCount() && pageno < totlepage && canPull) {
												canPull = false;
												pageno++;
												initdata();
											}
										}

										@Override
										public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
											super.onScrolled(recyclerView, dx, dy);
											lastVisibleItem = mLayoutManager   //现在停留在的展示画面的位置
													.findLastVisibleItemPosition();
										}
									});

									adapter.setOnItemClickListener(new VCommentAdapter_01066.OnRecyclerViewItemClickListener() {
										@Override
										public void onItemClick(View view, int position) {
											// Tapping a row makes that comment the reply target
											// used when sending.
											commenttext.requestFocus();

											commenttext.setHint(
													"回复:" + articles.get(position).getNickname()
											);
											commentname = articles.get(position).getNickname();

											commentid = articles.get(position).getId();

											showSoftInputView(commenttext);
										}
									});
									adapter.setOnLongItemClickListener(new VCommentAdapter_01066.OnRecyclerViewLongItemClickListener() {
										@Override
										public void onLongItemClick(View view, final int position) {
											// The id is recorded before the popup opens, because
											// the delete option reads it later.
											commentid2 = articles.get(position).getId();
											int[] location = new int[2];
											view.getLocationOnScreen(location);
											// Pushes the popup down 220 pixels for the first
											// comment row and 100 pixels for every other row.
											if (position == 1) {
												location[1] = location[1] + 220;
											} else {
												location[1] = location[1] + 100;
											}
											PopupList popupList = new PopupList(view.getContext());
											popupList.showPopupListWindow(view, position, location[0] + view.getWidth() / 2, location[1], popupMenuItemList,
													new PopupList.PopupListListener() {
														@Override
														public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
															return true;
														}

														@Override
														public void onPopupListClick(View contextView, int contextPosition, int position) {

															// Popup indices follow popupMenuItemList as filled
															// in onCreate: 0 is copy, 1 is delete.
															if (position == 0) {//复制
																ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
																// 将文本内容放到系统剪贴板里。
																ClipData mClipData = ClipData.newPlainText("Label", articles.get(contextPosition).getContent());
																cm.setPrimaryClip(mClipData);
															} else if (position == 1) {//删除
																String mode = "comment_del";
																// Parameters are the user id, the comment id and the
																// post id.
																String[] params = {Util.userid, commentid2+"",id+""};
																final UsersThread_01066A usersThread = new UsersThread_01066A(mode, params, requestHandler);
																Thread thread = new Thread(usersThread.runnable);
																thread.start();
															}
														}
													});
										}
									});
								}
							} else {//分页
								List<Dongtai> articles1 = new ArrayList<>();
								articles1 = list.getList();
								// A failed later page rolls pageno back and sets canPull to true,
								// so scrolling can retry the same page.
								if (articles1 == null) {
									canPull = true;
									pageno--;
									Toast.makeText(ActivityDongTaiXiangQing_01215.this, "网络连接异常-11", Toast.LENGTH_SHORT).show();
								} else {
									for (int i = 0; i < articles1.size(); i++) {
										articles.add(articles1.get(i));
									}

									// Appended rows appear after notifyDataSetChanged.
									adapter.notifyDataSetChanged();
									canPull = true;
									if (totlepage == pageno) {
										adapter.setFadeTips(true);
									} else {
										adapter.setFadeTips(false);
									}
								}
							}
						}  	break;
				}
			}
		};
		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dtdetail_01066);

			LogDetect.send(LogDetect.DataType.specialType,"search_是否执行","search_01182");

			intent = getIntent();

			dongtai = (Dongtai) intent.getSerializableExtra("dongtai");
			// The post becomes row 0, and every request takes the post id from it.
			articles.add(dongtai);

			id = articles.get(0).getId();

			back = (LinearLayout) findViewById(R.id.back);
			back.setOnClickListener(this);
			shareimg = (LinearLayout) findViewById(R.id.shareimg);
			shareimg.setOnClickListener(this);
			LogDetect.send(LogDetect.DataType.specialType,"this0","??"	);
			refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
			refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
					android.R.color.holo_green_light);//刷新过程颜色渐变
			refreshLayout.setOnRefreshListener(this);//添加刷新事件监听回调函数

			gridView = (RecyclerView) findViewById(R.id.theme_grre);
			pageno = 1;

			// The request is sent before commenttext is bound, but the reply is handled on the
			// main thread, which only happens after onCreate returns.
			initdata();

			commenttext = (EditText) findViewById(R.id.commenttext);
			huifu = (TextView) findViewById(R.id.huifu);
			huifu.setOnClickListener(this);

			// The order of these items decides which popup index means copy and which means
			// delete.
			popupMenuItemList.add("复制");
			popupMenuItemList.add("删除");

		}

		public void initdata() {
			String mode = "sayday_comment";
			// Parameters are the user id, the page number and the post id.
			String[] params = {Util.userid, pageno+"",articles.get(0).getId()+""};
			final UsersThread_01066A usersThread = new UsersThread_01066A(mode, params, requestHandler);
			Thread thread = new Thread(usersThread.runnable);
			thread.start();
		}

		@Override
		public void onRefresh() {
			refreshLayout.setRefreshing(true);
			pageno = 1;
			// A refresh resets the list to just the post and loads page 1 again.
			articles.clear();
			articles.add(dongtai);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			initdata();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.back:
					finish();
					break;
				case R.id.huifu:
					// Blank input is ignored. The text is kept in commenttexts because the field
					// is cleared before case 200 adds the new row.
					if (!commenttext.getText().toString().trim().equals("")) {
						commenttexts = commenttext.getText().toString();
						String mode = "say_day_comment";
						// The last parameter is commentid, which is 0 for a top-level comment or
						// the id of the comment being replied to.
						String[] params = {Util.userid, articles.get(0).getId()+"", commenttext.getText().toString(),commentid+""};
						final UsersThread_01066A usersThread = new UsersThread_01066A(mode, params, requestHandler);
						Thread thread = new Thread(usersThread.runnable);
						thread.start();

						hideSoftInputView();
						commenttext.setText("");
					}
					break;
			}
		}

		/**
		 * 显示软键盘
		 *
		 * @param view
		 */
		private void showSoftInputView(final View view) {
			// A zero-delay post shows the keyboard after the current message finishes, which is after
			// the caller's requestFocus.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					// showSoftInput only shows the keyboard, so one that is already showing
					// stays up.
					imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
				}
			}, 0);
		}

		/**
		 * 隐藏软键盘
		 */
		public void hideSoftInputView() {
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard only when the window's soft input mode is not already set to
			// hidden and some view has focus.
			if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
				if (getCurrentFocus() != null)
					manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
