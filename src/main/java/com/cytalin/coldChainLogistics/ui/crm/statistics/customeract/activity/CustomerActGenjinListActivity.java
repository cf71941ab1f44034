/*
 * Lists the follow-up records behind one person's entry in the ranking of customer follow-up
 * totals. onCreate reads the person and date range from the launching intent, builds the
 * pull-to-refresh list and its adapter, wires the back and row-click handlers, and then issues a
 * single GET request. The result replaces the adapter's contents. Tapping a row opens the
 * follow-up detail screen for that record. initView must run before setListener and followupList,
 * because both of them use the list and the adapter that it creates.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CustomerActGenJinResponse;

import java.util.HashMap;
import java.util.Map;

public class CustomerActGenjinListActivity extends BaseActivity {
	private CrmLianXiRenGenjinListAdapter crmLianXiRenGenjinListAdapter;
	private PullToRefreshListView listview_contact_genjinlist;
	/**
	 * These defaults are overwritten in onCreate by whatever the intent extras hold. followupList
	 * sends an empty value when no range is present.
	 */
	private String startTime = "";
	private String endTime = "";
	private String userId;
	private String realName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_contact_statistics_genjin_list_layout);
		setImmergeState();
		// The extra keys must match the ones the launching screen puts into the intent. userId is
		// later sent to the server as memberId.
		userId = getIntent().getStringExtra("userId");
		realName = getIntent().getStringExtra("realName");
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		initView();
		setListener();
		followupList();
	}

	private void initView() {
		setActionBarTitle("客户跟进总量人员排行");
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row object is read back from the adapter bound to the list and cast to a
				// follow-up entry. A missing item skips navigation.
				CrmCusGenjinList.FollowUpList followUp = (CrmCusGenjinList.FollowUpList) parent.getAdapter().getItem(position);
				if (followUp != null) {
					Intent it = new Intent();
					it.setClass(CustomerActGenjinListActivity.this, CrmCustCusGenjinDetailActivity.class);
					it.putExtra("followupId", followUp.getFollowupId());
					// Passes the fixed marker "2" under "from", as the other statistics screens
					// here do when they open a detail page.
					it.putExtra("from", "2");
					startActivity(it);
				}
			}
		});
	}

	/**
	 * Builds the query from the application's organisation fields, the optional date range, and
	 * the member id and name. It then routes both outcomes into success.
	 */
	private void followupList() {
		Map<String, String> params = new HashMap<String, String>();
		// Hands the map to the application so that it can add its own organisation entries before
		// the screen-specific keys are put in.
		InstantMessageApplication.instance.getorganid(params);
		// An absent start time is sent as an empty string, so the key is present in every request.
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
		params.put("memberId", userId);
		params.put("realName", realName);
		new Request<CustomerActGenJinResponse>().loadDataGet(HttpConfig.CRM_TONGJI_GENJIN_RANK_DETAIL, CustomerActGenJinResponse.class, params, new Request.OnNetWorkListener<CustomerActGenJinResponse>() {
			@Override
			public void onSuccess(CustomerActGenJinResponse object) {
				success(object);
			}

			@Override
			public void onError() {
				// A failed request calls success with null, so one handler covers both outcomes. A
				// null response leaves the list unchanged.
				success(null);
			}
		});
	}

	private void success(CustomerActGenJinResponse object) {
		// The adapter is cleared before the new list is added, so a repeated load replaces the
		// rows instead of appending them.
		if (object != null && object.isVaild()) {
			crmLianXiRenGenjinListAdapter.clear();
			crmLianXiRenGenjinListAdapter.addData(object.getCustFollowTotalRankDetailList());
		}
	}
}
