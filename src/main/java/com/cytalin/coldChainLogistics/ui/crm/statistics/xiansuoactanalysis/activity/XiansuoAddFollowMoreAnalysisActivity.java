/*
 * Shows new clue follow-up counts over time as a line chart in a WebView and as a list below it.
 * The chart page is loaded from assets, and when the WebView reports 100% progress,
 * xiansuoAddFollow posts the request. The response fills the list and is turned into a javascript:
 * createChart call whose labels are escaped by toJsString. A tap on a list row, or a callback from
 * the page through the "Android" bridge, ends in myOnItemClick, which opens the follow-up list for
 * that row's time.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity;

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
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.XiansuoAddFollowAnalysisEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.XiansuoAddFollowAnalysisResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.adapter.XiansuoAddFollowStatisticsAnalysisMoreListAdapter;

import java.util.List;
import java.util.Map;

/**
 * The class is registered as the callback target of the JsCallBackJavaInterface added to the
 * WebView, so page events come back through callBackActivity.
 */
public class XiansuoAddFollowMoreAnalysisActivity extends BaseActivity implements JsCallBackJavaInterface.CallBackListenter {

    private WebView webView_xiansuo_addfollow_count;
    private ListViewForScrollView listview_xiansuo_addfollow_statistics_more;

    private XiansuoAddFollowStatisticsAnalysisMoreListAdapter xiansuoAddFollowAnalysisMoreAdapter;

    /**
     * Not set from the intent or changed anywhere here, so every request sends timeFlag "8" and
     * empty start and end times.
     */
    private String timeFlag = "8";
    private String startTime = "";
    private String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiansuoaddfollow_statisticsanalysis_more_activity);
        setImmergeState();
        initView();
        // No request is sent here; it waits for the chart page to finish loading, as set up in
        // setListener.
        setListener();
    }

    private void initView() {
        setActionBarTitle("新增线索跟进记录分析");
        webView_xiansuo_addfollow_count = (WebView) findViewById(R.id.webView_xiansuo_addfollow_count);
        listview_xiansuo_addfollow_statistics_more = (ListViewForScrollView) findViewById(R.id.listview_xiansuo_addfollow_statistics_more);
        xiansuoAddFollowAnalysisMoreAdapter = new XiansuoAddFollowStatisticsAnalysisMoreListAdapter(this);
        listview_xiansuo_addfollow_statistics_more.setAdapter(xiansuoAddFollowAnalysisMoreAdapter);

        setWebview(webView_xiansuo_addfollow_count);
    }

    private void setWebview(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The page reaches the bridge object under the name "Android", and it was built with this
        // activity as its listener.
        webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");
        // The asset page must define createChart. xiansuoAddFollow calls it with the argument
        // order built there.
        webview.loadUrl("file:///android_asset/echart/statistics_echart.html");
    }

    private void setListener() {

        // Data is requested once the chart page has finished loading
        webView_xiansuo_addfollow_count.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // If 100 is reported more than once, the request repeats; the clear in
                // xiansuoAddFollow keeps the list from doubling.
                if (newProgress == 100) {
                    xiansuoAddFollow();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        listview_xiansuo_addfollow_statistics_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row taps and chart callbacks share myOnItemClick, so both open the same screen
                // for a given position.
                myOnItemClick(position);
            }
        });
    }


    private void xiansuoAddFollow() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // getorganid gets the map before the time filters are added.
        InstantMessageApplication.instance.getorganid(params);
        // Empty filters are sent as "", so each of the three keys is always present in the POST.
        if (StringUtils.isEmpty(timeFlag))
            params.put("timeFlag", "");
        else
            params.put("timeFlag", timeFlag);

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

        new Request<XiansuoAddFollowAnalysisResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_XIANSUO_ADDFOLLOW,
                XiansuoAddFollowAnalysisResponse.class, params, new Request.OnNetWorkListener<XiansuoAddFollowAnalysisResponse>() {
                    @Override
                    public void onSuccess(XiansuoAddFollowAnalysisResponse object) {
                        xiansuoAddFollow(object);
                    }

                    @Override
                    public void onError() {
                        // Null leaves both the list and the chart as they were.
                        xiansuoAddFollow(null);
                    }
                });
    }

    private void xiansuoAddFollow(XiansuoAddFollowAnalysisResponse object) {
        if (object != null && object.isVaild()) {
            // The same list fills the adapter and the chart, so row position i and chart point i
            // refer to the same entity.
            List<XiansuoAddFollowAnalysisEntity> xiansuoAddFollowList = object.getFollowupAmountList();
            xiansuoAddFollowAnalysisMoreAdapter.clear();
            xiansuoAddFollowAnalysisMoreAdapter.addData(xiansuoAddFollowList);

            // Builds the createChart(...) call for the line chart in the web view
            StringBuilder sf = new StringBuilder();
            // Fixed chart element id and chart type, followed by the x-axis array, the y-axis
            // array and three colour strings.
            sf.append("javascript:createChart('genjintotal_statistics','line',");
            StringBuilder sfXaxis = new StringBuilder();
            StringBuilder sfYaxis = new StringBuilder();
            sfXaxis.append("[");
            sfYaxis.append("[");
            // A null list still gives well-formed empty arrays:
            // createChart(...,[],[],'#47a3ff',...).
            if (xiansuoAddFollowList != null) {
                for (int i = 0; i < xiansuoAddFollowList.size(); i++) {
                    XiansuoAddFollowAnalysisEntity analysisEntity = xiansuoAddFollowList.get(i);
                    // Each count becomes a quoted string wrapped in Number(...), so the page
                    // receives a number. A count of 5 gives Number('5').
                    String yValue = "Number(" + toJsString(String.valueOf(analysisEntity.getFollowupCount())) + ")";
                    // The last element gets no trailing comma. Entries ("a",3) and ("b",5) give
                    // ['a','b'] and [Number('3'),Number('5')].
                    if (i == xiansuoAddFollowList.size() - 1) {
                        sfXaxis.append(toJsString(String.valueOf(analysisEntity.getTimeString())));
                        sfYaxis.append(yValue);
                    } else {
                        sfXaxis.append(toJsString(String.valueOf(analysisEntity.getTimeString())) + ",");
                        sfYaxis.append(yValue + ",");
                    }
                }
            }
            sfXaxis.append("]");
            // The comma after the y-axis array separates it from the colour arguments appended
            // next.
            sfYaxis.append("]" + ",");
            sf.append(sfXaxis.toString() + "," + sfYaxis.toString());
            sf.append("'#47a3ff','#b5dafe','#F1F7FE');");
            String url = sf.toString();
            // A javascript: URL runs the script in the page already loaded, instead of navigating
            // away from it.
            webView_xiansuo_addfollow_count.loadUrl(url);
            LogUtils.paintE(true, "url=" + sf.toString(), this);
        }
    }

    private static String toJsString(String value) {
        StringBuilder out = new StringBuilder("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                out.append(c);
            } else {
                // The format escapes one UTF-16 unit at a time, so a surrogate pair becomes two
                // escapes, which JavaScript reads back as the same character.
                out.append(String.format("\\u%04x", (int) c));
            }
        }
        return out.append("'").toString();
    }

    @Override
    public void callBackActivity(String type, String index) {
        try {
            int position = Integer.parseInt(index);
            myOnItemClick(position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void myOnItemClick(int position) {
        // position is used as an adapter index, so it matches chart point order as built in
        // xiansuoAddFollow; a null item opens nothing.
        XiansuoAddFollowAnalysisEntity followAnalysisEntity = xiansuoAddFollowAnalysisMoreAdapter.getItem(position);
        if (followAnalysisEntity != null) {
            Intent it = new Intent(this, StatisticsXiansuoAddFollowGenjinListActivity.class);
            // Only the entity's time string is passed on; the time filter fields here are not
            // forwarded.
            it.putExtra("time", followAnalysisEntity.getTimeString());
            startActivity(it);
        }
    }
}
