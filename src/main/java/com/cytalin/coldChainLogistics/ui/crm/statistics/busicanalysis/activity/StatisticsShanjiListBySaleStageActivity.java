/*
 * Lists the opportunities in one sales stage and opens an opportunity's detail screen when a row
 * is tapped. onCreate reads the stage from the "saleStage" extra, sets up the list and its
 * listeners, then sends one GET request whose response replaces the list contents.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.adapter.StatisticsShangJiListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiResponse;

import java.util.Map;

/**
 * 商机阶段商机统计详情界面
 */
public class StatisticsShanjiListBySaleStageActivity extends BaseActivity {
	private StatisticsShangJiListAdapter statisticsShangJiListAdapter; // 商机列表适配器
	private PullToRefreshListView listview_shangji_by_salestage; // 商机列表
	/**
	 * Read from the launching Intent and sent as the status filter, or as an empty string when
	 * StringUtils.isEmpty reports it empty.
	 */
	private String saleStage="";  // 销售阶段
	private String timeFlag = "8";
	private String startTime = "";
	private String endTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_shangji_list_by_salestage_layout);
		setImmergeState();
		saleStage = getIntent().getStringExtra("saleStage");
		initView();
		setListener();
		shangjiListBySaleStage();
	}
	
	private void initView() {
		setActionBarTitle("商机列表");
		listview_shangji_by_salestage = (PullToRefreshListView) findViewById(R.id.listview_shangji_by_salestage);
		statisticsShangJiListAdapter = new StatisticsShangJiListAdapter(this);
		listview_shangji_by_salestage.setAdapter(statisticsShangJiListAdapter);
	}
	
	private void setListener() {
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview_shangji_by_salestage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The entity is read through the list view's own adapter at the tapped position
				// rather than through the field. A null result is skipped, so such a tap opens
				// nothing.
				StatisticsShangjiEntity shangjiEntity = (StatisticsShangjiEntity) parent.getAdapter().getItem(position);
				if (shangjiEntity != null) {
					Intent it = new Intent(StatisticsShanjiListBySaleStageActivity.this, CrmShangJiDetailActivity.class);
					// The detail screen receives the opportunity id as "busiId" and its title as
					// "title".
					it.putExtra("busiId", shangjiEntity.getBusiId());
					it.putExtra("title",shangjiEntity.getTitle());
					startActivity(it);
				}
			}
		});
	}

	// 按销售阶段查询商机列表
	private void shangjiListBySaleStage() {
		Map<String, String> params = InstantMessageApplication.instance.getParams_2(); // 获取parms参数
		InstantMessageApplication.instance.getorganid(params);
		// Every filter key is put even when it is empty, so each request carries timeFlag,
		// startTime, endTime and status; with the defaults, that is timeFlag "8" and empty times.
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
		if (!StringUtils.isEmpty(saleStage)) { // 销售阶段
			params.put("status",saleStage);
		} else {
			params.put("status","");
		}
		
		new Request<StatisticsShangjiResponse>()
				.loadDataGet(HttpConfig.CRM_STATISTICS_SHANGJI_LIST_BY_SALESTAGE, StatisticsShangjiResponse.class, params, new Request.OnNetWorkListener<StatisticsShangjiResponse>() {

					@Override
					public void onError() {
						// A failed request passes null to success, which leaves the current list
						// untouched.
						success(null);
					}

					@Override
					public void onSuccess(StatisticsShangjiResponse object) {
						success(object);
					}
				});
	}

	private void success(StatisticsShangjiResponse object) {
		// Only a non-null response that passes isVaild changes the list. Clearing before adding
		// makes it replace the rows rather than append.
		if (object != null && object.isVaild()) {
			statisticsShangJiListAdapter.clear();
			statisticsShangJiListAdapter.addData(object.getBusiList());
		}
	}
}
