/*
 * A Fragment for the user's own page: it inflates the a_wode layout, registers itself as click
 * listener on thirteen views, and has code to fill the header and three counters. The counters
 * come from a 1019 message whose JSON string the handler parses. The header comes from the Util
 * statics in init. Of the registered clicks, only the rel_my_bookshift row acts, by broadcasting
 * the "shujia" action.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.interface4.RoundImageView;
import com.net.juyou.classroot.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class personal_center_01182 extends Fragment implements View.OnClickListener{
	private View message_view;
	private RoundImageView user_photo;
	private TextView user_nickname,user_signature,user_seeing,user_book_review,user_collect,change_theme;
	private LinearLayout lin_seeing,lin_book_review,lin_collect,lin_main;
	private RelativeLayout rel_readlike,rel_night_mode,rel_my_bookshift,rel_account_security,rel_system_setup,rel_suggestions,
	rel_newperson_help;
	private RelativeLayout detail;
	/**
	 * Set to the host activity in onCreateView and used by onClick to send broadcasts.
	 */
	private Context context;
	private DisplayImageOptions options;
	private FrameLayout frame;
	private ImageView delete_message;
	private PopupWindow popupWindow;
	private ImageView user_setup;

	FragmentManager fm;
	private int show_hide=0;

	/**
	 * Created on the main thread, so message 1019 updates the counter views on that thread; other
	 * codes are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1019:{
				String json_1019 = (String) msg.obj;
				LogDetect.send(LogDetect.DataType.specialType, "json_1019________", json_1019);
				// JSONArray.parseObject is fastjson's static JSON parser and returns a JSONObject,
				// not an array. The body must be an object with a "list" object inside; e.g.
				// {"list":{"guankan":3,"shuping":0,"shouchang":5}} sets the counters to "3", "0"
				// and "5".
				JSONObject obj_yi = JSONArray.parseObject(json_1019);
				LogDetect.send(LogDetect.DataType.specialType, "返回参数:_json_1019", obj_yi);
				JSONObject obj_er = obj_yi.getJSONObject("list");
				LogDetect.send(LogDetect.DataType.specialType, "返回参数:_json_1019", obj_er);
				// The "" + turns the Integer into text; a missing key yields null and shows as
				// "null".
				user_seeing.setText("" + obj_er.getInteger("guankan"));
				user_book_review.setText("" + obj_er.getInteger("shuping"));
				user_collect.setText("" + obj_er.getInteger("shouchang"));
				break;
			}
			default:{
				break;
			}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		context=getActivity();
		// Inflated with a null parent, so the layout parameters on the layout's root element are
		// not applied.
		message_view = inflater.inflate(R.layout.a_wode, null);
				LogDetect.send(LogDetect.DataType.specialType, "进入 消息页面",
						"默认消息页面");
		lin_main=(LinearLayout) message_view.findViewById(R.id.lin_main);
		user_photo=(RoundImageView) message_view.findViewById(R.id.user_photo);
		user_photo.setOnClickListener(this);

		user_nickname=(TextView) message_view.findViewById(R.id.user_nickname);
		user_signature=(TextView) message_view.findViewById(R.id.user_signature);
		user_setup=(ImageView) message_view.findViewById(R.id.user_setup);
		user_setup.setOnClickListener(this);
		
		lin_seeing=(LinearLayout) message_view.findViewById(R.id.lin_seeing);
		lin_seeing.setOnClickListener(this);
		lin_book_review=(LinearLayout) message_view.findViewById(R.id.lin_book_review);
		lin_book_review.setOnClickListener(this);
		lin_collect=(LinearLayout) message_view.findViewById(R.id.lin_collect);
		lin_collect.setOnClickListener(this);

		user_seeing=(TextView) message_view.findViewById(R.id.user_seeing);
		user_book_review=(TextView) message_view.findViewById(R.id.user_book_review);
		user_collect=(TextView) message_view.findViewById(R.id.user_collect);

		rel_readlike=(RelativeLayout) message_view.findViewById(R.id.rel_readlike);
		rel_readlike.setOnClickListener(this);
		rel_night_mode=(RelativeLayout) message_view.findViewById(R.id.rel_night_mode);
		rel_night_mode.setOnClickListener(this);
		change_theme=(TextView) message_view.findViewById(R.id.change_theme);
		change_theme.setOnClickListener(this);
		rel_my_bookshift=(RelativeLayout) message_view.findViewById(R.id.rel_my_bookshift);
		rel_my_bookshift.setOnClickListener(this);
		rel_account_security=(RelativeLayout) message_view.findViewById(R.id.rel_account_security);
		rel_account_security.setOnClickListener(this);
		rel_system_setup=(RelativeLayout) message_view.findViewById(R.id.rel_system_setup);
		rel_system_setup.setOnClickListener(this);
		rel_suggestions=(RelativeLayout) message_view.findViewById(R.id.rel_suggestions);
		rel_suggestions.setOnClickListener(this);
		rel_newperson_help=(RelativeLayout) message_view.findViewById(R.id.rel_newperson_help);
		rel_newperson_help.setOnClickListener(this);
		detail=(RelativeLayout) message_view.findViewById(R.id.detail);

	return message_view;
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	private void init() {
		// Util.headpic must be non-null. A value containing "http" is used as a full URL; anything
		// else is appended to Util.HeadImgUrl, so "a.jpg" loads HeadImgUrl + "a.jpg".
		if (Util.headpic.contains("http")) {
			ImageLoader.getInstance().displayImage(Util.headpic,
					user_photo, options);
		} else {
			ImageLoader.getInstance().displayImage(
					Util.HeadImgUrl
							+ Util.headpic, user_photo, options);
		}
		user_nickname.setText(Util.nickname);
		user_signature.setText(Util.signature);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_my_bookshift:{
			// Broadcasts the "shujia" action, with extra ceshi set to "shujia", through the host
			// activity's context.
			Intent intent271 = new Intent("shujia");
			intent271.putExtra("ceshi", "shujia");
			context.sendBroadcast(intent271);
			break;
		}
		// Every other view registered in onCreateView lands here and does nothing.
		default:{
			break;
		}
		}
	}

}
