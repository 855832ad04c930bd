/*
 * Uploads one local file for a user in the background and reports the server's answer on the UI
 * thread. doInBackground sends the file at params[0] with the user id at params[1] to requestURL
 * through UploadUtils. onPostExecute then reads imgurl from the JSON reply and either passes a
 * real URL to the caller's handler as message 101 or shows a failure toast.
 */
package com.net.juyou.redirect.resolverA.interface4;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.util.Util;

import java.io.File;

import org.json.JSONObject;

public class UploadFileTask_v_01150 extends AsyncTask <String, Void, String>{
    private ProgressDialog pdialog;
    private Activity context=null;
    /**
     * Resolved once, when the class loads, from the value of Util.url at that moment.
     */
    public static final String requestURL =Util.url+ "/uiface/HUploadFileServlet_photo";
    private Handler handler;

    public UploadFileTask_v_01150(Activity context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    protected void onPostExecute(String result) {
    	try {
    		 // A null or non-JSON result, or a response without "imgurl", is caught and
    		 // reported to the user with the failure toast.
    		 JSONObject jsonObj = new JSONObject(result);
    	
             String imgurl = jsonObj.getString("imgurl");
            ///imgurl返回0上传失败     否则是上传返回的图片地址
              LogDetect.send("11", "传图进行中11");
              if(!imgurl.equals("0")){
            	  LogDetect.send("111", "传图进行中111");
            	  // Message 101 carries the uploaded image URL string as its obj, so the receiving
            	  // handler must act on what 101.
            	  handler.sendMessage(handler.obtainMessage(101, imgurl));
              }else{//上传失败
            	  Toast.makeText(context, "上传失败!", Toast.LENGTH_LONG).show();
              }
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "上传失败!", Toast.LENGTH_LONG).show();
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
        File file = new File(params[0]);
        String user_id=params[1];

      return UploadUtils.uploadFile(file, requestURL,user_id);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }
}
