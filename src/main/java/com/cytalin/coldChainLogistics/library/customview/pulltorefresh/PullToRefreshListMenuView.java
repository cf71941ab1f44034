package com.cytalin.coldChainLogistics.library.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuListView;

/**
 * Pull-to-refresh around a SwipeMenuListView. Like PullToRefreshListView, the list holds one
 * header row, so click positions are one more than the adapter's index.
 */
public class PullToRefreshListMenuView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

	public PullToRefreshListMenuView(Context context) {
		super(context);
	}

	public PullToRefreshListMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
		SwipeMenuListView lv = new SwipeMenuListView(context, attrs);
		lv.setId(android.R.id.list);
		lv.addHeaderView(new FrameLayout(context), null, false);
		return lv;
	}
}
