/*
 * Shows another user's profile and the actions that fit their relation to the current user: add
 * friend, accept a request, chat, blacklist, delete, edit remarks and send a contact card.
 * initData takes the target from the intent and starts a background request through
 * UserThread_A01165, passing the handler below. The handler runs on the UI thread, fills the views
 * from the reply and picks which buttons show from the is_friend code. Each action click starts
 * another request; its JSON reply comes back to the same handler, which usually calls his_details
 * again so the page is redrawn from fresh server data. The handler and click code share list,
 * isBlack, black, friends_id and popupWindow. initUI must bind the views before initData or
 * initListener runs, since both use them.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_A01165;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.redirect.resolverA.openfire.core.Utils;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.SmackException;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.net.juyou.redirect.resolverB.uiface.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate adds nothing of its own; setup is done by the initUI, initData and initListener
 * overrides, in that order of need.
 */
public class His_Details_01165 extends BaseActivity implements OnClickListener {
	private LinearLayout back;// 返回
	RelativeLayout medal_onclick;//拥有勋章
	RelativeLayout runteam_onclick;//所属团队
	RelativeLayout recommend_onclick;//他的相册
	private SelectableRoundedImageView user_photo;// 用户头像
	private TextView nickname;// 备注
	private TextView nickname2;// 昵称
	private TextView no_photo;// 暂无更多相册照片
	private DisplayImageOptions options;
	private TextView adress;// 所处位置
	private TextView huxin_id;// 互信号
	private LinearLayout medal;// 拥有勋章
	private LinearLayout is_friend;// 是好友
	private LinearLayout is_beizhu;// 备注
	private TextView time;// 添加时间
	private TextView runteam_name;// 所属团队

	private LinearLayout phone_rel;// 备注电话
	private TextView phone1;// 电话1
	private TextView phone2;// 电话2
	private View phone_view;// 两个电话之间分隔符
	private LinearLayout best_onclick;// 个人描述整体的布局
	private TextView describe;// 个人描述
	private TextView is_friends;// 账号为好友时，发起聊天
	private TextView from_im;//来自
	private ImageView medal1;// 拥有徽章
	private TextView is_black;// 是否为黑名单
	private ImageView his_photo;// 更多相册照片
	private TextView blacked;

	private PopupWindow popupWindow;
	private Intent intent;
	private String source_type;// 来自
	private String nickname1;// 对方昵称
	private String touxiang1;// 对方头像
	/**
	 * The last profile reply. Only element 0 is ever read. It is null until the first reply
	 * arrives, so click paths that read it check for null or empty first.
	 */
	private ArrayList<Member_A01165> list = null;
	private LinearLayout no_friend;
	private LinearLayout is_allow;
	private TextView no_friends;
	private TextView allow_friends;// 通过验证
	/**
	 * Starts as the intent extra and is overwritten by the id in each profile reply. That lets a
	 * page opened by friend_md5 use the plain id in every later request.
	 */
	private String friends_id;// 好友的id
	private String friend_md5;// 加密后的uid
	/**
	 * Kept in step with the is_black label: 0 pairs with 加入黑名单 and 1 with 移除黑名单. It is set from
	 * the reply only in the pending-request state, and it flips after each successful blacklist
	 * reply.
	 */
	private int black = 0;// 加入黑名单

	/**
	 * True only when the last profile reply had is_black "1". It decides which blacklist request
	 * setIs_black sends and which label the more menu shows. Only a new profile reply changes it.
	 */
	private boolean isBlack = false;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Profile reply: msg.obj is a list of Member_A01165. onclick_true runs before the list
			// is checked, so the action buttons are re-enabled even when the list is empty.
			case 200:
				list = (ArrayList<Member_A01165>) msg.obj;
				onclick_true();
				if (list == null || list.size() == 0) {
					Toast.makeText(His_Details_01165.this, "数据加载中,请稍后重试", Toast.LENGTH_SHORT).show();
				} else {
					Member_A01165 member = list.get(0);
					// Only the exact string "1" counts as blacklisted. "0", null or any other
					// value clears the flag and hides the blacklisted marker.
					isBlack = "1".equals(member.getIs_black());
					if(isBlack) {
						blacked.setVisibility(View.VISIBLE);
					}else {
						blacked.setVisibility(View.GONE);
					}
					// A value containing "http" is used as a full URL. Any other value is treated
					// as a file name under Util.url + "/img/imgheadpic/", so "a.jpg" loads from
					// Util.url/img/imgheadpic/a.jpg.
					if (member.getPhoto().contains("http")) {
						ImageLoader.getInstance().displayImage(member.getPhoto(),
								user_photo, options);
					} else {
						ImageLoader.getInstance().displayImage(
								Util.url + "/img/imgheadpic/"
										+ member.getPhoto(),
								user_photo, options);
					}

					touxiang1 = member.getPhoto();
					String value;
					// name holds the remark. When it is null, empty or the literal text "null",
					// the nickname fills the main label and the second label is hidden. In both
					// branches nickname1 receives the real nickname, which is later sent with a
					// contact card.
					if ((value = member.getName()) == null || ("").equals(value)
							|| ("null").equals(value)) {
						value = member.getNickname();
						nickname.setText(value);
						nickname1 = value;
						nickname.setVisibility(View.VISIBLE);
						nickname2.setVisibility(View.GONE);
					} else {
						nickname.setText(value);
						nickname2.setText("昵称：" + member.getNickname());
						nickname1 = member.getNickname();
						nickname2.setVisibility(View.VISIBLE);
					}

					value = member.getHuxin_id();
					huxin_id.setText(value);
					// Taking the id from the reply is what makes a QR-opened page usable by the
					// add, accept, blacklist and delete requests.
					friends_id = member.getId();
					// is_friend codes as read here: "0" means not a friend and "2" means a request
					// was already sent; both show the add button with different text. "3" means
					// waiting for this user to accept. Any other value takes the friend layout.
					if ("0".equals(member.getIs_friend())
							|| "2".equals(member.getIs_friend())) {
						// 不是好友，显示添加好友按钮
						// 根据字段is_friend判断

						no_friend.setVisibility(View.VISIBLE);
						is_friend.setVisibility(View.GONE);
						no_friends.setVisibility(View.VISIBLE);
						is_allow.setVisibility(View.GONE);
						if ("2".equals(member.getIs_friend())) {
							no_friends.setText("已发送好友申请");
						} else {
							no_friends.setText("添加");
						}
					} else if ("3".equals(member.getIs_friend())) {
						// 等待通过验证，显示通过验证按钮，隐藏添加好友按钮
						// 根据字段is_friend判断

						no_friend.setVisibility(View.VISIBLE);
						is_friend.setVisibility(View.GONE);
						no_friends.setVisibility(View.GONE);
						is_allow.setVisibility(View.VISIBLE);
						// Only this branch syncs black and the is_black label with the reply. In
						// the other branches both keep their earlier values.
						if ("0".equals(member.getIs_black())) {
							is_black.setText("加入黑名单");
							black = 0;
						} else {
							is_black.setText("移除黑名单");
							black = 1;
						}
					} else {
						// 已是好友，显示好友信息，隐藏添加好友按钮
						// 根据字段is_friend判断

						no_friend.setVisibility(View.GONE);
						is_friend.setVisibility(View.VISIBLE);
						// Remark, phone and description rows are hidden when is_beizhu is "0",
						// unless the page was opened from chat (source_type "聊天"). In that case
						// they show anyway.
						if ("0".equals(member.getIs_beizhu())
								&& !("聊天").equals(source_type)) {
							phone_rel.setVisibility(View.GONE);
							best_onclick.setVisibility(View.GONE);
						} else {
							// Repeats the label logic above but leaves nickname1 alone.
							if ((value = member.getName()) == null
									|| ("").equals(value)
									|| ("null").equals(value)) {
								value = member.getNickname();
								nickname.setText(value);
								nickname.setVisibility(View.VISIBLE);
								nickname2.setVisibility(View.GONE);
							} else {
								nickname.setText(value);
								nickname2.setText("昵称："
										+ member.getNickname());
								nickname2.setVisibility(View.VISIBLE);
							}
							// The two flags decide the container. If both numbers are missing,
							// phone_rel is hidden; if both are present, the divider also shows.
							// For example, phone "123" with phone2 "null" shows phone_rel with
							// phone1 only and no divider.
							boolean hasPhone1 = false, hasPhone2 = false;
							if (member.getPhone() == null
									|| ("null").equals(member.getPhone())
									|| ("").equals(member.getPhone())) {
								phone1.setVisibility(View.GONE);
							} else {
								hasPhone1 = true;
								phone1.setVisibility(View.VISIBLE);
								phone1.setText(member.getPhone());
							}
							if (member.getPhone2() == null
									|| ("null").equals(member.getPhone2())
									|| ("").equals(member.getPhone2())) {
								phone2.setVisibility(View.GONE);
							} else {
								hasPhone2 = true;
								phone2.setVisibility(View.VISIBLE);
								phone2.setText(member.getPhone2());
							}
							if (hasPhone1 == false && hasPhone2 == false) {
								phone_rel.setVisibility(View.GONE);
							} else {
								phone_rel.setVisibility(View.VISIBLE);
								if (hasPhone1 == true && hasPhone2 == true) {
									phone_view.setVisibility(View.VISIBLE);
								} else {
									phone_view.setVisibility(View.GONE);
								}
							}
							if (member.getDescribe() == null
									|| ("null").equals(member.getDescribe())
									|| ("").equals(member.getDescribe())) {
								best_onclick.setVisibility(View.GONE);

							} else {
								best_onclick.setVisibility(View.VISIBLE);
								describe.setText(member.getDescribe());
							}
						}
						// The album preview follows the same URL rule as the avatar, but it is set
						// only in the friend branch. In the other states his_photo and no_photo
						// keep whatever visibility they already had.
						if (member.getUser_photo() == null
								|| ("null").equals(member.getUser_photo())
								|| ("").equals(member.getUser_photo())) {
							his_photo.setVisibility(View.GONE);
							no_photo.setVisibility(View.VISIBLE);
						} else {
							his_photo.setVisibility(View.VISIBLE);
							no_photo.setVisibility(View.GONE);
							if (member.getUser_photo().contains("http")) {
								ImageLoader.getInstance().displayImage(
										member.getUser_photo(), his_photo,
										options);
							} else {
								ImageLoader.getInstance().displayImage(
										Util.url + "/img/imgheadpic/"
												+ member.getUser_photo(),
										his_photo, options);
							}
						}

					}

				}
				break;
			// Friend-request reply with its result under "state": "1" means sent, "2" means the
			// other side has closed requests, and anything else is a generic busy message. On "1"
			// no_friends stays disabled until the refetched profile runs onclick_true. The failure
			// and parse-error paths re-enable it here.
			case 201:
				String data21 = (String) msg.obj;
				JSONObject object21;
				try {
					object21 = new JSONObject(data21);
					if (object21.getString("state").equals("1")) {
						Toast.makeText(His_Details_01165.this, "已发送好友申请",
								Toast.LENGTH_SHORT).show();
						his_details();
						SimpleDateFormat sd = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						// The IM notice is six fields joined by 卍: two type markers, a content
						// tag, the local time as yyyy-MM-dd HH:mm:ss, then this user's nickname
						// and avatar from Util.
						final String message = "Friend_request"
								+ "卍"
								+ "Friend_request"
								+ "卍"
								+ "chat_text"
								+ "卍"
								+ sd.format(new Date())
								+ "卍"
								+ Util.nickname + "卍" + Util.headpic;
						// The XMPP send uses Utils.xmppConnection on a separate thread. Its
						// exceptions are only printed, and the success toast has already shown
						// whether or not the notice goes through.
						new Thread(new Runnable() {

							@Override
							public void run() {

								try {
									LogDetect.send(LogDetect.DataType.noType,
											"这是什么YouId", friends_id);
									Utils.sendmessage(Utils.xmppConnection,
											message, friends_id);
								} catch (XMPPException e) {
									e.printStackTrace();
								} catch (SmackException.NotConnectedException e) {
									e.printStackTrace();
								}

							}
						}).start();
					} else if (object21.getString("state").equals("2")) {
						no_friends.setClickable(true);
						Toast.makeText(His_Details_01165.this, "对方关闭好友申请通道!",
								Toast.LENGTH_SHORT).show();
					} else {
						no_friends.setClickable(true);
						Toast.makeText(His_Details_01165.this, "系统繁忙，请稍后再试！",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					no_friends.setClickable(true);
				}

				break;
			// Accept reply with its result under "status": "1" means accepted and "2" means
			// already friends. Both refetch so the friend layout replaces the accept button.
			// allow_friends becomes clickable again only through onclick_true in a later profile
			// reply.
			case 202:
				String data1 = (String) msg.obj;
				JSONObject object;
				try {
					object = new JSONObject(data1);
					if (object.getString("status").equals("1")) {
						Toast.makeText(His_Details_01165.this, "好友添加成功",
								Toast.LENGTH_SHORT).show();
						his_details();
					} else if (object.getString("status").equals("2")) {
						his_details();
						Toast.makeText(His_Details_01165.this, "已成为好友",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(His_Details_01165.this, "系统繁忙，请稍后再试！",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			// Blacklist reply with its result under "status". onclick_true runs before parsing, so
			// is_black is clickable again whatever the outcome. On "1" the label and black flip: 0
			// becomes 1 with 移除黑名单, and 1 becomes 0 with 加入黑名单.
			case 203:
				String data3 = (String) msg.obj;
				JSONObject json;
				onclick_true();
				try {
					json = new JSONObject(data3);
					if (json.getString("status").equals("1")) {
						Toast.makeText(His_Details_01165.this, "修改成功",
								Toast.LENGTH_SHORT).show();
						if (black == 0) {
							is_black.setText("移除黑名单");
							black = 1;
						} else {
							is_black.setText("加入黑名单");
							black = 0;
						}
						his_details();
					} else {
						Toast.makeText(His_Details_01165.this, "系统繁忙，请稍后再试！",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after every reply here, success or not. It re-reads the intent extras and
				// starts a profile lookup again. After a success his_details has already started
				// one, so two profile replies can arrive, each redrawing the page.
				initData();
				break;
			case 204:
				String data5 = (String) msg.obj;
				JSONObject blackPerson;
				onclick_true();
				try {
					blackPerson = new JSONObject(data5);
					if (blackPerson.getString("state").equals("1")) {
						Toast.makeText(His_Details_01165.this, "修改成功",
								Toast.LENGTH_SHORT).show();
						// Same toggle as case 203, for the reply that reports its result in "state"
						// instead of "status".
						if (black == 0) {
							is_black.setText("移除黑名单");
							black = 1;
						} else {
							is_black.setText("加入黑名单");
							black = 0;
						}
						his_details();
					} else {
						Toast.makeText(His_Details_01165.this, "系统繁忙，请稍后再试！",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				initData();
				break;
			// Delete reply with its result under "state": "1" and "2" both refetch the profile so
			// the layout follows the new relation. Any other value only shows the busy toast.
			case 205:
				String deletePerson = (String) msg.obj;
				JSONObject deletePersonJson;
				try {
					deletePersonJson = new JSONObject(deletePerson);
					if (deletePersonJson.getString("state").equals("1")) {
						Toast.makeText(His_Details_01165.this, "好友删除成功",
								Toast.LENGTH_SHORT).show();
						his_details();
					} else if (deletePersonJson.getString("state").equals("2")) {
						his_details();
						Toast.makeText(His_Details_01165.this, "已成功删除好友",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(His_Details_01165.this, "系统繁忙，请稍后再试！",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			default:
				break;
			}
		}
	};
	/**
	 * Request code for the card-recipient picker, matched in onActivityResult. It must stay
	 * different from 1, which the remark screen uses.
	 */
	private int MING_PIAN_SELECTED = 2;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initUI() {
		// Binds every view field. initData and initListener dereference these fields, so this has
		// to run first.
		setContentView(R.layout.his_details_01165);
		medal_onclick=(RelativeLayout) findViewById(R.id.medal_onclick);//拥有勋章
		user_photo = (SelectableRoundedImageView) findViewById(R.id.user_photo);
		nickname = (TextView) findViewById(R.id.nickname);
		nickname2 = (TextView) findViewById(R.id.nickname2);
		adress = (TextView) findViewById(R.id.adress);
		huxin_id = (TextView) findViewById(R.id.huxin_id);
		medal = (LinearLayout) findViewById(R.id.medal);
		medal1 = (ImageView) findViewById(R.id.medal1);
		is_friend = (LinearLayout) findViewById(R.id.is_friend);
		is_beizhu = (LinearLayout) findViewById(R.id.is_beizhu);
		runteam_onclick = (RelativeLayout) findViewById(R.id.runteam_onclick);
		runteam_name = (TextView) findViewById(R.id.runteam_name);

		phone_rel = (LinearLayout) findViewById(R.id.phone_rel);
		phone1 = (TextView) findViewById(R.id.phone1);
		phone2 = (TextView) findViewById(R.id.phone2);
		phone_view = findViewById(R.id.phone_view);
		best_onclick = (LinearLayout) findViewById(R.id.best_onclick);
		describe = (TextView) findViewById(R.id.describe);
		recommend_onclick = (RelativeLayout) findViewById(R.id.recommend_onclick);
		his_photo = (ImageView) findViewById(R.id.his_photo);
		no_photo = (TextView) findViewById(R.id.no_photo);
		gengduo = (RelativeLayout) findViewById(R.id.gengduo);
		no_friend = (LinearLayout) findViewById(R.id.no_friend);
		is_friends = (TextView) findViewById(R.id.is_friends);
		no_friends = (TextView) findViewById(R.id.no_friends);
		is_allow = (LinearLayout) findViewById(R.id.is_allow);
		allow_friends = (TextView) findViewById(R.id.allow_friends);
		is_black = (TextView) findViewById(R.id.is_black);
		medal1 = (ImageView) findViewById(R.id.medal1);
		time = (TextView) findViewById(R.id.time);
		back = (LinearLayout) findViewById(R.id.back);
		blacked = (TextView) findViewById(R.id.blacked);
		from_im = (TextView) findViewById(R.id.from_im);
	}

	/**
	 * The "more" button; a click opens the menu built by showPopupspWindow_submit.
	 */
	private RelativeLayout gengduo;


	@Override
	protected void initData() {

		// Lookup order: friends_id first, then friend_md5 for a page opened from a scanned code.
		// With neither, only a toast shows and no request is made.
		intent = getIntent();

		friends_id = intent.getStringExtra("friends_id");// 用户id
		source_type = intent.getStringExtra("source_type");// 来源
		friend_md5 = intent.getStringExtra("friend_md5");
		// source_type also sets the add-friend type in onClick and decides whether friends see
		// remark rows when is_beizhu is "0".
		from_im.setText(source_type);
		if (friends_id != null) {
			his_details();
		} else {
			if (friend_md5 != null) {
				his_details_md5();
			} else {
				Toast.makeText(this, "打开方式不对", Toast.LENGTH_SHORT).show();
			}

		}

	}

	@Override
	protected void initListener() {
		// Every clickable view routes to onClick below, which switches on the view id.
		back.setOnClickListener(this);
		medal_onclick.setOnClickListener(this);
		runteam_onclick.setOnClickListener(this);
		phone_rel.setOnClickListener(this);
		best_onclick.setOnClickListener(this);
		recommend_onclick.setOnClickListener(this);
		no_friends.setOnClickListener(this);
		is_friends.setOnClickListener(this);
		allow_friends.setOnClickListener(this);
		is_black.setOnClickListener(this);
		is_beizhu.setOnClickListener(this);
		gengduo.setOnClickListener(this);
		phone1.setOnClickListener(this);
		phone2.setOnClickListener(this);
	}

	private void his_details_md5() {
		// Same flow as his_details but keyed by friend_md5 under the otherInfoByQR action. The
		// profile reply then fills friends_id for later calls.
		UserThread_A01165 userThread = new UserThread_A01165("otherInfoByQR",
				new String[] { Util.userid, friend_md5 }, handler);
		Thread thread = new Thread(userThread.runnable);
		thread.start();
	}

	/* 他的资料 */
	public void his_details() {
		// Sends the current user id and the target id under his_details. UserThread_A01165 exposes
		// a runnable that runs on a new thread with this activity's handler. Most successful
		// actions call this again to redraw from server data.
		UserThread_A01165 userThread = new UserThread_A01165("his_details",
				new String[] { Util.userid, friends_id }, handler);
		Thread thread = new Thread(userThread.runnable);
		thread.start();
	}

	/* 监听 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.phone1:
			callPhone(phone1.getText().toString());
			break;
		case R.id.phone2:
			callPhone(phone2.getText().toString());
			break;
		case R.id.runteam_onclick:
			// Opens the remark editor with the current label texts as starting values under
			// request code 1. onActivityResult refetches when it returns. best_onclick below does
			// the same.
			intent = new Intent();
			intent.setClass(His_Details_01165.this,
					Remark_01168.class);
			intent.putExtra("str_beizhu", nickname.getText().toString());
			intent.putExtra("phone1", phone1.getText().toString());
			intent.putExtra("phone2", phone2.getText().toString());
			intent.putExtra("str_miaoshu", describe.getText().toString());
			intent.putExtra("target_id", friends_id);
			startActivityForResult(intent, 1);
			break;
		case R.id.recommend_onclick:
			intent = new Intent();
			intent.setClass(His_Details_01165.this,
					Activity_UserPhoto_Details_01165.class);
			// The check comes after the intent is built, so a tap before the first reply only
			// shows the toast and opens nothing.
			if (list == null || list.size() == 0) {
				Toast.makeText(this, "数据加载中,请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.putExtra("photos", list.get(0).getUser_photo());
			intent.putExtra("is_me", "0");
			startActivity(intent);

			break;
		case R.id.best_onclick:
			intent = new Intent();
			intent.setClass(His_Details_01165.this,
					Remark_01168.class);
			intent.putExtra("str_beizhu", nickname.getText().toString());
			intent.putExtra("phone1", phone1.getText().toString());
			intent.putExtra("phone2", phone2.getText().toString());
			intent.putExtra("str_miaoshu", describe.getText().toString());
			intent.putExtra("target_id", friends_id);
			startActivityForResult(intent, 1);
			break;
		case R.id.no_friends: {
			// A source of "二维码" sends "1" and "名片" sends "2". Any other source, null included,
			// sends "0".
			String type = "0"; // 1代表二维码，2代表名片，其余为0
			if (("二维码").equals(source_type)) {
				type = "1";
			} else if (("名片").equals(source_type)) {
				type = "2";
			}
			UserThread_A01165 userThread = new UserThread_A01165("add_friends",
					new String[] { Util.userid, friends_id, type }, handler);
			Thread thread = new Thread(userThread.runnable);
			thread.start();
			// Disabled as soon as the request starts so a second tap cannot send it twice. Case
			// 201 on failure, or onclick_true on the next profile reply, turns it back on.
			no_friends.setClickable(false);
		}
			break;
		case R.id.is_friends: {
			intent = new Intent();
			intent.setClass(His_Details_01165.this,
					ChatActivity_KF_01196.class);
			intent.putExtra("id", friends_id);
			intent.putExtra("nickname", nickname.getText().toString());
			// Chat needs the avatar from the loaded profile, so it does not open before the first
			// reply.
			if (list == null || list.size() == 0) {
				Toast.makeText(this, "数据加载中,请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			}
			intent.putExtra("photo", list.get(0).getPhoto());
			intent.putExtra("is_group", "0");
			startActivity(intent);
			break;
		}
		case R.id.allow_friends: {
			UserThread_A01165 userThread = new UserThread_A01165(
					"agreeAddFriend", new String[] { Util.userid, friends_id },
					handler);
			Thread thread = new Thread(userThread.runnable);
			thread.start();
			// Stays disabled until a later profile or blacklist reply runs onclick_true.
			allow_friends.setClickable(false);
		}
			break;
		case R.id.is_black:
			// Passes the current isBlack, so a blacklisted user gets deleteBlackList and anyone
			// else gets addBlackList. This path sends the request without the confirmation popup
			// the menu uses.
			setIs_black(isBlack);
			is_black.setClickable(false);
			break;
		case R.id.gengduo:
			showPopupspWindow_submit(v);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 refetches whatever the result code is, so returning from the remark
		// screen with a cancel also reloads.
		switch (requestCode) {
		case 1:
			his_details();
			break;
		}
		// A picked recipient comes back in the extras f, n and h. sendMingPian sends this
		// profile's friends_id, nickname1 and touxiang1 to them, with sender fields from Util.
		// nickname1 and touxiang1 stay null if no profile reply has arrived yet.
		if (Activity.RESULT_OK == resultCode
				&& MING_PIAN_SELECTED == requestCode){
			String friendId = data.getStringExtra("f");
			String friendNickName = data.getStringExtra("n");
			String friendHeadPic = data.getStringExtra("h");
			MessageUtil.sendMingPian(friendId, friendNickName, friendHeadPic, 
					friends_id, nickname1, touxiang1,
					"0", Util.userid, Util.nickname, Util.headpic);
		}
		
	}

	public void setIs_black(boolean isBlack) {
		// The argument decides, not the field: false sends addBlackList and true sends
		// deleteBlackList, both carrying the current user id and friends_id.
		if (!isBlack) {
			UserThread_A01165 userThread = new UserThread_A01165("addBlackList",
					new String[] { Util.userid, friends_id }, handler);
			Thread thread = new Thread(userThread.runnable);
			thread.start();
		} else {
			UserThread_A01165 userThread = new UserThread_A01165(
					"deleteBlackList", new String[] { Util.userid, friends_id },
					handler);
			Thread thread = new Thread(userThread.runnable);
			thread.start();
		}
	}

	/** 删除好友 **/
	public void delete_friend() {

		// Sends deleteFriend with the current user id and friends_id; the reply goes to handler.
		UserThread_A01165 userThread = new UserThread_A01165(
				"deleteFriend", new String[] { Util.userid, friends_id },
				handler);
		Thread thread = new Thread(userThread.runnable);
		thread.start();
	}

	/* 更多 */
	@SuppressWarnings("deprecation")
	public void showPopupspWindow_submit(final View parent) {
		// Builds a new menu popup on each call and stores it in popupWindow, which the item
		// listeners dismiss. The confirmation popups later overwrite the same field.
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.even_more_01165, null);

		LinearLayout send_name_lin = (LinearLayout) layout
				.findViewById(R.id.send_name_lin);
		LinearLayout is_deletefriend_lin = (LinearLayout) layout
				.findViewById(R.id.is_deletefriend_lin);
		send_name_lin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(His_Details_01165.this, SendMingPianMemberSelected01218.class), MING_PIAN_SELECTED);
				popupWindow.dismiss();
			}
		});
		TextView addblack = (TextView) layout.findViewById(R.id.addblack);
		// A blacklisted user is offered removal, and the delete-friend item is hidden.
		if (!isBlack) {
			addblack.setText("加入黑名单");
		} else {
			addblack.setText("移除黑名单");
			is_deletefriend_lin.setVisibility(View.GONE);
		}
		LinearLayout is_black_lin = (LinearLayout) layout
				.findViewById(R.id.is_black_lin);
		is_black_lin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adding asks for confirmation in a second popup; removing runs at once. The menu
				// is dismissed before the next popup is built because popupWindow is then
				// reassigned.
				if (!isBlack) {
					popupWindow.dismiss();
					showPopupspWindow_black(parent);

				} else {

					setIs_black(isBlack);

					popupWindow.dismiss();
				}

			}
		});
		is_deletefriend_lin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				showPopupspWindow_deletefriend(parent);
			}
		});
		// Created focusable, so it takes key and touch input while shown.
		popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims this activity's window to 0.4 alpha while the popup shows. The dismiss listener
		// restores it to 1.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);

		// Giving a focusable PopupWindow a background drawable lets it close on outside touches
		// and on the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int xPos = manager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;
		// 设置好参数之后再show
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		// Each of the three popups registers the same restore: alpha back to 1 and FLAG_DIM_BEHIND
		// cleared, whichever button closed it.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onDismiss() {

				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);

			}
		});
	}

	/* 加入黑名单 */
	@SuppressWarnings("deprecation")
	public void showPopupspWindow_black(final View parent) {

		/* 利用layoutInflater获得View */
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Confirmation popup that shares the is_black_01165 layout with the delete prompt; only
		// the message and the submit action differ.
		View layout = layoutInflater.inflate(R.layout.is_black_01165, null);

		TextView evaluate = (TextView) layout.findViewById(R.id.evaluate);
		evaluate.setText("加入黑名单,你将不再收到对方\n的消息");
		TextView cancel = (TextView) layout.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		TextView submit = (TextView) layout.findViewById(R.id.submit);
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This prompt is only reached when isBlack is false, so submit sends addBlackList.
				setIs_black(isBlack);
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);

		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int xPos = manager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;
		// 设置好参数之后再show
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onDismiss() {

				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);

			}
		});
	}

	/* 删除好友 */
	@SuppressWarnings("deprecation")
	public void showPopupspWindow_deletefriend(final View parent) {

		/* 利用layoutInflater获得View */
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.is_black_01165, null);

		TextView evaluate = (TextView) layout.findViewById(R.id.evaluate);
		// Same layout as the blacklist prompt, with a warning that deletion also removes the chat
		// history.
		evaluate.setText("删除好友将同时删除与该好\n友的聊天记录，是否确认删\n除?");
		TextView cancel = (TextView) layout.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		TextView submit = (TextView) layout.findViewById(R.id.submit);
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the delete request before the popup closes. The page changes only when the
				// reply triggers a refetch.
				delete_friend();
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);

		popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int xPos = manager.getDefaultDisplay().getWidth() / 2
				- popupWindow.getWidth() / 2;
		// 设置好参数之后再show
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onDismiss() {

				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);

			}
		});
	}

	/**
	 * Re-enables the three buttons that are disabled on tap. The profile and blacklist replies
	 * call it, so a pending action unlocks once that reply arrives.
	 */
	public void onclick_true() {
		no_friends.setClickable(true);// 添加
		allow_friends.setClickable(true);// 同意
		is_black.setClickable(true);// 加入黑名单
	}

	public void callPhone(String phoneNum) {

		// ACTION_DIAL opens the dialer with the number filled in and the user still places the
		// call, so no call permission is needed. An empty label yields a bare "tel:" URI.
		Intent intent_phone = new Intent(Intent.ACTION_DIAL);

		Uri data = Uri.parse("tel:" + phoneNum);

		intent_phone.setData(data);

		startActivity(intent_phone);

	}
}
