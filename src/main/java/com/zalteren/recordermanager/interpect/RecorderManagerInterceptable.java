package com.zalteren.recordermanager.interpect;

import com.zalteren.recordermanager.record.RecorderManagerable;

/**
 * <pre>
 *     desc   : 录音录像管理拦截接口
 * </pre>
 */

public interface RecorderManagerInterceptable extends RecorderManagerable, CameraInterceptable {
}
