/*
 * Loads an image file off the main thread and scales it to 100 pixels wide. A scaled copy goes
 * into the caller's soft-reference cache, keyed by file path. The result is then handed to a
 * callback on the main thread together with the target ImageView. The path, view, cache and
 * callback all come from the constructor, and the execute arguments are not read.
 */
package com.net.juyou.redirect.resolverC.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Map;

public class ShowLocalBitmapAsyncTask extends AsyncTask<String, Void, Bitmap> {
    private String filePath;
    private ImageView iView;

    private Map<String, SoftReference<Bitmap>> imgCache;

    private ShowLocalAsyncTaskCallback callbackFunc;

    public ShowLocalBitmapAsyncTask(String filePath, ImageView iView, Map<String, SoftReference<Bitmap>> imgCache, ShowLocalAsyncTaskCallback callback) {
        this.filePath = filePath;
        this.iView = iView;
        this.imgCache = imgCache;
        this.callbackFunc = callback;
    }

    @Override
    protected Bitmap doInBackground(String... arg0) {
        Bitmap bmp = null;
        int width, height;

        try {
            //初始化文件输入流
            FileInputStream fis = new FileInputStream(filePath);
            bmp = BitmapFactory.decodeStream(fis);
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //文件无法解码为图片
            if (bmp == null) {
                // An undecodable file, like a missing one caught below, ends with null passed to
                // the callback and nothing cached.
                return null;
            }
            //先读bmp图片宽度
            width = bmp.getWidth();
            height = bmp.getHeight();
            // The height keeps the aspect ratio: a 400x300 image gives width/100 = 4.0 and 300/4.0
            // = 75, so the result is 100x75.
            bmp = Bitmap.createScaledBitmap(bmp, 100, Math.round(height / (width / 100.0f)), true);

            if (bmp != null) {
                imgCache.put(filePath, new SoftReference<>(Bitmap.createScaledBitmap(bmp, 100, Math.round(height / (width / 100.0f)), true)));
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bmp;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (callbackFunc != null) {
            callbackFunc.setBitmap(iView, result);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

}
