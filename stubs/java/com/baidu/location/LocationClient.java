// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (not served by a registry).
// Plain stand-in: it reaches no location service and reports no position, except one that a test
// has set through setLocationForTests, which start() then hands to the registered listeners.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation locationForTests;

    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** For tests only: the position reported from now on; null means none again. */
    public static void setLocationForTests(BDLocation location) {
        locationForTests = location;
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private void report() {
        BDLocation location = locationForTests;
        if (!started || location == null) {
            return;
        }
        for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
