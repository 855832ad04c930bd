/*
 * Lets the user set a profile photo and a nickname and sends both to the server. Tapping the photo
 * opens a Boxing single-image picker with cropping. The picked path comes back through
 * onActivityResult and is handed to UploadFileTask_01168. Replies reach the shared requestHandler.
 * On message 101 the handler shows the uploaded image and starts a "modPhoto" UserThread_01168.
 * Submitting starts a "modNickname" thread. The handler's case 201 reads the JSON reply. On
 * success it copies the nickname and path1 into Util statics and SharedPreferences, then moves on.
 * Any other reply opens a popup whose confirm button closes the screen.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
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
import android.widget.EditText;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_UserInfo_Submit_01165 extends AppCompatActivity implements View.OnClickListener {
    /**
     * pickIcon starts the picker with this code, and onActivityResult uses it to pick the branch
     * that reads the result.
     */
    private static final int REQUEST_CODE = 1024;//方图标识码
    private static final int COMPRESS_REQUEST_CODE = 2048;//裁剪图标志码
    private ImageView user_photo;
    private EditText user_nickname;
    private Button user_submit;
    private Intent intent;
    private ArrayList<Member_A01165> list=new ArrayList<>();
    /**
     * Filled only when a result comes back with resultCode 111, from its "newpath" extra.
     */
    private String photo_album="";
    private Context mContext;
    private PopupWindow mPopWindow;
    private DisplayImageOptions options;
    /**
     * Last local image path handed to the upload task, either the thumbnail path or the media
     * path.
     */
    String imagePathStr ="";//上传到服务器的裁剪图片路径
    String path;
    /**
     * Server-side photo path taken from message 101. It stays "" until an upload completes, so a
     * nickname saved first keeps the stored headpic.
     */
    String path1="";
    SharedPreferences share;
    /**
     * Written by submit() and read later by the handler's case 201, so the value saved is the one
     * typed at submit time.
     */
    String nickname="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences file "activity" where the handler stores "nickname" and "headpic" after a
        // successful reply.
        share = getSharedPreferences("activity",MODE_PRIVATE);
        setContentView(R.layout.activity_userinfo_submit_01165);

        initView();

    }

    private void initView() {
        user_photo=(ImageView)  findViewById(R.id.user_photo);
        user_photo.setOnClickListener(this);
        user_nickname=(EditText) findViewById(R.id.user_nickname);
        user_submit=(Button) findViewById(R.id.user_submit);
        user_submit.setOnClickListener(this);
    }

    /**
     * Only the back key is consumed, returning true and playing the left-in/right-out transition.
     * Every other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
//如果返回键按下
        boolean flag=false;
        if(keyCode==KeyEvent.KEYCODE_BACK){
            onBackPressed();
            overridePendingTransition(R.anim.anim_left_in,R.anim.anim_right_out);
            flag=true;
        }

        return flag;
    }

    /**
     * Routes clicks registered in initView. The photo opens the picker and the button submits the
     * nickname.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.returntop:
                finish();
        }
        switch (v.getId()){
            case R.id.user_photo:
                pickIcon();
                break;
            case R.id.user_submit:
                submit();
                break;
        }
    }
    /**
     * Only an exact empty string is rejected, so a nickname made only of spaces is still sent. The
     * request runs on a new thread, and its reply comes back through requestHandler.
     */
    public void submit(){
        nickname=user_nickname.getText().toString();
        Toast.makeText(this, "获取昵称:"+nickname, Toast.LENGTH_SHORT).show();
        if("".equals(nickname)){
            Toast.makeText(this, "昵称不可为空:", Toast.LENGTH_SHORT).show();
        }else{

            String mode="modNickname";
            String[] paramsMap={Util.userid,nickname};
            UserThread_01168 userThread =new UserThread_01168(mode,paramsMap,requestHandler);
            Thread thread=new Thread(userThread.runnable);
            thread.start();
        }
    }

    //    列表弹出提示框
    public void showPopupspWindow1(View v) {
        // Builds a centred popup from xianliao_tanchu1_01168 and dims the activity window behind
        // it. Its confirm view dismisses the popup and finishes the activity.
        LogDetect.send(LogDetect.DataType.specialType,"XiaoxiFragment中2--listAll：","进入showPopupspWindow1");
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        //获取自定义布局文件xianliao_tanchu1.xml的视图

        final View tanchuView = layoutInflater.inflate(R.layout.xianliao_tanchu1_01168, null);

        TextView queding = (TextView) tanchuView.findViewById(R.id.queding);
        ((TextView) tanchuView.findViewById(R.id.tanchu_text)).setText("资料提交失败");
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                finish();
            }
        });

//        创建PopupWindow实例,布局,宽度，高度
        mPopWindow = new PopupWindow(tanchuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
//        点击窗口以外的地方可以让窗口消失
        mPopWindow.setFocusable(true);
//  实现屏幕灰色
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // An alpha of 0.4 on the activity window gives the greyed-out look while the popup is
        // shown.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
//       生成的背景色为透明

        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        WindowManager windowManager =(WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth=windowManager.getDefaultDisplay().getWidth();

        int popupWidth = mPopWindow.getWidth();

        int x =screenWidth /2 - popupWidth / 2;
//        显示窗口,位置
        mPopWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

        // When the popup is dismissed by any route, the window alpha is set back to 1 so the
        // screen is no longer dimmed.
        mPopWindow.setOnDismissListener(new
                                                PopupWindow.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss() {
                                                        WindowManager.LayoutParams lp1 =
                                                                getWindow().getAttributes();
                                                        lp1.alpha = 1f;
                                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                                        getWindow().setAttributes(lp1);

                                                    }
                                                });
    }


    /**
     * Created as a field while the activity is being built, so it handles messages on the main
     * thread. That lets its cases touch views and show toasts for replies posted from worker
     * threads.
     */
    Handler requestHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 101:
//                    图片上传完成之后
                    path1 = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType,"path1："+"===========================",path1);
                    String photo_path;
                    if(path1.contains("http://")){
                        ImageLoader.getInstance().displayImage(path1,user_photo,options);
                        photo_path=path1;
                    }else{
                        ImageLoader.getInstance().displayImage(Util.HeadImgUrl+path1,user_photo,options);
                        photo_path=Util.HeadImgUrl+path1;
                    }
                    LogDetect.send(LogDetect.DataType.specialType,"--01168:num_photo: --",path1);
                    Toast.makeText(Activity_UserInfo_Submit_01165.this, "您的头像修改成功", Toast.LENGTH_SHORT).show();
                    // The server is sent the full URL in photo_path, while path1 keeps the raw
                    // value that case 201 later saves as headpic.
                    String mode="modPhoto";
                    String[] paramsMap={Util.userid,photo_path};
                    UserThread_01168 userThread =new UserThread_01168(mode,paramsMap,requestHandler);
                    Thread thread=new Thread(userThread.runnable);
                    thread.start();
                    break;
                case 201:
                    // A null reply shows the popup. A "success" of "1" saves and navigates, and
                    // any other value also shows the popup. A reply with no "success" key throws
                    // JSONException, which is printed and also shows the popup.
                    String json= (String) msg.obj;
                    if(json!=null){
                        JSONObject jsondata2;
                        try {
                            jsondata2 = new JSONObject(json);
                            String state=  jsondata2.getString("success");
                            if("1".equals(state)){
                                // Util statics and preferences are updated together, so other
                                // screens and later launches see the same nickname and photo.
                                Util.nickname=nickname;
                                share.edit().putString("nickname", nickname).commit();
                                if(!TextUtils.isEmpty(path1)){
                                    Util.headpic=path1;
                                    share.edit().putString("headpic", path1).commit();
                                }
                                JSONObject obj = new JSONObject();//创建json对象；
                                try {
                                    obj.put("id", Util.userid);
                                    obj.put("nickname", Util.nickname);
                                    obj.put("photo", Util.headpic);
                                } catch (Exception e) {
                                    LogDetect.send(LogDetect.DataType.specialType, "login---e-------:",e);
                                }
                                // The activity finishes after starting the next screen, so
                                // pressing back from there does not return here.
                                startActivity(new Intent(Activity_UserInfo_Submit_01165.this, a_Fragment_xianliao_196.class));
                                finish();
                            }else if("2".equals(state)){
                                showPopupspWindow1(user_photo);
                            }else{
                                showPopupspWindow1(user_photo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showPopupspWindow1(user_photo);
                        }
                    }else{
                        showPopupspWindow1(user_photo);
                    }

                    break;
            }
        }
    };
    //拍照
    public void pickIcon() {
        // An empty cache directory means there is nowhere to write the crop, so a storage-denied
        // toast is shown and no picker opens.
        final String cachePath = BoxingFileHelper.getCacheDir(this);
        if (TextUtils.isEmpty(cachePath)) {
            Toast.makeText(getApplicationContext(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
            return;
        }
        // The crop target is named after the current millisecond count, e.g. 1712345678901.png in
        // the cache dir, so each pick writes a new file.
        final Uri destUri = new Uri.Builder()
                .scheme("file")
                .appendPath(cachePath)
                .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                .build();
        LogDetect.send(LogDetect.DataType.specialType,"pickIcon()------------------;",destUri.toString());
        // Single-image mode with a camera entry, cropping into destUri and a placeholder image
        // while media loads.
        BoxingConfig singleCropImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                .needCamera(R.drawable.personal_icon_camera)
                .withCropOption(new BoxingCropOption(destUri))
                .withMediaPlaceHolderRes(R.drawable.moren);

        // The result is delivered to onActivityResult with REQUEST_CODE.
        Boxing.of(singleCropImgConfig).withIntent(this, BoxingActivity.class).start(this, REQUEST_CODE);

        LogDetect.send(LogDetect.DataType.specialType,"pickIcon()------------------REQUEST_CODE;",REQUEST_CODE);

    }

    /**
     * 返回回来调用之前选择过的图片
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDetect.send(LogDetect.DataType.specialType,"onActivityResult(): ", "requestCode:"+requestCode+",resultCode:"+resultCode+",data:"+data);
        LogDetect.send(LogDetect.DataType.specialType,"onActivityResult(): ", "压缩图片路径,resultCode:"+resultCode);

//        返回111是从相册返回的值
        if (resultCode == 111) {
            LogDetect.send(LogDetect.DataType.specialType,"相册返回值;", resultCode);
            photo_album= data.getExtras().getString("newpath");
            LogDetect.send(LogDetect.DataType.specialType,"相册返回值;", photo_album);
        }

        // A cancelled or failed pick stops here, which leaves path, imagePathStr and the displayed
        // photo unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Single-image mode returns one item, so only index 0 is read.
        final ArrayList<BaseMedia> medias = Boxing.getResult(data);
        BaseMedia baseMedia = medias.get(0);
        if (requestCode == REQUEST_CODE) {

            if (baseMedia instanceof ImageMedia) {
                // Images use their thumbnail path; other media fall back to the raw file path.
                path = ((ImageMedia) baseMedia).getThumbnailPath();
            } else {
                path = baseMedia.getPath();
            }
            Log.e("ggggg", path);
            LogDetect.send(LogDetect.DataType.specialType,"--path--a:--",path);

        } else if (requestCode == COMPRESS_REQUEST_CODE) {
            if (baseMedia instanceof ImageMedia) {
                path = ((ImageMedia) baseMedia).getThumbnailPath();
            } else {
                path = baseMedia.getPath();
            }
            Log.e("ggggg", path);
            LogDetect.send(LogDetect.DataType.specialType,"--path--a:--",path);
            List<String> images = new ArrayList<>(1);
            // In this branch, media that is not an image is dropped before any upload starts.
            if (!(baseMedia instanceof ImageMedia)) {
                return;
            }
        }

        LogDetect.send(LogDetect.DataType.specialType,"imagePath: ", path);
        // The path is kept in the field before the upload starts. The task gets the file path and
        // Util.userid, and reports back through requestHandler.
        imagePathStr =path;
        //                        异步加载
        UploadFileTask_01168 uploadFileTask = new UploadFileTask_01168(this,requestHandler);
        uploadFileTask.execute(imagePathStr,Util.userid);

    }
}
