/*
 * Fragment implementing ScrollTabHolder with empty bodies. Its holder reference is set from
 * outside and kept in a protected field for subclasses.
 */
package com.cytalin.coldChainLogistics.ui.crm.view.parallaxHeaderViewPager;

import android.view.View;

import com.cytalin.coldChainLogistics.base.BaseFragment;

public class ScrollTabHolderFragment extends BaseFragment implements ScrollTabHolder {
    /**
     * Null until setScrollTabHolder is called.
     */
    protected ScrollTabHolder mScrollTabHolder;

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        mScrollTabHolder = scrollTabHolder;
    }

    @Override
    public void onScroll(View view, int scrollY, int pagePosition) {
    	
    }

    @Override
    public void adjustScroll(int scrollHeight) {
    	
    }
}
