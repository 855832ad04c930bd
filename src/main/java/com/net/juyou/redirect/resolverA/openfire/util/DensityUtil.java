package com.net.juyou.redirect.resolverA.openfire.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    /** dp 转像素 */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** 屏幕宽度（像素） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
