package com.cytalin.coldChainLogistics.library.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh around a MyScrollView. It is ready to pull at its top, or at its bottom once scrolled to the end.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<MyScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MyScrollView createRefreshableView(Context context, AttributeSet attrs) {
		MyScrollView sv = new MyScrollView(context, attrs);
		sv.setId(View.generateViewId());
		return sv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = mRefreshableView.getChildAt(0);
		if (child != null) {
			return mRefreshableView.getScrollY() >= (child.getHeight() - mRefreshableView.getHeight());
		}
		return false;
	}
}
