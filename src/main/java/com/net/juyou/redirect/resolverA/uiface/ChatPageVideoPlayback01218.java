/*
 * Plays the video given in the "VideoUrl" extra on a SurfaceView, with a play/pause button, a seek
 * bar and elapsed/total time labels. initData creates the MediaPlayer, sets its source and
 * prepares it in the background, and the surface callback attaches the display once the surface
 * exists. The prepared listener starts playback, sizes the seek bar and launches update, a
 * background thread that posts message 1 to handler every second so the labels and bar are
 * refreshed on the main thread. isUpdate is the shared flag that stops that loop; it is cleared on
 * completion, on surface destruction and in onDestroy. One second after onCreate a timer taps the
 * surface so the control panel slides in.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.net.juyou.R;

import java.io.IOException;

public class ChatPageVideoPlayback01218 extends AppCompatActivity {

    private SurfaceView surfaceView;
    private SeekBar seekBar;
    private TextView start_time_text;
    private TextView total_time_text;

    private SurfaceHolder holder;
    MediaPlayer mediaPlayer;

    private ImageView start_play_img;
    private LinearLayout start_play;

    private LinearLayout proess;

    private Context mContext;

    private Thread thread;

    /**
     * Loop condition for the update thread; written on the main thread and read by the worker.
     */
    private boolean isUpdate = false;

    private boolean wasPlaying = false;

    private boolean pausedBySurface = false;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Positions are in milliseconds and shown as whole minutes and seconds, e.g. 7500 ms
            // as "00:07" and 65000 ms as "01:05".
            if ( msg.what == 1 && isUpdate){
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                int total_time = mediaPlayer.getDuration()/1000;
                int start_time = mediaPlayer.getCurrentPosition()/1000;
                total_time_text.setText(String.format("%02d:%02d", total_time/60, total_time%60));
                start_time_text.setText(String.format("%02d:%02d", start_time/60, start_time%60));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.chat_page_video_play_back_01218);
        initView();

        try {
            initData();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, "视频播放失败", Toast.LENGTH_SHORT).show();
            finish();
        }

        // A single one-second tick; onFinish simulates a tap on the surface to toggle the control
        // panel.
        new CountDownTimer(1000,1000){

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                surfaceView.performClick();
            }
        }.start();

    }

    private void initView(){
        surfaceView = (SurfaceView)findViewById(R.id.surfaceView);
        seekBar = (SeekBar)findViewById(R.id.seekBar);
        start_time_text = (TextView)findViewById(R.id.start_time_text);
        total_time_text = (TextView)findViewById(R.id.total_time_text);

        start_play_img = (ImageView)findViewById(R.id.start_play_img);
        start_play = (LinearLayout)findViewById(R.id.start_play);

        proess  = (LinearLayout)findViewById(R.id.proess);

        findViewById(R.id.finish_image).setOnClickListener(v -> finish());

        start_play.setOnClickListener(v -> {
            // Play state is inferred by comparing the button background's ConstantState with the
            // play and stop icons; if neither matches, the tap does nothing.
            if (ContextCompat.getDrawable(mContext,R.mipmap.collect_ic_play).getConstantState() == start_play_img.getBackground().getConstantState() ){
                if (mediaPlayer!=null){
                    mediaPlayer.start();
                    start_play_img.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.collect_ic_stop));
                }
            }else if (ContextCompat.getDrawable(mContext,R.mipmap.collect_ic_stop).getConstantState() == start_play_img.getBackground().getConstantState() ){

                if (mediaPlayer!=null){
                    mediaPlayer.pause();
                    start_play_img.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.collect_ic_play));
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback is paused while the thumb is dragged and resumes on release only if it
                // was playing.
                if (mediaPlayer!=null){
                    wasPlaying = mediaPlayer.isPlaying();
                    mediaPlayer.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer!=null){
                    // Progress is in milliseconds because the bar's max is set to the duration, so
                    // it maps straight onto seekTo.
                    mediaPlayer.seekTo(seekBar.getProgress());
                    if (wasPlaying){
                        mediaPlayer.start();
                    }
                }
            }
        });

        surfaceView.setOnClickListener(v ->{
            // The panel slides up 300 px when shown. When hidden, it slides down and becomes GONE
            // only when the animation ends, so a tap during the hide animation still sees it
            // visible and starts another hide.
            if (proess.getVisibility() == View.GONE){

                proess.setVisibility(View.VISIBLE);

                PropertyValuesHolder pvhProcess = PropertyValuesHolder.ofFloat("translationY",300f,0);
                ValueAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(proess,pvhProcess);
                objectAnimator.setDuration(300);
                objectAnimator.start();

            }else {

                PropertyValuesHolder pvhProcess = PropertyValuesHolder.ofFloat("translationY",0f,300);
                ValueAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(proess,pvhProcess);
                objectAnimator.setDuration(300);
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        proess.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                objectAnimator.start();

            }
        });

    }

    private void initData() throws IOException {
        String videoPath = getIntent().getStringExtra("VideoUrl");

        mediaPlayer = new MediaPlayer();

        // setDataSource can throw IOException; onCreate catches it, reports it and closes the
        // screen.
        mediaPlayer.setDataSource(videoPath);

        holder = surfaceView.getHolder();

        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The display can only be attached once the surface exists, which is why it is set
                // here rather than in initData.
                mediaPlayer.setDisplay(holder);
                if (pausedBySurface){
                    pausedBySurface = false;
                    mediaPlayer.start();
                }
                if (!isUpdate && thread != null){
                    isUpdate = true;
                    update();
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                isUpdate = false;
                // The player is paused here and released in onDestroy, which can run first when
                // the activity finishes; a released player is no longer touched.
                if (mediaPlayer == null){
                    return;
                }
                pausedBySurface = mediaPlayer.isPlaying();
                if (pausedBySurface){
                    mediaPlayer.pause();
                }
            }
        });

        // Preparation runs in the background; onPrepared fires when the source is ready.
        mediaPlayer.prepareAsync();

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
                int time = mediaPlayer.getDuration();
                // The bar's max becomes the duration in milliseconds, matching getCurrentPosition
                // in the handler.
                seekBar.setMax(time);
                start_play_img.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.collect_ic_stop));
                isUpdate = true;
                update();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            isUpdate = false;
            Toast.makeText(mContext, "视频播放失败", Toast.LENGTH_SHORT).show();
            finish();
            return true;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            // Clearing the flag ends the update loop after its current sleep.
            isUpdate = false;
            start_play_img.setBackground(ContextCompat.getDrawable(mContext,R.mipmap.collect_ic_play));
        });

    }

    private void update(){
         thread = new Thread(()->{
            while(isUpdate){
                try {
                    // An interrupt during sleep is caught and printed, and the loop checks
                    // isUpdate again; onDestroy clears the flag before interrupting so the loop
                    // exits.
                    Thread.sleep(1000);
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    public static void openActivity(Activity context, View videoPic,String VideoUrl){
        // The tapped thumbnail is paired with the transition name "end_start" for a shared-element
        // entry animation.
        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(context, Pair.create(videoPic,"end_start"));
        Bundle bundle = activityOptionsCompat.toBundle();
        Intent intent = new Intent(context,ChatPageVideoPlayback01218.class);
        intent.putExtra("VideoUrl",VideoUrl);
        context.startActivity(intent,bundle);
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before the interrupt so the woken thread leaves its loop instead of
        // sleeping again.
        isUpdate = false;
        handler.removeMessages(1);
        if (thread != null && thread.isAlive()){
            thread.interrupt();
        }

        if (mediaPlayer !=null){
            try {
                // isPlaying and stop can throw IllegalStateException in some player states; it is
                // swallowed so that release still runs.
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException ignored) {

            }
            mediaPlayer.release();//释放资源让系统进行回收
            mediaPlayer = null;
        }

        super.onDestroy();

    }
}
