/*
 * Lists contact follow-up records for a single day. The day comes from the "time" extra, which the
 * follow-up analysis screen passes when a chart point or row is chosen. onCreate reads that value,
 * sets up the list and its listeners, and then followupList sends a GET request for the date.
 * success replaces the list contents with the result. Tapping a record opens
 * CrmCustCusGenjinDetailActivity with its followupId. An invalid or failed response leaves the
 * list unchanged.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.contact.adapter.CrmLianXiRenGenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustCusGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;

import java.util.Map;

/**
 * 按日期的联系人跟进列表
 */
public class StatisticsContactGenjinListActivity extends BaseActivity {

    private PullToRefreshListView listview_contact_genjinlist;
    private CrmLianXiRenGenjinListAdapter crmLianXiRenGenjinListAdapter;
    private TextView tv_total;
    private TextView tv_select_time;
    /**
     * onCreate overwrites this with the "time" extra, which is null when the extra is absent.
     */
    private String time = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_contact_statistics_genjin_list_layout);
        setImmergeState();
        time = getIntent().getStringExtra("time");

        initView();
        setListener();
        // Called after initView, so the adapter exists before success can use it.
        followupList();
    }

    private void initView() {
        setActionBarTitle("跟进列表");
        listview_contact_genjinlist = (PullToRefreshListView) findViewById(R.id.listview_contact_genjinlist);
        crmLianXiRenGenjinListAdapter = new CrmLianXiRenGenjinListAdapter(this);
        listview_contact_genjinlist.setAdapter(crmLianXiRenGenjinListAdapter);
    }

    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listview_contact_genjinlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row is resolved through the view's adapter. Only a non-null record opens the
                // detail screen, which receives its followupId and a "from" value of "2".
                CrmCusGenjinList.FollowUpList followUp = (CrmCusGenjinList.FollowUpList) adapterView.getAdapter().getItem(position);
                if (followUp != null) {
                    Intent it = new Intent();
                    it.setClass(StatisticsContactGenjinListActivity.this, CrmCustCusGenjinDetailActivity.class);
                    it.putExtra("followupId", followUp.getFollowupId());
                    it.putExtra("from", "2");
                    startActivity(it);
                }
            }
        });
    }

    /**
     * 获取指定日期（默认当天）的跟进列表
     */
    private void followupList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // Per the pattern arguments, a given time such as year年3月05日 is rewritten as year-03-05,
        // with M widened to a two-digit MM. A null or empty time falls back to the current date in
        // the yyyy-MM-dd form.
        if (!StringUtils.isEmpty(time)) {
            String createDate = CalendarUtil.StringFormat(time, "yyyy年M月dd日", "yyyy-MM-dd");
            params.put("time", createDate);
        } else {
            params.put("time", CalendarUtil.getCurrentDate("yyyy-MM-dd"));
        }

        new Request<CrmCusGenjinList>().loadDataGet(HttpConfig.CRM_STATISTICS_CONTACT_GENJIN_LIST_BY_DATE, CrmCusGenjinList.class, params, new Request.OnNetWorkListener<CrmCusGenjinList>() {

            @Override
            public void onSuccess(CrmCusGenjinList object) {
                success(object);
            }

            @Override
            public void onError() {
                // An error goes through the same early return as an invalid response, keeping the
                // rows already shown.
                success(null);
            }

        });
    }

    private void success(CrmCusGenjinList object) {
        if (object == null || !object.isVaild()) {
            return;
        }
        // Clearing first makes each response replace the rows instead of adding to them.
        crmLianXiRenGenjinListAdapter.clear();
        crmLianXiRenGenjinListAdapter.addData(object.getFollowupList());
    }

}
