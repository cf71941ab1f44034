/*
 * Shows all leads of one member for a given period. onCreate takes the member id, timeFlag,
 * startTime and endTime from the Intent extras, then builds the list, sets the listeners and
 * requests the data once. The response reaches success, which swaps the adapter's rows for the
 * response's total-clue list. Tapping a row opens the lead detail screen with that row's clueId.
 * The extras must be stored before xiansuoListByMem runs, since the query is built from those
 * fields.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.adapter.StatisticsXianSuoListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsXiansuoEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsXiansuoResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoDetailActivity;

import java.util.Map;

//某个员工全部线索
public class StatisticsAllXiansuoTotalListByMemActivity extends BaseActivity {

    /**
     * Gets its adapter in initView; it shows nothing until a valid response arrives.
     */
    private PullToRefreshListView listview_contact_genjinlist;
    /**
     * Period filters from the caller; null or empty values go into the query as empty strings.
     */
    private String timeFlag;
    private String startTime;
    private String endTime;
    private String userId;//  员工id

    private StatisticsXianSuoListAdapter xianSuoListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.statisticsall_list_layout);
        setImmergeState();
        userId = getIntent().getStringExtra("userId");
        timeFlag = getIntent().getStringExtra("timeFlag");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        // initView must come before the request so that xianSuoListAdapter exists when the
        // callback calls success.
        initView();
        setListener();
        xiansuoListByMem();
    }


    private void initView() {
        setActionBarTitle("线索列表");
        listview_contact_genjinlist = (PullToRefreshListView) this.findViewById(R.id.listview_contact_genjinlist);
        xianSuoListAdapter = new StatisticsXianSuoListAdapter(this);
        listview_contact_genjinlist.setAdapter(xianSuoListAdapter);
    }

    private void setListener() {

        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listview_contact_genjinlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entity comes from the list view's adapter at the tapped position; rows that
                // give null open nothing.
                StatisticsXiansuoEntity xiansuoEntity = ((StatisticsXiansuoEntity) parent.getAdapter().getItem(position));
                if (xiansuoEntity != null) {
                    Intent it = new Intent();
                    it.setClass(StatisticsAllXiansuoTotalListByMemActivity.this, CrmXianSuoDetailActivity.class);
                    // Only the clue id is forwarded; the detail screen does not get this screen's
                    // period or member.
                    it.putExtra("clueId", xiansuoEntity.getClueId());
                    startActivity(it);
                }
            }
        });
    }


    /**
     * 获取成员线索统计列表
     */
    private void xiansuoListByMem() {
        // The shared parameter map from the application is passed through getorganid before this
        // screen adds its own keys.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);

        // Each period key is always written: an empty or null value becomes "", for example
        // endTime null gives endTime="".
        if (StringUtils.isEmpty(timeFlag)) {
            params.put("timeFlag", "");
        } else {
            params.put("timeFlag", timeFlag);
        }
        //开始时间
        if (StringUtils.isEmpty(startTime)) {
            params.put("startTime", "");
        } else {
            params.put("startTime", startTime);
        }
        //结束时间
        if (StringUtils.isEmpty(endTime)) {
            params.put("endTime", "");
        } else {
            params.put("endTime", endTime);
        }
        // The member id is added as is, with no empty check.
        params.put("memberId", userId);
        // The query names the member-total lead list; success and failure both end in success so
        // the list has one update path.
        new Request<StatisticsXiansuoResponse>().loadDataGet(HttpConfig.CRM_STATISTICS_ALL_XIANSUOTOTAL_LIST, StatisticsXiansuoResponse.class, params, new Request.OnNetWorkListener<StatisticsXiansuoResponse>() {
            @Override
            public void onSuccess(StatisticsXiansuoResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                // On failure success gets null and returns without touching the adapter, so
                // earlier rows stay.
                success(null);
            }
        });

    }

    private void success(StatisticsXiansuoResponse object) {
        // Needs a non-null response that passes isVaild; clear comes before addData so the list is
        // replaced, not extended.
        if (null != object && object.isVaild()) {
            xianSuoListAdapter.clear();
            xianSuoListAdapter.addData(object.getSynthesisTotalClueList());
        }
    }

}
