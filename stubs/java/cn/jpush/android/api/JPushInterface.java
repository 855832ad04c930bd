// Stand-in for the JPush push SDK's cn.jpush.android.api.JPushInterface (not served by a registry).
// Plain stand-in: init, debug mode and alias are accepted; no push service is reached
// and no pushes ever arrive.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPush-standin";
    private static boolean debugMode;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init: push service stand-in, no pushes arrive");
        }
    }

    /** Accepts the alias; sequence is the caller's request number. */
    public static void setAlias(Context context, int sequence, String alias) {
        if (debugMode) {
            Log.d(TAG, "setAlias(" + sequence + "): " + alias);
        }
    }
}
