/*
 * A progress bar with a text label on each side, built from an inflated layout and styled from XML
 * attributes. Label text, size and colour, and the bar's drawable, are applied in initView. The
 * bar height is applied later in onFinishInflate, and the setters change progress, max and the
 * labels afterwards. getProgress returns the last value given to setProgress.
 */
package com.cytalin.coldChainLogistics.ui.attendance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

public class ProgressBarView extends LinearLayout {

	private TextView tv_left_label;
	private TextView tv_right_label;
	private ProgressBar progressbar;

	private String leftLabelTxt;
	/**
	 * Used as a dip text size, not pixels.
	 */
	private int leftLabelSize = 11;
	private int leftLabelColor = Color.BLACK;

	private String rightLabelTxt;
	private int rightLabelSize = 11;
	private int rightLabelColor = Color.BLACK;

	/**
	 * Stays 0 when there are no attributes; with attributes it defaults to 50 px.
	 */
	private int pbHeight;
	private Drawable pbDrawable;
	
	private int progress;

	public ProgressBarView(Context context) {
		super(context);
		initView(context, null);
	}

	public ProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public ProgressBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		inflate(context, R.layout.progressbar_view_layout, this);
		tv_left_label = (TextView) findViewById(R.id.tv_left_label);
		tv_right_label = (TextView) findViewById(R.id.tv_right_label);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);

		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.progressbarview);
			leftLabelTxt = ta.getString(R.styleable.progressbarview_pbLeftLabelTxt);
			leftLabelSize = ta.getInt(R.styleable.progressbarview_pbLeftLabelSize, 11);
			leftLabelColor = ta.getColor(R.styleable.progressbarview_pbLeftLabelColor,
					Color.BLACK);
			rightLabelTxt = ta.getString(R.styleable.progressbarview_pbRightLabelTxt);
			rightLabelSize = ta.getInt(R.styleable.progressbarview_pbRightLabelSize, 11);
			rightLabelColor = ta.getColor(R.styleable.progressbarview_pbRightLabelColor,
					Color.BLACK);
			// Converts the attribute dimension to whole pixels; the fallback 50 is already in
			// pixels.
			pbHeight = ta.getDimensionPixelSize(R.styleable.progressbarview_pbHeight, 50);
			pbDrawable = ta.getDrawable(R.styleable.progressbarview_pbDrawable);
			ta.recycle();
		}

		// Without attributes, the texts are null, sizes are 11, colours are black, and the
		// drawable is null.
		tv_left_label.setText(leftLabelTxt);
		// The integer attribute is applied in dip units, so 11 means 11 dip.
		tv_left_label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, leftLabelSize);
		tv_left_label.setTextColor(leftLabelColor);

		tv_right_label.setText(rightLabelTxt);
		tv_right_label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, rightLabelSize);
		tv_right_label.setTextColor(rightLabelColor);

		// The layout's own progress drawable is kept unless the attribute provides one.
		if (pbDrawable != null) {
			progressbar.setProgressDrawable(pbDrawable);
		}
	}

	/**
	 * Runs after inflation from XML; a view built only in code does not get pbHeight applied here.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Casts to LinearLayout.LayoutParams, so the bar's layout params in the inflated layout
		// must be of that type.
		LayoutParams param = (LayoutParams) progressbar.getLayoutParams();
		param.height = pbHeight;

		progressbar.setLayoutParams(param);
	}

	public void setProgressMax(int max) {
		progressbar.setMax(max);
	}

	/**
	 * Caches the value as given. ProgressBar limits its own value to 0..max, but getProgress
	 * returns the cached value.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		progressbar.setProgress(progress);
	}

	public void setLeftLabel(String leftLabel) {
		tv_left_label.setText(leftLabel);
	}

	public void setRightLabel(String rightLabel) {
		tv_right_label.setText(rightLabel);
	}

	public void setVisibleRightLabel(boolean visible) {
		if (visible) {
			tv_right_label.setVisibility(View.VISIBLE);
		} else {
			// GONE frees the label's space in the row, unlike INVISIBLE.
			tv_right_label.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Aligns the text inside the right label, not the label's position in the row.
	 */
	public void setRightLabelGravity(int gravity){
		tv_right_label.setGravity(gravity);
	}
	
	public int getProgress() {
		return progress;
	}

}
