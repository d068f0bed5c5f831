/*
 * A Gallery that enables static transformations so it can give each child a 3D camera matrix at
 * draw time. Each child's offset from the centre sets both how far it moves back and how far it
 * turns about its vertical axis.
 */
package com.evnedor.jingangshanfabu.activity.newspapers;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/** 封面流：居中的封面正对，两侧的封面按离中心的距离转向并后退 */
public class GalleryFlow extends Gallery {
	private final Camera mCamera = new Camera();

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// Keeps the divisor positive for a child that has no width yet.
		int width = Math.max(child.getWidth(), 1);
		// The offset is the distance from the child's centre to the gallery's centre, measured in
		// child widths and clamped to [-1,1]. For example, a 200px child centred 100px right gives
		// 0.5, so it moves back 60 and turns -30 degrees.
		float offset = (child.getLeft() + width / 2f - getWidth() / 2f) / width;
		offset = Math.max(-1f, Math.min(1f, offset));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix matrix = t.getMatrix();
		// One Camera is shared by all children, so its state is saved and restored around each
		// use.
		mCamera.save();
		mCamera.translate(0, 0, Math.abs(offset) * 120);
		mCamera.rotateY(-offset * 60);
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Moving to the child's centre before the camera matrix and back after it makes the turn
		// pivot on the centre, not the top-left corner.
		matrix.preTranslate(-width / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(width / 2f, child.getHeight() / 2f);
		return true;
	}
}
