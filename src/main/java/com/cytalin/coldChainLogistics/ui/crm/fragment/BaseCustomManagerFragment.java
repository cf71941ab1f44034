package com.cytalin.coldChainLogistics.ui.crm.fragment;

import android.os.Bundle;

import com.cytalin.coldChainLogistics.ui.crm.view.parallaxHeaderViewPager.ScrollTabHolderFragment;

/**
 * Base of the CRM pager pages: a tab title, the id of the record the page shows (keyid) and where
 * it was opened from (index). setPosition puts the page's index in the pager into the arguments as
 * "position", which the pages read in onCreate.
 */
public class BaseCustomManagerFragment extends ScrollTabHolderFragment {
    protected String title;
    public String keyid;
    protected String index;
    /**
     * Kind of the category the page lists; sent when a category is deleted.
     */
    public int type;
    /**
     * Set once the page's list request has answered.
     */
    protected boolean isRequestSuccess;

    public BaseCustomManagerFragment() {
        super();
    }

    public BaseCustomManagerFragment(String title) {
        this.title = title;
    }

    public BaseCustomManagerFragment(String title, String keyid) {
        this.title = title;
        this.keyid = keyid;
    }

    public BaseCustomManagerFragment(String title, String keyid, String index) {
        this.title = title;
        this.keyid = keyid;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public BaseCustomManagerFragment setPosition(int position) {
        Bundle b = getArguments();
        if (b == null) {
            b = new Bundle();
            setArguments(b);
        }
        b.putInt("position", position);
        return this;
    }

    /**
     * Edit (multi-select) mode of a list page; pages that have one override this.
     */
    public void setEditStatus(boolean status) {
    }
}
