/*
 * Builds request URLs for Alibaba Cloud's video-on-demand API. Each method puts the action name
 * and its own arguments into a fresh map, hands it to AliApiUtil.getAliApiURL and returns the URL
 * string that call produces. Nothing is sent from here; callers fetch the URL themselves, as
 * FileUploadManager, VODUploadManager and VideoPlayInfoManager do with httpGetSync. The
 * UnsupportedEncodingException each method declares can only come from that shared call.
 */
package com.net.juyou.redirect.resolverA.openfire.util;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class AliyunFunc {

    //获取视频列表
    public static String getVideoList(Context context) throws UnsupportedEncodingException {
        Map<String, String> privateParams = new HashMap<String, String>();
        privateParams.put("Action", "GetVideoList");

        return AliApiUtil.getAliApiURL(context, privateParams);
    }

    //创建文件上传地址和凭证
    public static String createUploadVideoUrl(Context context,String title,String  fileName) throws UnsupportedEncodingException{
        Map<String, String> privateParams = new HashMap<String, String>();
        privateParams.put("Action", "CreateUploadVideo");
        privateParams.put("Title", title);
        privateParams.put("FileName", fileName);
        return AliApiUtil.getAliApiURL(context, privateParams);
    }

    //获取视频播放凭证
    public static String getVideoPlayAuthUrl(Context context,String  videoid) throws UnsupportedEncodingException{
        Map<String, String> privateParams = new HashMap<String, String>();
        privateParams.put("Action", "GetVideoPlayAuth");
        privateParams.put("VideoId", videoid);
        return AliApiUtil.getAliApiURL(context, privateParams);
    }

    //刷新上传视频凭证
    public static String refreshUploadVideo(Context context,String  videoid) throws UnsupportedEncodingException{
        Map<String, String> privateParams = new HashMap<String, String>();
        privateParams.put("Action", "RefreshUploadVideo");
        privateParams.put("VideoId", videoid);
        return AliApiUtil.getAliApiURL(context, privateParams);
    }

    //根据视频ID获取播放地址
    public static String getPlayInfo(Context context,String  videoid) throws UnsupportedEncodingException{
        Map<String, String> privateParams = new HashMap<String, String>();
        privateParams.put("Action", "GetPlayInfo");
        privateParams.put("VideoId", videoid);
        privateParams.put("Formats", "mp4");
        return AliApiUtil.getAliApiURL(context, privateParams);
    }

    //获取视频信息
    public static String getVideoInfo(Context context,String  videoid) throws UnsupportedEncodingException{
        Map<String, String> privateParams = new HashMap<String, String>();
        privateParams.put("Action", "GetVideoInfo");
        privateParams.put("VideoId", videoid);
        return AliApiUtil.getAliApiURL(context, privateParams);
    }

    //删除视频
    public static String deleteVideo(Context context,String  videoid) throws UnsupportedEncodingException{
        Map<String, String> privateParams = new HashMap<String, String>();
        privateParams.put("Action", "DeleteVideo");
        privateParams.put("VideoIds", videoid);
        return AliApiUtil.getAliApiURL(context, privateParams);
    }

}
