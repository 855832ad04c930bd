/*
 * Wraps the Android runtime permission flow. requestPermissions saves the permissions, request
 * code and listener in static fields and asks the system. The host activity must forward its
 * onRequestPermissionsResult here, and this class reports each result to that listener. Because
 * the state is static, only the latest request is tracked, and a newer request replaces the
 * listener of one still pending. checkPermissions and checkSinglePermission only read the current
 * grant state and never prompt.
 */
package com.net.juyou.redirect.resolverA.interface4;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/**
 * 权限管理者
 */

public class PermissionManager {

    /**
     * Results reach the listener only when they carry this code; results with any other code are
     * dropped.
     */
    private static int requestCode;//请求码(处理多个类的请求码问题)
    private static PermissionListener permissionListener;//权限监听器
    /**
     * Set to false by any denied result within the current request.
     */
    private static boolean isAllPermissionsGranted = true;//判断权限是否全被授权
    private static String[] allPermissions;//所有组合权限的容器

    /**
     * 检查权限
     *
     * @param permissions 组合权限
     * @param requestCode 请求码(处理多个类的请求码问题)
     * @param listener    权限监听器
     */
    public static void requestPermissions(Activity context, String[] permissions, int requestCode, PermissionListener listener) {
        PermissionManager.allPermissions = permissions;
        PermissionManager.requestCode = requestCode;
        PermissionManager.permissionListener = listener;
        // The flag is static, so without this reset a denial from an earlier request would block
        // onAllPermissionGranted for every later one.
        PermissionManager.isAllPermissionsGranted = true;
        ActivityCompat.requestPermissions(context, allPermissions, requestCode);
    }

    /**
     * 对应重写的onRequestPermissionResult，在activity的该方法中调用
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        //多次分category权限处理
        if (requestCode == PermissionManager.requestCode && permissionListener != null) {
            // Reads both arrays by the same index, so they must be parallel. For example, a grant
            // followed by a denial calls onPermissionGranted, then onPermissionDenied, and
            // onAllPermissionGranted is not called. A result that is neither granted nor denied is
            // skipped and does not clear the flag.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResult[i] == PackageManager.PERMISSION_GRANTED) {
                    permissionListener.onPermissionGranted(permissions[i], requestCode);
                } else if (grantResult[i] == PackageManager.PERMISSION_DENIED) {
                    permissionListener.onPermissionDenied(permissions[i], requestCode);
                    isAllPermissionsGranted = false;
                }
            }
            // An empty result, as when the request is interrupted, is treated as cancelled and
            // reports nothing.
            if (isAllPermissionsGranted && grantResult.length > 0) {
                if (permissionListener != null) permissionListener.onAllPermissionGranted();
            }
        }
    }

    /**
     * 检测所有权限是否授权
     *
     * @param context     上下文
     * @param permissions 组合权限
     * @return 是否全部授权
     */
    public static boolean checkPermissions(Context context, @NonNull String[] permissions) {
        // Stops at the first ungranted permission; an empty array returns true.
        for (int i = 0; i < permissions.length; i++) {
            if (!checkSinglePermission(context,permissions[i])) {return false;}
        }
        return true;
    }

    /**
     * 检查单个权限授权状态
     *
     * @param context    上下文
     * @param permission 单个权限
     * @return 是否被授权
     */
    public static boolean checkSinglePermission(Context context,@NonNull String permission) {
        Log.v("PERMISSION", "" + permission);
        // Only PERMISSION_GRANTED counts as granted. Each check logs the permission and its result
        // at verbose level.
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            Log.v("PERMISSION", "" + permission + "" + "   false");
            return false;
        } else {
            Log.v("PERMISSION", "" + permission + "" + "   true");
            return true;
        }
    }
}
