/*
 * Stores cover bitmaps as PNG files in a "newspaper" folder under the app's cache directory, each
 * named by the hex of its URL's hashCode. getImage returns null when no file exists. saveBitmap
 * ignores null bitmaps and logs write failures instead of throwing.
 */
package com.evnedor.jingangshanfabu.activity.newspapers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.evnedor.jingangshanfabu.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 报纸封面的文件缓存，按图片地址存取 */
public class ImageFileCache {
	private final File dir = new File(MyApplication.getInstance().getCacheDir(), "newspaper");

	public Bitmap getImage(String url) {
		File file = file(url);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public void saveBitmap(Bitmap bm, String url) {
		if (bm == null) {
			return;
		}
		// Creates the folder on the first save; getImage needs no folder, because a missing file
		// just returns null.
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(file(url))) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Log.i("tag", "封面保存失败: " + url + " " + e);
		}
	}

	private File file(String url) {
		// toHexString treats the hash as unsigned, so a negative hash such as -1 gives "ffffffff"
		// and names never contain a minus sign.
		return new File(dir, Integer.toHexString(url.hashCode()));
	}
}
