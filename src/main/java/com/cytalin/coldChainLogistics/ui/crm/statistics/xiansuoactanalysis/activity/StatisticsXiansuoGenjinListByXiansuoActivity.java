/*
 * Shows the follow-up records of one clue, given by the clueId extra, in a pull-to-refresh list,
 * and opens a record's detail screen when it is tapped. onCreate builds the views, sets the
 * listeners, then calls followupList, which sends one GET request made from the shared parameter
 * map, the three time filter fields and clueId. Both network callbacks end in success. Only a
 * non-null, valid response replaces the adapter's rows; a failed or invalid one leaves the list as
 * it was.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsXiansuoAddFollowGenjinEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsXiansuoAddFollowGenjinResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.adapter.StatisticsXiansuoGenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXiansuoGenjinDetailActivity;

import java.util.Map;

public class StatisticsXiansuoGenjinListByXiansuoActivity extends BaseActivity {

    private PullToRefreshListView listview_contact_genjinlist;

    private StatisticsXiansuoGenjinListAdapter xiansuoGenjinListAdapter;

    /**
     * The empty default never reaches the request, because onCreate overwrites it from the intent
     * before followupList runs.
     */
    private String clueId = "";

    /**
     * Nothing in this class changes the three filter fields, so every request sends timeFlag "8"
     * and empty start and end times.
     */
    private String timeFlag = "8";
    private String startTime = "";
    private String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_contact_statistics_genjin_list_layout);
        setImmergeState();
        // getStringExtra returns null when the launching intent has no "clueId" extra, and that
        // value is then put into the request unchanged.
        clueId = getIntent().getStringExtra("clueId");
        initView();
        setListener();
        followupList();
    }

    private void initView() {
        setActionBarTitle("跟进列表");
        listview_contact_genjinlist = (PullToRefreshListView) findViewById(R.id.listview_contact_genjinlist);
        xiansuoGenjinListAdapter = new StatisticsXiansuoGenjinListAdapter(this);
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the list's adapter at the tapped position; a null item opens
                // nothing.
                StatisticsXiansuoAddFollowGenjinEntity followUp = ((StatisticsXiansuoAddFollowGenjinEntity) parent.getAdapter().getItem(position));
                if (followUp != null) {
                    Intent it = new Intent();
                    it.setClass(StatisticsXiansuoGenjinListByXiansuoActivity.this, CrmXiansuoGenjinDetailActivity.class);
                    it.putExtra("followupId", followUp.getClueFollowupId());
                    // The detail screen receives the record's id and a fixed "from" value of "2".
                    it.putExtra("from", "2");
                    startActivity(it);
                }
            }
        });
    }

    private void followupList() {
        // getorganid receives the same map, before the filter keys are added to it.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);

        // A value that StringUtils.isEmpty reports empty is sent as "", so the timeFlag, startTime
        // and endTime keys are always present in the request.
        if (StringUtils.isEmpty(timeFlag))
            params.put("timeFlag", "");
        else
            params.put("timeFlag", timeFlag);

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
        params.put("clueId", clueId);

        new Request<StatisticsXiansuoAddFollowGenjinResponse>().loadDataGet(HttpConfig.CRM_STATISTICS_XIANSUO_GENJINLIST_BY_XIANSUO,
                StatisticsXiansuoAddFollowGenjinResponse.class, params,
                new Request.OnNetWorkListener<StatisticsXiansuoAddFollowGenjinResponse>() {
                    @Override
                    public void onSuccess(StatisticsXiansuoAddFollowGenjinResponse object) {
                        success(object);
                    }

                    @Override
                    public void onError() {
                        // On error, null is passed on, so success skips the update and any rows
                        // already shown stay.
                        success(null);
                    }
                });
    }

    private void success(StatisticsXiansuoAddFollowGenjinResponse object) {
        // clear runs before addData, so a repeated load replaces the rows instead of appending
        // duplicates.
        if (object != null && object.isVaild()) {
            xiansuoGenjinListAdapter.clear();
            xiansuoGenjinListAdapter.addData(object.getClueFollowupList());
        }
    }

}
