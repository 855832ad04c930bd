package com.zalteren.recordermanager.record;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.support.v4.util.Pair;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.zalteren.recordermanager.constants.Constants;
import com.zalteren.recordermanager.interpect.RecorderManagerInterceptable;
import com.zalteren.recordermanager.utils.CameraParamsUtils;

import java.io.IOException;
import java.util.List;

/**
 * <pre>
 *     desc   : 录音录像管理者：录制转给 Recorderable，另外管理相机的打开、切换和释放。
 *              有拦截者时，预览和拍照尺寸先交给它选，它不接手才由这里选
 * </pre>
 */
public class RecorderManager implements RecorderManagerable {

    private static final String TAG = "RecorderManager";

    private Recorderable mRecorderable;
    private RecorderManagerInterceptable mIntercept;
    private Camera mCamera;
    private Constants.CameraType mCameraType = Constants.CameraType.CAMERA_BACK;

    public RecorderManager(Recorderable recorderable, RecorderManagerInterceptable intercept) {
        mRecorderable = recorderable;
        mIntercept = intercept;
    }

    @Override
    public Recorderable getRecorderable() {
        return mRecorderable;
    }

    @Override
    public void setRecorderable(Recorderable recorderable) {
        mRecorderable = recorderable;
    }

    @Override
    public Constants.CameraType getCameraType() {
        return mCameraType;
    }

    @Override
    public Camera initCamera(SurfaceHolder surfaceHolder) {
        return initCamera(mCameraType, surfaceHolder);
    }

    @Override
    public Camera initCamera(Constants.CameraType type, SurfaceHolder surfaceHolder) {
        releaseCamera();
        int facing = type == Constants.CameraType.CAMERA_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                try {
                    mCamera = Camera.open(i);
                } catch (RuntimeException e) {
                    Log.e(TAG, "open camera " + i, e);
                    return null;
                }
                break;
            }
        }
        if (mCamera == null) {
            return null;
        }
        mCameraType = type;
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        if (mIntercept == null || !mIntercept.interceptSettingPreviewSize(previewSizes)) {
            Pair<Integer, Integer> size = CameraParamsUtils.getInstance().getSupportSize(previewSizes,
                    Constants.MIN_CAMERA_WIDTH, Constants.MIN_CAMERA_HEIGHT);
            if (size != null) {
                parameters.setPreviewSize(size.first, size.second);
            }
        }
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        if (mIntercept == null || !mIntercept.interceptSettingPictureSize(pictureSizes)) {
            Pair<Integer, Integer> size = CameraParamsUtils.getInstance().getSupportSize(pictureSizes,
                    Constants.MIN_CAMERA_WIDTH, Constants.MIN_CAMERA_HEIGHT);
            if (size != null) {
                parameters.setPictureSize(size.first, size.second);
            }
        }
        try {
            mCamera.setParameters(parameters);
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(surfaceHolder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview", e);
        }
        return mCamera;
    }

    @Override
    public Camera flipCamera(SurfaceHolder surfaceHolder) {
        Constants.CameraType type = mCameraType == Constants.CameraType.CAMERA_BACK
                ? Constants.CameraType.CAMERA_FRONT : Constants.CameraType.CAMERA_BACK;
        return flipCamera(type, surfaceHolder);
    }

    @Override
    public Camera flipCamera(Constants.CameraType type, SurfaceHolder surfaceHolder) {
        return initCamera(type, surfaceHolder);
    }

    @Override
    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public MediaRecorder getMediaRecorder() {
        return mRecorderable.getMediaRecorder();
    }

    @Override
    public RecorderOption getRecorderOption() {
        return mRecorderable.getRecorderOption();
    }

    @Override
    public boolean recordAudio(String audioFilePath) {
        return mRecorderable.recordAudio(audioFilePath);
    }

    @Override
    public boolean recordAudio(RecorderOption recorderOption) {
        return mRecorderable.recordAudio(recorderOption);
    }

    @Override
    public boolean recordVideo(Camera camera, Surface previewSurface, String videoFilePath) {
        return mRecorderable.recordVideo(camera, previewSurface, videoFilePath);
    }

    @Override
    public boolean recordVideo(Camera camera, Surface previewSurface, RecorderOption recorderOption) {
        return mRecorderable.recordVideo(camera, previewSurface, recorderOption);
    }

    @Override
    public void release() {
        mRecorderable.release();
    }
}
