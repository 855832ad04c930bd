// Stand-in for the Boxing media picker's com.bilibili.boxing.Boxing (not served by a registry):
// starts the picker activity with a BoxingConfig (and the media picked last time), and reads the
// picked media back from the activity's result.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public class Boxing {

    public static final String EXTRA_CONFIG = "com.bilibili.boxing.Boxing.config";
    public static final String EXTRA_SELECTED_MEDIA = "com.bilibili.boxing.Boxing.selected_media";
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";

    private final BoxingConfig config;
    private Intent intent;

    private Boxing(BoxingConfig config) {
        this.config = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public Boxing withIntent(Context context, Class<?> pickerClass) {
        return withIntent(context, pickerClass, null);
    }

    /** selected: media picked before, shown as picked again (may be null). */
    public Boxing withIntent(Context context, Class<?> pickerClass, ArrayList<? extends BaseMedia> selected) {
        intent = new Intent(context, pickerClass);
        intent.putExtra(EXTRA_CONFIG, config);
        if (selected != null) {
            intent.putExtra(EXTRA_SELECTED_MEDIA, new ArrayList<BaseMedia>(selected));
        }
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /** The media picked, from the picker's result intent. */
    @SuppressWarnings("unchecked")
    public static ArrayList<BaseMedia> getResult(Intent data) {
        return data == null ? null : (ArrayList<BaseMedia>) data.getSerializableExtra(EXTRA_RESULT);
    }
}
