/*
 * Shows the QR code card for a user or a group. initUI binds the views. initData reads the target
 * extras, fills the nine-grid avatar from a comma-separated photo list (falling back to the stored
 * session's head picture), then starts a background request. Groups get a "valid until" time two
 * hours ahead and a "searchGroupQR" request. Personal cards request "searchQRcode" only when
 * Util.by_qr is "0"; otherwise they show the no_qrcode image. The reply reaches handler as message
 * 2028, and the QR URL inside it is loaded into iv_show_qr_code_qrcode with the options built in
 * initData.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01202;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;
import com.net.juyou.redirect.resolverA.openfire.infocenter.db.SessionDao;
import com.net.juyou.redirect.resolverB.uiface.BaseActivity;
import com.net.juyou.redirect.resolverC.interface2.NineGridImageViewAdapter;
import com.net.juyou.redirect.resolverC.interface3.NineGridImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ShowQrCodeActivity_01202 extends BaseActivity {
    private FrameLayout fl_show_qr_code_content;
    private NineGridImageView iv_show_qr_code_headpic;
    private ImageView iv_show_qr_code_qrcode;
    private TextView tv_show_qr_code_nickname, tv_show_qr_code_tips, tv_show_qr_code_link;
    private DisplayImageOptions options;
    private ImageView no_qrcode;


    @Override
    protected void initUI() {
        setContentView(R.layout.activity_show_qr_code_01202);
        fl_show_qr_code_content = (FrameLayout) findViewById(R.id.fl_show_qr_code_content);
        iv_show_qr_code_headpic = (NineGridImageView) findViewById(R.id.iv_show_qr_code_headpic);
        tv_show_qr_code_nickname = (TextView) findViewById(R.id.tv_show_qr_code_nickname);
        iv_show_qr_code_qrcode = (ImageView) findViewById(R.id.iv_show_qr_code_qrcode);
        tv_show_qr_code_tips = (TextView) findViewById(R.id.tv_show_qr_code_tips);
        tv_show_qr_code_link = (TextView) findViewById(R.id.tv_show_qr_code_link);
        no_qrcode = (ImageView)findViewById(R.id.no_qrcode);
    }

    @Override
    protected void initData() {

        // Caches on disk and in memory and scales exactly to the view. handler uses these options
        // when the QR reply arrives, so they are built before any request starts.
        options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        LogDetect.send(LogDetect.DataType.specialType, "查看二维码----01165-------:获得传值结果:", "获得传值");
        Intent intent = getIntent();
        String target_id = intent.getStringExtra("target_id");
        String is_group = intent.getStringExtra("is_group");
        String target_photo =intent.getStringExtra("target_photo");
        // Only a non-null bare file name gets the server prefix; null or empty values fall through
        // to the session lookup below.
        if(target_photo!=null && !target_photo.contains("http://")){
             target_photo = Util.url + "/img/imgheadpic/" + target_photo;
        }
        String target_nickname = intent.getStringExtra("target_nickname");
        tv_show_qr_code_nickname.setText(target_nickname);
        LogDetect.send("查看二维码----01165-------:获得传值结果:", "target_id" + target_id + ",target_photo:" + target_photo + ",is_group:" + is_group + ",target_nickname:" + target_nickname);

        // Falls back to the local session between the current user and target_id; a missing
        // session, or a null head picture in it, would throw on the calls below.
        if(target_photo == null || "".equals(target_photo)){
            SessionDao dao = new SessionDao(ShowQrCodeActivity_01202.this);
            Session session = dao.querySessions(Util.userid, target_id);
            target_photo = session.getHeadpic();
        }

        // A group avatar can list several pictures separated by commas, and each becomes one grid
        // cell; "a.jpg,b.jpg" yields two images.
        List<String> photo_list = Arrays.asList(target_photo.split(","));
        iv_show_qr_code_headpic.setAdapter(mAdapter);
        iv_show_qr_code_headpic.setImagesData(photo_list);

        if (is_group != null && "1".equals(is_group)) {
            // 群聊
            Calendar cal = Calendar.getInstance();
            // Calendar.HOUR adds two hours and rolls over the date when needed. Minutes are
            // zero-padded, so 14:05 prints as "16:05".
            cal.add(Calendar.HOUR, 2);
            tv_show_qr_code_tips.setText("该二维码 "+cal.get(Calendar.YEAR) +"-"+(cal.get(Calendar.MONTH)+1)+"-"+cal.get(Calendar.DAY_OF_MONTH)+" "+cal.get(Calendar.HOUR_OF_DAY)+":"+(cal.get(Calendar.MINUTE) < 10 ? "0" : "")+cal.get(Calendar.MINUTE)+" 前有效");
            tv_show_qr_code_link.setVisibility(View.VISIBLE);
            Thread th = new Thread(new UserThread_01202("searchGroupQR", new String[]{target_id}, handler, ShowQrCodeActivity_01202.this).runnable);
            th.start();
        } else {
//		查看自己的二维码
            if ("0".equals(Util.by_qr)) {
                tv_show_qr_code_link.setVisibility(View.GONE);
                no_qrcode.setVisibility(View.GONE);
                Thread th = new Thread(new UserThread_01202("searchQRcode", new String[]{target_id}, handler, ShowQrCodeActivity_01202.this).runnable);
                th.start();
            }else{
                no_qrcode.setVisibility(View.VISIBLE);
                iv_show_qr_code_qrcode.setVisibility(View.GONE);
                tv_show_qr_code_link.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initListener() {
        tv_show_qr_code_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Picasso loads each grid URL, showing the loading drawable while it waits and a default image
     * if the load fails.
     */
    NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            Picasso.with(context).load(url)
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.a_no_photo_01165)
                    .into(imageView);
        }

        @Override
        public ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }
    };


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 2028 is the only reply code handled. The payload is a JSON string; "QR" is
                // preferred, "QR_photo" is the fallback, and a missing or empty value leaves the
                // QR image unchanged.
                case 2028:
                    String  res = (String) msg.obj;
                    JSONObject jsonObject = JSONObject.parseObject(res);
                    String qr = jsonObject.getString("QR");
                    LogDetect.send(LogDetect.DataType.specialType,"查看群二维码----01165-------:handler:",qr);
                    if(qr == null){
                        qr =jsonObject.getString("QR_photo");
                        LogDetect.send(LogDetect.DataType.specialType,"查看群二维码----01165-------:返回结果为null:",qr);
                    }
                    if(qr!=null && !"".equals(qr)){
                        ImageLoader.getInstance().displayImage("" + qr, iv_show_qr_code_qrcode, ShowQrCodeActivity_01202.this.options);
                    }

                    break;
            }
        }
    };

}
