/*
 * Lists the leads behind one side of the conversion-rate figure. The period and a conversion flag
 * come from the Intent and are posted to the detail endpoint, and the returned clues fill a
 * ListView. Tapping a row opens CrmXianSuoDetailActivity for that clue's id.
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response.XianSuoZhuanhualvDetailResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class StatisticsXianSuoZhuanHuaLvDetailActivity extends BaseActivity {
    /**
     * These defaults are replaced in onCreate. getStringExtra returns null for a missing extra, so
     * the fields can end up null rather than empty.
     */
    private String startTime = "", endTime = "", flag = "";
    private XianSuoDetailAdapter adapter;
    private String timeFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticscustomerdetail_activity);
        // The start time arrives under the key "startime", the same key the conversion-rate screen
        // writes. Both sides must change together.
        startTime = getIntent().getStringExtra("startime");
        endTime = getIntent().getStringExtra("endTime");
        timeFlag = getIntent().getStringExtra("timeFlag");
        // The caller sends "1" from its linear_yi and linear_yizhuanhua_item rows and "0" from
        // linear_wei and linear_weizhuanhua_item. The value is posted as conversionFlag.
        flag = getIntent().getStringExtra("flag");
        initview();
        detail();
    }

    private void initview() {
        setActionBarTitle("客户转化率详情");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listview = findViewById(R.id.listview);
        adapter = new XianSuoDetailAdapter(StatisticsXianSuoZhuanHuaLvDetailActivity.this);
        listview.setAdapter(adapter);
        TextView text_time = findViewById(R.id.text_time);
        // The header shows only the start time.
        text_time.setText(startTime);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's clueId is the only data handed to the clue detail screen.
                XianSuoTotalDetailList detailList = (XianSuoTotalDetailList) adapter.getItem(position);
                startActivity(new Intent(StatisticsXianSuoZhuanHuaLvDetailActivity.this, CrmXianSuoDetailActivity.class)
                        .putExtra("clueId", detailList.getClueId()));
            }
        });
    }


    /**
     * 详情数据
     */
    private void detail() {
        // Unlike the sibling screens, this builds a fresh HashMap and lets getorganid add its
        // entries before the period and flag are put in.
        Map<String, String> params = new HashMap<>();
        InstantMessageApplication.instance.getorganid(params);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("conversionFlag", flag);
        params.put("timeFlag", timeFlag);
        Request<XianSuoZhuanhualvDetailResponse> request = new Request<>();
        request.loadDataPost(HttpConfig.CRM_TONGJI_XIANSUO_ZHUANHUA_ACT_DETAIL, XianSuoZhuanhualvDetailResponse.class, params,
                new Request.OnNetWorkListener<XianSuoZhuanhualvDetailResponse>() {
                    @Override
                    public void onSuccess(XianSuoZhuanhualvDetailResponse object) {
                        detailSuccess(object);
                    }

                    @Override
                    public void onError() {
                        detailSuccess(null);
                    }
                });
    }


    /**
     * 详情数据
     */
    private void detailSuccess(XianSuoZhuanhualvDetailResponse response) {
        if (response != null) {
            if (response.isVaild()) {
                // Rows are appended without clearing. Network errors and invalid responses fall
                // through with no message and leave the list as it was.
                adapter.addData(response.getClueList());
            }
        }
    }

}
