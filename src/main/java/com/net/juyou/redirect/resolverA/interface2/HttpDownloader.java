package com.net.juyou.redirect.resolverA.interface2;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the file at a URL to <external storage>/<dir>/<fileName>.
 */
public class HttpDownloader {

	/**
	 * Returns 1 when the file was saved, 0 when the download or the write failed.
	 */
	public int downloadFiles(String urlStr, String dir, String fileName) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
			File folder = new File(Environment.getExternalStorageDirectory(), dir);
			folder.mkdirs();
			try (InputStream in = conn.getInputStream();
				 OutputStream out = new FileOutputStream(new File(folder, fileName))) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				conn.disconnect();
			}
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
