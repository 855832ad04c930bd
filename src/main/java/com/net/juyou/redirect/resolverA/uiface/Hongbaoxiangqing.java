/*
 * Shows a red-packet detail screen from values passed by the caller. onCreate reads the "photo",
 * "nickname" and "money" extras and loads the photo straight from that URL through ImageLoader.
 * The title becomes the nickname followed by "的红包", and the amount is shown unchanged. The back
 * icon closes the screen, and requestHandler has no cases, so any message sent to it is ignored.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/*
 * 红包信息
 */
public class Hongbaoxiangqing extends Activity implements OnClickListener {
    private TextView text_name,text_zhufu,text_money;
    /**
     * The "" defaults are replaced in onCreate. A missing extra gives null, and concatenation then
     * renders the title as "null的红包".
     */
    private String photo="",nickname="",money="";
    Intent intent = new Intent();
    
	private SelectableRoundedImageView img_photo;
	private ImageView iv_contact_list_back;
	private DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hongbaoxiangqing_01168);
		intent=getIntent();
		
		iv_contact_list_back = (ImageView) findViewById(R.id.iv_contact_list_back);
		img_photo = (SelectableRoundedImageView) findViewById(R.id.img_photo);
		text_zhufu = (TextView) findViewById(R.id.text_zhufu);
		text_money= (TextView) findViewById(R.id.text_money);
		text_name= (TextView) findViewById(R.id.text_name);
		
		iv_contact_list_back.setOnClickListener(this);
		
		//获取传递过来的值
		Intent intent = getIntent();
		// Values are taken exactly as sent, with no parsing or formatting; money is shown as the
		// caller wrote it.
		photo = intent.getStringExtra("photo");
		nickname = intent.getStringExtra("nickname");
		money = intent.getStringExtra("money");
	
		ImageLoader.getInstance().displayImage(photo, img_photo,options);
		text_name.setText(nickname+"的红包");
		text_money.setText(money);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_contact_list_back:
				finish();
				break;
			default:
				break;
		}
	}
	

	private Handler requestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			default:
				break;
			}
		}
	};
}
