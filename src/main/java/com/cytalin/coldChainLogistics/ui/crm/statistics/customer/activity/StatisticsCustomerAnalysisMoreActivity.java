/*
 * Shows total customer counts for the start and end times given in the Intent, both as a list and
 * as a line chart drawn by a bundled HTML page in a WebView. initview binds the list, loads the
 * page with a JavaScript bridge and then posts the request. CustomerSuccess fills the adapter,
 * builds the two JSON arrays that drawChart hands to the page, and calls drawChart once the page
 * has loaded. Tapping a row or a chart point opens StatisticsCustomerDetailActivity for the span
 * from startTime to that entry's time.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.adapter.StatisticCustomerMoreAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CustomerAnalysisResponse;

import java.util.Map;

public class StatisticsCustomerAnalysisMoreActivity extends BaseActivity implements JsCallBackJavaInterface.CallBackListenter {

	private WebView webView1;
	
	private StatisticCustomerMoreAdapter adapter;
	
	private String startTime = "";
	private String endTime = "";
	/**
	 * CustomerSuccess appends to these buffers and stores the finished arrays in xJson and
	 * dataJson, which drawChart reads. The arrays must therefore be set before the chart is drawn.
	 */
	private StringBuffer xBuffer = new StringBuffer();
	private StringBuffer dataBuffer = new StringBuffer();
	private String xJson = "";
	private String dataJson = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statisticscustomeranalysisdetail_activity);
		setImmergeState();
		// A missing extra leaves the field null, and that null goes into the request params and
		// the detail Intent.
		startTime = getIntent().getStringExtra("startime");
		endTime = getIntent().getStringExtra("endtime");
		initview();
	}
	
	private void initview(){
		setActionBarTitle("客户总量分析");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListViewForScrollView listviewforscrollview = (ListViewForScrollView) findViewById(R.id.listviewforscrollview);
		webView1 = (WebView) findViewById(R.id.webView1);
		adapter = new StatisticCustomerMoreAdapter(this);
		listviewforscrollview.setAdapter(adapter);
		// The page starts loading before the request is sent, so either one may finish first;
		// CustomerSuccess handles both orders.
		setWebview(webView1);
		CustomerData();
		
		listviewforscrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's time is sent as endtime, so the detail covers startTime up to that
				// entry, not the whole range.
				startActivity(new Intent(StatisticsCustomerAnalysisMoreActivity.this, StatisticsCustomerDetailActivity.class)
				.putExtra("startime", startTime)
				.putExtra("endtime", adapter.getItem(position).getTime()));
			}
		});
	}
	private void setWebview(WebView view){
		view.getSettings().setJavaScriptEnabled(true);
		view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// The bridge is built with this activity as its listener, which is how callBackActivity is
		// reached from the page.
		view.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");
		view.loadUrl("file:///android_asset/echart/statistics_echart.html");
	}
	private void CustomerData(){
		Map<String, String> params = InstantMessageApplication.instance.getParams_2();
		// timeFlag is fixed at "2", the same value the industry-ratio screen sends.
		params.put("timeFlag", "2");
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		new Request<CustomerAnalysisResponse>().loadDataPost(HttpConfig.CRM_TONGJI_CUSTOMER_DATA, CustomerAnalysisResponse.class, params, new Request.OnNetWorkListener<CustomerAnalysisResponse>() {
			
			@Override
			public void onSuccess(CustomerAnalysisResponse response) {
				CustomerSuccess(response);
			}
			
			@Override
			public void onError() {
				// A network error is treated as a null response, so it ends in the empty chart
				// arrays.
				CustomerSuccess(null);
			}
		});
	}
	private void CustomerSuccess(CustomerAnalysisResponse response){
		if(response!=null){
			if(response.isVaild()){
				adapter.addData(response.getCustTotalDataList());
				// For two entries with times "A" and "B" and counts 3 and 5, xJson becomes
				// ["A","B"] and dataJson becomes ["3","5"]. The last element gets no trailing
				// comma, so the text stays a valid array literal, and the counts reach the page as
				// quoted strings.
				if(response.getCustTotalDataList()!=null&&response.getCustTotalDataList().size()>0){
					xBuffer.append("[");
					for(int i=0;i<response.getCustTotalDataList().size();i++){
						
						if(i==response.getCustTotalDataList().size()-1){
							xBuffer.append("\""+response.getCustTotalDataList().get(i).getTime()+"\"");
						}
						else{
							xBuffer.append("\""+response.getCustTotalDataList().get(i).getTime()+"\",");
						}
					}
					xBuffer.append("]");
					xJson = xBuffer.toString();
					
					dataBuffer.append("[");
					for(int i=0;i<response.getCustTotalDataList().size();i++){
						if(i==response.getCustTotalDataList().size()-1){
							dataBuffer.append("\""+response.getCustTotalDataList().get(i).getCustTotalCount()+"\"");
						}
						else{
							dataBuffer.append("\""+response.getCustTotalDataList().get(i).getCustTotalCount()+"\",");
						}
					}
					dataBuffer.append("]");
					dataJson = dataBuffer.toString();
					if("[]".equals(dataJson)){
						dataJson="[0]";
					}
				}
				else{
					// An empty list, an invalid response and a null response all give no labels
					// and a single zero value, so createChart still receives two arrays.
					xJson = "[]";
					dataJson = "[0]";
				}
				
			}
			else{
				xJson = "[]";
				dataJson = "[0]";
			}
		}
		else{
			xJson = "[]";
			dataJson = "[0]";
		}
		
		// createChart lives in the loaded page, so the call waits until progress reaches 100, or runs at once if it already has. The
		// client is set after the arrays are built, so the call uses this response.
		webView1.setWebChromeClient(new WebChromeClient() {  
            @Override  
            public void onProgressChanged(WebView view, int newProgress) {  
                if (newProgress == 100) {  
                		drawChart();
                		
                }  
                super.onProgressChanged(view, newProgress);  
            }  
        });
		if (webView1.getProgress() == 100) {
			drawChart();
		}
	}
	/**
	 * index is the tapped point's position, the same as its row's; the detail runs up to that
	 * point's time. A non-numeric index is caught and logged, and nothing opens. type is ignored.
	 */
	@Override
	public void callBackActivity(String type, String index) {
		try {
			startActivity(new Intent(StatisticsCustomerAnalysisMoreActivity.this, StatisticsCustomerDetailActivity.class)
			.putExtra("startime", startTime)
			.putExtra("endtime", adapter.getItem(Integer.parseInt(index)).getTime()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/** Draws the chart through the loaded page's createChart. */
	private void drawChart() {
		// The arguments are the chart id, the type 'line', the label array, the value array and
		// three colours, for example
		// createChart('newcustanalysis','line',["A","B"],["3","5"],...).
		webView1.loadUrl("javascript:createChart('newcustanalysis',"
				+ "'line',"
				+ xJson+","
				+dataJson+","
				+ "'#47a3ff',"+"'#b5dafe',"+"'#F1F7FE');");
	}
}
