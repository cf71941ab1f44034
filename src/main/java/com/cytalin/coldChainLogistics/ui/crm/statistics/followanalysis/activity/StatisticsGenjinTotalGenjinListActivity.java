/*
 * Shows a list of follow-up records that the server returns for one day, and opens a detail screen
 * when a record is tapped. onCreate reads the "time" extra, builds the list and its listeners,
 * then sends one GET request. If the response is valid, it replaces the adapter's rows. The fields
 * time, timeFlag, startTime and endTime hold the query state that followupList turns into request
 * parameters. Tapping a record picks a detail activity from its followupFlag and passes the
 * record's id with from set to "2".
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustCusGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.adapter.GenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowUpEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.GenjinResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXiansuoGenjinDetailActivity;

import java.util.Map;

public class StatisticsGenjinTotalGenjinListActivity extends BaseActivity {

	private PullToRefreshListView listview_contact_genjinlist;
	private GenjinListAdapter genjinListAdapter;
	private String time = "";
	/**
	 * Sent as the timeFlag parameter; nothing in this class reassigns it, and the same holds for
	 * startTime and endTime below.
	 */
	private String timeFlag = "8";
	private String startTime = "";
	private String endTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_contact_statistics_genjin_list_layout);
		setImmergeState();
		// Must be read before followupList runs, because that method either reformats this value
		// or, when it is empty, sends today's date instead.
		time = getIntent().getStringExtra("time");
		// initView has to come first, because setListener and followupList both use the list view
		// and adapter it creates.
		initView();
		setListener();
		followupList();
	}

	private void initView() {
		setActionBarTitle("跟进列表");
		listview_contact_genjinlist = (PullToRefreshListView) findViewById(R.id.listview_contact_genjinlist);
		genjinListAdapter = new GenjinListAdapter(this);
		listview_contact_genjinlist.setAdapter(genjinListAdapter);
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
				// The null check skips any position whose adapter item is null, so no screen is
				// started for it.
				FollowUpEntity followUp = (FollowUpEntity) parent.getAdapter().getItem(position);
				if (followUp != null) {
					Intent it = new Intent();
					if ("1".equals(followUp.getFollowupFlag())) {
						it.setClass(StatisticsGenjinTotalGenjinListActivity.this, CrmCustCusGenjinDetailActivity.class);
					}
					else if ("2".equals(followUp.getFollowupFlag())) {
						it.setClass(StatisticsGenjinTotalGenjinListActivity.this, CrmXiansuoGenjinDetailActivity.class);
					}
					else if ("3".equals(followUp.getFollowupFlag())) {
						it.setClass(StatisticsGenjinTotalGenjinListActivity.this, CrmShangJiGenjinDetailActivity.class);
					}
					// These two extras are added whichever flag branch matched.
					it.putExtra("followupId", followUp.getFollowupId());
					it.putExtra("from", "2");
					startActivity(it);
				}
			}
		});

	}

	private void followupList() {
		// The parameters start from the map InstantMessageApplication supplies, which getorganid
		// also receives, before the query fields below are added.
		Map<String, String> params = InstantMessageApplication.instance.getParams_2();
		InstantMessageApplication.instance.getorganid(params);
		// Empty values are still sent as empty strings, so every request carries the timeFlag,
		// startTime and endTime keys.
		if (StringUtils.isEmpty(timeFlag)) {
			params.put("timeFlag", "");
		}
		else {
			params.put("timeFlag", timeFlag);
		}

		if (StringUtils.isEmpty(startTime)) {
			params.put("startTime", "");
		}
		else {
			params.put("startTime", startTime);
		}

		if (StringUtils.isEmpty(endTime)) {
			params.put("endTime", "");
		}
		else {
			params.put("endTime", endTime);
		}

		// Converts the displayed yyyy年M月dd日 form into the yyyy-MM-dd form sent as time; with no
		// usable extra, the current date in that same form is sent.
		if (!StringUtils.isEmpty(time)) {
			String date = CalendarUtil.StringFormat(time, "yyyy年M月dd日", "yyyy-MM-dd");
			params.put("time", date);
		}
		else {
			params.put("time", CalendarUtil.getCurrentDate("yyyy-MM-dd"));
		}
		// Both callbacks route through success; an error passes null.
		new Request<GenjinResponse>().loadDataGet(HttpConfig.CRM_STATISTICS_GENJIN_TOTAL_GENJINLIST, GenjinResponse.class, params, new Request.OnNetWorkListener<GenjinResponse>() {
			@Override
			public void onSuccess(GenjinResponse object) {
				success(object);
			}

			@Override
			public void onError() {
				success(null);
			}
		});
	}

	/**
	 * A null or invalid response, including the network-error path, leaves the current rows
	 * untouched; only a valid response clears the adapter and refills it with the statistical
	 * follow-up list.
	 */
	private void success(GenjinResponse object) {
		if (object != null && object.isVaild()) {
			genjinListAdapter.clear();
			genjinListAdapter.addData(object.getStatisticalFollowupList());
		}

	}
}
