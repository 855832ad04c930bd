/*
 * Lets the user compose a short text post with up to nine picked images and an optional location
 * label, then submits it. The picker result fills imglist, which GridAdapter renders as thumbnails
 * plus an add tile. onClick either publishes at once or first starts one upload per image. The
 * shared handler collects each uploaded image name into the comma-separated image string and
 * counts replies in cishu. Only when that count reaches the list size does it start the publish
 * request, and a publish reply containing 1 closes the screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.net.juyou.R;
import com.net.juyou.classroot.cache.ImageResizer;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UsersThread_01066A;
import com.net.juyou.redirect.resolverA.interface4.MyGridview;
import com.net.juyou.redirect.resolverA.interface4.UploadFileTask_v_01150;

import java.util.ArrayList;
import java.util.Locale;

//说说
public class Upload_dongtai extends Activity implements View.OnClickListener {
	private Context mContext;
	private ImageView back;
	private MyGridview noScrollgridview;
	private GridAdapter adapter;
	private static final int TAKE_PICTURE = 0x00000001;
	private ImageView shifoudizhi;
	private TextView dizhi;
	private TextView num;
	private EditText signature;
	private ProgressDialog pdialog;
	/**
	 * Scales images to 200 by 200 thumbnails for the grid; it is created in onCreate before the
	 * adapter is attached, since getView calls it for every image cell.
	 */
	private ImageResizer m_imageWork = null;
	private static final int REQUEST_CODE = 0x400;
	private static final int COMPRESS_REQUEST_CODE = 0x800;
	private String[] permissions = new String[]{Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE};
	private int tt = 0;
	/**
	 * Local paths of the picked images, at most nine because the picker caps selection; shared by
	 * the adapter, the delete buttons, the submit step and the upload-reply count.
	 */
	private ArrayList<String> imglist = new ArrayList<String>();
	private LinearLayout tishi;

	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private boolean shape;
		private LayoutInflater inflater;
		private int selectedPosition = -1;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
		}

		public class ViewHolder {
			public ImageView image;

			public ImageView item_del_image;
		}

		/**
		 * Nine images fill the grid exactly; fewer leave one extra cell for the add tile, e.g.
		 * three images give four cells with the add tile at position 3.
		 */
		public int getCount() {
			return (imglist.size() == 9) ? 9 : imglist.size() + 1;
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * GridView Item设置
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new item view is inflated on every call, so the holder set as tag is built afresh
			// each time.
			convertView = inflater.inflate(R.layout.uploaddongtaiitem_gridview,
					parent, false);
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
			holder.item_del_image = (ImageView) convertView.findViewById(R.id.shanchu);
			convertView.setTag(holder);
			// The cell just past the last image is the add tile, which has no delete button.
			if (position == imglist.size() && imglist.size() != 9) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.person_info_pics_add_n));
				holder.item_del_image.setVisibility(View.GONE);
			} else {

				holder.image.setImageBitmap(m_imageWork.processBitmapNet(imglist
						.get(position), 200, 200));
				holder.item_del_image.setVisibility(View.VISIBLE);

				holder.item_del_image
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Removes by the position captured when this cell was drawn;
								// notifying the adapter redraws the grid so later cells pick up
								// their shifted positions.
								imglist.remove(position);
								if (medias != null && position < medias.size()) {
									medias.remove(position);
								}
								adapter.notifyDataSetChanged();

							}
						});
			}
			return convertView;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_imageWork = new ImageResizer(Upload_dongtai.this,
				200, 200);
		setContentView(R.layout.upload_dongtai);
		mContext = this;
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		shifoudizhi = (ImageView) findViewById(R.id.shifoudizhi);
		shifoudizhi.setOnClickListener(this);
		dizhi = (TextView) findViewById(R.id.dizhi);

		noScrollgridview = (MyGridview) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The condition reduces to a tap at or past the end of the list while fewer than
				// nine images exist, so only the add tile opens the picker and taps on thumbnails
				// do nothing.
				if ((imglist.size() <= position || imglist.size() == 9)
						&& (imglist.size() != 9)) {//添加照片
					pickIcon();
				}
			}
		});

		signature = (EditText) findViewById(R.id.signature);
		num = (TextView) findViewById(R.id.num);
		TextView submit = (TextView) findViewById(R.id.submit);
		submit.setOnClickListener(this);

		signature.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Keeps the text as it was before this edit.
				lastText = s + "";
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				num.setText(s.length() + "");
			}

			@Override
			public void afterTextChanged(Editable s) {
				start = signature.getSelectionStart();
				end = signature.getSelectionEnd();
				// The trim runs when the text after this edit is longer than 140 characters; it
				// deletes everything past the 140th character and writes the text back, which
				// runs this watcher again.
				if (s.length() > 140) {
					Toast.makeText(Upload_dongtai.this,"最多输入140个字.",Toast.LENGTH_SHORT).show();
					s.delete(140, s.length());
					signature.setText(s);
					signature.setSelection(signature.getText().length());
				}
			}
		});

		tishi = (LinearLayout) findViewById(R.id.tishi);
		// The hint is shown on entry and hidden by a posted task three seconds later.
		tishi.setVisibility(View.VISIBLE);
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				tishi.setVisibility(View.GONE);
			}
		}, 3000);
	}

	public void pickIcon() {
		String cacheDir = BoxingFileHelper.getCacheDir(this);
		// An empty cache directory means storage is not available, so the picker is not opened.
		if (TextUtils.isEmpty(cacheDir)) {
			Toast.makeText(getApplicationContext(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
			return;
		}
		final Uri destUri = new Uri.Builder()
				.scheme("file")
				.appendPath(cacheDir)
				.appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
				.build();
		// Multi-select mode with a camera entry, GIFs allowed and at most nine items, matching the
		// grid's nine-cell limit.
		BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).withMediaPlaceHolderRes(R.drawable.moren).withMaxCount(9).needGif();
		// The previous picker result in medias is handed back to the picker, null on the first
		// pick; the result returns to onActivityResult under REQUEST_CODE.
		Boxing.of(config).withIntent(this, BoxingActivity.class, medias).start(this, REQUEST_CODE);
	}

	private int start;
	private int end;
	String lastText = "";
	private boolean isshidizhi = true;

	/**
	 * Location label sent with the post; it starts as Util.city and is swapped by the shifoudizhi
	 * toggle.
	 */
	private String city = Util.city;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.shifoudizhi://是否定位
				// isshidizhi tracks which label is showing; each tap flips it and updates the
				// text, the sent city and the icon together.
				if (isshidizhi) {
					isshidizhi = false;
					dizhi.setText("在火星");
					city = "在火星";
					shifoudizhi.setImageResource(R.drawable.biyan);
				} else {
					isshidizhi = true;
					dizhi.setText(Util.city);
					city = Util.city;
					shifoudizhi.setImageResource(R.drawable.zhengyan);
				}
				break;
			case R.id.submit://提交说说
				String trim = signature.getText().toString().trim();
				// Only whitespace counts as empty because the text is trimmed first, though the
				// untrimmed text is what gets sent.
				if (trim.equals("")) {
					Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					cishu = 0;
					image = "";
					// With images, publishing waits for the upload replies in handler; the
					// progress dialog stays up until the last one arrives.
					if (imglist.size() > 0) {
						pdialog = ProgressDialog.show(this, "上传中...",
								"系统正在处理您的请求！");
						for (int i = 0; i < imglist.size(); i++) {
							// Empty paths get no upload task.
							if (!imglist.get(i).equals("")) {
								LogDetect.send(LogDetect.DataType.specialType, "01150 pic=====&&&&&&&======:", imglist.get(i));
								UploadFileTask_v_01150 uploadFileTask = new UploadFileTask_v_01150(this, handler);
								uploadFileTask.execute(new String[]{imglist.get(i).toString(), Util.userid});
							}
						}
					} else {
						// Without images the post goes out at once, with image still holding its
						// initial empty string.
						String url01 = "say_day_add";
						// Parameter order is user id, text, image list, latitude, longitude and
						// city; the handler path builds the same array.
						String[] params = new String[]{Util.userid, signature.getText().toString(), image, "" + Util.latitude, "" + Util.lontitude, city};
						LogDetect.send(LogDetect.DataType.specialType, "cishu：===========================", params);
						UsersThread_01066A usersThread01 = new UsersThread_01066A(url01, params, handler);
						Thread thread01 = new Thread(usersThread01.runnable);
						thread01.start();
					}
				}
				break;
			default:
				break;
		}
	}

	ArrayList<BaseMedia> medias = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks leave imglist and medias unchanged.
		if (resultCode == Activity.RESULT_OK) {
			medias = Boxing.getResult(data);
			if (requestCode == REQUEST_CODE){//发表说说
				// The new selection replaces the whole list rather than adding to it.
				imglist.clear();
				for(int i=0; i<medias.size();i++){
					BaseMedia baseMedia = medias.get(i);
					String path = baseMedia.getPath();
					Log.e("ggggg",path);
					LogDetect.send(LogDetect.DataType.specialType,"--path--a:--",path);
					imglist.add(path);
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Number of image replies counted so far; compared with imglist.size to decide when every
	 * upload is in.
	 */
	private int cishu = 0;
	/**
	 * Comma-separated server URLs of the uploaded images, sent as the third publish parameter.
	 */
	private String image = "";
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 101://照片回执
					String picName = (String)msg.obj;
					// The first reply starts the string and later ones append with a comma, e.g.
					// replies a.png then b.png give
					// Util.url/img/imgheadpic/a.png,Util.url/img/imgheadpic/b.png, in arrival
					// order rather than list order.
					if(cishu==0) {
						image = Util.url + "/img/imgheadpic/" + picName;
					}else {
						image = image + "," + Util.url + "/img/imgheadpic/" + picName;
					}
					cishu++;
					// When the count equals the list size, the publish request starts with the
					// same parameters as the no-image path, and the dialog is dismissed.
					if(cishu==imglist.size()){
						String url01 = "say_day_add";
						String[] params = new String[]{Util.userid, signature.getText().toString(), image, "" + Util.latitude, "" + Util.lontitude, city};
						LogDetect.send(LogDetect.DataType.specialType, "cishu：===========================", params);
						UsersThread_01066A usersThread01 = new UsersThread_01066A(url01, params, handler);
						Thread thread01 = new Thread(usersThread01.runnable);
						thread01.start();
						if (pdialog != null) {
							pdialog.dismiss();
						}
					}

					break;
				case 202://发布说说回执
					String reply = (String) msg.obj;
					// Any reply containing the character 1 is taken as success; other replies
					// leave the screen open with no message.
					if(reply.contains("1")) {
						Toast.makeText(Upload_dongtai.this,"发布成功，请等待审核！",Toast.LENGTH_SHORT).show();
						finish();
					}
					break;
				default:
					break;
			}

		}

	};

}
