// Stand-in for the Aliyun VOD upload SDK's com.alibaba.sdk.android.vod.upload.VODUploadCallback (not
// served by a registry): what VODUploadClientImpl reports an upload's progress and end to. All
// methods are called on the client's upload thread.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;

public abstract class VODUploadCallback {

    /** The file is about to be sent; the callee gives it its upload credential here. */
    public void onUploadStarted(UploadFileInfo info) {
    }

    public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
    }

    /** The file is stored; info.getObject() is the stored file's URL. */
    public void onUploadSucceed(UploadFileInfo info) {
    }

    public void onUploadFailed(UploadFileInfo info, String code, String message) {
    }

    public void onUploadRetry(String code, String message) {
    }

    public void onUploadRetryResume() {
    }

    public void onUploadTokenExpired() {
    }
}
