/*
 * Shows how customers split across customer states for a time range, as a pie ring and two lists
 * of the same states. onCreate reads the "startime" and "endtime" extras, and initview wires a
 * horizontal list and a vertical ListViewForScrollView. customerzhuangtai then posts to
 * HttpConfig.CRM_TONGJI_CUSTOMER_ZHUANGTAI_DATA. customerzhuangtaiSuccess gives each state a color
 * and builds one pie slice from each state's count, then loads the same list into both adapters.
 * Tapping a state in either list opens StatisticsCustomerStatusDetailActivity with the range and
 * that state's value and name.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.horizontalListview.HorizontalListView;
import com.cytalin.coldChainLogistics.library.customview.pieview.RoundProgressBar;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.adapter.StatisticsCustomerStateAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.adapter.StatisticsCustomerStatusMoreAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustStateDataList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CustomerZhuangTaiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatisticsCustomerStatusMoreActivity extends BaseActivity {

    /**
     * The pie ring, filled in customerzhuangtaiSuccess with one slice per returned state.
     */
    private RoundProgressBar roundprogressbar_card;
    /**
     * Backs the horizontal list, while moreAdapter backs the vertical one; both are given the same
     * state list.
     */
    private StatisticsCustomerStateAdapter adapter;
    private StatisticsCustomerStatusMoreAdapter moreAdapter;
    private String timeFlag = "";
    private String startTime = "";
    private String endTime = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticscustomerstatusmore_activity);
        setImmergeState();
        // The keys read here are "startime" and "endtime", while the detail screen launched from
        // this one is given "startTime" and "endTime".
        startTime = this.getIntent().getStringExtra("startime");
        endTime = this.getIntent().getStringExtra("endtime");
        initview();
        customerzhuangtai();
    }

    private void initview() {
        setActionBarTitle("客户状态比例");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new StatisticsCustomerStateAdapter(this);
        moreAdapter = new StatisticsCustomerStatusMoreAdapter(this);
        ListViewForScrollView listviewforscrollview = (ListViewForScrollView) findViewById(R.id.listviewforscrollview);
        HorizontalListView horizontallistview = (HorizontalListView) findViewById(R.id.horizontallistview);
        roundprogressbar_card = (RoundProgressBar) findViewById(R.id.roundprogressbar_card);
        horizontallistview.setAdapter(adapter);
        horizontallistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both listeners forward the same four fields, so a tap on a state in either list
                // runs the same detail query.
                CustStateDataList datalist = (CustStateDataList) adapter.getItem(position);
                startActivity(new Intent(StatisticsCustomerStatusMoreActivity.this, StatisticsCustomerStatusDetailActivity.class).putExtra("startTime", startTime).putExtra("endTime", endTime).putExtra("customerStateValue", datalist.getStateValue()).putExtra("customerState", datalist.getStateName()));
            }
        });
        listviewforscrollview.setAdapter(moreAdapter);
        listviewforscrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustStateDataList datalist = (CustStateDataList) moreAdapter.getItem(position);
                startActivity(new Intent(StatisticsCustomerStatusMoreActivity.this, StatisticsCustomerStatusDetailActivity.class).putExtra("startTime", startTime).putExtra("endTime", endTime).putExtra("customerStateValue", datalist.getStateValue()).putExtra("customerState", datalist.getStateName()));
            }
        });

    }

    private void customerzhuangtai() {
        // Params start from getParams_2. timeFlag is always sent as "2", and both times are put
        // without an emptiness check.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("timeFlag", "2");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        new Request<CustomerZhuangTaiResponse>().loadDataPost(HttpConfig.CRM_TONGJI_CUSTOMER_ZHUANGTAI_DATA, CustomerZhuangTaiResponse.class, params, new Request.OnNetWorkListener<CustomerZhuangTaiResponse>() {
            @Override
            public void onSuccess(CustomerZhuangTaiResponse object) {
                customerzhuangtaiSuccess(object);
            }

            @Override
            public void onError() {
                // A failed request is passed on as null, which customerzhuangtaiSuccess reports
                // with a connection-failure toast.
                customerzhuangtaiSuccess(null);
            }
        });


    }

    /**
     * There are three outcomes. A valid response fills the ring and both lists, an invalid one
     * shows the server text from getMsg as a toast, and null shows a fixed network-failure toast.
     * Both adapters are cleared before loading, so a repeat call replaces rows instead of
     * duplicating them.
     */
    private void customerzhuangtaiSuccess(CustomerZhuangTaiResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                RoundProgressBar.PieModel pieModel;
                List<RoundProgressBar.PieModel> pieModelList = new ArrayList<>();
                // The array is used here only for its length; colors for indexes inside that
                // length come from getColorByArr_String.
                String[] colors = getResources().getStringArray(R.array.colors);
                for (int i = 0; i < object.getCustStateDataList().size(); i++) {
                    // Indexes from colors.length on get a random color from ColorUtil, and every
                    // other index takes its color by position. The color is stored on the item as
                    // well as on its slice, so both carry the same value.
                    if (i >= colors.length) {
                        String color = ColorUtil.getRandColorCode();
                        object.getCustStateDataList().get(i).setStatecolor(color);
                        // Each getStateCount must be an integer string because it goes through
                        // Integer.parseInt; for example, "12" becomes a slice weight of 12.
                        pieModel = new RoundProgressBar.PieModel(color, Integer.parseInt(object.getCustStateDataList().get(i).getStateCount()));
                    } else {
                        object.getCustStateDataList().get(i).setStatecolor(InstantMessageApplication.instance.getColorByArr_String(this, i));
                        pieModel = new RoundProgressBar.PieModel(InstantMessageApplication.instance.getColorByArr_String(this, i), Integer.parseInt(object.getCustStateDataList().get(i).getStateCount()));
                    }
                    pieModelList.add(pieModel);
                    // This runs on every pass with the growing list, so after the last pass the
                    // ring holds one slice per state.
                    roundprogressbar_card.setPieModels(pieModelList);
                }
                // Colors are set on the items before they reach the adapters, so the adapters
                // receive items already carrying their slice colors.
                adapter.clear();
                adapter.addData(object.getCustStateDataList());
                moreAdapter.clear();
                moreAdapter.addData(object.getCustStateDataList());
            } else {
                ToastUtil.showToast(this, object.getMsg());
            }
        } else {
            ToastUtil.showToast(this, "网络连接失败");
        }
    }
}
