// Stand-in for the Boxing media picker's com.bilibili.boxing.loader.IBoxingCrop (not served by a
// registry): the crop engine the app gives BoxingCrop, which the picker hands a picked image to when
// its config has a crop option.
package com.bilibili.boxing.loader;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bilibili.boxing.model.config.BoxingCropOption;

public interface IBoxingCrop {

    /** Starts cropping the image at path into cropConfig's destination, for activity's result requestCode. */
    void onStartCrop(Activity activity, BoxingCropOption cropConfig, String path, int requestCode);

    /** The cropped image's Uri from the crop's result, or null when it gave none. */
    Uri onCropFinish(int resultCode, Intent data);
}
