/*
 * The strip's state is the selected position plus mOffset. moveBy turns whole item steps of the
 * offset into selection changes, and layoutItems rebuilds the children from those two values each
 * time. Layout returns every child to pools kept by view type, then asks the adapter for the items
 * around the selection and places them centred on it. Touch drags feed moveBy. On release there
 * may be a fling step, then moveBy(0) and endFling, which zeroes the offset and fires the
 * listeners. The adapter's observer clamps the selection to the new count and requests a layout.
 */
package com.cytalin.coldChainLogistics.library.customview.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import com.cytalin.coldChainLogistics.library.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A row (or, for the wheel, a column) of adapter items with one selected item in the middle.
 * Dragging moves the items; on release the nearest item (further on after a fast fling) becomes
 * the selection, the OnItemSelectedListener is told, and then the OnEndFlingListener. With scroll
 * cycle on, the items repeat endlessly.
 */
public class TosGallery extends AdapterView<SpinnerAdapter> {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	public interface OnEndFlingListener {
		void onEndFling(TosGallery v);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public LayoutParams(int w, int h) {
			super(w, h);
		}

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	private SpinnerAdapter mAdapter;
	private int mOrientation = HORIZONTAL;
	/**
	 * INVALID_POSITION while there are no items.
	 */
	private int mSelectedPosition = INVALID_POSITION;
	/** How far the items are moved from resting on the selection, in pixels along the axis. */
	private float mOffset;
	/**
	 * Size along the axis of the first child measured. 0 means not known yet, and it is cleared
	 * when the adapter or the view size changes.
	 */
	private int mItemSize;
	private int mSpacing;
	private float mUnselectedAlpha;
	private boolean mScrollCycle = false;
	private OnEndFlingListener mOnEndFlingListener;

	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private VelocityTracker mVelocityTracker;
	private float mLastMotion, mDownMotion;
	private boolean mDragging;
	/**
	 * Spare child views, by adapter view type. mTypes records each child's type so it returns to
	 * the right pool.
	 */
	private final Map<Integer, List<View>> mRecycler = new HashMap<Integer, List<View>>();
	private final Map<View, Integer> mTypes = new HashMap<View, Integer>();

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			int count = getCount();
			// An empty adapter has no selection. Otherwise an out-of-range selection, including
			// INVALID_POSITION after setAdapter, is clamped: −1 with five items becomes 0, and 7
			// becomes 4.
			if (count == 0) {
				mSelectedPosition = INVALID_POSITION;
			} else if (mSelectedPosition < 0 || mSelectedPosition >= count) {
				mSelectedPosition = Math.max(0, Math.min(count - 1, mSelectedPosition));
			}
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public TosGallery(Context context) {
		this(context, null);
	}

	public TosGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TosGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Gallery, defStyle, 0);
		mSpacing = a.getDimensionPixelOffset(R.styleable.Gallery_spacing, 0);
		mUnselectedAlpha = a.getFloat(R.styleable.Gallery_unselectedAlpha, 1.0f);
		a.recycle();
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		setWillNotDraw(false);
	}

	public void setOrientation(int orientation) {
		mOrientation = orientation;
		requestLayout();
	}

	public int getOrientation() {
		return mOrientation;
	}

	/** Whether the items repeat endlessly, so the last is followed by the first. */
	public void setScrollCycle(boolean scrollCycle) {
		mScrollCycle = scrollCycle;
		requestLayout();
	}

	public boolean isScrollCycle() {
		return mScrollCycle;
	}

	public void setOnEndFlingListener(OnEndFlingListener listener) {
		mOnEndFlingListener = listener;
	}

	public void setUnselectedAlpha(float unselectedAlpha) {
		mUnselectedAlpha = unselectedAlpha;
	}

	@Override
	public SpinnerAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		// Pooled views and the cached item size came from the old adapter, so they are dropped.
		mRecycler.clear();
		mTypes.clear();
		mItemSize = 0;
		removeAllViewsInLayout();
		mSelectedPosition = INVALID_POSITION;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// Running the observer directly selects item 0 of the new adapter, if it has any, and
		// requests a layout.
		mObserver.onChanged();
	}

	@Override
	public int getCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	@Override
	public int getSelectedItemPosition() {
		return mSelectedPosition;
	}

	@Override
	public long getSelectedItemId() {
		return mAdapter == null || mSelectedPosition < 0 ? INVALID_ROW_ID : mAdapter.getItemId(mSelectedPosition);
	}

	@Override
	public View getSelectedView() {
		for (int i = 0; i < getChildCount(); i++) {
			// Autoboxing stores the tag as Boolean.TRUE or Boolean.FALSE, so comparing by
			// reference works.
			if (getChildAt(i).getTag(R.id.selected_view) == Boolean.TRUE) {
				return getChildAt(i);
			}
		}
		return null;
	}

	/** Moves straight to position (no listener is told: only a user's fling reports). */
	@Override
	public void setSelection(int position) {
		// Out-of-range positions are ignored.
		if (position >= 0 && position < getCount()) {
			// Clearing the offset makes the item rest centred.
			mOffset = 0;
			changeSelection(position);
			requestLayout();
		}
	}

	private void changeSelection(int position) {
		int old = mSelectedPosition;
		mSelectedPosition = position;
		if (old != position) {
			onSelectionChanged(old, position);
		}
	}

	/** Called whenever the selected position changes, by code or by the user. */
	protected void onSelectionChanged(int oldPosition, int newPosition) {
	}

	/**
	 * The step between item starts is the item size plus spacing. Before any item is measured it
	 * guesses a third of the axis: width 300 and spacing 10 give 110. The result is at least 1, so
	 * callers never divide by zero.
	 */
	private int itemSize() {
		if (mItemSize > 0) {
			return mItemSize + mSpacing;
		}
		int axis = mOrientation == VERTICAL ? getHeight() : getWidth();
		return Math.max(1, axis / 3 + mSpacing);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The wrap-content default is 40 dp across and three items' worth (120 dp) along the axis.
		int def = (int) (40 * getResources().getDisplayMetrics().density);
		int w = resolveSize(mOrientation == VERTICAL ? def : def * 3, widthMeasureSpec);
		int h = resolveSize(mOrientation == VERTICAL ? def * 3 : def, heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Children are measured against the view's own size, so the item size must be measured
		// again.
		mItemSize = 0;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutItems();
	}

	private void layoutItems() {
		// Every child goes back to its pool first, and getView can hand the same views back, so
		// views are reused between layouts.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			Integer type = mTypes.get(child);
			recycled(type == null ? 0 : type).add(child);
		}
		removeAllViewsInLayout();
		int count = getCount();
		if (count == 0 || mSelectedPosition < 0) {
			return;
		}
		boolean vertical = mOrientation == VERTICAL;
		int axis = vertical ? getHeight() : getWidth();
		// Enough items on each side to cover half the axis, plus two spare for items sliding in
		// during a drag. For example, axis 300 and step 100 give 300/100/2 + 2 = 3 per side.
		int half = axis / Math.max(1, itemSize()) / 2 + 2;
		for (int k = -half; k <= half; k++) {
			int pos = mSelectedPosition + k;
			if (mScrollCycle) {
				// Wraps into range, negatives included: −1 with five items gives ((−1 % 5) + 5) %
				// 5 = 4.
				pos = ((pos % count) + count) % count;
			} else if (pos < 0 || pos >= count) {
				continue;
			}
			int type = mAdapter.getItemViewType(pos);
			List<View> pool = recycled(type);
			// Reuses the last pooled view of this type, or passes null so the adapter makes a new
			// one.
			View child = mAdapter.getView(pos, pool.isEmpty() ? null : pool.remove(pool.size() - 1), this);
			mTypes.put(child, type);
			// Only the middle item is marked, and getSelectedView reads the mark.
			child.setTag(R.id.selected_view, k == 0);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = new LayoutParams(vertical ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
						vertical ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, lp, true);
			// Children are measured against the gallery's exact size through their layout params,
			// so MATCH_PARENT fills the cross axis.
			child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), 0, lp.width),
					getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, lp.height));
			if (mItemSize <= 0) {
				// The first child measured fixes the item size for all items.
				mItemSize = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
			}
			int size = itemSize();
			// Item k starts centred, shifted k steps, minus the offset. With axis 300, step 100
			// and offset 20, the selection starts at 150 − 50 − 20 = 80 and the next item at 180.
			int start = Math.round(axis / 2f - size / 2f + k * size - mOffset);
			if (vertical) {
				child.layout(0, start, getWidth(), start + child.getMeasuredHeight());
			} else {
				child.layout(start, 0, start + child.getMeasuredWidth(), getHeight());
			}
			// Only the selected item is fully opaque.
			child.setAlpha(k == 0 ? 1f : mUnselectedAlpha);
		}
	}

	private List<View> recycled(int type) {
		List<View> pool = mRecycler.get(type);
		if (pool == null) {
			pool = new ArrayList<View>();
			mRecycler.put(type, pool);
		}
		return pool;
	}

	/** Moves the items by delta pixels, letting the selection follow the item under the middle. */
	private void moveBy(float delta) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		int size = itemSize();
		float offset = mOffset + delta;
		int sel = mSelectedPosition;
		// Once the offset passes half a step, the next item is nearer the middle, so the selection
		// advances and the offset drops by one step. For example, step 100, offset 20 and delta
		// 140 give 160, then 60, then −40, two items on.
		while (offset > size / 2f) {
			// Without cycling the last item cannot be passed, so the offset is held at half a
			// step.
			if (!mScrollCycle && sel >= count - 1) {
				offset = Math.min(offset, size / 2f);
				break;
			}
			sel = mScrollCycle ? (sel + 1) % count : sel + 1;
			offset -= size;
		}
		while (offset < -size / 2f) {
			if (!mScrollCycle && sel <= 0) {
				offset = Math.max(offset, -size / 2f);
				break;
			}
			sel = mScrollCycle ? (sel - 1 + count) % count : sel - 1;
			offset += size;
		}
		mOffset = offset;
		if (sel != mSelectedPosition) {
			// One click sound per call whenever the selection moved, however many items it passed.
			playSoundEffect(SoundEffectConstants.CLICK);
		}
		changeSelection(sel);
		// Laying out here, rather than through requestLayout, moves the children in the same
		// frame.
		layoutItems();
		invalidate();
	}

	/** Called when a drag begins. */
	protected void onScrollStarted() {
	}

	/** Rests on the nearest item, then tells the listeners of the selection. */
	private void endFling() {
		// moveBy has kept the offset within half a step, so zeroing it snaps to the nearest item.
		mOffset = 0;
		layoutItems();
		invalidate();
		// The selection listener is told only when there is a selection.
		if (getOnItemSelectedListener() != null && mSelectedPosition >= 0) {
			getOnItemSelectedListener().onItemSelected(this, getSelectedView(), mSelectedPosition,
					getSelectedItemId());
		}
		if (mOnEndFlingListener != null) {
			mOnEndFlingListener.onEndFling(this);
		}
	}

	/** Called on a tap (no drag) at the given position. */
	protected void onItemTapped(int position) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getCount() == 0) {
			// A disabled or empty gallery declines the touch, so its parent can handle it.
			return false;
		}
		float pos = mOrientation == VERTICAL ? event.getY() : event.getX();
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotion = mDownMotion = pos;
				mDragging = false;
				// Keeps parents such as a scroll view from taking over this gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			case MotionEvent.ACTION_MOVE:
				// A drag starts only after moving more than the touch slop from the down point.
				// Smaller movements stay a tap.
				if (!mDragging && Math.abs(pos - mDownMotion) > mTouchSlop) {
					mDragging = true;
					onScrollStarted();
				}
				if (mDragging) {
					// Moving the finger toward larger coordinates gives a negative delta, which
					// lowers the offset and moves the items with the finger.
					moveBy(mLastMotion - pos);
					mLastMotion = pos;
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (mDragging) {
					// Velocity in pixels per second.
					mVelocityTracker.computeCurrentVelocity(1000);
					float v = mOrientation == VERTICAL ? mVelocityTracker.getYVelocity() : mVelocityTracker.getXVelocity();
					// Below the minimum fling speed the strip just settles. Above it, for example,
					// 2000 px/s moves the items 500 px, five steps of 100.
					if (Math.abs(v) > mMinFlingVelocity) {
						// a fling carries on a quarter of a second at its speed
						moveBy(-v / 4f);
					}
					// Settles the offset within half a step before endFling snaps to that item.
					moveBy(0);
					endFling();
				} else {
					int size = itemSize();
					int axis = mOrientation == VERTICAL ? getHeight() : getWidth();
					// A tap maps to an item by its distance from the middle in steps. With axis
					// 300, step 100 and offset 0, a tap at 260 gives round(110/100) = 1, the item
					// after the selection.
					int k = Math.round((pos - axis / 2f + mOffset) / size);
					int count = getCount();
					int tapped = mSelectedPosition + k;
					if (mScrollCycle) {
						tapped = ((tapped % count) + count) % count;
					}
					// Without cycling, taps beyond the first or last item are ignored.
					if (tapped >= 0 && tapped < count) {
						onItemTapped(tapped);
					}
				}
				// fall through
			case MotionEvent.ACTION_CANCEL:
				// UP falls through to here and has already settled its drag. Only a real cancel
				// settles one here.
				if (mDragging && event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
					moveBy(0);
					endFling();
				}
				mDragging = false;
				// The tracker is released and cleared, and the next touch obtains a fresh one.
				mVelocityTracker.recycle();
				mVelocityTracker = null;
				return true;
		}
		// Other actions, such as extra pointers, are still consumed.
		return true;
	}
}
