/*
 * Supplies BaseKaoQinFragment pages to a ViewPager through FragmentPagerAdapter. setFragments
 * swaps in a whole list and notifies the pager. getItem, getCount and getPageTitle all index into
 * that one list, so page order, page count and titles always agree.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cytalin.coldChainLogistics.ui.attendance.fragment.BaseKaoQinFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the statistics and rank screens; each page's title is its fragment's title.
 */
public class KaoQinViewPageAdapter extends FragmentPagerAdapter {

    private List<BaseKaoQinFragment> fragments = new ArrayList<BaseKaoQinFragment>();

    public KaoQinViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<BaseKaoQinFragment> fragments) {
        // Keeps the caller's list itself, not a copy, and the list must not be null because
        // getCount calls size on it.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when it has no fragment for it yet, and
        // reuses the returned instance afterwards.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }
}
