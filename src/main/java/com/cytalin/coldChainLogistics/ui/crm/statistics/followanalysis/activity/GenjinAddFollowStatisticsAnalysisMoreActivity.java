/*
 * Shows newly added follow-up records per time period as a line chart and as a list, with a total
 * count label. onCreate lays out the views, loads a local chart page into the WebView with a
 * JavaScript bridge, and attaches the listeners. Each time the page reports full progress,
 * genjinAddGenjinAnalysis posts the time filters, and setGenjinAddData fills the list, the count
 * and the chart from the response. A tapped list row, or a point index sent back from the page
 * through callBackActivity, goes to myOnItemClick, which opens the follow-up list for that period.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.LogUtils;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.adapter.GenjinAddFollowStatisticsAnalysisMoreListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmGenjinAddFollowEntityAnalysisEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CrmGenjinAddFollowAnalysisResponse;

import java.util.List;
import java.util.Map;

/**
 * 新增跟进分析更多页面
 * 
 */
public class GenjinAddFollowStatisticsAnalysisMoreActivity extends BaseActivity implements JsCallBackJavaInterface.CallBackListenter {

	private ListViewForScrollView listview_genjinaddfollow_statistics_more;
	private GenjinAddFollowStatisticsAnalysisMoreListAdapter analysisMoreListAdapter;
	private TextView tv_genjinaddfollow_count;
	private WebView webView_genjinaddfollow_count;

	/**
	 * Filters sent with every request; with these defaults the request carries timeFlag "8" and
	 * empty startTime and endTime, and nothing in this class changes them.
	 */
	private String timeFlag = "8";
	private String startTime = "";
	private String endTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genjinaddfollow_statisticsanalysis_more_activity);
		// initView must run before setListener, because setListener attaches listeners to the
		// views that initView looks up.
		setImmergeState();
		initView();
		setListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		setActionBarTitle("新增跟进记录分析");
		
		webView_genjinaddfollow_count = (WebView) findViewById(R.id.webView_genjinaddfollow_count);
		// Page loading starts here, and the chrome client that waits for the load is attached
		// afterwards in setListener; both happen within onCreate, before any progress callback is
		// delivered.
		setWebview(webView_genjinaddfollow_count);
		listview_genjinaddfollow_statistics_more = (ListViewForScrollView) findViewById(R.id.listview_genjinaddfollow_statistics_more);
		analysisMoreListAdapter = new GenjinAddFollowStatisticsAnalysisMoreListAdapter(this);
		listview_genjinaddfollow_statistics_more.setAdapter(analysisMoreListAdapter);
		tv_genjinaddfollow_count = (TextView) findViewById(R.id.tv_genjinaddfollow_count);
		
	}
	
	private void setWebview(WebView webview) {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Registers the bridge under the name "Android" with this activity as its listener, so the
		// page's callbacks arrive in callBackActivity.
		webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");
		// The chart script has to be loaded before createChart can be called, which is why the
		// data request waits for this page to finish.
		webview.loadUrl("file:///android_asset/echart/statistics_echart.html");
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

		webView_genjinaddfollow_count.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				// The request is sent only at 100 percent, and again on every report of 100, so
				// the javascript: call in setGenjinAddData runs against a fully loaded page.
				if (newProgress == 100) {
					genjinAddGenjinAnalysis();
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		listview_genjinaddfollow_statistics_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				myOnItemClick(position);
			}
		});
	}

	/**
	 * 新增跟进分析加载
	 */
	private void genjinAddGenjinAnalysis() {

		Map<String, String> params = InstantMessageApplication.instance.getParams_2();
		// getParams_2 supplies the base parameter map and getorganid adds its entries to it before
		// the filters below are put.
		InstantMessageApplication.instance.getorganid(params);

		// All three keys are always present in the request; an empty field is sent as an empty
		// string rather than being left out.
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

		new Request<CrmGenjinAddFollowAnalysisResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_GENJIN_ADDGENJIN, CrmGenjinAddFollowAnalysisResponse.class, params,
				new Request.OnNetWorkListener<CrmGenjinAddFollowAnalysisResponse>() {
					@Override
					public void onSuccess(CrmGenjinAddFollowAnalysisResponse object) {
						setGenjinAddData(object);
					}

					@Override
					public void onError() {
						// Errors pass null, which setGenjinAddData ignores, so the list, the count
						// and the chart keep whatever they showed before.
						setGenjinAddData(null);
					}
				});
	}

	/**
	 * 设置新增跟进数据
	 * 
	 * @param object
	 */
	private void setGenjinAddData(CrmGenjinAddFollowAnalysisResponse object) {
		if (object != null && object.isVaild()) {
			List<CrmGenjinAddFollowEntityAnalysisEntity> addFollowdatas = object.getAddFollowupDataList();
			// Clearing first makes each load replace the rows instead of adding to them.
			analysisMoreListAdapter.clear();
			analysisMoreListAdapter.addData(addFollowdatas);
			tv_genjinaddfollow_count.setText("(共计" + object.getAddFollowupDataTotal() + "个)");
			// Builds a call such as
			// javascript:createChart('genjinadd_statistics','line',['A','B'],[3,5],'#47a3ff','#b5dafe','#F1F7FE');
			// for two entities labelled A and B with counts 3 and 5.
			StringBuilder sf = new StringBuilder();
			sf.append("javascript:createChart('genjinadd_statistics','line',");
			StringBuilder sfXaxis = new StringBuilder();
			StringBuilder sfYaxis = new StringBuilder();
			
			sfXaxis.append("[");
			sfYaxis.append("[");
			if (addFollowdatas != null) {
				for (int i = 0; i < addFollowdatas.size(); i++) {
					CrmGenjinAddFollowEntityAnalysisEntity analysisEntity = addFollowdatas.get(i);
					// Only the last element is written without a trailing comma, so the arrays
					// stay valid script; a null or empty list yields [] for both axes.
					if (i == addFollowdatas.size()-1) {
						// Time labels are quoted as script strings, while counts are inserted
						// unquoted as numbers.
						sfXaxis.append("'"+ analysisEntity.getTotalTime() +"'");
						sfYaxis.append(analysisEntity.getCountFollow());
					}else {
						sfXaxis.append("'"+ analysisEntity.getTotalTime() +"',");
						sfYaxis.append(analysisEntity.getCountFollow() + ",");
					}
				}
			}
			
			sfXaxis.append("]");
			// The comma after the Y array separates it from the colour arguments appended below.
			sfYaxis.append("],");
			sf.append(sfXaxis.toString()+","+sfYaxis.toString());
			sf.append("'#47a3ff','#b5dafe','#F1F7FE');");
			String url = sf.toString();
			// Loading a javascript: URL runs the call inside the page that is already loaded,
			// instead of navigating away from it.
			webView_genjinaddfollow_count.loadUrl(url);
			
			LogUtils.paintE(true, "url=" + sf.toString(), this);
		}
	}

	@Override
	public void callBackActivity(String type, String index) {
		try {
			int position = Integer.parseInt(index);
			myOnItemClick(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void myOnItemClick(int position) {
		// List rows and chart points are built from the same list in the same order, so a chart
		// index and a row position select the same entity.
		CrmGenjinAddFollowEntityAnalysisEntity addFollowEntityAnalysisEntity = analysisMoreListAdapter.getItem(position);
		Intent it = new Intent(this, StatisticsGenjinAddFollowGenjinListActivity.class);
		// The period label is passed as "time"; StatisticsGenjinAddFollowGenjinListActivity parses
		// it with the pattern "yyyy年M月dd日".
		it.putExtra("time", addFollowEntityAnalysisEntity.getTotalTime());
		startActivity(it);
	}
}
