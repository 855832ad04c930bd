// Stand-in for the Baidu map SDK's com.baidu.mapapi.SDKInitializer (not served by a registry).
// Plain stand-in: initialization and the coordinate type are accepted; no map service is reached.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
