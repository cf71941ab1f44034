/*
 * A LinearLayout that can be switched to swallow all touches. With touchStatus false,
 * onInterceptTouchEvent claims every event, so children receive none and this layout handles them
 * itself. With touchStatus true, LinearLayout's default interception applies.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CrmTitleLinearLayout extends LinearLayout {
    public CrmTitleLinearLayout(Context context) {
        super(context);
    }

    public CrmTitleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrmTitleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    boolean touchStatus = true;

    public boolean isTouchStatus() {
        return touchStatus;
    }

    public void setTouchStatus(boolean touchStatus) {
        this.touchStatus = touchStatus;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchStatus ? super.onInterceptTouchEvent(ev) : true;
    }
}
