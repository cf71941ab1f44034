/*
 * Extends ScrollView so that, after a release, a scroll that would stop partway into the top
 * header snaps to one of two ends. Either the header is fully shown (scrollY 0) or fully hidden
 * (scrollY equal to the header's height), and a separate title view fades in as the header scrolls
 * away. dispatchTouchEvent resets state on each touch down, and onTouchEvent tracks velocity and
 * picks the snap target on release. computeScroll drives the snap animation through its own
 * Scroller while updating the title's alpha. All touch handling is gated by the static
 * CrmTopView.flag, which this view sets on each down and CrmTopView clears when it handles a touch
 * itself.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.VelocityUtils;

public class CrmScrollView extends ScrollView {

    private VelocityTracker mVelocityTracker;

    private Scroller mScroller;
    private static final int SCROLL_ANIMATION_DURATION = 300;


    /**
     * Measured height of the header view; scroll positions below it mean the header is still
     * partly visible.
     */
    private float topHeight;
    /**
     * 当前活动手指在屏幕上的id。
     */
    private int mPointerId;

    private View topView;
    private View titleView;


    public CrmScrollView(Context context) {
        super(context);
        initView(context);
    }

    public CrmScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        mScroller = new Scroller(getContext(), new DecelerateInterpolator(1.3f));
        velocityUtils = new VelocityUtils(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header is looked up by id among the inflated children, and onLayout reads it on
        // every pass.
        topView = findViewById(R.id.topView);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Until the header has a measured height, another layout is requested so topHeight is
        // picked up on a later pass.
        if (topView.getMeasuredHeight() <= 0) {
            topView.requestLayout();
        } else {
            topHeight = topView.getMeasuredHeight();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Set before the event goes to the children, so CrmTopView can clear it again
                // while this same down event is dispatched; the previous snap target is dropped.
                CrmTopView.flag = true;
                upTopHeightStatus = false;
                downHeightStatus = false;
                //停止尚未完成的滚动动画
                if (!mScroller.isFinished()) {
                    // Stops a running snap so the finger takes over from the current position.
                    mScroller.forceFinished(true);
                }
                mPointerId = ev.getPointerId(0);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private VelocityUtils velocityUtils;

    boolean upTopHeightStatus;
    boolean downHeightStatus;


    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        // If the touch reached CrmTopView, the flag is false and this view ignores the rest of the
        // gesture, including the ScrollView's own scrolling, until the next down.
        if (CrmTopView.flag) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    int y = getScrollY();
                    float v = 0f;
                    if (mVelocityTracker != null) {
                        // 获取当前Y方向的速度。
                        v = mVelocityTracker.getYVelocity(ev.getPointerId(mPointerId));
                    }
                    // Released on each up or cancel; the next event obtains a fresh tracker.
                    releaseVelocityTracker();

                    //根据速度计算惯性滑动距离
                    double distance = (int) velocityUtils.getSplineFlingDistance(v);

                    // Positive velocity means the finger moved down, toward the content's top: if
                    // the projected stop y - distance still lies inside the header, snap back to
                    // 0.
                    if(v>0.0f){
                        int tempscrollY = (int) (y - distance);
                        if (tempscrollY < topHeight) {
                            downHeightStatus = true;
                            mScroller.startScroll(getScrollX(), y, 0, -y, SCROLL_ANIMATION_DURATION);
                            postInvalidate();
                        }
                    }else if(v<0.0f){
                        // Upward fling. With topHeight 300, y 100 and distance 150, the projected
                        // 250 is short of 300, so the view animates 200px to 300. A distance of
                        // 400 would end past the header, so no snap starts.
                        int tempscrollY = (int) (y + distance);
                        if (tempscrollY < topHeight) {
                            upTopHeightStatus = true;
                            mScroller.startScroll(getScrollX(), y, 0, (int) (topHeight - y), SCROLL_ANIMATION_DURATION);
                            postInvalidate();
                        }
                    }else{
                        // With no velocity, a position inside the header goes to the nearer end:
                        // with topHeight 300, y 120 snaps to 0 and y 200 snaps to 300.
                        if (y < topHeight) {
                            if (y < (topHeight / 2f)) {
                                mScroller.startScroll(getScrollX(), y, 0, -y, SCROLL_ANIMATION_DURATION);
                            } else {
                                mScroller.startScroll(getScrollX(), y, 0, (int) (topHeight - y), SCROLL_ANIMATION_DURATION);
                            }
                            postInvalidate();
                        }
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Velocity in pixels per second is computed on each move, so a release reads
                    // the value from the last move.
                    if (mVelocityTracker != null) {
                        // 初始化并计算出当前运动的像素速率(速度)。
                        mVelocityTracker.computeCurrentVelocity(1000);
                    }
                    int y2 = getScrollY();
                    // Title alpha follows how far the header has scrolled away: with topHeight
                    // 300, scrollY 150 gives 0.5. At 0 the title is also made INVISIBLE, and past
                    // the header it is fully opaque.
                    if (y2 < topHeight) {
                        if (titleView != null) {
                            float alpha = ((float) y2) / (topHeight);
                            if (alpha == 0.0f) {
                                titleView.setVisibility(INVISIBLE);
                                titleView.setAlpha(0f);
                            } else {
                                titleView.setVisibility(VISIBLE);
                                titleView.setAlpha(alpha);
                            }
                        }
                    } else {
                        if (titleView != null) {
                            titleView.setVisibility(VISIBLE);
                            titleView.setAlpha(1f);
                        }
                    }
                    break;

            }
            // The event is still passed to ScrollView, so its normal scrolling and fling keep
            // working.
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }


    /**
     * Returns the tracker to the system pool; nulling it makes onTouchEvent obtain a new one.
     */
    public void releaseVelocityTracker() {
        if (null != mVelocityTracker) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 重写该方法，实现视图的持续滚动
     */
    public void computeScroll() {
        // The superclass keeps the ScrollView's own fling moving; the snap animation below runs on
        // the separate mScroller, whose computeScrollOffset advances it to the current time and
        // returns false once done.
        super.computeScroll();
        // 先判断mScroller滚动是否完成
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();

            // 这里调用View的scrollTo()完成实际的滚动
            if (getScrollX() != x || getScrollY() != y) {
                // Alpha is set for the new position, by the same rule as during a move, before
                // scrolling there.
                if (y < topHeight) {
                    if (titleView != null) {
                        float alpha = ((float) y) / (topHeight);
                        if (alpha == 0.0f) {
                            titleView.setVisibility(INVISIBLE);
                            titleView.setAlpha(0f);
                        } else {
                            titleView.setVisibility(VISIBLE);
                            titleView.setAlpha(alpha);
                        }
                    }
                } else {
                    if (titleView != null) {
                        titleView.setVisibility(VISIBLE);
                        titleView.setAlpha(1f);
                    }
                }
                scrollTo(x, y);
            }

            // 必须调用该方法，否则不一定能看到滚动效果
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // After the snap animation ends, the chosen end is pinned. While a status flag is set,
            // each later computeScroll, until the next touch down, forces scrollY back to
            // topHeight or 0 and shows or hides the title fully.
            int y = getScrollY();
            if (upTopHeightStatus) {
                scrollTo(getScrollX(), (int) topHeight);
                if (titleView != null) {
                    titleView.setVisibility(VISIBLE);
                    titleView.setAlpha(1f);
                }
            } else if (downHeightStatus) {
                scrollTo(getScrollX(), 0);
                if (titleView != null) {
                    titleView.setVisibility(INVISIBLE);
                    titleView.setAlpha(0f);
                }
            } else {
                // Without a snap target, the title alpha follows the current scroll, which also
                // covers the ScrollView's own fling.
                if (y < topHeight) {
                    if (titleView != null) {
                        float alpha = ((float) y) / (topHeight);
                        if (alpha == 0.0f) {
                            titleView.setVisibility(INVISIBLE);
                            titleView.setAlpha(0f);
                        } else {
                            titleView.setVisibility(VISIBLE);
                            titleView.setAlpha(alpha);
                        }
                    }
                } else {
                    if (titleView != null) {
                        titleView.setVisibility(VISIBLE);
                        titleView.setAlpha(1f);
                    }
                }
            }
        }
    }


    /**
     * The view faded by scrolling; while it is unset, scrolling works without any alpha changes.
     */
    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }
}
