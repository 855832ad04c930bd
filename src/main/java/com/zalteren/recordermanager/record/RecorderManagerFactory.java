/*
 * Static overloads that all end in the two-argument form, which builds the RecorderManager.
 */
package com.zalteren.recordermanager.record;

import com.zalteren.recordermanager.interpect.RecorderManagerInterceptable;

/**
 * <pre>
 *     desc   : RecorderManagerable工厂类
 * </pre>
 */

public class RecorderManagerFactory {

    public static RecorderManagerable newInstance() {
        // Without arguments, a fresh RecorderHelper is used and the interceptor is null.
        return newInstance(new RecorderHelper());
    }

    /**
     * A RecorderManagerInterceptable is both a manager and a camera-size hook, so it can be passed
     * as interceptor here.
     */
    public static RecorderManagerable newInstance(RecorderManagerInterceptable intercept) {
        return newInstance(new RecorderHelper(), intercept);
    }

    public static RecorderManagerable newInstance(Recorderable recorderable) {
        return newInstance(recorderable, null);
    }

    public static RecorderManagerable newInstance(Recorderable recorderable,
                                                  RecorderManagerInterceptable intercept){
        return new RecorderManager(recorderable, intercept);
    }
}
