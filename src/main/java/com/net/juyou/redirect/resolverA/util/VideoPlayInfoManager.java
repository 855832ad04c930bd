/*
 * Worker thread that fetches video play information. run builds a request URL with
 * AliyunFunc.getPlayInfo, downloads it with a blocking OkHttp GET, parses the body with
 * GetPlayInfoResponse.fromJson and hands the result to the listener. The caller must call start();
 * both listener callbacks then run on this worker thread, not the UI thread.
 */
package com.net.juyou.redirect.resolverA.util;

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
    private VideoPlayInfoListener playInfoListener;
    private Gson gs;

    public VideoPlayInfoManager(Context context, String videoid, VideoPlayInfoListener listener){
        this.gs=new Gson();
        this.context = context;
        this.videoId = videoid;
        this.playInfoListener = listener;
    }

    public interface VideoPlayInfoListener{
        void onSuccess(GetPlayInfoResponse playInfoResponse);
        void onFail(int errorCode, String message);
    }

	// andoid 同步HTTP请求
	protected String httpGetSync(String url) throws IOException {
		OkHttpClient okHttpClient = new OkHttpClient();
		Request.Builder builder = new Request.Builder();
		Request request = builder.get().url(url).build();
		Call call = okHttpClient.newCall(request);
		Response response = call.execute();
		// Any status other than 200 closes the response and returns null, which run passes on to
		// fromJson.
		if(response.code() == 200) {
			return response.body().string();
		}else{
			response.close();
			return null;
		}
	}

    @Override
    public void run() {
        try {
            String url = AliyunFunc.getPlayInfo(context, videoId);
            String json = httpGetSync(url);
            GetPlayInfoResponse response = GetPlayInfoResponse.fromJson(json);
            if(playInfoListener!=null){
            	playInfoListener.onSuccess(response);
			}
        } catch (Exception e) {
            e.printStackTrace();
            LogDetect.sendException(e);
            if(playInfoListener!=null){
                // Any exception from building the URL, making the request or parsing is reported
                // with code -2 and the exception text.
                playInfoListener.onFail(-2, e+"-获取视频播放地址URL异常!");
            }
        }
    }
}
