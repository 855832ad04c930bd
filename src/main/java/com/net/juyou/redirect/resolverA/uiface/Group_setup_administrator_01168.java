/*
 * Shows a group's administrators and lets the user switch an edit mode or add a new administrator.
 * Each onResume reads group_id from the launching Intent, and init starts a UserThread_01168 in
 * "groupManagement" mode on a new thread, handing it requestHandler. The handler's case 217 takes
 * a member list, puts the first entry in the header and gives the whole list to a new adapter.
 * Case 221 takes a JSON reply: state "1" reloads through init, and any other result closes the
 * screen. The edit toggle flips the static Util.stu between "1" and "0", which is state shared
 * with other classes.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface2.Group_setup_administrator_Adapter_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.net.juyou.redirect.resolverB.uiface.SelectFriendsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 群管理员
 */
public class Group_setup_administrator_01168 extends Activity implements OnClickListener  {
	/**
	 * Created fresh on each showPopupspWindow1 call; the confirm button's listener dismisses
	 * whichever popup this field holds at that moment.
	 */
	private PopupWindow mPopWindow;//设置弹框
	private LinearLayout back_new,bianji;
	private ListView listview;
	private Group_setup_administrator_Adapter_01168 adapter;
	private DisplayImageOptions options;//设置照片属性
	private TextView group_qunzhu,friendname,group_guanli,text_add,text_bianji;
	private SelectableRoundedImageView frienduri;
	Intent intent;
	/**
	 * Starts as "" but is overwritten in onCreate and onResume by the "group_id" extra, which is
	 * null if the caller did not supply it.
	 */
	private String group_id="";
	/**
	 * Holds the list from the latest 217 message; each reload replaces it.
	 */
	ArrayList<Member_01168> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_setup_administrator_01168);
		intent=getIntent();
		group_id=intent.getStringExtra("group_id");
	
		back_new=(LinearLayout)findViewById(R.id.back_new);
		back_new.setOnClickListener(this);
		bianji=(LinearLayout)findViewById(R.id.bianji);
		text_bianji=(TextView)findViewById(R.id.text_bianji);
		bianji.setOnClickListener(this);
		frienduri=(SelectableRoundedImageView)findViewById(R.id.frienduri);//照片设置圆形的
		friendname=(TextView)findViewById(R.id.friendname);
		group_qunzhu=(TextView)findViewById(R.id.group_qunzhu);
		group_guanli=(TextView)findViewById(R.id.group_guanli);
		text_add=(TextView)findViewById(R.id.text_add);
		text_add.setOnClickListener(this);
		listview=(ListView)findViewById(R.id.listview);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_new:
				finish();
				break;
			// Util.stu is static, so the mode survives past this screen. "1" means editing (label
			// "完成"); anything else, including null, switches into editing. "1".equals avoids a
			// null dereference.
			case R.id.bianji:
				if("1".equals(Util.stu)){
					 Util.stu="0";
					 text_bianji.setText("编辑");	
				}else{
					text_bianji.setText("完成");	
					Util.stu="1";
				}
				// The adapter stays null until the first non-empty 217 message arrives, so a tap
				// before then only changes the label.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			
			case R.id.group_active:
				intent=new Intent();
				intent.setClass(this, Group_gonggao2_01168.class);
				startActivity(intent);
				break;
			case R.id.group_attestation:
				intent=new Intent();
				intent.setClass(this, Group_gonggao2_01168.class);
				startActivity(intent);
				break;
			case R.id.group_opinion:
				intent=new Intent();
				intent.setClass(this, Group_gonggao2_01168.class);
				startActivity(intent);
				break;
			case R.id.group_retreat:
				intent=new Intent();
				intent.setClass(this, Group_gonggao2_01168.class);
				startActivity(intent);
				break;	
			// Opens the friend picker in "add_guanli" mode for this group; when the user comes
			// back, onResume reloads the list.
			case R.id.text_add:
				intent=new Intent();
				intent.setClass(this, SelectFriendsActivity.class);
				intent.putExtra("group_id", group_id);
				intent.putExtra("group_type", "add_guanli");
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Shows a full-width popup whose only button dismisses it. While it is open, the activity
	 * window's alpha drops to 0.4, and the dismiss listener sets it back to 1.
	 */
	public void showPopupspWindow1(View parent) {
		LogDetect.send(LogDetect.DataType.specialType, "XiaoxiFragment中2--listAll：", "进入showPopupspWindow1");
		View layout = ((LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.xianliao_tanchu1_01168,
				null);
		
		TextView queding = (TextView)layout.findViewById(R.id.queding);
		queding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopWindow.dismiss();
			}
		});
		mPopWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setFocusable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// FLAG_DIM_BEHIND has to be on the window for the lowered alpha to show as a dimmed
		// background.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 必须设置这个才有背景变暗效果
		lp.alpha = 0.4f;//改变灰色窗体和透明度
		getWindow().setAttributes(lp);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		
		WindowManager mWm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int screenWidth  = mWm.getDefaultDisplay().getWidth();
		int cent = screenWidth/2 - mPopWindow.getWidth()/2;
		mPopWindow.showAtLocation(parent, Gravity.CENTER, 0,0);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				// Runs however the popup closes and sets alpha back to 1 so the screen is no
				// longer grey.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				getWindow().setAttributes(lp);
			}
		});
	}
	/**
	 * Built as a field while the activity is constructed on the main thread, so handleMessage runs
	 * there and can touch views with results sent from the worker thread.
	 */
	private Handler requestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 217://获取群管理员列表数据返回
					// A null or empty list leaves the header and list as they were.
					list = (ArrayList<Member_01168>) msg.obj;
					if(list!=null&&list.size()!=0){
						friendname.setText(list.get(0).getNickname());
						if(list.get(0).getPhoto().contains("http://")){
							ImageLoader.getInstance().displayImage(list.get(0).getPhoto(), frienduri, options);
						}else{
							ImageLoader.getInstance().displayImage(Util.HeadImgUrl+list.get(0).getPhoto(), frienduri, options);
						}
						// The first entry already appears in the header, so the administrators
						// label is shown only when there is more than one entry.
						if(list.size()==1){
							group_guanli.setVisibility(View.GONE);
						}else{
							group_guanli.setVisibility(View.VISIBLE);
						}
						// Each reload builds a new adapter, which gets requestHandler and group_id
						// along with the list.
						adapter = new Group_setup_administrator_Adapter_01168(Group_setup_administrator_01168.this,list
								,requestHandler,group_id);
						listview.setAdapter(adapter);
					}
					break;
				// Reply to a change request: a JSON string whose "state" of "1" shows success and
				// reloads. Any other state, or a null reply, shows failure and closes the screen.
				// Malformed JSON or a missing "state" is only printed, and the screen stays as it
				// is.
				case 221:
					String str1 = (String) msg.obj;
					if (str1 != null) {
						try {
							JSONObject opt = new JSONObject(str1);
							String state = opt.getString("state");
							if ("1".equals(state)) {
								Toast.makeText(Group_setup_administrator_01168.this, "修改成功！", Toast.LENGTH_SHORT)
										.show();
								init();
							} else {
								Toast.makeText(Group_setup_administrator_01168.this, "修改失败！", Toast.LENGTH_SHORT)
										.show();
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(Group_setup_administrator_01168.this, "修改失败！", Toast.LENGTH_SHORT).show();
						finish();
					}
					break;
				default:
					break;
			}
		}
	};
	@Override
	public void onResume() {
		super.onResume();
		group_id=this.getIntent().getStringExtra("group_id");
		LogDetect.send(LogDetect.DataType.specialType, "01165---管理员列表--group_id：", group_id);
		init();
		
	}
	/**
	 * Each call starts its own thread, and nothing cancels it, so quick repeat calls can run at
	 * the same time and send their results in any order.
	 */
	private void init(){
		String mode = "groupManagement";
		String[] paramsMap = new String[] { group_id };
		UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, requestHandler);
		Thread thread = new Thread(userThread.runnable);
		thread.start();
	}
}
