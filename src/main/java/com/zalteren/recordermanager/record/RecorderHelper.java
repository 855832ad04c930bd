package com.zalteren.recordermanager.record;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.Surface;

/**
 * <pre>
 *     desc   : 用 MediaRecorder 录音录像
 * </pre>
 */
public class RecorderHelper implements Recorderable {

    private static final String TAG = "RecorderHelper";

    private MediaRecorder mMediaRecorder;
    private RecorderOption mRecorderOption;
    private Camera mCamera;

    @Override
    public MediaRecorder getMediaRecorder() {
        return mMediaRecorder;
    }

    @Override
    public RecorderOption getRecorderOption() {
        return mRecorderOption;
    }

    /**
     * 录成 AMR 文件
     */
    @Override
    public boolean recordAudio(String audioFilePath) {
        return recordAudio(new RecorderOption.Builder()
                .setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
                .setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
                .setFilePath(audioFilePath)
                .build());
    }

    @Override
    public boolean recordAudio(RecorderOption recorderOption) {
        release();
        mRecorderOption = recorderOption;
        mMediaRecorder = new MediaRecorder();
        try {
            mMediaRecorder.setAudioSource(recorderOption.getAudioSource());
            mMediaRecorder.setOutputFormat(recorderOption.getOutputFormat());
            mMediaRecorder.setAudioEncoder(recorderOption.getAudioEncoder());
            mMediaRecorder.setOutputFile(recorderOption.getFilePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "recordAudio", e);
            release();
            return false;
        }
    }

    @Override
    public boolean recordVideo(Camera camera, Surface previewSurface, String videoFilePath) {
        return recordVideo(camera, previewSurface, new RecorderOption.Builder()
                .setFilePath(videoFilePath)
                .build());
    }

    @Override
    public boolean recordVideo(Camera camera, Surface previewSurface, RecorderOption recorderOption) {
        release();
        mRecorderOption = recorderOption;
        mMediaRecorder = new MediaRecorder();
        try {
            camera.unlock();
            mCamera = camera;
            mMediaRecorder.setCamera(camera);
            mMediaRecorder.setPreviewDisplay(previewSurface);
            mMediaRecorder.setAudioSource(recorderOption.getAudioSource());
            mMediaRecorder.setVideoSource(recorderOption.getVideoSource());
            mMediaRecorder.setOutputFormat(recorderOption.getOutputFormat());
            mMediaRecorder.setAudioEncoder(recorderOption.getAudioEncoder());
            mMediaRecorder.setVideoEncoder(recorderOption.getVideoEncoder());
            mMediaRecorder.setVideoSize(recorderOption.getVideoWidth(), recorderOption.getVideoHeight());
            mMediaRecorder.setVideoFrameRate(recorderOption.getVideoFrameRate());
            mMediaRecorder.setVideoEncodingBitRate(recorderOption.getVideoEncodingBitRate());
            mMediaRecorder.setOrientationHint(recorderOption.getOrientationHint());
            mMediaRecorder.setOutputFile(recorderOption.getFilePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "recordVideo", e);
            release();
            return false;
        }
    }

    /**
     * 停止并释放 MediaRecorder，录像时借用的相机交还给调用者
     */
    @Override
    public void release() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // 没开始录或录的时间太短时 stop 会失败，文件无效
                Log.w(TAG, "stop", e);
            }
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            try {
                mCamera.lock();
            } catch (RuntimeException e) {
                Log.w(TAG, "lock", e);
            }
            mCamera = null;
        }
    }
}
