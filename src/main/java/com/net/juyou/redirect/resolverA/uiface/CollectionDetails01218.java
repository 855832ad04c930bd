/*
 * Shows one saved collection entry in detail. The entry is not passed in the Intent but through
 * the static msg field that openAcitvity sets just before starting the activity, so the field must
 * be set first, and it keeps the last entry after the screen closes. initData fills in the
 * sender's avatar, name and saved time. It then picks the content view by collection type: text
 * for 0, image for 2 (tap opens a full view), video thumbnail for 3 (tap plays it) and GIF from
 * assets for 5. For any other type, all content views keep their layout defaults.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.net.juyou.R;
import com.net.juyou.redirect.resolverA.openfire.uiface.ImgPageActivity;
import com.net.juyou.redirect.resolverA.openfire.util.ALYVideoPlayActivity;
import com.net.juyou.redirect.resolverA.openfire.util.GetPlayInfoResponse;
import com.net.juyou.redirect.resolverA.openfire.util.VideoPlayInfoManager;
import com.net.juyou.redirect.resolverC.getset.CollectionInfo;

import java.io.IOException;
import java.text.SimpleDateFormat;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CollectionDetails01218 extends AppCompatActivity {


    private ImageView usrHeadPic;
    private TextView usrName;
    private TextView usrContent;
    private TextView usrDate;
    private ImageView usr_content_image;
    private ImageView video_pic;
    private RelativeLayout video_relative;
    private GifImageView gif_img;

    /**
     * Shared by every instance; while it is null the screen shows only the layout's default
     * content.
     */
    private static CollectionInfo msg = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_details_01218);
        initView();
        initData();
    }

    private void initView(){

        findViewById(R.id.return_linear).setOnClickListener(v -> finish());
        usrHeadPic = (ImageView)findViewById(R.id.usr_head_pic);
        usrName = (TextView)findViewById(R.id.usr_name);
        usrContent = (TextView)findViewById(R.id.usr_content_text);
        usr_content_image = (ImageView)findViewById(R.id.usr_content_image);

        usrDate = (TextView)findViewById(R.id.usr_date);

        gif_img = (GifImageView)findViewById(R.id.gif_img);

        video_relative = (RelativeLayout)findViewById(R.id.video_relative);
        video_pic = (ImageView)findViewById(R.id.video_pic);

    }
    private void initData(){
        // onCreate already runs on the main thread, so runOnUiThread executes the block
        // immediately.
        runOnUiThread(() -> {
            if (msg != null){
                Glide.with(CollectionDetails01218.this)
                        .load(msg.getBe_from_user_photo()).asBitmap().into(usrHeadPic);
                usrName.setText(msg.getBe_from_user_name());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // SimpleDateFormat.format accepts a Date or a Number of epoch milliseconds; the
                // prefix reads "collected on".
                usrDate.setText("收藏于 "+simpleDateFormat.format(msg.getCollection_time()));

                // Each type branch hides the content views it does not use, leaving one visible.
                if (2 == msg.getCollection_type() ){
                    usrContent.setVisibility(View.GONE);
                    video_relative.setVisibility(View.GONE);
                    gif_img.setVisibility(View.GONE);

                    Glide.with(CollectionDetails01218.this)
                            .load(msg.getContent()).into(usr_content_image);

                    usr_content_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intentImg = new Intent(CollectionDetails01218.this, ImgPageActivity.class);
                            // NEW_TASK makes the full-image activity start in a new task.
                            intentImg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentImg.putExtra("url", msg.getContent());
                            startActivity(intentImg);
                        }
                    });

                    usrName.setText(msg.getBe_from_user_name());

                }else if (msg.getCollection_type() == 0){
                    video_relative.setVisibility(View.GONE);
                    usr_content_image.setVisibility(View.GONE);
                    gif_img.setVisibility(View.GONE);

                    usrContent.setText(msg.getContent());

                }else if (3 == msg.getCollection_type()){

                    usrContent.setVisibility(View.GONE);
                    usr_content_image.setVisibility(View.GONE);
                    gif_img.setVisibility(View.GONE);

                    Glide.with(CollectionDetails01218.this).load(msg.getVideo_pic()).into(video_pic);

                    video_relative.setOnClickListener(v -> {
                        // Only the failure case is handled; the callback may arrive off the main
                        // thread, so the toast is posted back with runOnUiThread.
                        ALYVideoPlayActivity.startPlayVideo(CollectionDetails01218.this, msg.getContent(), new VideoPlayInfoManager.VideoPlayInfoListener() {
                            @Override
                            public void onSuccess(GetPlayInfoResponse response) {

                            }

                            @Override
                            public void onFail(int code, String reason) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(CollectionDetails01218.this, "播放视频失败: " + reason, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                    });

                }else if (5 == msg.getCollection_type()){
                    usrContent.setVisibility(View.GONE);
                    video_relative.setVisibility(View.GONE);
                    usr_content_image.setVisibility(View.GONE);
                    gif_img.setVisibility(View.VISIBLE);
                    GifDrawable gifFromAssets = null;
                    try {
                        // For type 5 the content is used as an asset file name, not a URL; on
                        // IOException the trace is printed and the GIF view stays empty.
                        gifFromAssets = new GifDrawable( getAssets(), msg.getContent());
                        gif_img.setImageDrawable(gifFromAssets);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    usrName.setText(msg.getBe_from_user_name());
                }

            }
        });
    }

    /**
     * Stores the entry in the static field before the Intent is fired, because initData reads it
     * from there.
     */
    public static void openAcitvity(Context context,CollectionInfo msg){
        CollectionDetails01218.msg = msg;
        Intent intent = new Intent(context,CollectionDetails01218.class);
        context.startActivity(intent);
    }

}
