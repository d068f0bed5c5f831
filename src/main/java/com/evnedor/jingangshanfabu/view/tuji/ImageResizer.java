/*
 * Decodes a local image file at reduced resolution. A bounds-only pass reads the size, and the
 * sample size then doubles until both halved dimensions fall below the target.
 */
package com.evnedor.jingangshanfabu.view.tuji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** 按所需尺寸缩小解码图片文件，避免大图占满内存 */
public class ImageResizer extends ImageWorker {
	protected int mImageWidth;
	protected int mImageHeight;

	public ImageResizer(Context context, int imageSize) {
		super(context);
		mImageWidth = imageSize;
		mImageHeight = imageSize;
	}

	/** data为本地图片文件路径 */
	@Override
	protected Bitmap processBitmap(String data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled in; no pixels are
		// allocated.
		BitmapFactory.decodeFile(data, options);
		options.inSampleSize = 1;
		// For 3000x2000 with a target of 400: the size goes 1 to 2 (1500 ≥ 400), then 2 to 4 (750
		// ≥ 400), then stops because 375 and 250 are both below 400. The decode comes out at
		// 750x500.
		while (options.outWidth / (options.inSampleSize * 2) >= mImageWidth
				|| options.outHeight / (options.inSampleSize * 2) >= mImageHeight) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(data, options);
	}
}
