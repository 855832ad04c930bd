/*
 * Callback base for uploads: success and failure must be implemented, while progress and extra
 * status text default to doing nothing.
 */
package com.net.juyou.redirect.resolverA.openfire.util;

public abstract class FileUploadListener {
    public abstract void onUploadSuccess(String filecoverurl, String duration, String videoid);
    public abstract void onUploadFail(int code,String reason);
    public void onUploadProgress(int progress){}
    public void onUploadExt(String text){}
}
