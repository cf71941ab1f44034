/*
 * A ViewPager that holds back page swipes while it has a single page or while the current page's
 * GestureImageView reports false from isXBoundry.
 */
package com.cytalin.coldChainLogistics.library.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cytalin.coldChainLogistics.library.customview.scaleImageView.GestureImageView;

public class XPagerView extends ViewPager {

	public XPagerView(Context context) {
		super(context);
	}

	public XPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		boolean intercepted = false;
		try {
			if(getAdapter()!=null && getAdapter().getCount()==1){
				return false;
			}
			// Let the current image handle the gesture until it reaches a horizontal edge
			if (!((GestureImageView) ((AbsPagerAdapter)getAdapter()).getViews().get(getCurrentItem())).isXBoundry()) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			intercepted = super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intercepted;
	}
}
