/*
 * Shows the customers behind one customer-state entry of a statistics report. onCreate reads four
 * string extras from the launching intent, builds the list and its click handler in initview, and
 * then calls detail. detail posts those extras to
 * HttpConfig.CRM_TONGJI_CUSTOMER_ZHUANGTAI_DETAIL_DATA, and a valid response's state detail list
 * is added to the adapter. Tapping a row opens CrmCusDetailActivity for that row's customer id.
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
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.adapter.CustomerDetailAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustTotalDetailList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CustomerStatusDetailResponse;

import java.util.HashMap;
import java.util.Map;

public class StatisticsCustomerStatusDetailActivity extends BaseActivity {

    /**
     * Created in initview, then read by the item click listener and filled by detailSuccess.
     */
    private CustomerDetailAdapter adapter;
    private String startTime = "";
    private String endTime = "";
    private String customerStateValue = "";
    private String customerState = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticscustomerdetail_activity);
        setImmergeState();
        // The extra keys "startTime", "endTime", "customerStateValue" and "customerState" match
        // the ones StatisticsCustomerStatusMoreActivity puts, and each field takes whatever
        // getStringExtra returns in place of its "" default.
        startTime = this.getIntent().getStringExtra("startTime");
        endTime = this.getIntent().getStringExtra("endTime");
        customerStateValue = this.getIntent().getStringExtra("customerStateValue");
        customerState = this.getIntent().getStringExtra("customerState");
        // initview must run before detail, because the response handler adds rows to the adapter
        // that initview creates.
        initview();
        detail();
    }

    private void initview() {
        setActionBarTitle("客户状态比例详情");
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
        // The time label shows the start time only, not the range.
        text_time.setText(startTime);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because this adapter's items are CustTotalDetailList; the
                // customer detail screen is always given "from" as "2".
                CustTotalDetailList detailList = (CustTotalDetailList) adapter.getItem(position);
                startActivity(new Intent(StatisticsCustomerStatusDetailActivity.this, CrmCusDetailActivity.class).putExtra("customerId", detailList.getCustomerId()).putExtra("from", "2"));
            }
        });
    }

    private void detail() {
        Map<String, String> params = new HashMap<>();
        // getorganid puts the organization entry into the map before the optional filters are
        // added.
        InstantMessageApplication.instance.getorganid(params);
        // Each filter is sent only when StringUtils.isEmpty says it is non-empty, so a missing
        // extra leaves its key out of the request instead of sending a blank value.
        if (!StringUtils.isEmpty(startTime)) {
            params.put("startTime", startTime);

        }
        if (!StringUtils.isEmpty(endTime)) {
            params.put("endTime", endTime);
        }
        if (!StringUtils.isEmpty(customerStateValue)) {
            params.put("customerStateValue", customerStateValue);
        }
        if (!StringUtils.isEmpty(customerState)) {
            params.put("customerState", customerState);
        }
        new Request<CustomerStatusDetailResponse>().loadDataPost(HttpConfig.CRM_TONGJI_CUSTOMER_ZHUANGTAI_DETAIL_DATA, CustomerStatusDetailResponse.class, params, new Request.OnNetWorkListener<CustomerStatusDetailResponse>() {
            @Override
            public void onSuccess(CustomerStatusDetailResponse object) {
                detailSuccess(object);
            }

            @Override
            public void onError() {
                // A network error reaches the same handler as null, which adds nothing.
                detailSuccess(null);
            }
        });


    }

    /**
     * Rows are added only when the response is non-null and isVaild is true, using addData without
     * clearing first; any other outcome leaves the list as it was and shows no message.
     */
    private void detailSuccess(CustomerStatusDetailResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                adapter.addData(object.getCustStateDetailList());
            }
        }
    }
}
