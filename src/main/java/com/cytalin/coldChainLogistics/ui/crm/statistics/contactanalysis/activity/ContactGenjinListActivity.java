/*
 * Shows the follow-up records for one user, whose id arrives as the "userId" extra. onCreate reads
 * that id, sets up the list and its listeners, and then calls followupList. followupList sends a
 * GET request with the time filters and the user id. success replaces the adapter's rows with the
 * returned records. Tapping a row opens CrmCustCusGenjinDetailActivity for that record. A failed
 * or invalid response leaves the list as it was.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.contact.adapter.CrmLianXiRenGenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustCusGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;

import java.util.Map;

/**
 * 联系人跟进列表
 */
public class ContactGenjinListActivity extends BaseActivity {

    private PullToRefreshListView listview_contact_genjinlist;
    private CrmLianXiRenGenjinListAdapter crmLianXiRenGenjinListAdapter;
    /**
     * These are the time filters sent with the request. Nothing in this class assigns timeFlag,
     * startTime or endTime again, so every request carries timeFlag "8" with empty start and end
     * times.
     */
    private String timeFlag = "8";
    private String startTime = "";
    private String endTime = "";
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_contact_statistics_genjin_list_layout);
        setImmergeState();
        // getStringExtra returns null when the extra is absent, and the value goes into the
        // request params unchanged.
        userId = getIntent().getStringExtra("userId");

        initView();
        setListener();
       // This runs after initView, so the adapter already exists when the response is handed to
       // success.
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
                // The tapped row is looked up through the view's adapter. Only a non-null record
                // opens the detail screen, which receives its followupId and a "from" value of
                // "2".
                CrmCusGenjinList.FollowUpList followUp = (CrmCusGenjinList.FollowUpList) adapterView.getAdapter().getItem(position);
                if (followUp != null) {
                    Intent it = new Intent();
                    it.setClass(ContactGenjinListActivity.this, CrmCustCusGenjinDetailActivity.class);
                    it.putExtra("followupId", followUp.getFollowupId());
                    it.putExtra("from", "2");
                    startActivity(it);
                }
            }
        });
    }

    /**
     * 获取联系人的跟进列表
     */
    private void followupList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // Each filter that is null or empty is still put into the map, as an empty string, instead
        // of being left out.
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
        params.put("userId", userId);

        new Request<CrmCusGenjinList>().loadDataGet(HttpConfig.CRM_STATISTICS_CONTACT_FOLLOW_LIST, CrmCusGenjinList.class, params, new Request.OnNetWorkListener<CrmCusGenjinList>() {

            @Override
            public void onSuccess(CrmCusGenjinList object) {
                success(object);
            }

            @Override
            public void onError() {
                // An error takes the same path as an invalid response: success returns early and
                // the rows already shown stay in place.
                success(null);
            }

        });
    }

    private void success(CrmCusGenjinList object) {
        if (object == null || !object.isVaild()) {
            return;
        }
        // Clearing before adding makes each response replace the rows instead of appending to
        // them.
        crmLianXiRenGenjinListAdapter.clear();
        crmLianXiRenGenjinListAdapter.addData(object.getFollowupList());
    }

}
