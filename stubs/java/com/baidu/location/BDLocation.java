// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (not served by a registry): a
// position as the stand-in LocationClient reports it (only when a test has set one).
package com.baidu.location;

public class BDLocation {

    /** Location type of a position found by GPS. */
    public static final int TypeGpsLocation = 61;
    /** Location type of a position found through the network. */
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private String city;
    private String addrStr;
    private int locType = TypeNetWorkLocation;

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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }
}
