/*
 * Holds the cover URL, play URL and existence flag for one video, parsed by fromJson from a
 * GetPlayInfo JSON reply using json-lib.
 */
package com.net.juyou.redirect.resolverA.openfire.util;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class GetPlayInfoResponse {

    private String coverUrl;
    private String playUrl;
    private boolean isExist;

    public GetPlayInfoResponse(String coverUrl, String playUrl,boolean exit){
        this.coverUrl = coverUrl;
        this.playUrl = playUrl;
        this.isExist = exit;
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

    /**
     * A Code of InvalidVideo.NotFound yields isExist false with empty URLs. Any other reply, with
     * or without Code, is read as found: VideoBase.CoverURL and the PlayURL of the first PlayInfo
     * entry are taken. VideoPlayInfoManager turns any exception raised here into onFail.
     */
    public static GetPlayInfoResponse fromJson(String json)
    {
        JSONObject playInfoObj = JSONObject.fromObject(json);

        GetPlayInfoResponse tmpResponse = null;
        if (playInfoObj.has("Code")&&"InvalidVideo.NotFound".equals(playInfoObj.getString("Code")))
        {
            tmpResponse =  new GetPlayInfoResponse("","",false);
        }else {
            JSONObject videoBaseObj = playInfoObj.getJSONObject("VideoBase");
            String coverurl = videoBaseObj.getString("CoverURL");
            JSONArray playInfoArray = playInfoObj.getJSONObject("PlayInfoList").getJSONArray("PlayInfo");
            String playurl = playInfoArray.getJSONObject(0).getString("PlayURL");
            tmpResponse =  new GetPlayInfoResponse(coverurl,playurl,true);
        }
        return tmpResponse;
    }
}
