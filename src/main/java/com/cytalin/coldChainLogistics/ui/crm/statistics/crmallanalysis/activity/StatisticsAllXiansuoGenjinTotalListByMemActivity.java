/*
 * Shows one member's lead follow-up records for a period, and opens the lead follow-up detail
 * screen on tap. onCreate moves the member id and three time filters from the Intent into fields,
 * sets up the list and a GenjinListAdapter, registers the back and row-tap listeners, and fires
 * one GET request assembled from those fields. The response's clueTotalFollowList replaces the
 * adapter rows. When the request fails or the response fails isVaild, the list is left unchanged,
 * and there is no reload after creation.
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.adapter.GenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowUpEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsAllCustomerGenjinTotalResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXiansuoGenjinDetailActivity;

import java.util.Map;

/**
 * 汇总分析：线索跟进总数
 *
 */

public class StatisticsAllXiansuoGenjinTotalListByMemActivity extends BaseActivity {
    /**
     * Shared statistics list; its GenjinListAdapter yields FollowUpEntity rows, which the tap
     * handler relies on.
     */
    private PullToRefreshListView listview_contact_genjinlist;
    /**
     * Member id taken from the "userId" extra and sent unchanged as memberId, so it is null if the
     * extra is missing.
     */
    private String userId;
    private GenjinListAdapter xiansuoGenjinListAdapter;
    /**
     * Time filters copied from the Intent, used only when the request is built.
     */
    private String timeFlag;
    private String startTime;
    private String endTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticsall_list_layout);
        setImmergeState();
        userId=getIntent().getStringExtra("userId");
        timeFlag = getIntent().getStringExtra("timeFlag");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        // Must precede setListener and the request, since both reach the list and adapter fields
        // that only initView sets.
        initView();
        setListener();
        xiansuoGenjinListByMem();
    }
    private void initView() {
        setActionBarTitle("线索跟进列表");
        listview_contact_genjinlist=(PullToRefreshListView)findViewById(R.id.listview_contact_genjinlist);
        xiansuoGenjinListAdapter=new GenjinListAdapter(this);
        listview_contact_genjinlist.setAdapter(xiansuoGenjinListAdapter);

    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview_contact_genjinlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row is read from the list's adapter and cast; a null row leaves the tap
                // without effect.
                FollowUpEntity followUp=(FollowUpEntity)(parent
                        .getAdapter().getItem(position));
                if (followUp != null) {
                    Intent it = new Intent();
                    it.setClass(StatisticsAllXiansuoGenjinTotalListByMemActivity.this,
                            CrmXiansuoGenjinDetailActivity.class);  //跟进详情
                    // The lead follow-up detail screen receives the follow-up id and the fixed
                    // "from" value "2".
                    it.putExtra("followupId",
                            followUp.getFollowupId());
                    it.putExtra("from",  "2");
                    startActivity(it);
                }
            }
        });
    }

    private void xiansuoGenjinListByMem() {
        // getParams_2 supplies the base map and getorganid adds to it; the puts below then
        // overwrite any existing entry with the same key.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // Each filter key is always included: the value if StringUtils.isEmpty finds it non-empty,
        // an empty string otherwise.
        if(StringUtils.isEmpty(timeFlag)){
            params.put("timeFlag", "");
        }else{
            params.put("timeFlag", timeFlag);
        }
        if(StringUtils.isEmpty(startTime)){
            params.put("startTime", "");
        }else{
            params.put("startTime", startTime);

        }
        if(StringUtils.isEmpty(endTime)){
            params.put("endTime", "");
        }else{
            params.put("endTime", endTime);

        }
        // memberId is put without the empty check used for the time filters, so it can be null.
        params.put("memberId", userId);
        Request<StatisticsAllCustomerGenjinTotalResponse> request = new Request<>();
        // Both outcomes lead to success, with null standing for failure so that one guard handles
        // it.
        request.loadDataGet(HttpConfig.CRM_STATISTICS_ALL_XIANSUOGENJINTOTAL_LIST, StatisticsAllCustomerGenjinTotalResponse.class,
                params, new Request.OnNetWorkListener<StatisticsAllCustomerGenjinTotalResponse>() {
                    @Override
                    public void onSuccess(StatisticsAllCustomerGenjinTotalResponse object) {
                        success(object);
                    }

                    @Override
                    public void onError() {
                        success(null);
                    }
                });
    }
    private void success(StatisticsAllCustomerGenjinTotalResponse object) {
        // Only a non-null response passing isVaild refreshes the list; clear then addData replaces
        // the old rows rather than appending clueTotalFollowList to them.
        if(object!=null && object.isVaild()){

            xiansuoGenjinListAdapter.clear();
            xiansuoGenjinListAdapter.addData(object.getClueTotalFollowList());

        }
    }
}
