/*
 * Lists pending approval items in a KaoQinWaitApprovalListFragment, with a text query box and a
 * filter icon that opens KaoQinApprovalSearchActivity. The filter result is read back from static
 * maps on AttendApplyActivity into category and status lists. The first entry of each list is
 * passed to the fragment's refresh. Non-empty typing, a returned filter and every onResume each
 * lead to a fragment refresh. index stays 0 because nothing in this class assigns it, so each
 * index check takes its first branch.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.attendance.entity.CategoryList;
import com.cytalin.coldChainLogistics.ui.attendance.entity.TaskStatus;
import com.cytalin.coldChainLogistics.ui.attendance.fragment.KaoQinWaitApprovalListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的待办界面
 */

public class KaoQinWaitApprovalListActivity extends BaseActivity {

    private KaoQinWaitApprovalListFragment waitApprovalFragment;
    private EditText query;
    private ImageView shaixuan;
    /**
     * Refilled from AttendApplyActivity's maps on each filter result; only element 0 of each list
     * is read.
     */
    private List<CategoryList> categoryList = new ArrayList<CategoryList>();
    private List<TaskStatus> taskStatusList = new ArrayList<TaskStatus>();
    private int index = 0;
    private String search_wait = "";
    private String search_done = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoqin_mycreated_wait_approval_main);
        setImmergeState();

        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("我的待办列表");
        query = (EditText) findViewById(R.id.query);
        shaixuan = (ImageView) findViewById(R.id.shaixuan);

    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 21 must match the case in onActivityResult, which is where the
                // chosen filter is picked up.
                startActivityForResult(new Intent(KaoQinWaitApprovalListActivity.this, KaoQinApprovalSearchActivity.class), 21);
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
                // Clearing the box does not refresh, and search_wait keeps the earlier text until
                // the next refresh, such as the one in onResume.
                if (!StringUtils.isEmpty(s.toString())) {
                    refresh();
                }
            }
        });
        // Must follow initView, since showFragment writes search_wait into query. The watcher is
        // already attached, so that setText fires it, but the empty starting text skips the
        // refresh.
        showFragment();
    }

    private void showFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (index == 0) {
            waitApprovalFragment = KaoQinWaitApprovalListFragment.newInstance();
            ft.replace(R.id.frame_view, waitApprovalFragment);
            query.setText(search_wait);
        }
        // The fragment field is assigned before commit, so the refresh in onResume right after
        // onCreate can reach it.
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen leaves the filter lists and the icon's selected state
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 21:
                    categoryList.clear();
                    // The maps are copied into lists, and which entry lands first follows the
                    // maps' iteration order. Both maps need at least one entry, or get(0) below
                    // throws.
                    for (String key : AttendApplyActivity.adapter1_map.keySet()) {
                        categoryList.add(AttendApplyActivity.adapter1_map.get(key));
                    }
                    taskStatusList.clear();
                    for (String key : AttendApplyActivity.adapter2_map.keySet()) {
                        taskStatusList.add(AttendApplyActivity.adapter2_map.get(key));
                    }
                    if (index == 0) {
                        waitApprovalFragment.refresh(categoryList.get(0).getCategoryCode(), taskStatusList.get(0).getValue());
                    }
                    // The icon shows as selected when either the category code or the status value
                    // is non-empty; for example, an empty category with a set status gives
                    // selected.
                    if (StringUtils.isEmpty(categoryList.get(0).getCategoryCode()) && StringUtils.isEmpty(taskStatusList.get(0).getValue())) {
                        shaixuan.setSelected(false);
                    } else {
                        shaixuan.setSelected(true);
                    }
                    break;
            }
        }
    }


    /**
     * The query text is saved in search_wait, and the fragment is refreshed with the chosen
     * category and status, or empty ones before any filter has been picked.
     */
    private void refresh() {
        if (index == 0) {
            search_wait = query.getText().toString();
            // Before the first filter result both lists are empty, so the fragment is refreshed
            // with an empty category and status.
            if (categoryList.isEmpty() || taskStatusList.isEmpty()) {
                waitApprovalFragment.refresh("", "");
            } else {
                waitApprovalFragment.refresh(categoryList.get(0).getCategoryCode(), taskStatusList.get(0).getValue());
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs on each return to the screen, including right after onCreate. After the filter
        // screen closes, onActivityResult has already refreshed once before this runs.
        super.onResume();
        refresh();
    }
}
