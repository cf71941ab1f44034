/*
 * Caches the child views of an adapter row in a SparseArray kept as the row's tag, so each id is
 * looked up with findViewById only once per row.
 */
package com.cytalin.coldChainLogistics.base.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 适配器中复用的子控件：第一次查找后缓存在convertView的tag里。
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
