/*
 * Lists the follow-up records of one follow type within a time range. onCreate reads four extras,
 * builds the list and header views, then posts the same four values to the type-detail endpoint. A
 * valid response fills the count label and the adapter. Tapping a row opens
 * CrmCustCusGenjinDetailActivity for that record's followupId.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.contact.adapter.CrmLianXiRenGenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustCusGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CustFollowTypeDetailResponse;

import java.util.HashMap;
import java.util.Map;

/**  
 * Description: 跟进方式详细页面
 */
public class StatisticsCustomerActGenjinTypeDetailActivity extends BaseActivity {

	private String startTime = "";
	private String endTime = "";
	private String followTypeValue = "";
	private String followTypeName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statisticscustomerdetail_activity);
		setImmergeState();
		// getStringExtra returns null for a missing extra, which replaces the empty default. That
		// null is then put into the request map as is.
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");
		followTypeValue = getIntent().getStringExtra("followTypeValue");
		followTypeName = getIntent().getStringExtra("followTypeName");
		// initview must run before detail, because detailSuccess writes to text_count and adapter,
		// which initview creates.
		initview();
		detail();
	}

	private CrmLianXiRenGenjinListAdapter adapter;
	private TextView text_count;

	private void initview() {
		setActionBarTitle("新增客户跟进记录");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listview = (ListView) findViewById(R.id.listview);
		text_count = (TextView) findViewById(R.id.text_count);
		adapter = new CrmLianXiRenGenjinListAdapter(this);
		listview.setAdapter(adapter);
		TextView text_time = (TextView) findViewById(R.id.text_time);
		// The header shows only the start of the range; endTime is used only in the request.
		text_time.setText(startTime);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast relies on the adapter holding FollowUpList items, the same objects
				// detailSuccess passed in from the response list.
				CrmCusGenjinList.FollowUpList detailList = (CrmCusGenjinList.FollowUpList) adapter.getItem(position);
				if (detailList != null) {
					Intent it = new Intent();
					it.setClass(StatisticsCustomerActGenjinTypeDetailActivity.this,
							CrmCustCusGenjinDetailActivity.class);
					it.putExtra("followupId", detailList.getFollowupId());
					// A fixed marker value of 2 is passed along with the record id for the detail
					// screen to read.
					it.putExtra("from", "2");
					startActivity(it);
				}
			}
		});
	}

	private void detail() {
		Map<String, String> param = new HashMap<String, String>();
		InstantMessageApplication.instance.getorganid(param);
		param.put("startTime", startTime);
		param.put("endTime", endTime);
		param.put("followTypeValue", followTypeValue);
		param.put("followTypeName", followTypeName);
		new Request<CustFollowTypeDetailResponse>().loadDataPost(HttpConfig.CRM_TONGJI_GENGJI_TYPE_DETAIL,
				CustFollowTypeDetailResponse.class, param, new Request.OnNetWorkListener<CustFollowTypeDetailResponse>() {
					@Override
					public void onError() {
						// On error, detailSuccess(null) changes nothing, so the list stays empty
						// and the count label keeps its layout text.
						detailSuccess(null);
					}

					@Override
					public void onSuccess(CustFollowTypeDetailResponse object) {
						detailSuccess(object);
					}
				});
	}

	private void detailSuccess(CustFollowTypeDetailResponse object) {
		if (object != null) {
			if (object.isVaild()) {
				// The label is a fixed prefix plus the raw count. A count of 4 shows 共计：4.
				text_count.setText("共计：" + object.getCount());
				// Records are only added after an isVaild check; an invalid response leaves both
				// views untouched.
				adapter.addData(object.getCustFollowTypeDetailList());
			}
		}
	}

}
