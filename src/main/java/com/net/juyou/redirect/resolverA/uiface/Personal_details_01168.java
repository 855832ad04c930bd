/*
 * Shows the signed-in user's profile and lets each row open an editing or viewing screen, with
 * some rows gated by state flags from the server. Every onResume starts a background
 * "personalInformation" request, and requestHandler receives the result on the main thread, then
 * fills the views and the m* flags that onClick checks. Changing the avatar is a chain: pickIcon
 * opens the Boxing picker with cropping, then onActivityResult takes the chosen path and
 * compresses it with compressPic. UploadFileTask_01168 uploads the file, then handler case 101
 * builds the full URL and starts a "modPhoto" request, and case 203 reports its outcome. The back
 * header returns the current avatar and nickname to the caller with result code 1.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UploadFileTask_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息界面
 * (我的界面_个人信息)
 */
public class Personal_details_01168 extends Activity implements View.OnClickListener {

    private LinearLayout back_new;//头布局
    private Intent intent;
    private RelativeLayout rl1;//头像
    private RelativeLayout rl2;//手机
    private RelativeLayout rl3;//昵称
    private RelativeLayout rl4;//虎信
    private RelativeLayout rl5;//二维码
    private RelativeLayout rl6;//相片
    private RelativeLayout rl7;//性别
    private RelativeLayout rl8;//邮箱
    private RelativeLayout rl9;//实名
    private SelectableRoundedImageView user_photo;//用户头像显示框
    private TextView phone;//手机号码框
    private TextView nickname;//用户昵称框
    private TextView hx_number;//虎信号框
    private TextView xiangpian;//相片状态框
    private TextView gender;//性别框
    private TextView mailbox;//邮箱框
    private TextView authentication;//认证框
    /**
     * Raw state codes copied from the first fetched Member_01168 in case 200. They stay empty
     * until that fetch arrives, so the "0" checks in onClick fail before then and the gated rows
     * ignore taps.
     */
    private String mXiangpian = "";//相片状态栏
    private String mHx_number = "";//虎信号状态栏
    private String mMailbox = "";//邮箱状态栏
    private String mXingbie = "";//性别状态栏
    private String mRenzheng = "";//认证状态栏
    private String photo_album = "";//判断相册返回
    private ImageView photo2;//手机号码
    private ImageView photo4;//虎信号
    private ImageView photo8;//邮箱
    SharedPreferences share;
    /**
     * Both request codes are told apart in onActivityResult. pickIcon launches the picker with
     * REQUEST_CODE.
     */
    private static final int REQUEST_CODE = 1024;
    private static final int COMPRESS_REQUEST_CODE = 2048;  //压缩
    String path;
    String imagePathStr = "";
    /**
     * After case 200 this holds the raw photo value, which may be a bare file name. After case 101
     * it always holds a full URL. The back header returns it as "headpic", so it is empty if no
     * fetch has finished.
     */
    String path1 = "";//用户头像地址暂存
    /**
     * Replaced as a whole by each case-200 message, and only element 0 is read. It starts empty,
     * so the photo row does nothing until data arrives.
     */
    ArrayList<Member_01168> list = new ArrayList<>();//用户信息暂存
    private DisplayImageOptions options;
    private String id_number = "";//身份证号码
    private String real_name = "";//真实姓名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Private preferences where the fetched nickname and the new avatar URL are persisted.
        share = getSharedPreferences("activity", MODE_PRIVATE);
        setContentView(R.layout.personal_details_01168);
        //自动加载布局部件
        findView();
        LogDetect.send(LogDetect.DataType.specialType, "测试探针：", "进入personal_details_01168页面");

        user_photo.setOnClickListener(this);
        back_new.setOnClickListener(this);
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
        rl4.setOnClickListener(this);
        rl5.setOnClickListener(this);
        rl6.setOnClickListener(this);
        rl7.setOnClickListener(this);
        rl8.setOnClickListener(this);
        rl9.setOnClickListener(this);


        // Hides the photo2 arrow once Util.phone holds a number. This matches rl2, which opens
        // phone binding only while Util.phone is empty.
        if (!"".equals(Util.phone)) {
            photo2.setVisibility(View.GONE);
        } else {
            photo2.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sends the avatar path and the displayed nickname back with result code 1 before
            // finishing, so the caller can refresh without another fetch.
            case R.id.back_new: //头布局
                intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putString("headpic",path1);
                bundle.putString("nickname",nickname.getText().toString());
                intent.putExtras(bundle);
                LogDetect.send(LogDetect.DataType.specialType,"01165---启用回调--返回用户信息-headpic：",path1+"，nickname："+nickname.getText().toString());
                setResult(1,intent);
                finish();
                break;
            case R.id.user_photo: //用户头像
                pickIcon();
                break;
            case R.id.rl1: //头像
                pickIcon();
                break;
            case R.id.rl2: //手机
                // With a phone already bound (Util.phone not empty), the row does nothing.
                if ("".equals(Util.phone)) {
                    intent = new Intent();
                    intent.setClass(Personal_details_01168.this, Activity_bangdingshouji_01168.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl3: //昵称
                intent = new Intent();
                intent.setClass(Personal_details_01168.this, Bianji_nicheng_01168.class);
                intent.putExtra("nickname", nickname.getText().toString());
                startActivity(intent);
                break;
            case R.id.rl4: //虎信号
                // Only an id_mod of "0" allows editing. For "1", case 200 hides photo4 and the row
                // ignores taps.
                if ("0".equals(mHx_number)) {
                    intent = new Intent();
                    intent.setClass(Personal_details_01168.this, Bianji_id_01168.class);
                    intent.putExtra("distinguish", "personage");
                    startActivity(intent);
                }
                break;
            case R.id.rl5: //二维码
                intent = new Intent();
                intent.setClass(Personal_details_01168.this, ShowQrCodeActivity_01202.class);
                intent.putExtra("target_id", Util.userid);
                intent.putExtra("target_photo", Util.headpic);
                intent.putExtra("is_group", "0");
                intent.putExtra("target_nickname", Util.nickname);
                startActivity(intent);
                break;
            case R.id.rl6: //相片
                // Guards the list.get(0) calls below. Before the first fetch, or on a null or
                // empty result, the tap is ignored.
                if (list == null || list.isEmpty()) {
                    break;
                }
                // Chooses the screen by the label set in case 200. State "0" gives "未添加", which
                // opens the submit screen with getPhoto(). Any other state gives "已添加", which
                // opens the details screen with getUser_photo().
                if (xiangpian.getText().toString().contains("未")) {
                    intent = new Intent();
                    intent.setClass(Personal_details_01168.this, My_UserPhoto_Submit_01165.class);
                    intent.putExtra("photos", list.get(0).getPhoto());
                    intent.putExtra("is_me", "1");
                    startActivity(intent);
                } else {
                    intent = new Intent();
                    intent.setClass(Personal_details_01168.this, Activity_UserPhoto_Details_01165.class);
                    intent.putExtra("photos", list.get(0).getUser_photo());
                    intent.putExtra("is_me", "1");
                    startActivity(intent);
                }
                break;
            case R.id.rl7: //性别
                intent = new Intent();
                intent.setClass(Personal_details_01168.this, Bianji_gender_01168.class);
                intent.putExtra("mXingbie", gender.getText().toString());
                startActivity(intent);
                break;
            case R.id.rl8: //邮箱
                // Only a mail state of "0" opens the mailbox editor. For "1", the arrow is hidden
                // and the row ignores taps.
                if ("0".equals(mMailbox)) {
                    intent = new Intent();
                    intent.setClass(Personal_details_01168.this, Bianji_youxiang_01168.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl9: //实名认证
                // Only "0" opens the first authentication step. Any other value opens
                // Authentication3_01168 with the stored id_number and real_name, and that includes
                // the empty string before any fetch.
                if ("0".equals(mRenzheng)) {
                    intent = new Intent();
                    intent.setClass(Personal_details_01168.this, Authentication1_01168.class);
                    startActivity(intent);
                } else {
                    intent = new Intent();
                    intent.setClass(Personal_details_01168.this, Authentication3_01168.class);
                    intent.putExtra("id_number", id_number);
                    intent.putExtra("real_name", real_name);
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Must run after setContentView and before onCreate attaches listeners. Otherwise findViewById
     * returns null and setOnClickListener throws.
     */
    private void findView() {
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        rl3 = (RelativeLayout) findViewById(R.id.rl3);
        rl4 = (RelativeLayout) findViewById(R.id.rl4);
        rl5 = (RelativeLayout) findViewById(R.id.rl5);
        rl6 = (RelativeLayout) findViewById(R.id.rl6);
        rl7 = (RelativeLayout) findViewById(R.id.rl7);
        rl8 = (RelativeLayout) findViewById(R.id.rl8);
        rl9 = (RelativeLayout) findViewById(R.id.rl9);

        back_new = (LinearLayout) findViewById(R.id.back_new);

        user_photo = (SelectableRoundedImageView) findViewById(R.id.user_photo);
        phone = (TextView) findViewById(R.id.phone);
        nickname = (TextView) findViewById(R.id.nickname);
        hx_number = (TextView) findViewById(R.id.hx_number);
        xiangpian = (TextView) findViewById(R.id.xiangpian);
        gender = (TextView) findViewById(R.id.gender);
        mailbox = (TextView) findViewById(R.id.mailbox);
        authentication = (TextView) findViewById(R.id.authentication);
        photo2 = (ImageView) findViewById(R.id.photo2);
        photo4 = (ImageView) findViewById(R.id.photo4);
        photo8 = (ImageView) findViewById(R.id.photo8);

    }


    //数据初始化
    private void init() {
        //获取用户信息
        String mode = "personalInformation";
        // Starts a new thread on each call, which is every onResume. The member list comes back
        // through requestHandler as what 200.
        String[] paramsMap = {Util.userid};
        UserThread_01168 b = new UserThread_01168(mode, paramsMap, requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    //数据回调
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created during Activity construction on the main thread, so every
            // case may update views directly.
            switch (msg.what) {
                case 200://获取用户信息
                    // msg.obj replaces list even when it is null. The guard below and the rl6 case
                    // in onClick both handle that.
                    list = (ArrayList<Member_01168>) msg.obj;
                    if (list != null && list.size() != 0) {
                        LogDetect.send(LogDetect.DataType.specialType,"获取头像地址---：",list.get(0).getPhoto());
                        path1 = list.get(0).getPhoto();
                        if(list.get(0).getPhoto().contains("http://")){
                            ImageLoader.getInstance().displayImage("" + list.get(0).getPhoto(), user_photo, options);
                        }else{
                            ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/" +list.get(0).getPhoto(), user_photo, options);
                        }

                        phone.setText(list.get(0).getPhone());
                        nickname.setText(list.get(0).getNickname());
                        // Mirrored into Util.nickname and the preferences. The rl5 row passes
                        // Util.nickname to the QR code screen.
                        Util.nickname=list.get(0).getNickname();
                        share.edit().putString("nickname", Util.nickname).commit();
                        hx_number.setText(list.get(0).getHuxin_id());
                        mXiangpian = list.get(0).getUser_photo_state();
                        mHx_number = list.get(0).getId_mod(); // 0可修改  1不可修改
                        mMailbox = list.get(0).getMail_state();
                        mailbox.setText(list.get(0).getMailbox());
                        mRenzheng = list.get(0).getRenzheng(); // 0未认证  1已认证

                        // The authentication label is written only for "1". For any other value
                        // the layout's own text stays.
                        if ("1".equals(mRenzheng)) {
                            authentication.setText("已认证");
                        }
                        // This label also decides which screen rl6 opens. Any state other than "0"
                        // shows "已添加".
                        if ("0".equals(mXiangpian)) { // 0：未添加相片
                            xiangpian.setText("未添加");
                        } else {
                            xiangpian.setText("已添加");
                        }
                        if ("1".equals(mHx_number)) {
                            photo4.setVisibility(View.GONE);
                        }
                        if ("1".equals(mMailbox)) {
                            photo8.setVisibility(View.GONE);
                        }
                        mXingbie = list.get(0).getSex(); // 性别，0：男；1：女
                        // Only "0" shows 男. Any other value, including null, shows 女.
                        if ("0".equals(mXingbie)) {
                            gender.setText("男");
                        } else {
                            gender.setText("女");
                        }
                        id_number = list.get(0).getId_number();
                        real_name = list.get(0).getReal_name();
                    }
                    break;
                // Reply to the "modPhoto" request started in case 101, with msg.obj as the raw
                // JSON text, or null when no response came. A success of "1" re-saves path1 as
                // headpic, "2" shows a failure toast, and other values show nothing. A missing
                // "success" key throws JSONException, which is only printed.
                case 203:
                    String json1 = (String) msg.obj;
                    if (json1 != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(json1);
                            String state = jsonObject.getString("success");
                            if (state.equals("1")) {
                                Toast.makeText(Personal_details_01168.this, "您的头像修改成功", Toast.LENGTH_SHORT).show();
                                Util.headpic=path1;
                                share.edit().putString("headpic", path1).commit();
                                JSONObject jsonObject1 = new JSONObject();
                                try {
                                    jsonObject1.put("photo", path1);
                                } catch (Exception e) {
                                    LogDetect.send(LogDetect.DataType.specialType, "login---e-------:", e);
                                }
                            } else if (state.equals("2")) {
                                Toast.makeText(Personal_details_01168.this, "修改失败！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(Personal_details_01168.this, "网络问题,请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 101: //修改头像回调
                    // msg.obj carries the uploaded avatar path. A bare name is shown from the
                    // server image folder and then expanded to the full URL, so the same absolute
                    // value reaches Util.headpic, the preferences and the modPhoto request.
                    path1 = (String) msg.obj;
                    LogDetect.send(LogDetect.DataType.specialType, "path1：===========================",path1);
                    if(path1.contains("http://")){
                        ImageLoader.getInstance().displayImage(path1, user_photo, options);
                    }else{
                        ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/" + path1, user_photo, options);
                        path1=Util.url + "/img/imgheadpic/" + path1;
                    }
                    LogDetect.send(LogDetect.DataType.specialType, "--01168:num_photo: --",path1);
                    Util.headpic=path1;
                    share.edit().putString("headpic", path1).commit();
                    // Second step of the avatar change: it records the new URL for Util.userid on
                    // the server, and the answer arrives as what 203.
                    String mode12 = "modPhoto";
                    String[] paramsMap12 = {Util.userid,path1};
                    UserThread_01168 b12 = new UserThread_01168(mode12, paramsMap12, requestHandler);
                    Thread thread12 = new Thread(b12.runnable);
                    thread12.start();
                    break;
            }
        }


    };

    @Override
    public void onResume() {
        // Refreshing on every resume picks up changes made in the screens that onClick opens,
        // since returning from them resumes this activity.
        super.onResume();
        //数据初始化
        init();
    }


    //修改头像
    public void pickIcon() {
        // Without a cache directory there is nowhere to write the cropped result, so the picker is
        // not opened.
        String cachePath = BoxingFileHelper.getCacheDir(this);
        if (TextUtils.isEmpty(cachePath)) {
            Toast.makeText(getApplicationContext(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
            return;
        }
        // The crop output is a file named after the current time in milliseconds with ".png" in
        // the cache directory, so each pick writes a fresh file.
        Uri destUri = new Uri.Builder()
                .scheme("file")
                .appendPath(cachePath)
                .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                .build();
        LogDetect.send(LogDetect.DataType.specialType, "pickIcon()------------------;", destUri.toString());
        // Single-image mode with a camera entry, cropping into destUri. The result returns to
        // onActivityResult under REQUEST_CODE.
        BoxingConfig singleCropImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                .needCamera(R.drawable.personal_icon_camera)
                .withCropOption(new BoxingCropOption(destUri))
                .withMediaPlaceHolderRes(R.drawable.moren);
        Boxing.of(singleCropImgConfig).withIntent(this, BoxingActivity.class).start(this, REQUEST_CODE);
        LogDetect.send(LogDetect.DataType.specialType, "pickIcon()------------------REQUEST_CODE;", REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDetect.send(LogDetect.DataType.specialType, "onActivityResult(): ", "requestCode:" + requestCode + "," + "resultCode:" + resultCode + "," + "data:" + data);

        LogDetect.send(LogDetect.DataType.specialType, "onActivityResult(): ", "压缩图片路径,resultCode:" + resultCode);
        // Result code 111 only stores the "newpath" extra in photo_album. Since it is not
        // RESULT_OK (-1), the upload block below is skipped for it.
        if (resultCode == 111) { //相册返回
            LogDetect.send(LogDetect.DataType.specialType, "相册返回值;", resultCode);
            Bundle b = data.getExtras();
            photo_album = b.getString("newpath");
            LogDetect.send(LogDetect.DataType.specialType, "相册返回值;", photo_album);
        }
        if (resultCode == Activity.RESULT_OK) {
            // Only the first returned media is used, which is the single pick in single-image
            // mode.
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            final BaseMedia baseMedia = medias.get(0);
            // For both request codes, an ImageMedia gives its thumbnail path and any other media
            // gives its plain path. Under COMPRESS_REQUEST_CODE, a result that is not an image
            // returns before any upload.
            if (requestCode == REQUEST_CODE) {
                if (baseMedia instanceof ImageMedia) {
                    path = ((ImageMedia) baseMedia).getThumbnailPath();
                } else {
                    path = baseMedia.getPath();
                }
                Log.e("ggggg", path);
                LogDetect.send(LogDetect.DataType.specialType, "--path--a:--", path);
            } else if (requestCode == COMPRESS_REQUEST_CODE) {
                if (baseMedia instanceof ImageMedia) {
                    path = ((ImageMedia) baseMedia).getThumbnailPath();
                } else {
                    path = baseMedia.getPath();
                }
                Log.e("ggggg", path);
                LogDetect.send(LogDetect.DataType.specialType, "--path--a:--", path);
                final ArrayList<BaseMedia> images = new ArrayList<>(1);
                if (!(baseMedia instanceof ImageMedia)) {
                    return;
                }
            }
            LogDetect.send(LogDetect.DataType.specialType, "imagePath: ", path);
            // The upload gets the compressed file's path, or the original path when no compression
            // was needed. The task reports back through requestHandler.
            imagePathStr = compressPic(path); // 压缩后的图片路径
            //图片上传
            UploadFileTask_01168 uploadFileTask = new UploadFileTask_01168(Personal_details_01168.this, requestHandler);
            uploadFileTask.execute(imagePathStr, Util.userid);

        }
    }


    /**
     * 压缩图片方法
     */
    private String compressPic(String path) { //压缩图片
        File fileTemp = new File(path);
        // Files of 200 KB (204800 bytes) or less are returned untouched. Larger ones are decoded
        // at a quarter of their width and height, so a 4000x3000 image becomes 1000x750, then
        // re-encoded as JPEG at quality 80.
        if (fileTemp.length() > 200 * 1024) {
            Bitmap bitmap = null;
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            //开始读入图片，此时把options.inJustDecodeBounds 设回true了
            newOpts.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(path, newOpts);// 此时返回bm为空
            newOpts.inJustDecodeBounds = false;
            newOpts.inSampleSize = 4;
            bitmap = BitmapFactory.decodeFile(path, newOpts);
            FileOutputStream fos;
            try {
                // The target is a file with the same name in the external storage root. If that
                // file already exists, the original file is overwritten instead, and path changes
                // only when the new file is created.
                File newFile = new File(Environment.getExternalStorageDirectory() + "/" + fileTemp.getName());
                if (newFile.exists()) {
                    fos = new FileOutputStream(fileTemp);
                } else {
                    fos = new FileOutputStream(newFile);
                    path = newFile.getPath();
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                //释放Bitmap
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
            }
        }
        // Returns the new file's path only when a fresh external file was written. Otherwise it
        // returns the input path, whose file may now hold the re-encoded image.
        return path;
    }
}
