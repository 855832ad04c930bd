/*
 * Runs the same background upload as UploadFileTask_01168, with the file path in params[0] and the
 * user id in params[1], but shows no progress dialog or toasts. onPostExecute only reads "imgurl"
 * from the JSON response and, unless it is "0", hands it to the caller's Handler as message 101. A
 * "0" result or a parse error leaves the handler without a message, so the caller sees nothing.
 */
package com.net.juyou.redirect.resolverA.interface3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;

import java.io.File;

import org.json.JSONObject;

/**
 * Description: 上传文件的AsyncTask
 */

public class UploadFileTask_new01168 extends AsyncTask<String, Void, String> {
    public static final String requestURL = Util.url+"/uiface/HUploadFileServlet_photo";
    private Activity context = null;
    private ProgressDialog pdialog;
    private  Handler handler=null;
    public UploadFileTask_new01168(Activity context,Handler handler) {
        super();
        this.context = context;
        this.handler=handler;
        LogDetect.send(LogDetect.DataType.specialType,"成功---------","3333333333");
    }

    @Override
    protected void onPostExecute(String result) {
        LogDetect.send(LogDetect.DataType.specialType,"成功---------","444444444444");
        try {
            JSONObject jsonObject = new JSONObject(result);

            String imgurl = jsonObject.getString("imgurl");
            if(!imgurl.equals("0")){
                // The url travels as msg.obj under what 101, the same code the dialog version
                // uses.
                handler.sendMessage(handler.obtainMessage(101,imgurl));
            }

        } catch (Exception e) {
            e.printStackTrace();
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
        // params must hold at least two entries; a shorter array throws here, before any upload
        // starts.
        String user_id =  params[1];
        return UploadUtils_01168.uploadFile(file, requestURL, user_id);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }

}
