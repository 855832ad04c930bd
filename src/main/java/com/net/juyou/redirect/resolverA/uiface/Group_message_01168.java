/*
 * Lets the user edit their personal details inside one group: six text fields (ed_name, ed_phone,
 * ed_weixin, ed_zhifubao, ed_qita1, ed_qita2), each with its own clear icon. On creation it reads
 * group_id from the intent and starts a "group_member_search" request on a worker thread. The
 * reply comes back through requestHandler and fills the fields. Pressing wancheng with at least
 * one field filled sends "modGroupPersonalInfo". On a reply with state "1" it returns result code
 * 206 with a chat_name extra and finishes. Any other state, or a null reply, opens a dimmed "保存失败"
 * popup instead.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.interface4.LogDetect.DataType;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Group_message_01168 extends Activity implements OnClickListener {
	private LinearLayout back_new, wancheng;//完成,返回
	private EditText  ed_name,ed_phone,ed_weixin,ed_zhifubao,ed_qita1,ed_qita2;
	private EditText hx_id;
	private String nickname = "",group_id = "";
	private Intent intent;
	private ImageView tubiao,tubiao1,tubiao2,tubiao3,tubiao4,tubiao5,tubiao6;
	private PopupWindow mPopWindow;
	/**
	 * Holds the member list from the last what 227 reply; only element 0 is ever read.
	 */
	private ArrayList<Member_01168> list = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_message_01168);

		wancheng = (LinearLayout) findViewById(R.id.wancheng);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_weixin = (EditText) findViewById(R.id.ed_weixin);
		ed_zhifubao = (EditText) findViewById(R.id.ed_zhifubao);
		ed_qita1 = (EditText) findViewById(R.id.ed_qita1);
		ed_qita2 = (EditText) findViewById(R.id.ed_qita2);
		tubiao1 = (ImageView)findViewById(R.id.tubiao1);
		tubiao2 = (ImageView)findViewById(R.id.tubiao2);
		tubiao3 = (ImageView)findViewById(R.id.tubiao3);
		tubiao4 = (ImageView)findViewById(R.id.tubiao4);
		tubiao5 = (ImageView)findViewById(R.id.tubiao5);
		tubiao6 = (ImageView)findViewById(R.id.tubiao6);

		tubiao1.setOnClickListener(this);
		tubiao2.setOnClickListener(this);
		tubiao3.setOnClickListener(this);
		tubiao4.setOnClickListener(this);
		tubiao5.setOnClickListener(this);
		tubiao6.setOnClickListener(this);
		
		// group_id must be read before init() below, because the search request sends it; without
		// the extra it stays null.
		group_id = getIntent().getStringExtra("group_id");
		LogDetect.send(DataType.specialType, "01165----群昵称修改页面：",group_id);

		back_new = (LinearLayout) findViewById(R.id.back_new);
		wancheng.setOnClickListener(this);
		back_new.setOnClickListener(this);

		// The reply is posted to requestHandler on the main thread and cannot run until onCreate
		// returns. So the watchers added below are already attached when the fields are filled,
		// and each non-empty value shows its clear icon.
		init();
		
		// The same watcher pattern repeats for each field. tubiao1 to tubiao6 pair in order with
		// ed_name, ed_phone, ed_weixin, ed_zhifubao, ed_qita1 and ed_qita2, and each icon is
		// visible only while its field is non-empty.
		ed_name.addTextChangedListener(new TextWatcher() {
			//为输入框添加文本监听器，根据内容显示或隐藏删除按钮
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String nickname = ed_name.getText().toString();
				LogDetect.send(DataType.specialType, "昵称：",nickname);
				if (nickname.length() > 0) {
					tubiao1.setVisibility(View.VISIBLE);
				} else {
					tubiao1.setVisibility(View.GONE);
				}
			}
		});
		
		ed_phone.addTextChangedListener(new TextWatcher() {
			//为输入框添加文本监听器，根据内容显示或隐藏删除按钮
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String text = ed_phone.getText().toString();
				LogDetect.send(DataType.specialType, "昵称：",text);
				if (text.length() > 0) {
					tubiao2.setVisibility(View.VISIBLE);
				} else {
					tubiao2.setVisibility(View.GONE);
				}
			}
		});
		
		ed_weixin.addTextChangedListener(new TextWatcher() {
			//为输入框添加文本监听器，根据内容显示或隐藏删除按钮
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String text = ed_weixin.getText().toString();
				LogDetect.send(DataType.specialType, "昵称：",text);
				if (text.length() > 0) {
					tubiao3.setVisibility(View.VISIBLE);
				} else {
					tubiao3.setVisibility(View.GONE);
				}
			}
		});
		
		ed_zhifubao.addTextChangedListener(new TextWatcher() {
			//为输入框添加文本监听器，根据内容显示或隐藏删除按钮
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String text = ed_zhifubao.getText().toString();
				LogDetect.send(DataType.specialType, "昵称：",text);
				if (text.length() > 0) {
					tubiao4.setVisibility(View.VISIBLE);
				} else {
					tubiao4.setVisibility(View.GONE);
				}
			}
		});
		
		ed_qita1.addTextChangedListener(new TextWatcher() {
			//为输入框添加文本监听器，根据内容显示或隐藏删除按钮
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String text = ed_qita1.getText().toString();
				LogDetect.send(DataType.specialType, "昵称：",text);
				if (text.length() > 0) {
					tubiao5.setVisibility(View.VISIBLE);
				} else {
					tubiao5.setVisibility(View.GONE);
				}
			}
		});
		
		ed_qita2.addTextChangedListener(new TextWatcher() {
			//为输入框添加文本监听器，根据内容显示或隐藏删除按钮
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String text = ed_qita2.getText().toString();
				LogDetect.send(DataType.specialType, "昵称：",text);
				if (text.length() > 0) {
					tubiao6.setVisibility(View.VISIBLE);
				} else {
					tubiao6.setVisibility(View.GONE);
				}
			}
		});

	}

	@Override
	public void onClick(View arg0) {
		// Each clear icon empties its field and hides itself; setText("") also fires that field's
		// watcher, which hides it again.
		switch (arg0.getId()) {
		case R.id.tubiao:
			hx_id.setText("");
			break;
		case R.id.tubiao1:
			ed_name.setText("");
			tubiao1.setVisibility(View.GONE);
			break;
		case R.id.tubiao2:
			ed_phone.setText("");
			tubiao2.setVisibility(View.GONE);
			break;
		case R.id.tubiao3:
			ed_weixin.setText("");
			tubiao3.setVisibility(View.GONE);
			break;
		case R.id.tubiao4:
			ed_zhifubao.setText("");
			tubiao4.setVisibility(View.GONE);
			break;
		case R.id.tubiao5:
			ed_qita1.setText("");
			tubiao5.setVisibility(View.GONE);
			break;
		case R.id.tubiao6:
			ed_qita2.setText("");
			tubiao6.setVisibility(View.GONE);
			break;
		case R.id.back_new:
			finish();
			break;
		case R.id.wancheng:
		
			// Saving needs at least one non-empty field. For example, with only ed_qita2 = "a" the
			// check fails, mThread runs, and the five blank fields are sent as empty strings.
			if("".equals(ed_name.getText().toString()) && "".equals(ed_phone.getText().toString()) && "".equals(ed_weixin.getText().toString()) && "".equals(ed_zhifubao.getText().toString()) && "".equals(ed_qita1.getText().toString())  && "".equals(ed_qita2.getText().toString())){
				Toast.makeText(this, "请输入信息！", Toast.LENGTH_SHORT).show();
			}else{
				mThread();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Sends all current field values and returns at once; the outcome arrives later as what 215 in
	 * requestHandler.
	 */
	private void mThread() {
		String mode = "modGroupPersonalInfo";
		// The entries are positional: Util.userid, group_id, then the six fields in the same order
		// as the watchers. Keep this order if a field is added or moved.
		String[] paramsMap= {Util.userid,group_id,ed_name.getText().toString(),ed_phone.getText().toString(),ed_weixin.getText().toString(),ed_zhifubao.getText().toString(),ed_qita1.getText().toString(),ed_qita2.getText().toString()};
		UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, requestHandler);
		// A new thread is started per tap, so each tap on wancheng sends its own request, and each
		// reply is handled separately.
		Thread thread = new Thread(userThread.runnable);
		thread.start();
	}
	
	//保存失败时弹出提示窗
	public void showPopupspWindow1(View parent){
		// A reply that arrives after back was pressed has no window left to show in.
		if (isFinishing()) {
			return;
		}
		LogDetect.send(DataType.specialType, "XiaoxiFragment中2--listAll：", "进入showPopupspWindow1");
		// A fresh view and PopupWindow are built on every failure, and mPopWindow is overwritten,
		// so queding dismisses the latest popup.
		View view = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.xianliao_tanchu1_01168, null);
		TextView queding = (TextView)view.findViewById(R.id.queding);
		((TextView) view.findViewById(R.id.tanchu_text)).setText("保存失败");
			//设置窗口点击事件
			queding.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mPopWindow.dismiss();//dismiss掉pop1
				}
			});
			mPopWindow = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
			mPopWindow.setFocusable(true);
			// Dims the activity window to 40% opacity while the popup is shown; the dismiss
			// listener below puts alpha back to 1f and clears the flag.
			LayoutParams lp = getWindow().getAttributes();
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
	  		@SuppressWarnings("deprecation")
			int cxScreen = wm.getDefaultDisplay().getWidth()/2 - (mPopWindow.getWidth()/2);
			// Shown centred; cxScreen is computed above but not used.
			mPopWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
			// Registered after showing, but dismissal only comes from a later tap, so the listener
			// is always in place when the window closes.
			mPopWindow.setOnDismissListener(new OnDismissListener() { //设置窗口消失时点击其他地方背景恢复原始状态
						
				@Override
				public void onDismiss() {
					LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 1f;
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
					getWindow().setAttributes(lp);					
			}
  		});
	}
	
		private void init() {
			String mode = "group_member_search";
			// The order here is group_id then Util.userid, the reverse of the save request's first
			// two entries.
			String[] paramsMap= {group_id,Util.userid};
			UserThread_01168 userThread = new UserThread_01168(mode, paramsMap, requestHandler);
			Thread thread = new Thread(userThread.runnable);
			thread.start();
		}
		
		/**
		 * Created as a field while the activity is built on the main thread, so handleMessage runs
		 * there and may touch views. msg.what tells the replies apart: 227 for the member search,
		 * 215 for the save.
		 */
		private Handler requestHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 227:
					list =  (ArrayList<Member_01168>) msg.obj;
					LogDetect.send(DataType.specialType, "01165----群昵称修改页面---获取群个人信息---list：",list);	
					// A null or empty list leaves all fields as they are, so the user starts from
					// blank inputs.
					if (list == null || list.size() == 0) {

					} else {
						// Only the first member is used. Each setText fires that field's watcher,
						// which shows the clear icon when the value is non-empty.
						ed_name.setText(list.get(0).getNickname());
						ed_phone.setText(list.get(0).getPhone());
						ed_weixin.setText(list.get(0).getV_char());
						ed_zhifubao.setText(list.get(0).getAlipay());
						ed_qita1.setText(list.get(0).getOther1());
						ed_qita2.setText(list.get(0).getOther2());
					}
					break;
				case 215:
					intent = new Intent();
					// chat_name is taken from ed_name as it is when the reply arrives, before the
					// state is checked.
					intent.putExtra("chat_name",ed_name.getText().toString());
					String reply = (String) msg.obj;
					if (reply != null) {
						try {
							JSONObject jsonObject = new JSONObject(reply);
							// getString throws JSONException when "state" is missing. The catch
							// below only prints it, so no popup appears and the page stays open.
							String state = jsonObject.getString("state");
							if ("1".equals(state)) {
								Toast.makeText(Group_message_01168.this, "保存成功！", Toast.LENGTH_SHORT).show();
								// The result is set before finish() so the caller receives code
								// 206 along with chat_name.
								setResult(206, intent);
								finish();
							} else {
								showPopupspWindow1(wancheng);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						// A null reply is treated the same as a failed state.
						showPopupspWindow1(wancheng);
					}
					break;
				}
			};
		};
	}
