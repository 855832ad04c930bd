/*
 * Shows the bill-detail layout; its only interaction is the back row, which closes the screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.net.juyou.R;

//功能：     零钱账单详情01196
public class a_ActivityLingqian_bill_detail_01196 extends Activity implements View.OnClickListener{

	private LinearLayout case1;
	private LinearLayout case2;
	private LinearLayout return_linear;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_wo_bill_detail_01196);
		return_linear = (LinearLayout) findViewById(R.id.return_linear);
		return_linear.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the back row is registered with this listener, so any other id falls through with
		// no action.
		switch(v.getId()) {
			case R.id.return_linear:
				finish();
				break;
		}
		
	}
}
