/*
 * Shows the lead totals of one period as a list and as a line chart in a WebView. onCreate reads
 * timeFlag, startTime and endTime from the Intent, and initview binds the adapter, starts loading
 * the local chart page and sends the request. The response fills the adapter and becomes two
 * JavaScript array literals kept in fields. drawChart passes these to the page's createChart when
 * both page and data are ready. A tapped point returns through callBackActivity, which opens the
 * detail list from this screen's start time to that point's day.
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.adapter.StatisticXianSuoMoreAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response.XianSuoAnalysisResponse;

import java.util.Map;

public class StatisticsXianSuoAnalysisMoreActivity extends BaseActivity implements JsCallBackJavaInterface.CallBackListenter {

    private WebView webView1;
    private StatisticXianSuoMoreAdapter adapter;
    private String timeFlag;
    private String startTime;
    private String endTime;
    /**
     * Buffers in which the label and count arrays are assembled; their text is copied into stringx
     * and stringdata, the fields drawChart uses.
     */
    private StringBuffer X = new StringBuffer();
    private StringBuffer data = new StringBuffer();
    /**
     * Defaults for when no data came back: no labels and one zero value, so the chart call always
     * has two arrays.
     */
    private String stringx = "[]";
    private String stringdata = "[0]";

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
        setActionBarTitle("线索总量分析");
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListViewForScrollView listviewforscrollview = (ListViewForScrollView) findViewById(R.id.listviewforscrollview);
        webView1 = (WebView) findViewById(R.id.webView1);
        adapter = new StatisticXianSuoMoreAdapter(this);
        listviewforscrollview.setAdapter(adapter);
        // Loading begins before the request goes out, so the page may finish on either side of the
        // response; XianSuoSuccess covers both cases.
        setWebview(webView1);
        XianSuoData();
    }

    //webview
    private void setWebview(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);
        //设置js
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Registers a JsCallBackJavaInterface under the name Android, with this activity as its
        // CallBackListenter, so page script can call callBackActivity.
        webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");
        //设置页面的地址
        webview.loadUrl("file:///android_asset/echart/statistics_echart.html");
    }

    /**
     * Fetches the lead totals of the period the lead tab passed: its timeFlag, startTime and
     * endTime.
     */
    private void XianSuoData() {
        // The application supplies the parameter map, and the period values from the Intent are
        // added to it.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        params.put("timeFlag", timeFlag);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        new Request<XianSuoAnalysisResponse>()
                .loadDataPost(HttpConfig.CRM_TONGJI_XIANSUO_ACT_LIST,
                        XianSuoAnalysisResponse.class, params, new Request.OnNetWorkListener<XianSuoAnalysisResponse>() {
                    @Override
                    public void onSuccess(XianSuoAnalysisResponse object) {
                        XianSuoSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // On failure the handler is called with null, which puts the default
                        // arrays in place and still draws.
                        XianSuoSuccess(null);
                    }
                });
    }

    private void XianSuoSuccess(XianSuoAnalysisResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                // The adapter is given the list ahead of the null check. The chart uses the same
                // list in the same order, which lets callBackActivity read a point index as an
                // adapter position.
                adapter.addData(object.getClueTotalList());

                if (object.getClueTotalList() != null && object.getClueTotalList().size() > 0) {
                    // Commas go after each label except the last; labels a and b give ["a","b"].
                    X.append("[");
                    for (int i = 0; i < object.getClueTotalList().size(); i++) {
                        if (i == object.getClueTotalList().size() - 1) {
                            X.append(jsString(object.getClueTotalList().get(i).getTotalTime()));
                        } else {
                            X.append(jsString(object.getClueTotalList().get(i).getTotalTime()) + ",");
                        }
                    }
                    X.append("]");
                    stringx = X.toString();

                    // jsString quotes the counts too, so counts 2 and 7 become ["2","7"].
                    data.append("[");
                    for (int i = 0; i < object.getClueTotalList().size(); i++) {
                        if (i == object.getClueTotalList().size() - 1) {
                            data.append(jsString(object.getClueTotalList().get(i).getTotalCount()));
                        } else {
                            data.append(jsString(object.getClueTotalList().get(i).getTotalCount()) + ",");
                        }
                    }
                    data.append("]");
                    stringdata = data.toString();
                    if ("[]".equals(stringdata)) {
                        stringdata = "[0]";
                    }

                } else {
                    // A valid response with an empty or null list resets to the defaults. An
                    // invalid one leaves both strings as they were before the chart is drawn.
                    stringx = "[]";
                    stringdata = "[0]";
                }
            }
        } else {
            stringx = "[]";
            stringdata = "[0]";
        }


        // The client exists only after the data is in, so a page that finishes loading afterwards
        // draws from this callback.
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
     * Returns the value inside double quotes. Letters and digits pass through, and any other char
     * is written as a backslash, the letter u and four hex digits, so no server text can close the
     * literal or break the javascript: URL. For a space, 0x20 gives hex "20"; "0000".substring(2)
     * adds "00", making 0020. A null value becomes the text null inside quotes.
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
     * type is not used; index is the tapped point, whose day ends the range. The keys "startime"
     * and "endtime" must stay in step with StatisticsXianSuoDetailActivity.
     */
    @Override
    public void callBackActivity(String type, String index) {
        // A non-numeric index makes Integer.parseInt throw NumberFormatException, and the index
        // has to be a valid adapter position.
        startActivity(new Intent(this,StatisticsXianSuoDetailActivity.class).putExtra("startime",startTime).putExtra("endtime",adapter.getItem(Integer.parseInt(index)).getTotalTime()));
    }

    /** Draws the chart through the loaded page's createChart. */
    private void drawChart() {
        // The arrays are inserted into the script text as they are, which is why each entry went
        // through jsString. The other arguments are the chart name, the type line and three colour
        // strings.
        webView1.loadUrl("javascript:createChart('newcustanalysis','line'," + stringx + "," + stringdata + ",'#47a3ff','#b5dafe','#F1F7FE');");
    }
}
