/*
 * Manager contract that is itself a Recorderable, can expose and replace a Recorderable, and
 * handles the camera. It opens a camera onto a SurfaceHolder, optionally by CameraType, flips
 * between cameras, and releases it.
 */
package com.zalteren.recordermanager.record;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.zalteren.recordermanager.constants.Constants;

/**
 * <pre>
 *     desc   : 视频管理者接口
 *              提供一些基础方便使用者使用的方法，使用者也可以不通过此接口直接触达Recorderable接口
 * </pre>
 */
public interface RecorderManagerable extends Recorderable{

    Recorderable getRecorderable();

    void setRecorderable(Recorderable recorderable);

    Constants.CameraType getCameraType();

    Camera initCamera(SurfaceHolder surfaceHolder);

    Camera initCamera(Constants.CameraType type, SurfaceHolder surfaceHolder);

    Camera flipCamera(SurfaceHolder surfaceHolder);

    Camera flipCamera(Constants.CameraType type, SurfaceHolder surfaceHolder);

    void releaseCamera();
}
