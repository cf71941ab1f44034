package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.support.v4.app.FragmentManager;

/**
 * Pager adapter of the customer, contact, lead and opportunity screens: the same paging of
 * BaseCustomManagerFragment pages with scroll holders as LinXinRenManagementPageAdapter.
 */
public class CustomerManagementPageAdapter extends LinXinRenManagementPageAdapter {

    public CustomerManagementPageAdapter(FragmentManager fm) {
        super(fm);
    }
}
