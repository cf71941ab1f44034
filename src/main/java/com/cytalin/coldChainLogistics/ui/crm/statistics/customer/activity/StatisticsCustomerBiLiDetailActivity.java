/*
 * Lists the customers of one industry over a time range and opens a customer's CRM detail when a
 * row is tapped. onCreate reads the range and the industry from Intent extras, binds the list, and
 * then posts them together with the organisation id. The rows in the response are appended to the
 * adapter, and on an error or an invalid response nothing is shown.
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CustomerBiLiDetailResponse;

import java.util.HashMap;
import java.util.Map;

public class StatisticsCustomerBiLiDetailActivity extends BaseActivity {
	
	private CustomerDetailAdapter adapter;
	
	private String startTime = "";
	private String endTime = "";
	private String industryValue = "";
	private String industryName = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statisticscustomerdetail_activity);
		setImmergeState();
		startTime = getIntent().getStringExtra("startime");
		// The end key is "endTime" with a capital T, which matches what
		// StatisticsCustomerBiLiMoreActivity sends, while the start key is "startime".
		endTime = getIntent().getStringExtra("endTime");
		industryValue = getIntent().getStringExtra("industryValue");
		industryName = getIntent().getStringExtra("industryName");
		initview();
		detail();
	}
	
	private void initview(){
		setActionBarTitle("客户转化率详情");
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
		// The header shows only the start time.
		text_time.setText(startTime);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CustTotalDetailList detailList = (CustTotalDetailList) adapter.getItem(position);
				// from "2" is sent with the customer id, the same value the total-detail screen
				// sends.
				startActivity(new Intent(
						StatisticsCustomerBiLiDetailActivity.this,
						CrmCusDetailActivity.class)
						.putExtra("customerId",detailList.getCustomerId())
						.putExtra("from", "2"));
			}
		});
	}
	private void detail(){
		// getorganid is given a fresh map to fill before the range and both industry fields are
		// put.
		Map<String, String> params = new HashMap<String, String>();
		InstantMessageApplication.instance.getorganid(params);
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("industryValue", industryValue);
		params.put("industryName", industryName);
		new Request<CustomerBiLiDetailResponse>().loadDataPost(HttpConfig.CRM_TONGJI_CUSTOMER_HANGYE_DETAIL_DATA, CustomerBiLiDetailResponse.class, params,
				new Request.OnNetWorkListener<CustomerBiLiDetailResponse>() {

					@Override
					public void onSuccess(CustomerBiLiDetailResponse response) {
						detailSuccess(response);
					}
					
					@Override
					public void onError() {
						detailSuccess(null);
					}
		});
	}
	private void detailSuccess(CustomerBiLiDetailResponse response){
		// A null response (which onError passes) or an invalid one leaves the list unchanged.
		if(response!=null&&response.isVaild()){
			adapter.addData(response.getCustIndustryDetailList());
		}
	}
	
}
