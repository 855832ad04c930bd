package com.net.juyou.redirect.resolverA.interface4;

import com.net.juyou.redirect.resolverA.interface3.UploadUtils_01168;

import java.io.File;

/**
 * The same multipart upload as UploadUtils_01168 (file in field "file", user id in "user_id").
 */
public class UploadUtils {

	/**
	 * Blocks until the reply arrives; returns the reply text, or null when the request fails.
	 */
	public static String uploadFile(File file, String requestURL, String user_id) {
		return UploadUtils_01168.uploadFile(file, requestURL, user_id);
	}
}
