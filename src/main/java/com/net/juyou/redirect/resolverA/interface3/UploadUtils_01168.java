package com.net.juyou.redirect.resolverA.interface3;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one file as multipart/form-data: the file in field "file", the user id in field "user_id".
 * The server answers {"imgurl": name}, "0" for a failed upload.
 */
public class UploadUtils_01168 {

	private static OkHttpClient client = new OkHttpClient();

	/**
	 * Blocks until the reply arrives; returns the reply text, or null when the request fails.
	 */
	public static String uploadFile(File file, String requestURL, String user_id) {
		RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("user_id", user_id)
				.addFormDataPart("file", file.getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), file))
				.build();
		Request request = new Request.Builder().url(requestURL).post(body).build();
		try (Response response = client.newCall(request).execute()) {
			return response.body().string();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
