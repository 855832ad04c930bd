// Stand-in for the Aliyun VOD upload SDK's com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
// (not served by a registry). The Aliyun VOD service can't be had, so this small working replacement
// stores the file with the app's own backend instead: start() runs on its own thread and, for each
// added file, calls onUploadStarted (where the caller gives the upload credential and address; a file
// given none is not sent), then POSTs the file as multipart/form-data (field "file") to the upload
// address (a URL; the backend's VOD replacement hands out its upload servlet's), reporting
// onUploadProgress as it goes. The server
// answers {"imgurl": name} (or plain text), and that value is put on the file's UploadFileInfo
// (getObject()) before onUploadSucceed; any other answer or an I/O error gives onUploadFailed.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VODUploadClientImpl implements VODUploadClient {

    private static final String BOUNDARY = "----VODUploadStandIn7d93a1";

    private VODUploadCallback callback;
    private final List<UploadFileInfo> files = new ArrayList<UploadFileInfo>();
    /** The upload address given to each started file. */
    private final Map<UploadFileInfo, String> authorized = new HashMap<UploadFileInfo, String>();

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        synchronized (files) {
            files.add(new UploadFileInfo(filePath, vodInfo));
        }
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        synchronized (files) {
            authorized.put(info, uploadAddress);
        }
    }

    @Override
    public void start() {
        final List<UploadFileInfo> queue;
        synchronized (files) {
            queue = new ArrayList<UploadFileInfo>(files);
            files.clear();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (UploadFileInfo info : queue) {
                    callback.onUploadStarted(info);
                    String address;
                    synchronized (files) {
                        address = authorized.remove(info);
                    }
                    if (address != null) {
                        upload(info, address);
                    }
                }
            }
        }, "VODUploadClientImpl").start();
    }

    private void upload(UploadFileInfo info, String address) {
        File file = new File(info.getFilePath());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            byte[] head = ("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
            byte[] tail = ("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8");
            long total = file.length();
            connection.setFixedLengthStreamingMode(head.length + total + tail.length);
            OutputStream out = connection.getOutputStream();
            out.write(head);
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    sent += n;
                    callback.onUploadProgress(info, sent, total);
                }
            } finally {
                in.close();
            }
            out.write(tail);
            out.close();
            int code = connection.getResponseCode();
            String answer = read(code < 400 ? connection.getInputStream() : connection.getErrorStream()).trim();
            if (code != HttpURLConnection.HTTP_OK || answer.isEmpty()) {
                callback.onUploadFailed(info, String.valueOf(code), answer);
                return;
            }
            // the backend's upload servlet answers {"imgurl": name}
            if (answer.startsWith("{")) {
                answer = new org.json.JSONObject(answer).optString("imgurl", answer);
            }
            info.setObject(answer);
            callback.onUploadSucceed(info);
        } catch (IOException | org.json.JSONException e) {
            callback.onUploadFailed(info, "UploadError", e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
