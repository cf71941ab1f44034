package com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The buttons revealed when one row of a SwipeMenuListView is swiped left. */
public class SwipeMenu {

	private final Context mContext;
	private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();
	private int mViewType;

	public SwipeMenu(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public void removeMenuItem(SwipeMenuItem item) {
		mItems.remove(item);
	}

	/** A copy of the items, so callers may remove items while going through it. */
	public List<SwipeMenuItem> getMenuItems() {
		return new ArrayList<SwipeMenuItem>(mItems);
	}

	public SwipeMenuItem getMenuItem(int index) {
		return mItems.get(index);
	}

	/** The adapter's view type of the row this menu belongs to. */
	public int getViewType() {
		return mViewType;
	}

	public void setViewType(int viewType) {
		this.mViewType = viewType;
	}
}
