/*
 * Lists attendance approvals that have already been handled, with pull-down to reload from the
 * first page and pull-up to load the next. Requests start only from refresh, through which a host
 * sets the category and status filters, or from the pull gestures. Each request builds paging and
 * filter parameters and fetches from listUrl. getApprovalListSuccess appends each page, advances
 * index and turns off pull-up on the last page. Tapping a row opens the detail screen that matches
 * its category code and passes the business id.
 */
package com.cytalin.coldChainLogistics.ui.attendance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseFragment;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.activity.ApprovalBuKaDetailActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.ApprovalEvecDetailActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.ApprovalExtraWorkDetailActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.ApprovalGoOutDetailActivity;
import com.cytalin.coldChainLogistics.ui.attendance.activity.ApprovalLeaveDetailActivity;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.DoneApprovalListAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.entity.ProcInsList;
import com.cytalin.coldChainLogistics.ui.attendance.response.KaoQinApprovalMyCreatedResponse;

import java.util.List;
import java.util.Map;

/**
 * 功能介绍：考勤已审批列表数据
 **/
public class KaoQinDoneApprovalListFragment extends BaseFragment {

    /**
     * Page number to ask for next, starting at 1. Pull-down and refresh reset it to 1, and each
     * valid reply adds one.
     */
    private int index = 1;

    private View rootView;
    /**
     * Optional filters set by refresh. Each is sent only when it is non-empty.
     */
    private String categoryCode;
    private String taskStatus;
    private PullToRefreshListView listview_wait_approval;
    private DoneApprovalListAdapter doneApprovalListAdapter;
    /**
     * Empty-state image, shown when there are no rows or a load did not succeed.
     */
    private ImageView image_view;


    /**
     * Code creates instances through newInstance, here and in the waiting list's fragment; the
     * system also uses this constructor when it recreates the fragment from saved state.
     */
    public KaoQinDoneApprovalListFragment() {

    }

    public static KaoQinDoneApprovalListFragment newInstance() {
        return new KaoQinDoneApprovalListFragment();
    }

    /** The list this fragment shows: the approvals already done. */
    protected String listUrl() {
        // getWaitApprovalList reads the address through this method on every request, so a
        // subclass override changes the endpoint without touching the paging code.
        return HttpConfig.KAOQIN_DONE_APPROVAL_LIST;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated only on the first call. Later calls return the same view tree.
            rootView = inflater.inflate(R.layout.waitapproval_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run before setListener, which uses the list view that initView finds.
        initView();

        setListener();
    }

    //初始化
    private void initView() {
        // List
        listview_wait_approval = (PullToRefreshListView) rootView.findViewById(R.id.listview_wait_approval);
        doneApprovalListAdapter = new DoneApprovalListAdapter(getActivity());
        listview_wait_approval.setAdapter(doneApprovalListAdapter);
        image_view = (ImageView) rootView.findViewById(R.id.image_view);
    }

    private void setListener() {
        listview_wait_approval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The cast assumes every row the list's adapter returns is a ProcInsList.
                ProcInsList approval = (ProcInsList) adapterView.getAdapter().getItem(position);
                String type = approval.getCategoryCode();
                // Each known category code opens its own detail screen with the business id as
                // "keyid". For example, "kq_out" opens ApprovalGoOutDetailActivity. Codes not
                // listed here do nothing on tap.
                if ("kq_leave".equals(type)) {
                    startActivity(new Intent(getActivity(), ApprovalLeaveDetailActivity.class)
                            .putExtra("keyid", approval.getBusinessId()));

                } else if ("kq_trip".equals(type)) {
                    startActivity(new Intent(getActivity(), ApprovalEvecDetailActivity.class)
                            .putExtra("keyid", approval.getBusinessId()));

                } else if ("kq_supplement".equals(type)) {
                    startActivity(new Intent(getActivity(), ApprovalBuKaDetailActivity.class)
                            .putExtra("keyid", approval.getBusinessId()));

                } else if ("kq_out".equals(type)) {
                    startActivity(new Intent(getActivity(), ApprovalGoOutDetailActivity.class)
                            .putExtra("keyid", approval.getBusinessId()));

                } else if ("kq_extrawork".equals(type)) {
                    startActivity(new Intent(getActivity(), ApprovalExtraWorkDetailActivity.class)
                            .putExtra("keyid", approval.getBusinessId()));

                }
            }
        });

        // Starts with both gestures enabled. getApprovalListSuccess narrows this to pull-down only
        // once the last page has arrived.
        listview_wait_approval.setMode(PullToRefreshBase.Mode.BOTH);
        listview_wait_approval.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting index makes the request fetch page 1, and the reply then clears the
                // old rows.
                index = 1;
                getWaitApprovalList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the current index, which already points one past the last page loaded.
                getWaitApprovalList();
            }
        });

    }


    /**
     * 获取考勤列表消息
     */
    private void getWaitApprovalList() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        // Puts the page number from index into the request.
        InstantMessageApplication.getInstance().getPageNum(params, index);

        if (!StringUtils.isEmpty(categoryCode)) {
            params.put("categoryCode", categoryCode);
        }

        if (!StringUtils.isEmpty(taskStatus)) {
            params.put("status", taskStatus);
        }

        new Request<KaoQinApprovalMyCreatedResponse>().loadDataGet(listUrl(), KaoQinApprovalMyCreatedResponse.class, params, new Request.OnNetWorkListener<KaoQinApprovalMyCreatedResponse>() {
            @Override
            public void onSuccess(KaoQinApprovalMyCreatedResponse object) {
                getApprovalListSuccess(object);
            }

            @Override
            public void onError() {
                getApprovalListSuccess(null);
            }
        });
    }

    /**
     * 获取考勤列表返回
     */
    private void getApprovalListSuccess(KaoQinApprovalMyCreatedResponse object) {
        // Ends the refresh animation first, for success and failure alike.
        listview_wait_approval.onRefreshComplete();

        if (object != null) {
            if (object.isVaild()) {
                List<ProcInsList> list = object.getList();
                String page = object.getPageNum();
                // A missing page number or page count defaults to "1", so such a reply is treated
                // as a single final page. Text that is not a number makes Integer.parseInt throw
                // NumberFormatException.
                if (StringUtils.isEmpty(page)) {
                    page = "1";
                }
                int pageNo = Integer.parseInt(page);

                String pages = object.getPages();
                if (StringUtils.isEmpty(pages)) {
                    pages = "1";
                }
                int pagesCount = Integer.parseInt(pages);

                // Example with pages = 3: page 1 clears the rows and re-enables both gestures, and
                // page 3 equals pagesCount, so pull-up is switched off. A one-page result does
                // both in the same reply.
                if (pageNo == 1) {
                    listview_wait_approval.setMode(PullToRefreshBase.Mode.BOTH);
                    doneApprovalListAdapter.clear();
                }
                if (pageNo == pagesCount) {
                    listview_wait_approval.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // After page 1 is added, index becomes 2, so the next pull-up asks for page 2.
                index++;
                doneApprovalListAdapter.addData(list);

                // The image is checked after adding, so it shows only if the whole list is empty.
                // Invalid or failed replies also show it, and they leave the existing rows in
                // place.
                if (doneApprovalListAdapter.getCount() == 0) {
                    image_view.setVisibility(View.VISIBLE);
                } else {
                    image_view.setVisibility(View.GONE);
                }
            } else {
                image_view.setVisibility(View.VISIBLE);
            }
        } else {
            image_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新
     */
    public void refresh(String categoryCode, String taskStatus) {
        // Replaces both filters and restarts from page 1. Passing null or an empty string leaves
        // that filter out of the request.
        this.categoryCode = categoryCode;
        this.taskStatus = taskStatus;
        this.index = 1;
        getWaitApprovalList();
    }

}
