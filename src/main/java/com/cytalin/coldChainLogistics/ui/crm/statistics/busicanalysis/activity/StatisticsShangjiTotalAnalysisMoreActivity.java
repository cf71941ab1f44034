/*
 * Shows business-opportunity totals as a line chart in a WebView, with a list of the same rows
 * below it, and opens a per-date list when either one is tapped. onCreate sets up the views, loads
 * a local chart page with a JavaScript bridge, and sets the listeners. When the page finishes
 * loading, a POST request is sent; its response fills the adapter and becomes one
 * javascript:createChart call. Chart taps arrive through callBackActivity and list taps through
 * the item listener, and both use the index as an adapter position, so chart points and list rows
 * must stay in the same order.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity;

import android.annotation.SuppressLint;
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.adapter.ShangjiTotalStatisticsAnalysisMoreListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiTotalEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiTotalResponse;

import java.util.List;
import java.util.Map;

/**
 * 商机总量统计列表界面
 */
public class StatisticsShangjiTotalAnalysisMoreActivity extends BaseActivity implements JsCallBackJavaInterface.CallBackListenter {
    private WebView webView_shangjitotal_count; // 商机总量分析折线图
    private ListViewForScrollView listview_shangjitotal_statistics_more; // 商机总量列表
    private ShangjiTotalStatisticsAnalysisMoreListAdapter totalStatisticsAnalysisMoreListAdapter; // 商机总量列表适配器

    /**
     * These filters are private and only set here, so every request sends timeFlag "8" with empty
     * start and end times.
     */
    private String timeFlag = "8";
    private String startTime = "";
    private String endTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_shangjitotal_more_activity);
		setImmergeState();
		initView();
		setListener();
	}

	private void initView() {
		setActionBarTitle("商机总量");
		webView_shangjitotal_count = (WebView) findViewById(R.id.webView_shangjitotal_count);
		setWebview(webView_shangjitotal_count);
		
		listview_shangjitotal_statistics_more = (ListViewForScrollView) findViewById(R.id.listview_shangjitotal_statistics_more);
		totalStatisticsAnalysisMoreListAdapter = new ShangjiTotalStatisticsAnalysisMoreListAdapter(this);
		listview_shangjitotal_statistics_more.setAdapter(totalStatisticsAnalysisMoreListAdapter);

	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void setWebview(WebView webview) {
		// The page has to run script. shangjiTotal draws the chart by calling the page's
		// createChart function.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		//这个方法可以将Java内的方法共享给JavaScript使用
		webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");
		webview.loadUrl("file:///android_asset/echart/statistics_echart.html");
	}

	private void setListener() {
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView_shangjitotal_count.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// createChart only exists once the page has loaded, so the data request waits
				// until progress reaches 100 instead of starting in onCreate.
				if (newProgress == 100) {
					shangjiTotalStatistics();
				}
				super.onProgressChanged(view, newProgress);
			}
		});

		// item 点击事件
		listview_shangjitotal_statistics_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				myOnItemClick(position); // item点击跳转

			}

		});
	}

	// 商机总量统计
	private void shangjiTotalStatistics() {
		// Starts from the shared base parameters and adds the organisation id. An empty filter is
		// put as an empty string rather than left out, so all three keys are always sent.
		Map<String, String> params = InstantMessageApplication.instance.getParams_2(); // 获取parms参数
		InstantMessageApplication.instance.getorganid(params);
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
		
		new Request<StatisticsShangjiTotalResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_SHANGJI_TOTAL, StatisticsShangjiTotalResponse.class, params, new Request.OnNetWorkListener<StatisticsShangjiTotalResponse>() {

			@Override
			public void onError() {
				// A failed request passes null. shangjiTotal then leaves the list and chart as
				// they were.
				shangjiTotal(null);
			}

			@Override
			public void onSuccess(StatisticsShangjiTotalResponse object) {
				shangjiTotal(object);
			}
		});
	}

	private void shangjiTotal(StatisticsShangjiTotalResponse object) {
		if (object != null && object.isVaild()) {
			List<StatisticsShangjiTotalEntity> datas = object.getBusiTotalList();
			// Clearing first makes each response replace the rows instead of appending to them.
			totalStatisticsAnalysisMoreListAdapter.clear();
			totalStatisticsAnalysisMoreListAdapter.addData(datas);
			
			// Builds a script URL such as
			// javascript:createChart('genjintotal_statistics','line',['A','B'],[3,5],'#47a3ff','#b5dafe','#F1F7FE');
			// for two rows with times A, B and counts 3, 5.
			StringBuilder sf = new StringBuilder();
			sf.append("javascript:createChart('genjintotal_statistics','line',");
			
			StringBuilder sfXaxis = new StringBuilder();
			StringBuilder sfYaxis = new StringBuilder();
			sfXaxis.append("[");
			sfYaxis.append("[");
			if (datas != null) {
				for (int i = 0; i < datas.size(); i++) {
					StatisticsShangjiTotalEntity analysisEntity = datas.get(i);
					// Times are always quoted, while counts stay bare when they look numeric so
					// the chart can plot them as numbers.
					String totalTime = toJsString(String.valueOf(analysisEntity.getTotalTime()));
					String totalCount = toJsNumber(String.valueOf(analysisEntity.getTotalCount()));
					// The last element gets no trailing comma, which keeps the arrays valid
					// script. A null or empty list gives [] for both axes.
					if (i == datas.size() - 1) {
						sfXaxis.append(totalTime);
						sfYaxis.append(totalCount);
					} else {
						sfXaxis.append(totalTime + ",");
						sfYaxis.append(totalCount + ",");
					}
				}
			}
			sfXaxis.append("]");
			sfYaxis.append("],");
			
			sf.append(sfXaxis.toString() + "," + sfYaxis.toString());
			sf.append("'#47a3ff','#b5dafe','#F1F7FE');");
			String url = sf.toString();
			webView_shangjitotal_count.loadUrl(url);
			LogUtils.paintE(true, "url=" + sf.toString(), this);
		}
	}

	private static String toJsString(String value) {
		StringBuilder sb = new StringBuilder("'");
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isLetterOrDigit(c) || c == ' ' || c == '-' || c == ':' || c == '.' || c == '/' || c == '_') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.append("'").toString();
	}

	/**
	 * Only plain decimal text such as 12, -3 or 4.50 passes through bare; anything else, such as
	 * 1e3 or the text null, is quoted by toJsString.
	 */
	private static String toJsNumber(String value) {
		if (value.matches("-?\\d+(\\.\\d+)?")) {
			return value;
		}
		return toJsString(value);
	}

	// 图表点击回调，index为点击的位置
	@Override
	public void callBackActivity(String type, String index) {
		// The page reports the tapped point's index as text, and type is not used. A non-integer
		// index, or any exception while opening the screen, is caught and only printed.
		try {
			int position = Integer.parseInt(index);
			myOnItemClick(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * listview的item点击事件
	 * 
	 * @param position
	 * @return void
	 */
	private void myOnItemClick(int position) {
		// Passes the row's time value as the "time" extra, which is the same label the list row
		// shows.
		StatisticsShangjiTotalEntity shangjiTotalEntity = totalStatisticsAnalysisMoreListAdapter.getItem(position);
		Intent it = new Intent(this, StatisticsShangjiListByDateActivity.class);
		it.putExtra("time", shangjiTotalEntity.getTotalTime());
		startActivity(it);
	}

}
