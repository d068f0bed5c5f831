/*
 * Auto-advancing ad carousel built on Gallery. start() rebuilds one ImageView and one indicator
 * dot per image, installs an adapter over those views, registers itself as click and select
 * listener, and schedules next. next moves the selection one step, wrapping at the end, and
 * reposts itself every mSwitchTime milliseconds. Each selection repaints the dots and sets the
 * title from mTitles at that position. Clicks are passed on as an index to the
 * MyOnItemClickListener.
 */
package com.evnedor.jingangshanfabu.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** 广告轮播：定时切换图片，圆点和标题跟随当前图片 */
public class MyAdGallery extends Gallery implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	private MyOnItemClickListener mMyOnItemClickListener;
	private List<ImageView> listImgs = new ArrayList<ImageView>();
	private LinearLayout mOvalLayout;
	/**
	 * Dot drawables for the selected and other images, and the interval in milliseconds between
	 * automatic switches.
	 */
	private int mFocusedId, mNormalId, mSwitchTime;
	private TextView mTitleView;
	private String[] mTitles;
	/**
	 * Runs on the view's handler; it keeps rescheduling itself until removeCallbacks(next) is
	 * called.
	 */
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// With 3 images, position 2 gives (2 + 1) % 3 = 0, wrapping back to the first image.
			setSelection((getSelectedItemPosition() + 1) % listImgs.size());
			postDelayed(this, mSwitchTime);
		}
	};

	public MyAdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 图片取自mris（为空时用adsId里的资源），每switchTime毫秒换到下一张 */
	public void start(Context context, String[] mris, int[] adsId, int switchTime, LinearLayout ovalLayout,
			int focusedId, int normalId, TextView adgallerytxt, String[] txtViewpager) {
		// Cancels any pending switch, so calling start again does not leave two timers running and
		// double the switching speed.
		removeCallbacks(next);
		mSwitchTime = switchTime;
		mOvalLayout = ovalLayout;
		mFocusedId = focusedId;
		mNormalId = normalId;
		mTitleView = adgallerytxt;
		mTitles = txtViewpager;
		listImgs.clear();
		ovalLayout.removeAllViews();
		// URLs win whenever mris is non-empty; with mris empty and four ids in adsId, four local
		// images are used. At least one image is needed, since next divides by the count.
		int count = mris.length > 0 ? mris.length : adsId.length;
		for (int i = 0; i < count; i++) {
			ImageView img = new ImageView(context);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			// Gallery children need Gallery.LayoutParams; each image fills the whole cell.
			img.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			if (mris.length > 0) {
				ImageLoader.getInstance().displayImage(mris[i], img);
			} else {
				img.setImageResource(adsId[i]);
			}
			listImgs.add(img);
			ImageView dot = new ImageView(context);
			dot.setPadding(4, 0, 4, 0);
			// All dots start unselected; onItemSelected highlights the current one.
			dot.setImageResource(normalId);
			ovalLayout.addView(dot);
		}
		setAdapter(new AdAdapter());
		setOnItemClickListener(this);
		setOnItemSelectedListener(this);
		// The first automatic switch happens one interval after start.
		postDelayed(next, switchTime);
	}

	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		mMyOnItemClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mMyOnItemClickListener != null) {
			mMyOnItemClickListener.onItemClick(position);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Exactly one dot, the one at the selected position, gets mFocusedId; every other dot gets
		// mNormalId.
		for (int i = 0; i < mOvalLayout.getChildCount(); i++) {
			((ImageView) mOvalLayout.getChildAt(i)).setImageResource(i == position ? mFocusedId : mNormalId);
		}
		// mTitles must have at least as many entries as there are images, or a late position runs
		// past its end.
		mTitleView.setText(mTitles[position]);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Receives the tapped image's index within the carousel.
	 */
	public interface MyOnItemClickListener {
		void onItemClick(int curIndex);
	}

	/**
	 * Returns the prebuilt ImageViews and ignores convertView, so each position always shows its
	 * own view with its already loaded image.
	 */
	private class AdAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listImgs.size();
		}

		@Override
		public Object getItem(int position) {
			return listImgs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return listImgs.get(position);
		}
	}
}
