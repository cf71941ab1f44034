/*
 * Draws a 270-degree stroked arc that advances 8 degrees and redraws itself every 16 ms while the
 * view is shown.
 */
package com.cytalin.coldChainLogistics.library.customview.loading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cytalin.coldChainLogistics.library.R;

/** A spinning arc shown while something loads; it turns only while it is shown. */
public class MaterialCircleView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float radius;
	private float startAngle;

	public MaterialCircleView(Context context) {
		this(context, null);
	}

	public MaterialCircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaterialCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialCircleView, defStyleAttr, 0);
		paint.setColor(a.getColor(R.styleable.MaterialCircleView_circleColor, Color.parseColor("#3F97F7")));
		paint.setStrokeWidth(a.getDimension(R.styleable.MaterialCircleView_circleWidth, 3 * density));
		// The stroke width and radius default to 3 dp and 18 dp.
		radius = a.getDimension(R.styleable.MaterialCircleView_mradius, 18 * density);
		a.recycle();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is the diameter plus one stroke width on each side. At density 2, the defaults
		// give 2 × 36 + 2 × 6 = 84 px.
		int size = (int) (2 * radius + paint.getStrokeWidth() * 2);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The arc is centred in whatever size the layout gave.
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawArc(oval, startAngle, 270, false, paint);
		// The modulo keeps the angle within 0..360.
		startAngle = (startAngle + 8) % 360;
		// Once the view is hidden, no further frame is posted, so the spin stops until something
		// draws the view again.
		if (isShown()) {
			postInvalidateDelayed(16);
		}
	}
}
