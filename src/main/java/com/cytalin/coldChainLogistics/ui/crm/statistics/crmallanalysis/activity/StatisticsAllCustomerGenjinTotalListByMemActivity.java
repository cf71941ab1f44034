/*
 * Lists one member's follow-up records for the chosen time filter, loaded once when the screen
 * opens. onCreate copies the member id and three time filters from the launching Intent into
 * fields, builds the list, wires back and row clicks, then sends one GET to the total follow-up
 * endpoint. success replaces the adapter's rows with getCustTotalFollowList, and a row tap opens
 * CrmCustCusGenjinDetailActivity with that record's followupId.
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
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustCusGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.adapter.GenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowUpEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsAllCustomerGenjinTotalResponse;

import java.util.Map;

public class StatisticsAllCustomerGenjinTotalListByMemActivity extends BaseActivity {

    private PullToRefreshListView listview_contact_genjinlist;
    private GenjinListAdapter customerGenjinListAdapter;
    private String timeFlag;
    private String startTime;
    private String endTime;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticsall_list_layout);
        setImmergeState();
        // The extras are read first because customerGenjinListByMem builds its parameters from
        // these fields; a missing extra leaves the field null.
        userId=getIntent().getStringExtra("userId");
        timeFlag = getIntent().getStringExtra("timeFlag");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        // initView must come before setListener and the request, since both use
        // listview_contact_genjinlist or customerGenjinListAdapter, which stay null until initView
        // assigns them.
        initView();
        setListener();
        customerGenjinListByMem();
    }

    private void initView(){
        setActionBarTitle("客户跟进列表");
        listview_contact_genjinlist=findViewById(R.id.listview_contact_genjinlist);
        customerGenjinListAdapter=new GenjinListAdapter(this);
        listview_contact_genjinlist.setAdapter(customerGenjinListAdapter);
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
                FollowUpEntity followUp=(FollowUpEntity)adapterView.getAdapter().getItem(position);
                // A null item ends the click without starting any screen.
                if(followUp!=null){
                    Intent it=new Intent();
                    it.setClass(StatisticsAllCustomerGenjinTotalListByMemActivity.this, CrmCustCusGenjinDetailActivity.class);
                    it.putExtra("followupId",followUp.getFollowupId());
                    // Besides the record id, the detail screen gets the fixed value "2" under
                    // "from".
                    it.putExtra("from","2");
                    startActivity(it);
                }
            }
        });
    }

    /**
     * 客户列表接口数据
     */
    private void customerGenjinListByMem(){
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // Each time filter key is always present: a value StringUtils.isEmpty reports as empty is
        // sent as "", so a null startTime yields startTime="" rather than a missing key.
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
        // memberId skips the empty check and carries userId exactly as read from the Intent.
        params.put("memberId",userId);

        Request<StatisticsAllCustomerGenjinTotalResponse> request=new Request<>();
        request.loadDataGet(HttpConfig.CRM_STATISTICS_ALL_CUSTOMERGENJINTOTAL_LIST, StatisticsAllCustomerGenjinTotalResponse.class, params,new Request.OnNetWorkListener<StatisticsAllCustomerGenjinTotalResponse>() {
            @Override
            public void onSuccess(StatisticsAllCustomerGenjinTotalResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                // A failed request is handed to success as null, so the list keeps whatever it
                // showed.
                success(null);
            }
        });
    }

    /**
     * 加载数据成功
     * @param object
     */
    private void success(StatisticsAllCustomerGenjinTotalResponse object){
        // Rows change only when the response is non-null and isVaild is true.
        if(object!=null&&object.isVaild()){
            // Clearing first makes a successful load replace the rows rather than append to them.
            customerGenjinListAdapter.clear();
            customerGenjinListAdapter.addData(object.getCustTotalFollowList());

        }
    }
}
