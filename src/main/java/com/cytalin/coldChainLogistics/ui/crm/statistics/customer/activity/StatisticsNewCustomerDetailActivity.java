/*
 * Lists the customers added on a single day. It reads the day from the "startime" extra, shows it
 * in the header, posts it to the detail endpoint in yyyy-MM-dd form, and fills the list from the
 * response. Tapping a row opens the customer detail screen with that row's customerId and "from"
 * set to "2".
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
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.adapter.CustomerDetailAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustTotalDetailList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.AddCustDetailResponse;

import java.util.HashMap;
import java.util.Map;

/*
*@description    客户总量详情
*/
public class StatisticsNewCustomerDetailActivity extends BaseActivity {
    private String startTime = "";// 开始时间
    private CustomerDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticscustomerdetail_activity);
        setImmergeState();
        // Only the day is read here; the "endtime" extra sent by the analysis screen is ignored.
        startTime = getIntent().getStringExtra("startime");
        // initview runs first so the adapter exists before detail's callback tries to fill it.
        initview();
        detail();
    }


    /*
    *@description    初始化控件
    */
    private void initview() {
        setActionBarTitle("客户总量详情");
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
        // The day is shown exactly as received, in the yyyy年MM月dd日 pattern that the conversion in
        // detail expects.
        text_time.setText(startTime);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustTotalDetailList model = adapter.getItem(position);
                startActivity(new Intent(StatisticsNewCustomerDetailActivity.this, CrmCusDetailActivity.class)
                        .putExtra("customerId", model.getCustomerId())
                        .putExtra("from", "2"));

            }
        });

    }

    /**
     * 获取详情接口返回服务器数据
     */
    private void detail() {
        // The organisation parameters are added through getorganid, which writes into this fresh
        // map.
        Map<String, String> params = new HashMap<String, String>();
        InstantMessageApplication.instance.getorganid(params);
        // Converts the displayed pattern yyyy年MM月dd日 into yyyy-MM-dd for the server.
        params.put("startTime", CalendarUtil.StringFormat(startTime, "yyyy年MM月dd日", "yyyy-MM-dd"));

        // count is always sent, with an empty value.
        params.put("count", "");

        Request request = new Request();
        request.loadDataPost(HttpConfig.CRM_TONGJI_NEWCUSTOMER_DETAIL_DATA,
                AddCustDetailResponse.class, params, new Request.OnNetWorkListener<AddCustDetailResponse>() {
                    @Override
                    public void onSuccess(AddCustDetailResponse object) {
                        detailSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A failed request passes null, which detailSuccess ignores, so the list
                        // simply stays as it was.
                        detailSuccess(null);
                    }
                });
    }


    /*
    *@description    请求回调
    */
    private void detailSuccess(AddCustDetailResponse object) {
        // A null or invalid response changes nothing and shows no message.
        if (object != null) {
            if (object.isVaild()) {
                adapter.addData(object.getAddCustDetailList());
            }
        }
    }
}
