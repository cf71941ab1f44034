/*
 * Shows a list of date types for statistics and hands the chosen one back to the caller. The
 * caller's current choice arrives in the "dateType" extra and is given to the adapter before the
 * list loads. The list is then fetched from the server and replaces the adapter's contents.
 * Pressing the right-hand text returns the adapter's current choice under the same key with
 * RESULT_OK, while the back icon finishes without a result, so the caller keeps its old selection.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.statistics.adapter.CrmStatisticsSelectDateListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsDateTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsDateTypeResponse;

import java.util.Map;

/**
 * 统计分析-选择时间类型
 */
public class CrmStatisticsDateActivity extends BaseActivity {
    private StatisticsDateTypeEntity dateTypeEntity;

    private CrmStatisticsSelectDateListAdapter selectDateListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_statistics_date_layout);
        setImmergeState();
        // This is null if the caller passed no such extra; the adapter receives whatever is here
        // as the preselected item.
        dateTypeEntity = (StatisticsDateTypeEntity) getIntent().getSerializableExtra("dateType");
        initView();
        setListener();
        statisticsDateTypeList();
    }

    private void initView() {
        setActionBarTitle("选择时间");
        ListView listview_select_date = (ListView) findViewById(R.id.listview_select_date);
        selectDateListAdapter = new CrmStatisticsSelectDateListAdapter(this);
        listview_select_date.setAdapter(selectDateListAdapter);
        selectDateListAdapter.setCurrentDateType(dateTypeEntity);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no setResult call, so the caller receives RESULT_CANCELED and its
                // RESULT_OK branch does not run.
                finish();
            }
        });
        setRightText("完成", true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent();
                it.putExtra("dateType", selectDateListAdapter.getCurrentDateType());
                setResult(RESULT_OK, it);
                finish();
            }
        });
    }

    /**
     * 时间类型列表
     */
    private void statisticsDateTypeList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        new Request<StatisticsDateTypeResponse>().loadDataGet(HttpConfig.CRM_STATISTICS_ANALYSIS_DATE, StatisticsDateTypeResponse.class, params, new Request.OnNetWorkListener<StatisticsDateTypeResponse>() {
            @Override
            public void onSuccess(StatisticsDateTypeResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                // A failed request takes the same path as an invalid reply; success ignores null,
                // so the adapter keeps whatever it already held.
                success(null);
            }
        });
    }

    private void success(StatisticsDateTypeResponse object) {
        if (object != null && object.isVaild()) {
            // Clearing first means a repeated load replaces the list instead of appending
            // duplicates.
            selectDateListAdapter.clear();
            selectDateListAdapter.addData(object.getDateList());
        }
    }
}
