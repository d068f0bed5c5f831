/*
 * Holds one ImageView per newspaper issue. createReflectedImages builds them in advance, and
 * getView returns them as they are, so convertView is ignored and views are never recycled. Each
 * view is half the screen width wide and twice that tall. reflect draws the cover with a fading
 * mirror of its lower half below it.
 */
package com.evnedor.jingangshanfabu.activity.newspapers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.evnedor.util.DisplayMetricsTool;

import java.util.ArrayList;
import java.util.List;

/** 封面流的适配器：每期报纸一张带倒影的封面 */
public class ImageAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageView> mImages = new ArrayList<ImageView>();

	public ImageAdapter(Context c) {
		mContext = c;
	}

	/** 为pages中的每期做倒影封面，接在已有封面之后 */
	public void createReflectedImages(List<NewsPageBean> pages) {
		// Integer half of the screen width; a 1080px screen gives cells 540 wide by 1080 tall.
		int width = DisplayMetricsTool.getWidth(mContext) / 2;
		for (NewsPageBean page : pages) {
			ImageView imageView = new ImageView(mContext);
			// An issue with no bitmap still gets an empty view, so positions stay aligned with
			// pages.
			if (page.getBitmap() != null) {
				imageView.setImageBitmap(reflect(page.getBitmap()));
			}
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setLayoutParams(new Gallery.LayoutParams(width, width * 2));
			mImages.add(imageView);
		}
	}

	/** 原图下方接上一半高度、逐渐变淡的倒影 */
	private Bitmap reflect(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight(), gap = 4;
		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);
		// Only the lower half is mirrored. With h = 301, the reflection starts at row 150 and is
		// 151 rows high, so an odd height loses no row.
		Bitmap reflection = Bitmap.createBitmap(src, 0, h / 2, w, h - h / 2, matrix, false);
		// The output height is the source, plus the 4px gap, plus the reflection: 301 + 4 + 151 =
		// 456.
		Bitmap out = Bitmap.createBitmap(w, h + gap + reflection.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawBitmap(src, 0, 0, null);
		canvas.drawBitmap(reflection, 0, h + gap, null);
		Paint paint = new Paint();
		paint.setShader(new LinearGradient(0, h, 0, out.getHeight(), 0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
		// DST_IN keeps the pixels already drawn, scaled by the gradient's alpha. The reflection
		// therefore fades from partly opaque at row h to fully transparent at the bottom.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		canvas.drawRect(0, h, w, out.getHeight(), paint);
		return out;
	}

	@Override
	public int getCount() {
		return mImages.size();
	}

	@Override
	public Object getItem(int position) {
		return mImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mImages.get(position);
	}
}
