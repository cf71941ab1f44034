/*
 * Lists the opportunities for one date picked on the opportunity total-price statistics screen and
 * opens an opportunity's detail screen when a row is tapped. It follows the same flow as the
 * per-date list for new opportunities: it reads the "time" extra in onCreate and loads once, with
 * a GET request. It sends to the count-price endpoint and adds the timeFlag, startTime and endTime
 * filters to the date. The label is converted from yyyy年M月dd日 to yyyy-MM-dd, or today's date is
 * used when the label is empty. Only a valid response replaces the adapter's rows.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.adapter.StatisticsShangJiListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiResponse;

import java.util.Map;

/**
 * 各商机合计价格汇总分析里对应日期下的商机列表
 */
public class StatisticsShangjiCounPriceShangjiListByDateActivity extends BaseActivity {
    private PullToRefreshListView listview_shangji;

    /**
     * Date label passed under "time"; it is null when the extra is absent.
     */
    private String time;

    private StatisticsShangJiListAdapter statisticsShangJiListAdapter;

    /**
     * Filters sent with the date; none is reassigned in this class, so timeFlag stays "8" and both
     * times stay empty.
     */
    private String timeFlag = "8";
    private String startTime = "";
    private String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_shangjitotal_list_layout);
        setImmergeState();
        // Read before shangjiListByDate runs, because the request's time parameter is built from
        // it.
        time = getIntent().getStringExtra("time");
        initView();
        setListener();
        shangjiListByDate();
    }

    private void initView() {
        setActionBarTitle("商机列表");
        listview_shangji = (PullToRefreshListView) findViewById(R.id.listview_shangji);
        statisticsShangJiListAdapter = new StatisticsShangJiListAdapter(this);
        listview_shangji.setAdapter(statisticsShangJiListAdapter);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsShangjiCounPriceShangjiListByDateActivity.this.finish();
            }
        });

        listview_shangji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the list's own adapter and is checked for null before its
                // busiId and title are passed on.
                StatisticsShangjiEntity shangjiEntity = (StatisticsShangjiEntity) parent.getAdapter().getItem(position);
                if (shangjiEntity != null) {
                    Intent it = new Intent(StatisticsShangjiCounPriceShangjiListByDateActivity.this, CrmShangJiDetailActivity.class);
                    it.putExtra("busiId", shangjiEntity.getBusiId());
                    it.putExtra("title", shangjiEntity.getTitle());
                    startActivity(it);
                }
            }
        });
    }

    /**
     * 各商机合计价格汇总分析里对应日期下的商机列表
     */
    private void shangjiListByDate() {
        // Base parameters come from the application, with getorganid applied to the same map
        // before the filters and the date are added.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();

        InstantMessageApplication.instance.getorganid(params);

        // Each filter is always sent under its key: when StringUtils.isEmpty reports it empty, an
        // empty string is sent in its place.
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

        // A non-empty label is reparsed from yyyy年M月dd日 into yyyy-MM-dd; otherwise today's date in
        // yyyy-MM-dd is sent, so time is never left out.
        if (!StringUtils.isEmpty(time)) {
            String date = CalendarUtil.StringFormat(time, "yyyy年M月dd日", "yyyy-MM-dd");
            params.put("time", date);
        } else {
            params.put("time", CalendarUtil.getCurrentDate("yyyy-MM-dd"));
        }

        Request<StatisticsShangjiResponse> request = new Request();
        // onError passes null to success, which ignores it, so a failed load keeps the list
        // unchanged.
        request.loadDataGet(HttpConfig.CRM_STATISTICS_SHANGJICOUNTPRICE_LIST_BY_DATE, StatisticsShangjiResponse.class, params, new Request.OnNetWorkListener<StatisticsShangjiResponse>() {
            @Override
            public void onSuccess(StatisticsShangjiResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                success(null);
            }
        });
    }

    /**
     * Only a non-null valid response clears the adapter and adds the new busiList, which replaces
     * any earlier rows.
     */
    private void success(StatisticsShangjiResponse object) {
        if (object != null && object.isVaild()) {
            statisticsShangJiListAdapter.clear();
            statisticsShangJiListAdapter.addData(object.getBusiList());
        }
    }

}
