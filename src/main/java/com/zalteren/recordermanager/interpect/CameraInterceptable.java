/*
 * Hooks that let a caller take over the choice of camera preview and picture sizes, each answering
 * with a boolean.
 */
package com.zalteren.recordermanager.interpect;

import android.hardware.Camera;

import java.util.List;

/**
 * <pre>
 *     desc   : 相机参数设置拦截接口
 * </pre>
 */

public interface CameraInterceptable {

    boolean interceptSettingPreviewSize(List<Camera.Size> previewSizes);

    boolean interceptSettingPictureSize(List<Camera.Size> pictureSizes);
}
