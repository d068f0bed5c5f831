/*
 * Text view that can draw a 4-pixel bar along its bottom edge in the current text colour. The
 * setter redraws at once so the bar appears or disappears immediately.
 */
package com.evnedor.jingangshanfabu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/** 栏目标题，可在底部画一条横线 */
public class NewsTitleTextView extends TextView {
	private boolean isHorizontaline;

	public NewsTitleTextView(Context context) {
		super(context);
	}

	public void setIsHorizontaline(boolean isHorizontaline) {
		this.isHorizontaline = isHorizontaline;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isHorizontaline) {
			Paint paint = new Paint();
			paint.setColor(getCurrentTextColor());
			// Drawn after super.onDraw, so the bar lies on top of the text and background. The
			// height is 4 raw pixels, not dp.
			canvas.drawRect(0, getHeight() - 4, getWidth(), getHeight(), paint);
		}
	}
}
