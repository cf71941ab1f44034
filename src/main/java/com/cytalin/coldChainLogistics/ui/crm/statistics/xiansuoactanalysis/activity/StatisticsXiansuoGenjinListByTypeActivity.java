/*
 * Lists the clue follow-up records of one follow-up type and opens the detail screen for a tapped
 * row. The type arrives as the followType extra, which the type analysis screen sets from a
 * selected entry's status. It is sent as the status parameter alongside fixed time filters.
 * onCreate builds the list, attaches listeners, and fires one GET request whose reply goes to
 * success, which swaps the adapter's contents. Errors and invalid replies keep the current rows
 * and show nothing.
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

public class StatisticsXiansuoGenjinListByTypeActivity extends BaseActivity {
    private PullToRefreshListView listview_contact_genjinlist;
    private StatisticsXiansuoGenjinListAdapter xiansuoGenjinListAdapter;
    /**
     * The empty initial value is always overwritten in onCreate by getStringExtra, which yields
     * null when the caller passed no extra.
     */
    private String followType = "";
    /**
     * These filters are never reassigned, so every request sends timeFlag "8" with empty start and
     * end times.
     */
    private String timeFlag = "8";
    private String startTime = "";
    private String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_contact_statistics_genjin_list_layout);
        setImmergeState();
        this.followType = getIntent().getStringExtra("followType");
        initView();
        setListener();
        // This runs last so that the adapter built in initView exists when success fills it.
        followupList();
    }

    private void initView() {
        setActionBarTitle("跟进列表");
        this.listview_contact_genjinlist = (PullToRefreshListView) findViewById(R.id.listview_contact_genjinlist);
        this.xiansuoGenjinListAdapter = new StatisticsXiansuoGenjinListAdapter(StatisticsXiansuoGenjinListByTypeActivity.this);
        this.listview_contact_genjinlist.setAdapter(xiansuoGenjinListAdapter);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.listview_contact_genjinlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item opens nothing. Otherwise the record's id goes to the detail screen,
                // together with "from" set to "2".
                StatisticsXiansuoAddFollowGenjinEntity followUp = (StatisticsXiansuoAddFollowGenjinEntity) parent.getAdapter().getItem(position);
                if (followUp != null) {
                    Intent it = new Intent();
                    it.setClass(StatisticsXiansuoGenjinListByTypeActivity.this, CrmXiansuoGenjinDetailActivity.class);
                    it.putExtra("followupId", followUp.getClueFollowupId());
                    it.putExtra("from", "2");
                    startActivity(it);
                }
            }
        });
    }

    private void followupList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // Each branch puts its key, so all three time parameters are always present, with empty
        // strings for empty values.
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
        // Both branches put status: the type when it is non-empty, otherwise an empty string.
        if (!StringUtils.isEmpty(followType)) {
            params.put("status", followType);
        } else {
            params.put("status", "");
        }
        new Request<StatisticsXiansuoAddFollowGenjinResponse>().loadDataGet(HttpConfig.CRM_XIANSUO_FOLLOWLIST_BY_TYPE, StatisticsXiansuoAddFollowGenjinResponse.class, params, new Request.OnNetWorkListener<StatisticsXiansuoAddFollowGenjinResponse>() {
            @Override
            public void onSuccess(StatisticsXiansuoAddFollowGenjinResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                // An error is passed on as null, which success ignores, leaving the previous rows
                // on screen.
                success(null);
            }
        });
    }

    private void success(StatisticsXiansuoAddFollowGenjinResponse object) {
        // Clearing before adding makes a valid reply replace the rows rather than append to them.
        // A null or invalid reply changes nothing.
        if (object != null && object.isVaild()) {
            xiansuoGenjinListAdapter.clear();
            xiansuoGenjinListAdapter.addData(object.getClueFollowupList());
        }
    }
}
