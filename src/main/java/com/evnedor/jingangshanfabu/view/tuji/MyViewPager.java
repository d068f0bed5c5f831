/*
 * ViewPager whose touch interception catches IllegalArgumentException from the superclass and
 * answers false, leaving that gesture with the child view.
 */
package com.evnedor.jingangshanfabu.view.tuji;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** 图集翻页：双指缩放图片时ViewPager会因触点下标越界抛异常，这里忽略该次拦截 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
