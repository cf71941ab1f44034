/*
 * Supplies a ViewPager with a caller-given list of manager fragments and links each page to a
 * shared scroll listener. setFragments must be called before the pager asks for pages.
 * setTabHolderScrollingContent must come before getItem, because getItem records each fragment in
 * mScrollTabHolders by position and passes the listener on only if one is already set.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;

import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.view.parallaxHeaderViewPager.ScrollTabHolder;
import com.cytalin.coldChainLogistics.ui.crm.view.parallaxHeaderViewPager.ScrollTabHolderFragment;

import java.util.List;

public class LinXinRenManagementPageAdapter extends FragmentStatePagerAdapter {

	private List<BaseCustomManagerFragment> fragments = null;
	
	public LinXinRenManagementPageAdapter(FragmentManager fm) {
		super(fm);
	}

	private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders = new SparseArrayCompat<ScrollTabHolder>();
	private ScrollTabHolder mListener;

	@Override
	public Fragment getItem(int i) {
		ScrollTabHolderFragment fragment = fragments.get(i);
		mScrollTabHolders.put(i, fragment);
		if (mListener != null) {
			fragment.setScrollTabHolder(mListener);
		}
		return fragments.get(i);
	}

	// 不恢复已保存的状态
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public int getCount() {
		return fragments == null ? 0 : fragments.size();
	}

	public BaseCustomManagerFragment getFragment(int position) {
		if (fragments != null && fragments.size() > 0) {
			return fragments.get(position);
		}
		return null;
	}

	public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
		return mScrollTabHolders;
	}

	public void setFragments(List<BaseCustomManagerFragment> fragments) {
		this.fragments = fragments;
	}

	public void setTabHolderScrollingContent(ScrollTabHolder listener) {
		mListener = listener;
	}

	@Override
	public String getPageTitle(int position) {
		return getFragment(position).getTitle();
	}

	/**
	 * Returning POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so
	 * after setFragments or clear the pages are rebuilt through getItem.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	/**
	 * Empties the same list object that was passed to setFragments, so the caller's list is
	 * cleared too.
	 */
	public void clear() {
		if(fragments != null) {
			fragments.clear();
		}
	}
}
