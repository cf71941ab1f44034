/*
 * Shows one day's list of clue follow-up records and opens the detail screen for a tapped row.
 * onCreate reads the "time" extra, builds the list and its adapter, attaches listeners, and then
 * fires one GET request. The reply goes to success, which refills the adapter created in initView,
 * so that adapter must exist before followupList runs. Only a valid reply changes the rows; errors
 * and invalid replies leave them as they were and show no message.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsXiansuoAddFollowGenjinEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsXiansuoAddFollowGenjinResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.adapter.StatisticsXiansuoGenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXiansuoGenjinDetailActivity;

import java.util.Map;

public class StatisticsXiansuoAddFollowGenjinListActivity extends BaseActivity {
    private TextView tv_total;
    private TextView tv_select_time;
    private PullToRefreshListView listview_xiansuoaddfollow_genjinlist;
    private StatisticsXiansuoGenjinListAdapter genjinListAdapter;
    private String time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_xiansuo_addfollow_genji_list_layout);
        setImmergeState();
        // getStringExtra returns null when the caller set no time. followupList's empty check then
        // chooses between this value and today's date.
        time = getIntent().getStringExtra("time");
        initView();
        setListener();
        // This runs last so that the adapter from initView is ready when the reply arrives.
        followupList();
    }

    private void initView() {
        setActionBarTitle("跟进列表");
        this.listview_xiansuoaddfollow_genjinlist = (PullToRefreshListView) findViewById(R.id.listview_xiansuoaddfollow_genjinlist);
        this.genjinListAdapter = new StatisticsXiansuoGenjinListAdapter(StatisticsXiansuoAddFollowGenjinListActivity.this);
        this.listview_xiansuoaddfollow_genjinlist.setAdapter(genjinListAdapter);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        this.listview_xiansuoaddfollow_genjinlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the list view's own adapter at the clicked position. A
                // null item opens nothing.
                StatisticsXiansuoAddFollowGenjinEntity followUp = (StatisticsXiansuoAddFollowGenjinEntity) parent.getAdapter().getItem(position);
                if (followUp != null) {
                    Intent it = new Intent();
                    it.setClass(StatisticsXiansuoAddFollowGenjinListActivity.this, CrmXiansuoGenjinDetailActivity.class);
                    // followupId selects the record in the detail screen. "from" is always the
                    // constant "2" on this screen.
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
        // The local time shadows the field. this.time holds the raw extra in the "yyyy年M月dd日"
        // form, and the request gets it rewritten as "yyyy-MM-dd", which pads a single-digit month
        // such as 5 to 05.
        if (!StringUtils.isEmpty(time)) {
            String time = CalendarUtil.StringFormat(this.time, "yyyy年M月dd日", "yyyy-MM-dd");
            params.put("time", time);
        } else {
            // With no usable extra, the request asks for today's date in the same yyyy-MM-dd form.
            params.put("time", CalendarUtil.getCurrentDate("yyyy-MM-dd"));
        }
        new Request<StatisticsXiansuoAddFollowGenjinResponse>()
                .loadDataGet(HttpConfig.CRM_STATISTICS_XIANSUO_ADDFOLLOW_GENJINLIST, StatisticsXiansuoAddFollowGenjinResponse.class, params, new Request.OnNetWorkListener<StatisticsXiansuoAddFollowGenjinResponse>() {
                    @Override
                    public void onSuccess(StatisticsXiansuoAddFollowGenjinResponse object) {
                        success(object);
                    }

                    @Override
                    public void onError() {
                        // A failed request goes into success as null, so both outcomes share one
                        // path.
                        success(null);
                    }
                });
    }

    private void success(StatisticsXiansuoAddFollowGenjinResponse object) {
        // The adapter is cleared before adding so that a reload replaces rows instead of appending
        // to them. A null or invalid reply skips both steps and keeps whatever was shown.
        if (object != null && object.isVaild()) {
            genjinListAdapter.clear();
            genjinListAdapter.addData(object.getClueFollowupList());
        }
    }
}
