/*
 * Shows one saved favourite item described by intent extras: sender nickname, the save time cut to
 * its first 10 characters, an avatar, and a body chosen by "type" ("0" text, "1" voice, "2" image,
 * "3" video). Voice items carry voice_id as "path:milliseconds". Tapping the play button parses
 * voice_id through ExpressionUtil.prase, plays the path with AudioRecoderUtils and moves mSeekBar
 * with a CountDownTimer kept in countDownTimer. music_yy is the shared state string: it decides
 * whether a tap starts or stops playback, and the timer callbacks reset it. startTest is a
 * separate toggle that checks "暂停" instead and does not store its timer.
 */
package com.net.juyou.redirect.resolverA.uiface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.net.juyou.R;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.interface3.UserThread_01168;
import com.net.juyou.redirect.resolverA.openfire.interface4.AudioRecoderUtils;
import com.net.juyou.redirect.resolverA.openfire.interface4.ExpressionUtil;
import com.net.juyou.redirect.resolverA.widget.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Shoucang_item_01168 extends Activity implements View.OnClickListener{
    private LinearLayout back_new;
    private SelectableRoundedImageView img_head_portrait;
    private TextView text_name,text_time,text_voice_time;
    private TextView text_wenben;
    private LinearLayout lin_voice;
    /**
     * Reassigned to getIntent() in onCreate; the local intent declared later in onCreate shadows
     * this field.
     */
    Intent intent = new Intent();
    private String type = "";
    private String photo = "";
    private String time = "";
    private ImageView img_photo,img_play,img_video;
    private String nickname = "";
    private RelativeLayout rel_video;
    private String photo_id = "";
    private String voice_id = "";
    private DisplayImageOptions options;
    private SeekBar mSeekBar;
    /**
     * Holds the timer started from onClick, so a later tap can cancel it before it starts a new
     * one or stops.
     */
    private CountDownTimer countDownTimer;
    private Handler mHandler;
    /**
     * Starts as "停止" (idle), so the first play tap begins playback; onClick sets "播放" while a clip
     * is running.
     */
    private String music_yy = "停止";
    private int pos = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoucang_item_01168);

        intent = getIntent();

        back_new = findViewById(R.id.back_new);
        img_head_portrait = findViewById(R.id.img_head_portrait);
        text_name = findViewById(R.id.text_name);
        text_time = findViewById(R.id.text_time);
        text_wenben  =  findViewById(R.id.text_wenben);
        img_photo =  findViewById(R.id.img_photo);
        lin_voice =  findViewById(R.id.lin_voice);
        text_voice_time =  findViewById(R.id.text_voice_time);
        img_play =  findViewById(R.id.img_play);
        rel_video =  findViewById(R.id.rel_video);
        img_video =  findViewById(R.id.img_video);


        img_play.setOnClickListener(this);
        back_new.setOnClickListener(this);
        text_wenben.setOnClickListener(this);
        img_photo.setOnClickListener(this);
        rel_video.setOnClickListener(this);
        mSeekBar =  findViewById(R.id.mSeekBar);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        photo =  intent.getStringExtra("photo");
        time = intent.getStringExtra("time");
        nickname =  intent.getStringExtra("nickname");

        text_name.setText(nickname);
        // Keeps only the first 10 characters, and shorter strings are shown unchanged. time must
        // not be null, or length() throws.
        if(time.length()>=10){
            time = time.substring(0,10);
        }
        text_time.setText("收藏于"+time);

        if (photo.contains("http://")) {
            ImageLoader.getInstance().displayImage("" + photo, img_head_portrait, options);
        } else {
            ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/" + photo, img_head_portrait, options);
        }

        if ("0".equals(type)) {
            // 文字
            text_wenben.setText("");
            String text =  intent.getStringExtra("text");
            text_wenben.setVisibility(View.VISIBLE);
            text_wenben.setText(text);
        }else if("1".equals(type)){
            // 语音
            lin_voice.setVisibility(View.VISIBLE);
            voice_id = intent.getStringExtra("voice_id");

            // voice_id must contain a colon; index 1 is the length in milliseconds, so
            // "a.amr:5300" shows "5s" because integer division drops the remainder.
            String str = voice_id.split(":")[1];
            long lon = Long.parseLong(str);
            int l = (int) (lon / 1000);
            text_voice_time.setText(l + "s");

        }else if("2".equals(type)){
            // 图片
            img_photo.setVisibility(View.VISIBLE);
            photo_id = intent.getStringExtra("photo_id");
            // The choice between raw and prefixed is keyed on the avatar string photo, so photo_id
            // is used as-is whenever the avatar is a full URL.
            if (photo.contains("http://")) {
                ImageLoader.getInstance().displayImage("" + photo_id, img_photo, options);
            } else {
                ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/" + photo_id, img_photo, options);
            }

        }else if("3".equals(type)){
            // 视频

            rel_video.setVisibility(View.VISIBLE);
            photo_id = intent.getStringExtra("photo_id");
            if (photo.contains("http://")) {
                ImageLoader.getInstance().displayImage("" + photo_id, img_video, options);
            } else {
                ImageLoader.getInstance().displayImage(Util.url + "/img/imgheadpic/" + photo_id, img_video, options);
            }

        }
    }


    /**
     * Toggle that runs only when music_yy is "暂停": it resets the bar and runs a fresh timer for
     * the clip length. In any other state it cancels countDownTimer, zeroes the bar and sets "暂停".
     * The timer it creates is not assigned to countDownTimer.
     */
    public void startTest(View v){

        SpannableStringBuilder spannableString = ExpressionUtil.prase(this,text_voice_time,voice_id);
        String str = spannableString.toString().split(":")[1];
        long lon = Long.parseLong(str);

        LogDetect.send(LogDetect.DataType.basicType, "----01165-----语音--总时长: ",lon);

        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        if("暂停".equals(music_yy)){
            mSeekBar.setProgress(0);
            music_yy = "播放";
            new CountDownTimer(lon,100) {

                public void onTick(long millisUntilFinished) {
                    Log.e("collect", "time = " + millisUntilFinished);
                    // Each progress unit is 100 ms of remaining time. With 4,000 ms left the bar
                    // shows 100 - 40 = 60, so clips shorter than 10 s start partway along.
                    mSeekBar.setProgress(100-(int)(millisUntilFinished/100));
                }

                @Override
                public void onFinish() {

                    mSeekBar.setProgress(100);
                    music_yy = "暂停";
                }
            }.start();

        }else {

            if(countDownTimer!=null){
                countDownTimer.cancel();
            }
            mSeekBar.setProgress(0);

            music_yy = "暂停";
        }




    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_new:
                finish();
                break;

            case R.id.img_play:
                // The icon changes to the stop image on every tap, whether that tap starts or
                // stops playback.
                img_play.setImageResource(R.drawable.collect_ic_stop);
                LogDetect.send(LogDetect.DataType.basicType, "----01165-----语音-获取路径以及总时长: ",voice_id);
                // The parsed text has the form "path:milliseconds": index 1 gives the timer length
                // here, and index 0 is later passed to playMusicFile.
                SpannableStringBuilder spannableString = ExpressionUtil.prase(this,text_voice_time,voice_id);
                String str = spannableString.toString().split(":")[1];
                long lon = Long.parseLong(str);
                LogDetect.send(LogDetect.DataType.basicType, "----01165-----语音--总时长: ",lon);

                int l = (int) (lon / 1000);
                // Cancels any earlier timer first, so two timers never drive the bar at once.
                if(countDownTimer!=null){
                    countDownTimer.cancel();
                }
                if("停止".equals(music_yy)){
                    music_yy = "播放";
                    mSeekBar.setProgress(0);

                    // Ticks every 100 ms. Each tick rewrites the remaining whole seconds (5,300 ms
                    // left shows "5s") and advances the bar using the same 100 ms-per-unit rule as
                    // startTest.
                    countDownTimer=new CountDownTimer(lon,100) {
                        public void onTick(long millisUntilFinished) {
                            LogDetect.send(LogDetect.DataType.basicType, "----01165-----进度条--总时长: ",millisUntilFinished);

                            text_voice_time.setText(millisUntilFinished / 1000 + "s");
                            mSeekBar.setProgress(100-(int)(millisUntilFinished/100));
                        }
                        // Puts the state back to "停止" so the next tap plays again; the time label
                        // keeps its last tick value.
                        @Override
                        public void onFinish() {
                            music_yy = "停止";
                            mSeekBar.setProgress(100);
                        }
                    }.start();
                    AudioRecoderUtils.playMusicFile(spannableString.toString().split(":")[0]);
                }else {
                    if(countDownTimer!=null){
                        countDownTimer.cancel();
                    }

                    music_yy = "停止";
                    AudioRecoderUtils.stopMusic();
                }

                break;


            default:
                break;
        }

    }

    /**
     * Sends a "personalInformation" request for Util.userid from UserThread_01168 on a background
     * thread, with replies posted to requestHandler.
     */
    private void init() {

        String pathName = "personalInformation";
        String[] NameAndPwd = {Util.userid};
        UserThread_01168 userThread =
                new UserThread_01168(pathName, NameAndPwd, requestHandler);
        Thread thread = new Thread(userThread.runnable);
        thread.start();
    }

    /**
     * Uses the no-argument Handler, so it binds to the looper of the thread that builds the
     * activity; no message codes are handled yet.
     */
    private Handler requestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };
    private void mThread(){

    }
}
