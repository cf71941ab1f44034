/*
 * Lists the leads between two times passed in by the lead-total chart, and opens a lead's own
 * screen when a row is tapped. onCreate reads both ends from the Intent, initview shows them and
 * binds the list, and detail then posts the request that fills the adapter.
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
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.adapter.XianSuoDetailAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoTotalDetailList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response.XianSuoTotalDetailResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class StatisticsXianSuoDetailActivity extends BaseActivity {
    private XianSuoDetailAdapter adapter;

    private String startTime = "";
    private String endTime = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticscustomerdetail_activity);
        // The keys startime and endtime must match what StatisticsXianSuoAnalysisMoreActivity
        // puts.
        startTime = getIntent().getStringExtra("startime");
        endTime = getIntent().getStringExtra("endtime");
        initview();
        detail();
    }

    private void initview() {
        setActionBarTitle("线索总量详情");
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
        // The two ends are joined with no separator between them.
        text_time.setText(startTime + endTime);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row is cast to XianSuoTotalDetailList, and its clue id goes under clueId to
                // CrmXianSuoDetailActivity.
                XianSuoTotalDetailList detailList = (XianSuoTotalDetailList) adapter.getItem(position);
                startActivity(new Intent(StatisticsXianSuoDetailActivity.this,CrmXianSuoDetailActivity.class).putExtra("clueId",detailList.getClueId()));
            }
        });
    }

    //详情
    private void detail(){
        Map<String, String> params = new HashMap<String, String>();
        // getorganid receives the map, and its return value is ignored, before the range is added.
        InstantMessageApplication.instance.getorganid(params);
        // Both ends are sent exactly as received. Unlike the new-lead detail screen, no date
        // pattern is converted here.
        params.put("startTime", startTime);
        params.put("endTime",endTime);
        params.put("count", "");
        new Request<XianSuoTotalDetailResponse>().loadDataPost(HttpConfig.CRM_TONGJI_XIANSUO_ACT_DETAIL,
                XianSuoTotalDetailResponse.class, params, new Request.OnNetWorkListener<XianSuoTotalDetailResponse>() {
                    @Override
                    public void onSuccess(XianSuoTotalDetailResponse object) {
                        detailSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A failed request is handled as null, so the list stays empty.
                        detailSuccess(null);
                    }
                });
    }

    private void detailSuccess(XianSuoTotalDetailResponse object) {
        // Only a non-null, valid response adds rows.
        if (object != null) {
            if (object.isVaild()) {
                adapter.addData(object.getClueTotalDetailList());
            }
        }
    }
}
