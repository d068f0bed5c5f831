/*
 * Downloads the URL given as data into a temporary file in the cache directory, then lets
 * ImageResizer decode that file path at the target size. The file is deleted in finally whether or
 * not the download succeeds. Any exception is logged and returns null, which ImageWorker treats as
 * nothing to show.
 */
package com.evnedor.jingangshanfabu.view.tuji;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 从网络下载图片到临时文件，再按尺寸解码 */
public class ImageFetcher extends ImageResizer {

	public ImageFetcher(Context context, int imageSize) {
		super(context, imageSize);
	}

	@Override
	protected Bitmap processBitmap(String data) {
		File file = null;
		try {
			file = File.createTempFile("http", null, mContext.getCacheDir());
			HttpURLConnection conn = (HttpURLConnection) new URL(data).openConnection();
			// Connecting and reading each give up after 10 seconds.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			// Decoding finishes before finally deletes the file.
			return super.processBitmap(file.getPath());
		} catch (Exception e) {
			Log.i("tag", "图片下载失败: " + data + " " + e);
			return null;
		} finally {
			if (file != null) {
				file.delete();
			}
		}
	}
}
