package com.net.juyou.redirect.resolverA.interface4;

/**
 * 权限监听器（可选择性的进行实现）
 */
public abstract class PermissionListener {
    /**
     * 权限被授权的回调函数 ：重点 实现该方法获取被授权的权限
     *
     * @param permission 单个组
     * @param requestCode 请求的请求码
     */
    public void onPermissionGranted(String permission, int requestCode) {
    }

    public void onPermissionDenied(String permission, int requestCode) {
    }

    /**
     * Called only after a result in which no permission was denied; the default per-permission
     * callbacks do nothing, so this is the one a caller must implement.
     */
    public abstract void onAllPermissionGranted();
}
