package com.net.juyou.redirect.resolverA.openfire.util;

import net.sf.json.JSONObject;

/**
 * Holds the result of GetVideoInfo; isExist is false only for the not-found error code.
 */
public class GetVideoInfoResponse {

    private String coverUrl;
    private String duration;
    private String videoId;
    private boolean isExist;

    public GetVideoInfoResponse(String coverUrl, String duration, String videoId, boolean exist) {
        this.coverUrl = coverUrl;
        this.duration = duration;
        this.videoId = videoId;
        this.isExist = exist;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isExist() {
        return isExist;
    }

    public static GetVideoInfoResponse fromJson(String json) {
        JSONObject videoInfoObj = JSONObject.fromObject(json);

        GetVideoInfoResponse tmpResponse = null;
        if (videoInfoObj.has("Code") && "InvalidVideo.NotFound".equals(videoInfoObj.getString("Code"))) {
            tmpResponse = new GetVideoInfoResponse("", "", "", false);
        } else {
            JSONObject videoObj = videoInfoObj.getJSONObject("Video");
            tmpResponse = new GetVideoInfoResponse(videoObj.getString("CoverURL"), videoObj.getString("Duration"),
                    videoObj.getString("VideoId"), true);
        }
        return tmpResponse;
    }
}
