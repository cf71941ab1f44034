/*
 * Each onDraw first draws the full base ring in the largest square centred in the view. It then
 * walks the pie models twice: once to sum their values and once to draw each arc clockwise from
 * the top. setPieModels stores the given list itself and asks for a redraw, so later changes to
 * that list appear only at the next redraw.
 */
package com.cytalin.coldChainLogistics.library.customview.pieview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cytalin.coldChainLogistics.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring split into coloured arcs, each as long as its share of the values' total. With no
 * values (or a zero total) only the plain ring in roundColor shows.
 */
public class RoundProgressBar extends View {

	/** One arc: its colour ("#RRGGBB", or a colour int written in decimal) and its value. */
	public static class PieModel {
		public String color;
		public int value;

		public PieModel(String color, int value) {
			this.color = color;
			this.value = value;
		}
	}

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private final int mRoundColor;
	private final float mRoundWidth;
	private List<PieModel> mPieModels = new ArrayList<PieModel>();

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		mRoundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.parseColor("#EEEEEE"));
		// The default width is 12 dp converted to pixels, e.g. 36 px at density 3.
		mRoundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 12 * getResources().getDisplayMetrics().density);
		a.recycle();
		mPaint.setStyle(Paint.Style.STROKE);
	}

	public void setPieModels(List<PieModel> pieModels) {
		mPieModels = pieModels == null ? new ArrayList<PieModel>() : pieModels;
		invalidate();
	}

	public List<PieModel> getPieModels() {
		return mPieModels;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float half = mRoundWidth / 2;
		float size = Math.min(getWidth(), getHeight());
		// The oval is inset by half the stroke so the thick line stays inside the square. For a
		// 200×100 view with a 12 px stroke it spans x 56..144 and y 6..94.
		mOval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
				(getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
		mPaint.setStrokeWidth(mRoundWidth);
		mPaint.setColor(mRoundColor);
		canvas.drawArc(mOval, 0, 360, false, mPaint);
		int total = 0;
		for (PieModel model : mPieModels) {
			total += model.value;
		}
		// A zero or negative total draws only the base ring, which also keeps the division below
		// from dividing by zero.
		if (total <= 0) {
			return;
		}
		// -90 degrees is twelve o'clock, and positive sweeps run clockwise. With values 1 and 3
		// the arcs sweep 90 and 270 degrees, and the second starts at 0, which is three o'clock.
		float start = -90;
		for (PieModel model : mPieModels) {
			// Multiplying by the float 360f first avoids integer division, so small shares do not
			// round down to zero.
			float sweep = 360f * model.value / total;
			mPaint.setColor(parse(model.color));
			canvas.drawArc(mOval, start, sweep, false, mPaint);
			start += sweep;
		}
	}

	/**
	 * Strings starting with # go to Color.parseColor. Any other string is read as a decimal number
	 * and cut to an int, so "4278190080" gives the same opaque black as "-16777216". Null or
	 * non-numeric text gives gray.
	 */
	private static int parse(String color) {
		if (color != null && color.startsWith("#")) {
			return Color.parseColor(color);
		}
		try {
			return (int) Long.parseLong(color);
		} catch (NumberFormatException e) {
			return Color.GRAY;
		}
	}
}
