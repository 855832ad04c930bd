// Stand-in for the Boxing media picker's com.bilibili.boxing.utils.BoxingFileHelper (not served by a
// registry): the folder where cropped images are written.
package com.bilibili.boxing.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class BoxingFileHelper {

    /**
     * The "boxing" folder in the app's external cache (its internal cache when external storage is
     * not mounted), made if needed; "" when it can't be made.
     */
    public static String getCacheDir(Context context) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "boxing");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return "";
        }
        return dir.getAbsolutePath();
    }
}
