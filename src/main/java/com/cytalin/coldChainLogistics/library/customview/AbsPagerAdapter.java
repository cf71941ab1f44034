package com.cytalin.coldChainLogistics.library.customview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A PagerAdapter that remembers the page views it has made, by position, so XPagerView can ask
 * the current page whether it has reached its edge.
 */
public abstract class AbsPagerAdapter extends PagerAdapter {

	private final List<View> views = new ArrayList<View>();

	public List<View> getViews() {
		return views;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (object instanceof View) {
			while (views.size() <= position) {
				views.add(null);
			}
			views.set(position, (View) object);
		}
	}
}
