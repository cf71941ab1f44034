/*
 * Lays out every adapter item in one row, shifted left by mScrollX, and rebuilds all children on
 * each layout pass. A GestureDetector fed from dispatchTouchEvent turns drags into scroll changes
 * followed by a relayout, and turns taps into performItemClick.
 */
package com.cytalin.coldChainLogistics.library.customview.horizontalListview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out from left to right. It is dragged sideways with a finger; a tap on an item is
 * reported to the OnItemClickListener with the item's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private int mScrollX;
	/**
	 * The largest allowed scroll, set by each layout from the total width of the items.
	 */
	private int mMaxX;
	private final GestureDetector mGesture;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			// An invalidated data set also sends the scroll back to the start.
			mScrollX = 0;
			onChanged();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event makes the detector report the scrolls and taps that
				// follow.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is positive when the finger moves left, which raises mScrollX and
				// moves the items left. The result is clamped to 0..mMaxX.
				mScrollX = Math.max(0, Math.min(mMaxX, mScrollX + (int) distanceX));
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						// every item is a child, in order, so the child's index is its position
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mScrollX = 0;
		// Dropping the old children keeps them from being handed to the new adapter as
		// convertViews.
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		View[] old = new View[getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = getChildAt(i);
		}
		removeAllViewsInLayout();
		if (mAdapter == null) {
			return;
		}
		int height = bottom - top;
		int x = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// The child that held index i last time is offered back as that item's convertView.
			// Every item gets a view, whether visible or not.
			View child = mAdapter.getView(i, i < old.length ? old[i] : null, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, lp, true);
			child.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			int w = child.getMeasuredWidth();
			child.layout(x - mScrollX, 0, x - mScrollX + w, child.getMeasuredHeight());
			x += w;
		}
		// Five 300 px items in a 1000 px list total 1500, so mMaxX is 500. A list wider than its
		// items gets 0.
		mMaxX = Math.max(0, x - (right - left));
		// Pulls the scroll back after the data shrank, then lays out again with the clamped value.
		if (mScrollX > mMaxX) {
			mScrollX = mMaxX;
			requestLayout();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		// Children see each event first, but only the detector's result is returned.
		return mGesture.onTouchEvent(ev);
	}
}
