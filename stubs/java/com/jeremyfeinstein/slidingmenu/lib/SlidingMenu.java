// Stand-in for the SlidingMenu library (not served by any registry): a FrameLayout holding the
// activity's content under a left and a right menu. A menu is shown or hidden by its visibility
// (no sliding animation); open/close listeners run before the change, opened/closed ones after.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnOpenedListener {
		void onOpened();
	}

	public interface OnCloseListener {
		void onClose();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private int mode;
	private int touchModeAbove;
	private int behindOffset;
	private View menu, secondaryMenu;
	private OnOpenListener openListener;
	private OnOpenedListener openedListener;
	private OnCloseListener closeListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Only stored; this stub handles no touches, so a swipe never opens a menu as it does in the
	 * SlidingMenu library.
	 */
	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	/** The strip of content left uncovered beside an open menu. */
	public void setBehindOffsetRes(int resId) {
		// Read when a menu is added, so call this before setMenu and setSecondaryMenu; the library
		// applies the offset whenever it is set.
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes) {
		menu = addMenu(layoutRes, Gravity.LEFT);
	}

	public void setSecondaryMenu(int layoutRes) {
		secondaryMenu = addMenu(layoutRes, Gravity.RIGHT);
	}

	private View addMenu(int layoutRes, int gravity) {
		View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, gravity);
		if (gravity == Gravity.LEFT) {
			lp.rightMargin = behindOffset;
		} else {
			lp.leftMargin = behindOffset;
		}
		view.setVisibility(View.GONE);
		// Added after the content, so the menu is drawn over it; the library slides the content
		// aside to show a menu lying behind it.
		addView(view, lp);
		return view;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnCloseListener(OnCloseListener listener) {
		closeListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	/** True while either menu is showing. */
	public boolean isMenuShowing() {
		return isShowing(menu) || isShowing(secondaryMenu);
	}

	public boolean isSecondaryMenuShowing() {
		return isShowing(secondaryMenu);
	}

	public void showMenu() {
		show(menu);
	}

	public void showSecondaryMenu() {
		show(secondaryMenu);
	}

	public void showContent() {
		show(null);
	}

	private static boolean isShowing(View view) {
		return view != null && view.getVisibility() == View.VISIBLE;
	}

	private void show(View target) {
		if (target == null ? !isMenuShowing() : isShowing(target)) {
			return;
		}
		if (target == null && closeListener != null) {
			closeListener.onClose();
		} else if (target != null && openListener != null) {
			openListener.onOpen();
		}
		for (View v : new View[] { menu, secondaryMenu }) {
			if (v != null) {
				v.setVisibility(v == target ? View.VISIBLE : View.GONE);
			}
		}
		if (target == null && closedListener != null) {
			closedListener.onClosed();
		} else if (target != null && openedListener != null) {
			openedListener.onOpened();
		}
	}
}
