/*
 * Builds a paged guide: init fills the guide ViewPager with the given views, adds one indicator
 * dot per view and keeps the dots in step with the visible page. Dot size must be set through the
 * two setters before init, because init reads it only once, when it creates the dots.
 */
package com.cytalin.coldChainLogistics.ui.welcome.guide;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cytalin.coldChainLogistics.R;

import java.util.List;

/**
 * 引导页控制：把各页放进 guide_page 的 ViewPager，并在底部画出指示点（距下方 marginHeight）。
 */
public class GuideContoler {

	private Activity activity;
	private int marginHeight;
	private int mIndicatorWidth = 10;
	private int mIndicatorHeight = 10;
	private LinearLayout indicator;

	public GuideContoler(Activity activity, int marginHeight) {
		this.activity = activity;
		this.marginHeight = marginHeight;
	}

	public void setmIndicatorWidth(int mIndicatorWidth) {
		this.mIndicatorWidth = mIndicatorWidth;
	}

	public void setmIndicatorHeight(int mIndicatorHeight) {
		this.mIndicatorHeight = mIndicatorHeight;
	}

	public void init(final List<View> views) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.guide_viewpager);
		indicator = (LinearLayout) activity.findViewById(R.id.guide_indicator);
		((ViewGroup.MarginLayoutParams) indicator.getLayoutParams()).bottomMargin = marginHeight;
		for (int i = 0; i < views.size(); i++) {
			View dot = new View(activity);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mIndicatorWidth, mIndicatorHeight);
			// Half the dot width on each side leaves a full dot width between neighbours: with
			// width 10, 5 + 5 = 10 pixels apart.
			lp.setMargins(mIndicatorWidth / 2, 0, mIndicatorWidth / 2, 0);
			indicator.addView(dot, lp);
		}
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
		// Colours the first dot straight away, because onPageSelected does not fire for the page
		// shown at start.
		select(0);
	}

	/** 当前页的指示点为深色，其余为浅色 */
	private void select(int position) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			indicator.getChildAt(i).setBackgroundColor(i == position ? Color.DKGRAY : Color.LTGRAY);
		}
	}
}
