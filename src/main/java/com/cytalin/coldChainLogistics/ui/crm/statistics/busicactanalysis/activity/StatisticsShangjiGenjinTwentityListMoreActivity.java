/*
 * Shows business opportunities ranked by follow-up count for a time range passed in by the caller;
 * the title names the top 20 and the rows are whatever the server returns. onCreate takes
 * timeFlag, startTime and endTime from the intent, sets up the list and adapter, wires the back
 * icon and row taps, then POSTs for the list. Both callbacks feed genjinTwentityShangji, which
 * refills the adapter from getFollowupBeforeTwentyList only for a non-null response passing
 * isVaild. Tapping a row opens StatisticsShanjiGenjinListByShangjiActivity.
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.adapter.StatisticsShangjiGenjinTwentityRankListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiGenjinTwentyEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiGenjinTwentyResponse;

import java.util.Map;

/**
 * Description: 商机跟进总量前20--查看更多
 */
public class StatisticsShangjiGenjinTwentityListMoreActivity extends BaseActivity {
    private PullToRefreshListView listview_shangji_genjin_twentity_rank;
    private StatisticsShangjiGenjinTwentityRankListAdapter genjinTwentityRankListAdapter;

    /**
     * Copied from intent extras in onCreate before the request is built; a missing extra leaves
     * null here.
     */
    private String timeFlag;
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_shangji_genjin_twentity_rank_more_layout);
        timeFlag = getIntent().getStringExtra("timeFlag");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        setImmergeState();
        initView();
        setListener();
        // Called last because its handler writes into the adapter that initView sets up.
        shangjiFollowTotalList();
    }

    private void initView() {
        setActionBarTitle("商机跟进总量前20");
        listview_shangji_genjin_twentity_rank = findViewById(R.id.listview_shangji_genjin_twentity_rank);
        genjinTwentityRankListAdapter = new StatisticsShangjiGenjinTwentityRankListAdapter(this);
        listview_shangji_genjin_twentity_rank.setAdapter(genjinTwentityRankListAdapter);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        listview_shangji_genjin_twentity_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looked up through the AdapterView's adapter at the clicked position; a null
                // entry is skipped and nothing opens.
                StatisticsShangjiGenjinTwentyEntity genjinTwentyEntity = (StatisticsShangjiGenjinTwentyEntity) parent.getAdapter().getItem(position);
                if (genjinTwentyEntity != null) {
                    //跳转到该商机的跟进列表(需要商机ID busiId)
                    Intent it = new Intent(StatisticsShangjiGenjinTwentityListMoreActivity.this, StatisticsShanjiGenjinListByShangjiActivity.class);
                    // The entry's getClueId value goes out under the busiId key, which
                    // StatisticsShanjiGenjinListByShangjiActivity reads in onCreate and sends as
                    // its busiId parameter; the time range is not forwarded.
                    it.putExtra("busiId", genjinTwentyEntity.getClueId());
                    startActivity(it);
                }
            }
        });
    }

    /**
     * 商机跟进总量20 列表
     */
    private void shangjiFollowTotalList() {
        // Unlike the follow-up list screens, no getorganid call is made; only the three filter
        // keys are added to the getParams_2 map.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();

        // Each filter that StringUtils.isEmpty reports as empty is replaced by "", so the request
        // always carries all three keys.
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

        Request<StatisticsShangjiGenjinTwentyResponse> request = new Request<StatisticsShangjiGenjinTwentyResponse>();
        // Sent by POST; onError passes null to the same handler as onSuccess.
        request.loadDataPost(HttpConfig.CRM_STATISTICS_SHANGJI_GENJINTOTAL_20_LIST, StatisticsShangjiGenjinTwentyResponse.class, params, new Request.OnNetWorkListener<StatisticsShangjiGenjinTwentyResponse>() {
            @Override
            public void onSuccess(StatisticsShangjiGenjinTwentyResponse object) {
                genjinTwentityShangji(object);
            }


            @Override
            public void onError() {
                genjinTwentityShangji(null);
            }
        });
    }

    /**
     * 商机跟进统计总量前20
     */
    private void genjinTwentityShangji(StatisticsShangjiGenjinTwentyResponse object) {
        // Null or invalid responses return early and leave the rows already shown.
        if (object != null && object.isVaild()) {
            // Cleared before the new list is added so a reload replaces the ranking.
            genjinTwentityRankListAdapter.clear();
            genjinTwentityRankListAdapter.addData(object.getFollowupBeforeTwentyList());
        }
    }
}
