/*
 * Shows new customers per time point, both as a list and as a line chart, for the start and end
 * times passed in the intent. onCreate wires the list to its adapter and sets up the WebView with
 * JavaScript, a bridge named "Android" and the local chart page. It then posts the statistics
 * request. The response handler fills the adapter and turns the rows into two array strings, one
 * of times and one of counts. drawChart passes them to the page once it reports full progress.
 * Tapping a list row, or a chart point through the bridge, opens the detail screen for that row's
 * time.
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.adapter.StatisticNewCustomerMoreAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.NewCustomerAnalysisResponse;

import java.util.Map;

/*
*@description    新增客户分析
*/
public class StatisticsNewCustomerAnalysisMoreActivity extends BaseActivity implements JsCallBackJavaInterface.CallBackListenter {

    /**
     * Both fields are overwritten in onCreate by the "startime" and "endtime" extras, so a missing
     * extra leaves null here rather than "".
     */
    private String startTime = "";// 开始时间
    private String endTime = "";// 结束时间
    /**
     * CustomerSuccess appends to these to build bracketed, comma-separated lists such as
     * ["t1","t2"] for the chart's x-axis labels and values.
     */
    private StringBuffer NewX = new StringBuffer();
    private StringBuffer Newdata = new StringBuffer();
    private WebView webView1;
    private StatisticNewCustomerMoreAdapter adapter;
    /**
     * These are the final chart arguments, inserted verbatim into the javascript: call. They stay
     * "" until a response arrives, and every branch of CustomerSuccess sets both to a bracketed
     * array.
     */
    private String stringNewx = "";
    private String stringNewdata = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticscustomeranalysisdetail_activity);
        setImmergeState();
        // The extra key is spelled "startime", matching what the item click and callBackActivity
        // put into the detail intent.
        startTime = getIntent().getStringExtra("startime");
        endTime = getIntent().getStringExtra("endtime");
        initview();
    }

    /*
    *@description    初始化控件
    */
    private void initview() {
        setActionBarTitle("新增客户分析");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        ListViewForScrollView listviewforscrollview = (ListViewForScrollView) findViewById(R.id.listviewforscrollview);
        webView1 = (WebView) findViewById(R.id.webView1);
        adapter = new StatisticNewCustomerMoreAdapter(this);
        listviewforscrollview.setAdapter(adapter);
        // webView1 must be assigned and its page loading before CustomerData runs, because the
        // response handler sets a WebChromeClient on it and may call drawChart at once.
        setWebview(webView1);
        CustomerData();

        //点击listview的item触发事件
        listviewforscrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen gets the tapped row's time as its start time. The range's end
                // time goes along too, though the detail screen reads only "startime".
                startActivity(new Intent(StatisticsNewCustomerAnalysisMoreActivity.this, StatisticsNewCustomerDetailActivity.class)
                        .putExtra("startime", adapter.getItem(position).getTime())
                        .putExtra("endtime", endTime));
            }
        });
    }

    /**
     * 设置参数
     *
     * @param webview1
     */
    private void setWebview(WebView webview1) {
        // 启用JavaScript
        webview1.getSettings().setJavaScriptEnabled(true);
        // 是否允许JavaScript打开新窗口,默认false
        webview1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // The page reaches this object as window.Android. This activity is passed as its listener,
        // so chart taps arrive in callBackActivity.
        webview1.addJavascriptInterface(new JsCallBackJavaInterface(StatisticsNewCustomerAnalysisMoreActivity.this), "Android");

        // 载入图表页面
        webview1.loadUrl("file:///android_asset/echart/statistics_echart.html");
    }


    /**
     * 获取接口列表数据
     */
    private void CustomerData() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("timeFlag", "2");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        Request request = new Request();
        // The listener runs CustomerSuccess on both outcomes, so the chart is drawn even when the
        // request fails.
        request.loadDataPost(HttpConfig.CRM_TONGJI_NEWCUSTOMER_DATA,
                NewCustomerAnalysisResponse.class, params, new Request.OnNetWorkListener<NewCustomerAnalysisResponse>() {
                    @Override
                    public void onSuccess(NewCustomerAnalysisResponse object) {
                        CustomerSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // Failure is handled as a null response, which falls through to the "[]" /
                        // "[0]" defaults and draws an empty chart.
                        CustomerSuccess(null);
                    }
                });
    }


    /**
     * 新增客户数据请求回调
     *
     * @param object
     */
    private void CustomerSuccess(NewCustomerAnalysisResponse object) {
        // There are three outcomes. A valid response with items builds both arrays from those
        // items. A valid response with a null or empty list, and a null or invalid response, both
        // give "[]" for the times and "[0]" for the values. Example: items (time t1, count 3) and
        // (time t2, count 5) give stringNewx ["t1","t2"] and stringNewdata ["3","5"]; the counts
        // are quoted as strings.
        if (object != null && object.isVaild()) {
            if (object.isVaild()) {
                // The adapter is filled in the same order as the arrays, so list position i is
                // chart point i, which callBackActivity relies on when it maps a tapped index to a
                // row.
                adapter.addData(object.getAddCustDataList());
                if (object.getAddCustDataList() != null && object.getAddCustDataList().size() > 0) {
                    NewX.append("[");
                    for (int i = 0; i < object.getAddCustDataList().size(); i++) {
                        // Only the last element is written without a trailing comma, so the text
                        // stays a valid array literal inside the script call.
                        if (i == object.getAddCustDataList().size() - 1) {
                            NewX.append("\"" + object.getAddCustDataList().get(i).getTime() + "\"");
                        } else {
                            NewX.append("\"" + object.getAddCustDataList().get(i).getTime() + "\",");
                        }
                    }
                    NewX.append("]");
                    stringNewx = NewX.toString();
                    Newdata.append("[");
                    for (int j = 0; j < object.getAddCustDataList().size(); j++) {
                        if (j == object.getAddCustDataList().size() - 1) {
                            Newdata.append("\"" + object.getAddCustDataList().get(j).getAddCustCount() + "\"");
                        } else {
                            Newdata.append("\"" + object.getAddCustDataList().get(j).getAddCustCount() + "\",");
                        }
                    }
                    Newdata.append("]");
                    stringNewdata = Newdata.toString();
                    if ("[]".equals(stringNewdata)) {
                        stringNewdata = "[0]";
                    }
                } else {
                    stringNewx = "[]";
                    stringNewdata = "[0]";
                }
            }

        } else {
            stringNewx = "[]";
            stringNewdata = "[0]";
        }

        // Drawing needs createChart to exist on the loaded page. The client draws when progress
        // reaches 100 later, and the check below covers a page that had already finished before
        // the response came back.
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

    @Override
    public void callBackActivity(String type, String index) {
        // index is the tapped point's position, the same as its row's; the detail lists that day.
        // A non-numeric index is caught and logged, and nothing opens. type is not used.
        try {
            startActivity(new Intent(StatisticsNewCustomerAnalysisMoreActivity.this, StatisticsNewCustomerDetailActivity.class)
                    .putExtra("startime", adapter.getItem(Integer.parseInt(index)).getTime())
                    .putExtra("endtime", endTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Draws the chart through the loaded page's createChart. */
    private void drawChart() {
        // The resulting call looks like
        // javascript:createChart('custanalysis','line',["t1","t2"],["3","5"],'#1AC077','#90E2BD','#EDFAF3');
        // the two arrays are spliced in as raw text.
        webView1.loadUrl("javascript:createChart('custanalysis','line',"
                + stringNewx + ","
                + stringNewdata + ","
                + "'#1AC077',"
                + "'#90E2BD',"
                + "'#EDFAF3');");
    }
}
