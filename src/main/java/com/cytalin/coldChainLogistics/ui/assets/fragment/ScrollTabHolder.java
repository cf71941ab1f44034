/*
 * onScroll carries the page's position along with scrollY, identifying which page moved.
 */
package com.cytalin.coldChainLogistics.ui.assets.fragment;

import android.view.View;

/**
 * 头部随列表滚动的页签：页面把滚动距离报给宿主（onScroll），宿主切页时让页面对齐头部（adjustScroll）。
 */
public interface ScrollTabHolder {

	void adjustScroll(int scrollHeight);

	void onScroll(View view, int scrollY, int pagePosition);
}
