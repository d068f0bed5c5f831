/*
 * Base image loader. loadImage maps an index to a key through the adapter and shows a memory-cache
 * hit at once. Otherwise an AsyncTask checks the disk cache, then calls processBitmap, stores the
 * result in the cache and posts it to the view. Each ImageView's tag holds its current task, so
 * reusing a view cancels the old load and late results are dropped. setAdapter must run before
 * loadImage; the cache is optional.
 */
package com.evnedor.jingangshanfabu.view.tuji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

/** 在后台取图（先查缓存，再交给子类处理），取到后显示到ImageView */
public abstract class ImageWorker {
	protected Context mContext;
	private ImageCache mImageCache;
	private ImageWorkerAdapter mImageWorkerAdapter;
	private boolean mFadeInBitmap = true;

	protected ImageWorker(Context context) {
		mContext = context;
	}

	/** 显示适配器中第num张图 */
	public void loadImage(int num, ImageView imageView) {
		// String.valueOf turns a null item into the key "null" instead of throwing.
		String data = String.valueOf(mImageWorkerAdapter.getItem(num));
		Bitmap bitmap = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(data);
		// Any earlier task for this view is cancelled first, so it can't overwrite the new image.
		cancelWork(imageView);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			BitmapWorkerTask task = new BitmapWorkerTask(imageView);
			// The tag marks which task owns the view; onPostExecute checks it.
			imageView.setTag(task);
			task.execute(data);
		}
	}

	public static void cancelWork(ImageView imageView) {
		if (imageView.getTag() instanceof BitmapWorkerTask) {
			((BitmapWorkerTask) imageView.getTag()).cancel(true);
			imageView.setTag(null);
		}
	}

	public void setImageCache(ImageCache cacheCallback) {
		mImageCache = cacheCallback;
	}

	public void setImageFadeIn(boolean fadeIn) {
		mFadeInBitmap = fadeIn;
	}

	public void setAdapter(ImageWorkerAdapter adapter) {
		mImageWorkerAdapter = adapter;
	}

	public ImageWorkerAdapter getAdapter() {
		return mImageWorkerAdapter;
	}

	/** 由子类取得data对应的图片，失败返回null；在后台线程调用 */
	protected abstract Bitmap processBitmap(String data);

	private class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {
		private final ImageView imageView;

		BitmapWorkerTask(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			// The disk read happens here, off the main thread.
			Bitmap bitmap = mImageCache == null ? null : mImageCache.getBitmapFromDiskCache(params[0]);
			// The isCancelled check skips the fetch if the view was reassigned after a disk miss.
			if (bitmap == null && !isCancelled()) {
				bitmap = processBitmap(params[0]);
			}
			if (bitmap != null && mImageCache != null) {
				// Disk hits are written back too; addBitmapToCache skips the existing file, so
				// only the memory cache is refreshed.
				mImageCache.addBitmapToCache(params[0], bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A tag mismatch means the view was reassigned or its load was cancelled, so the
			// bitmap is discarded.
			if (bitmap == null || imageView.getTag() != this) {
				return;
			}
			imageView.setTag(null);
			if (mFadeInBitmap) {
				// Fades the image in from transparent over 200 ms.
				TransitionDrawable td = new TransitionDrawable(new Drawable[] { new ColorDrawable(Color.TRANSPARENT),
						new BitmapDrawable(mContext.getResources(), bitmap) });
				imageView.setImageDrawable(td);
				td.startTransition(200);
			} else {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	/** 图片来源：第num张的地址与总张数 */
	public static abstract class ImageWorkerAdapter {
		public abstract Object getItem(int num);

		public abstract int getSize();
	}
}
