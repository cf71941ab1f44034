/*
 * Shows the customers newly added by one member in the selected time range, fetched once on
 * creation. onCreate stores the userId, timeFlag, startTime and endTime extras, sets up the list
 * with a StatisticsAllCustomerListAdapter, attaches back and row-click handlers, and calls
 * customerListByMem. That method sends a GET to the new-customer endpoint, and success fills the
 * adapter from getSynthesisAddCustomerList; tapping a customer opens CrmCusDetailActivity with its
 * id.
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

public class StatisticsAllCustomerNewCustomerListByMemActivity extends BaseActivity {
    private PullToRefreshListView listview_contact_genjinlist;
    private StatisticsAllCustomerListAdapter customerListAdapter;
    private String timeFlag;
    private String startTime;
    private String endTime;
    /**
     * Filled from the "userId" extra and sent to the server as memberId, not as userId.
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
        // The order matters: the click listener and the response handler both use the view and
        // adapter that initView creates, and the fields read above feed the request.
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
                // The clicked item comes from the AdapterView's adapter and is cast to
                // StatisticsAllCustomerEntity; a null item opens nothing.
                StatisticsAllCustomerEntity customerEntity=(StatisticsAllCustomerEntity)adapterView.getAdapter().getItem(position);
                if(customerEntity!=null){
                    Intent it=new Intent();
                    it.setClass(StatisticsAllCustomerNewCustomerListByMemActivity.this,CrmCusDetailActivity.class);
                    // CrmCusDetailActivity receives the customer's id as "customerId" together
                    // with "from" set to "2".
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
        // The base parameters come from getParams_2, and getorganid is given the same map before
        // the time and member entries are put into it.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // For example, with timeFlag null or reported empty by StringUtils.isEmpty the request
        // carries timeFlag="", otherwise the extra's value; startTime and endTime follow the same
        // rule.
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
        params.put("memberId",userId);

        Request<StatisticsAllCustomerResponse> request=new Request<>();
        // loadDataGet parses the reply into StatisticsAllCustomerResponse and calls back onSuccess
        // or onError.
        request.loadDataGet(HttpConfig.CRM_STATISTICS_ALL_NEWCUSTOMER_LIST, StatisticsAllCustomerResponse.class, params,new Request.OnNetWorkListener<StatisticsAllCustomerResponse>() {
            @Override
            public void onSuccess(StatisticsAllCustomerResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                // Errors reuse success with null, which fails its check and keeps the current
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
        // A missing or invalid response leaves the list untouched; a valid one clears it and adds
        // the new customers, replacing earlier rows.
        if(object!=null&&object.isVaild()){
            customerListAdapter.clear();
            customerListAdapter.addData(object.getSynthesisAddCustomerList());

        }
    }
}
