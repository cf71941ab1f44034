/*
 * A FrameLayout for the header area that takes horizontal drags away from its children. Through
 * the static flag, it reports whether a touch reached it directly. CrmScrollView sets flag to true
 * on each touch down and skips its own touch handling while it is false.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CrmTopView extends FrameLayout {
    public static boolean flag=true;

    public CrmTopView(Context context) {
        super(context);
    }

    public CrmTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached when no child consumed the touch or after a horizontal drag was intercepted;
        // clears the flag and declines the event so it passes up to the parent.
        flag=false;
        return false;
    }

    private int mLastXIntercept = 0;
    private int mLastYIntercept = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                intercepted = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - mLastXIntercept;
                int deltaY = y - mLastYIntercept;
                // A move is claimed when its horizontal change from the previous event exceeds the
                // vertical one. From (100,200) to (112,205) is intercepted, while equal changes
                // are not.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                intercepted = false;
                break;
            }

            default:
                break;
        }

        // Stored on every event, including the down, so the first move is compared with the
        // touch-down point.
        mLastXIntercept = x;
        mLastYIntercept = y;
        return intercepted;
    }

}
