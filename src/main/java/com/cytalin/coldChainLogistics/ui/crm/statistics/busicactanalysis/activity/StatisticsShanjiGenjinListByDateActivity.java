/*
 * Lists the follow-up records of a single day, chosen by a date string handed over in the intent.
 * onCreate stores that string, sets up the list and adapter, wires the back icon and row taps,
 * then calls followupList. followupList reformats the date to yyyy-MM-dd, or uses today, and sends
 * it by GET. Both callbacks go to success, which refills the adapter only for a non-null response
 * that passes isVaild.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.adapter.StatisticsShangjiGenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.ShangjiFollowEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.ShangjiFollowResponse;

import java.util.Map;

/**
 * Description: 商机-跟进分析-分析-按天统计-跟进记录明细列表
 */
public class StatisticsShanjiGenjinListByDateActivity extends BaseActivity {

    private PullToRefreshListView listview_contact_genjinlist;
    private TextView tv_total;
    private StatisticsShangjiGenjinListAdapter shangjiGenjinListAdapter;
    private TextView tv_select_time;

    /**
     * The "" initialiser is replaced in onCreate; getStringExtra returns null when the extra is
     * absent.
     */
    private String time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_contact_statistics_genjin_list_layout);
        setImmergeState();
        // Expected to match the yyyy年M月dd日 pattern, because followupList parses it with exactly
        // that pattern.
        time = getIntent().getStringExtra("time");

        initView();
        setListener();
        // Runs after initView, since the response handler fills the adapter created there.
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
                // The record comes from the AdapterView's own adapter at the clicked position; a
                // null record opens nothing.
                ShangjiFollowEntity followUp = (ShangjiFollowEntity) parent.getAdapter().getItem(position);
                if (followUp != null) {
                    //跳转到对应跟进详情界面(需要跟进记录ID followupId)
                    Intent it = new Intent();
                    it.setClass(StatisticsShanjiGenjinListByDateActivity.this, CrmShangJiGenjinDetailActivity.class);
                    it.putExtra("followupId", followUp.getBusiFollowupId());
                    // Same fixed from value "2" that the other follow-up lists send with the
                    // record id.
                    it.putExtra("from", "2");
                    startActivity(it);
                }
            }
        });
    }

    /**
     * 按天统计
     */
    private void followupList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // getorganid fills the map before the time key is added, so the time put below takes
        // precedence over any time key already there.
        InstantMessageApplication.instance.getorganid(params);

        // A non-empty date is parsed with the pattern yyyy年M月dd日 and rewritten as yyyy-MM-dd, the
        // form the request sends.
        if (!StringUtils.isEmpty(time)) {
            String date = CalendarUtil.StringFormat(time, "yyyy年M月dd日", "yyyy-MM-dd");
            params.put("time", date);
        } else {
            // With no date, the query falls back to the current day in the same yyyy-MM-dd form.
            params.put("time", CalendarUtil.getCurrentDate("yyyy-MM-dd"));
        }

        Request<ShangjiFollowResponse> request = new Request<ShangjiFollowResponse>();
        // GET request; onError hands null to success so both outcomes share one path.
        request.loadDataGet(HttpConfig.CRM_STATISTICS_SHANGJI_ADDFOLLOW_LIST_BY_DATE, ShangjiFollowResponse.class, params, new Request.OnNetWorkListener<ShangjiFollowResponse>() {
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
        // A null or invalid response leaves the adapter untouched and the shown rows stay.
        if (object != null && object.isVaild()) {
            // Cleared first so a repeated load replaces the rows instead of appending.
            shangjiGenjinListAdapter.clear();
            shangjiGenjinListAdapter.addData(object.getBusiFollowupList());
        }
    }

}
