/*
 * Checks that a cover bitmap saved under a URL comes back by the same URL from a new
 * ImageFileCache instance, and that saving null stores nothing.
 */
package com.evnedor.jingangshanfabu.activity.newspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFileCacheTest {

	/** 数字报封面：按地址存入的封面下次按同一地址取回；下载失败的空图不存 */
	@Test
	public void keepsCoverByUrl() {
		String url = "http://news.example/Uploads/logo1.jpg";
		Bitmap cover = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		cover.eraseColor(Color.RED);
		// A fresh instance for every call shows the stored covers outlive any single
		// ImageFileCache object.
		new ImageFileCache().saveBitmap(cover, url);
		new ImageFileCache().saveBitmap(null, "http://news.example/Uploads/logo2.jpg");

		Bitmap got = new ImageFileCache().getImage(url);
		assertEquals(8, got.getWidth());
		assertEquals(6, got.getHeight());
		assertEquals(Color.RED, got.getPixel(3, 3));
		assertNull(new ImageFileCache().getImage("http://news.example/Uploads/logo2.jpg"));
	}
}
