/*
 * Plain Gallery subclass that has only the XML-inflation constructor and adds no behaviour of its
 * own.
 */
package com.evnedor.jingangshanfabu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** 列表行中的图片画廊 */
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
