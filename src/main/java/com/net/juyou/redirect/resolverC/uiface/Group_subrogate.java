/*
 * Lists the current members of a group and lets the user pick one as the new owner. onCreate runs
 * initUI, initData and initListener in that order, because the later two use the views found by
 * initUI. initData posts loadNetContact, and its reply reaches handler, which sorts the members
 * and feeds Group_subrogate_Adapter. The search box filters rows by huxin id, and the side bar
 * jumps to a first letter. Tapping a member stores its user id and opens a confirmation;
 * confirming calls MessageUtil.groupowner, closes the group detail and management screens and
 * finishes.
 */
package com.net.juyou.redirect.resolverC.uiface;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.net.juyou.R;
import com.net.juyou.classroot.core.YhApplication;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.SideBar;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.net.juyou.redirect.resolverB.interface4.LoadingView;
import com.net.juyou.redirect.resolverB.uiface.BaseActivity;
import com.net.juyou.redirect.resolverC.interface2.Group_subrogate_Adapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Group_subrogate extends BaseActivity implements View.OnClickListener, LoadingView.LoadingViewListener{
	
	private static String TAG="Group_subrogate";
	protected ImageView iv_contact_list_search;
	protected ImageView iv_contact_list_back;
	protected TextView tv_contact_list_title;
	protected ImageView iv_contact_list_clear;
	
	protected LinearLayout ll_contact_list_select_head;
	protected TextView tv_show_defaut_ok;
	protected ListView lv_contact_list_list;
	protected RelativeLayout rl_contact_list_selected;
	protected TextView tv_contact_list_selected_tips;
	protected TextView tv_contact_list_selected_num;



	protected EditText et_contact_list_search;
	protected SideBar side_bar;

	/**
	 * currlist is what the adapter, item clicks and the side bar index into; list holds the full
	 * member reply and is the source the search filter reads from.
	 */
	protected ArrayList<Member_01168> currlist;
	protected ArrayList<Member_01168> list;
	/**
	 * Members whose user ids contactListResultHandler joins; initData starts it empty.
	 */
	protected ArrayList<Member_01168> selectedList;

	private YhApplication application;
	//布局view
	protected RelativeLayout rl_contact_list_head_title;
	protected RelativeLayout rl_contact_list_search;
	protected LoadingView loadingView;
	protected DisplayImageOptions options;

	private SimpleDateFormat dateFormat;
	private List<Session> sessionList = new ArrayList<Session>();

	protected Group_subrogate_Adapter contactListGroupAdapter=null;
	
	//群组ID
	protected String group_id="0";
	protected PopupWindow mPopWindow;
	//最多选中联系人数量
	protected int maxselectsize=10;
	//已选中数量计数
	protected int selectedsize=0;
	/**
	 * Head images already built, each tagged with its user id, so addHeadPic can re-add an
	 * existing view instead of inflating a new one.
	 */
	protected ArrayList<ImageView> selectImageViews;
	//动态权限申请的请求码
	protected static final int REQUEST_CODE_ASK_WRITE_EXTERNAL_STORAGE = 0x123;
	protected String[] permissions = new String[]{
            Manifest.permission.READ_CONTACTS};

	/**
	 * When non-empty, placed right after the current user id in the parameter createGroup builds.
	 */
	private String otherid="";
	/**
	 * Set from the tapped row and passed to MessageUtil.groupowner once the choice is confirmed.
	 */
	private String newGroupId="";
	private String group_name="";
	private String group_photo="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		initUI();
		initData();
		initListener();
		// application is assigned last; only the handler and initGroup read it, and both run after
		// onCreate returns.
		application = (YhApplication) getApplication();
	}
	
	@Override
	protected void initListener()
	{
		Log.e(TAG, "initListener()");

		iv_contact_list_back.setOnClickListener(this);
		iv_contact_list_search.setOnClickListener(this);
		iv_contact_list_clear.setOnClickListener(this);
		rl_contact_list_selected.setOnClickListener(this);

		loadingView.setListener(this);
		
		lv_contact_list_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes currlist, which matches the adapter's rows whether or not a
				// search filter is active.
				Member_01168 info=currlist.get(position);
				if(info!=null){
					newGroupId=info.getUser_id();
					showPopWindowChoice("确定选择“"+info.getNickname()+"”为新群主，你将自动放弃群主身份。", "确定", "取消");
				}
			}
		});

		et_contact_list_search.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{						
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// Rebuilds currlist from the full list by substring match on huxin id; an empty
				// keyword matches every member. list is null until the first member reply, so
				// typing before then does nothing.
				String keyString = s.toString();
				if (list == null) {
					return;
				}
				currlist=new ArrayList<Member_01168>();
				for (int i = 0; i < list.size(); i++) {
					Member_01168 model=list.get(i);
					if(model.getHuxin_id().indexOf(keyString)>-1){
						currlist.add(model);
					}
				}
				contactListGroupAdapter.setObjects(currlist);
				contactListGroupAdapter.notifyDataSetChanged();
			}
		});
		
		
		side_bar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
			@Override
			public void onSelectStr(int index, String selectStr) {
				// Searches the filtered currlist, so the position given to setSelection matches
				// the row shown while a filter is active.
				for (int i = 0; i < currlist.size(); i++) {
					if (selectStr.equalsIgnoreCase(currlist.get(i).getFirstLetter())) {
						lv_contact_list_list.setSelection(i); // 选择到首字母出现的位置
						// Stops at the first match; if no member has that letter, the list does
						// not move.
						return;
					}
				}
			}
		});
	}

	private Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0x00D6:
					//查询当前群成员
				{
					// The group name and photo are taken from element 0; a group left with only its
					// owner gives an empty list.
					list=(ArrayList<Member_01168>) msg.obj;
					if(currlist==null){
						currlist=new ArrayList<Member_01168>();
					}
					if(!list.isEmpty()){
						group_name=list.get(0).getGroup_name();
						group_photo=list.get(0).getNotice_photo();
					}
					// currlist now refers to the same object as list, so this sort also reorders
					// list, and later filters start from that order.
					currlist=list;
					Collections.sort(currlist);
					// The adapter is created on the first reply and refreshed on later ones, such
					// as a retry from the loading view.
					if(contactListGroupAdapter==null){
						contactListGroupAdapter=new Group_subrogate_Adapter(Group_subrogate.this,R.layout.layout_contactlist_group_item_01202,currlist);
						lv_contact_list_list.setAdapter(contactListGroupAdapter);
					}else{
						contactListGroupAdapter.setObjects(currlist);
						contactListGroupAdapter.notifyDataSetChanged();
					}
					
					loadingView.showContentView();
					if(currlist==null){
						loadingView.showFailed();
					}
				}
				break;
				// Result delivered as a JSON string: a state of "0" shows a failure toast, and any
				// other state closes the group detail and management screens and finishes.
				case 0x00ED:
				{
					String result = (String) msg.obj;
					JSONObject json = JSONObject.parseObject(result);
					String state=json.getString("state");
					if("0".equals(state)){
						showShort("设置失败");
					}else{
						application.closeBeyonds("com.net.juyou.redirect.resolverB.uiface.GroupDetailActivity");
						application.closeBeyonds("com.net.juyou.redirect.resolverA.uiface.Group_manage_01168");
						finish();
					}
				}
				break;
			}
		};
	};
	
	/**
	 * Shows a selected member's head in the strip. It reuses an image already tagged with user_id;
	 * otherwise it inflates a new one, loads photo_path into it, tags it and records it in
	 * selectImageViews.
	 */
	private void addHeadPic(String user_id,String photo_path){
		for (int i = 0; i < selectImageViews.size(); i++) {
			ImageView iv=selectImageViews.get(i);
			if(user_id.equals(iv.getTag())){
				ll_contact_list_select_head.addView(iv);
				return;
			}
		}

		SelectableRoundedImageView contact_name = (SelectableRoundedImageView) getLayoutInflater().inflate(R.layout.selectgroup_head_01202, ll_contact_list_select_head, false).findViewById(R.id.contact_name);
		ImageLoader.getInstance().displayImage(photo_path, contact_name, options);
		contact_name.setTag(user_id);
		ll_contact_list_select_head.addView(contact_name);
		selectImageViews.add(contact_name);

		ImageLoader.getInstance().displayImage(photo_path, contact_name, options);
	}

	/**
	 * Takes the image tagged with user_id off the strip but keeps it in selectImageViews, so
	 * addHeadPic can show it again later.
	 */
	private void removeHeadPic(String user_id){
		for (int i = 0; i < selectImageViews.size(); i++) {
			ImageView iv=selectImageViews.get(i);
			if(user_id.equals(iv.getTag())){
				ll_contact_list_select_head.removeView(iv);
				return;
			}
		}
	}

	@Override
	protected void initData()
	{
		Log.e(TAG, "initData()");
		dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Images are cached in memory and on disc and decoded as RGB_565, two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		loadingView.showLoading();
		selectedList=new ArrayList<Member_01168>();
		
		Intent intent=getIntent();
		group_id=intent.getStringExtra("group_id");
		// maxselectsize falls back to 10 when the intent carries no such extra.
		maxselectsize=intent.getIntExtra("maxselectsize", 10);
		// Posting to the list view's queue makes the request start after onCreate has finished,
		// once application and every view the handler touches are set.
		lv_contact_list_list.post(new Runnable() {
			@Override
			public void run() {
				loadNetContact();
			}
		});

		selectImageViews=new ArrayList<ImageView>();
	}
	
	@Override
	protected void initUI()
	{
		Log.e(TAG, "initUI()");
		setContentView(R.layout.activity_contact_list_group);
		
		rl_contact_list_head_title = (RelativeLayout) findViewById(R.id.rl_contact_list_head_title);
		rl_contact_list_search = (RelativeLayout) findViewById(R.id.rl_contact_list_search);
		
		iv_contact_list_search = (ImageView) findViewById(R.id.iv_contact_list_search);
		iv_contact_list_back = (ImageView) findViewById(R.id.iv_contact_list_back);
		tv_contact_list_title = (TextView) findViewById(R.id.tv_contact_list_title);
		iv_contact_list_clear = (ImageView) findViewById(R.id.iv_contact_list_clear);
		
		ll_contact_list_select_head = (LinearLayout) findViewById(R.id.ll_contact_list_select_head);
		tv_show_defaut_ok = (TextView) findViewById(R.id.tv_show_defaut_ok);
		lv_contact_list_list = (ListView) findViewById(R.id.lv_contact_list_list);
		rl_contact_list_selected = (RelativeLayout) findViewById(R.id.rl_contact_list_selected);
		tv_contact_list_selected_tips = (TextView) findViewById(R.id.tv_contact_list_selected_tips);
		tv_contact_list_selected_num = (TextView) findViewById(R.id.tv_contact_list_selected_num);

		et_contact_list_search = (EditText) findViewById(R.id.et_contact_list_search);
		side_bar=(SideBar) findViewById(R.id.side_bar);

		loadingView = (LoadingView) findViewById(R.id.loading);
	}

	/**
	 * Sends the current user id and then the group id; the member list comes back to handler.
	 */
	private void loadNetContact(){
		String mode="showGroupMembers1";
		String[] paramsMap= {Util.userid,group_id};
		UserThread_01168 userThread = new UserThread_01168(mode,paramsMap,handler);
		Thread thread = new Thread(userThread.runnable);
		thread.start();
	}

	
	@Override
	public void onClick(View v)
	{
		
		switch (v.getId())
		{
			case R.id.iv_contact_list_back :								//返回按钮
			{
				setResult(RESULT_CANCELED);		
				finish();
			}
			break;
			case R.id.iv_contact_list_search :								//搜索按钮
			{
				rl_contact_list_search.setVisibility(View.VISIBLE);
			}
			break;
			case R.id.iv_contact_list_clear :								//清理按钮
			{
				et_contact_list_search.setText("");
				v.setVisibility(View.GONE);
			}
			break;	
			case R.id.rl_contact_list_selected :
			{
				contactListResultHandler();
			}
			break;
			
			default :
				break;
		}
	}

	 @Override
	 public void onKeyBackDown()
	 {	
		// Back first closes an open search bar and clears its text, which re-runs the filter with
		// an empty keyword; only a second back cancels the screen.
		if (rl_contact_list_search.getVisibility() == View.VISIBLE)
		{
			rl_contact_list_search.setVisibility(View.GONE);
			et_contact_list_search.setText("");
		}
		else
		{
			setResult(RESULT_CANCELED);		
			finish();
		}
	 }

	@Override
	public void onFailedClickListener()
	{
		// Retry from the loading view's failure state repeats the member request.
		loadNetContact();
	}
	

	/**
	 * Builds a comma-separated list of user ids. With ids "a" and "b" it produces "a,b". The
	 * trailing comma is removed afterwards; with an empty selection there is nothing to send.
	 */
	public void contactListResultHandler()	{
			StringBuffer smstoBuff = new StringBuffer();
			for (int i = 0; i < selectedList.size(); i++)
			{
				smstoBuff.append(selectedList.get(i).getUser_id()).append(",");
			}
			if (smstoBuff.length() == 0) {
				return;
			}
			smstoBuff.deleteCharAt(smstoBuff.length() - 1);
			createGroup(smstoBuff.toString() );
	}
	
	
	private void createGroup(String memberIds)	{
		String parmeter;
		// The parameter is the user id, then otherid if set, then memberIds, all comma-joined; for
		// example user "u", an empty otherid and members "a,b" give "u,a,b".
		if(otherid!=null && !"".equals(otherid)){
			parmeter=Util.userid+","+otherid+","+memberIds;
		}else{
			parmeter=Util.userid+","+memberIds;
		}
		// A group_id of "0" creates a new group chat from that parameter; any other id sends an
		// invite with the group id, the new member ids and Util.nickname.
		if("0".equals(group_id)){
			//创建群聊
			String mode="createGroupChat";
			String[] paramsMap= {parmeter};
			UserThread_01168 userThread = new UserThread_01168(mode,paramsMap,handler);
			Thread thread = new Thread(userThread.runnable);
			thread.start();
		}else{
			//邀请群成员
			String new_user_ids="";
			// The invite list uses '卍' as its separator, so "a,b" becomes "a卍b"; a single id is
			// sent unchanged.
			if(memberIds.contains(",")){
				new_user_ids=memberIds.replace(',','卍');
			}else{
				new_user_ids=memberIds;
			}
			String mode="addGroupMember";
			String[] paramsMap= {group_id,new_user_ids,Util.nickname};
			UserThread_01168 userThread = new UserThread_01168(mode,paramsMap,handler);
			Thread thread = new Thread(userThread.runnable);
			thread.start();
		}
	}


	@Override
	public void showPopWindowChoice(String msgtext, String suretext,String cancelltext) {
		//设置contentView
		View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pop_choice_01202, null);
		TextView tv_text = (TextView) contentView.findViewById(R.id.tv_pop_msg_text);
		// A null text keeps whatever the layout already shows.
		if(msgtext !=null){
			tv_text.setText(msgtext);
		}
		//弹出提示框的取消按钮
		TextView tv_cancell = (TextView) contentView.findViewById(R.id.tv_pop_msg_cancel);	
		if(cancelltext!=null){
			tv_cancell.setText(cancelltext);
		}
        tv_cancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	popupWindowChoice.dismiss();
            }
        });
        //确定
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_pop_msg_sure);
        if(suretext!=null){
        	tv_sure.setText(suretext);
        }
        
    	tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	popupWindowChoice.dismiss();
            	initGroup();
            }
        });

    	// The popup fills the whole window; the sure button dismisses it and runs initGroup, and
    	// the cancel button only dismisses it.
    	popupWindowChoice = new PopupWindow(contentView);
        popupWindowChoice.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowChoice.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindowChoice.setFocusable(true);
        popupWindowChoice.setBackgroundDrawable(new BitmapDrawable());
        //触摸popupwindow外部，popupwindow消失。 
        popupWindowChoice.setOutsideTouchable(true);

        //显示PopupWindow
        popupWindowChoice.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM|Gravity.LEFT, 0, 0);
        
        // A touch that falls through to the content view dismisses the popup; returning false
        // leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
        	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindowChoice.isShowing()) {
		 			popupWindowChoice.dismiss();
		 		}		 		
		 		return false;
			}
		});
	}
	
	/**
	 * Sends the ownership change for group_id to newGroupId through MessageUtil, then closes the
	 * group detail and group management screens by class name and finishes without waiting for a
	 * reply.
	 */
	private void initGroup(){
        MessageUtil messageUtil = new MessageUtil();
        messageUtil.groupowner(group_id, newGroupId);
        application.closeBeyonds("com.net.juyou.redirect.resolverB.uiface.GroupDetailActivity");
		application.closeBeyonds("com.net.juyou.redirect.resolverA.uiface.Group_manage_01168");
        finish();
	}
}
