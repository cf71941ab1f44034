package com.cytalin.coldChainLogistics.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView for use inside a ScrollView: it measures itself tall enough for all its rows, so the
 * outer ScrollView does the scrolling. Moves on the list itself are swallowed, so it never
 * scrolls on its own.
 */
public class NoScrollListViewForScrollView extends ListView {

	public NoScrollListViewForScrollView(Context context) {
		super(context);
	}

	public NoScrollListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
