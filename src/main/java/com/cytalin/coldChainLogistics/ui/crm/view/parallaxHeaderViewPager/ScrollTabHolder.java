/*
 * Callback pair: report a page's vertical scroll with its page index, and ask a page to match a
 * scroll height.
 */
package com.cytalin.coldChainLogistics.ui.crm.view.parallaxHeaderViewPager;

import android.view.View;

public interface ScrollTabHolder {
    void onScroll(View view, int scrollY, int pagePosition);
    void adjustScroll(int scrollHeight);
}
