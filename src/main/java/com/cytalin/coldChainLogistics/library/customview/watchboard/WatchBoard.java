/*
 * onDraw paints three layers around the view's centre: the arcs as a thick ring inside the rim,
 * then sixty tick marks over them, then the hour numerals inside the ticks. Every size follows the
 * radius, which is the smaller half-side less mPadding, so the face scales with the view. The arc
 * list is read afresh at each draw.
 */
package com.cytalin.coldChainLogistics.library.customview.watchboard;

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
 * A clock face (twelve hours, a scale mark per minute) with coloured arcs over it, one per
 * MeetTimeConvertAngleModel: the time a meeting room is in use.
 */
public class WatchBoard extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private final float mPadding;
	private final float mTextSize;
	private final int mLongColor;
	private final int mShortColor;
	private List<MeetTimeConvertAngleModel> mAngles = new ArrayList<MeetTimeConvertAngleModel>();

	public WatchBoard(Context context) {
		this(context, null);
	}

	public WatchBoard(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WatchBoard(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WatchBoard);
		mPadding = a.getDimension(R.styleable.WatchBoard_wb_padding, 10 * density);
		mTextSize = a.getDimension(R.styleable.WatchBoard_wb_text_size, 14 * density);
		mLongColor = a.getColor(R.styleable.WatchBoard_wb_scale_long_color, Color.parseColor("#666666"));
		mShortColor = a.getColor(R.styleable.WatchBoard_wb_scale_short_color, Color.parseColor("#CCCCCC"));
		a.recycle();
	}

	/** The arcs to show; null clears the dial. */
	public void setAngle(List<MeetTimeConvertAngleModel> angles) {
		// The caller's list is kept, not copied, so later edits to it show at the next draw.
		mAngles = angles == null ? new ArrayList<MeetTimeConvertAngleModel>() : angles;
		invalidate();
	}

	public List<MeetTimeConvertAngleModel> getAngle() {
		return mAngles;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) - mPadding;
		// A view no larger than twice the padding has no room, so nothing is drawn.
		if (radius <= 0) {
			return;
		}
		// The ring is a sixth of the radius wide, and the oval is inset by half of that so the
		// stroke's outer edge meets the rim. For example, radius 120 gives a 20 px ring on an oval
		// of radius 110.
		float arcWidth = radius / 6;
		mOval.set(cx - radius + arcWidth / 2, cy - radius + arcWidth / 2, cx + radius - arcWidth / 2, cy + radius - arcWidth / 2);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(arcWidth);
		for (MeetTimeConvertAngleModel model : mAngles) {
			mPaint.setColor(model.color);
			// drawArc measures angles in degrees clockwise from 3 o'clock, and a positive sweep
			// runs clockwise. The model's angles are used in that frame as they are.
			canvas.drawArc(mOval, model.startAngel, model.deviationAngel, false, mPaint);
		}
		mPaint.setStrokeWidth(2);
		for (int i = 0; i < 60; i++) {
			// Every fifth tick marks an hour, drawn longer (a full ring width) and darker.
			boolean hour = i % 5 == 0;
			mPaint.setColor(hour ? mLongColor : mShortColor);
			float len = hour ? arcWidth : arcWidth / 2;
			// Each minute is 6° clockwise from 12. x adds sin and y subtracts cos because screen y
			// grows downward. For example, tick 15 runs inward from (cx + radius, cy), the 3
			// o'clock point.
			double rad = Math.toRadians(i * 6);
			float sin = (float) Math.sin(rad), cos = (float) Math.cos(rad);
			canvas.drawLine(cx + sin * radius, cy - cos * radius, cx + sin * (radius - len), cy - cos * (radius - len), mPaint);
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mLongColor);
		mPaint.setTextSize(mTextSize);
		mPaint.setTextAlign(Paint.Align.CENTER);
		// The numerals sit inside the ticks. Adding a third of the text size to y roughly centres
		// the digits, since drawText places the baseline.
		float textRadius = radius - arcWidth - mTextSize;
		for (int h = 1; h <= 12; h++) {
			// Hour h sits at h·30° from the top, so 12 lands at 360°, straight up.
			double rad = Math.toRadians(h * 30);
			canvas.drawText(String.valueOf(h), cx + (float) Math.sin(rad) * textRadius,
					cy - (float) Math.cos(rad) * textRadius + mTextSize / 3, mPaint);
		}
	}
}
