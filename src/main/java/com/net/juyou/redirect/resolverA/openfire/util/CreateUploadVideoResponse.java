package com.net.juyou.redirect.resolverA.openfire.util;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of CreateUploadVideo, read with Gson: the new video's id and the upload address and
 * credential the upload SDK needs.
 */
public class CreateUploadVideoResponse {

    @SerializedName("VideoId")
    private String videoId;
    @SerializedName("UploadAddress")
    private String uploadAddress;
    @SerializedName("UploadAuth")
    private String uploadAuth;

    public String getVideoId() {
        return videoId;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }
}
