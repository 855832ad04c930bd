/*
 * Worker thread that prepares a video upload by requesting an upload address and credential for
 * one local file. The constructors check that the file exists and report code -1 at once if it
 * does not. run, which the caller starts on this thread, builds the CreateUploadVideo URL, fetches
 * it with a blocking GET and parses the JSON with Gson into uploadVideoResponse. The base class
 * uploads nothing; VODUploadManager calls super.run and then reads that field.
 */
package com.net.juyou.redirect.resolverA.openfire.util;

import android.content.Context;

import com.google.gson.Gson;
import com.net.juyou.classroot.interface4.LogDetect;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileUploadManager extends Thread {

    protected Context context;
    protected CreateUploadVideoResponse uploadVideoResponse;
    protected String title;
    protected File uploadFile;
    protected FileUploadListener uploadListener;
    protected Gson gs=new Gson();

    public FileUploadManager(Context context,String title, File uploadFile, FileUploadListener uploadListener){
        this.context = context;
        this.uploadListener = uploadListener;

        if (title!=null){
            this.title = title;
        }

        // A missing file reports a failure here, but the object is still built with uploadFile
        // null, so run then returns without fetching anything.
        if (uploadFile.exists()){
            this.uploadFile = uploadFile;
        }else {
            if (uploadListener!=null){
                uploadListener.onUploadFail(-1,"upload file not exist(要上传的文件不存在)!");
            }
        }
    }

    public FileUploadManager(Context context,String uploadFilePath, FileUploadListener uploadListener){
        // The path-only form uses the file's own name as the title.
        this(context, new File(uploadFilePath).getName(),uploadFilePath,uploadListener);
    }

    public FileUploadManager(Context context,String title,String uploadFilePath, FileUploadListener uploadListener){
        this(context,title,new File(uploadFilePath),uploadListener);
    }

    /**
     * Blocks on the network, so it must run off the main thread. A non-200 reply is closed and
     * yields null; a 200 body is read fully into a string.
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

    @Override
    public void run() {
        //这里将要上传的文件的元数据发送到服务器
        if (uploadFile==null){
            return;
        }
        try {
            String url = AliyunFunc.createUploadVideoUrl(context,title,uploadFile.getName());
            String  jsonresult=httpGetSync(url);
            uploadVideoResponse=gs.fromJson(jsonresult,CreateUploadVideoResponse.class);

        }catch (UnsupportedEncodingException e){
            LogDetect.sendException(e);
            if (uploadListener!=null){
                uploadListener.onUploadFail(-2,e+"(生成阿里云上传地址和凭证URL异常)!");
            }
        }catch (IOException e){
            LogDetect.sendException(e);
            if (uploadListener!=null){
                uploadListener.onUploadFail(-2,e+"(获取阿里云上传地址和凭证异常)!");
            }
        }
    }

}
