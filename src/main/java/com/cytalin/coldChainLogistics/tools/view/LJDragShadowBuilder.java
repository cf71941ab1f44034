/*
 * Supplies a bitmap as the drag shadow, sized to the bitmap and held at its centre under the
 * finger.
 */
package com.cytalin.coldChainLogistics.tools.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * 拖拽时手指下显示的影子：给定的图片，触点在图片中心。
 */
public class LJDragShadowBuilder extends View.DragShadowBuilder {

	private final Bitmap bitmap;

	public LJDragShadowBuilder(Bitmap bitmap) {
		super();
		this.bitmap = bitmap;
	}

	@Override
	public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
		outShadowSize.set(bitmap.getWidth(), bitmap.getHeight());
		// A 100x60 bitmap puts the touch point at (50, 30). The bitmap must not be null.
		outShadowTouchPoint.set(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	@Override
	public void onDrawShadow(Canvas canvas) {
		canvas.drawBitmap(bitmap, 0, 0, null);
	}
}
