/*
 * Blocks swipe paging by refusing touch events unless noScroll is false.
 */
package com.cytalin.coldChainLogistics.library.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that pages only through setCurrentItem: swipes are ignored unless
 * setNoScroll(false) turns swiping back on.
 */
public class NoScrollViewPager extends ViewPager {

	/**
	 * Starts as true, so a new pager ignores swipes.
	 */
	private boolean noScroll = true;

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When noScroll is true, the && stops before calling super. The pager then neither handles
		// nor intercepts touches, and they go to its children.
		return !noScroll && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !noScroll && super.onInterceptTouchEvent(ev);
	}
}
