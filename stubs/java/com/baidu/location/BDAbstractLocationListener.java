// Stand-in for the Baidu location SDK's com.baidu.location.BDAbstractLocationListener (not served by
// a registry): what a LocationClient reports a position to.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
