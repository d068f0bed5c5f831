/*
 * Opens a connection to the URL with 10-second connect and read timeouts and decodes the response
 * stream into a Bitmap. Any exception, such as a bad URL or a timeout, is logged and returned as
 * null. decodeStream can also return null when the data is not an image.
 */
package com.evnedor.jingangshanfabu.activity.newspapers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 下载图片，失败返回null；在工作线程调用 */
public class ImageGetFromHttp {

	public static Bitmap downloadBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			Log.i("tag", "图片下载失败: " + url + " " + e);
			return null;
		}
	}
}
