/*
 * Shows members ranked by total business-opportunity follow-ups for a time range handed over by
 * the calling screen. onCreate copies timeFlag, startTime and endTime from the intent, sets up the
 * list and adapter, wires the back icon and row taps, then requests the ranking by POST. Both
 * callbacks go to shangjiFollowTotalMemberRank, which replaces the adapter's rows only for a
 * non-null response that passes isVaild. Tapping a member opens
 * StatisticsShangjiGenjinListByMemActivity for that member.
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.adapter.StatisticsShangjiFollowTotalRankAnalysisAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiFollowTotalMemRankEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiFollowTotalMemRankResponse;

import java.util.Map;

/**
 * Description: 商机跟进人员总排行--查看更多
 */
public class StatisticsShangjiGenjinTotalMemRankListMoreActivity extends BaseActivity {
    private PullToRefreshListView listview_shangji_genjintotal_mem_rank;
    private StatisticsShangjiFollowTotalRankAnalysisAdapter followTotalRankAnalysisAdapter;

    /**
     * Set from intent extras in onCreate; getStringExtra yields null for a missing extra, and the
     * StringUtils.isEmpty checks in the request method decide what is sent.
     */
    private String timeFlag;
    private String startTime;
    private String endTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_shangji_genjintotal_mem_rank_more_layout);
        // Read before the request at the end of onCreate, which builds its parameters from these
        // fields.
        timeFlag = getIntent().getStringExtra("timeFlag");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        setImmergeState();
        initView();
        setListener();
        // Last in onCreate because the response handler fills the adapter created in initView.
        shangjiFollowTotalMemberRankList();
    }


    private void initView() {
        setActionBarTitle("商机跟进总量人员排行");
        listview_shangji_genjintotal_mem_rank = findViewById(R.id.listview_shangji_genjintotal_mem_rank);
        followTotalRankAnalysisAdapter = new StatisticsShangjiFollowTotalRankAnalysisAdapter(this);
        listview_shangji_genjintotal_mem_rank.setAdapter(followTotalRankAnalysisAdapter);
    }


    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        listview_shangji_genjintotal_mem_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is looked up through the AdapterView's own adapter at the clicked
                // position; a null entry opens nothing.
                StatisticsShangjiFollowTotalMemRankEntity genjinTotalMemRank = (StatisticsShangjiFollowTotalMemRankEntity) parent.getAdapter().getItem(position);
                if (genjinTotalMemRank != null) {
                    //跳转到该人员的跟进列表(需要人员ID userId)
                    Intent it = new Intent(StatisticsShangjiGenjinTotalMemRankListMoreActivity.this, StatisticsShangjiGenjinListByMemActivity.class);
                    // Only the member id is passed; this screen's time range is not, so the member
                    // list sends its own fixed filters.
                    it.putExtra("userId", genjinTotalMemRank.getUserId());
                    startActivity(it);
                }
            }
        });
    }


    /**
     * 商机跟进总量人员排名
     */
    private void shangjiFollowTotalMemberRankList() {
        // No getorganid call is made here, unlike the follow-up list screens; the map gets only
        // the three filter keys on top of what getParams_2 returned.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();

        // A filter that StringUtils.isEmpty reports as empty, for example a missing extra, is sent
        // as "", so each key is always present.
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

        Request<StatisticsShangjiFollowTotalMemRankResponse> request = new Request<StatisticsShangjiFollowTotalMemRankResponse>();
        // POST request; the error callback hands null to the same handler as success.
        request.loadDataPost(HttpConfig.CRM_STATISTICS_SHANGJI_GENJINTOTAL_MEMBER_RANK, StatisticsShangjiFollowTotalMemRankResponse.class, params, new Request.OnNetWorkListener<StatisticsShangjiFollowTotalMemRankResponse>() {
            @Override
            public void onSuccess(StatisticsShangjiFollowTotalMemRankResponse object) {
                shangjiFollowTotalMemberRank(object);
            }


            @Override
            public void onError() {
                shangjiFollowTotalMemberRank(null);
            }
        });
    }

    /**
     * 商机跟进总量人员排名
     */
    private void shangjiFollowTotalMemberRank(StatisticsShangjiFollowTotalMemRankResponse object) {
        // A null or invalid response leaves the current rows in place.
        if (object != null && object.isVaild()) {
            // Cleared before addData so a reload replaces the ranking rather than appending to it.
            followTotalRankAnalysisAdapter.clear();
            followTotalRankAnalysisAdapter.addData(object.getFollowupTotalRankList());
        }
    }

}
