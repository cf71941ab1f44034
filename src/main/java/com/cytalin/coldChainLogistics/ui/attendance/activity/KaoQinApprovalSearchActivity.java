/*
 * Fills two grids with fixed option lists, approval statuses in gridview_state and approval
 * categories in gridview_type. The screen then finishes without putting any result data in an
 * Intent.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.KaoQinApprovalSearchAdapter1;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.KaoQinApprovalSearchAdapter2;
import com.cytalin.coldChainLogistics.ui.attendance.entity.CategoryList;
import com.cytalin.coldChainLogistics.ui.attendance.entity.TaskStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter screen for the approval lists. Only the 确定 button returns RESULT_OK. Leaving by the
 * back arrow finishes with the default RESULT_CANCELED, so the caller keeps its current filter.
 */
public class KaoQinApprovalSearchActivity extends BaseActivity {
    /**
     * Holds categories (shown in gridview_type), while adapter2 holds statuses (shown in
     * gridview_state). The number suffixes do not follow the grid order.
     */
    private KaoQinApprovalSearchAdapter1 adapter1;
    private KaoQinApprovalSearchAdapter2 adapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_search_activity);
        setImmergeState();
        setActionBarTitle("筛选");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText("确定", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No Intent is attached, so a caller cannot read the choice from the result data.
                // KaoQinApprovalQCopyToMeListActivity reads the choice from AttendApplyActivity's
                // static maps instead.
                setResult(RESULT_OK);
                finish();
            }
        });

        initview();
        search();
    }

    private void initview() {
        adapter1 = new KaoQinApprovalSearchAdapter1(context);
        adapter2 = new KaoQinApprovalSearchAdapter2(context);
        GridView gridview_state = findViewById(R.id.gridview_state);
        GridView gridview_type = findViewById(R.id.gridview_type);
        gridview_state.setAdapter(adapter2);
        gridview_type.setAdapter(adapter1);
    }

    /*
    筛选条件：审批状态（全部、运行中、同意、拒绝、终止）
		审批类型（出差，请假，补卡，用车，补签，外出，加班）
    */
    private void search(){
        List<TaskStatus> taskStatus = new ArrayList<>();
        // The 全部 entry is the only one with a null value, while every other status carries a
        // numeric string code.
        taskStatus.add(new TaskStatus("全部", null));
        taskStatus.add(new TaskStatus("运行中", "0"));
        taskStatus.add(new TaskStatus("同意", "1"));
        taskStatus.add(new TaskStatus("拒绝", "2"));
        taskStatus.add(new TaskStatus("终止", "3"));
        adapter2.addData(taskStatus);

        List<CategoryList> categoryList = new ArrayList<>();
        // As with statuses, 全部 is the only category without a code. The other codes are the kq_
        // strings the list screen matches on.
        categoryList.add(new CategoryList("全部", null));
        categoryList.add(new CategoryList("出差", "kq_trip"));
        categoryList.add(new CategoryList("请假", "kq_leave"));
        categoryList.add(new CategoryList("补卡", "kq_supplement"));
        categoryList.add(new CategoryList("用车", "kq_vehicle"));
        categoryList.add(new CategoryList("补签", "kq_sign"));
        categoryList.add(new CategoryList("外出", "kq_out"));
        categoryList.add(new CategoryList("加班", "kq_extrawork"));
        adapter1.addData(categoryList);
    }
}
