/*
 * Lets the user pick one image with the Boxing picker (camera allowed, with a crop step), upload
 * it, and then ask the server to make it the user's photo. pickIcon starts the picker.
 * onActivityResult takes the first returned media, works out a local path and hands it to
 * UploadFileTask_01168 together with Util.userid. Replies come back through requestHandler.
 * Message 101 carries the uploaded path and starts a UserThread_01168 call in mode modUserPhoto,
 * and message 203 carries a JSON reply. A success value of "1" closes the screen; any other
 * outcome opens a popup whose button moves on to a_Fragment_xianliao_196.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_A01165;
import com.net.juyou.redirect.resolverA.interface3.UploadFileTask_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class My_UserPhoto_Submit_01165 extends AppCompatActivity implements View.OnClickListener {

    private ArrayList<Member_A01165> list = new ArrayList<>();
    private Intent intent;
    private ImageView user_photo;
    private Button user_submit;
    private Context mContext;
    private DisplayImageOptions options;
    String path;
    SharedPreferences share;
    /**
     * Request code handed to the picker in pickIcon. onActivityResult branches on it and on
     * COMPRESS_REQUEST_CODE to decide how the returned media is treated.
     */
    private static final int REQUEST_CODE = 1024;
    private static final int COMPRESS_REQUEST_CODE = 2048;
    private PopupWindow mPopWindow;
    /**
     * Starts empty and is set only when a result arrives with resultCode 111, from its "newpath"
     * extra.
     */
    private String photo_album = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the private preference file named "activity" before the layout is inflated.
        share=getSharedPreferences("activity",MODE_PRIVATE);
        setContentView(R.layout.my_userphoto_submit_01165);
        initView();
    }

    private void initView(){
        user_photo = (ImageView) findViewById(R.id.user_photo);
        user_submit = (Button) findViewById(R.id.user_submit);
        // Only user_submit gets this activity as its click listener here, so onClick is reached
        // through that button.
        user_submit.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b=false;
        // The back key runs the normal back handling, then swaps in the left-in/right-out
        // animation. It returns true so the key counts as consumed. Every other key returns false
        // without calling super.
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            b=true;
        }
        return b;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // There is no return after finish(), so control still reaches the switch below. That is
        // harmless because the ids differ.
        if (id == R.id.returntop) {
            finish();
        }
        switch (id) {
            case R.id.user_submit:
                pickIcon();
                break;
        }
    }

    public void showPopupspWindow1(View view) {
        LogDetect.send(LogDetect.DataType.specialType, "XiaoxiFragment中2--listAll：", "进入showPopupspWindow1");
        // Inflates the notice layout whose queding button is the popup's only action.
        View contentView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.xianliao_tanchu1_01168, null);
        TextView queding = (TextView) contentView.findViewById(R.id.queding);
        ((TextView) contentView.findViewById(R.id.tanchu_text)).setText("相片添加失败");
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first so its dismiss listener restores the window alpha.
                // Finishing afterwards keeps back navigation from returning to this screen.
                mPopWindow.dismiss();
                startActivity(new Intent(My_UserPhoto_Submit_01165.this, a_Fragment_xianliao_196.class));;
                finish();
            }
        });
        //设置PopupWindow的View
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Dims this activity's window to 40% alpha while the popup shows. The dismiss listener
        // below sets it back to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        //设置popupwindow外部可点击
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WindowManager wManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int xPos = wManager.getDefaultDisplay().getWidth() / 2 - mPopWindow.getWidth() / 2;
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        //popupWindow消失监听方法
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full alpha, undoing the 0.4 set when the popup opened.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f; //0.0-1.0
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);
            }
        });
    }

    public void pickIcon() {
        String cache_dir = BoxingFileHelper.getCacheDir(this);
        // An empty cache directory means there is nowhere to write the cropped file, so only a
        // toast is shown and the picker is not opened.
        if (TextUtils.isEmpty(cache_dir)) {
            Toast.makeText(getApplicationContext(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
        } else {
            // The crop target is a file URI in the cache directory named by the current
            // millisecond time, for example cache_dir/12345.png, so each pick writes a new file.
            final Uri destUri = new Uri.Builder()
                    .scheme("file")
                    .appendPath(cache_dir)
                    .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                    .build();
            LogDetect.send(LogDetect.DataType.specialType, "pickIcon()------------------;", destUri.toString());
            // Single-image mode with a camera entry, cropping into destUri, and a placeholder
            // image for media still loading.
            final BoxingConfig singleCropImgConfig =
                    new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.drawable.personal_icon_camera).withCropOption(new BoxingCropOption(destUri)).withMediaPlaceHolderRes(R.drawable.moren);
            // The picker runs as BoxingActivity and its result comes back to onActivityResult
            // tagged with REQUEST_CODE.
            Boxing.of(singleCropImgConfig).withIntent(My_UserPhoto_Submit_01165.this, BoxingActivity.class).start(My_UserPhoto_Submit_01165.this, REQUEST_CODE);
            LogDetect.send(LogDetect.DataType.specialType, "pickIcon()------------------REQUEST_CODE;", REQUEST_CODE);
        }
    }
    /**
     * imagePathStr keeps the last local path sent for upload, and path1 keeps the path delivered
     * in message 101.
     */
    String imagePathStr = "";
    String path1 = "";
    String nickname = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDetect.send(LogDetect.DataType.specialType, "onActivityResult(): ", "requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);
        LogDetect.send(LogDetect.DataType.specialType, "onActivityResult(): ", "压缩图片路径,resultCode:" + resultCode);
        // A resultCode of 111 only records the "newpath" extra. It relies on data and its extras
        // being present.
        if (resultCode == 111){
            LogDetect.send(LogDetect.DataType.specialType, "相册返回值;", resultCode);
            photo_album = data.getExtras().getString("newpath");
            LogDetect.send(LogDetect.DataType.specialType, "相册返回值;", photo_album);
        }
            // Only a successful result reaches the upload, and Boxing.getResult is expected to return at least one item.
            if (resultCode == RESULT_OK) {
                final ArrayList<BaseMedia> medias = Boxing.getResult(data);
                // Only the first item is used, matching the single-image picker mode.
                BaseMedia media = medias.get(0);
                if(requestCode == REQUEST_CODE) {
                    // For an ImageMedia the thumbnail path is used. Any other media falls back to
                    // its plain path.
                    if (media instanceof ImageMedia) {
                        path = ((ImageMedia) media).getThumbnailPath();
                    } else {
                        path = media.getPath();
                    }
                    Log.e("ggggg", path);
                    LogDetect.send(LogDetect.DataType.specialType, "--path--a:--", path);
                } else if(requestCode == COMPRESS_REQUEST_CODE) {
                    if (media instanceof ImageMedia) {
                        path = ((ImageMedia) media).getThumbnailPath();
                    } else {
                        path = media.getPath();
                    }
                    Log.e("ggggg", path);
                    LogDetect.send(LogDetect.DataType.specialType, "--path--a:--", path);
                    final List<String> paths = new ArrayList<>(1);
                    // On the compress request a non-image result stops here, so nothing is
                    // uploaded for it.
                    if (!(media instanceof ImageMedia)) {
                        return;
                    }
                }
                LogDetect.send(LogDetect.DataType.specialType, "imagePath: ", path);
                imagePathStr = path;
                // The task gets requestHandler, so its outcome comes back as a message to this
                // activity.
                UploadFileTask_01168 uploadFileTask = new UploadFileTask_01168(this, requestHandler);
                uploadFileTask.execute(new String[]{imagePathStr, Util.userid});
            }
    }
    /**
     * Built in a field initializer, so the no-argument Handler binds to the main looper. This lets
     * the branches below show toasts and popups and finish the activity directly.
     */
    Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 101:
                    // msg.obj must be a String here, otherwise the cast throws.
                    path1 = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "path1：===========================", path1);
                    LogDetect.send(LogDetect.DataType.specialType, "--01168:num_photo: --", path1);
                    String mode = "modUserPhoto";
                    String[] paramsMap = new String[]{Util.userid, path1};
                    // Passing the same handler sends this call's reply back into handleMessage.
                    UserThread_01168 userThread_01168 = new UserThread_01168(mode, paramsMap, requestHandler);
                    Thread thread1 = new Thread(userThread_01168.runnable);
                    thread1.start();
                    break;
                case 203:
                    String json = (String) msg.obj;
                    if (json != null) {
                        try {
                            // getString throws JSONException when "success" is missing. That
                            // exception is printed and the failure popup is shown.
                            String state = new JSONObject(json).getString("success");
                            if ("1".equals(state)) {
                                Toast.makeText(My_UserPhoto_Submit_01165.this,"添加成功！",Toast.LENGTH_SHORT).show();
                                finish();
                            }else if ("2".equals(state)) {
                                // Both "2" and any other value lead to the same popup.
                                showPopupspWindow1(user_photo);
                            }else {
                                showPopupspWindow1(user_photo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showPopupspWindow1(user_photo);
                        }
                    }else {
                        // A null reply is handled like a failed one and shows the popup.
                        showPopupspWindow1(user_photo);
                    }
                    break;
            }

        }
    };
}
