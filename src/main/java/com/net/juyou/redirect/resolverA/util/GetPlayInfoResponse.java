/*
 * Holds a video's cover URL and play URL, plus whether the video still exists in the cloud.
 * fromJson builds one from a GetPlayInfo JSON reply using json-lib.
 */
package com.net.juyou.redirect.resolverA.util;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class GetPlayInfoResponse {
    private  String playUrl ;
    private  String coverUrl ;
    private boolean isExist ;
    public GetPlayInfoResponse(String coverUrl, String playUrl, boolean isExist) {
        this.coverUrl = coverUrl;
        this.playUrl = playUrl;
        this.isExist = isExist;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exit) {
        isExist = exit;
    }

    // 使用场景:从GetPlayInfo接口返回的json String 转换为对象
    public static GetPlayInfoResponse fromJson(String json) {
        JSONObject playInfoObj = JSONObject.fromObject(json);
        GetPlayInfoResponse response ;
        // A Code of "InvalidVideo.NotFound" produces empty URLs and isExist false. Any other reply
        // is treated as a success and must contain VideoBase and PlayInfoList, or json-lib's
        // getters fail on the missing keys.
        if(playInfoObj.has("Code") && "InvalidVideo.NotFound".equals(playInfoObj.getString("Code"))){
            // if 视频在云端被删除, else 视频依旧存在于云端
            response=new GetPlayInfoResponse("","",false);
        }else{
            String coverurl = playInfoObj.getJSONObject("VideoBase").getString("CoverURL");
            JSONArray playInfoArray = playInfoObj.getJSONObject("PlayInfoList").getJSONArray("PlayInfo");
            // Only the first PlayInfo entry is used, and an empty list fails at getJSONObject(0).
            // Because getPlayInfo requests mp4 only, every entry is an mp4 stream.
            String playurl = playInfoArray.getJSONObject(0).getString("PlayURL");
            response=new GetPlayInfoResponse(coverurl,playurl,true);
        }
        return response;
    }
}
