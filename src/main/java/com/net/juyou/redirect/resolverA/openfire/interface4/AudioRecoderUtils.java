package com.net.juyou.redirect.resolverA.openfire.interface4;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 语音消息播放：同一时间只播一条，播新的之前先停掉旧的
 */
public class AudioRecoderUtils {

    private static final String TAG = "AudioRecoderUtils";

    private static MediaPlayer mMediaPlayer;

    /**
     * 播放语音文件（本地路径或网址），准备好后开始，播完自动释放
     */
    public static synchronized void playMusicFile(String filePath) {
        stopMusic();
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        try {
            player.setDataSource(filePath);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release(mp);
                }
            });
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "playMusicFile " + filePath, e);
            release(player);
        }
    }

    /** 停止播放 */
    public static synchronized void stopMusic() {
        if (mMediaPlayer != null) {
            MediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // 还没准备好时不能 stop，直接释放
            }
            player.release();
        }
    }

    private static synchronized void release(MediaPlayer player) {
        if (mMediaPlayer == player) {
            mMediaPlayer = null;
        }
        player.release();
    }
}
