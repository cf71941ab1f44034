/*
 * Lists the leads that match a period and a status, and opens a lead's own screen when a row is
 * tapped. onCreate reads startTime, endTime, status and timeFlag from the Intent. initview shows
 * the start time and binds the list, and detail then sends only the filters that have a value.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.adapter.XianSuoDetailAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoTotalDetailList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response.XianSuoStatusDetailResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class StatisticsXianSuoStatusDetailActivity extends BaseActivity {
    private XianSuoDetailAdapter adapter;

    private String startTime = "";
    private String endTime = "";
    private String status= "";
    private String timeFlag= "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticscustomerdetail_activity);
        // These keys are camelCase, unlike startime and endtime on the other detail screens.
        // getStringExtra gives null for any key that is missing.
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        status = getIntent().getStringExtra("status");
        timeFlag = getIntent().getStringExtra("timeFlag");
        initview();
        detail();
    }

    private void initview() {
        setActionBarTitle("线索状态比例详情");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listview = (ListView) findViewById(R.id.listview);
        adapter = new XianSuoDetailAdapter(this);
        listview.setAdapter(adapter);
        TextView text_time = (TextView) findViewById(R.id.text_time);
        // Only the start time is shown, even when an end time was passed.
        text_time.setText(startTime);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row is cast to XianSuoTotalDetailList, and its clue id goes under clueId to
                // CrmXianSuoDetailActivity.
                XianSuoTotalDetailList detailList = (XianSuoTotalDetailList) adapter.getItem(position);
                startActivity(new Intent(StatisticsXianSuoStatusDetailActivity.this,CrmXianSuoDetailActivity.class).putExtra("clueId",detailList.getClueId()));
            }
        });
    }

    //详情
    private void detail(){
        Map<String, String> params = new HashMap<String, String>();
        // The map is passed to getorganid, whose return value is unused, before the filters are
        // added.
        InstantMessageApplication.instance.getorganid(params);
        // Each filter is added only when StringUtils.isEmpty reports it as non-empty, so a missing
        // or blank value leaves its key out instead of sending null or an empty string.
        if (!StringUtils.isEmpty(startTime)) {
            params.put("startTime", startTime);
        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        if (!StringUtils.isEmpty(timeFlag)) {
            params.put("timeFlag", timeFlag);
        }
        if (!StringUtils.isEmpty(status)) {
            params.put("status", status);
        }
        new Request<XianSuoStatusDetailResponse>().loadDataPost(HttpConfig.CRM_TONGJI_XIANSUO_STATUS_ACT_DETAIL,
                XianSuoStatusDetailResponse.class, params, new Request.OnNetWorkListener<XianSuoStatusDetailResponse>() {
                    @Override
                    public void onSuccess(XianSuoStatusDetailResponse object) {
                        detailSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A failed request is treated as null, so no rows are added.
                        detailSuccess(null);
                    }
                });
    }

    private void detailSuccess(XianSuoStatusDetailResponse object) {
        if (object != null) {
            // Rows are added only for a non-null, valid response.
            if (object.isVaild()) {
                adapter.addData(object.getClueList());
            }
        }
    }
}
