package com.cytalin.coldChainLogistics.ui.attendance.fragment;

import com.cytalin.coldChainLogistics.config.HttpConfig;

/**
 * 功能介绍：考勤待审批列表数据（我的待办）: the done list's fragment on the waiting list.
 **/
public class KaoQinWaitApprovalListFragment extends KaoQinDoneApprovalListFragment {

    /**
     * Use newInstance; the platform uses this constructor when it re-creates the fragment.
     */
    public KaoQinWaitApprovalListFragment() {

    }

    public static KaoQinWaitApprovalListFragment newInstance() {
        return new KaoQinWaitApprovalListFragment();
    }

    @Override
    protected String listUrl() {
        return HttpConfig.KAOQIN_WAIT_APPROVAL_LIST;
    }
}
