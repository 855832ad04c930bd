package com.net.juyou.classroot.interface2;

import com.net.juyou.classroot.util.Util;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request of the app to the backend at Util.url. The relative URL names the servlet and
 * the action (e.g. "xl?p0=A-user-search&p1=userLogin"); the params go in a UTF-8 form body as
 * param0..paramN, in the order the caller gave them.
 */
public class OkHttp {

	private static OkHttpClient client = new OkHttpClient();

	/**
	 * Posts and blocks until the reply arrives, so call it from a worker thread. Returns the reply
	 * text, or "" when the server cannot be reached.
	 */
	public String requestPostBySyn(String actionUrl, String[] params) {
		String url = Util.url + (actionUrl.startsWith("/") ? "" : "/") + actionUrl;
		FormBody.Builder builder = new FormBody.Builder();
		for (int i = 0; i < params.length; i++) {
			builder.add("param" + i, params[i] == null ? "" : params[i]);
		}
		Request request = new Request.Builder().url(url).post(builder.build()).build();
		try (Response response = client.newCall(request).execute()) {
			return response.body().string();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
