/*
 * Shows the user's nickname, avatar and QR code image, and offers a bottom popup for saving the QR
 * code to the gallery, sharing, or scanning another code. onCreate wires the views and calls
 * mThread, which runs a UserThread_01168 "personalInformation" request on a worker thread. The
 * reply arrives at requestHandler as message 200 carrying a list of Member_01168. The first entry
 * of that list fills the screen and stores its QR value in qr_code. The save action in
 * showPopupspWindow1 depends on that stored value, taking the bitmap shown in the QR image view
 * before handing it to ImgUtils.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.interface4.ImgUtils;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.net.juyou.redirect.resolverD.uiface.CaptureActivity_01202;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/*
一码通
 */
public class Bianji_erweima_01168 extends Activity implements View.OnClickListener {
    private LinearLayout back_new, baocun;
    private DisplayImageOptions options;
    private Intent intent;
    private TextView name;
    /**
     * qr_code stays empty until the profile reply arrives, and save does nothing while it is
     * empty.
     */
    private String nickname = "", qr_code = "";
    private SelectableRoundedImageView user_photo;
    private ImageView erweima; //二维码图片

    /**
     * Request code passed with the scanner launch, so a returned result can be matched to that
     * launch.
     */
    private int REQUEST_CODE = 2031;
    private PopupWindow mPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bianji_erweima_01168);
        back_new = (LinearLayout) findViewById(R.id.back_new);
        back_new.setOnClickListener(this);
        erweima = (ImageView) findViewById(R.id.erweima);
        user_photo = (SelectableRoundedImageView) findViewById(R.id.user_photo);
        baocun = (LinearLayout) findViewById(R.id.baocun);
        baocun.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);


        mThread();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_new:
                finish();
                break;
            case R.id.baocun:
                // The clicked row serves only as the anchor view for placing the popup.
                showPopupspWindow1(v);

                break;
            case R.id.tubiao:
                name.setText("");
                break;

            default:
                break;
        }
    }

    private void mThread() {
        String mode = "personalInformation";
        String[] paramsMap = {Util.userid};
        UserThread_01168 b = new UserThread_01168(mode, paramsMap, requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    //处理图片
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    @SuppressWarnings("unchecked")
                    ArrayList<Member_01168> list = (ArrayList<Member_01168>) msg.obj;

                    // A null or empty list leaves the name and images as they are; only the first
                    // member is ever used.
                    if (list != null && list.size() != 0) {
                        name.setText(list.get(0).getNickname().toString());
                        //二维码
                        qr_code = list.get(0).getQR_photo().toString();
                        if (list.get(0).getQR_photo().contains("http://")) {
                            ImageLoader.getInstance().displayImage("" + list.get(0).getQR_photo(), erweima, options);
                        } else {
                            ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/" + list.get(0).getQR_photo(), erweima, options);
                        }
                        //头像
                        if (list.get(0).getPhoto().contains("http://")) {
                            ImageLoader.getInstance().displayImage("" + list.get(0).getPhoto(), user_photo, options);
                        } else {
                            ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/" + list.get(0).getPhoto(), user_photo, options);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // 底部弹出框中各个点击事件
    public void showPopupspWindow1(View anchor) {
        LogDetect.send(LogDetect.DataType.specialType, "XiaoxiFragment中2--listAll：", "进入showPopupspWindow1");
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.xianliao_tanchu6_01168, null);

        TextView text_baocun = (TextView) layout.findViewById(R.id.text_baocun);
        TextView text_erweima = (TextView) layout.findViewById(R.id.text_erweima);
        TextView text_fenxiang = (TextView) layout.findViewById(R.id.text_fenxiang);
        // 保存图片;
        text_baocun.setOnClickListener(new android.view.View.OnClickListener() {//保存图片
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                Bitmap bit = null;
                // With no QR value loaded, the tap only closes the popup and shows no message.
                if (!"".equals(qr_code)) {
                    try {
                        // The bitmap is taken from the displayed QR image; if none is shown yet,
                        // the null check below reports failure.
                        if (erweima.getDrawable() instanceof BitmapDrawable) {
                            bit = ((BitmapDrawable) erweima.getDrawable()).getBitmap();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (bit == null) {
                        Toast.makeText(Bianji_erweima_01168.this, "保存失败", Toast.LENGTH_SHORT).show();
                    } else {
                        // saveImageToGallery reports the outcome as a boolean, which picks the
                        // toast.
                        boolean bool = ImgUtils.saveImageToGallery(Bianji_erweima_01168.this, bit);
                        if (bool) {
                            Toast.makeText(Bianji_erweima_01168.this, "保存成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Bianji_erweima_01168.this, "保存失败", Toast.LENGTH_SHORT).show();
                        }


                    }
                }

            }
        });
        //分享;
        text_fenxiang.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        //扫一扫;
        text_erweima.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                Log.e("01202", "R.id.scan://扫一扫" );
                intent = new Intent();
                intent.setClass(Bianji_erweima_01168.this, CaptureActivity_01202.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        // Created focusable with full width and wrapped height, so the popup takes focus and key
        // input away from the activity while it is shown.
        mPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setFocusable(true);
        // 设置PopupWindow透明度，灰色背景
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // A background drawable is set so that touches outside the popup can dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int x = manager.getDefaultDisplay().getWidth() / 2 - mPopWindow.getWidth() / 2;

        // 设置PopupWindow弹出窗体的位置
        mPopWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // Every way of dismissing the popup, including the row taps above, ends here and restores
        // the window alpha.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(lp);

            }
        });
    }

    /**
     * 查询个人信息
     */
    private void init() {
        // Issues the same personalInformation request as mThread, with the reply going to
        // requestHandler.
        String mode = "personalInformation";
        String[] paramsMap = {Util.userid};
        UserThread_01168 b = new UserThread_01168(mode, paramsMap, requestHandler);
        Thread thread = new Thread(b.runnable);
        thread.start();
    }

    /**
     * Decodes a Base64 string with default flags into a Bitmap. BitmapFactory returns null for
     * bytes that are not an image, and a malformed or null string is caught here with a failure
     * toast. The caller therefore only ever receives a Bitmap or null.
     */
    public Bitmap stringToBitmap(String string) {

        Bitmap bitmap = null;
        try {

            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            Toast.makeText(Bianji_erweima_01168.this, "保存失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return bitmap;

    }

}
