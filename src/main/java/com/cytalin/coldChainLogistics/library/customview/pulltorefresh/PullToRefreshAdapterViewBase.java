package com.cytalin.coldChainLogistics.library.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a list or grid: it is ready to pull when the first (or last) row is
 * fully in sight, and passes adapter, clicks, scrolls and the empty view on to the inner view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	private View mEmptyView;
	private boolean mScrollEmptyView = true;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode) {
		super(context, mode);
	}

	public void setAdapter(ListAdapter adapter) {
		((AdapterView<ListAdapter>) mRefreshableView).setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mRefreshableView.setOnScrollListener(listener);
	}

	/** Whether the empty view may be pulled along with the list (set before setEmptyView). */
	public final void setScrollEmptyView(boolean doScroll) {
		mScrollEmptyView = doScroll;
	}

	/** Shows newEmptyView in place of the list while its adapter is empty. */
	public final void setEmptyView(View newEmptyView) {
		FrameLayout wrapper = getRefreshableViewWrapper();
		if (mEmptyView != null) {
			wrapper.removeView(mEmptyView);
		}
		if (newEmptyView != null) {
			newEmptyView.setClickable(true);
			ViewParent parent = newEmptyView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(newEmptyView);
			}
			wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		if (mRefreshableView instanceof EmptyViewMethodAccessor) {
			((EmptyViewMethodAccessor) mRefreshableView).setEmptyViewInternal(newEmptyView);
		} else {
			mRefreshableView.setEmptyView(newEmptyView);
		}
		mEmptyView = newEmptyView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		if (mEmptyView != null && !mScrollEmptyView && mEmptyView.getVisibility() == View.VISIBLE) {
			return false;
		}
		ListAdapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
			return true;
		}
		// A list's header views come first, e.g. the empty header of PullToRefreshListView, so its
		// first row may sit at the top with the header scrolled off.
		int headers = mRefreshableView instanceof ListView ? ((ListView) mRefreshableView).getHeaderViewsCount() : 0;
		if (mRefreshableView.getFirstVisiblePosition() <= headers) {
			View first = mRefreshableView.getChildAt(0);
			return first != null && first.getTop() >= 0;
		}
		return false;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		if (mEmptyView != null && !mScrollEmptyView && mEmptyView.getVisibility() == View.VISIBLE) {
			return false;
		}
		ListAdapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty() || mRefreshableView.getChildCount() == 0) {
			return true;
		}
		int lastItemPosition = mRefreshableView.getCount() - 1;
		int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
		if (lastVisiblePosition >= lastItemPosition - 1) {
			View last = mRefreshableView.getChildAt(lastVisiblePosition - mRefreshableView.getFirstVisiblePosition());
			return last != null && last.getBottom() <= mRefreshableView.getHeight();
		}
		return false;
	}
}
