package com.cytalin.coldChainLogistics.ui.crm.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the CRM home's card pager (briefing, sales funnel, performance, with a copy at each end
 * for the endless swipe), in the order given to setFragments.
 */
public class CrmHomeTitleAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public CrmHomeTitleAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
