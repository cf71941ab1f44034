/*
 * Lists the Shangji entries newly added by one member for a time filter, fetched once on opening.
 * onCreate stores the member id and three time filters from the Intent, binds a
 * StatisticsAllShangJiListAdapter to the list, attaches back and row-click handlers, and calls
 * shangjiListByMem for a GET to the CRM_STATISTICS_ALL_NEWSHANGJI_LIST URL. success puts
 * getSynthesisAddBusiList into the adapter; a tap opens CrmShangJiDetailActivity with the row's
 * busiId and title.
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
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.adapter.StatisticsAllShangJiListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsAllShangjiEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsAllShangjiResponse;

import java.util.Map;

public class StatisticsAllNewShangjiListByMemActivity extends BaseActivity {

    private PullToRefreshListView listview_contact_genjinlist;
    private StatisticsAllShangJiListAdapter shangJiListAdapter;
    private String timeFlag;
    private String startTime;
    private String endTime;
    /**
     * Comes from the "userId" extra and goes to the server as memberId.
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
        // initView runs first because setListener and success use the list view and adapter it
        // assigns.
        initView();
        setListener();
        shangjiListByMem();
    }

    private void initView(){
        setActionBarTitle("商机列表");
        listview_contact_genjinlist=findViewById(R.id.listview_contact_genjinlist);
        shangJiListAdapter=new StatisticsAllShangJiListAdapter(this);
        listview_contact_genjinlist.setAdapter(shangJiListAdapter);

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
                // The row is read from the AdapterView's adapter as a StatisticsAllShangjiEntity;
                // a null row opens nothing.
                StatisticsAllShangjiEntity shangjiEntity=(StatisticsAllShangjiEntity)adapterView.getAdapter().getItem(position);
                if(shangjiEntity!=null){
                    Intent it=new Intent();
                    it.setClass(StatisticsAllNewShangjiListByMemActivity.this,CrmShangJiDetailActivity.class);
                    // Unlike the customer lists, this passes busiId and title and sets no "from"
                    // extra.
                    it.putExtra("busiId",shangjiEntity.getBusiId());
                    it.putExtra("title",shangjiEntity.getTitle());
                    startActivity(it);
                }
            }
        });
    }

    /**
     * 客户列表接口数据
     */
    private void shangjiListByMem(){
        // getParams_2 supplies the base map, handed to getorganid before the filters and memberId
        // are added.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // Each filter key is always written: for example an empty startTime extra is sent as
        // startTime="", a non-empty one unchanged.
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

        Request<StatisticsAllShangjiResponse> request=new Request<>();
        // The reply is parsed into StatisticsAllShangjiResponse and both callbacks go through
        // success.
        request.loadDataGet(HttpConfig.CRM_STATISTICS_ALL_NEWSHANGJI_LIST, StatisticsAllShangjiResponse.class, params,new Request.OnNetWorkListener<StatisticsAllShangjiResponse>() {
            @Override
            public void onSuccess(StatisticsAllShangjiResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                // Passing null makes success skip the update, so the list keeps its rows after an
                // error.
                success(null);
            }
        });
    }


    private void success(StatisticsAllShangjiResponse object){
        // Only a non-null response with isVaild true replaces the rows; clearing first stops
        // reloads from appending.
        if(object!=null&&object.isVaild()){
            shangJiListAdapter.clear();
            shangJiListAdapter.addData(object.getSynthesisAddBusiList());

        }
    }
}
