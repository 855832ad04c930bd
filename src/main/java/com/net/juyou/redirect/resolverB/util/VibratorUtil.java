package com.net.juyou.redirect.resolverB.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * 手机振动
 */
public class VibratorUtil {

    /** 振动 milliseconds 毫秒 */
    public static void Vibrate(Context context, int milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vib != null) {
            vib.vibrate(milliseconds);
        }
    }
}
