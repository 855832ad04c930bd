/*
 * Plays the video named by the same coverurl and playurl extras, using the JzvdStd player view
 * instead of a raw MediaPlayer. onCreate sets the URL with a one-space title, loads the cover into
 * the player's thumbnail with Glide and starts playback at once. Back presses go to Jzvd first,
 * and onPause releases every Jzvd player.
 */
package com.net.juyou.redirect.resolverA.openfire.util;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.net.juyou.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ALYVideoPlaynewActivity extends Activity {
    private SurfaceView videoView;
    private MediaPlayer mediaPlayer;
    private ImageView coverImg;
    private String videoUrl;
    private String coverUrl;
    private DisplayImageOptions options;
    JzvdStd jzvdStd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplay);
        coverUrl = getIntent().getStringExtra("coverurl");
        videoUrl = getIntent().getStringExtra("playurl");
        Log.e("videoUrl",videoUrl);
        jzvdStd= (JzvdStd) findViewById(R.id.jz_video);
        jzvdStd.setUp(videoUrl," ");
        Glide.with(this).load(coverUrl).into(jzvdStd.thumbImageView);
        jzvdStd.startVideo();
    }

    @Override
    public void onBackPressed() {
        // A true result means Jzvd consumed the press, so the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
