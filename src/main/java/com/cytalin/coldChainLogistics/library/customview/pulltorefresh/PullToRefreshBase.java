/*
 * Lays out a vertical LinearLayout of an optional header, a FrameLayout wrapper holding the view
 * from createRefreshableView, and an optional footer. Negative padding hides the header and
 * footer. Touch runs in two stages. First, onInterceptTouchEvent takes the gesture once the inner
 * view sits at an end and the finger passes the touch slop. Then onTouchEvent scrolls the whole
 * layout through pullEvent. Every change on screen goes through setState, which updates the layout
 * chosen by mCurrentMode and, when refreshing, scrolls it into view and calls the listener. The
 * caller ends each refresh with onRefreshComplete.
 */
package com.cytalin.coldChainLogistics.library.customview.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cytalin.coldChainLogistics.library.R;

/**
 * A vertical container around a scrollable view T. Pulling T down past its top (or up past its
 * bottom) by more than the header's height and releasing starts a refresh; the listener is told
 * which end was pulled, and onRefreshComplete() hides the header or footer again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED(0x0), PULL_FROM_START(0x1), PULL_FROM_END(0x2), BOTH(0x3), MANUAL_REFRESH_ONLY(0x4);

		private final int mIntValue;

		Mode(int modeInt) {
			mIntValue = modeInt;
		}

		/**
		 * Turns a ptrMode integer into a mode by these values, e.g. 3 gives BOTH. Any unknown
		 * number gives PULL_FROM_START.
		 */
		static Mode mapIntToValue(final int modeInt) {
			for (Mode value : Mode.values()) {
				if (modeInt == value.mIntValue) {
					return value;
				}
			}
			return PULL_FROM_START;
		}

		/**
		 * DISABLED and MANUAL_REFRESH_ONLY block pulling, though MANUAL_REFRESH_ONLY still adds a
		 * footer through showFooterLoadingLayout.
		 */
		boolean permitsPullToRefresh() {
			return !(this == DISABLED || this == MANUAL_REFRESH_ONLY);
		}

		public boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		public boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * The pulled distance is divided by this, so a 200 px drag moves the content 100 px.
	 */
	static final float FRICTION = 2.0f;

	/**
	 * mInitialMotionY stays where the gesture began and mLastMotionY follows the finger. pullEvent
	 * scrolls by their difference over FRICTION.
	 */
	private int mTouchSlop;
	private float mLastMotionY, mInitialMotionY;
	private boolean mIsBeingDragged = false;
	private State mState = State.RESET;
	private Mode mMode = Mode.PULL_FROM_START;
	/**
	 * The end being pulled or refreshed. Only BOTH switches it per gesture; for other modes
	 * updateUIForMode sets it equal to mMode.
	 */
	private Mode mCurrentMode;
	private boolean mScrollingWhileRefreshingEnabled = false;

	/**
	 * Package-visible so that subclasses such as PullToRefreshAdapterViewBase use it directly.
	 */
	T mRefreshableView;
	private FrameLayout mRefreshableViewWrapper;
	private LoadingLayout mHeaderLayout;
	private LoadingLayout mFooterLayout;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		// Set before init, so that updateUIForMode attaches the header and footer this mode needs.
		mMode = mode;
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		TypedValue v = a.peekValue(R.styleable.PullToRefresh_ptrMode);
		// ptrMode may arrive as an integer or as a string. Strings are matched by name in
		// modeByName, and anything else falls back to PULL_FROM_START.
		if (v != null && v.type >= TypedValue.TYPE_FIRST_INT && v.type <= TypedValue.TYPE_LAST_INT) {
			mMode = Mode.mapIntToValue(v.data);
		} else if (v != null && v.string != null) {
			mMode = modeByName(v.string.toString());
		}
		mScrollingWhileRefreshingEnabled = a.getBoolean(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
		// This runs inside the constructor, before a subclass's own field initialisers, so
		// createRefreshableView can rely only on its arguments.
		mRefreshableView = createRefreshableView(context, attrs);
		a.recycle();
		// the inner view was built from this view's attributes: it must not share its id or visibility
		if (mRefreshableView.getId() == getId()) {
			mRefreshableView.setId(View.generateViewId());
		}
		mRefreshableView.setVisibility(View.VISIBLE);

		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// super.addView skips the override below, which would otherwise put the wrapper inside the
		// inner view. Height 0 with weight 1 lets the wrapper fill whatever the header and footer
		// leave.
		super.addView(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

		// Both layouts are always built, and updateUIForMode decides which of them are attached.
		mHeaderLayout = new LoadingLayout(context, Mode.PULL_FROM_START);
		mFooterLayout = new LoadingLayout(context, Mode.PULL_FROM_END);
		updateUIForMode();
	}

	private static Mode modeByName(String name) {
		if ("both".equals(name)) return Mode.BOTH;
		if ("disabled".equals(name)) return Mode.DISABLED;
		if ("pullFromEnd".equals(name) || "pullUpFromBottom".equals(name)) return Mode.PULL_FROM_END;
		if ("manualOnly".equals(name)) return Mode.MANUAL_REFRESH_ONLY;
		return Mode.PULL_FROM_START;
	}

	/** Children declared inside this view in a layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Until init has built the wrapper, children go to this layout itself.
		if (mRefreshableView instanceof ViewGroup && mRefreshableViewWrapper != null) {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	/** Builds the view that is pulled. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its first row at its top edge. */
	protected abstract boolean isReadyForPullStart();

	/** True when the refreshable view shows its last row at its bottom edge. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	protected FrameLayout getRefreshableViewWrapper() {
		return mRefreshableViewWrapper;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final Mode getCurrentMode() {
		return mCurrentMode;
	}

	public final State getState() {
		return mState;
	}

	/**
	 * Attaches and removes header and footer again only when the mode really changes.
	 */
	public final void setMode(Mode mode) {
		if (mode != mMode) {
			mMode = mode;
			updateUIForMode();
		}
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
	}

	public final boolean isPullToRefreshEnabled() {
		return mMode.permitsPullToRefresh();
	}

	public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
		mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		// Only one kind of listener is kept: setting one clears the other.
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return mHeaderLayout;
	}

	/** Shows the header as refreshing and calls the listener, as a pull from the start would. */
	public final void setRefreshing() {
		if (!isRefreshing()) {
			// Refreshes at the header when the mode shows one, otherwise at the footer;
			// PULL_FROM_END and MANUAL_REFRESH_ONLY therefore use the footer.
			mCurrentMode = mMode.showHeaderLoadingLayout() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
			setState(State.MANUAL_REFRESHING);
		}
	}

	/** Ends a refresh: hides the header or footer and goes back to the reset state. */
	public final void onRefreshComplete() {
		// Does nothing when no refresh is running.
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	final void setState(State state) {
		mState = state;
		switch (state) {
			case RESET:
				mIsBeingDragged = false;
				mHeaderLayout.reset();
				mFooterLayout.reset();
				// Scroll 0 restores the padding-hidden position of both header and footer.
				scrollTo(0, 0);
				break;
			case PULL_TO_REFRESH:
				currentLayout().pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				currentLayout().releaseToRefresh();
				break;
			case REFRESHING:
			case MANUAL_REFRESHING:
				currentLayout().refreshing();
				int size = currentLayout().getContentSize();
				// A negative scroll shows the header above and a positive one the footer below; a
				// 60 px header gives scrollTo(0, -60).
				scrollTo(0, mCurrentMode == Mode.PULL_FROM_END ? size : -size);
				callRefreshListener();
				break;
		}
	}

	private LoadingLayout currentLayout() {
		return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
	}

	private void callRefreshListener() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mCurrentMode == Mode.PULL_FROM_END) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			} else {
				mOnRefreshListener2.onPullDownToRefresh(this);
			}
		}
	}

	/** Puts the header above and the footer below the view, hidden by negative padding. */
	protected void updateUIForMode() {
		// Removing before adding keeps a mode change from attaching a layout twice. Index 0 puts
		// the header above the wrapper and -1 puts the footer last.
		if (this == mHeaderLayout.getParent()) {
			removeView(mHeaderLayout);
		}
		if (mMode.showHeaderLoadingLayout()) {
			super.addView(mHeaderLayout, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		if (this == mFooterLayout.getParent()) {
			removeView(mFooterLayout);
		}
		if (mMode.showFooterLoadingLayout()) {
			super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		refreshLoadingViewsSize();
		// BOTH starts at the header end, and onInterceptTouchEvent picks the end for each gesture.
		mCurrentMode = (mMode != Mode.BOTH) ? mMode : Mode.PULL_FROM_START;
	}

	private void refreshLoadingViewsSize() {
		// A 60 px header gives top padding -60, which places it just above the visible area.
		// Before measuring, the size is 0 and nothing is hidden, so onSizeChanged calls this
		// again.
		int top = mMode.showHeaderLoadingLayout() ? -mHeaderLayout.getContentSize() : 0;
		int bottom = mMode.showFooterLoadingLayout() ? -mFooterLayout.getContentSize() : 0;
		setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		refreshLoadingViewsSize();
		// the wrapper keeps the view's full height although the padding hides header and footer
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRefreshableViewWrapper.getLayoutParams();
		// An explicit height with weight 0 keeps the wrapper at the view's full height. The new
		// layout is requested by post, after the current pass ends.
		if (lp.height != h) {
			lp.height = h;
			lp.weight = 0;
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private boolean isReadyForPull() {
		switch (mMode) {
			case PULL_FROM_START:
				return isReadyForPullStart();
			case PULL_FROM_END:
				return isReadyForPullEnd();
			case BOTH:
				// The touch code still tests each end on its own to choose the direction of the
				// pull.
				return isReadyForPullEnd() || isReadyForPullStart();
			default:
				return false;
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		final int action = event.getAction();
		// Up or cancel ends any drag and lets the child have the event.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		// Once a drag has begun, every later move is taken from the child.
		if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_MOVE: {
				// While refreshing, moves are swallowed unless scrolling while refreshing is
				// enabled.
				if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
					return true;
				}
				if (isReadyForPull()) {
					final float y = event.getY();
					final float diff = y - mLastMotionY;
					// A move down goes to the header and a move up to the footer, each only when
					// that end is ready. With a 24 px slop, a 30 px move down at the top starts a
					// drag, while a 20 px move does not.
					if (Math.abs(diff) > mTouchSlop) {
						if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
							mLastMotionY = y;
							mIsBeingDragged = true;
							if (mMode == Mode.BOTH) {
								mCurrentMode = Mode.PULL_FROM_START;
							}
						} else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
							mLastMotionY = y;
							mIsBeingDragged = true;
							if (mMode == Mode.BOTH) {
								mCurrentMode = Mode.PULL_FROM_END;
							}
						}
					}
				}
				break;
			}
			case MotionEvent.ACTION_DOWN: {
				if (isReadyForPull()) {
					// Both y values start at the down point. From here mInitialMotionY stays fixed
					// while mLastMotionY follows the finger.
					mLastMotionY = mInitialMotionY = event.getY();
					mIsBeingDragged = false;
				}
				break;
			}
		}
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		// Swallows touches during a refresh so that the content cannot be pulled again.
		if (!mScrollingWhileRefreshingEnabled && isRefreshing()) {
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (mIsBeingDragged) {
					mLastMotionY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_DOWN:
				// Claims the gesture from its down event when the content sits at an end, so the
				// moves that follow arrive here.
				if (isReadyForPull()) {
					mLastMotionY = mInitialMotionY = event.getY();
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					// Refreshes only past the release point and only with a listener set;
					// otherwise the view springs back through RESET.
					if (mState == State.RELEASE_TO_REFRESH
							&& (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
						setState(State.REFRESHING);
						return true;
					}
					// A pull during a running refresh snaps back to show the header or footer
					// instead of resetting.
					if (isRefreshing()) {
						int size = currentLayout().getContentSize();
						scrollTo(0, mCurrentMode == Mode.PULL_FROM_END ? size : -size);
						return true;
					}
					setState(State.RESET);
					return true;
				}
				break;
		}
		return false;
	}

	/** Moves the view by half the pulled distance and switches between pull and release states. */
	private void pullEvent() {
		final int newScrollValue;
		if (mCurrentMode == Mode.PULL_FROM_END) {
			// Only movement toward the active end counts, and a move the other way clamps to 0.
			// For the header, dragging down from y 100 to 300 gives min(-200, 0) / 2 = -100. For
			// the footer, a move up gives a positive value.
			newScrollValue = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
		} else {
			newScrollValue = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
		}
		scrollTo(0, newScrollValue);
		if (newScrollValue != 0 && !isRefreshing()) {
			// The release point is the header's size, but at least minimumPull. With a 60 px
			// header, a scroll of -100 passes it and shows the release label.
			int itemDimension = Math.max(currentLayout().getContentSize(), minimumPull());
			if (itemDimension >= Math.abs(newScrollValue)) {
				if (mState != State.PULL_TO_REFRESH) {
					setState(State.PULL_TO_REFRESH);
				}
			} else if (mState != State.RELEASE_TO_REFRESH) {
				setState(State.RELEASE_TO_REFRESH);
			}
		}
	}

	/** The least distance a release needs, for headers not yet measured. */
	private int minimumPull() {
		// 40 dp in pixels, e.g. 120 at density 3.
		return (int) (40 * getResources().getDisplayMetrics().density);
	}
}
