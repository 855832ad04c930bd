// Stand-in for the Aliyun VOD upload SDK's com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
// (not served by a registry): one file of a VODUploadClientImpl's queue; once it is stored,
// getObject() is the stored file's URL as the server answered it.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {

    private final String filePath;
    private String object;

    public UploadFileInfo(String filePath, VodInfo vodInfo) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    /** The stored file's URL; null until the upload succeeded. */
    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
