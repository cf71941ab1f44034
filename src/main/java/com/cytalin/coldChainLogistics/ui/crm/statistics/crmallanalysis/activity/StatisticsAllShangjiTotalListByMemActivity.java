/*
 * Lists the business records of one member for a period, and opens the business detail screen for
 * a tapped row. onCreate takes the member id and three time filters from the Intent and builds the
 * list with a StatisticsAllShangJiListAdapter. It then wires the back icon and row taps, and sends
 * one GET request using those fields. The callback replaces the adapter contents with the
 * response's synthesisTotalBusiList. Errors and responses failing isVaild leave the list
 * untouched, and no later reload is triggered here.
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
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.adapter.StatisticsAllShangJiListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsAllShangjiEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsAllShangjiResponse;

import java.util.Map;

/**
 * 汇总分析：商机总数
 *
 */

public class StatisticsAllShangjiTotalListByMemActivity extends BaseActivity {
    /**
     * List view reused from the shared statistics layout; its rows are StatisticsAllShangjiEntity
     * objects supplied by the adapter field.
     */
    private PullToRefreshListView listview_contact_genjinlist;
    /**
     * Member id from the "userId" extra, sent as memberId without any check, so it is null when
     * not supplied.
     */
    private String userId;
    private StatisticsAllShangJiListAdapter shangJiListAdapter;
    /**
     * Time filters from the Intent, forwarded as request parameters.
     */
    private String timeFlag;
    private String startTime;
    private String endTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticsall_list_layout);
        setImmergeState();
        userId=getIntent().getStringExtra("userId");
        timeFlag = getIntent().getStringExtra("timeFlag");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        // initView has to come first: setListener registers on the list field and success fills
        // the adapter field, both null until initView runs.
        initView();
        setListener();
        shangjiListByMem();
    }
    private void initView() {
        setActionBarTitle("商机列表");
        listview_contact_genjinlist=(PullToRefreshListView)findViewById(R.id.listview_contact_genjinlist);
        shangJiListAdapter=new StatisticsAllShangJiListAdapter(this);
        listview_contact_genjinlist.setAdapter(shangJiListAdapter);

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
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The tapped row is fetched from the list's adapter and cast; a null row opens
                // nothing.
                StatisticsAllShangjiEntity shangjiEntity=(StatisticsAllShangjiEntity)(parent
                        .getAdapter().getItem(position));

                if (shangjiEntity != null) {
                    Intent it = new Intent();
                    it.setClass(StatisticsAllShangjiTotalListByMemActivity.this,
                            CrmShangJiDetailActivity.class);  //商机详情
                    // Unlike the follow-up screens, the detail screen gets the business id and its
                    // title, and no "from" value.
                    it.putExtra("busiId",shangjiEntity.getBusiId());
                    it.putExtra("title",shangjiEntity.getTitle());

                    startActivity(it);
                }
            }
        });
    }

    private void shangjiListByMem() {
        // The parameter map comes from getParams_2 and is extended by getorganid before the
        // filters are added; same-named keys are overwritten by the puts that follow.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // A filter that StringUtils.isEmpty reports empty is still sent, as an empty string, so
        // the server always receives all three keys.
        if(StringUtils.isEmpty(timeFlag)){
            params.put("timeFlag", "");
        }else{
            params.put("timeFlag", timeFlag);
        }
        if(StringUtils.isEmpty(startTime)){
            params.put("startTime", "");
        }else{
            params.put("startTime", startTime);

        }
        if(StringUtils.isEmpty(endTime)){
            params.put("endTime", "");
        }else{
            params.put("endTime", endTime);

        }
        // memberId has no empty check, so an absent userId extra is put as null.
        params.put("memberId", userId);
        Request<StatisticsAllShangjiResponse> request = new Request<>();
        // Success and error share one handler: onError forwards null, which that handler ignores.
        request.loadDataGet(HttpConfig.CRM_STATISTICS_ALL_SHANGJITOTAL_LIST, StatisticsAllShangjiResponse.class, params, new Request.OnNetWorkListener<StatisticsAllShangjiResponse>() {
            @Override
            public void onSuccess(StatisticsAllShangjiResponse object) {
                success(object);
            }

            @Override
            public void onError() {
                success(null);
            }
        });
    }
    private void success(StatisticsAllShangjiResponse object) {
        // Rows change only for a non-null response that passes isVaild; clearing first keeps the
        // list to exactly the items in synthesisTotalBusiList.
        if(object!=null && object.isVaild()){

            shangJiListAdapter.clear();
            shangJiListAdapter.addData(object.getSynthesisTotalBusiList());

        }
    }
}
