/*
 * Empties the app's internal and external cache directories recursively, keeping the directories
 * themselves.
 */
package com.evnedor.util;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

	/** 清除本应用的内部和外部缓存 */
	public static void cleanApplicationData(Context context) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static void deleteContents(File dir) {
		// listFiles gives null for a missing or unreadable directory, so the recursion stops
		// there.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteContents(f);
			}
			f.delete();
		}
	}
}
