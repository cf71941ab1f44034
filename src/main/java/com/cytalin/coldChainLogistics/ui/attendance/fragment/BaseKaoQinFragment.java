package com.cytalin.coldChainLogistics.ui.attendance.fragment;

import com.cytalin.coldChainLogistics.base.BaseFragment;

/**
 * A page of the attendance statistics and rank screens. title names the page in the tab bar;
 * keyid is the attendance group the page is about ("attend_group_all" for all of them).
 */
public class BaseKaoQinFragment extends BaseFragment {

    protected String title;
    protected String keyid;

    public BaseKaoQinFragment() {
    }

    public BaseKaoQinFragment(String title) {
        this.title = title;
    }

    public BaseKaoQinFragment(String title, String keyid) {
        this.title = title;
        this.keyid = keyid;
    }

    public String getTitle() {
        return title;
    }
}
