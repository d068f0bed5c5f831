/*
 * Wraps an LruCache of bitmaps keyed by URL, with size counted in bytes, so the least recently
 * used covers are dropped once the total passes the limit. Null bitmaps are never stored.
 */
package com.evnedor.jingangshanfabu.activity.newspapers;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/** 报纸封面的内存缓存，占应用可用内存的1/4 */
public class ImageMemoryCache {
	private final LruCache<String, Bitmap> mLruCache;

	public ImageMemoryCache(Context context) {
		int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// getMemoryClass is in megabytes, so the limit is a quarter of it in bytes; 64 gives
		// 16777216.
		mLruCache = new LruCache<String, Bitmap>(1024 * 1024 * memClass / 4) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public Bitmap getBitmapFromCache(String url) {
		return mLruCache.get(url);
	}

	public void addBitmapToCache(String url, Bitmap bitmap) {
		if (bitmap != null) {
			mLruCache.put(url, bitmap);
		}
	}
}
