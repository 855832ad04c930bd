package com.net.juyou.redirect.resolverA.uiface;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.redirect.resolverA.interface4.FriendListAdapter;
import com.net.juyou.redirect.resolverA.openfire.core.Utils;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.Const;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.SmackException;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverA.pinyin.SideBar;
import com.net.juyou.redirect.resolverB.uiface.ContactListMatchActivity_01202;
import com.net.juyou.redirect.resolverC.uiface.Activity_Group_Chat_01165;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.litepal.LitePal;

public class Fragment_AddressList_01168 extends Fragment implements View.OnClickListener {
	protected static final int REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE = 0x123;
	private View mHeadView;
	private View mBaseView;
	private View mFooterView;
	private ImageView mSelectableRoundedImageView;
	private TextView mUnreadTextView;
	private TextView mNameTextView;
	private TextView mNoFriends;
	private TextView tv_hint;
	private RelativeLayout newFriendsLayout;
	private RelativeLayout groupLayout;
	private RelativeLayout selfLayout;
	private RelativeLayout publicServiceLayout;
	private ImageView search_img;
	private ListView mListView;
	private Intent intent;
	private TextView mDialogTextView;
	private ArrayList<User> mFriendList = new ArrayList<User>();
	private ArrayList<User> mFilteredFriendList = new ArrayList<User>();
	private FriendListAdapter mFriendListAdapter;
	private EditText mSearchEditText;
	private TextView tips;
	private SideBar mSidBar;
	private Context mContext;
	private DisplayImageOptions options;
	private  MsgOperReciver msgOperReciver ;
	protected String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};
	PopupWindow mPopWindow;
	public PopupWindow popupWindowChoice;
	private User currUser;//获取到当前需要跳转或者操作的好友
	private boolean isaddfooter= false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
		mHeadView = mLayoutInflater.inflate(R.layout.address_list_head_01168, null);
		mFooterView = mLayoutInflater.inflate(R.layout.footview_01066, null);
		tips = (TextView) mFooterView.findViewById(R.id.tips);

		search_img = (ImageView) mHeadView.findViewById(R.id.search_img);
		mUnreadTextView = (TextView) mHeadView.findViewById(R.id.tv_unread);
		newFriendsLayout = (RelativeLayout) mHeadView.findViewById(R.id.re_newfriends);
		groupLayout = (RelativeLayout) mHeadView.findViewById(R.id.re_chatroom);

		publicServiceLayout = (RelativeLayout) mHeadView.findViewById(R.id.publicservice);
		selfLayout = (RelativeLayout) mHeadView.findViewById(R.id.contact_me_item);
		mSelectableRoundedImageView = (ImageView) mHeadView.findViewById(R.id.contact_me_img);
		mNameTextView = (TextView) mHeadView.findViewById(R.id.contact_me_name);
		View view = inflater.inflate(R.layout.activity_address, container, false);
		mSearchEditText = (EditText) view.findViewById(R.id.search);
		mListView = (ListView) view.findViewById(R.id.listview);
		mListView.addHeaderView(mHeadView);//监听之前先把hea view 给加入进去
		mNoFriends = (TextView) view.findViewById(R.id.show_no_friend);
		mSidBar = (SideBar) view.findViewById(R.id.sidrbar);
		mDialogTextView = (TextView) view.findViewById(R.id.group_dialog);
		mSidBar.setTextView(mDialogTextView);
		tv_hint = (TextView) view.findViewById(R.id.tv_hint);

		initView(view);
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager
				.PERMISSION_GRANTED ) {
			requestPermissions(permissions, REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE);
		}
		setMsgCnt();
		msgOperReciver = new MsgOperReciver();
		IntentFilter intentFilter1 = new IntentFilter("dongtainotify");
		getActivity().registerReceiver(msgOperReciver, intentFilter1);
		return view;
	}
	//普通广播接收者
	private class MsgOperReciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			setMsgCnt();
		}
	}

	//刷新新朋友的未读数角标
	public void setMsgCnt(){
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int total = LitePal.where(" isReaded=0 and  fromUser=-2  and toUser="+ Util.userid).count(Msg.class);
				if (total <= 0) {
					mUnreadTextView.setVisibility(View.GONE);
				} else {
					mUnreadTextView.setVisibility(View.VISIBLE);
					mUnreadTextView.setText(total + "");
				}
			}
		});
	}

	/**
	 * 初始化组件
	 */
	private void initView(View mBaseView) {
		mNoFriends.setVisibility(View.VISIBLE);

		search_img.setOnClickListener(this);
		// 为selfLayout注册监听器
		selfLayout.setOnClickListener(this);
		// 为groupLayout注册监听器
		groupLayout.setOnClickListener(this);
		// 为newFriendsLayout注册监听器
		newFriendsLayout.setOnClickListener(this);
		// 为publicServiceLayout注册监听器
		publicServiceLayout.setOnClickListener(this);
		// 为ListView条目添加点击事件的监听器
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if (mFriendList.size() > 0 && i > 0) {
					//根据这个接口可以对传参进行断点信息的发送
					LogDetect.send(LogDetect.DataType.specialType,"点击跳转对话页面：",i);
					if (i == 0) {

						if("80".equals(mFriendList.get(i).getId()+"")) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), Zs_Details_01168.class);
							startActivity(intent);
						}else {
							Intent intent = new Intent(getActivity(), His_Details_01165.class);
							intent.putExtra("friends_id", mFriendList.get(i).getId());
							startActivity(intent);
						}
					} else{
						if("80".equals(mFriendList.get(i-1).getId()+"")) {
							Intent intent = new Intent();
							intent.setClass(getActivity(), Zs_Details_01168.class);
							startActivity(intent);
						}else {
							Intent intent = new Intent(getActivity(), His_Details_01165.class);
							intent.putExtra("friends_id", mFriendList.get(i-1).getId());
							startActivity(intent);
						}
					}
				}
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) return false;
				currUser = mFriendList.get(position-1);
				showPopWindowChoiceSure();
				return true;
			}
		});

	}
	/*
	 * 展示popupwindow
	 * */
	public void showPopWindowChoice(String msgtext,String suretext,String cancelltext) {
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pop_choice_01202, null);
		TextView tv_text = contentView.findViewById(R.id.tv_pop_msg_text);
		if(msgtext != null){
			tv_text.setText(msgtext);
		}
		TextView tv_cancell = contentView.findViewById(R.id.tv_pop_msg_cancel);
		if(cancelltext != null){
			tv_cancell.setText(cancelltext);
		}
		tv_cancell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowChoice.dismiss();
			}
		});
		TextView tv_sure = contentView.findViewById(R.id.tv_pop_msg_sure);
		if(suretext != null){
			tv_sure.setText(suretext);
		}
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowChoice.dismiss();
				deleteFriend();

			}
		});
		popupWindowChoice = new PopupWindow(contentView);
		popupWindowChoice.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindowChoice.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindowChoice.setFocusable(true);

		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		lp.alpha = 0.4f;
		getActivity().getWindow().setAttributes(lp);

		popupWindowChoice.setBackgroundDrawable(new BitmapDrawable());
		popupWindowChoice.setOutsideTouchable(true);
		popupWindowChoice.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(popupWindowChoice.isShowing()){
					popupWindowChoice.dismiss();

				}
				return false;
			}
		});

		popupWindowChoice.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
				lp.alpha = 1f;
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getActivity().getWindow().setAttributes(lp);

			}
		});
	}
	//删除好友的交互
	private void deleteFriend() {
		String mode = "deleteFriend";
		new Thread(new UserThread_A01165(mode, new String[]{  Util.userid, currUser.getId()}, handler).runnable).start();

	}
	private void showPopWindowChoiceSure() {
		View layout = getLayoutInflater().inflate(R.layout.xianliao_tanchu2_01168, null);
		// 实例化控件
		RelativeLayout queding = (RelativeLayout) layout.findViewById(R.id.queding);
		currUser.getId();
		queding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopWindow.dismiss();
				showPopWindowChoice("删除好友将同时删除与该好友的聊天记录，确认删除吗？","确认","取消");
			}
		});

		mPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		// 设置允许在外点击消失
		mPopWindow.setFocusable(true);
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		lp.alpha = 0.4f;
		getActivity().getWindow().setAttributes(lp);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager manager  = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		int i1 = manager.getDefaultDisplay().getWidth()/2 - mPopWindow.getWidth()/2;
		mPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
				lp.alpha = 1f;
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getActivity().getWindow().setAttributes(lp);

			}
		});
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// 当选择搜索栏时，跳转到HomeSearchImpl01218类中
			case R.id.search_img:
				intent = new Intent();
				intent.setClass(getActivity(), HomeSearchImpl01218.class);
				startActivity(intent);
				break;


			// 当选择的是“新的朋友”时，跳转到New_Friend类中
			case R.id.re_newfriends:
				intent = new Intent();
				intent.setClass(getActivity(), New_Friend_01168.class);
				startActivity(intent);
				ContentValues cv = new ContentValues();
				cv.put("isReaded","1");
				LitePal.updateAll(Msg.class,cv," fromUser=-2 and toUser=" + Util.userid);
				Intent intent1 = new Intent("dongtainotify");
				getActivity().sendBroadcast(intent1);
				break;
			case R.id.re_chatroom: {// 添加朋友
				Intent intent = new Intent();
				intent.setClass(getActivity(), Add_Friend_01168.class);
				startActivity(intent);
				break;
			}
			case R.id.publicservice: {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ContactListMatchActivity_01202.class);
				startActivity(intent);
				break;
			}
			case R.id.contact_me_item: {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Activity_Group_Chat_01165.class);
				startActivity(intent);
				break;
			}
			default:
				break;
		}
	}


	/*
	* 界面数据加载
	* */
	@SuppressWarnings("unchecked")
	private void loadList(Message msg) {
		mFriendList = (ArrayList<User>) msg.obj;
		if (mFriendList != null && mFriendList.size() > 0){
			mNoFriends.setVisibility(View.GONE);
		}else {
			mNoFriends.setVisibility(View.VISIBLE);
		}
		LogDetect.send(LogDetect.DataType.specialType,"接收的值_____mFriendList： ",mFriendList);
		// 清空filter的list
		mFilteredFriendList.clear();
		// 先进行排序，然后再添加到filterList中
		Collections.sort(mFriendList);
		mFilteredFriendList.addAll(mFriendList);
		LogDetect.send(LogDetect.DataType.specialType,"接收的值_____mFilteredFriendList： ",mFilteredFriendList);
		mFriendListAdapter = new FriendListAdapter(getActivity(), mFilteredFriendList);
		if(!isaddfooter) {
			mListView.addFooterView(mFooterView, "", false);// 底部联系人
			isaddfooter = true;
		}
		tips.setText(mFriendList.size() + "位联系人");
		mListView.setAdapter(mFriendListAdapter);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(msgOperReciver);
	}

	@Override
	public void onResume() {
		super.onResume();
		getActivity().getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				initData();
			}
		});
	}

	//初始化联系人界面数据信息
	private void initData() {
		String mode = "addressList";
		String[] paramsMap = new String[]{Util.userid};
		UserThread_01168 b = new UserThread_01168(mode, paramsMap, handler);
		Thread t = new Thread(b.runnable);
		t.start();
	}


// Handler回调
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 加载好友列表数据信息事件
				case 204:
					loadList(msg);
					break;
				case 205:
					String res = (String) msg.obj;
					final String resstr =  JSONObject.parseObject(res).getString("state");
					if("1".equals(resstr)){
						SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String message1 = "deleteyou" + "卍" + "chat_text" + "卍" + sd.format(new Date()) + "卍" + Util.nickname + "卍" + Util.headpic;
						try {
							Utils.sendmessage(null, message1,currUser.getId());
						} catch (XMPPException e) {
							e.printStackTrace();
						} catch (SmackException.NotConnectedException e) {
							e.printStackTrace();
						}
						MessageUtil.deleteSession("0",currUser.getId(),Util.userid);//在本地删除与该好友的会话
						//通知联系人和动态界面刷新
						Intent intent = new Intent(Const.ACTION_ADDFRIEND);
						getActivity().sendBroadcast(intent);
						initData();
					}
					break;
				default:
					break;
			}
		}

	};




	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意了权限申请
				} else {
					Toast.makeText(getActivity(),"获取联系人权限失败",Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
		}
	}

}
