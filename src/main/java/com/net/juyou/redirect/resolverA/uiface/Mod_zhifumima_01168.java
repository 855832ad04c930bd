/*
 * Screen for entering a six-digit payment password: an EditText takes the digits, and six
 * ImageViews show one filled or empty marker per digit. initView binds the layout, the back button
 * and the tap area that raises the keyboard. initData then attaches the text watcher, which copies
 * the text into the shared pass field on every change and passes it to requestPayPwd once six
 * digits are in. requestDate sends pass with Util.userid to a UserThread_01168 on a background
 * thread, and the reply arrives at handler, which shows a toast and closes the screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置页面修改密码
 */
public class Mod_zhifumima_01168 extends AppCompatActivity {

	private Intent intent;
	/**
	 * Marker backgrounds shared by all six slots: no is the empty state and ok the filled state,
	 * loaded once in initView.
	 */
	private Drawable  no,ok;
	private TextView text_title,authentication_text,tishi;
	private EditText inputPassword;

	private ImageView image1,image2,image3,image4,image5,image6;

	private String digits="123456789";
	private MyDialogF myDialogF;
	/**
	 * Latest text of the password field; the text watcher writes it and requestDate reads it. It
	 * starts empty.
	 */
	private  String pass="";
	private String strNum="1";
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_zhifumima_01168);
		// initView must come first, because the watcher added in initData uses the image views and
		// drawables that initView fills in.
		initView();
		initData();
	}

	private void initView(){
		findViewById(R.id.return_linear).setOnClickListener(v -> finish());

		inputPassword=(EditText)findViewById(R.id.input_password);

		authentication_text=(TextView)findViewById(R.id.authentication_text);//副标题
		image1=(ImageView)findViewById(R.id.image_1);
		image2=(ImageView)findViewById(R.id.image_2);
		image3=(ImageView)findViewById(R.id.image_3);
		image4=(ImageView)findViewById(R.id.image_4);
		image5=(ImageView)findViewById(R.id.image_5);
		image6=(ImageView)findViewById(R.id.image_6);
		text_title=(TextView)findViewById(R.id.text_title);//标题
		tishi=(TextView)findViewById(R.id.tishi);//提示
		text_title.setText("修改支付密码");
		authentication_text.setText("请输入原零钱支付密码");
		// Tapping the marker row only raises the soft keyboard; the digits are typed into
		// inputPassword.
		findViewById(R.id.one_password_linear).setOnClickListener(view-> openInput());
		no=ContextCompat.getDrawable(this, R.drawable.safe_pass_zfx_01218);
		ok=ContextCompat.getDrawable(this, R.drawable.safe_pass_ground_01218);
	}
	private void initData(){
		inputPassword.addTextChangedListener(textWatcher);
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	private void requestPayPwd( final String payPassword){
		if ("1".equals(strNum)){
		}

	}


	/**
	 * 支付密码错误的dialogFrament
	 */
	public static class MyDialogF extends BlurDialogFragment {

		private String num;


		@Nullable
		@Override
		public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,Bundle savedInstanceState) {
			getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
			return LayoutInflater.from(getActivity()).inflate(R.layout.payment_password_error_01218, container, false);
		}

		@Override
		public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
			super.onViewCreated(view,savedInstanceState);
		}

		public void setNum(String num) {
			this.num = num;
		}
	}

	/**
	 * @describe 设置支付密码的请求线程
	 */
	private void requestDate(String text){
		// The request carries the pass field and Util.userid under the mode "setPayPwd". The work
		// runs on a new thread and reports back through handler.
		String mode="setPayPwd";
		String [] params={Util.userid,pass};
		UserThread_01168 u=new UserThread_01168(mode,params,handler);
		Thread thread=new Thread(u.runnable);
		thread.start();
	}

	/**
	 * Created as a field while the activity is built on the main thread, so it is bound to the
	 * main looper and may show toasts and call finish.
	 */
	private  Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Only code 231 is handled, and msg.obj must be the JSON reply string. A status of
				// "1" is success and any other value is failure, and both close the screen. If the
				// reply isn't valid JSON or has no status key, the trace is printed and the screen
				// stays open.
				case 231:
					String json_zfmm=(String)msg.obj;
					try {
						JSONObject json=new JSONObject(json_zfmm);
						if ("1".equals(json.getString("status"))){
							Toast.makeText(Mod_zhifumima_01168.this,"设置成功",Toast.LENGTH_SHORT).show();
							finish();
						}else {
							Toast.makeText(Mod_zhifumima_01168.this,"设置失败",Toast.LENGTH_SHORT).show();
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			}

		}
	};
	/**
	 * 监听密码输入框
	 */
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		// Each change first redraws every marker from the new length, so pastes and multi-digit
		// deletes keep the row in step. Lengths above six match no branch below.
		@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void afterTextChanged(Editable s) {

			pass = s.toString();
			int  passCount = pass.length();
			ImageView[] slots = {image1,image2,image3,image4,image5,image6};
			for (int i = 0; i < slots.length; i++) slots[i].setBackground(i < passCount ? ok : no);

			if (passCount ==0){
				image1.setBackground(no);
			}else if (1==passCount){//=1
				image1.setBackground(ok);
				image2.setBackground(no);

			}else if (2==passCount){//=2
				image2.setBackground(ok);
				image3.setBackground(no);
			}else if (3==passCount){//=3
				image3.setBackground(ok);
				image4.setBackground(no);
			}else if (4==passCount){
				image4.setBackground(ok);
				image5.setBackground(no);
			} else if (5==passCount){
				image5.setBackground(ok);
				image6.setBackground(no);
			} else if (6==passCount) {
				image6.setBackground(ok);

				// Reached when the sixth digit arrives, with the full six-character input.
				requestPayPwd(pass);
			}
		}
	};


	//键盘显示
	private void openInput() {
		// Waits 500 ms on the main thread before asking the input method manager to show the
		// keyboard for inputPassword.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) inputPassword.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(inputPassword, 0);
			}
		}, 500);
	}


	private void showToast(String s){
		Toast.makeText(this,s,Toast.LENGTH_SHORT).show();
	}
	/**
	 *打开本类的方法
	 */
	public static void openActivity(Context mcontext){
		// Starts the screen with a plain Intent and no extras.
		mcontext.startActivity(new Intent(mcontext,Mod_zhifumima_01168.class));
	}
}
