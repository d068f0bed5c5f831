/*
 * Horizontal scroll strip that shows a left arrow once it has scrolled away from the start, and a
 * right arrow while content still extends past the screen's right edge. setSomeParam must be
 * called before the arrows react; until then the null checks skip both updates.
 */
package com.evnedor.jingangshanfabu.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/** 横向滚动的栏目条，左右还有内容时显示对应的箭头 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private View view;
	private ImageView leftImage, rightImage;
	private int windowWidth;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSomeParam(View view, ImageView leftImage, ImageView rightImage, Activity context) {
		this.view = view;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		// The whole screen width is used, not the strip's own width, so the right-arrow test
		// assumes the strip spans the screen.
		windowWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (leftImage != null) {
			leftImage.setVisibility(l > 0 ? View.VISIBLE : View.GONE);
		}
		if (rightImage != null && view != null) {
			// With content 1500 wide on a 1080 screen, at l=0 1500 > 1080 and the arrow shows; at
			// l=420 1500 > 1500 is false, so it hides.
			rightImage.setVisibility(view.getWidth() > l + windowWidth ? View.VISIBLE : View.GONE);
		}
	}
}
