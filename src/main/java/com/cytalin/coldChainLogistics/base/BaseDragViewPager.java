/*
 * ViewPager that holds the shared state for dragging grid items between pages: the current and
 * previous page, a dragging flag and the position of the dragged item. It only stores this state
 * and gives access to it; paging and touch handling are left unchanged.
 */
package com.cytalin.coldChainLogistics.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 可在页间拖拽网格项的ViewPager的公共状态
 */
public class BaseDragViewPager extends ViewPager {

	protected Context mContext;
	/** 当前页 */
	protected int currentItemPage;
	/** 上一页 */
	protected int preItem;
	/** 是否正在拖拽 */
	protected boolean isDragging;
	/** 拖拽中的项的位置，-1表示没有 */
	protected int dragPosition = -1;
	protected PagerAdapter dragPageAdapter;

	public BaseDragViewPager(Context context) {
		super(context);
		mContext = context;
	}

	public BaseDragViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public boolean isDragging() {
		return isDragging;
	}

	public void setDragging(boolean dragging) {
		isDragging = dragging;
	}
}
