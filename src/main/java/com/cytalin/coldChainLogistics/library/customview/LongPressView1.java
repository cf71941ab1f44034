/*
 * Tells a quick tap from a press that moves, deciding 80 ms after each ACTION_DOWN. onTouchEvent
 * records the down point, notes whether the finger has moved more than TOUCH_SLOP pixels and
 * whether it has lifted, and posts mLongPressRunnable. The runnable later reads those flags to
 * choose between performClick and performLongClick.
 */
package com.cytalin.coldChainLogistics.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class LongPressView1 extends FrameLayout {

    private static final int TOUCH_SLOP = 10;
    private boolean isMoved;
    private boolean isReleased;
    private Runnable mLongPressRunnable;
    /**
     * Counts posted runs not yet executed; only the run that brings it to 0 acts. Two downs 30 ms
     * apart raise it to 2, so the first run drops it to 1 and does nothing, and only the second
     * decides.
     */
    private int mCounter;
    private int mDownX;
    private int mDownY;

    public LongPressView1(Context context) {
        super(context);
        init();
    }

    public LongPressView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                mCounter--;

                if (mCounter <= 0) {
                    // A tap must lift within 80 ms without moving; a finger still down and
                    // unmoved, or lifted after moving, triggers neither action.
                    if (isReleased && !isMoved) {
                        performClick();
                    }
                    if (!isReleased && isMoved) {
                        performLongClick();
                    }
                }
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int originX = mDownX;
        int originY = mDownY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int downX = (int) event.getX();
                int downY = (int) event.getY();
                mDownX = downX;
                mDownY = downY;
                mCounter++;
                isReleased = false;
                isMoved = false;
                postDelayed(mLongPressRunnable,
                        80);
                break;
            case MotionEvent.ACTION_MOVE:
                int mLastMotionX = (int) event.getX();
                int mLastMotionY = (int) event.getY();
                // originX and originY hold the down point, so movement is measured from where the
                // press started.
                if (!isMoved && (Math.abs(mLastMotionX - originX) > TOUCH_SLOP
                        || Math.abs(mLastMotionY - originY) > TOUCH_SLOP)) {
                    isMoved = true;
                }

                break;
            case MotionEvent.ACTION_UP:
                isReleased = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture leaves both flags false, so a pending run triggers nothing.
                isReleased = false;
                isMoved = false;
                break;
        }
        return true;
    }
}
