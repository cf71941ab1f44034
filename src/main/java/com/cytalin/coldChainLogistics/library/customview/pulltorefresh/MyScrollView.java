/*
 * Adds nothing to ScrollView beyond the two constructors used from code and from XML layouts.
 */
package com.cytalin.coldChainLogistics.library.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The ScrollView that PullToRefreshScrollView pulls. */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
