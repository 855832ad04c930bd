/*
 * Builds request URLs for video-service API actions. Each static method fills a fresh map with an
 * "Action" name and that action's own parameters, then passes it with the Context to
 * AliApiUtil.getAliApiURL, whose returned string is handed straight back. The methods keep no
 * state, so they can be called in any order. The UnsupportedEncodingException each one declares
 * can only pass through from that helper call.
 */
package com.net.juyou.redirect.resolverA.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class AliyunFunc {
    public static  String getVideoList(Context context)
            throws UnsupportedEncodingException {
        Map<String, String> privateParams = new HashMap<String, String>();
        // Listing videos sends the action name alone, with no video id or paging parameters.
        privateParams.put("Action", "GetVideoList");
        return AliApiUtil.getAliApiURL(context, privateParams);
    }

    public static String createUploadVideoUrl(Context context, String videoTitle, String videoFileName)
            throws UnsupportedEncodingException {
        Map<String, String> privateParams = new HashMap<String, String>();
        privateParams.put("Action", "CreateUploadVideo");
        // Title and FileName go into the map exactly as the caller passes them, with no checks or
        // trimming here.
        privateParams.put("Title", videoTitle);
        privateParams.put("FileName", videoFileName);
        return AliApiUtil.getAliApiURL(context, privateParams);
    }
    public static String getVideoPlayAuthUrl(final Context context, final String videoid)
            throws UnsupportedEncodingException {
        Map<String, String> privateParams = new HashMap<String, String>();
        privateParams.put("Action", "GetVideoPlayAuth");
        privateParams.put("VideoId", videoid);
        return AliApiUtil.getAliApiURL(context, privateParams);
    }
    public static String refreshUploadVideo(final Context context, final String videoid)
            throws UnsupportedEncodingException {
        Map<String, String> privateParams = new HashMap<String, String>();
        privateParams.put("Action", "RefreshUploadVideo");
        privateParams.put("VideoId", videoid);
        return AliApiUtil.getAliApiURL(context, privateParams);
    }
    public static String getPlayInfo(final Context context, final String videoid)
        throws UnsupportedEncodingException {
        Map<String, String> privateParams = new HashMap<String, String>();
        privateParams.put("Action", "GetPlayInfo");
        privateParams.put("VideoId", videoid);
        // Formats is set to mp4 so the reply lists only mp4 streams. GetPlayInfoResponse.fromJson
        // then reads the first PlayInfo entry of that reply.
        privateParams.put("Formats", "mp4");
        return AliApiUtil.getAliApiURL(context, privateParams);
    }
    public static String getVideoInfo(final Context context, final String videoid)
        throws UnsupportedEncodingException {
        Map<String, String> privateParams = new HashMap<String, String>();
        privateParams.put("Action", "GetVideoInfo");
        privateParams.put("VideoId", videoid);
        return AliApiUtil.getAliApiURL(context, privateParams);
    }
    public static String deleteVideo(final Context context, final String videoid)
            throws UnsupportedEncodingException {
        Map<String, String> privateParams = new HashMap<String, String>();
        privateParams.put("Action", "DeleteVideo");
        // This action uses the plural key "VideoIds", unlike the "VideoId" key of the other
        // actions. The id string is put under it unchanged.
        privateParams.put("VideoIds", videoid);
        return AliApiUtil.getAliApiURL(context, privateParams);
    }
}
