/*
 * Uploads one local video with Alibaba Cloud's VOD upload SDK and reports progress and the
 * processed result through FileUploadListener. Each constructor lets FileUploadManager validate
 * the file, and then init builds the SDK client and its callback. run first calls super.run on the
 * same thread so that uploadVideoResponse holds the address and credential; it then queues the
 * file with its metadata and starts the client. onUploadStarted hands that credential to the SDK,
 * and after upload onUploadSucceed polls GetVideoInfo until the service reports the video exists.
 */
package com.net.juyou.redirect.resolverA.openfire.util;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.net.juyou.classroot.interface4.LogDetect;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONException;

public class VODUploadManager extends FileUploadManager {

    private VODUploadClient uploader ;

    public VODUploadManager(Context context, String uploadFilePath, FileUploadListener uploadListener){
        super(context, uploadFilePath, uploadListener);
        init();
    }

    public VODUploadManager(Context context,String title, String uploadFilePath, FileUploadListener uploadListener){
        super(context, title, uploadFilePath, uploadListener );
        init();
    }

    public VODUploadManager(Context context,String title, File uploadFile, FileUploadListener uploadListener){
        super(context, title, uploadFile, uploadListener );
        init();
    }

    private void init(){
        uploader = new VODUploadClientImpl(context);
        VODUploadCallback callback = new VODUploadCallback() {
            // Polls GetVideoInfo once a second until the video is reported as existing, then
            // passes its cover URL, duration and id to onUploadSuccess. loopcount is checked only
            // after a failed check and its sleep, so the limit is passed when it reaches 31. That
            // means 31 queries and about 31 seconds of sleep before onUploadFail(-2). Any
            // exception, including an interrupted sleep, ends polling with onUploadFail;
            // JSONException is the one type not sent to LogDetect.
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                if (uploadListener!=null){
                    uploadListener.onUploadExt("校验中...");
                    try {
                        int checkLoopCount = 30;
                        int loopcount = 0;
                        while (true){
                            // The video id comes from the CreateUploadVideo reply that super.run
                            // stored before the upload began.
                            String getVideoInfoUrl = AliyunFunc.getVideoInfo(context,uploadVideoResponse.getVideoId());
                            String resultJson = httpGetSync(getVideoInfoUrl);
                            GetVideoInfoResponse videoinfo = GetVideoInfoResponse.fromJson(resultJson);
                            if (videoinfo.isExist()){
                                uploadListener.onUploadSuccess(videoinfo.getCoverUrl(),videoinfo.getDuration(),videoinfo.getVideoId());
                                break;
                            }else {
                                Thread.sleep(1000);
                                loopcount++;

                                if (loopcount>checkLoopCount){
                                    uploadListener.onUploadFail(-2,"请求视频封面超时");
                                    break;
                                }
                            }
                        }

                    }catch (Exception e){
                        if (!(e instanceof JSONException)) {
                            LogDetect.sendException(e);
                        }

                        uploadListener.onUploadFail(-2,e+"-请求视频封面信息异常");
                    }

                }
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                if (uploadListener!=null){
                    uploadListener.onUploadFail(-3,code+","+message);
                }
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                if (uploadListener!=null){
                    // The multiplication is done in long before dividing, so large files do not
                    // overflow; 512 of 2048 bytes gives 25.
                    uploadListener.onUploadProgress( (int)(uploadedSize*100/totalSize) ) ;
                }
            }

            @Override
            public void onUploadTokenExpired() {
            }

            @Override
            public void onUploadRetry(String code, String message) {
                // 上传重试开始, 表示上传出错, SDK开始自动重试
            }

            @Override
            public void onUploadRetryResume() {
                // 上传重试结束, 意味着重试成功
            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                // 这里会在SDK文件开始上传前被动触发，需要调用setUploadAuthAndAddress接口为文件设置 上传地址和凭证，才可以真正上传文件。需要开发者通过服务端来获得。
                if (uploadVideoResponse!=null){
                    // If super.run left uploadVideoResponse null, no credential is set and code -1
                    // is reported instead.
                    uploader.setUploadAuthAndAddress(info, uploadVideoResponse.getUploadAuth(), uploadVideoResponse.getUploadAddress());
                }else{
                    if (uploadListener!=null){
                        uploadListener.onUploadFail(-1,"uploadAuth & uploadAddress error(uploadVideoResponse为空，没有正确的上传地址与凭证)!");
                    }
                }
            }
        };
        // Upload-auth mode: the address and credential come from CreateUploadVideo per file, so
        // no account key ships with the app.
        uploader.init(callback);
    }

    public void run(){
        // A missing file was already reported as failed when this was built.
        if (uploadFile == null) {
            return;
        }
        // Must run before addFile and start, because onUploadStarted and onUploadSucceed read the
        // uploadVideoResponse it fills.
        super.run();
        try {
            VodInfo vodInfo = new VodInfo();
            vodInfo.setTitle(title);
            vodInfo.setDesc(uploadFile.getName());
            vodInfo.setCateId(0);  //所属分类
            vodInfo.setIsProcess(true);    //是否启用视频加工
            vodInfo.setCoverUrl("");    //自定义的新的封面地址
            List<String> tags = new ArrayList<>();
            tags.add("标签");
            vodInfo.setTags(tags);  //视频标签
            vodInfo.setIsShowWaterMark(false);  //是否加水印

            vodInfo.setPriority(7); //优先级

            uploader.addFile(uploadFile.getPath(), vodInfo);
            uploader.start();
        }catch (Exception e){
            LogDetect.sendException(e);
            uploadListener.onUploadFail(-2,e+"-VODUploadManager.run()(上传异常)!");
        }
    }
}
