/*
 * Turns touches on the given ImageView into a matrix transform: one finger pans and two fingers
 * pinch-zoom. Each gesture starts from savedMatrix, so moves apply relative to the gesture's start
 * instead of piling up.
 */
package com.evnedor.jingangshanfabu.view.tuji;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** 单指拖动、双指缩放所给的图片 */
public class ImageTouchTran implements View.OnTouchListener {
	private static final int NONE = 0, DRAG = 1, ZOOM = 2;
	private final ImageView view;
	private final Matrix matrix = new Matrix(), savedMatrix = new Matrix();
	private final PointF start = new PointF(), mid = new PointF();
	private float oldDist;
	private int mode = NONE;

	public ImageTouchTran(ImageView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Copies the matrix currently shown before switching to MATRIX mode, so the image
			// doesn't jump on the first touch.
			matrix.set(view.getImageMatrix());
			view.setScaleType(ImageView.ScaleType.MATRIX);
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// A finger spacing of 10 pixels or less is ignored, which avoids huge scale ratios
			// from a tiny starting distance.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				// The offset is measured from the touch-down point and applied to the saved
				// matrix, so each move replaces the last one.
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM) {
				// Spacing growing from 200 to 300 gives a scale of 1.5 about the midpoint between
				// the fingers.
				float scale = spacing(event) / oldDist;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, mid.x, mid.y);
			}
			view.setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		}
		// Returning false lets the view's own click handling still receive the events.
		return false;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
