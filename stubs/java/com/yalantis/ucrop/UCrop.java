// Stand-in for the uCrop library's com.yalantis.ucrop.UCrop (not served by a registry): starts
// UCropActivity, which crops the given image to the asked aspect ratio (or copies it when none is
// asked) into the destination Uri and returns it as the result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {

    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;
    private float aspectRatioX;
    private float aspectRatioY;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** Crops to width:height, centred. */
    public UCrop withAspectRatio(float x, float y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        return this;
    }

    public void start(Activity activity) {
        start(activity, REQUEST_CROP);
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
        intent.putExtra(EXTRA_ASPECT_RATIO_X, aspectRatioX);
        intent.putExtra(EXTRA_ASPECT_RATIO_Y, aspectRatioY);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The cropped image's Uri from a result intent, or null. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
