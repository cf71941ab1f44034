/*
 * Clips the image to a circle, or to a rounded rectangle when the adius radius is positive, by
 * rebuilding a clip path in each onDraw.
 */
package com.cytalin.coldChainLogistics.library.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.library.R;

/**
 * An ImageView drawn inside a circle, or inside a rectangle with rounded corners when the
 * adius attribute gives a corner radius.
 */
public class RoundImageView extends ImageView {

	private float radius;
	private final Path clip = new Path();

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyle, 0);
		// Defaults to 0, which selects the circle.
		radius = a.getDimension(R.styleable.RoundImageView_adius, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		// The path is rebuilt on every draw so it follows size changes.
		clip.reset();
		if (radius > 0) {
			clip.addRoundRect(0, 0, w, h, radius, radius, Path.Direction.CW);
		} else {
			// The circle is centred in the view and uses the shorter side as its diameter. A
			// 200×100 view gets radius 50 at (100, 50).
			clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		}
		// save and restore limit the clip to the image drawn by super.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
