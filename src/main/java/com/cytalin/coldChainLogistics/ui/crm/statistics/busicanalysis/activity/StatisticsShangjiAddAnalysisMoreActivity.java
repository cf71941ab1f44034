/*
 * Shows new-opportunity statistics twice from one POST response: as a line chart drawn by a local
 * HTML page in a WebView, and as a list below it. onCreate enables JavaScript, registers the
 * "Android" bridge and loads the page, then wires the listeners. The request is sent only from the
 * WebChromeClient once the page reports progress 100, so createChart is invoked on a loaded page.
 * The response replaces the adapter's rows and is turned into a javascript: URL of quoted time
 * labels and numeric counts. Tapping a list row, or a chart point reported back through
 * callBackActivity, opens the per-date opportunity list for that row's time.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.adapter.ShangjiAddStatisticsAnalysisMoreListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiAddEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiAddResponse;

import java.util.List;
import java.util.Map;

/**
 * 新增商机数统计详情界面
 */
public class StatisticsShangjiAddAnalysisMoreActivity extends BaseActivity implements JsCallBackJavaInterface.CallBackListenter {

    /**
     * Hosts the local chart page; JavaScript is enabled on it, and its scripts call back into this
     * activity through the "Android" interface.
     */
    private WebView webView_shangjiadd_count;

    /**
     * Holds the rows of the latest valid response; the chart is built from the same list that is
     * added here, so a chart index is used directly as an adapter position.
     */
    private ShangjiAddStatisticsAnalysisMoreListAdapter shangjiAddAnalysisAdapter;

    private ListViewForScrollView listview_shangjiadd_statistics_more;

    /**
     * Filters sent with every request; none is reassigned in this class, so timeFlag stays "8" and
     * both times stay empty.
     */
    private String timeFlag = "8";
    private String startTime = "";
    private String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.statistics_shangjiadd_more_activity);
        setImmergeState();
        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("新增商机");
        webView_shangjiadd_count = (WebView) findViewById(R.id.webView_shangjiadd_count);
        setWebview(webView_shangjiadd_count);

        listview_shangjiadd_statistics_more=(ListViewForScrollView)findViewById(R.id.listview_shangjiadd_statistics_more);
        shangjiAddAnalysisAdapter = new ShangjiAddStatisticsAnalysisMoreListAdapter(this);
        listview_shangjiadd_statistics_more.setAdapter(shangjiAddAnalysisAdapter);
    }

    private void setWebview(WebView webView) {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");//JS调用android的方法
        // The page is loaded after the interface is added so that the page's scripts can reach the
        // "Android" object.
        webView.loadUrl("file:///android_asset/echart/statistics_echart.html");
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsShangjiAddAnalysisMoreActivity.this.finish();
            }
        });

        webView_shangjiadd_count.setWebChromeClient(new WebChromeClient() {
                                                          public void onProgressChanged(WebView view, int progress) {
                                                              // The request waits for a fully loaded page, because
                                                              // the result is drawn by calling the page's
                                                              // createChart.
                                                              if (progress == 100) {
                                                                  addShangjiStatistics();
                                                              }
                                                              super.onProgressChanged(view, progress);
                                                          }
                                                      }

        );
        listview_shangjiadd_statistics_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myOnItemClick(position);
            }
        });
    }

    /**
     * 商机统计(新增商机数统计分析详情界面)
     */
    private void addShangjiStatistics() {
        // Base parameters come from the application, and getorganid is applied to the same map
        // before the filters are added.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();

        InstantMessageApplication.instance.getorganid(params);

        // Each filter is always sent under its key: when StringUtils.isEmpty reports it empty, an
        // empty string is sent in its place.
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

        Request<StatisticsShangjiAddResponse> request = new Request();
        // onError is routed to shangjiAdd with null, so both outcomes share one handler that
        // ignores null.
        request.loadDataPost(HttpConfig.CRM_STATISTICS_SHANGJIADD, StatisticsShangjiAddResponse.class,params, new Request.OnNetWorkListener<StatisticsShangjiAddResponse>(){
            @Override
            public void onSuccess(StatisticsShangjiAddResponse object) {
                shangjiAdd(object);
            }

            @Override
            public void onError() {
                shangjiAdd(null);
            }
        });
    }

    /**
     * 处理商机统计数据
     * @param object
     */
    private void shangjiAdd(StatisticsShangjiAddResponse object) {
        // A null or invalid response leaves the current list and chart unchanged.
        if (object != null && object.isVaild()) {
            List<StatisticsShangjiAddEntity> shangjiAddList = object.getNewAddBusiList();
            // Clearing first makes each load replace the rows instead of appending to the previous
            // ones.
            shangjiAddAnalysisAdapter.clear();
            shangjiAddAnalysisAdapter.addData(shangjiAddList);
            StringBuilder sf = new StringBuilder();

            // Builds the script URL. With rows (A,3) and (B,5) it becomes
            // javascript:createChart('shangjiadd_statistics','line',['A','B'],[3,5],'#47a3ff','#b5dafe','#F1F7FE');
            // a null or empty list yields [] for both axes.
            sf.append("javascript:createChart('shangjiadd_statistics','line',");
            StringBuilder sfXaxis = new StringBuilder();
            StringBuilder sfYaxis = new StringBuilder();
            sfXaxis.append("[");
            sfYaxis.append("[");
            if (shangjiAddList != null) {
                for (int i = 0; i < shangjiAddList.size(); i++) {
                    StatisticsShangjiAddEntity analysisEntity = shangjiAddList.get(i);
                    // The last element gets no trailing comma, so each array literal stays well
                    // formed.
                    if (i == shangjiAddList.size() - 1) {
                        sfXaxis.append(toJsString(analysisEntity.getTotalTime()));
                        sfYaxis.append(toJsNumber(analysisEntity.getTotalCount()));
                    }else {
                        sfXaxis.append(toJsString(analysisEntity.getTotalTime()) + ",");
                        sfYaxis.append(toJsNumber(analysisEntity.getTotalCount())+",");
                    }
                }
            }
            sfXaxis.append("]");
            // The y array carries the comma that separates it from the colour arguments appended
            // next.
            sfYaxis.append("],");
            sf.append(sfXaxis.toString() + "," + sfYaxis.toString());
            sf.append("'#47a3ff','#b5dafe','#F1F7FE');");
            String url = sf.toString();
             webView_shangjiadd_count.loadUrl(url);
            LogUtils.paintE(true, "url=" + sf.toString(), this);
        }
    }

    private static String toJsString(Object value) {
        String text = String.valueOf(value);
        StringBuilder out = new StringBuilder("'");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                out.append(c);
            } else {
                out.append(String.format("\\u%04x", (int) c));
            }
        }
        return out.append("'").toString();
    }

    /**
     * Passes the trimmed text through when Double.parseDouble accepts it and returns "0"
     * otherwise. For example, " 12 " gives "12", while null (text "null") or "abc" gives "0".
     */
    private static String toJsNumber(Object value) {
        String text = String.valueOf(value).trim();
        try {
            Double.parseDouble(text);
            return text;
        } catch (NumberFormatException e) {
            return "0";
        }
    }






    /**
     * Invoked from the page's script through the "Android" interface, with the tapped index as
     * text. A non-integer index, or any exception from the lookup or launch, is caught and only
     * printed.
     */
    @Override
    public void callBackActivity(String type, String index) {
        try {
            int position=Integer.parseInt(index);
            myOnItemClick(position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void myOnItemClick(int position) {
        // The position indexes the adapter directly; this matches both list positions and chart
        // indices because both come from the same response list.
        StatisticsShangjiAddEntity shangjiAddEntity = shangjiAddAnalysisAdapter.getItem(position);
        // 日期，本界面点击webview的坐标轴，所以根据日期去查商机列表
        Intent it = new Intent(this, StatisticsShangjiAddShangjiListByDateActivity.class);
        // The raw time label is passed on, and the per-date list screen parses it with the pattern
        // yyyy年M月dd日.
        it.putExtra("time", shangjiAddEntity.getTotalTime());
        startActivity(it);
    }
}
