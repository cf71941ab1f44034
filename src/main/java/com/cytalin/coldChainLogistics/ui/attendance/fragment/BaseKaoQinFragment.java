package com.cytalin.coldChainLogistics.ui.attendance.fragment;

import android.os.Bundle;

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

    /** A page that the framework re-creates takes back its title and group. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            keyid = savedInstanceState.getString("keyid");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("keyid", keyid);
    }

    public String getTitle() {
        return title;
    }
}
