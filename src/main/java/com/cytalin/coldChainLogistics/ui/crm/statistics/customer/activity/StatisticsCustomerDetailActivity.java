/*
 * Lists the customers counted in the total for a time range and opens a customer's CRM detail on
 * tap. The range comes from the "startime" and "endtime" extras that
 * StatisticsCustomerAnalysisMoreActivity sets, with endtime being the tapped entry's time. detail
 * posts the range with the organisation id and appends the returned rows to the adapter.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.adapter.CustomerDetailAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustTotalDetailList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CustomerTotalDetailResponse;

import java.util.HashMap;
import java.util.Map;

public class StatisticsCustomerDetailActivity extends BaseActivity {
	
	private CustomerDetailAdapter adapter;
	
	private String startTime = "";
	private String endTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statisticscustomerdetail_activity);
		setImmergeState();
		startTime = getIntent().getStringExtra("startime");
		endTime = getIntent().getStringExtra("endtime");
		initview();
		detail();
	}
	
	private void initview(){
		setActionBarTitle("客户总量详情");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listview = (ListView) findViewById(R.id.listview);
		
		adapter = new CustomerDetailAdapter(this);
		listview.setAdapter(adapter);
		TextView text_time = (TextView) findViewById(R.id.text_time);
		// The two times are joined with no separator, so "A" and "B" show as "AB".
		text_time.setText(startTime + endTime);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast relies on the adapter's items being CustTotalDetailList, which is the
				// type detailSuccess adds.
				CustTotalDetailList detailList = (CustTotalDetailList) adapter.getItem(position);
				startActivity(new Intent(
						StatisticsCustomerDetailActivity.this,
						CrmCusDetailActivity.class)
						.putExtra("customerId",detailList.getCustomerId())
						.putExtra("from", "2"));
			}
		});
	}
	
	private void detail(){
		// getorganid is given a fresh map to fill before the range is put, and count is sent as an
		// empty string.
		Map<String, String> params = new HashMap<String, String>();
		InstantMessageApplication.instance.getorganid(params);
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("count", "");
		new Request<CustomerTotalDetailResponse>().loadDataPost(HttpConfig.CRM_TOATL_CUSTOMER_DETAIL_DATA, CustomerTotalDetailResponse.class, params,
				new Request.OnNetWorkListener<CustomerTotalDetailResponse>() {

					@Override
					public void onSuccess(CustomerTotalDetailResponse response) {
						detailSuccess(response);
					}
					
					@Override
					public void onError() {
						detailSuccess(null);
					}
		});
	}
	private void detailSuccess(CustomerTotalDetailResponse response){
		// A null response (which onError passes) or an invalid one leaves the list unchanged.
		if(response!=null&&response.isVaild()){
			adapter.addData(response.getCustTotalDetailList());
		}
	}

}
