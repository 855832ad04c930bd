/*
 * Holds shared constants: the remote-login broadcast action, a small weight table, and the names
 * of the map coordinate types bd09ll, bd09 and gcj02.
 */
package com.net.juyou.classroot.util;

/**
 * Description 全局变量记录类
 **/
public class Utils {

	public static final String REMOTE_LOGIN = "com.net.juyou.remote_login"; // 广播

	public static float EARTH_WEIGHT[] = { 0.1f, 0.2f, 0.4f, 0.6f, 0.8f };

    /**
     * 百度地图坐标系类型
     */
    public static final String CoorType_BD09LL = "bd09ll";

    public static final String CoorType_BD09MC = "bd09";

    public static final String CoorType_GCJ02 = "gcj02";
}
