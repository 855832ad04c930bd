/*
 * Uploads one local file together with a user id to the photo upload servlet under Util.url,
 * keeping a progress dialog on screen from construction until the result arrives. doInBackground
 * reads the file path from params[0] and the user id from params[1], and returns the server's
 * response text. onPostExecute runs on the UI thread, parses that text as JSON and reports the
 * outcome with a toast. A successful upload is also passed to the caller's Handler as message 101,
 * carrying the returned image url.
 */
package com.net.juyou.redirect.resolverA.interface3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;

import java.io.File;

import org.json.JSONObject;

/**
 * Description: 上传文件的AsyncTask
 */

public class UploadFileTask_01168 extends AsyncTask<String, Void, String> {
    public static final String requestURL = Util.url+"/uiface/HUploadFileServlet_photo";
    private Activity context = null;
    private ProgressDialog pdialog;
    private  Handler handler=null;
    public UploadFileTask_01168(Activity context,Handler handler) {
        super();
        this.context = context;
        // The dialog is shown here rather than in onPreExecute, so it appears as soon as the task
        // object is built.
        pdialog = ProgressDialog.show(this.context, "正在上传...", "系统正在处理您的请求！");
        this.handler=handler;
        LogDetect.send(LogDetect.DataType.specialType,"成功---------","3333333333");
    }

    @Override
    protected void onPostExecute(String result) {
        //执行完成后，取消进度条的显示
        pdialog.dismiss();
        LogDetect.send(LogDetect.DataType.specialType,"成功---------","444444444444");
        try {
            // A null or non-JSON result ends in the catch below, which shows the failure toast.
            JSONObject jsonObject = new JSONObject(result);

                String imgurl = jsonObject.getString("imgurl");
                // The code treats an imgurl of "0" as a failed upload; any other string is taken
                // as the uploaded image's url.
                if(!imgurl.equals("0")){
                    Toast.makeText(context,"上传成功",Toast.LENGTH_LONG).show();
                    handler.sendMessage(handler.obtainMessage(101,imgurl));
                }else {
                    Toast.makeText(context,"上传失败",Toast.LENGTH_LONG).show();
                }

        } catch (Exception e) {
            // Parse errors are printed and shown as a failed upload; the handler receives no message in that case.
            e.printStackTrace();
            Toast.makeText(context,"上传失败",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected String doInBackground(String... params) {
        //上传文件
        File file = new File(params[0]);
        String user_id =  params[1];
        return UploadUtils_01168.uploadFile(file, requestURL, user_id);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }

}
