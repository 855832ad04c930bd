// Stand-in for the Boxing media picker's com.bilibili.boxing.BoxingCrop (not served by a registry):
// holds the app's crop engine, which the picker hands a picked image to.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;

public class BoxingCrop {

    private static final BoxingCrop INSTANCE = new BoxingCrop();

    private IBoxingCrop crop;

    private BoxingCrop() {
    }

    public static BoxingCrop getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingCrop crop) {
        this.crop = crop;
    }

    public void onStartCrop(Activity activity, BoxingCropOption cropConfig, String path, int requestCode) {
        if (crop == null) {
            throw new IllegalStateException("BoxingCrop.getInstance().init(...) was not called");
        }
        crop.onStartCrop(activity, cropConfig, path, requestCode);
    }

    public Uri onCropFinish(int resultCode, Intent data) {
        return crop == null ? null : crop.onCropFinish(resultCode, data);
    }
}
