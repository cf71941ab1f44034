/*
 * Shows one member's business-opportunity follow-up records, loaded once when the screen opens.
 * onCreate reads the member id from the intent, sets up the list and its adapter, wires the back
 * icon and row taps, then calls followupList. followupList sends a GET request with the member id
 * and fixed time filters. The success and error callbacks both go to success, which refills the
 * adapter only for a non-null response that passes isVaild.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.adapter.StatisticsShangjiGenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.ShangjiFollowEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.ShangjiFollowResponse;

import java.util.Map;

/**
 * Description: 商机跟进量统计列表
 */
public class StatisticsShangjiGenjinListByMemActivity extends BaseActivity {
    private PullToRefreshListView listview_contact_genjinlist; //跟进记录列表
    private StatisticsShangjiGenjinListAdapter shangjiGenjinListAdapter;


    private String userId;
    /**
     * None of the three filters is reassigned in this class, so every request sends timeFlag "8"
     * with empty startTime and endTime, whatever range the opening screen used.
     */
    private String timeFlag = "8";
    private String startTime = "";
    private String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_contact_statistics_genjin_list_layout);
        setImmergeState();
        // Read from the "userId" extra that the member rank list puts in. If the extra is missing
        // this is null, and null is what followupList puts into the request.
        userId = getIntent().getStringExtra("userId");
        initView();
        setListener();
        // Runs after initView because the response handler writes into the adapter that initView
        // creates.
        followupList();
    }


    private void initView() {
        setActionBarTitle("跟进列表");
        listview_contact_genjinlist = findViewById(R.id.listview_contact_genjinlist);
        shangjiGenjinListAdapter = new StatisticsShangjiGenjinListAdapter(this);
        listview_contact_genjinlist.setAdapter(shangjiGenjinListAdapter);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //列表监听
        listview_contact_genjinlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter the AdapterView reports at the clicked
                // position; a null item is skipped and nothing opens.
                ShangjiFollowEntity followUp = (ShangjiFollowEntity) parent.getAdapter().getItem(position);
                if (followUp != null) {
                    //跳转到对应跟进详情界面(需要跟进记录ID followupId)
                    Intent it = new Intent();
                    it.setClass(StatisticsShangjiGenjinListByMemActivity.this, CrmShangJiGenjinDetailActivity.class);
                    it.putExtra("followupId", followUp.getBusiFollowupId());
                    // The detail screen gets the record id plus the fixed from value "2", the same
                    // pair each follow-up list in this package sends.
                    it.putExtra("from", "2");
                    startActivity(it);
                }
            }
        });
    }

    /**
     * 统计查询列表信息
     */
    private void followupList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // getorganid gets the map before the filter keys are put, so the puts below overwrite any
        // timeFlag, startTime or endTime already in it.
        InstantMessageApplication.instance.getorganid(params);

        // Each filter goes through the same check: a value StringUtils.isEmpty reports as empty is
        // sent as "", so all three keys are in the request.
        if (StringUtils.isEmpty(timeFlag)) {
            params.put("timeFlag", "");
        } else {
            params.put("timeFlag", timeFlag);
        }
        if (StringUtils.isEmpty(startTime)) {
            params.put("startTime", "");
        } else {
            params.put("startTime", startTime);
        }
        if (StringUtils.isEmpty(endTime)) {
            params.put("endTime", "");
        } else {
            params.put("endTime", endTime);
        }
        params.put("userId", userId);

        Request<ShangjiFollowResponse> request = new Request<ShangjiFollowResponse>();
        // The error callback passes null to success, so a failed call and an invalid response take
        // one path.
        request.loadDataGet(HttpConfig.CRM_STATISTICS_SHANGJI_GENJINLIST_BY_MEM, ShangjiFollowResponse.class, params, new Request.OnNetWorkListener<ShangjiFollowResponse>() {
            @Override
            public void onSuccess(ShangjiFollowResponse object) {
                success(object);
            }


            @Override
            public void onError() {
                success(null);
            }
        });

    }

    private void success(ShangjiFollowResponse object) {
        // A null response or one failing isVaild returns without touching the adapter, so the rows
        // already shown stay.
        if (object != null && object.isVaild()) {
            // Cleared first so a repeated load replaces the rows rather than adding to them.
            shangjiGenjinListAdapter.clear();
            shangjiGenjinListAdapter.addData(object.getBusiFollowupList());
        }
    }


}
