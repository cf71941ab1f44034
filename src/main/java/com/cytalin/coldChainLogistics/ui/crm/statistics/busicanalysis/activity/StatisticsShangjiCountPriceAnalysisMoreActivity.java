/*
 * Shows a line chart and a list comparing business-opportunity counts with amounts over time. A
 * bundled chart page is loaded into a JavaScript-enabled WebView, and once the page reports full
 * progress a POST request is sent. A valid reply refills the list adapter and is turned into a
 * javascript: call to the page's createChart function. Chart points and list rows are built from
 * one list in one order. A tapped point's index, reported back through callBackActivity, and a
 * tapped row's position therefore both open the same per-date screen for that entry.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.adapter.ShangjiCountPriceStatisticsAnalysisMoreListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiCountPriceEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiCountPriceResponse;

import java.util.List;
import java.util.Map;

/**
 * Description 商机数量与金额对比分析
 * 标签——折线
 */
public class StatisticsShangjiCountPriceAnalysisMoreActivity extends BaseActivity implements JsCallBackJavaInterface.CallBackListenter {

    /**
     *WebView
     */
    private WebView webView_shangjicountprice_count;

    /**
     *ListViewForScrollView
     */
    private ListViewForScrollView listview_shangjicountprice_statistics_more;

    /**
     *ShangjiCountPriceStatisticsAnalysisMoreListAdapter
     */
    private ShangjiCountPriceStatisticsAnalysisMoreListAdapter shangjiCountPriceMoreListAdapter;

    /**
     *时间标识
     */
    private String timeFlag = "8";

    /**
     * 开始时间
     */
    private String startTime = "";

    /**
     *结束时间
     */
    private String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up the WebView and the list by id.
        setContentView(R.layout.statistics_shangjicountprice_more_activity);
        setImmergeState();
        initView();
        // Listeners, including the WebChromeClient that triggers the request, are attached after
        // initView so both view fields are already assigned.
        setListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setActionBarTitle("商机数量与金额对比分析");
        webView_shangjicountprice_count = (WebView) findViewById(R.id.webView_shangjicountprice_count);
        setWebview(webView_shangjicountprice_count);
        listview_shangjicountprice_statistics_more = (ListViewForScrollView) findViewById(R.id.listview_shangjicountprice_statistics_more);
        // The adapter is kept in a field because the response handler and myOnItemClick both read
        // it; its row positions match the chart's point indexes.
        shangjiCountPriceMoreListAdapter = new ShangjiCountPriceStatisticsAnalysisMoreListAdapter(this);
        listview_shangjicountprice_statistics_more.setAdapter(shangjiCountPriceMoreListAdapter);
    }

    /**
     * Webview init
     *
     * @param webview
     */
    private void setWebview(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The bridge object gets this activity as its listener and is visible to the page's
        // scripts under the name Android; chart taps come back through it to callBackActivity.
        webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");
        // The page defines createChart, which shangjiCountPrice later calls through a URL, so
        // chart data can only be pushed once this load has finished.
        webview.loadUrl("file:///android_asset/echart/statistics_echart_two_line.html");
    }

    /**
     * 监听事件
     */
    private void setListener() {

        // 返回
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView_shangjicountprice_count.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 当进度到达100的时候
                if (newProgress == 100) {
                    // The request is sent only when loading reports 100, so the createChart call
                    // built from its reply runs against a page whose script is already in place.
                    shangjiCountPriceStatistics();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        /**
         * 每条listviewItem点击事件
         */
        listview_shangjicountprice_statistics_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                myOnItemClick(position);
            }
        });
    }

    /**
     * 商机数量走势分析
     */
    private void shangjiCountPriceStatistics() {

        // The application's shared parameter map is passed to getorganid before the three time
        // keys are added to it.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);

        // A time value that StringUtils.isEmpty reports as empty is sent as an empty string. With
        // the fields as initialised here, the request carries timeFlag 8 and empty start and end
        // times.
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

        Request<StatisticsShangjiCountPriceResponse> request = new Request<StatisticsShangjiCountPriceResponse>();
        request.loadDataPost(HttpConfig.CRM_STATISTICS_SHANGJICOUNTPRICE, StatisticsShangjiCountPriceResponse.class, params,
                new Request.OnNetWorkListener<StatisticsShangjiCountPriceResponse>() {
                    @Override
                    public void onSuccess(StatisticsShangjiCountPriceResponse object) {
                        shangjiCountPrice(object);
                    }

                    @Override
                    public void onError() {
                        // A failed request goes to the same handler with null, which leaves the
                        // list and the chart as they were.
                        shangjiCountPrice(null);
                    }
                });
    }

    /**
     * 商机数量走势分析
     *
     * @param object
     */
    private void shangjiCountPrice(StatisticsShangjiCountPriceResponse object) {
        // A null argument (request error) or an invalid reply skips all updates, and no message is
        // shown.
        if (object != null && object.isVaild()) {
            List<StatisticsShangjiCountPriceEntity> shangjiAmountList = object
                    .getBusiAmountList();
            // Clearing before adding replaces the old rows. The same list then drives the chart
            // arrays in the same order, so row i and chart point i are the same entry.
            shangjiCountPriceMoreListAdapter.clear();
            shangjiCountPriceMoreListAdapter.addData(shangjiAmountList);

            // Two entries with times A and B, counts 3 and 4 and amounts 1.5 and 2 give
            // javascript:createChart('shangjicountprice_statistics','line',['A','B'],[3,4],[1.5,2],'#2d9ee0','#d93a49','#60000000','#161718');
            StringBuilder sf = new StringBuilder();
            sf.append("javascript:createChart('shangjicountprice_statistics','line',");

            StringBuilder sfXaxis = new StringBuilder();
            StringBuilder sfYAaxis = new StringBuilder();
            StringBuilder sfYBaxis = new StringBuilder();
            sfXaxis.append("[");
            sfYAaxis.append("[");
            sfYBaxis.append("[");
            // A null list leaves all three arrays as [], so createChart still receives well-formed
            // arguments.
            if (shangjiAmountList != null) {
                for (int i = 0; i < shangjiAmountList.size(); i++) {
                    StatisticsShangjiCountPriceEntity analysisEntity = shangjiAmountList.get(i);
                    // The last entry is appended without a trailing comma so each array literal
                    // stays valid JavaScript.
                    if (i == shangjiAmountList.size() - 1) {
                        sfXaxis.append(toJsString(analysisEntity.getBusiTime()));
                        sfYAaxis.append(toJsNumber(analysisEntity.getBusiCount()));
                        sfYBaxis.append(toJsNumber(analysisEntity.getBusiPriceYuan()));
                    } else {
                        sfXaxis.append(toJsString(analysisEntity.getBusiTime()) + ",");
                        sfYAaxis.append(toJsNumber(analysisEntity.getBusiCount()) + ",");
                        sfYBaxis.append(toJsNumber(analysisEntity.getBusiPriceYuan()) + ",");
                    }
                }
            }
            sfXaxis.append("]");
            sfYAaxis.append("]");
            // Only the amounts array gets a trailing comma, because the colour arguments follow it
            // directly.
            sfYBaxis.append("],");
            sf.append(sfXaxis.toString() + "," + sfYAaxis.toString() + "," + sfYBaxis.toString());
            sf.append("'#2d9ee0','#d93a49','#60000000','#161718');");

            String url = sf.toString();
            // Loading a javascript: URL runs the call inside the page already loaded instead of
            // navigating away from it.
            webView_shangjicountprice_count.loadUrl(url);
            LogUtils.paintE(true, "url=" + sf.toString(), this);
        }
    }

    /**
     * 转为单引号的JS字符串字面量
     *
     * @param value
     * @return
     */
    private static String toJsString(Object value) {
        // String.valueOf turns a null value into the text null, so it becomes the label 'null'.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append("'");
        return sb.toString();
    }

    /**
     * 转为JS数值字面量
     *
     * @param value
     * @return
     */
    private static String toJsNumber(Object value) {
        // The trimmed text is returned unchanged when Double.parseDouble accepts it, so " 12.5 "
        // yields 12.5. Anything else, including an empty string or a null value, yields the JS
        // literal null, which keeps each array the same length as the labels.
        String text = String.valueOf(value).trim();
        try {
            Double.parseDouble(text);
            return text;
        } catch (NumberFormatException e) {
            return "null";
        }
    }

    /**
     * 点击Webchart每点的回调事件
     *
     * @param type
     * @param index
     */
    @Override
    public void callBackActivity(String type, String index) {
        try {
            // The index arrives from the page as text. A non-numeric value throws
            // NumberFormatException, which is caught and printed along with anything thrown while
            // opening the entry, leaving the screen as it is.
            int position = Integer.parseInt(index);
            myOnItemClick(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Item点击事件
     *
     * @param position
     */
    private void myOnItemClick(int position) {
        // The position is used as an adapter index; this also fits chart indexes because the chart
        // arrays were built from the same list in the same order.
        StatisticsShangjiCountPriceEntity countPriceEntity = shangjiCountPriceMoreListAdapter
                .getItem(position);
        Intent it = new Intent(StatisticsShangjiCountPriceAnalysisMoreActivity.this, StatisticsShangjiCounPriceShangjiListByDateActivity.class);
        // Only the entry's time value is handed on, under the key time.
        it.putExtra("time", countPriceEntity.getBusiTime());
        startActivity(it);
    }
}
