/*
 * Builds the GridView that the pull-to-refresh base class wraps, passing the layout's attributes
 * straight through.
 */
package com.cytalin.coldChainLogistics.library.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		// the attributes carry the grid's columns and spacing
		GridView gv = new GridView(context, attrs);
		// The standard list id gives the grid a fixed id, which Android needs to save and restore
		// its state.
		gv.setId(android.R.id.list);
		return gv;
	}
}
