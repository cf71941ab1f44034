/*
 * Lets the user drag the first child sideways inside a ScrollView and snaps it into place on
 * release. For each gesture, the intercept flag records whether the drag was judged horizontal, in
 * which case the ScrollView is told not to intercept, or vertical, in which case the ScrollView
 * may take over. Dragging shifts the child's scroll offset. On release a Scroller animates the
 * offset back to 0, or, after a far enough rightward drag, further right while the delete callback
 * fires. computeScroll applies each animation frame to the child.
 */
package com.cytalin.coldChainLogistics.library.customview.slidingLayout;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

public class SlidingLayout extends FrameLayout {

	private Scroller mScroller;

	/**
	 * mTouchSlop is the distance a move must exceed before sliding starts; middleWidth is the
	 * rightward release distance that triggers delete; moveX is the last x used for incremental
	 * scrolling; startX and startY mark where the gesture began.
	 */
	private int mTouchSlop, middleWidth = 0, moveX = 0, startX, startY;

	private static final int SCROLL_ANIMATION_DURATION = 200;

	private View childView;

	/**
	 * True once the current gesture's direction is settled; it is reset on every down and up, so
	 * each gesture decides afresh.
	 */
	public boolean intercept = false;

	/**
	 * Must be set with setParent before any touch arrives, since onTouchEvent calls it without a
	 * null check.
	 */
	private ScrollView parent;

	public SlidingLayout(Context context) {
		super(context);

	}

	public SlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setFocusable(true);
		mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
		mScroller = new Scroller(getContext(), new DecelerateInterpolator(1.3f));
		childView = getChildAt(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// Example: if the view is 1000 px wide and dip2px gives 10, middleWidth is 500 - 10 = 490.
		middleWidth = width / 2 - DisplayUtil.dip2px(getContext(), 5);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				intercept = false;
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				moveX = (int) event.getX();
				startX = (int) event.getX();
				startY = (int) event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				int moveLength = (int) (event.getX() - startX);
				int moveLengthY = (int) (event.getY() - startY);
				if (Math.abs(moveLength) > mTouchSlop || Math.abs(moveLengthY) > mTouchSlop) {
					// When horizontal movement dominates, the ScrollView is blocked from taking
					// later events, once per gesture.
					if (Math.abs(moveLength) > Math.abs(moveLengthY)) {
						if (!intercept) {
							parent.requestDisallowInterceptTouchEvent(true);
							intercept = true;
						}
					} else if (!intercept) {
						// 纵向滑动交给父控件处理
						parent.requestDisallowInterceptTouchEvent(false);
						intercept = true;
						return false;
					}
					// Moving the finger left makes length positive and scrollX grow. Advancing
					// moveX makes each move add only its own delta, but the first step after
					// crossing the slop covers the whole distance since down.
					int length = moveX - x;
					childView.scrollBy(length, 0);
					moveX = x;
				}

				break;
			case MotionEvent.ACTION_UP:
				intercept = false;
				parent.requestDisallowInterceptTouchEvent(true);
				int scrollX = childView.getScrollX();
				// Content pushed left always springs back to 0 and never triggers delete.
				if (scrollX > 0) {
					mScroller.startScroll(scrollX, 0, -scrollX, 0, SCROLL_ANIMATION_DURATION);
					invalidate();
					break;
				}
				// Example with middleWidth 490: a scrollX of -600 animates to -1090 and delete()
				// fires as the animation starts, while -300 animates back to 0.
				if (Math.abs(scrollX) >= middleWidth) {
					mScroller.startScroll(scrollX, 0, -middleWidth, 0, SCROLL_ANIMATION_DURATION);
					invalidate();
					if (null != sildingListener) {
						sildingListener.delete();
					}
				} else {
					mScroller.startScroll(scrollX, 0, -scrollX, 0, SCROLL_ANIMATION_DURATION);
					invalidate();
				}
				break;
		}
		return true;
	}

	/**
	 * @description 滚回初始位置
	 */
	public void initScroll() {
		if (mScroller != null) {
			// Stopping any running animation first makes the new one start from the child's
			// current offset.
			mScroller.forceFinished(true);
			int scrollX = childView.getScrollX();
			mScroller.startScroll(scrollX, 0, -scrollX, 0, SCROLL_ANIMATION_DURATION);
			postInvalidate();
		}

	}

	@Override
	public void computeScroll() {
		// Each frame copies the scroller's x onto the child and requests another frame until the
		// animation ends.
		if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
			int currentX = mScroller.getCurrX();
			childView.scrollTo(currentX, 0);
			postInvalidate();
		} else {
			super.computeScroll();
		}
	}

	public SildingListener sildingListener;

	public void setsildingListener(SildingListener sildingListener) {
		this.sildingListener = sildingListener;
	}

	public void setParent(ScrollView parent) {
		this.parent = parent;

	}

	public interface SildingListener {
		public void delete();
	}
}
