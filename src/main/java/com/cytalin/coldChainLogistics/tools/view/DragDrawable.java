/*
 * Wraps a view as a Drawable that renders the view itself at its laid-out size, faded when
 * setAlpha is given less than 255.
 */
package com.cytalin.coldChainLogistics.tools.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 被拖拽的控件的样子：画出该控件本身，大小与控件相同。
 */
public class DragDrawable extends Drawable {

	private final View view;
	private int alpha = 255;

	public DragDrawable(View view) {
		this.view = view;
	}

	@Override
	public void draw(Canvas canvas) {
		if (alpha < 255) {
			// Fading needs an offscreen layer, so one is used only when alpha is below fully
			// opaque.
			canvas.saveLayerAlpha(0, 0, getIntrinsicWidth(), getIntrinsicHeight(), alpha);
			view.draw(canvas);
			canvas.restore();
		} else {
			view.draw(canvas);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		// Falls back to the measured size before layout and never reports less than 1, so the
		// bounds are never empty.
		return Math.max(1, view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth());
	}

	@Override
	public int getIntrinsicHeight() {
		return Math.max(1, view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight());
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
