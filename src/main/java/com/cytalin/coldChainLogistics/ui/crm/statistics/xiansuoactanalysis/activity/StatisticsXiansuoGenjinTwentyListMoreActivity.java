/*
 * Shows the top-twenty clue follow-up ranking for the time range passed in by the caller. Tapping
 * a row opens StatisticsXiansuoGenjinListByXiansuoActivity for that clue. onCreate copies the
 * timeFlag, startTime and endTime extras into fields, builds the list, then posts one request with
 * them. genjinTwentityXiansuo handles success and error alike and replaces the rows only when the
 * response is non-null and valid.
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiGenjinTwentyEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiGenjinTwentyResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.adapter.StatisticsXiansuoGenjinTwentyRankListAdapter;

import java.util.Map;

public class StatisticsXiansuoGenjinTwentyListMoreActivity extends BaseActivity {

    private PullToRefreshListView listview_shangji_genjin_twentity_rank;

    private StatisticsXiansuoGenjinTwentyRankListAdapter genjinTwentityRankListAdapter;

    /**
     * Copied from the intent in onCreate; null when absent, and then sent as empty strings.
     */
    private String timeFlag;
    private String startTime;
    private String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_shangji_genjin_twentity_rank_more_layout);
        // The extras are stored before xiansuoFollowTotalList is called at the end of onCreate,
        // which reads these fields.
        timeFlag = getIntent().getStringExtra("timeFlag");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        setImmergeState();
        initView();
        setListener();
        xiansuoFollowTotalList();
    }

    private void initView() {
        setActionBarTitle("线索跟进总量前20");
        listview_shangji_genjin_twentity_rank = (PullToRefreshListView) findViewById(R.id.listview_shangji_genjin_twentity_rank);
        genjinTwentityRankListAdapter = new StatisticsXiansuoGenjinTwentyRankListAdapter(this);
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
                // A null item at the tapped position skips navigation.
                StatisticsShangjiGenjinTwentyEntity genjinTwentyEntity = ((StatisticsShangjiGenjinTwentyEntity) parent.getAdapter().getItem(position));
                if (genjinTwentyEntity != null) {
                    Intent it = new Intent(StatisticsXiansuoGenjinTwentyListMoreActivity.this,StatisticsXiansuoGenjinListByXiansuoActivity.class);
                    // The "clueId" key matches what the target screen reads in its onCreate. Only
                    // the clue is passed, so that screen filters with its own defaults (timeFlag
                    // "8", empty times), not with this screen's range.
                    it.putExtra("clueId",genjinTwentyEntity.getClueId());
                    startActivity(it);
                }
            }
        });
    }


    private void xiansuoFollowTotalList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // Each empty or missing filter becomes "", so the server always gets all three keys.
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

        // Posts to the CRM_XIANSUOGENJINTOTAL_TWENTY endpoint and expects a
        // StatisticsShangjiGenjinTwentyResponse.
        new Request<StatisticsShangjiGenjinTwentyResponse>().loadDataPost(HttpConfig.CRM_XIANSUOGENJINTOTAL_TWENTY,
                StatisticsShangjiGenjinTwentyResponse.class, params,
                new Request.OnNetWorkListener<StatisticsShangjiGenjinTwentyResponse>() {
                    @Override
                    public void onSuccess(StatisticsShangjiGenjinTwentyResponse object) {
                        genjinTwentityXiansuo(object);
                    }

                    @Override
                    public void onError() {
                        // On error, null is passed in and the list shown before stays as it is.
                        genjinTwentityXiansuo(null);
                    }
                });
    }

    private void genjinTwentityXiansuo(StatisticsShangjiGenjinTwentyResponse object) {
        // Clearing first means a second successful load replaces the rows rather than adding to
        // them.
        if (object != null && object.isVaild()) {
            genjinTwentityRankListAdapter.clear();
            genjinTwentityRankListAdapter.addData(object.getFollowupBeforeTwentyList());
        }
    }
}
