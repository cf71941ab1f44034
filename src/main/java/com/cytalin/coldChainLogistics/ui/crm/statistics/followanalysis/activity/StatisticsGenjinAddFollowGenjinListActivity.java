/*
 * Lists the follow-up records for one day, which it takes from the "time" intent extra. The date
 * is converted from "yyyy年M月dd日" to "yyyy-MM-dd", or today's date is used when the extra is empty,
 * and the list is fetched once in onCreate with a GET request. Tapping a row opens a follow-up
 * detail screen chosen by the record's followupFlag.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustCusGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.adapter.GenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowUpEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.GenjinResponse;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXiansuoGenjinDetailActivity;

import java.util.Map;

/**
 * 
 * 跟进新增统计-跟进列表
 * 
 */
public class StatisticsGenjinAddFollowGenjinListActivity extends BaseActivity {

	private PullToRefreshListView listview_contact_genjinlist;
	private GenjinListAdapter genjinListAdapter;
	private TextView tv_total;
	private TextView tv_select_time;
	
	private String time = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_contact_statistics_genjin_list_layout);
		setImmergeState();

		Intent it = getIntent();
		// The label comes from the chart screens in the "yyyy年M月dd日" form that followupList
		// expects.
		time = it.getStringExtra("time");
		
		initView();
		setListener();
		// The request is sent only after initView has created the adapter, because success writes
		// into it.
		followupList();
	}

	private void initView() {
		setActionBarTitle("跟进列表");

		listview_contact_genjinlist = (PullToRefreshListView) findViewById(R.id.listview_contact_genjinlist);
		genjinListAdapter = new GenjinListAdapter(this);
		listview_contact_genjinlist.setAdapter(genjinListAdapter);
	}

	/**
	 * 设置控件监听
	 */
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
				// The item is read through the parent's adapter, not through genjinListAdapter
				// directly.
				FollowUpEntity followUp = (FollowUpEntity) parent.getAdapter().getItem(position);
				if (followUp != null) {
					Intent it = new Intent();
					// Flags "1", "2" and "3" select CrmCustCusGenjinDetailActivity,
					// CrmXiansuoGenjinDetailActivity and CrmShangJiGenjinDetailActivity
					// respectively.
					if ("1".equals(followUp.getFollowupFlag())) {
						it.setClass(StatisticsGenjinAddFollowGenjinListActivity.this, CrmCustCusGenjinDetailActivity.class);
					} else if ("2".equals(followUp.getFollowupFlag())) {
						it.setClass(StatisticsGenjinAddFollowGenjinListActivity.this, CrmXiansuoGenjinDetailActivity.class);
					} else if ("3".equals(followUp.getFollowupFlag())) {
						it.setClass(StatisticsGenjinAddFollowGenjinListActivity.this, CrmShangJiGenjinDetailActivity.class);
					}
					// Every detail screen receives the same two extras: followupId, and from set
					// to "2".
					it.putExtra("followupId", followUp.getFollowupId());
					it.putExtra("from", "2");
					startActivity(it);
				}
			}
		});
	}

	/**
	 * 加载跟进列表
	 */
	private void followupList() {
		Map<String, String> params = InstantMessageApplication.instance.getParams_2();
		InstantMessageApplication.instance.getorganid(params);
		
		if (!StringUtils.isEmpty(time)) {
			// The local variable hides the field; the value is reformatted from year, unpadded
			// month and two-digit day with Chinese markers into the dashed yyyy-MM-dd form.
			String time = CalendarUtil.StringFormat(this.time, "yyyy年M月dd日", "yyyy-MM-dd");
			params.put("time", time);
		}else {
			// With no date received, the list for the current day is requested instead.
			params.put("time", CalendarUtil.getCurrentDate("yyyy-MM-dd"));
		}
		
		// This screen uses GET, while the chart screens post their parameters.
		new Request<GenjinResponse>().loadDataGet(HttpConfig.CRM_STATISTICS_ADDFOLLOW_LIST_BY_DATE, GenjinResponse.class, params, new Request.OnNetWorkListener<GenjinResponse>() {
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

	private void success(GenjinResponse object) {
		// A null or invalid response leaves the list unchanged; a valid one replaces all of its
		// rows.
		if (object != null && object.isVaild()) {
			genjinListAdapter.clear();
			genjinListAdapter.addData(object.getStatisticalFollowupList());
		}
	}
}
