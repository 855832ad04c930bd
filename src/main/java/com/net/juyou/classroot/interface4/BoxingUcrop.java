package com.net.juyou.classroot.interface4;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Crop engine given to Boxing in YhApplication: a picked image is cropped by uCrop into the crop
 * option's destination.
 */
public class BoxingUcrop implements IBoxingCrop {

    @Override
    public void onStartCrop(Activity activity, BoxingCropOption cropConfig, String path, int requestCode) {
        UCrop.of(Uri.fromFile(new File(path)), cropConfig.getDestination())
                .start(activity, requestCode);
    }

    @Override
    public Uri onCropFinish(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        return UCrop.getOutput(data);
    }
}
