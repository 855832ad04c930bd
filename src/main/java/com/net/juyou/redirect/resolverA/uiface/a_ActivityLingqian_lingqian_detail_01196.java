/*
 * Screen that lists the user's change-detail records. `onCreate` starts a background request with
 * mode "lq_detail" for `Util.userid`, and `requestHandler` takes the resulting list as message
 * 1961. That handler shows a hint when the list is null or empty, and otherwise hides the hint. In
 * both cases it sets a new adapter over the list. Of the two buttons, only `return_linear` does
 * anything on click, and that is to close the screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;
import com.net.juyou.redirect.resolverC.interface4.Lingqian_detail_Adapter_01196;

import java.util.ArrayList;

public class a_ActivityLingqian_lingqian_detail_01196 extends Activity implements View.OnClickListener {

	private LinearLayout return_linear, bill;
	private TextView text_tishi;
	private Lingqian_detail_Adapter_01196 adapter;
	private ArrayList<Bean_01196> list;
	private ListView lingqian_lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_wo_lingqian_detail_01196);
		return_linear = (LinearLayout) findViewById(R.id.return_linear);
		return_linear.setOnClickListener(this);
		bill = (LinearLayout) findViewById(R.id.bill);
		bill.setOnClickListener(this);
		lingqian_lv = (ListView) findViewById(R.id.lingqian_lv);
		// The request starts before `text_tishi` is looked up. This works because `requestHandler`
		// runs on the main thread, which cannot reach it until `onCreate` has returned.
		lq_detail();
		text_tishi = (TextView) findViewById(R.id.text_tishi);
	}

	private void lq_detail() {
		String mode = "lq_detail";
		String[] find = {Util.userid};
		UserThread_01196 userThread = new UserThread_01196(mode, find, requestHandler);
		Thread thread = new Thread(userThread.runnable);
		thread.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.return_linear:
				finish();
				break;
			default:
				break;
		}
	}

	public Handler requestHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1961:
					list = (ArrayList<Bean_01196>) msg.obj;
					// A null or empty result shows the hint. The adapter is still built with that
					// same list, even when it is null.
					if (list == null||list.size() == 0) {
						text_tishi.setVisibility(View.VISIBLE);
					}else {
						text_tishi.setVisibility(View.GONE);
					}

					adapter = new Lingqian_detail_Adapter_01196(list, a_ActivityLingqian_lingqian_detail_01196.this);
					lingqian_lv.setAdapter(adapter);
					break;

				default:
					break;
			}
		}
	};
}
