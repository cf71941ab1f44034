/*
 * Shows the new-lead series for one period as a list and as a line chart drawn in a WebView.
 * onCreate reads timeFlag, startTime and endTime from the launching Intent, and initview binds the
 * list adapter, starts loading the local chart page and posts the request. The response fills the
 * adapter and is turned into two JavaScript array literals held in fields. drawChart hands those
 * arrays to the page's createChart once both the page and the data are ready, whichever arrives
 * last. A tap on a chart point comes back through callBackActivity, which opens the detail screen
 * for that point's day.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.adapter.StatisticNewXianSuoMoreAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response.NewXianSuoAnalysisResponse;

import java.util.Map;

public class StatisticsNewXianSuoAnalysisMoreActivity extends BaseActivity implements JsCallBackJavaInterface.CallBackListenter {

    private WebView webView1;
    private StatisticNewXianSuoMoreAdapter adapter;
    private String timeFlag;
    private String startTime;
    private String endTime;
    /**
     * Working buffers for the label and count arrays; the finished text is copied into stringNewx
     * and stringNewdata, which are what drawChart reads.
     */
    private StringBuffer NewX = new StringBuffer();
    private StringBuffer Newdata = new StringBuffer();
    /**
     * Defaults for when no data arrived: an empty label array and a single zero value, so
     * createChart always gets two array literals.
     */
    private String stringNewx = "[]";
    private String stringNewdata = "[0]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statisticscustomeranalysisdetail_activity);
        timeFlag = getIntent().getStringExtra("timeFlag");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        initview();
    }

    private void initview() {
        setActionBarTitle("新增线索分析");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListViewForScrollView listviewforscrollview = (ListViewForScrollView) findViewById(R.id.listviewforscrollview);
        webView1 = (WebView) findViewById(R.id.webView1);
        adapter = new StatisticNewXianSuoMoreAdapter(this);
        listviewforscrollview.setAdapter(adapter);
        // The page starts loading before the request is sent, so it can finish before or after the
        // response; XianSuoSuccess handles both orders.
        setWebview(webView1);
        XianSuoData();
    }

    //webview
    private void setWebview(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);
        //设置js
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Registers a JsCallBackJavaInterface under the name Android, with this activity as its
        // CallBackListenter, so page script can reach callBackActivity.
        webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");
        //设置页面的地址
        webview.loadUrl("file:///android_asset/echart/statistics_echart.html");
    }

    /**
     * Fetches the series of the period the lead tab passed: its timeFlag, startTime and endTime.
     */
    private void XianSuoData() {
        // The parameter map comes from the application, and the three period values from the
        // Intent are added to it.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("timeFlag", timeFlag);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        new Request<NewXianSuoAnalysisResponse>()
                .loadDataPost(HttpConfig.CRM_TONGJI_NEW_XIANSUO_ACT_LIST,
                        NewXianSuoAnalysisResponse.class, params, new Request.OnNetWorkListener<NewXianSuoAnalysisResponse>() {
                    @Override
                    public void onSuccess(NewXianSuoAnalysisResponse object) {
                        XianSuoSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A failed request is handled as a null response, which sets the default
                        // arrays and still draws the chart.
                        XianSuoSuccess(null);
                    }
                });
    }

    private void XianSuoSuccess(NewXianSuoAnalysisResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                // The adapter gets the list before the null check below. The chart is built from
                // the same list in the same order, so callBackActivity treats a chart point index
                // as an adapter position.
                adapter.addData(object.getAddClueList());

                if (object.getAddClueList() != null && object.getAddClueList().size() > 0) {
                    // Builds the label array with a comma after every entry but the last; labels a
                    // and b give ["a","b"].
                    NewX.append("[");
                    for (int i = 0; i < object.getAddClueList().size(); i++) {
                        if (i == object.getAddClueList().size() - 1) {
                            NewX.append(jsString(object.getAddClueList().get(i).getTotalTime()));
                        } else {
                            NewX.append(jsString(object.getAddClueList().get(i).getTotalTime()) + ",");
                        }
                    }
                    NewX.append("]");
                    stringNewx = NewX.toString();

                    // Counts are quoted by jsString as well, so counts 3 and 5 reach the chart as
                    // ["3","5"] rather than as numbers.
                    Newdata.append("[");
                    for (int i = 0; i < object.getAddClueList().size(); i++) {
                        if (i == object.getAddClueList().size() - 1) {
                            Newdata.append(jsString(object.getAddClueList().get(i).getTotalCount()));
                        } else {
                            Newdata.append(jsString(object.getAddClueList().get(i).getTotalCount()) + ",");
                        }
                    }
                    Newdata.append("]");
                    stringNewdata = Newdata.toString();
                    if ("[]".equals(stringNewdata)) {
                        stringNewdata = "[0]";
                    }
                } else {
                    // A valid response with a null or empty list resets to the defaults. An
                    // invalid response changes neither string, so the chart draws whatever the
                    // fields held.
                    stringNewx = "[]";
                    stringNewdata = "[0]";
                }
            }
        } else {
            stringNewx = "[]";
            stringNewdata = "[0]";
        }


        // The client is only set once the data is ready, so a page that reaches 100 percent later
        // draws through this callback.
        webView1.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    // draw the chart once the page has finished loading
                    drawChart();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // A page that already reached 100 percent reports no more progress, so draw at once.
        if (webView1.getProgress() == 100) {
            drawChart();
        }

    }

    /**
     * Wraps any value in double quotes as a JavaScript string. Letters and digits are copied as
     * they are, and every other char becomes a backslash, the letter u and four hex digits, so
     * quotes, commas or brackets from the server cannot end the literal or the javascript: URL.
     * For a-1, the '-' is 0x2d; its hex "2d" is padded with "0000".substring(2), which is "00",
     * giving 002d. A null value becomes the text null inside quotes.
     */
    private static String jsString(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u").append("0000".substring(hex.length())).append(hex);
            }
        }
        return sb.append('"').toString();
    }

    /**
     * type is ignored; index is the tapped point, whose day goes under "startime", the key the
     * detail screen reads.
     */
    @Override
    public void callBackActivity(String type, String index) {
        // Integer.parseInt throws NumberFormatException on a non-numeric index, and the index must
        // fall within the adapter's rows.
        startActivity(new Intent(this, StatisticsNewXianSuoDetailActivity.class).putExtra("startime", adapter.getItem(Integer.parseInt(index)).getTotalTime()));
    }

    /** Draws the chart through the loaded page's createChart. */
    private void drawChart() {
        // The two arrays are spliced into the script source as they stand, which is why every
        // entry went through jsString. The other arguments are the chart name, the type line and
        // three colour strings.
        webView1.loadUrl("javascript:createChart('custanalysis','line'," + stringNewx + "," + stringNewdata + ",'#1AC077','#90E2BD','#EDFAF3');");
    }
}
