/*
 * Plays a remote video in a SurfaceView with Android's MediaPlayer, showing a cover image until
 * playback can begin. onCreate reads the cover and play URLs from the launching Intent, loads the
 * cover and registers callbacks. Playback waits for the surface: surfaceCreated attaches the
 * display, sets the data source and starts asynchronous preparation, and onPrepared then hides the
 * cover and starts. changeVideoSize refits the surface whenever the player reports the video size.
 * The static startPlayVideo helpers launch ALYVideoPlaynewActivity, either from URLs directly or
 * after resolving a video id on a VideoPlayInfoManager thread.
 */
package com.net.juyou.redirect.resolverA.openfire.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.net.juyou.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.IOException;

/**
 * 阿里云视频播放
 */
public class ALYVideoPlayActivity extends Activity {

    private SurfaceView videoView;
    private MediaPlayer mediaPlayer;
    private ImageView coverImg;
    private String videoUrl;
    private String coverUrl;
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);
        coverUrl = getIntent().getStringExtra("coverurl");
        videoUrl = getIntent().getStringExtra("playurl");

        coverImg = (ImageView)findViewById(R.id.img_cover);
        videoView = (SurfaceView)findViewById(R.id.videoview);

        //图片加载缓存机制
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.nim_avatar_default)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The default avatar shows while the cover loads, and RGB_565 decodes at two bytes per
        // pixel instead of four. The cover stays visible until onPrepared hides it.
        ImageLoader.getInstance().displayImage(coverUrl, coverImg, options);


        mediaPlayer = new MediaPlayer();
        SurfaceHolder surfaceHolder = videoView.getHolder();

        // prepareAsync returns at once, so this callback is the first point at which the player is
        // ready to start.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                coverImg.setVisibility(View.GONE);
                mediaPlayer.start();
            }
        });

        // The size arguments are ignored because changeVideoSize reads the dimensions from the
        // player itself.
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                changeVideoSize();
            }
        });

        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder holder) {
                // MediaPlayer accepts setDataSource only when idle, and reset brings it there from
                // whatever state a previous surface left behind.
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDisplay(holder);
                    Log.e("videoUrl",videoUrl);
                    mediaPlayer.setDataSource(ALYVideoPlayActivity.this, Uri.parse(videoUrl));
                    // Only IOException is caught, so only that exception shows the failure toast.
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ALYVideoPlayActivity.this, "视频播放失败", Toast.LENGTH_SHORT).show();
                }
            }

            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {}
            // The player is stopped and reset here, so surfaceCreated can set the data source again
            // when the surface returns; onDestroy releases it.
            public void surfaceDestroyed(SurfaceHolder holder) {
                if(mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if(mediaPlayer != null) {
            videoView = null;
            mediaPlayer.release();
            videoView = null;
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Fits the video inside the surface's current size without changing its aspect ratio by
     * dividing both sides by the larger of the two video-to-view ratios. Example: a 1280x720 video
     * in a 1080x1920 view gives ratios 1.185 and 0.375, so it becomes 1080x608, with 607.5 rounded
     * up by Math.ceil. A ratio below 1 enlarges a small video. A later call measures against the
     * size an earlier call set.
     */
    public void changeVideoSize() {
        int videoWidth =  mediaPlayer.getVideoWidth();
        int videoHeight =  mediaPlayer.getVideoHeight();
        float videoProportion = 0;
        //获取屏幕横竖方向
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            videoProportion = Math.max((float)videoWidth/((float)videoView.getWidth()), (float)videoHeight/((float)videoView.getHeight()));
        } else {//横屏
            // In landscape the view's width is compared with the video width, and its height with
            // the video height.
            videoProportion = Math.max((float)videoWidth/((float)videoView.getWidth()), (float)videoHeight/((float)videoView.getHeight()));
        }

        videoWidth = (int) Math.ceil(videoWidth / videoProportion);
        videoHeight = (int) Math.ceil(videoHeight / videoProportion);
        // The computed width and height are applied and the surface is centred in the parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(videoWidth,videoHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoView.setLayoutParams(lp);
    }

    /**
     * Launches ALYVideoPlaynewActivity under the same two extra keys that activity reads.
     */
    public static void startPlayVideo(Context context, String coverurl, String playurl){
        Intent intent = new Intent();
        intent.setClass(context, ALYVideoPlaynewActivity.class);
        intent.putExtra("coverurl", coverurl);
        intent.putExtra("playurl", playurl);
        context.startActivity(intent);
    }

    /**
     * Both inner callbacks run on the VideoPlayInfoManager thread. The caller's listener hears the
     * result first, and then a found video is launched. A missing video gets a toast posted to the
     * UI thread, which requires context to be an Activity. Failures go only to the listener.
     */
    public static void startPlayVideo(final Context context, String videoid, final VideoPlayInfoManager.VideoPlayInfoListener listener){
       new VideoPlayInfoManager(context,videoid,new VideoPlayInfoManager.VideoPlayInfoListener(){
           @Override
           public void onSuccess(GetPlayInfoResponse playInfo) {
               listener.onSuccess(playInfo);
               if (playInfo.isExist()){
                   startPlayVideo(context,playInfo.getCoverUrl(),playInfo.getPlayUrl());
               }else {
                   ((Activity)context).runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           Toast.makeText(context,"视频已不存在了",Toast.LENGTH_SHORT).show();
                       }
                   });
               }
           }

           @Override
           public void onFail(int code, String reason) {
               listener.onFail(code,reason);
           }
       }).start();
    }

}
