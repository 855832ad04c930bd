/*
 * Renames a group chat. initData reads group_id and loads the matching Session for Util.userid
 * from SessionDao. A watcher shows the clear icon tubiao while hx_id has text. wancheng with
 * non-empty text calls mThread, which sends the rename through MessageUtil, broadcasts
 * "chatInfoChange" with the new name and finishes. requestHandler handles a what 214 reply. On
 * state "1" it also writes the name into the stored session before broadcasting and finishing;
 * otherwise it shows "修改失败".
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.interface4.LogDetect.DataType;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.SessionDao;
import com.net.juyou.redirect.resolverA.openfire.util.MessageUtil;
import com.net.juyou.redirect.resolverB.uiface.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class Group_name_01168 extends BaseActivity implements OnClickListener {
	private LinearLayout back_new, wancheng;// 完成,返回
	private EditText hx_id;
	private String nickname = "", group_id = "";
	private Intent intent;
	/**
	 * Loaded once in initData and used by requestHandler to store the new name.
	 */
	private Session session;
	private ImageView tubiao;
	private PopupWindow mPopWindow;
	private SessionDao sessionDao;

	@Override
	protected void initUI() {
		setContentView(R.layout.group_name_01168);
		wancheng = (LinearLayout) findViewById(R.id.wancheng);
		back_new = (LinearLayout) findViewById(R.id.back_new);
		hx_id = (EditText) findViewById(R.id.hx_id);
		tubiao = (ImageView) findViewById(R.id.tubiao);
	}

	@Override
	protected void initData() {
		intent = getIntent();

		group_id = intent.getStringExtra("group_id");
		//通过会话数据库操作对象查询相应群聊会话的数据
		sessionDao = new SessionDao(this);
		// The lookup is keyed by both the current user and the group, so each user has their own
		// session row per group.
		session = sessionDao.querySessions(Util.userid, group_id);
	}

	@Override
	protected void initListener() {
		wancheng.setOnClickListener(this);
		back_new.setOnClickListener(this);
		tubiao.setOnClickListener(this);
		//为群昵称修改的编辑器添加文本监听器
		hx_id.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String nickname = hx_id.getText().toString();
				LogDetect.send(DataType.specialType, "昵称：", nickname);
				//判断当前输入框中的内容来显示删除图片
				if (nickname.length() > 0) {
					tubiao.setVisibility(View.VISIBLE);
				} else {
					tubiao.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tubiao:
			hx_id.setText("");
			break;
		case R.id.back_new:
			finish();
			break;
		case R.id.wancheng:
			//执行修改群昵称
			if (!"".equals(hx_id.getText().toString())) {
				mThread();
			}
			break;

		default:
			break;
		}
	}
	//修改群昵称
	private void mThread() {
		//这里走的是与openfire服务器交互的方式
		MessageUtil messageUtil = new MessageUtil();
		// The broadcast and finish() follow as soon as this call returns; this method does not
		// check the outcome.
		messageUtil.modifygroupname(group_id, Util.userid, hx_id.getText().toString());
		//发送广播通知界面更改群昵称
		Intent intent = new Intent("chatInfoChange");
		intent.putExtra("chat_type", "group");
		intent.putExtra("from_id", group_id);
		intent.putExtra("group_id", group_id);
		intent.putExtra("changetype", "name");
		intent.putExtra("name", hx_id.getText().toString());
		sendBroadcast(intent);
		finish();
	}

	private Handler requestHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 214:
				// A null reply, or any state other than "1", shows the "修改失败" tip. A reply without
				// "state" only prints the JSONException.
				String reply = (String) msg.obj;
				if (reply != null) {
					try {
						JSONObject jsonObject = new JSONObject(reply);
						String state = jsonObject.getString("state");
						if ("1".equals(state)) {
							// The name is saved into the session row before the broadcast goes out
							// and before finish().
							session.setName(hx_id.getText().toString());
							sessionDao.updateSession(session);
							Intent intent = new Intent("chatInfoChange");
							intent.putExtra("chat_type", "group");
							intent.putExtra("from_id", group_id);
							intent.putExtra("group_id", group_id);
							intent.putExtra("changetype", "name");
							intent.putExtra("name", hx_id.getText().toString());
							sendBroadcast(intent);
							finish();
						} else {
							showPopWindowTips("修改失败", "确定");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					showPopWindowTips("修改失败", "确定");
				}
				break;
			}
		};
	};

}
