package com.zalteren.recordermanager.constants;

/**
 * <pre>
 *     desc   : 常量
 * </pre>
 */
public class Constants {

    /** 摄像头：后置、前置 */
    public enum CameraType {
        CAMERA_BACK,
        CAMERA_FRONT
    }

    /** 选预览和拍照尺寸时要求的最小宽高 */
    public static final int MIN_CAMERA_WIDTH = 640;
    public static final int MIN_CAMERA_HEIGHT = 480;
}
