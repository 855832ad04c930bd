/*
 * Shows an existing group's name, member count and photo grid, all taken from the launching
 * intent, and lets the user copy it into a new group after confirming in a popup. On confirm, a
 * UserThread_A01165 runnable is started on a new thread with mode "copyNewGroup" and the group id,
 * and its reply comes back to requestHandler as message 207. The handler parses the reply as a
 * JSON array and uses its first entry as the new group. It then saves a chat session, opens
 * ChatActivity_KF_01196 as a group chat, passes several screens to application.closeBeyonds and
 * finishes itself.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.core.YhApplication;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_A01165;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverC.interface2.NineGridImageViewAdapter;
import com.net.juyou.redirect.resolverC.interface3.NineGridImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Copy_NewGroup_01165 extends AppCompatActivity implements View.OnClickListener {
	private ImageView back_copy;
	private NineGridImageView group_photo;
	private TextView group_name, group_num;
	private Button group_submit;
	private Intent intent;
	private PopupWindow mPopWindow;
	SharedPreferences share;
	private YhApplication application;
	private ArrayList<Member_A01165> list = new ArrayList<Member_A01165>();
	String group_photos = "";
	String nickname = "";
	String group_number="";
    private DisplayImageOptions options;

    /**
     * Filled from the "group_id" extra in initView; it is the only parameter the popup's confirm
     * button sends.
     */
    String group_id = "";

	/**
	 * Built with the no-argument constructor during activity construction, so it is bound to the
	 * main looper and handleMessage runs on the UI thread, where toasts and startActivity are
	 * allowed.
	 */
	Handler requestHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// The reply arrives as a String in msg.obj; every other what value is ignored.
				case 207: 
					String json1 = (String) msg.obj;
					LogDetect.send("01165---一键复制新群--获取返回结果---json1：", json1);
					if(json1!=null&&!"".equals(json1))
					{
						ArrayList<Member_A01165> list = new ArrayList<Member_A01165>();
						Member_A01165 bean;
						// If parsing throws partway through, the entries already added stay in
						// list. A reply of "[]", or a failure on the first entry, leaves list
						// empty and leads to the failure toast below.
						try {
							JSONArray jsonArray = new JSONArray(json1);
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject item = jsonArray.getJSONObject(i);
								bean = new Member_A01165();
								bean.setId(item.getString("id"));
								bean.setName(item.getString("name"));
								bean.setPhoto(item.getString("pic"));
								list.add(bean);
								LogDetect.send(LogDetect.DataType.specialType,"01165----一键复制新群--list:",list);
							}
						}catch (Exception e) {
							e.printStackTrace();
							LogDetect.send("01165----一键复制新群-抛异常--e:",e);
						}
						// Only the first element is used. Its id, name and pic become the new
						// group chat's id, nickname and photo.
						if (list.size()==0) {
							Toast.makeText(Activity_Copy_NewGroup_01165.this, "群聊创建失败! ", Toast.LENGTH_SHORT).show();
						} else {
							// The chat screen's class name is passed to closeBeyonds before the
							// new chat is started, not after.
							application.closeBeyonds("com.net.juyou.redirect.resolverA.openfire.uiface.ChatActivity_KF_01196");
							// The session is stored under Util.userid with the same id, name and
							// photo that are passed to the chat screen as extras.
							MessageUtil.saveSession("chat_text", "1", "", list.get(0).getId(), list.get(0).getName(), list.get(0).getPhoto(), Util.userid);
                            Intent intent = new Intent(Activity_Copy_NewGroup_01165.this, ChatActivity_KF_01196.class);
                            intent.putExtra("id", list.get(0).getId());
                            intent.putExtra("nickname", list.get(0).getName());
                            intent.putExtra("photo", list.get(0).getPhoto());
                            // The group flag is passed as the string "1", not as a boolean extra.
                            intent.putExtra("is_group",  "1");
                            startActivity(intent);
							// These calls come after startActivity, and finish() removes this
							// screen, so going back from the new chat does not return here.
							application.closeBeyonds("com.net.juyou.redirect.resolverB.uiface.GroupDetailActivity");
							application.closeBeyonds("com.net.juyou.redirect.resolverA.uiface.Group_manage_01168");
							finish();
						}
					}
					else
						Toast.makeText(Activity_Copy_NewGroup_01165.this, "网络问题,请稍后重试! ", Toast.LENGTH_SHORT).show();
						break;
				default:
					break;
			}
		}
	};
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		share =getSharedPreferences("activity",Context.MODE_PRIVATE);
        setContentView(R.layout.activity_copy_newgroup_01165);
		initView();
        // application is assigned after initView. It is read only inside requestHandler, which
        // runs after a request has been sent, so it is already set by then.
        application=(YhApplication)getApplication();
	}



	private void initView() {
		back_copy = (ImageView) findViewById(R.id.back_copy);
		back_copy.setOnClickListener(this);
		group_submit = (Button) findViewById(R.id.group_submit);
		group_submit.setOnClickListener(this);
	    group_photo = (NineGridImageView) findViewById(R.id.group_photo);

		group_name = (TextView) findViewById(R.id.group_name);
		group_num=(TextView)findViewById(R.id.group_num);
		intent = getIntent();
		// Each extra is null when the launcher did not supply it; a null group_photo leaves the
		// grid empty.
		group_id = getIntent().getStringExtra("group_id");
		group_photos = getIntent().getStringExtra("group_photo");
		nickname = getIntent().getStringExtra("group_name");
        group_number= getIntent().getStringExtra("group_num");

		LogDetect.send("01165-------一键复制新群--传值---群id:" ,group_id+",群头像："+group_photos+",群昵称："+nickname+",群数量："+group_number);
		group_name.setText(nickname);
		group_num.setText(group_number);

		// group_photo holds comma-separated image URLs. For example, "a.jpg,b.jpg" splits into two
		// entries, and mAdapter loads one into each grid cell. The adapter is attached before the
		// data is set.
		if (group_photos != null) {
            String[] photos = group_photos.split(",");
            List photo_list = new ArrayList<String>();
            for (int i = 0; i < photos.length; i++) {
                photo_list.add(photos[i]);
            }
            group_photo.setAdapter(mAdapter);
            group_photo.setImagesData(photo_list);
		}
	}




	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs onBackPressed and then the slide-out animation, and returning true consumes
		// the key. Every other key returns false without calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//返回键的逻辑
			onBackPressed();
			overridePendingTransition(R.anim.anim_left_in,R.anim.anim_right_out);
			return true;
		}
		return false;
	}


	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		//返回
		case R.id.back_copy:
			finish();
			break;
			
		// The submit button only opens the confirmation popup; the request is sent from the
		// popup's confirm handler.
		case R.id.group_submit:
			showPopupspWindow1(v);
			break;

		}		
	}

	
	/**
	 * Uses the same mode as the popup, but sends nickname instead of group_id as its only
	 * parameter; the reply also goes to requestHandler.
	 */
	public void submit() {
		Toast.makeText(this, "获取昵称:", Toast.LENGTH_SHORT).show();
		// 验证昵称
		if ("".equals(nickname)) {
			Toast.makeText(this, "昵称不可为空:", Toast.LENGTH_SHORT).show();
		} else {
			//------------主动请求部分--------------------------------------
			String mode = "copyNewGroup";
			String paramsMap[] = { nickname};// 参数
			UserThread_A01165 userThread = new UserThread_A01165(mode,paramsMap, requestHandler);
			Thread thread = new Thread(userThread.runnable);
			thread.start();
			//---------------------------------------------------------
		}
	}
	
	//一键复制群的弹框确认功能
	public void showPopupspWindow1(View anchor) {
		LogDetect.send("01165---一键复制新群---弹框：","进入showPopupspWindow1");
		View popupView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.copy_new_group_01165, null);

		// 确定复制的键
		TextView queding_copy = (TextView) popupView.findViewById(R.id.queding_copy);
		// 确定复制的键的监听事件
		queding_copy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LogDetect.send("01165---一键复制新群--","发送请求--"+group_id );
				//------------主动请求部分--------------------------------------
				String mode = "copyNewGroup";
				String paramsMap[] = { group_id };// 参数
				// The request runs off the UI thread, and the popup is dismissed at once without
				// waiting for the reply.
				UserThread_A01165 userThread = new UserThread_A01165(mode,paramsMap, requestHandler);
				Thread thread = new Thread(userThread.runnable);
				thread.start();
				mPopWindow.dismiss();
			}
		});
		TextView quxiao_copy = (TextView) popupView.findViewById(R.id.quxiao_copy);
		// 取消的键的监听事件
		quxiao_copy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPopWindow.dismiss();
			}
		});
		// Being focusable together with the background set below lets a touch outside the popup
		// dismiss it.
		mPopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);// focusable,是否失去焦点消除弹窗

		mPopWindow.setFocusable(true);// 使弹窗获得焦点,获得焦点后点击其他地方才会关闭弹窗

		// 添加背景色变暗
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		// Dims the whole activity window to 40 percent opacity while the popup is open; onDismiss
		// restores it.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		// A non-null background drawable is what lets the platform close the popup on outside
		// touches and the back key.
		mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		int xPos = wm.getDefaultDisplay().getWidth() / 2 - mPopWindow.getWidth() / 2;
		// Centered on screen.
		mPopWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		// 监听弹窗关闭
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			//在dismiss中恢复透明度
			public void onDismiss() {
				// Runs on every dismissal, whether from confirm, cancel or an outside touch, so
				// the window opacity always returns to 1.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});
	}


    /**
     * Each grid cell is loaded through Picasso from its URL, showing the loading drawable while
     * fetching and a fallback photo if the load fails.
     */
    NineGridImageViewAdapter<String> mAdapter=new NineGridImageViewAdapter<String>() {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String s) {
            Picasso.with(context).load(s).placeholder(R.drawable.loading).error(R.drawable.a_no_photo_01165).into(imageView);
        }

        @Override
        public ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

    };
}
