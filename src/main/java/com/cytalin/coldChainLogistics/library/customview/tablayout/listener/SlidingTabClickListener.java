/*
 * Callback that is told the position of a clicked tab.
 */
package com.cytalin.coldChainLogistics.library.customview.tablayout.listener;

/**
 * 监听tab点击的接口
 */
public interface SlidingTabClickListener {
    public void onClick(int position);
}
