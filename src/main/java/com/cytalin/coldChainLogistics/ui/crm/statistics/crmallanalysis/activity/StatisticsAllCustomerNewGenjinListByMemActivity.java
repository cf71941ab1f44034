/*
 * Displays one member's newly added follow-up records for a time filter, requested once as the
 * screen is created. The launching Intent supplies userId and three time values, stored in fields;
 * initView binds a GenjinListAdapter to the list, setListener adds the back and row-click
 * handlers, and customerGenjinListByMem sends a GET to the new follow-up endpoint. success loads
 * getCustAddFollowList into the adapter, and a tapped row opens CrmCustCusGenjinDetailActivity for
 * its followupId.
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

public class StatisticsAllCustomerNewGenjinListByMemActivity extends BaseActivity {

    private PullToRefreshListView listview_contact_genjinlist;
    private GenjinListAdapter customerGenjinListAdapter;
    private String timeFlag;
    private String startTime;
    private String endTime;
    /**
     * Set from the "userId" extra in onCreate and sent as memberId; the time fields beside it are
     * sent under their own names.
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
        // The view and the adapter must exist before listeners are set and before success can run,
        // so initView comes first.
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
                // The tapped row is read back from the AdapterView's adapter as a FollowUpEntity;
                // only a non-null one opens the detail screen.
                FollowUpEntity followUp=(FollowUpEntity)adapterView.getAdapter().getItem(position);
                if(followUp!=null){
                    Intent it=new Intent();
                    it.setClass(StatisticsAllCustomerNewGenjinListByMemActivity.this, CrmCustCusGenjinDetailActivity.class);
                    // The detail screen gets the row's followupId and the constant "from" value
                    // "2".
                    it.putExtra("followupId",followUp.getFollowupId());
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
        // Parameters begin with the application's getParams_2 map, which getorganid receives
        // before the filters are added.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // Empty or null filters are still sent, as "": a missing endTime extra, say, becomes
        // endTime="" in the GET.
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

        Request<StatisticsAllCustomerGenjinTotalResponse> request=new Request<>();
        // The response type matches the total follow-up list screen, but here the URL is
        // CRM_STATISTICS_ALL_CUSTOMERNEWGENJIN_LIST and the rows come from getCustAddFollowList.
        request.loadDataGet(HttpConfig.CRM_STATISTICS_ALL_CUSTOMERNEWGENJIN_LIST, StatisticsAllCustomerGenjinTotalResponse.class, params,new Request.OnNetWorkListener<StatisticsAllCustomerGenjinTotalResponse>() {
            @Override
            public void onSuccess(StatisticsAllCustomerGenjinTotalResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                // On error success(null) runs and changes nothing.
                success(null);
            }
        });
    }

    /**
     * 加载数据成功
     * @param object
     */
    private void success(StatisticsAllCustomerGenjinTotalResponse object){
        // Only a non-null response with isVaild true replaces the rows; clearing before addData
        // keeps a reload from stacking duplicates.
        if(object!=null&&object.isVaild()){
            customerGenjinListAdapter.clear();
            customerGenjinListAdapter.addData(object.getCustAddFollowList());

        }
    }
}
