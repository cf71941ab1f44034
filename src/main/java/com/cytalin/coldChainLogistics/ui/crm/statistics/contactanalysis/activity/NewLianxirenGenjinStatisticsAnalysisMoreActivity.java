/*
 * Shows a line chart, a total and a list of new contact follow-up counts over time. The WebView
 * loads a local chart page. When the page reports full progress, crmContactAddFollowAnalysis posts
 * the time filters. setAddFollowData then fills the total label, the list and the chart from one
 * data list, so chart point i and list row i are the same entry. A list tap, or a chart callback
 * that carries an index, both go to myOnItemClick. That method opens
 * StatisticsContactGenjinListActivity for the chosen entry's time.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.activity;

import android.annotation.SuppressLint;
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.adapter.NewLianxirenGenjinStatisticsAnalysisMoreListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmContactAddFollowAnalysisEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CrmContactAddFollowAnalysisResponse;

import java.util.List;
import java.util.Map;

/**
 * 新增联系人跟进记录分析
 */
public class NewLianxirenGenjinStatisticsAnalysisMoreActivity extends BaseActivity implements JsCallBackJavaInterface.CallBackListenter {
    private WebView webView_contact_addfollow_count;
    private TextView tv_contact_addfollow_count;
    private ListViewForScrollView listview_lianxiren_statistics_more;
    private NewLianxirenGenjinStatisticsAnalysisMoreListAdapter analysisMoreListAdapter;
    /**
     * Nothing in this class reassigns these filters, so each request sends timeFlag "8" with empty
     * start and end times.
     */
    private String timeFlag = "8";
    private String startTime = "";
    private String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newlianxirengenjin_statisticsanalysis_more_activity);
        setImmergeState();
        initview();
        setListener();
    }

    private void initview() {
        setActionBarTitle("新增联系人跟进记录分析");
        webView_contact_addfollow_count = (WebView) findViewById(R.id.webView1);
        // This only enables scripting and starts loading the asset page. The data request is fired
        // later by the progress callback set in setListener.
        setWebview(webView_contact_addfollow_count);
        listview_lianxiren_statistics_more = (ListViewForScrollView) findViewById(R.id.listview_lianxiren_statistics_more);
        analysisMoreListAdapter = new NewLianxirenGenjinStatisticsAnalysisMoreListAdapter(this);
        listview_lianxiren_statistics_more.setAdapter(analysisMoreListAdapter);
        tv_contact_addfollow_count = (TextView) findViewById(R.id.tv_contact_addfollow_count);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebview(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The page can reach JsCallBackJavaInterface under the name "Android". This activity is
        // its listener, so page events arrive in callBackActivity.
        webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");
        // 加载assets目录下的文件
        webview.loadUrl("file:///android_asset/echart/statistics_echart.html");
    }

    private void setListener() {
        webView_contact_addfollow_count.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Data is requested only once the chart page reports 100 percent progress. That
                // way the createChart call built in setAddFollowData runs against a page that has
                // finished loading.
                if (progress == 100) {
                    crmContactAddFollowAnalysis();
                }
                super.onProgressChanged(view, progress);
            }
        });

        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listview_lianxiren_statistics_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                myOnItemClick(position);
            }
        });

    }

    /**
     * 新增联系人跟进记录
     */
    private void crmContactAddFollowAnalysis() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);

        // A null or empty filter is sent as an empty string rather than left out of the params.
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

        // This request is a POST. Errors are routed to setAddFollowData(null), which returns
        // without touching the label, list or chart.
        new Request<CrmContactAddFollowAnalysisResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_CONTACT_FOLLOW_ANALYSIS, CrmContactAddFollowAnalysisResponse.class, params, new Request.OnNetWorkListener<CrmContactAddFollowAnalysisResponse>() {
            @Override
            public void onSuccess(CrmContactAddFollowAnalysisResponse object) {
                setAddFollowData(object);
            }

            @Override
            public void onError() {
                setAddFollowData(null);
            }
        });

    }

    private void setAddFollowData(CrmContactAddFollowAnalysisResponse object) {
        if (object == null || !object.isVaild()) {
            return;
        }
        // The total comes from getAddContactFollowupTotal, so a total of 12 shows "(共计12个)".
        tv_contact_addfollow_count.setText("(共计" + object.getAddContactFollowupTotal() + "个)");
        StringBuilder sf = new StringBuilder();
        sf.append("javascript:createChart('lianxirengenjin_statistics','line',");
        List<CrmContactAddFollowAnalysisEntity> datas = object.getAddContactFollowupDataList();
        // The adapter receives the same list that feeds the chart axes, so list positions line up
        // with the point indexes the chart reports back.
        analysisMoreListAdapter.clear();
        analysisMoreListAdapter.addData(datas);
        StringBuilder sfXaxis = new StringBuilder();
        StringBuilder sfYaxis = new StringBuilder();
        sfXaxis.append("[");
        sfYaxis.append("[");
        // This builds the x-axis from each entry's time in single quotes and the y-axis from its
        // count, with commas only between items. Two entries T1/3 and T2/5 give
        // javascript:createChart('lianxirengenjin_statistics','line',['T1','T2'],[3,5],'#47a3ff','#b5dafe','#F1F7FE');
        // and a null list gives [] for both axes.
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                CrmContactAddFollowAnalysisEntity analysisEntity = datas.get(i);
                if (i == datas.size() - 1) {
                    sfXaxis.append("'" + analysisEntity.getTime() + "'");
                    sfYaxis.append(analysisEntity.getAddContactFollowupCount());
                } else {
                    sfXaxis.append("'" + analysisEntity.getTime() + "',");
                    sfYaxis.append(analysisEntity.getAddContactFollowupCount() + ",");
                }
            }
        }
        sfXaxis.append("]");
        sfYaxis.append("],");
        sf.append(sfXaxis.toString() + "," + sfYaxis.toString());
        // Three colour arguments close the call. The y-axis part already ends with the comma that
        // separates it from them.
        sf.append("'#47a3ff','#b5dafe','#F1F7FE');");
        String url = sf.toString();
        // Loading a javascript: URL runs the call inside the chart page that is already loaded,
        // without navigating away from it.
        webView_contact_addfollow_count.loadUrl(url);
        LogUtils.paintE(true, "url=" + sf.toString(),
                NewLianxirenGenjinStatisticsAnalysisMoreActivity.this);
    }

    @Override
    public void callBackActivity(String type, String indexStr) {
        int index;
        try {
            index = Integer.parseInt(indexStr);
            myOnItemClick(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*跳转到明细界面*/
    private void myOnItemClick(int index) {
        // This takes the adapter's entry at that position. Only a non-null entry opens the daily
        // list, which receives its time string as the "time" extra and converts it there to a
        // request date.
        CrmContactAddFollowAnalysisEntity analysisEntity = analysisMoreListAdapter.getItem(index);
        if (analysisEntity != null) {
            Intent it = new Intent(NewLianxirenGenjinStatisticsAnalysisMoreActivity.this, StatisticsContactGenjinListActivity.class);
            it.putExtra("time", analysisEntity.getTime());
            startActivity(it);
        }
    }
}
