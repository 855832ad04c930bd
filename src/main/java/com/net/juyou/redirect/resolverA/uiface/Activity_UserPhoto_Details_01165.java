/*
 * Shows one user photo passed in through the Intent and offers a popup menu to save it to storage,
 * add it to the local collection, forward it, or delete it on the server. The photos extra is
 * either a full URL (any value containing "http") or a file name resolved under Util.url +
 * "/img/imgheadpic/", and every loader here applies that same rule. Collect and forward both run
 * through saveImageToSD, which fetches bytes with Glide and hands them to savaBitmap. savaBitmap
 * then acts on the isCollection and isForward flags set just before the call. Delete runs
 * UserThread_A01165 on a background thread, and its JSON reply is handled by requestHandler.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface2.HttpDownloader;
import com.net.juyou.redirect.resolverA.interface3.UserThread_A01165;
import com.net.juyou.redirect.resolverA.interface4.AppManager;
import com.net.juyou.redirect.resolverC.getset.CollectionInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak") public class Activity_UserPhoto_Details_01165 extends Activity implements
		OnClickListener {
	private LinearLayout back_lin, no_photo_lin;
	private ImageView user_photo, save;
	private PopupWindow mPopWindow;
	private Intent intent;
	/**
	 * Null or empty shows the no-photo layout instead of the image; otherwise it holds either an
	 * absolute URL or a bare file name under the head-picture path.
	 */
	private String photos = "";
	/**
	 * Overwritten from the Intent and may become null; null or "0" picks the two-row menu, and any
	 * other value picks the four-row menu with forward and delete.
	 */
	private String is_me = "0";
	/**
	 * Set to the current epoch milliseconds plus ".jpg" by saveImageToSD; savaBitmap reads it back
	 * to build the path it scans, collects or forwards.
	 */
	private String imagePath;
	/**
	 * One-shot requests consumed by savaBitmap; every exit path of the save (success, load
	 * failure, write failure, unmounted storage, null photo) clears them, so a later plain save
	 * neither collects nor forwards.
	 */
	private boolean isCollection=false,isForward=false;
	private DisplayImageOptions options; // 图片显示参数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userphoto_details_01165);
		AppManager.getAppManager().addActivity(this);
		back_lin = (LinearLayout) findViewById(R.id.back_lin);
		no_photo_lin = (LinearLayout) findViewById(R.id.no_photo_lin);
		save = (ImageView) findViewById(R.id.save);
		user_photo = (ImageView) findViewById(R.id.user_photo);
		back_lin.setOnClickListener(this);
		save.setOnClickListener(this);

		intent = getIntent();
		photos = intent.getStringExtra("photos");
		is_me = intent.getStringExtra("is_me");

		// "".equals(null) is false, so a null extra passes the first test, fails photos != null
		// and falls to the placeholder branch without throwing.
		if (!"".equals(photos) && photos != null) {
			user_photo.setVisibility(View.VISIBLE);
			no_photo_lin.setVisibility(View.GONE);
			// The same "http" test appears in downloadFileThread and saveImageToSD; all three must
			// stay in step, or the saved file will differ from the displayed one.
			if(photos.contains("http")){
				ImageLoader.getInstance().displayImage(photos,user_photo,options);
			}else {
				ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/" + photos,user_photo,options);
			}
		} else {
			user_photo.setVisibility(View.GONE);
			no_photo_lin.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_lin:
			finish();
			break;
		case R.id.save:
			// Also treats a missing extra as "0", matching the delete handling in requestHandler.
			if ("0".equals(is_me) || is_me == null) {
				showPopupspWindow1(v);
			} else {
				showPopupspWindow2(v);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Runs the download off the main thread into the "xianliaoImg" location under a 17-digit
	 * order_create name; result 0 shows a failure toast, 1 a success toast, and any other value
	 * shows nothing.
	 */
	class downloadFileThread extends Thread { // 图片下载线程
		@Override
		public void run() {
			if (photos == null) {
				return;
			}
			HttpDownloader httpDownloader = new HttpDownloader();
			String localFilePath = "xianliaoImg";
			String localFileName = order_create() + ".jpg";
			final int result = httpDownloader.downloadFiles(photos.contains("http")?photos:(Util.url + "/img/imgheadpic/" + photos), localFilePath,
					localFileName);
			LogDetect.send(LogDetect.DataType.specialType, "mp3下载结果： ", result);
			// Toast 只能在主线程显示
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					switch (result) {
					case 0:
						Toast.makeText(
								Activity_UserPhoto_Details_01165.this,
								"保存失败", Toast.LENGTH_SHORT).show();
						break;
					case 1:
						Toast.makeText(
								Activity_UserPhoto_Details_01165.this,
								"保存成功", Toast.LENGTH_SHORT).show();
						break;
					}
				}
			});
		}

	}

	// 收藏
	public void shoucang() {
		isCollection=true;
		saveImageToSD();

	}


	/**
	 * Stores a type-2 record for the local file, attributed to the current Util user id, nickname
	 * and head picture; the toast appears only when save() returns true, so a failed save is
	 * silent.
	 */
	private void addCollection(String path) {
		CollectionInfo collectionInfo = new CollectionInfo();
		collectionInfo.setCollection_type(2);
		collectionInfo.setCollection_time(new Date());
		collectionInfo.setContent(path);
		collectionInfo.setUser_id(Util.userid);
		collectionInfo
				.setBe_from_user_name(Util.nickname);
		collectionInfo
				.setBe_from_user_photo(Util.headpic);
		if (collectionInfo.save()) {
			Toast.makeText(Activity_UserPhoto_Details_01165.this, "收藏成功",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Builds the same type-2 record as addCollection but does not save it; the record is handed to
	 * CollectionForwardSelected01218 to pick recipients.
	 */
	private void forwardFriend(String path){
		CollectionInfo collectionInfo = new CollectionInfo();
		collectionInfo.setCollection_type(2);
		collectionInfo.setCollection_time(new Date());
		collectionInfo.setContent(path);
		collectionInfo.setUser_id(Util.userid);
		collectionInfo
				.setBe_from_user_name(Util.nickname);
		collectionInfo
				.setBe_from_user_photo(Util.headpic);
		CollectionForwardSelected01218.openAcitvity(this, collectionInfo);
	}

	/**
	 * Menu for null or "0" is_me: the first row downloads through downloadFileThread rather than
	 * Glide, the second collects, and the third row of the shared layout is hidden.
	 */
	@SuppressWarnings("deprecation") public void showPopupspWindow1(View viewById) {

		LogDetect.send(LogDetect.DataType.specialType,
				"XiaoxiFragment中2--listAll：", "进入showPopupspWindow1");
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.even_more_01165, null);
		LinearLayout sava_phone = (LinearLayout) layout
				.findViewById(R.id.send_name_lin);
		TextView send_name = (TextView) layout.findViewById(R.id.send_name);
		send_name.setText("保存到手机");
		sava_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new downloadFileThread().start();
				mPopWindow.dismiss();
			}
		});
		LinearLayout is_black_lin = (LinearLayout) layout
				.findViewById(R.id.is_black_lin);
		TextView addblack = (TextView) layout.findViewById(R.id.addblack);
		addblack.setText("收藏");
		is_black_lin.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				shoucang();
				mPopWindow.dismiss();
			}
		});
		LinearLayout is_deletefriend_lin = (LinearLayout) layout
				.findViewById(R.id.is_deletefriend_lin);
		is_deletefriend_lin.setVisibility(View.GONE);

		mPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setFocusable(true);
		// Dims the activity to 40% opacity while the menu is open; the dismiss listener restores
		// alpha 1 and clears FLAG_DIM_BEHIND, so the window stays dimmed until the popup is
		// dismissed.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int xPos = wm.getDefaultDisplay().getWidth() / 2
				- mPopWindow.getWidth() / 2;
		mPopWindow.showAtLocation(viewById, Gravity.CENTER, 0, 0);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				WindowManager.LayoutParams lp = Activity_UserPhoto_Details_01165.this
						.getWindow().getAttributes();
				lp.alpha = 1f;
				Activity_UserPhoto_Details_01165.this.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				Activity_UserPhoto_Details_01165.this.getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Requested with request code 1 from the save row of showPopupspWindow2; the order matters
	 * because onRequestPermissionsResult checks only grantResults[0], the read permission.
	 */
	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	/**
	 * For request code 1 with a non-empty grant whose first entry is granted, the save is run
	 * again through saveImageToSD; a denial or any other code does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					saveImageToSD();
				}
			default:
				break;
		}
	}

	/**
	 * Menu for any non-"0" is_me, reusing the same layout with four rows: save after a
	 * write-permission check, forward, collect, and delete.
	 */
	@SuppressWarnings("deprecation") public void showPopupspWindow2(View viewById) {
		LogDetect.send(LogDetect.DataType.specialType,
				"XiaoxiFragment中2--listAll：", "进入showPopupspWindow1");
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.even_more_01165, null);
		LinearLayout sava_phone = (LinearLayout) layout
				.findViewById(R.id.send_name_lin);
		TextView send_name = (TextView) layout.findViewById(R.id.send_name);
		send_name.setText("保存到手机");
		sava_phone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int permission = ContextCompat.checkSelfPermission(Activity_UserPhoto_Details_01165.this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);

				// When write access is missing, the system dialog is raised, and its answer
				// arrives in onRequestPermissionsResult under code 1.
				if (permission != PackageManager.PERMISSION_GRANTED) {
					// 没有写的权限，去申请写的权限，会弹出对话框
					ActivityCompat.requestPermissions(Activity_UserPhoto_Details_01165.this,
							PERMISSIONS_STORAGE, 1);
				}
				saveImageToSD();
				mPopWindow.dismiss();
			}
		});
		LinearLayout is_black_lin = (LinearLayout) layout
				.findViewById(R.id.is_black_lin);
		TextView addblack = (TextView) layout.findViewById(R.id.addblack);
		addblack.setText("转发给朋友");
		is_black_lin.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Set before the save so that savaBitmap calls forwardFriend with the written path
				// and then clears the flag.
				isForward=true;
				saveImageToSD();
				mPopWindow.dismiss();
			}
		});
		LinearLayout is_deletefriend_lin = (LinearLayout) layout
				.findViewById(R.id.is_deletefriend_lin);
		TextView deletefriend = (TextView) layout
				.findViewById(R.id.deletefriend);
		deletefriend.setText("收藏");
		deletefriend.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				shoucang();

				mPopWindow.dismiss();
			}
		});
		LinearLayout lin4 = (LinearLayout) layout.findViewById(R.id.lin4);
		lin4.setVisibility(View.VISIBLE);
		TextView text4 = (TextView) layout.findViewById(R.id.text4);
		text4.setText("删除");
		lin4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// Sends mode "modUserPhoto" with the current user id and an empty second value on
				// a new thread; the popup stays open, and requestHandler's case 207 reads a JSON
				// reply carrying a "success" field.
				String mode = "modUserPhoto";
				String[] params = { Util.userid, "" };
				UserThread_A01165 userthread = new UserThread_A01165(mode,
						params, requestHandler);
				Thread thread = new Thread(userthread.runnable);
				thread.start();
			}
		});
		
		mPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setFocusable(true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int xPos = wm.getDefaultDisplay().getWidth() / 2
				- mPopWindow.getWidth() / 2;
		mPopWindow.showAtLocation(viewById, Gravity.CENTER, 0, 0);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				WindowManager.LayoutParams lp = Activity_UserPhoto_Details_01165.this
						.getWindow().getAttributes();
				lp.alpha = 1f;
				Activity_UserPhoto_Details_01165.this.getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				Activity_UserPhoto_Details_01165.this.getWindow().setAttributes(lp);
			}
		});

	}

	/**
	 * Shared by save, collect and forward. With a null photo it clears both flags and returns;
	 * otherwise Glide loads the same URL as onCreate, encodes the bitmap to bytes, and the
	 * callback on the main thread names and writes the file. A load failure clears both flags
	 * without a toast.
	 */
	private void saveImageToSD() {
		if (photos == null) {
			isCollection=false;
			isForward=false;
			return;
		}

		Glide.with(this)
				.load( photos.contains("http")?photos:(Util.url + "/img/imgheadpic/" + photos))
				.asBitmap().toBytes()
				.into(new SimpleTarget<byte[]>() {
					@Override
					public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
						// Kept in the field because savaBitmap rebuilds the scan and collection
						// path from imagePath rather than from its fileName argument.
						imagePath = new Date().getTime()+".jpg";
						savaBitmap(imagePath, resource);
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						isCollection=false;
						isForward=false;
					}
				});

	}

	/**
	 * 将图片数据保存到本地指定位置
	 * @param fileName 文件名
	 */
	private void savaBitmap(String fileName, byte[] val){
		FileOutputStream fout = null;
		// Writing happens only when external storage is mounted. Otherwise a toast is shown and both
		// flags are cleared.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			try {
				String fileStorageLocation = Environment
						.getExternalStorageDirectory()
						.getCanonicalPath()+"/cailiao/";
				// The "cailiao" folder under the external storage root is created on first use;
				// later saves reuse it.
				File file = new File(fileStorageLocation);

				if (!file.exists()){
					file.mkdirs();
				}
				// fileStorageLocation already ends in "/", so this path holds "//"; with root R
				// the write goes to R/cailiao//N.jpg while the scan uses R/cailiao/N.jpg, and
				// java.io.File collapses the repeated separator, so both name the same file.
				String fileLoca = fileStorageLocation + "/" + fileName;
				fout = new FileOutputStream(fileLoca);
				fout.write(val);
				Toast.makeText(this, "图片已保存到" + fileStorageLocation, Toast.LENGTH_SHORT).show();

				// Equals the written file only because saveImageToSD passes imagePath as fileName.
				String path =fileStorageLocation+imagePath;
				Uri localUri = Uri.fromFile(new File(path));
				// The media-scanner broadcast makes the new image visible to gallery apps without
				// waiting for a rescan.
				Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
				sendBroadcast(scanIntent);
				// Each flag is cleared right after its action, so one save triggers collect or
				// forward at most once.
				if(isCollection){
					addCollection(path);
					isCollection=false;
				}
				if(isForward){
					forwardFriend(path);
					isForward=false;
				}
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
				isCollection=false;
				isForward=false;
			} finally {
				try {
					if (null != fout){
						fout.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			// 提示sdcard不存在
			Toast.makeText(this, "请检查SD卡是否可用", Toast.LENGTH_SHORT).show();
			isCollection=false;
			isForward=false;
		}
	}

	/**
	 * Returns a 17-digit local timestamp to the millisecond (year, month, day, hour, minute,
	 * second, milliseconds); two calls in the same millisecond return the same name.
	 */
	public String order_create() {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date date = new Date();
		return df.format(date);
	}

	/**
	 * Created in a field initializer, so it is bound to the main looper, and toasts and finish()
	 * are called on the UI thread. Case 205 reads "status": "1" shows success, "2" failure,
	 * anything else a busy message. getString throws JSONException for a missing key; that
	 * exception is only printed, so no toast appears.
	 */
	@SuppressLint("HandlerLeak") private Handler requestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 205: // 收藏
				String str_en205 = (String) msg.obj;
				JSONObject json_en205;
				try {
					json_en205 = new JSONObject(str_en205);
					if (json_en205.getString("status").equals("1")) {
						Toast.makeText(Activity_UserPhoto_Details_01165.this, "收藏成功",
								Toast.LENGTH_SHORT).show();
					} else if (json_en205.getString("status").equals("2")) {
						Toast.makeText(Activity_UserPhoto_Details_01165.this, "收藏失败",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(Activity_UserPhoto_Details_01165.this,
								"系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
				break;
			case 207: // 删除图片
				String str_en207 = (String) msg.obj;
				JSONObject json_en207;
				try {
					json_en207 = new JSONObject(str_en207);
					// Both "1" and "0" show the delete toast and close the activity, whatever
					// is_me holds; only other values show the busy message.
					if (json_en207.getString("success").equals("1")) {
						Toast.makeText(Activity_UserPhoto_Details_01165.this, "删除成功",
								Toast.LENGTH_SHORT).show();
						if ("0".equals(is_me) || is_me == null) {
							finish();
						} else {
							intent = new Intent();
							intent.setClass(Activity_UserPhoto_Details_01165.this,
									Activity_UserPhoto_Details_01165.class);
							finish();
						}

					} else if (json_en207.getString("success").equals("0")) {
						Toast.makeText(Activity_UserPhoto_Details_01165.this, "删除成功",
								Toast.LENGTH_SHORT).show();
						if ("0".equals(is_me) || is_me == null) {
							finish();
						} else {
							intent = new Intent();
							intent.setClass(Activity_UserPhoto_Details_01165.this,
									Activity_UserPhoto_Details_01165.class);
							finish();
						}
					} else {
						Toast.makeText(Activity_UserPhoto_Details_01165.this,
								"系统繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Downloads a fixed Util.url + "/voice/good_qiang.mp3" into "BoBoMusic" as keyi.mp3 and only
	 * logs the result code, with no UI feedback.
	 */
	class downloadMP3Thread extends Thread { // mp3下载线程
		@Override
		public void run() {
			HttpDownloader httpDownloader = new HttpDownloader();
			String URL = Util.url + "/voice/good_qiang.mp3";
			String localFilePath = "BoBoMusic";
			String localFileName = "keyi.mp3";
			int result = httpDownloader.downloadFiles(URL, localFilePath,
					localFileName);
			LogDetect.send(LogDetect.DataType.specialType, "mp3下载结果： ", result);
		}
	}

}
