/*
 * Worker thread that looks up a video's cover and play URLs by id. run builds the GetPlayInfo URL,
 * fetches it with a blocking GET, parses it with GetPlayInfoResponse.fromJson and hands the result
 * to the listener. Any exception on the way becomes onFail with code -2. Both callbacks run on
 * this worker thread, so listeners must post UI work elsewhere, as ALYVideoPlayActivity does.
 */
package com.net.juyou.redirect.resolverA.openfire.util;

import android.content.Context;

import com.google.gson.Gson;
import com.net.juyou.classroot.interface4.LogDetect;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoPlayInfoManager extends Thread{

    private Context context;
    private String videoId;
    private Gson gs = new Gson();
    private VideoPlayInfoListener playInfoListener;

    public VideoPlayInfoManager(Context context, String videoid, VideoPlayInfoListener playInfoListener){
        this.context = context;
        this.videoId = videoid;
        this.playInfoListener = playInfoListener;
    }

    /**
     * A non-200 reply is closed and returns null, and run passes that null on to fromJson.
     */
    protected String httpGetSync(String urlpath) throws IOException {
        OkHttpClient okHttpClient = new OkHttpClient();
        //创建一个Request
        final Request.Builder builder = new Request.Builder();
        Request request = builder.get().url(urlpath).build();
        Call call = okHttpClient.newCall(request);
        //同步执行请求
        Response response=call.execute();
        if(response.code()==200){
            return  response.body().string();
        }else{
            response.close();
            return null;
        }

    }

    public void run(){
        try {
            String getplayinfourl = AliyunFunc.getPlayInfo(context,videoId);
            String getJsonResult =  httpGetSync(getplayinfourl);
            GetPlayInfoResponse playInfo = GetPlayInfoResponse.fromJson(getJsonResult);
            if (playInfoListener!=null){
                playInfoListener.onSuccess(playInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
            LogDetect.sendException(e);
            if (playInfoListener!=null){
                playInfoListener.onFail(-2,e+"-获取视频播放地址URL异常!");
            }
        }
    }

    public interface VideoPlayInfoListener {
        void onSuccess(GetPlayInfoResponse playInfo);
        void onFail(int code, String reason);
    }
}
