/*
 * Lists the follow-up totals per person for clues, using the time range handed in through the
 * intent, and opens the follow-up list of the tapped person. onCreate must read the three extras
 * before xiansuoFollowTotalMemberRankList runs, since that method copies them into the POST
 * parameters. Each of the two callbacks goes to xiansuoFollowTotalMemberRank, which refills the
 * adapter only from a valid response.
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiFollowTotalMemRankEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiFollowTotalMemRankResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.adapter.StatisticsXiansuoFollowTotalMemRankAnalysisAdapter;

import java.util.Map;

public class StatisticsXiansuoGenjinTotalMemRankListMoreActivity extends BaseActivity {

    private PullToRefreshListView listview_shangji_genjintotal_mem_rank;

    private StatisticsXiansuoFollowTotalMemRankAnalysisAdapter xiansuoFollowTotalMemRankAdapter;

    /**
     * These stay null when the caller sends no matching extra; the request builder then sends them
     * as empty strings.
     */
    private String timeFlag;
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_shangji_genjintotal_mem_rank_more_layout);
        // Must be read before the request at the end of onCreate, which uses them.
        timeFlag = getIntent().getStringExtra("timeFlag");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        setImmergeState();
        initView();
        setListener();
        xiansuoFollowTotalMemberRankList();
    }

    private void initView() {
        setActionBarTitle("线索跟进总量人员排行");
        listview_shangji_genjintotal_mem_rank = (PullToRefreshListView) findViewById(R.id.listview_shangji_genjintotal_mem_rank);
        xiansuoFollowTotalMemRankAdapter = new StatisticsXiansuoFollowTotalMemRankAnalysisAdapter(this);
        listview_shangji_genjintotal_mem_rank.setAdapter(xiansuoFollowTotalMemRankAdapter);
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
                // Rows are StatisticsShangjiFollowTotalMemRankEntity, the same type this screen's
                // adapter fills from getFollowupTotalRankList.
                StatisticsShangjiFollowTotalMemRankEntity genjinTotalMemRank = ((StatisticsShangjiFollowTotalMemRankEntity) parent.getAdapter().getItem(position));
                if (genjinTotalMemRank != null) {
                    Intent it = new Intent(StatisticsXiansuoGenjinTotalMemRankListMoreActivity.this, StatisticsXiansuoGenjinListByMemActivity.class);
                    // Only userId is passed on; the time range used on this screen isn't added to
                    // the intent.
                    it.putExtra("userId", genjinTotalMemRank.getUserId());
                    startActivity(it);
                }
            }
        });
    }

    private void xiansuoFollowTotalMemberRankList() {
        // Unlike the clue follow-up list, this map is not passed through getorganid before the
        // filters are added.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // A filter that StringUtils.isEmpty reports empty is sent as "". For example, timeFlag "8"
        // with no start or end time sends timeFlag=8, startTime= and endTime=.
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

        // This request uses POST, while the clue follow-up list uses GET.
        new Request<StatisticsShangjiFollowTotalMemRankResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_XIANSUO_FOLLOWTOTAL_MEM_RANK,
                StatisticsShangjiFollowTotalMemRankResponse.class, params,
                new Request.OnNetWorkListener<StatisticsShangjiFollowTotalMemRankResponse>() {
                    @Override
                    public void onSuccess(StatisticsShangjiFollowTotalMemRankResponse object) {
                        xiansuoFollowTotalMemberRank(object);
                    }

                    @Override
                    public void onError() {
                        // A network error passes null, which keeps the current rows unchanged.
                        xiansuoFollowTotalMemberRank(null);
                    }
                });
    }

    private void xiansuoFollowTotalMemberRank(StatisticsShangjiFollowTotalMemRankResponse object) {
        // The adapter is cleared only once a valid response is in hand, so a failed reload never
        // empties the list.
        if (object != null && object.isVaild()) {
            xiansuoFollowTotalMemRankAdapter.clear();
            xiansuoFollowTotalMemRankAdapter.addData(object.getFollowupTotalRankList());
        }
    }
}
