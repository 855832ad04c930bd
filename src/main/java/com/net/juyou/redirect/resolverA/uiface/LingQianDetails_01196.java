/*
 * Shows a single pocket-money record built only from Intent extras: money, state, time, number and
 * current_balance each go to their own TextView. The remark view is filled from the "state" extra
 * as well, so it shows the same value as the state line. The return bar finishes the activity.
 * initData would fetch the user's pocket-money records through UserThread_01196 and handler, but
 * onCreate shows only the passed values.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Bean_01196;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01196;

import java.util.ArrayList;

/**
 * 零钱详情
 */
public class LingQianDetails_01196 extends Activity implements OnClickListener {

	private LinearLayout return_linear, chongzhi, tixian, mycard, pay_manage, lingqian_detail, lingqianwenti,
			hongbao_detail;

	private TextView tvmoney, tvstate, tvtime, tvnumber, tvcurrent_balance, tvbeizhu;

	private String money, state, time, number, current_balance, beizhu;

	private Intent intent;

	/**
	 * Created on the main thread with the activity. Case 1961 expects an ArrayList<Bean_01196> in
	 * msg.obj but does not yet change any view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1961:
				ArrayList<Bean_01196> list = (ArrayList<Bean_01196>) msg.obj;
				if (list != null && list.size() == 0) {
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lingqian_item_detail_01196);


		return_linear = (LinearLayout) findViewById(R.id.return_linear);

		return_linear.setOnClickListener(this);

		tvmoney = (TextView) findViewById(R.id.tvmoney);
		tvstate = (TextView) findViewById(R.id.tvstate);
		tvtime = (TextView) findViewById(R.id.tvtime);
		tvnumber = (TextView) findViewById(R.id.tvnumber);
		tvcurrent_balance = (TextView) findViewById(R.id.tvcurrent_balance);
		tvbeizhu = (TextView) findViewById(R.id.tvbeizhu);

		intent = getIntent();
		money = intent.getStringExtra("money");
		state = intent.getStringExtra("state");
		time = intent.getStringExtra("time");
		number = intent.getStringExtra("number");
		current_balance = intent.getStringExtra("current_balance");
		// Reads "state" again, so tvbeizhu and tvstate show the same text.
		beizhu = intent.getStringExtra("state");

		tvmoney.setText(money);
		tvstate.setText(state);
		tvtime.setText(time);
		tvnumber.setText(number);
		tvcurrent_balance.setText(current_balance);
		tvbeizhu.setText(beizhu);

	}

	public void setColor1() {
	}

	/**
	 * Requests "pocket_money" for the current Util.userid on a new thread; results come back to
	 * handler as message 1961.
	 */
	private void initData() {
		String mode = "pocket_money";
		String[] params = new String[] { Util.userid };

		UserThread_01196 userThread = new UserThread_01196(mode, params, handler);
		Thread thread = new Thread(userThread.runnable);
		thread.start();
	}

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

}
