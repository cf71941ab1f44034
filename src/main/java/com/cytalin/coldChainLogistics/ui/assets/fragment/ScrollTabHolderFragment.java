/*
 * mScrollTabHolder is null until the host calls setScrollTabHolder, so subclasses reporting scroll
 * through it need that call first.
 */
package com.cytalin.coldChainLogistics.ui.assets.fragment;

import com.cytalin.coldChainLogistics.base.BaseFragment;

/**
 * 盘点详情页签的基类：持有宿主给的 ScrollTabHolder，滚动时通过它移动宿主的头部。
 */
public abstract class ScrollTabHolderFragment extends BaseFragment implements ScrollTabHolder {

	protected ScrollTabHolder mScrollTabHolder;

	public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
		mScrollTabHolder = scrollTabHolder;
	}
}
