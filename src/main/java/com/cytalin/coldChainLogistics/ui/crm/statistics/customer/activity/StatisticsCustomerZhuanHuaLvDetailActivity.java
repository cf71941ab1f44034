/*
 * Lists the customers on one side of a conversion-rate statistic. onCreate reads "startime",
 * "endTime" and "flag" from the intent, and initview sets up the list. detail then posts those
 * values to HttpConfig.CRM_TONGJI_CUSTOMER_ZHUANHUALV_DETAIL_DATA and adds the returned trans
 * detail list to the adapter. Tapping a row opens CrmCusDetailActivity for that customer.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.adapter.CustomerDetailAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustTotalDetailList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CustomerZhuanhualvResponse;

import java.util.HashMap;
import java.util.Map;

public class StatisticsCustomerZhuanHuaLvDetailActivity extends BaseActivity {

    private CustomerDetailAdapter adapter;
    private String startTime = "";
    private String endTime = "";
    /**
     * The caller sets this to "1" or "0" depending on which of its layouts was tapped, and it is
     * sent unchanged as the flag parameter.
     */
    private String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticscustomerdetail_activity);
        setImmergeState();
        // The start key is "startime" but the end key is "endTime", which are the exact keys
        // StatisticsCustomerZhuanHualvMoreActivity puts.
        startTime = this.getIntent().getStringExtra("startime");
        endTime = this.getIntent().getStringExtra("endTime");
        flag = this.getIntent().getStringExtra("flag");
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
        ListView listview = (ListView) findViewById(R.id.listview);
        adapter = new CustomerDetailAdapter(this);
        listview.setAdapter(adapter);
        TextView text_time = (TextView) findViewById(R.id.text_time);
        // Only the start time is shown in the label.
        text_time.setText(startTime);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustTotalDetailList detailList = (CustTotalDetailList) adapter.getItem(position);
                startActivity(new Intent(StatisticsCustomerZhuanHuaLvDetailActivity.this, CrmCusDetailActivity.class).putExtra("customerId", detailList.getCustomerId()).putExtra("from", "2"));
            }
        });
    }

    private void detail() {
        Map<String, String> params = new HashMap<>();
        InstantMessageApplication.instance.getorganid(params);
        // Unlike the status detail screen, these values are put without any emptiness check, and
        // count is always sent as an empty string.
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("flag", flag);
        params.put("count", "");

        new Request<CustomerZhuanhualvResponse>().loadDataPost(HttpConfig.CRM_TONGJI_CUSTOMER_ZHUANHUALV_DETAIL_DATA, CustomerZhuanhualvResponse.class, params, new Request.OnNetWorkListener<CustomerZhuanhualvResponse>() {
            @Override
            public void onSuccess(CustomerZhuanhualvResponse object) {
                detailSuccess(object);
            }

            @Override
            public void onError() {
                detailSuccess(null);
            }
        });


    }

    /**
     * Only a non-null, valid response adds rows; a failure or an invalid response leaves the list
     * unchanged and shows no message.
     */
    private void detailSuccess(CustomerZhuanhualvResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                adapter.addData(object.getCustTransDetailList());
            }
        }
    }
}
