/*
 * Lists one member's total customers for a time filter, loaded once when the screen opens. Intent
 * extras for the member and the time range are kept in fields, the list is bound to a
 * StatisticsAllCustomerListAdapter, back and row-click handlers are attached, and
 * customerListByMem requests the total-customer endpoint. success swaps in
 * getSynthesisTotalCustomerList, and tapping a customer opens CrmCusDetailActivity for its id.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.adapter.StatisticsAllCustomerListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsAllCustomerEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsAllCustomerResponse;

import java.util.Map;

public class StatisticsAllCustomerTotalListByMemActivity extends BaseActivity {

    private PullToRefreshListView listview_contact_genjinlist;
    private StatisticsAllCustomerListAdapter customerListAdapter;
    private String timeFlag;
    private String startTime;
    private String endTime;
    /**
     * Holds the "userId" extra; customerListByMem sends it under memberId.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticsall_list_layout);
        setImmergeState();
        userId=getIntent().getStringExtra("userId");
        timeFlag = getIntent().getStringExtra("timeFlag");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        // initView has to precede setListener, which attaches to the list view initView finds, and
        // the request, whose success writes to the adapter initView creates.
        initView();
        setListener();
        customerListByMem();
    }

    private void initView(){
        setActionBarTitle("客户列表");
        listview_contact_genjinlist=findViewById(R.id.listview_contact_genjinlist);
        customerListAdapter=new StatisticsAllCustomerListAdapter(this);
        listview_contact_genjinlist.setAdapter(customerListAdapter);

    }

    private void setListener() {
        //返回
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //客户列表选其中一项
        listview_contact_genjinlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                StatisticsAllCustomerEntity customerEntity=(StatisticsAllCustomerEntity)adapterView.getAdapter().getItem(position);
                // Only a non-null StatisticsAllCustomerEntity leads to CrmCusDetailActivity; its
                // getId goes in as "customerId" with "from" set to "2".
                if(customerEntity!=null){
                    Intent it=new Intent();
                    it.setClass(StatisticsAllCustomerTotalListByMemActivity.this,CrmCusDetailActivity.class);
                    it.putExtra("customerId",customerEntity.getId());
                    it.putExtra("from","2");
                    startActivity(it);
                }
            }
        });
    }

    /**
     * 客户列表接口数据
     */
    private void customerListByMem(){
        // getorganid receives the map from getParams_2 first, then the time and member entries are
        // put on top.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // A value StringUtils.isEmpty reports as empty is replaced by "", so every request carries
        // timeFlag, startTime and endTime keys even when the launching screen passed none.
        if(StringUtils.isEmpty(timeFlag)){
            params.put("timeFlag","");
        }else {
            params.put("timeFlag",timeFlag);
        }
        if(StringUtils.isEmpty(startTime)){
            params.put("startTime","");
        }else{
            params.put("startTime",startTime);
        }
        if(StringUtils.isEmpty(endTime)){
            params.put("endTime","");
        }else {
            params.put("endTime",endTime);
        }
        // Unlike the time filters, memberId is put as-is.
        params.put("memberId",userId);

        Request<StatisticsAllCustomerResponse> request=new Request<>();
        // The reply is parsed into StatisticsAllCustomerResponse; onSuccess and onError both end
        // in success.
        request.loadDataGet(HttpConfig.CRM_STATISTICS_ALL_CUSTOMERTOTAL_LIST, StatisticsAllCustomerResponse.class, params,new Request.OnNetWorkListener<StatisticsAllCustomerResponse>() {
            @Override
            public void onSuccess(StatisticsAllCustomerResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                // Passing null makes success skip the update, so a failed load keeps the shown
                // rows.
                success(null);
            }
        });
    }

    /**
     * 加载数据成功
     * @param object
     */
    private void success(StatisticsAllCustomerResponse object){
        // A valid response clears the adapter and adds the total customer list, replacing any
        // earlier rows; anything else changes nothing.
        if(object!=null&&object.isVaild()){
            customerListAdapter.clear();
            customerListAdapter.addData(object.getSynthesisTotalCustomerList());

        }
    }
}
