/*
 * Lists the opportunities for one date picked on the new-opportunity statistics screen and opens
 * an opportunity's detail screen when a row is tapped. onCreate reads the "time" extra, builds the
 * list and listeners, and then sends a single GET request. That request turns the label from
 * yyyy年M月dd日 into yyyy-MM-dd, or uses today's date when the label is empty. Only a non-null valid
 * response replaces the adapter's rows.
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
 * 各商机汇总分析里对应日期下的商机列表
 */
public class StatisticsShangjiAddShangjiListByDateActivity extends BaseActivity {
    private PullToRefreshListView listview_shangji;

    /**
     * Date label passed by the statistics screen under "time"; it is null when the screen is
     * opened without that extra.
     */
    private String time;

    private StatisticsShangJiListAdapter statisticsShangJiListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_shangjitotal_list_layout);
        setImmergeState();
        // Read before shangjiListByDate runs, because the request is built from it.
        time=getIntent().getStringExtra("time");
        initView();
        setListener();
        shangjiListByDate();
    }

    private void initView() {
        setActionBarTitle("商机列表");
        listview_shangji=(PullToRefreshListView)findViewById(R.id.listview_shangji);
        statisticsShangJiListAdapter=new StatisticsShangJiListAdapter(this);
        listview_shangji.setAdapter(statisticsShangJiListAdapter);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsShangjiAddShangjiListByDateActivity.this.finish();
            }
        });

        listview_shangji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the list's own adapter and checked for null before its
                // busiId and title are handed to the detail screen under the same keys.
                StatisticsShangjiEntity shangjiEntity = (StatisticsShangjiEntity)parent.getAdapter().getItem(position);
                if (shangjiEntity != null) {
                    Intent it = new Intent(StatisticsShangjiAddShangjiListByDateActivity.this, CrmShangJiDetailActivity.class);
                    it.putExtra("busiId", shangjiEntity.getBusiId());
                    it.putExtra("title", shangjiEntity.getTitle());
                    startActivity(it);
                }
            }
        });
    }
    /**
     *  按照日期查询对应的商机
     */
    private void shangjiListByDate() {
        // Base parameters come from the application, with getorganid applied to the same map
        // before the date is added.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();

        InstantMessageApplication.instance.getorganid(params);
        // The request always carries a time. CalendarUtil.StringFormat reparses a non-empty label
        // from yyyy年M月dd日 into yyyy-MM-dd, and otherwise today's date in yyyy-MM-dd is sent.
        if (!StringUtils.isEmpty(time)) {
            String date=CalendarUtil.StringFormat(time,"yyyy年M月dd日", "yyyy-MM-dd");
            params.put("time",date);
        } else {
            params.put("time", CalendarUtil.getCurrentDate("yyyy-MM-dd"));
        }

        Request<StatisticsShangjiResponse> request = new Request();
        // onError passes null to success, which ignores it, so a failed load leaves the list as it
        // was.
        request.loadDataGet(HttpConfig.CRM_STATISTICS_SHANGJIADD_SHANGJILIST_BY_DATE, StatisticsShangjiResponse.class,params, new Request.OnNetWorkListener<StatisticsShangjiResponse>(){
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
