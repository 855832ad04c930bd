/*
 * Recording contract for audio to a file and for video from a Camera with a preview Surface. Each
 * takes either a file path or a RecorderOption and returns a boolean. It also exposes the
 * MediaRecorder and option and a release call.
 */
package com.zalteren.recordermanager.record;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.Surface;

/**
 * <pre>
 *     desc   : 录音录像接口
 * </pre>
 */

public interface Recorderable {

    MediaRecorder getMediaRecorder();

    RecorderOption getRecorderOption();

    boolean recordAudio(String audioFilePath);

    boolean recordAudio(RecorderOption recorderOption);

    boolean recordVideo(Camera camera, Surface previewSurface, String videoFilePath);

    boolean recordVideo(Camera camera, Surface previewSurface, RecorderOption recorderOption);

    void release();
}
