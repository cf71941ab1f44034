/*
 * Shows a vertical gallery as a picker wheel and passes its callbacks on to three listener lists.
 * TosGallery calls onSelectionChanged, onScrollStarted and onItemTapped, and each of these calls
 * its listeners in the order they were added. onTouchEvent pairs a reported scroll start with a
 * finish when the finger lifts or the gesture is cancelled. dispatchDraw paints the selector band
 * behind the centred item before the children are drawn over it.
 */
package com.cytalin.coldChainLogistics.library.customview.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.cytalin.coldChainLogistics.library.R;

import java.util.LinkedList;
import java.util.List;

/**
 * A vertical TosGallery drawn as a picker wheel: the selected item sits in the middle behind the
 * selection band. Besides the gallery's OnEndFlingListener, changing listeners hear every change
 * of selection, scrolling listeners the start and end of a drag, clicking listeners a tapped item.
 */
public class WheelView extends TosGallery {

	/**
	 * The lists keep duplicates, so a listener added twice is called twice, and remove takes out
	 * one occurrence. Adding or removing a listener from inside a callback while its list is being
	 * walked throws ConcurrentModificationException.
	 */
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();
	private Drawable mSelectorDrawable;
	/**
	 * This is true from onScrollStarted until the next up or cancel, so an up or cancel reports a
	 * finish only when a scroll was reported as started.
	 */
	private boolean mScrolling;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(VERTICAL);
		setUnselectedAlpha(0.5f);
		// This is the default band. setSelectorDrawable replaces it, and passing null turns the
		// band off because dispatchDraw checks for null.
		mSelectorDrawable = getResources().getDrawable(R.drawable.wheel_val);
	}

	public void setSelectorDrawable(Drawable selectorDrawable) {
		mSelectorDrawable = selectorDrawable;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void removeClickingListener(OnWheelClickedListener listener) {
		clickingListeners.remove(listener);
	}

	@Override
	protected void onSelectionChanged(int oldPosition, int newPosition) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldPosition, newPosition);
		}
	}

	@Override
	protected void onScrollStarted() {
		mScrolling = true;
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	@Override
	protected void onItemTapped(int position) {
		for (OnWheelClickedListener listener : clickingListeners) {
			listener.onItemClicked(this, position);
		}
	}

	@Override
	public boolean onTouchEvent(android.view.MotionEvent event) {
		// The gallery handles the event first, so a scroll it starts on this very event is already
		// flagged before the up/cancel check below.
		boolean handled = super.onTouchEvent(event);
		int action = event.getActionMasked();
		if (mScrolling && (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL)) {
			mScrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		return handled;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		android.view.View selected = getSelectedView();
		if (mSelectorDrawable != null && selected != null) {
			// Centres the band vertically at the selected item's height, across the full width. A
			// 300px wheel with 60px rows gives top 120 and bounds 120 to 180.
			int top = (getHeight() - selected.getHeight()) / 2;
			mSelectorDrawable.setBounds(0, top, getWidth(), top + selected.getHeight());
			mSelectorDrawable.draw(canvas);
		}
		// Children are drawn after the band, so the items appear on top of it.
		super.dispatchDraw(canvas);
	}
}
