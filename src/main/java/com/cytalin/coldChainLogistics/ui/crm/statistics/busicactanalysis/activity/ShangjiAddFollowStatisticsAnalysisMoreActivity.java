/*
 * Shows follow-up record totals over time as a line chart in a WebView and as a list of the same
 * points, and opens a per-date record list when a point or row is picked. The local chart page
 * loads first; once its progress reaches 100, the data request is posted with timeFlag, startTime
 * and endTime. The reply fills the list adapter and is turned into a javascript: URL that calls
 * createChart. The page calls back through the "Android" bridge with an index, and list taps use
 * their position; both index into the adapter, so chart points and list rows must stay in the same
 * order.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.adapter.ShangjiAddFollowStatisticsAnalysisMoreListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.ShangjiAddFollowAnalysisEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.ShangjiAddFollowAnalysisResponse;

import java.util.List;
import java.util.Map;

/**
 * 商机跟进数统计分析详情界面 --列表数据
 */
public class ShangjiAddFollowStatisticsAnalysisMoreActivity extends
		BaseActivity implements JsCallBackJavaInterface.CallBackListenter {

	/**
	 * Hosts the local chart page. Its bridge and progress callback must be set up before data can
	 * be drawn.
	 */
	private WebView webView_shangji_addfollow_count;// 跟进总数统计

	private ListViewForScrollView listview_shangji_addfollow_statistics_more;
	private ShangjiAddFollowStatisticsAnalysisMoreListAdapter analysisMoreListAdapter;
	/**
	 * These are the request filter values. startTime and endTime are never changed in this class,
	 * so only timeFlag goes out with a non-empty value.
	 */
	private String timeFlag = "8";
	/** 选择时间 **/
	private String startTime = "";
	private String endTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangjiaddfollow_statisticsanalysis_more_activity);
		setImmergeState();
		initView();
		setListener();
	}

	private void initView() {
		setActionBarTitle("跟进记录总量分析");

		webView_shangji_addfollow_count = (WebView) findViewById(R.id.webView_shangji_addfollow_count);
		setWebview(webView_shangji_addfollow_count);

		listview_shangji_addfollow_statistics_more = (ListViewForScrollView) findViewById(R.id.listview_shangji_addfollow_statistics_more);
		analysisMoreListAdapter = new ShangjiAddFollowStatisticsAnalysisMoreListAdapter(
				this);
		listview_shangji_addfollow_statistics_more
				.setAdapter(analysisMoreListAdapter);
	}

	private void setWebview(WebView webview) {

		webview.getSettings().setJavaScriptEnabled(true);
		// 设置WebView属性，能够执行JavaScript脚本
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Exposes the bridge object to page scripts under the name Android; its callbacks arrive
		// in callBackActivity.
		webview.addJavascriptInterface(new JsCallBackJavaInterface(this),
				"Android");
		webview.loadUrl("file:///android_asset/echart/statistics_echart.html");// 加载本地html

	}

	private void setListener() {

		setLeftIcon(R.drawable.back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView_shangji_addfollow_count
				.setWebChromeClient(new WebChromeClient() {
					@Override
					public void onProgressChanged(WebView view, int newProgress) {
						// The fetch waits for progress 100 so that createChart exists before the
						// result URL runs. This fires each time the page reports full progress,
						// and each time it reloads the data.
						if (newProgress == 100) { // 页面加载完成才刷新

							shangjiAddFollow();
						}
						super.onProgressChanged(view, newProgress);

					}
				});

		listview_shangji_addfollow_statistics_more
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						myOnItemClick(position);
					}
				});
	}

	/** 跟进数量统计分析 --折线图 **/
	private void shangjiAddFollow() {

		Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();
		// The shared parameter map passes through getorganid before the filters are added.
		InstantMessageApplication.instance.getorganid(params);
		// Each filter key is always put; a value that StringUtils.isEmpty rejects is sent as an
		// empty string.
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

		new Request<ShangjiAddFollowAnalysisResponse>()
				.loadDataPost(
						HttpConfig.CRM_STATISTICS_SHANGJI_ADDFOLLOW,
						ShangjiAddFollowAnalysisResponse.class,
						params,
						new Request.OnNetWorkListener<ShangjiAddFollowAnalysisResponse>() {

							@Override
							public void onSuccess(
									ShangjiAddFollowAnalysisResponse object) {
								shangjiAddFollow(object);
							}

							@Override
							public void onError() {
								// A failed request arrives here as null. It leaves the list and
								// chart as they were and shows no message.
								shangjiAddFollow(null);
							}
						});
	}

	/** 商机跟进数统计分析 **/
	private void shangjiAddFollow(ShangjiAddFollowAnalysisResponse object) {

		if (object != null) {
			// An invalid reply is ignored the same way. On a valid one, the adapter is cleared
			// before adding, so a refresh replaces the rows instead of appending to them.
			if (object.isVaild()) {

				List<ShangjiAddFollowAnalysisEntity> datas = object
						.getFollowupAmountList();
				analysisMoreListAdapter.clear();
				analysisMoreListAdapter.addData(datas);

				// For two points with times A and B and counts 3 and 5, this builds
				// javascript:createChart('genjintotal_statistics','line',['A','B'],[3,5],'#47a3ff','#b5dafe','#F1F7FE');
				// and with no data the arrays are [] and [].
				StringBuilder sf = new StringBuilder();
				sf.append("javascript:createChart('genjintotal_statistics','line',");

				StringBuilder sfXaxis = new StringBuilder();
				StringBuilder sfYaxis = new StringBuilder();
				sfXaxis.append("[");
				sfYaxis.append("[");
				if (datas != null) {
					for (int i = 0; i < datas.size(); i++) {
						ShangjiAddFollowAnalysisEntity analysisEntity = datas
								.get(i);
                        // Only the last item gets no trailing comma, which keeps both arrays valid
                        // JavaScript.
                        if (i == datas.size()-1) {
                        	// Times are escaped because they sit inside single-quoted script
                        	// literals; the counts are appended as they are.
                        	sfXaxis.append("'"+escapeJsString(analysisEntity.getTimeString())+"'");
							sfYaxis.append(analysisEntity.getFollowupCount());
                        }else{
                        	sfXaxis.append("'"+escapeJsString(analysisEntity.getTimeString())+"',");
							sfYaxis.append(analysisEntity.getFollowupCount()+",");
                        }
					}

				}
				sfXaxis.append("]");
				sfYaxis.append("],");

				sf.append(sfXaxis.toString() + "," + sfYaxis.toString());

				sf.append("'#47a3ff','#b5dafe','#F1F7FE');");
				String url = sf.toString();
				webView_shangji_addfollow_count.loadUrl(url);
				LogUtils.paintE(true, "url=" + sf.toString(), this);

			}
		}
	}

	private static String escapeJsString(String value) {
		String text = String.valueOf(value);
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (Character.isLetterOrDigit(c) || c == ' ' || c == '-'
					|| c == ':' || c == '.') {
				out.append(c);
			} else {
				out.append(String.format("\\u%04x", (int) c));
			}
		}
		return out.toString();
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
	
	/**
	 * Passes the chosen entry's time string as the "time" extra to the by-date list screen.
	 */
	private void myOnItemClick(int position){
		ShangjiAddFollowAnalysisEntity genjinTotalEntity = analysisMoreListAdapter
				.getItem(position);
		Intent it = new Intent(ShangjiAddFollowStatisticsAnalysisMoreActivity.this,
				StatisticsShanjiGenjinListByDateActivity.class);
		it.putExtra("time", genjinTotalEntity.getTimeString());
		startActivity(it);
	}

}
