/*
 * Lists the business opportunities for one time value passed in by the previous screen. onCreate
 * reads the time extra, builds the views and the click listener, then sends a single GET request.
 * A valid reply replaces the adapter's rows. The time is rewritten from yyyy年M月dd日 to yyyy-MM-dd
 * before sending, and today's date is used when none was given. Tapping a row opens the detail
 * screen for that opportunity with its id and title.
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
 * Description 商机列表
 */
public class StatisticsShangjiListByDateActivity extends BaseActivity {

    /**
     *PullToRefreshListView
     */
    private PullToRefreshListView listview_shangji;

    /**
     *StatisticsShangJiListAdapter
     */
    private StatisticsShangJiListAdapter statisticsShangJiListAdapter;

    /**
     *时间标识
     */
    private String timeFlag = "8";

    /**
     * 开始时间
     */
    private String startTime = "";

    /**
     *结束时间
     */
    private String endTime = "";

    /**
     * 时间
     */
    private String time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_shangjitotal_list_layout);
        setImmergeState();
        // This is null when the screen is started without the extra; shangjiListByDate handles
        // that case by using the current date.
        time = getIntent().getStringExtra("time");
        initView();
        setListener();
        // The request is sent last, after the adapter exists, so the response handler has
        // something to fill.
        shangjiListByDate();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setActionBarTitle("商机列表");
        listview_shangji = (PullToRefreshListView) findViewById(R.id.listview_shangji);
        statisticsShangJiListAdapter = new StatisticsShangJiListAdapter(this);
        listview_shangji.setAdapter(statisticsShangJiListAdapter);
    }

    /**
     * 监听事件
     */
    private void setListener() {
        // 返回
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listview_shangji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read through the clicked view's own adapter at that position. Rows that
                // return no entity are ignored.
                StatisticsShangjiEntity shangjiEntity = (StatisticsShangjiEntity) parent.getAdapter().getItem(position);
                if (shangjiEntity != null) {
                    Intent it = new Intent(StatisticsShangjiListByDateActivity.this, CrmShangJiDetailActivity.class);
                    it.putExtra("busiId", shangjiEntity.getBusiId());
                    it.putExtra("title", shangjiEntity.getTitle());
                    startActivity(it);
                }
            }
        });
    }

    /**
     * 商机列表
     */
    private void shangjiListByDate() {
        // The application's shared parameter map is passed to getorganid, then the time keys are
        // added.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // Unset keys are sent as empty strings. As initialised, timeFlag is 8 and both range times
        // are empty.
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

        if (!StringUtils.isEmpty(time)) {
            // The incoming text is expected in the yyyy年M月dd日 pattern and is rewritten as
            // yyyy-MM-dd, so a one-digit month comes out padded to two digits.
            String date = CalendarUtil.StringFormat(time, "yyyy年M月dd日", "yyyy-MM-dd");
            params.put("time", date);
        } else {
            // Without a time extra, the list is requested for the current date in the same
            // yyyy-MM-dd form.
            params.put("time", CalendarUtil.getCurrentDate("yyyy-MM-dd"));
        }

        Request<StatisticsShangjiResponse> request = new Request<StatisticsShangjiResponse>();
        // Both outcomes go to success, with null standing for a failed request.
        request.loadDataGet(HttpConfig.CRM_STATISTICS_SHANGJI_LIST_BY_DATE, StatisticsShangjiResponse.class, params,
                new Request.OnNetWorkListener<StatisticsShangjiResponse>() {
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
     * 处理请求结果
     *
     * @param object
     */
    private void success(StatisticsShangjiResponse object) {
        // A failed or invalid reply leaves the current rows in place and shows the user nothing.
        if (object != null && object.isVaild()) {
            // Clearing first means each reply replaces the list instead of appending to it.
            statisticsShangJiListAdapter.clear();
            statisticsShangJiListAdapter.addData(object.getBusiList());
        }
    }

}
