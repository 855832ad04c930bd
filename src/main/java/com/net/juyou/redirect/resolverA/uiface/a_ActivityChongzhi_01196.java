/*
 * Shows the top-up page: its back row closes it, and its add-card row opens
 * a_ActivityAddcard_01196.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.net.juyou.R;

public class a_ActivityChongzhi_01196 extends Activity implements View.OnClickListener{
	private LinearLayout return_linear,add_ka;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_chongzhi_01196);
		return_linear = (LinearLayout)this.findViewById(R.id.return_linear);
		return_linear.setOnClickListener(this);
		add_ka = (LinearLayout)this.findViewById(R.id.add_ka);
		add_ka.setOnClickListener(this);;
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_linear:
			// finish() returns to whichever screen started this one.
			finish();
			break;
		case R.id.add_ka:
			// The add-card screen is launched on top, so returning from it lands back here.
			intent = new Intent(a_ActivityChongzhi_01196.this,a_ActivityAddcard_01196.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
