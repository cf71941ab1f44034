/*
 * Shows a line chart, a total and a list of newly added contacts per period. The WebView loads a
 * local chart page without cache. When the page reports full progress, crmContactAnalysis posts
 * the time filters. setContactAddData keeps the returned list in datas, gives it to the adapter,
 * and builds a createChart call from it, so chart point i and list row i match. List taps and
 * chart callbacks both index into datas to open StatisticsContactListActivity for that entry's
 * time.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.adapter.NewLianxirenStatisticsAnalysisMoreListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmContactAnalysisEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CrmContactAnalysisResponse;

import java.util.List;
import java.util.Map;

/**
 * 新增联系人分析
 */
public class NewLianxirenStatisticsAnalysisMoreActivity extends BaseActivity implements JsCallBackJavaInterface.CallBackListenter {
    private WebView webView_contact_add_count;
    private TextView tv_contact_addlianxiren_count;
    private ListViewForScrollView listview_lianxiren_statistics_more;
    private NewLianxirenStatisticsAnalysisMoreListAdapter analysisMoreListAdapter;
    /**
     * Holds the list from the last valid response so chart callbacks and list taps can index into
     * it. It stays null until such a response arrives.
     */
    private List<CrmContactAnalysisEntity> datas;
    /**
     * None of these filters is reassigned in this class, so each request sends timeFlag "8" with
     * empty start and end times.
     */
    private String timeFlag = "8";
    private String startTime = "";
    private String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newlianxiren_statisticsanalysis_more_activity);
        setImmergeState();
        initview();
        setListener();
    }

    private void initview() {
        setActionBarTitle("新增联系人分析");
        webView_contact_add_count = (WebView) findViewById(R.id.webView_contact_add_count);
        setWebview(webView_contact_add_count);
        listview_lianxiren_statistics_more = (ListViewForScrollView) findViewById(R.id.listview_lianxiren_statistics_more);
        analysisMoreListAdapter = new NewLianxirenStatisticsAnalysisMoreListAdapter(this);
        listview_lianxiren_statistics_more.setAdapter(analysisMoreListAdapter);
        tv_contact_addlianxiren_count = (TextView) findViewById(R.id.tv_contact_addlianxiren_count);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebview(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load of the chart page read it fresh instead of from the
        // WebView cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");
        // 加载assets目录下的文件
        webview.loadUrl("file:///android_asset/echart/statistics_echart.html");
    }

    private void setListener() {
        // This client only logs when the page finishes. Loading the data is left to the progress
        // callback below.
        webView_contact_add_count.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.paintE(true, "onPgeFinished()", this);
                super.onPageFinished(view, url);
            }
        });

        webView_contact_add_count.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Data is fetched only once the page reports 100 percent progress, so the
                // javascript: call issued from setContactAddData runs against the loaded chart
                // page.
                if (progress == 100) {
                    crmContactAnalysis();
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
     * 新增联系人分析
     */
    private void crmContactAnalysis() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // Null or empty filters are sent as empty strings rather than left out.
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

        // This request is a POST. Errors call setContactAddData(null), which returns early, so
        // datas and the view keep their previous values.
        new Request<CrmContactAnalysisResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_CONTACT_ANALYSIS, CrmContactAnalysisResponse.class, params, new Request.OnNetWorkListener<CrmContactAnalysisResponse>() {
            @Override
            public void onSuccess(CrmContactAnalysisResponse object) {
                setContactAddData(object);
            }

            @Override
            public void onError() {
                setContactAddData(null);
            }
        });

    }


    private void setContactAddData(CrmContactAnalysisResponse object) {
        if (object == null || !object.isVaild()) {
            return;
        }
        // The label is built from getAddContactTotal: a total of 7 shows "(共计7个)".
        tv_contact_addlianxiren_count.setText("(共计" + object.getAddContactTotal() + "个)");
        StringBuilder sf = new StringBuilder();
        sf.append("javascript:createChart('addlianxiren_statistics','line',");
        // This list is stored in the field as well as given to the adapter, so myOnItemClick
        // indexes the same list that drew the chart.
        datas = object.getAddContactDataList();
        analysisMoreListAdapter.clear();
        analysisMoreListAdapter.addData(datas);
        StringBuilder sfXaxis = new StringBuilder();
        StringBuilder sfYaxis = new StringBuilder();
        sfXaxis.append("[");
        sfYaxis.append("[");
        // The x-axis lists each entry's time in single quotes and the y-axis its getAddCustCount
        // value, with commas only between items. Entries T1/2 and T2/4 give
        // javascript:createChart('addlianxiren_statistics','line',['T1','T2'],[2,4],'#47a3ff','#b5dafe','#F1F7FE');
        // and a null list gives empty brackets on both axes.
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                CrmContactAnalysisEntity analysisEntity = datas.get(i);
                if (i == datas.size() - 1) {
                    sfXaxis.append("'" + analysisEntity.getTime() + "'");
                    sfYaxis.append(analysisEntity.getAddCustCount());
                } else {
                    sfXaxis.append("'" + analysisEntity.getTime() + "',");
                    sfYaxis.append(analysisEntity.getAddCustCount() + ",");
                }
            }
        }

        sfXaxis.append("]");
        sfYaxis.append("],");
        sf.append(sfXaxis.toString() + "," + sfYaxis.toString());

        // The y-axis part already ends with a comma, so the three colour arguments follow it
        // directly and close the call.
        sf.append("'#47a3ff','#b5dafe','#F1F7FE');");
        String url = sf.toString();
        // A javascript: URL executes inside the loaded chart page rather than replacing it.
        webView_contact_add_count.loadUrl(url);
        LogUtils.paintE(true, "url=" + sf.toString(),
                NewLianxirenStatisticsAnalysisMoreActivity.this);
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

    private void myOnItemClick(int index) {
        // Nothing happens before the first valid response sets datas. After that, the index
        // selects the entry directly from datas, and its time is sent as the "time" extra.
        if (datas != null) {
            CrmContactAnalysisEntity analysisEntity = datas.get(index);
            if (analysisEntity != null) {
                Intent it = new Intent(NewLianxirenStatisticsAnalysisMoreActivity.this, StatisticsContactListActivity.class);
                it.putExtra("time", analysisEntity.getTime());
                startActivity(it);
            }
        }

    }

}
