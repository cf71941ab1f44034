/*
 * Lists the new leads of one day chosen on the new-lead chart, and opens a lead's own screen when
 * a row is tapped. onCreate reads the day from the Intent, initview shows it and binds the list,
 * and detail then posts the request whose rows fill the adapter.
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
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.adapter.XianSuoDetailAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoTotalDetailList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response.AddXianSuoDetailResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class StatisticsNewXianSuoDetailActivity extends BaseActivity {
    private XianSuoDetailAdapter adapter;
    private String startTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticscustomerdetail_activity);
        // The key is spelled startime to match what StatisticsNewXianSuoAnalysisMoreActivity puts.
        // The value is shown as received and reformatted only for the request.
        startTime = getIntent().getStringExtra("startime");
        initview();
        detail();
    }

    private void initview() {
        setActionBarTitle("客户总量详情");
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
        text_time.setText(startTime);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row is cast to XianSuoTotalDetailList, and its clue id is passed under
                // clueId to CrmXianSuoDetailActivity.
                XianSuoTotalDetailList detailList = (XianSuoTotalDetailList) adapter.getItem(position);
                startActivity(new Intent(StatisticsNewXianSuoDetailActivity.this, CrmXianSuoDetailActivity.class).putExtra("clueId", detailList.getClueId()));
            }
        });
    }

    //详情
    private void detail() {
        Map<String, String> params = new HashMap<String, String>();
        // The map is handed to getorganid, whose return value is unused, before the query fields
        // are added.
        InstantMessageApplication.instance.getorganid(params);
        // The day is read in the yyyy年MM月dd日 pattern and rewritten as yyyy-MM-dd for the server.
        // How a day in any other pattern comes out depends on CalendarUtil.StringFormat.
        params.put("startTime", CalendarUtil.StringFormat(startTime, "yyyy年MM月dd日", "yyyy-MM-dd"));
        params.put("count", "");
        new Request<AddXianSuoDetailResponse>().loadDataPost(HttpConfig.CRM_TONGJI_NEW_GENJIN_ACT_DETAIL,
                AddXianSuoDetailResponse.class, params, new Request.OnNetWorkListener<AddXianSuoDetailResponse>() {
                    @Override
                    public void onSuccess(AddXianSuoDetailResponse object) {
                        detailSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A failed request counts as a null response, so the list stays empty.
                        detailSuccess(null);
                    }
                });
    }

    private void detailSuccess(AddXianSuoDetailResponse object) {
        // Rows are added only for a non-null, valid response; in every other case the screen is
        // left unchanged.
        if (object != null) {
            if (object.isVaild()) {
                adapter.addData(object.getAddClueDetailList());
            }
        }
    }
}
