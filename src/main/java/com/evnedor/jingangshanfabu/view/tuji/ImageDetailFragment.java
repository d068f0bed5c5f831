/*
 * Shows one image of a set by index. onCreateView builds a bare ImageView with a drag-and-zoom
 * touch handler, and onActivityCreated asks the host's ImageWorker to load the image, so the host
 * must be an ImageDetailActivity. A tap toggles three static views held on that activity and then
 * forwards the click to it.
 */
package com.evnedor.jingangshanfabu.view.tuji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** 图集中的一张图：经ImageDetailActivity的ImageWorker加载，点击显示/隐藏标题栏与说明 */
public class ImageDetailFragment extends Fragment implements View.OnClickListener {
	private int mImageNum;
	private ImageView mImageView;

	/**
	 * The index is kept in the arguments, so it survives fragment recreation.
	 */
	public static ImageDetailFragment newInstance(int imageNum) {
		ImageDetailFragment f = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putInt("imageNum", imageNum);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mImageNum = getArguments().getInt("imageNum");
		mImageView = new ImageView(getActivity());
		mImageView.setOnClickListener(this);
		// The touch handler returns false, so taps still reach the click listener.
		mImageView.setOnTouchListener(new ImageTouchTran(mImageView));
		return mImageView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((ImageDetailActivity) getActivity()).getImageWorker().loadImage(mImageNum, mImageView);
	}

	@Override
	public void onClick(View v) {
		// All three views follow the bar's visibility, so they are always shown or hidden
		// together.
		int vis = ImageDetailActivity.nar_ba.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		ImageDetailActivity.nar_ba.setVisibility(vis);
		ImageDetailActivity.linear_txt.setVisibility(vis);
		ImageDetailActivity.linear_pinlun.setVisibility(vis);
		((ImageDetailActivity) getActivity()).onClick(v);
	}

	/**
	 * Does nothing before the view exists. Otherwise it stops any pending load and drops the shown
	 * drawable.
	 */
	public void cancelWork() {
		if (mImageView != null) {
			ImageWorker.cancelWork(mImageView);
			mImageView.setImageDrawable(null);
		}
	}
}
