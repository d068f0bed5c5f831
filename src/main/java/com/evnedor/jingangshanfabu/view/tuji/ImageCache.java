/*
 * Two-level bitmap cache: an LRU in memory sized to an eighth of the maximum heap, plus JPEG files
 * under the app cache directory. One instance per uniqueName lives in a static map, so its memory
 * cache outlasts the activity that asked for it. The data string is the key, and the file name is
 * its hash code in hex.
 */
package com.evnedor.jingangshanfabu.view.tuji;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/** 图片的内存缓存加磁盘缓存（应用缓存目录下的uniqueName目录） */
public class ImageCache {
	private static final HashMap<String, ImageCache> caches = new HashMap<String, ImageCache>();
	private final File diskDir;
	/**
	 * sizeOf returns bytes, so the limit is in bytes. For example, a 64 MB heap gives 8 MB, enough
	 * for two 1024x1024 ARGB_8888 bitmaps of 4 MB each.
	 */
	private final LruCache<String, Bitmap> memCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount();
		}
	};

	private ImageCache(File diskDir) {
		this.diskDir = diskDir;
		diskDir.mkdirs();
	}

	/**
	 * Synchronized so two simultaneous callers can't create two caches for one name.
	 */
	public static synchronized ImageCache findOrCreateCache(FragmentActivity activity, String uniqueName) {
		ImageCache cache = caches.get(uniqueName);
		if (cache == null) {
			cache = new ImageCache(new File(activity.getCacheDir(), uniqueName));
			caches.put(uniqueName, cache);
		}
		return cache;
	}

	public void addBitmapToCache(String data, Bitmap bitmap) {
		memCache.put(data, bitmap);
		File file = file(data);
		// The memory cache is always updated; an existing file is never rewritten.
		if (!file.exists()) {
			try (FileOutputStream out = new FileOutputStream(file)) {
				// JPEG at quality 85 drops any alpha channel, so disk copies are lossy and opaque.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			} catch (IOException e) {
				Log.i("tag", "图片缓存写入失败: " + e);
			}
		}
	}

	public Bitmap getBitmapFromMemCache(String data) {
		return memCache.get(data);
	}

	public Bitmap getBitmapFromDiskCache(String data) {
		File file = file(data);
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	private File file(String data) {
		// For example, "a".hashCode() is 97, giving the file name "61".
		return new File(diskDir, Integer.toHexString(data.hashCode()));
	}
}
