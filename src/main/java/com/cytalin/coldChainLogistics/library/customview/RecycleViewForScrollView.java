package com.cytalin.coldChainLogistics.library.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView for use inside a ScrollView: it measures itself tall enough for all its items
 * and leaves scrolling to the outer ScrollView.
 */
public class RecycleViewForScrollView extends RecyclerView {

	public RecycleViewForScrollView(Context context) {
		super(context);
	}

	public RecycleViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RecycleViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		setNestedScrollingEnabled(false);
	}
}
