/*
 * Serves as the entry menu for attendance requests. Each clickable row opens its own screen for a
 * new request or an approval list, and the right title icon opens the attendance group list.
 * Before the views are bound, it builds two public static maps, each seeded with one "全部" entry
 * whose second value is null. Other screens can read these maps because they are static, and each
 * onCreate replaces them with new maps, so entries added by another screen do not carry over to
 * the next visit.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.CategoryList;
import com.cytalin.coldChainLogistics.ui.attendance.entity.TaskStatus;

import java.util.HashMap;
import java.util.Map;

public class AttendApplyActivity extends BaseActivity {
    private LinearLayout linear_buka, linear_leave, linear_even, linear_out, linear_jiaban,
            linear_leave_list, linear_patch_list, linear_wait_list, linear_chaosong_list;
    /**
     * Filled in setSearchTypeData with the "全部" CategoryList entry.
     */
    public static Map<String, CategoryList> adapter1_map;//状态选择
    /**
     * Filled in setSearchTypeData with the "全部" TaskStatus entry.
     */
    public static Map<String, TaskStatus> adapter2_map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendapply_activity);
        setImmergeState();
        // Runs before the views and listeners are set up, so the maps exist before any screen
        // opened from here can run.
        setSearchTypeData();
        initView();
        setListener();
    }

    private void setSearchTypeData() {
        // New maps are built on each call instead of clearing the old ones, so any screen still
        // holding the old map keeps its own copy.
        adapter1_map = new HashMap<>();
        adapter2_map = new HashMap<>();

        // Each map starts with one entry keyed "全部" whose second constructor value is null.
        adapter2_map.put("全部", new TaskStatus("全部", null));
        adapter1_map.put("全部", new CategoryList("全部", null));
    }

    private void initView() {
        setActionBarTitle("申请");
        linear_buka = (LinearLayout) findViewById(R.id.linear_buka);
        linear_leave = (LinearLayout) findViewById(R.id.linear_leave);
        linear_even = (LinearLayout) findViewById(R.id.linear_even);
        linear_out = (LinearLayout) findViewById(R.id.linear_out);
        linear_jiaban = (LinearLayout) findViewById(R.id.linear_jiaban);
        linear_leave_list = (LinearLayout) findViewById(R.id.linear_leave_list);
        linear_patch_list = (LinearLayout) findViewById(R.id.linear_patch_list);
        linear_wait_list = (LinearLayout) findViewById(R.id.linear_wait_list);
        linear_chaosong_list = (LinearLayout) findViewById(R.id.linear_chaosong_list);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the attendance group list from the title bar's right icon.
        setRightIcon(R.drawable.settings_normal, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AttendApplyActivity.this, AttendanceGroupListActivity.class));
            }
        });
        // The five request rows (go out, leave, business trip, punch correction, overtime) each
        // start a separate form activity and expect no result back.
        linear_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AttendApplyActivity.this, ApprovalGoOut_activity.class));
            }
        });
        linear_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AttendApplyActivity.this, ApprovalLeave_Activity.class));
            }
        });
        linear_even.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AttendApplyActivity.this, ApprovalEvec_activity.class));
            }
        });
        linear_buka.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(AttendApplyActivity.this, ApprovalBuKaDateActivity.class);//补卡申请
                startActivity(it);
            }
        });

        linear_jiaban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(AttendApplyActivity.this, ApprovalExtraWork_activity.class);//加班申请
                startActivity(it);
            }
        });

        // The four list rows open the waiting, done, copied-to-me and my-sent approval lists.
        linear_wait_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(AttendApplyActivity.this, KaoQinWaitApprovalListActivity.class);
                startActivity(it);
            }
        });

        linear_patch_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(AttendApplyActivity.this, KaoQinDoneApprovalListActivity.class);
                startActivity(it);
            }
        });

        linear_chaosong_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(AttendApplyActivity.this, KaoQinApprovalQCopyToMeListActivity.class);
                startActivity(it);
            }
        });

        linear_leave_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(AttendApplyActivity.this, KaoQinApprovalMySendListActivity.class);
                startActivity(it);
            }
        });
    }

}
