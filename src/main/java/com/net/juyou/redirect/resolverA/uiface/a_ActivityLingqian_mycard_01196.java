/*
 * Lists the user's bank cards so the user can add one or pick one for the caller. init() runs a
 * UserThread_01196 runnable with mode "myBankCard" and Util.userid on a new thread, handing it the
 * activity's handler. That handler turns a 1967 list into a MycardListAdapter with an add-card
 * footer, and a 1968 string into an unbind success or failure toast, refetching on success. A
 * footer tap opens a_ActivityLingqian_mycard_add_01196 and closes this screen; with payid 1, a
 * card tap returns its position.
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;
import com.net.juyou.redirect.resolverA.interface4.MycardListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 我的银行卡
 */
public class a_ActivityLingqian_mycard_01196 extends Activity implements
		View.OnClickListener {

	private Intent intent;
	private LinearLayout return_linear,updatecard;// 返回
	private LinearLayout bill,pay_lin;
	private TextView card_type;
	private String pay_card_pic;
	private String pay_card;
	private String pay_card_name;
	private String pay_name;
	private String is_havecard;
	private TextView pay_card_text;
	private TextView pay_card_name_text;
	private ImageView pay_card_photo;
	private DisplayImageOptions options;
	private PopupWindow popupWindow;
	private ListView mListView;
	private View mFooterView;
	/**
	 * Read from the "payid" extra, default 0; only the value 1 turns a card tap into a selection
	 * returned to the caller, and the value is also passed to the adapter.
	 */
	private int payid=0;
	/**
	 * Assigned in the same handler step that sets the adapter, so by the time any row can be
	 * clicked it holds the list that row belongs to.
	 */
	ArrayList<Bean_01196> success1;
	private boolean isaddfooter=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_wo_lingqian_mycard_01196);
		return_linear = (LinearLayout) findViewById(R.id.return_linear);
		return_linear.setOnClickListener(this);
		mFooterView = LayoutInflater.from(this).inflate(R.layout.a_wo_lingqian_mycard_foot_01196, null);
		mListView = (ListView) findViewById(R.id.listview);
		payid = getIntent().getIntExtra("payid", 0);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 最后一项是添加银行卡的尾部视图
				if(success1.size()==position){
					// With three cards at positions 0 to 2, the footer is position 3, which equals
					// success1.size(); finish() closes this list so returning from the add screen
					// does not land here.
					intent = new Intent();
					intent.setClass(a_ActivityLingqian_mycard_01196.this,
							a_ActivityLingqian_mycard_add_01196.class);
					intent.putExtra("type", "add");
					startActivity(intent);
					finish();
				}else if(payid==1){
					// Reached only for card rows when payid is 1; the row's position goes back
					// under the "payid" key with result code 200, and with any other payid a card
					// tap does nothing.
					Intent intent = new Intent();
					intent.putExtra("payid", position);
					setResult(200, intent);
					finish();
				}
			}
		});
		init();
	}
	private void init() {
		String mode = "myBankCard";
		LogDetect.send(LogDetect.DataType.specialType, "init()_01196---Util.no_msg", Util.no_msg);
		String[] params = { Util.userid };
		UserThread_01196 b = new UserThread_01196(mode, params, handler);
		// The handler given to the runnable was created on the main thread, so messages it
		// receives run there and may touch the list view.
		Thread thread = new Thread(b.runnable);
		thread.start();
	}
	
	private Handler handler = new Handler() {
		 public void handleMessage(Message msg) {
	            switch (msg.what) {
	            case 1967:
					// A null list leaves the current adapter and success1 untouched; any non-null
					// list, even an empty one, replaces both.
					ArrayList<Bean_01196> list = (ArrayList<Bean_01196>) msg.obj;
					if(list != null){
						success1 = list;
						MycardListAdapter mFriendListAdapter=new MycardListAdapter(a_ActivityLingqian_mycard_01196.this, success1,handler,payid);
						mFriendListAdapter.footer(mFooterView);
						mListView.setAdapter(mFriendListAdapter);
					}
					break;
	            case 1968:
	            	String success=(String) msg.obj;
	            	// Any string containing the character 1 counts as success, for example "1" or
	            	// "10"; on success init() refetches and rebuilds the list, while null or other
	            	// text only shows the failure toast.
	            	if(success!=null&&success.contains("1")){
	            		init();
	            		Toast.makeText(a_ActivityLingqian_mycard_01196.this, "解绑成功", Toast.LENGTH_SHORT).show();
	            	}else{
	            		Toast.makeText(a_ActivityLingqian_mycard_01196.this, "解绑失败", Toast.LENGTH_SHORT).show();
	            	}
					break;
	            default:
	            	break;
	            }
		 }
	};
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.return_linear:
			finish();
			break;
		default:
			break;
		}
	}
	
	//添加银行卡提示框
		private void showPopupspWindow_update(View parent) {
			// Builds a centred popup: cancel only dismisses it, while submit opens the add screen
			// in "add" mode, finishes this activity and then dismisses.
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.a_add_update_cardpop_01196, null);

			TextView cancel= (TextView) contentView.findViewById(R.id.cancel);
			TextView submit = (TextView) contentView.findViewById(R.id.submit);
			cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					popupWindow.dismiss();
				}
			});
			submit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					intent = new Intent();
					intent.setClass(a_ActivityLingqian_mycard_01196.this, a_ActivityLingqian_mycard_add_01196.class);
					intent.putExtra("type", "add");
					startActivity(intent);
					finish();
					popupWindow.dismiss();
				}
			});

			popupWindow = new PopupWindow(contentView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			popupWindow.setFocusable(true);
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// Dims the whole activity window to 40% opacity while the popup is up; the dismiss
			// listener below sets alpha back to 1.
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
			WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int xPos = mWindowManager.getDefaultDisplay().getWidth() / 2
					- popupWindow.getWidth() / 2;
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
			popupWindow.setAnimationStyle(R.style.style);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					WindowManager.LayoutParams lp = getWindow()
							.getAttributes();
					lp.alpha = 1f;
					// Restores full opacity and also clears FLAG_DIM_BEHIND, undoing the dimming
					// applied before the popup was shown.
					getWindow().clearFlags(
							WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					getWindow().setAttributes(lp);
				}
			});
		}

		
}
