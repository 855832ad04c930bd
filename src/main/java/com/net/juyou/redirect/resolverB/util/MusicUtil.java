package com.net.juyou.redirect.resolverB.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.net.juyou.R;

/**
 * 提示音：1 为语音来电铃声，5 为新消息提示音，都用 R.raw.music1
 */
public class MusicUtil {

    private static SoundPool soundPool;
    private static final SparseIntArray soundMap = new SparseIntArray();
    /** 最近一次播放的流，stopPlay 停它 */
    private static int streamId;

    /** 加载提示音，只在第一次调用时加载 */
    public static synchronized void init(Context context) {
        if (soundPool != null) {
            return;
        }
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        int music1 = soundPool.load(context.getApplicationContext(), R.raw.music1, 1);
        soundMap.put(1, music1);
        soundMap.put(5, music1);
    }

    /**
     * 播放
     * @param sound 提示音编号
     * @param number 重复次数，0 为只播一次
     */
    public static void playSound(int sound, int number) {
        if (soundPool == null) {
            return;
        }
        streamId = soundPool.play(soundMap.get(sound), 1, 1, 1, number, 1);
    }

    public static void stopPlay() {
        if (soundPool != null && streamId != 0) {
            soundPool.stop(streamId);
            streamId = 0;
        }
    }
}
