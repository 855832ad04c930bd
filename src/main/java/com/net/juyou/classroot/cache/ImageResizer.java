package com.net.juyou.classroot.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

/**
 * 按要求的尺寸缩小读取图片，避免整张大图读进内存
 */
public class ImageResizer {

    private static final String TAG = "ImageResizer";

    protected Context mContext;
    protected int mImageWidth;
    protected int mImageHeight;

    public ImageResizer(Context context, int imageWidth, int imageHeight) {
        mContext = context;
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    /**
     * 读取本地图片文件，按 reqWidth x reqHeight 采样缩小
     */
    public Bitmap processBitmapNet(String filename, int reqWidth, int reqHeight) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, "processBitmap - " + filename);
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
    }

    /**
     * 采样率取 2 的幂，使缩小后的宽高都不小于要求的宽高
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
