/*
 * Shows the total number of follow-up records per day as a line chart and as a list. onCreate
 * loads a local chart page into the WebView with a JavaScript bridge, then attaches the listeners.
 * When the page reports full progress, genjinAnalysis posts the time filters, and
 * setGenjinTotalData refills the list and draws the chart by calling the page's createChart
 * script. A tapped row, or a point index sent back through callBackActivity, opens
 * StatisticsGenjinTotalGenjinListActivity with that day's label.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.LogUtils;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.adapter.GenjinTotalStatisticsAnalysisMoreListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmGenjinTotalEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CrmGenjinTotalResponse;

import java.util.List;
import java.util.Map;

/**
 * 跟进总量分析更多页面
 * 
 */
public class GenjinTotalStatisticsAnalysisMoreActivity extends BaseActivity implements JsCallBackJavaInterface.CallBackListenter {

	private ListViewForScrollView listview_genjintotal_statistics_more;
	private GenjinTotalStatisticsAnalysisMoreListAdapter analysisMoreListAdapter;
	private WebView webView_genjintotal_count;

	/**
	 * Request filters; they keep these defaults (timeFlag "8", empty start and end), because
	 * nothing in this class assigns them.
	 */
	private String timeFlag = "8";
	private String startTime = "";
	private String endTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genjintotal_statisticsanalysis_more_activity);
		setImmergeState();
		// initView must come first, because setListener uses the WebView and list that initView
		// finds.
		initView();
		setListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		setActionBarTitle("跟进记录总量分析");
		
		webView_genjintotal_count = (WebView) findViewById(R.id.webView_genjintotal_count);
		setWebview(webView_genjintotal_count);
		listview_genjintotal_statistics_more = (ListViewForScrollView) findViewById(R.id.listview_genjintotal_statistics_more);
		analysisMoreListAdapter = new GenjinTotalStatisticsAnalysisMoreListAdapter(this);
		listview_genjintotal_statistics_more.setAdapter(analysisMoreListAdapter);
	}
	
	private void setWebview(WebView webview) {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// The bridge is named "Android" with this activity as the listener, so the page's point
		// callbacks reach callBackActivity.
		webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");
		// Data is requested only after this page finishes loading, so that createChart exists when
		// the javascript: URL is run.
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

		webView_genjintotal_count.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					// Fires on every report of 100 percent progress, and each report sends a new
					// request.
					genjinAnalysis();
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		listview_genjintotal_statistics_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				myOnItemClick(position);
			}
		});

	}

	/**
	 * 跟进分析加载
	 */
	private void genjinAnalysis() {

		Map<String, String> params = InstantMessageApplication.instance.getParams_2();
		// getParams_2 gives the base map and getorganid adds its entries to it; the three filter
		// keys follow.
		InstantMessageApplication.instance.getorganid(params);

		// Every filter key is always sent, with an empty string in place of an empty value.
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

		new Request<CrmGenjinTotalResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_GENJIN_TOTAL, CrmGenjinTotalResponse.class, params,
				new Request.OnNetWorkListener<CrmGenjinTotalResponse>() {
					@Override
					public void onSuccess(CrmGenjinTotalResponse object) {
						setGenjinTotalData(object);
					}

					@Override
					public void onError() {
						// On error null is passed on and ignored, so the previous list and chart
						// stay on screen.
						setGenjinTotalData(null);
					}
				});
	}

	/**
	 * 设置跟进总量数据
	 * 
	 * @param object
	 */
	private void setGenjinTotalData(CrmGenjinTotalResponse object) {
		if (object != null && object.isVaild()) {
			List<CrmGenjinTotalEntity> datas = object.getTotalFollowupDataList();
			// Clearing before adding makes a repeated load replace the rows rather than duplicate
			// them.
			analysisMoreListAdapter.clear();
			analysisMoreListAdapter.addData(datas);
			
			StringBuilder sf = new StringBuilder();
			// For days D1 and D2 with totals 4 and 7 this builds
			// javascript:createChart('genjintotal_statistics','line',['D1','D2'],[4,7],'#47a3ff','#b5dafe','#F1F7FE');
			sf.append("javascript:createChart('genjintotal_statistics','line',");
			StringBuilder sfXaxis = new StringBuilder();
			StringBuilder sfYaxis = new StringBuilder();
			
			sfXaxis.append("[");
			sfYaxis.append("[");
			if (datas != null) {
				for (int i = 0; i < datas.size(); i++) {
					CrmGenjinTotalEntity analysisEntity = datas.get(i);
					// The last element omits the separating comma so the array literals are well
					// formed; a null or empty list gives [] and [].
					if (i == datas.size()-1) {
						// Day labels are single-quoted as script strings; totals go in unquoted as
						// numbers.
						sfXaxis.append("'"+ analysisEntity.getYmd() +"'");
						sfYaxis.append(analysisEntity.getFollowTotalCount());
					}else {
						sfXaxis.append("'"+ analysisEntity.getYmd() +"',");
						sfYaxis.append(analysisEntity.getFollowTotalCount() + ",");
					}
				}
			}
			
			sfXaxis.append("]");
			// The trailing comma separates the Y array from the three colour arguments.
			sfYaxis.append("],");
			sf.append(sfXaxis.toString()+","+sfYaxis.toString());
			sf.append("'#47a3ff','#b5dafe','#F1F7FE');");
			String url = sf.toString();
			// Runs the script in the loaded page rather than replacing the page.
			webView_genjintotal_count.loadUrl(url);
			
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
		// Rows and chart points come from the same list in the same order, so either index picks
		// the same day.
		CrmGenjinTotalEntity crmGenjinTotalEntity = analysisMoreListAdapter.getItem(position);
		Intent it = new Intent(this, StatisticsGenjinTotalGenjinListActivity.class);
		it.putExtra("time", crmGenjinTotalEntity.getYmd());
		startActivity(it);
	}
}
