/*
 * Wraps the caller's adapter so that every row is a MenuRow: the adapter's view with a strip of
 * buttons just past its right edge. onInterceptTouchEvent records the down point and the touched
 * row. onTouchEvent turns horizontal drags into sideways row scrolling and snaps the row open or
 * shut on release. mOpenRow remembers the row left open, so that a touch elsewhere or a button tap
 * closes it.
 */
package com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows reveal a menu of buttons when swiped left. The SwipeMenuCreator builds
 * each row's menu (create) and adjusts it for that row (getView); a tap on a button is reported to
 * the OnMenuItemClickListener with the row's adapter position and the button's index.
 */
public class SwipeMenuListView extends ListView {

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	/**
	 * The distance a finger must move before a drag can count as a swipe.
	 */
	private final int mTouchSlop;
	private float mDownX, mDownY;
	private boolean mSwiping;
	/**
	 * mTouchRow is the row under the current gesture, and mOpenRow is the row last snapped open,
	 * or null.
	 */
	private MenuRow mTouchRow;
	private MenuRow mOpenRow;

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.mOnMenuItemClickListener = onMenuItemClickListener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	/** Closes the row whose menu is open, if any. */
	public void closeMenu() {
		if (mOpenRow != null) {
			mOpenRow.scrollTo(0, 0);
			mOpenRow = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			// pointToPosition gives an adapter position, and subtracting the first visible
			// position turns it into a child index. A point over no row gives −1, which is out of
			// range, so getChildAt returns null and mTouchRow stays null.
			View row = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
			mTouchRow = row instanceof MenuRow ? (MenuRow) row : null;
			// A touch anywhere but on the open row closes that row first.
			if (mOpenRow != null && mOpenRow != mTouchRow) {
				closeMenu();
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				float dx = ev.getX() - mDownX;
				// A swipe starts once the horizontal move passes the touch slop and exceeds the
				// vertical move, so vertical drags still scroll the list. It also needs a row
				// under the down point.
				if (!mSwiping && mTouchRow != null && Math.abs(dx) > mTouchSlop
						&& Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
					mSwiping = true;
				}
				if (mSwiping) {
					// An open row starts from a scroll of menuWidth and a closed row from 0. With
					// a 200 px menu, dragging an open row 50 px right gives 200 − 50 = 150, and
					// the result is clamped to 0..200.
					int base = mTouchRow == mOpenRow ? mTouchRow.menuWidth() : 0;
					mTouchRow.scrollTo(Math.max(0, Math.min(mTouchRow.menuWidth(), base - (int) dx)), 0);
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mSwiping) {
					mSwiping = false;
					// The row snaps to the nearer end. With a 200 px menu, a scroll of 120 passes
					// 100 and opens the row, while 100 or less closes it.
					if (mTouchRow.getScrollX() > mTouchRow.menuWidth() / 2) {
						mTouchRow.scrollTo(mTouchRow.menuWidth(), 0);
						mOpenRow = mTouchRow;
					} else {
						mTouchRow.scrollTo(0, 0);
						mOpenRow = null;
					}
					// The ListView gets a cancel copy instead of the up event, so the swipe is not
					// also taken as a tap or press on the row.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	/** A row: the adapter's own view with the menu buttons laid out past its right edge. */
	class MenuRow extends FrameLayout {
		final LinearLayout menuView;
		View content;
		SwipeMenu menu;
		int position;

		MenuRow(Context context) {
			super(context);
			menuView = new LinearLayout(context);
			menuView.setOrientation(LinearLayout.HORIZONTAL);
		}

		int menuWidth() {
			return menuView.getMeasuredWidth();
		}

		void bind(View newContent, SwipeMenu newMenu, int newPosition) {
			// Children are replaced only when the adapter returned a different view, so a reused
			// content view stays attached.
			if (content != newContent) {
				removeAllViews();
				content = newContent;
				addView(content);
				addView(menuView);
			}
			menu = newMenu;
			position = newPosition;
			// The buttons are rebuilt on every bind from a copy of the menu's items, and the row
			// is scrolled shut so a recycled row starts closed.
			menuView.removeAllViews();
			int index = 0;
			for (SwipeMenuItem item : menu.getMenuItems()) {
				menuView.addView(createItemView(item, index++),
						new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
			}
			scrollTo(0, 0);
		}

		private View createItemView(SwipeMenuItem item, final int index) {
			TextView tv = new TextView(getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setText(item.getTitle());
			tv.setTextColor(item.getTitleColor());
			if (item.getTitleSize() > 0) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
			}
			tv.setBackground(item.getBackground());
			if (item.getIcon() != null) {
				tv.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
			}
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnMenuItemClickListener != null) {
						// position and menu are read from the row at tap time, so they reflect its
						// latest bind. index is fixed when the button is made.
						mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
					}
					closeMenu();
				}
			});
			return tv;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// The content gets the full width exactly and its own height rule. The strip is then
			// measured at that height with no width limit, so it takes the total width of its
			// buttons.
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams() == null
							? LayoutParams.WRAP_CONTENT : content.getLayoutParams().height));
			int height = content.getMeasuredHeight();
			menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			content.layout(0, 0, r - l, b - t);
			// The menu sits just beyond the right edge, out of view until the row's scrollX brings
			// it in.
			menuView.layout(r - l, 0, r - l + menuView.getMeasuredWidth(), b - t);
		}
	}

	/** Wraps the caller's adapter so that each row carries its menu. */
	class MenuAdapter implements WrapperListAdapter {
		private final ListAdapter mAdapter;

		MenuAdapter(ListAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The row's previous content is handed to the wrapped adapter as its convertView, so
			// that adapter can recycle it.
			MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(parent.getContext());
			View content = mAdapter.getView(position, row.content, parent);
			// A fresh menu is built for every getView and stamped with the row's view type before
			// create and getView see it.
			SwipeMenu menu = new SwipeMenu(getContext());
			menu.setViewType(mAdapter.getItemViewType(position));
			if (mMenuCreator != null) {
				mMenuCreator.create(menu);
				mMenuCreator.getView(position, menu);
			}
			row.bind(content, menu, position);
			return row;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return mAdapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go straight to the caller's adapter, so its change notifications reach the
			// list.
			mAdapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mAdapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public boolean isEmpty() {
			return mAdapter.isEmpty();
		}
	}
}
