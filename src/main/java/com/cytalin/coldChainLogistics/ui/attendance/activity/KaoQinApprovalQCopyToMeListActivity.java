/*
 * Shows the approvals copied to the current user as a paged list, with pull-down refresh, pull-up
 * loading of the next page, and a filter screen. Every reload goes through
 * getCopyToMeApprovalList, which builds the query from the page counter `index` and the two filter
 * fields. getApprovalListSuccess then updates the adapter, the pull mode, `index` and the
 * empty-state image. Pull-down, search-box edits and a confirmed filter all reset `index` to 1
 * first, so their response replaces the rows instead of appending. Filter values come back through
 * onActivityResult, which reads static maps held by AttendApplyActivity.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.DoneApprovalListAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.entity.CategoryList;
import com.cytalin.coldChainLogistics.ui.attendance.entity.ProcInsList;
import com.cytalin.coldChainLogistics.ui.attendance.entity.TaskStatus;
import com.cytalin.coldChainLogistics.ui.attendance.response.KaoQinApprovalMyCreatedResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KaoQinApprovalQCopyToMeListActivity extends BaseActivity {
    private PullToRefreshListView listview_done_approval;
    private DoneApprovalListAdapter doneApprovalListAdapter;
    /**
     * Page number sent on the next request. It starts at 1 and is rewritten from each successful
     * response.
     */
    private int index = 1;
    /**
     * Both filters are empty until the filter screen confirms, and they are sent only when
     * non-empty.
     */
    private String categoryCode = "";    //审批类型
    private String taskStatus = "";//审批状态
    /**
     * Rebuilt from AttendApplyActivity's static maps on each confirmed filter, and only their
     * first entries are read.
     */
    private List<CategoryList> categoryList = new ArrayList<>();//审批类型
    private List<TaskStatus> taskStatusList = new ArrayList<>();//审批状态
    private ImageView shaixuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myapproval_list);
        setImmergeState();
        initView();
        setListener();
        getCopyToMeApprovalList();
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        setActionBarTitle("抄送我的");
        listview_done_approval = findViewById(R.id.listview_wait_approval);//PullToRefreshListView
        doneApprovalListAdapter = new DoneApprovalListAdapter(context);
        listview_done_approval.setAdapter(doneApprovalListAdapter);
        EditText query = findViewById(R.id.query);//搜索框
        shaixuan = findViewById(R.id.shaixuan);


        /**
         * item点击
         */
        listview_done_approval.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProcInsList approval = (ProcInsList) parent.getAdapter().getItem(position);
                String type = approval.getCategoryCode();
                // Only these five category codes open a detail screen. Rows with any other code,
                // such as kq_vehicle or kq_sign offered by the filter screen, do nothing when
                // tapped.
                if ("kq_leave".equals(type)) {
                    startActivity(new Intent(context, ApprovalLeaveDetailActivity.class).putExtra("keyid", approval.getBusinessId()));
                } else if ("kq_trip".equals(type)) {
                    startActivity(new Intent(context, ApprovalEvecDetailActivity.class).putExtra("keyid", approval.getBusinessId()));
                } else if ("kq_supplement".equals(type)) {
                    startActivity(new Intent(context, ApprovalBuKaDetailActivity.class).putExtra("keyid", approval.getBusinessId()));
                } else if ("kq_out".equals(type)) {
                    startActivity(new Intent(context, ApprovalGoOutDetailActivity.class).putExtra("keyid", approval.getBusinessId()));
                } else if ("kq_extrawork".equals(type)) {
                    startActivity(new Intent(context, ApprovalExtraWorkDetailActivity.class).putExtra("keyid", approval.getBusinessId()));
                }
            }
        });

        /**
         * 筛选按钮
         */
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 21 is the one onActivityResult checks before applying a filter.
                startActivityForResult(new Intent(KaoQinApprovalQCopyToMeListActivity.this, KaoQinApprovalSearchActivity.class), 21);
            }
        });

        /**
         * 刷新
         */
        listview_done_approval.setMode(PullToRefreshBase.Mode.BOTH);
        listview_done_approval.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes the response handler clear the adapter before adding
                // rows.
                index = 1;
                getCopyToMeApprovalList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests `index`, which the previous response already set to the page after the
                // one it returned.
                getCopyToMeApprovalList();
            }

        });


        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, down to a single typed character, sends a fresh page-1 request.
                index = 1;
                getCopyToMeApprovalList();
            }
        });

        // Image shown for an empty list or a failed or invalid response.
        image_view = findViewById(R.id.image_view);
    }

    private ImageView image_view;

    private void getCopyToMeApprovalList() {
        // getorganid and getPageNum add to this same map, and the filters are added only after
        // them.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        InstantMessageApplication.getInstance().getPageNum(params, index);
        if (!StringUtils.isEmpty(categoryCode)) {
            params.put("categoryCode", categoryCode);
        }
        if (!StringUtils.isEmpty(taskStatus)) {
            params.put("status", taskStatus);
        }

        // Both outcomes go to one handler, and a network error arrives as a null response.
        new Request<KaoQinApprovalMyCreatedResponse>().loadDataGet(HttpConfig.KAOQIN_COPY_TO_ME_APPROVAL_LIST, KaoQinApprovalMyCreatedResponse.class, params, new Request.OnNetWorkListener<KaoQinApprovalMyCreatedResponse>() {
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
     * 抄送我的列表返回处理
     */
    private void getApprovalListSuccess(final KaoQinApprovalMyCreatedResponse object) {
        // Stops the refresh indicator first, whatever the outcome.
        listview_done_approval.onRefreshComplete();
        if (object != null) {
            if (object.isVaild()) {
                List<ProcInsList> list = object.getList();
                String page = object.getPageNum();
                // A missing page number or page count defaults to 1, so such a response counts as
                // page 1 of 1. A non-numeric value makes parseInt throw.
                if (StringUtils.isEmpty(page)) {
                    page = "1";
                }
                int pageNo = Integer.parseInt(page);
                String pages = object.getPages();
                if (StringUtils.isEmpty(pages)) {
                    pages = "1";
                }
                int pagesCount = Integer.parseInt(pages);
                // Example: page 1 of 3 clears the rows, keeps BOTH and sets index to 2. Page 3 of
                // 3 switches to PULL_FROM_START and sets index to 4. Page 1 of 1 runs both
                // branches and ends in PULL_FROM_START.
                if (pageNo == 1) {
                    listview_done_approval.setMode(PullToRefreshBase.Mode.BOTH);
                    doneApprovalListAdapter.clear();
                }
                if (pageNo == pagesCount) {
                    listview_done_approval.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // This advances from the page the server returned, so several page-1 responses
                // still leave the next pull-up at page 2.
                index = pageNo + 1;
                doneApprovalListAdapter.addData(list);

                // Checks the adapter's total after appending, not the size of this page.
                if (doneApprovalListAdapter.getCount() == 0) {
                    image_view.setVisibility(View.VISIBLE);
                } else {
                    image_view.setVisibility(View.GONE);
                }
            } else {
                // An invalid response shows the empty image without clearing rows already loaded.
                image_view.setVisibility(View.VISIBLE);
            }
        } else {
            image_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the filter screen's confirm button sends RESULT_OK. Backing out leaves the current
        // filter unchanged.
        if (resultCode == RESULT_OK && requestCode == 21) {
            // Requires each static map to hold at least one entry, because get(0) below throws on
            // an empty list. Entries are taken in the maps' own key-iteration order.
            categoryList.clear();
            for (String k : AttendApplyActivity.adapter1_map.keySet()) {
                categoryList.add(AttendApplyActivity.adapter1_map.get(k));
            }
            taskStatusList.clear();
            for (String k : AttendApplyActivity.adapter2_map.keySet()) {
                taskStatusList.add(AttendApplyActivity.adapter2_map.get(k));
            }
            // Only the first entry of each map becomes the active filter.
            categoryCode = categoryList.get(0).getCategoryCode();
            taskStatus = taskStatusList.get(0).getValue();
            index = 1;
            getCopyToMeApprovalList();
            // The filter icon shows a selected state while either filter is set.
            if (StringUtils.isEmpty(categoryCode) && StringUtils.isEmpty(taskStatus)) {
                shaixuan.setSelected(false);
            } else {
                shaixuan.setSelected(true);
            }
        }
    }
}
