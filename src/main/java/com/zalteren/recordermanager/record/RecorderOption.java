package com.zalteren.recordermanager.record;

import android.media.MediaRecorder;

/**
 * <pre>
 *     desc   : 录音录像参数，用 Builder 创建
 * </pre>
 */
public class RecorderOption {

    private final int audioSource;
    private final int videoSource;
    private final int outputFormat;
    private final int audioEncoder;
    private final int videoEncoder;
    private final int videoWidth;
    private final int videoHeight;
    private final int videoFrameRate;
    private final int videoEncodingBitRate;
    private final int orientationHint;
    private final String filePath;

    private RecorderOption(Builder builder) {
        audioSource = builder.audioSource;
        videoSource = builder.videoSource;
        outputFormat = builder.outputFormat;
        audioEncoder = builder.audioEncoder;
        videoEncoder = builder.videoEncoder;
        videoWidth = builder.videoWidth;
        videoHeight = builder.videoHeight;
        videoFrameRate = builder.videoFrameRate;
        videoEncodingBitRate = builder.videoEncodingBitRate;
        orientationHint = builder.orientationHint;
        filePath = builder.filePath;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public int getVideoSource() {
        return videoSource;
    }

    public int getOutputFormat() {
        return outputFormat;
    }

    public int getAudioEncoder() {
        return audioEncoder;
    }

    public int getVideoEncoder() {
        return videoEncoder;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public int getVideoEncodingBitRate() {
        return videoEncodingBitRate;
    }

    public int getOrientationHint() {
        return orientationHint;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * 默认：麦克风、摄像头、MP4、AAC、H.264、640x480、30 帧、1 Mbps、旋转 90 度
     */
    public static class Builder {
        private int audioSource = MediaRecorder.AudioSource.MIC;
        private int videoSource = MediaRecorder.VideoSource.CAMERA;
        private int outputFormat = MediaRecorder.OutputFormat.MPEG_4;
        private int audioEncoder = MediaRecorder.AudioEncoder.AAC;
        private int videoEncoder = MediaRecorder.VideoEncoder.H264;
        private int videoWidth = 640;
        private int videoHeight = 480;
        private int videoFrameRate = 30;
        private int videoEncodingBitRate = 1024 * 1024;
        private int orientationHint = 90;
        private String filePath;

        public Builder setAudioSource(int audioSource) {
            this.audioSource = audioSource;
            return this;
        }

        public Builder setVideoSource(int videoSource) {
            this.videoSource = videoSource;
            return this;
        }

        public Builder setOutputFormat(int outputFormat) {
            this.outputFormat = outputFormat;
            return this;
        }

        public Builder setAudioEncoder(int audioEncoder) {
            this.audioEncoder = audioEncoder;
            return this;
        }

        public Builder setVideoEncoder(int videoEncoder) {
            this.videoEncoder = videoEncoder;
            return this;
        }

        public Builder setVideoSize(int width, int height) {
            this.videoWidth = width;
            this.videoHeight = height;
            return this;
        }

        public Builder setVideoFrameRate(int videoFrameRate) {
            this.videoFrameRate = videoFrameRate;
            return this;
        }

        public Builder setVideoEncodingBitRate(int videoEncodingBitRate) {
            this.videoEncodingBitRate = videoEncodingBitRate;
            return this;
        }

        public Builder setOrientationHint(int orientationHint) {
            this.orientationHint = orientationHint;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public RecorderOption build() {
            return new RecorderOption(this);
        }
    }
}
