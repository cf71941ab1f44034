/*
 * Shows the business-opportunity follow-up records for one follow type, passed in the launching
 * intent's "followType" extra, in a pull-to-refresh list. onCreate reads the type, builds the list
 * and its adapter, wires the back button and row taps, then runs a single GET request. The
 * request's result goes to success(), which replaces the adapter's rows only on a valid response.
 * Tapping a row opens the detail screen for that record's follow-up id.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.adapter.StatisticsShangjiGenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.ShangjiFollowEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.ShangjiFollowResponse;

import java.util.Map;

/**
 * 按跟进类型查看的商机跟进记录列表界面
 */
public class StatisticsShanjiGenjinListByTypeActivity extends BaseActivity
{

	private PullToRefreshListView			listview_contact_genjinlist;// 跟进记录
	private StatisticsShangjiGenjinListAdapter	shangjiGenjinListAdapter;

	/**
	 * Sent as the "status" parameter; stays null when the intent has no "followType" extra, and
	 * followupList then sends an empty string.
	 */
	private String							followType		= "";

	/**
	 * These filter fields are only set here, so each request sends timeFlag "8" and empty
	 * startTime and endTime.
	 */
	private String							timeFlag		= "8";

	private String							startTime		= "";

	private String							endTime			= "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_contact_statistics_genjin_list_layout);
		setImmergeState();

		// Must be read before followupList runs, because the request copies it into its
		// parameters.
		followType = getIntent().getStringExtra("followType");
		initView();
		setListener();
		followupList();
	}

	/** 初始化 view */
	private void initView()
	{
		setActionBarTitle("跟进列表");
		listview_contact_genjinlist = (PullToRefreshListView) findViewById(R.id.listview_contact_genjinlist);
		shangjiGenjinListAdapter = new StatisticsShangjiGenjinListAdapter(this);
		listview_contact_genjinlist.setAdapter(shangjiGenjinListAdapter);
	}

	/** 初始化 监听器 */
	private void setListener()
	{
		setLeftIcon(R.drawable.back, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}

		});

		listview_contact_genjinlist.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The row's entity comes from the parent's own adapter, and the null check skips
				// rows with no follow-up entity.
				ShangjiFollowEntity followUp = (ShangjiFollowEntity) parent.getAdapter().getItem(position);
				if (followUp != null)
				{
					Intent intent = new Intent();
					intent.setClass(StatisticsShanjiGenjinListByTypeActivity.this, CrmShangJiGenjinDetailActivity.class);
					intent.putExtra("followupId", followUp.getBusiFollowupId());
					// The record id and the "from" value are passed as extras for the detail
					// screen to read.
					intent.putExtra("from", "2");
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * 跟进列表
	 */
	private void followupList()
	{
		// The base parameters from the application get the organization added; then each filter is
		// written, with an empty string in place of a null or empty value so every key is always
		// present.
		Map<String, String> params = InstantMessageApplication.instance.getParams_2();
		InstantMessageApplication.instance.getorganid(params);
		if (StringUtils.isEmpty(timeFlag))
		{
			params.put("timeFlag", "");
		}
		else
		{
			params.put("timeFlag", timeFlag);
		}

		if (StringUtils.isEmpty(startTime))
		{
			params.put("startTime", "");
		}
		else
		{
			params.put("startTime", startTime);
		}

		if (StringUtils.isEmpty(endTime))
		{
			params.put("endTime", "");
		}
		else
		{
			params.put("endTime", endTime);
		}

		if (!StringUtils.isEmpty(followType))
		{
			params.put("status", followType);
		}
		else
		{
			params.put("status", "");
		}

		// Both outcomes end in success(): onSuccess passes the parsed response, and onError passes
		// null.
		new Request<ShangjiFollowResponse>().loadDataGet(HttpConfig.CRM_STATISTICS_SHANGJI_FOLLOWLIST_BY_TYPE,
				ShangjiFollowResponse.class, params, new Request.OnNetWorkListener<ShangjiFollowResponse>()
				{

					@Override
					public void onSuccess(ShangjiFollowResponse object)
					{
						success(object);

					}

					@Override
					public void onError()
					{
						success(null);
					}
				});
	}

	/**
	 * On null or an invalid response the adapter is left untouched, so a failed first load leaves
	 * the list empty. On a valid one, clear() runs before addData so the new list replaces the old
	 * rows instead of adding to them.
	 */
	private void success(ShangjiFollowResponse object)
	{
		if (object != null)
		{
			if (object.isVaild())
			{
				shangjiGenjinListAdapter.clear();
				shangjiGenjinListAdapter.addData(object.getBusiFollowupList());
			}
		}
	}

}
