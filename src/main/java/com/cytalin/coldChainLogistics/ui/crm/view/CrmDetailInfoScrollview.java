/*
 * Forwards each scroll-position change from the platform's onScrollChanged to at most one
 * listener, passing the view and its new and old offsets.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to its listener; the detail pages use it to move the
 * shared header with the page.
 */
public class CrmDetailInfoScrollview extends ScrollView {

    /**
     * Only one listener is held: setting another replaces it, and setting null stops forwarding.
     */
    private ScrollViewListener scrollViewListener;

    public CrmDetailInfoScrollview(Context context) {
        super(context);
    }

    public CrmDetailInfoScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrmDetailInfoScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The super call runs first, so ScrollView finishes its own handling before the listener
        // sees the new offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * The listener gets both new and old positions, so it can work out the step itself; for
     * example, y 120 after oldy 100 is a move of 20 px down.
     */
    public interface ScrollViewListener {
        void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
