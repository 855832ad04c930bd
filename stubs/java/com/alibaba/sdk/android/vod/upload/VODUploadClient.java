// Stand-in for the Aliyun VOD upload SDK's com.alibaba.sdk.android.vod.upload.VODUploadClient (not
// served by a registry): the upload client's interface; VODUploadClientImpl is the working stand-in.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

public interface VODUploadClient {

    /** Upload-auth mode: each file gets its address and credential in onUploadStarted. */
    void init(VODUploadCallback callback);

    void addFile(String filePath, VodInfo vodInfo);

    /** Given in onUploadStarted: lets the started file be sent. */
    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);

    void start();
}
