/*
 * Lazily created singleton that picks a camera size. getSupportSize sorts the given list by width,
 * widest first, and returns the first entry that meets both minimums. release drops the singleton,
 * so the next getInstance builds a new one.
 */
package com.zalteren.recordermanager.utils;

import android.hardware.Camera;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <pre>
 *     desc   : 相机参数设置工具类
 * </pre>
 */

public class CameraParamsUtils {

    /**
     * Volatile, so the double-checked locking in getInstance never publishes a half-built object.
     */
    private volatile static CameraParamsUtils sUtils;
    private SizeComparator mSizeComparator;

    public static CameraParamsUtils getInstance() {
        if (sUtils == null) {
            synchronized (CameraParamsUtils.class) {
                if (sUtils == null) {
                    sUtils = new CameraParamsUtils();
                }
            }
        }
        return sUtils;
    }

    private CameraParamsUtils() {
        mSizeComparator = new SizeComparator();
    }

    @Nullable
    public Pair<Integer, Integer> getSupportSize(List<Camera.Size> cameraSizes,
                                                 int minWidth, int minHeight) {
        Pair<Integer, Integer> pair = null;
        if (cameraSizes != null && cameraSizes.size() != 0) {
            // Sorts the caller's list in place. The sort is stable, so sizes of equal width keep
            // their original order.
            Collections.sort(cameraSizes, mSizeComparator);
            for (Camera.Size size : cameraSizes) {
                // From 1920x1080, 1280x720 and 640x480 with minimums 1280x720, the sorted scan
                // returns 1920x1080 first.
                if (size.width >= minWidth && size.height >= minHeight) {
                    pair = new Pair<>(size.width, size.height);
                    break;
                }
            }
        }
        // Null when the list is null or empty, or when no size meets both minimums.
        return pair;
    }

    public void release() {
        mSizeComparator = null;
        sUtils = null;
    }

    private class SizeComparator implements Comparator<Camera.Size> {

        @Override
        public int compare(Camera.Size o1, Camera.Size o2) {
            // Orders by width only, descending; height is ignored.
            if (o2.width < o1.width) {
                return -1;
            } else if (o2.width == o1.width) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
