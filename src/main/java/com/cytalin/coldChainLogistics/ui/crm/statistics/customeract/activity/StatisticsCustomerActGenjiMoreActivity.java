/*
 * Shows follow-up counts as a line chart drawn by a bundled HTML page inside a WebView, with a
 * list below it fed by the same response. onCreate sets up the list and the WebView, then posts
 * the statistics request. Both the success and the error path go through NewCustomerSuccess. It
 * turns the response into two JSON array strings, one of time labels and one of counts, and passes
 * them to the page's createChart function. The response can arrive before or after the page
 * finishes loading, so the chart call is registered for progress 100 and also run at once if
 * loading is already done.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.adapter.StatisticsCustomerActTypeMoreAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticNewCustomerResponse;

import java.util.HashMap;
import java.util.Map;

/**  
 * Description: 跟进情况详细  
 */
public class StatisticsCustomerActGenjiMoreActivity extends BaseActivity implements JsCallBackJavaInterface.CallBackListenter{

	private WebView webview1;

	/**
	 * Nothing in this class assigns these after construction, so the request always sends empty
	 * startTime and endTime alongside timeFlag 8.
	 */
	private String startTime = "", endTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statisticscustomeractgenjin_more_activity);
		setImmergeState();
		initview();
	}

	private StatisticsCustomerActTypeMoreAdapter moreAdapter;

	private void initview() {
		webview1 = (WebView) findViewById(R.id.webView1);	
		moreAdapter = new StatisticsCustomerActTypeMoreAdapter(this);
		ListViewForScrollView listviewforscrollview = (ListViewForScrollView) findViewById(R.id.listviewforscrollview);
		listviewforscrollview.setAdapter(moreAdapter);
		setWebview(webview1);
		// The request is sent after setWebview, so webview1 is already loading the page when
		// NewCustomerSuccess later touches it.
		NewCustomergenji();
	}

	private void setWebview(WebView webview) {
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 允许js自动打开窗口
		// JS on the page can call back through the name Android into callBackActivity, which is
		// empty here, so those calls do nothing.
		webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");// js回调接口
		webview.loadUrl("file:///android_asset/echart/statistics_echart.html");// 加载本地html
	}
	private void NewCustomergenji() {
		Map<String, String> param = new HashMap<String, String>();
		InstantMessageApplication.instance.getorganid(param);
		param.put("timeFlag", "8");
		param.put("startTime", startTime);
		param.put("endTime", endTime);
		new Request<StatisticNewCustomerResponse>().loadDataPost(
				HttpConfig.CRM_TONGJI_NEW_GENJIN_ACT_LIST, StatisticNewCustomerResponse.class, param,
				new Request.OnNetWorkListener<StatisticNewCustomerResponse>() {
					@Override
					public void onError() {
						// A failed request is treated like a null response, so the chart is still
						// drawn, using the empty fallback arrays.
						NewCustomerSuccess(null);

					}

					@Override
					public void onSuccess(StatisticNewCustomerResponse object) {
						NewCustomerSuccess(object);
					}
				});
	}
	private String xJson = "", dataJson = "";
	/**
	 * Neither builder is ever cleared. Each holds the output of every NewCustomerSuccess call, and
	 * initview triggers that method once.
	 */
	private StringBuffer xBuilder = new StringBuffer();
	private StringBuffer dataBuilder = new StringBuffer();
	private void NewCustomerSuccess(StatisticNewCustomerResponse object) {
		if (object != null) {
			if (object.isVaild()) {
				// The adapter gets the list before the size check, so it also receives a null or
				// empty list.
				moreAdapter.addData(object.getFollowupAmountList());
				if (object.getFollowupAmountList() != null && object.getFollowupAmountList().size() > 0) {
					xBuilder.append("[");

					// Each time label is quoted and joined with commas. For labels t1 and t2,
					// xJson becomes ["t1","t2"].
					for (int i = 0; i < object.getFollowupAmountList().size(); i++) {
						if (i == object.getFollowupAmountList().size() - 1) {
							xBuilder.append("\"" + object.getFollowupAmountList().get(i).getTimeString() + "\"");
						} else {
							xBuilder.append("\"" + object.getFollowupAmountList().get(i).getTimeString() + "\",");
						}
					}
					xBuilder.append("]");
					xJson = xBuilder.toString();

					dataBuilder.append("[");
					// Counts are quoted the same way. For counts 3 and 5, dataJson becomes
					// ["3","5"], a JS array of strings rather than numbers.
					for (int i = 0; i < object.getFollowupAmountList().size(); i++) {
						if (i == object.getFollowupAmountList().size() - 1) {
							dataBuilder.append("\"" + object.getFollowupAmountList().get(i).getFollowupCount() + "\"");
						} else {
							dataBuilder.append("\"" + object.getFollowupAmountList().get(i).getFollowupCount() + "\",");
						}
					}
					dataBuilder.append("]");
					dataJson = dataBuilder.toString();
					if ("[]".equals(dataJson)) {
						dataJson = "[0]";
					}

				} else {
					// With no rows, the chart gets an empty axis and a single zero so the data
					// argument is never an empty array.
					xJson = "[]";
					dataJson = "[0]";
				}
			} else {
				xJson = "[]";
				dataJson = "[0]";
			}
		} else {
			xJson = "[]";
			dataJson = "[0]";
		}
		// Setting a new chrome client replaces any earlier one. The arguments are the chart
		// element id, chart type, axis labels, values and three colour strings.
		webview1.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					webview1.loadUrl(
							"javascript:createChart('custanalysis','line'," + xJson + "," + dataJson
									+ ",'#47a3ff','#b5dafe','#F1F7FE');");
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// If the page had already reached 100 before the client was set, onProgressChanged will
		// not report 100 again, so the chart is drawn here.
		if (webview1.getProgress() == 100) {
			webview1.loadUrl(
					"javascript:createChart('custanalysis','line'," + xJson + "," + dataJson
							+ ",'#47a3ff','#b5dafe','#F1F7FE');");
		}

	}
	@Override
	public void callBackActivity(String type, String index) {

	}
}
