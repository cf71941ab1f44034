/*
 * Callback for tab selection by position, with a separate call for reselecting a tab.
 */
package com.cytalin.coldChainLogistics.library.customview.tablayout.listener;

/**
 * tab选择监听
 */
public interface OnTabSelectListener {
    public void onTabSelect(int position);

    public void onTabReselect(int position);
}
