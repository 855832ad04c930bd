// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (not served by a registry): a
// position as the stand-in LocationClient reports it (only when a test has set one).
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    private String addrStr;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }
}
