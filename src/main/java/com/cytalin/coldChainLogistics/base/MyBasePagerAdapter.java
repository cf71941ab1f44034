/*
 * Pager adapter base that keeps its own copy of the data list and builds one page per item through
 * the subclass's convertView. setData replaces the copy and refreshes the pager. Pages are added
 * to the container when instantiated and removed again when destroyed.
 */
package com.cytalin.coldChainLogistics.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器基类：每页一个数据项，页面由convertView生成。
 */
public abstract class MyBasePagerAdapter<T> extends PagerAdapter {

	protected Context mContext;
	private List<T> list = new ArrayList<T>();

	public MyBasePagerAdapter(Context context) {
		this.mContext = context;
	}

	public void setData(List<T> data) {
		list.clear();
		if (data != null) {
			list.addAll(data);
		}
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return list;
	}

	public T getItem(int position) {
		return list.get(position);
	}

	public abstract View convertView(int position);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = convertView(position);
		// A view with an old parent must leave it first, because addView throws for a view that
		// already has a parent.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged,
		// so setData shows new items even at old positions.
		return POSITION_NONE;
	}
}
