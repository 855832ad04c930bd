/*
 * Receives a decoded bitmap, possibly null, along with its target ImageView.
 */
package com.net.juyou.redirect.resolverC.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ShowLocalAsyncTaskCallback {
    public void setBitmap(ImageView iView, Bitmap bmp);
}
