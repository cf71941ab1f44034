/*
 * Shows two follow-up statistics line charts, each drawn by a local chart HTML page inside its own
 * WebView. When a page reports full load progress, the fragment posts the shared timeFlag,
 * startTime and endTime to a server endpoint. It turns the response list into a
 * javascript:createChart(...) URL whose x labels are escaped by toJsString and whose y values pass
 * through toJsNumber. Pull-to-refresh and EventBus date-type events whose message matches keyid
 * rerun both requests. Taps on chart points come back through JsCallBackJavaInterface as a chart
 * id and index, and open a list activity for that point's time.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.LogUtils;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.activity.GenjinAddFollowStatisticsAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.activity.GenjinTotalStatisticsAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.activity.StatisticsGenjinAddFollowGenjinListActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.followanalysis.activity.StatisticsGenjinTotalGenjinListActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmGenjinAddFollowEntityAnalysisEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmGenjinTotalEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsDateTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CrmGenjinAddFollowAnalysisResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CrmGenjinTotalResponse;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * 跟进统计分析 fragment
 */
public class StatisticsGenjiAnalysisFragment extends BaseCustomManagerFragment implements JsCallBackJavaInterface.CallBackListenter {

    /**
     * Root view inflated once and reused by later onCreateView calls, so the widget fields below
     * stay bound to the same views.
     */
    private View view;

    private PullToRefreshScrollView scrollview_root;
    private LinearLayout linear_more_genjitotal_analysis;//跟进总量分析更多
    private WebView webView_genjin_totalcount;//跟进总量web


    private TextView text_genjintotal_start_time;//开始时间
    private TextView text_genjintotal_mid_time;//中间时间
    private TextView text_genjintotal_end_time;//结束时间

    private LinearLayout linear_more_genjin_addgenjin_analysis;//新增跟进更多
    private TextView tv_genjin_addfollow_count;//新增跟进统计
    private WebView webView_genjin_addfollow_count;//新增跟进统计Web

    private TextView text_genjin_addfollow_start_time;//开始时间
    private TextView text_genjin_addfollow_mid_time;//中间时间
    private TextView text_genjin_addfollow_end_time;//结束时间

    /**
     * Last successful total-follow-up list; callBackActivity indexes into it, so it must stay in
     * the same order as the x axis sent to the chart.
     */
    private List<CrmGenjinTotalEntity> datas;
    /**
     * Last successful new-follow-up list, indexed the same way by callBackActivity for the
     * genjinadd_statistics chart.
     */
    private List<CrmGenjinAddFollowEntityAnalysisEntity> addFollowdatas;

    /**
     * Sent as timeFlag by both requests; setDateParam replaces it, and the value "9" also hides
     * both middle date labels.
     */
    private String timeFlag = "2";//时间标示，9为永久
    private String startTime = "";//开始时间
    private String endTime = "";//截至时间

    /**
     * keyid is later compared with the EventBus message, so only events aimed at this fragment
     * change its date range.
     */
    public StatisticsGenjiAnalysisFragment(String title, String keyid) {
        super(title, keyid);
    }

    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public StatisticsGenjiAnalysisFragment() {
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view skips re-inflation, and with it initView, so the WebViews are not
        // reloaded when the fragment view is recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.statistics_genjin_analysis_fragment, container, false);
            initView();
        }
        //缓存的rootView需要判断是否已经被加过parent，
        //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        // A reused root view may still be attached to the previous container, and adding it again
        // would throw.
        if (parent != null) {
            parent.removeView(view);
        }
        // Listeners are set on every call, which replaces the earlier ones on the same cached
        // views.
        setListener();
        // The guard keeps repeated onCreateView calls from registering twice; onDestroy does the
        // matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * 初始化View
     */
    private void initView() {
        scrollview_root = (PullToRefreshScrollView) view.findViewById(R.id.scrollview_root);
        linear_more_genjitotal_analysis = (LinearLayout) view.findViewById(R.id.linear_more_genjitotal_analysis);//跟进总量分析更多
        text_genjintotal_start_time = (TextView) view.findViewById(R.id.text_genjintotal_start_time);
        text_genjintotal_mid_time = (TextView) view.findViewById(R.id.text_genjintotal_mid_time);
        text_genjintotal_end_time = (TextView) view.findViewById(R.id.text_genjintotal_end_time);
        webView_genjin_totalcount = (WebView) view.findViewById(R.id.webView_genjin_totalcount);//跟进总量
        setWebview(webView_genjin_totalcount);


        linear_more_genjin_addgenjin_analysis = (LinearLayout) view.findViewById(R.id.linear_more_genjin_addgenjin_analysis);//新增跟进更多
        tv_genjin_addfollow_count = (TextView) view.findViewById(R.id.tv_genjin_addfollow_count);//新增跟进统计
        text_genjin_addfollow_start_time = (TextView) view.findViewById(R.id.text_genjin_addfollow_start_time);
        text_genjin_addfollow_mid_time = (TextView) view.findViewById(R.id.text_genjin_addfollow_mid_time);
        text_genjin_addfollow_end_time = (TextView) view.findViewById(R.id.text_genjin_addfollow_end_time);
        webView_genjin_addfollow_count = (WebView) view.findViewById(R.id.webView_genjin_addfollow_count);//新增跟进统计Web
        setWebview(webView_genjin_addfollow_count);
    }

    /**
     * 设置Webview
     */
    private void setWebview(WebView webview) {
        // JavaScript must be on both for the chart page and for the later javascript: URLs that
        // call createChart.
        WebSettings webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes callBackActivity to the page under the name "Android", which is how chart point
        // taps reach the fragment.
        webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");
        // Loading starts here, but chart data is only requested once the WebChromeClient set in
        // setListener sees progress 100.
        webview.loadUrl("file:///android_asset/echart/statistics_echart.html");
    }

    /**
     * 刷新页面
     */
    private void refreshData() {
        // Both requests read the current timeFlag, startTime and endTime, so these fields must be
        // set before this is called.
        genjinAnalysis();
        genjinAddGenjinAnalysis();
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        linear_more_genjitotal_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {   //更多跟进统计
                Intent it = new Intent(getActivity(), GenjinTotalStatisticsAnalysisMoreActivity.class);
                startActivity(it);
            }
        });

        linear_more_genjin_addgenjin_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {  //更多新增跟进统计
                Intent it = new Intent(getActivity(), GenjinAddFollowStatisticsAnalysisMoreActivity.class);
                startActivity(it);
            }
        });
        // Only setGenjinAddData calls onRefreshComplete, so the pull indicator stops when the
        // new-follow-up request ends, on success or error.
        scrollview_root.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                refreshData();
            }
        });

        webView_genjin_totalcount.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // createChart exists only after the page has loaded, so requesting earlier would
                // send javascript: URLs the page cannot handle yet.
                if (newProgress == 100) {  //页面加载完成后请求图表数据
                    genjinAnalysis();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView_genjin_addfollow_count.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {  //页面加载完成后请求图表数据
                    genjinAddGenjinAnalysis();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    /**
     * 跟进总量分析
     */
    private void genjinAnalysis() {
        // The base map comes from the application's getParams_2 and is passed to getorganid before
        // the date keys are added.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // A value StringUtils.isEmpty treats as empty is sent as an empty string, so each of the
        // three keys is always present in the map.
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
        // Both callbacks go to setGenjinTotalData; onError passes null, which leaves the chart and
        // labels unchanged.
        new Request<CrmGenjinTotalResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_GENJIN_TOTAL, CrmGenjinTotalResponse.class, params, new Request.OnNetWorkListener<CrmGenjinTotalResponse>() {
            @Override
            public void onSuccess(CrmGenjinTotalResponse object) {
                setGenjinTotalData(object);
            }

            @Override
            public void onError() {
                setGenjinTotalData(null);
            }
        });
    }

    /**
     * 设置跟进总量分析数据
     */
    private void setGenjinTotalData(CrmGenjinTotalResponse object) {
        // An invalid or null response changes nothing, so the previous chart and dates stay on
        // screen.
        if (object != null && object.isVaild()) {
            // Server dates in yyyy-MM-dd are shown as yyyy.MM.dd; the middle label is set only by
            // setDateParam.
            text_genjintotal_start_time.setText(CalendarUtil.StringFormat(object.getStartTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
            text_genjintotal_end_time.setText(CalendarUtil.StringFormat(object.getEndTime(), "yyyy-MM-dd", "yyyy.MM.dd"));

            StringBuilder sf = new StringBuilder();
            // The chart id 'genjintotal_statistics' is what the page reports back to
            // callBackActivity, so it must match the check there.
            sf.append("javascript:createChart(" + "'" + "genjintotal_statistics" + "'" + "," + "'" + "line" + "'" + ",");
            datas = object.getTotalFollowupDataList();
            StringBuilder sfXaxis = new StringBuilder();
            StringBuilder sfYaxis = new StringBuilder();
            sfXaxis.append("[");
            sfYaxis.append("[");
            // Example: two entries with ymd A and B and counts 3 and 5 give ['A','B'],[3,5],
            // followed by the three colour arguments. A null or empty list gives [],[].
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    CrmGenjinTotalEntity analysisEntity = datas.get(i);
                    // The last element gets no trailing comma, so the arrays stay valid
                    // JavaScript.
                    if (i == (datas.size() - 1)) {
                        sfXaxis.append(toJsString(analysisEntity.getYmd()));
                        sfYaxis.append(toJsNumber(analysisEntity.getFollowTotalCount()));
                    } else {
                        sfXaxis.append(toJsString(analysisEntity.getYmd()) + ",");
                        sfYaxis.append(toJsNumber(analysisEntity.getFollowTotalCount()) + ",");
                    }
                }
            }
            sfXaxis.append("]");
            // The trailing comma separates the y array from the colour arguments appended next.
            sfYaxis.append("],");
            sf.append(sfXaxis.toString() + "," + sfYaxis.toString());
            sf.append("'#47a3ff','#b5dafe','#F1F7FE');");
            String url = sf.toString();
            // Loading a javascript: URL runs the script in the already loaded page instead of
            // navigating away from it.
            webView_genjin_totalcount.loadUrl(url);
            LogUtils.paintE(true, "url=" + sf.toString(), this);
        }
    }

    /**
     * 新增跟进统计分析
     */
    private void genjinAddGenjinAnalysis() {
        // Builds the same parameters as genjinAnalysis, so both charts always cover the same date
        // range.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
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
        // onError passes null so setGenjinAddData still ends the pull-to-refresh state.
        new Request<CrmGenjinAddFollowAnalysisResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_GENJIN_ADDGENJIN, CrmGenjinAddFollowAnalysisResponse.class, params, new Request.OnNetWorkListener<CrmGenjinAddFollowAnalysisResponse>() {
            @Override
            public void onSuccess(CrmGenjinAddFollowAnalysisResponse object) {
                setGenjinAddData(object);
            }

            @Override
            public void onError() {
                setGenjinAddData(null);
            }
        });
    }

    /**
     * 设置新增跟进统计分析数据
     */
    private void setGenjinAddData(CrmGenjinAddFollowAnalysisResponse object) {
        // Runs before the validity check so a failed or invalid response also stops the refresh
        // indicator.
        scrollview_root.onRefreshComplete();
        if (object != null && object.isVaild()) {
            // Shows the server total in the heading, e.g. a total of 12 gives "(共计12个)".
            tv_genjin_addfollow_count.setText("(" + "共计" + object.getAddFollowupDataTotal() + "个)");
            text_genjin_addfollow_start_time.setText(CalendarUtil.StringFormat(object.getStartTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
            text_genjin_addfollow_end_time.setText(CalendarUtil.StringFormat(object.getEndTime(), "yyyy-MM-dd", "yyyy.MM.dd"));

            StringBuilder sf = new StringBuilder();
            // 'genjinadd_statistics' is the chart id that callBackActivity matches to pick
            // addFollowdatas.
            sf.append("javascript:createChart(" + "'" + "genjinadd_statistics" + "'" + "," + "'" + "line" + "'" + ",");
            addFollowdatas = object.getAddFollowupDataList();
            StringBuilder sfXaxis = new StringBuilder();
            StringBuilder sfYaxis = new StringBuilder();
            sfXaxis.append("[");
            sfYaxis.append("[");
            if (addFollowdatas != null) {
                for (int i = 0; i < addFollowdatas.size(); i++) {
                    CrmGenjinAddFollowEntityAnalysisEntity analysisEntity = addFollowdatas.get(i);
                    if (i == (addFollowdatas.size() - 1)) {
                        // getTotalTime supplies the x label here, and callBackActivity passes the
                        // same value as the "time" extra.
                        sfXaxis.append(toJsString(analysisEntity.getTotalTime()));
                        sfYaxis.append(toJsNumber(analysisEntity.getCountFollow()));
                    } else {
                        sfXaxis.append(toJsString(analysisEntity.getTotalTime()) + ",");
                        sfYaxis.append(toJsNumber(analysisEntity.getCountFollow()) + ",");
                    }
                }
            }
            sfXaxis.append("]");
            sfYaxis.append("],");
            sf.append(sfXaxis.toString() + "," + sfYaxis.toString());
            // Same colour triple as the total chart, so both charts look alike.
            sf.append("'#47a3ff','#b5dafe','#F1F7FE');");
            String url = sf.toString();
            webView_genjin_addfollow_count.loadUrl(url);
            LogUtils.paintE(true, "url=" + sf.toString(), this);
        }
    }


    /**
     * 转换为单引号JS字符串字面量
     */
    private static String toJsString(Object value) {
        // String.valueOf turns null into "null", so a missing value becomes the label 'null'
        // instead of throwing.
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only letters, digits and - . : space _ / pass through unchanged, so no character can
            // end the quoted literal early.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '-' || c == '.' || c == ':' || c == ' ' || c == '_' || c == '/') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sb.append("'");
        return sb.toString();
    }

    /**
     * 转换为JS数值，非数值时作为字符串
     */
    private static String toJsNumber(Object value) {
        String s = String.valueOf(value);
        // Accepts plain decimals only: 12, -7 and 3.5 go out as numbers, while 1e3, +4, .5, an
        // empty string or null are quoted instead, e.g. '' or 'null'.
        if (s.matches("-?\\d+(\\.\\d+)?")) {
            return s;
        }
        return toJsString(s);
    }

    @Override
    public void callBackActivity(String type, String index) {
        try {
            // The page sends the index as a string; a non-numeric value throws
            // NumberFormatException, which the catch below prints.
            int position = Integer.parseInt(index);
            if ("genjintotal_statistics".equals(type)) {
                // The size check does not bound position; an index past the end throws
                // IndexOutOfBoundsException, which is also caught and printed.
                if (datas != null && datas.size() > 0) {
                    CrmGenjinTotalEntity genjinTotalEntity = datas.get(position);//获取到点击的实体类
                    Intent it = new Intent(getActivity(), StatisticsGenjinTotalGenjinListActivity.class);
                    // The clicked point's x label goes to the list activity as the "time" extra.
                    it.putExtra("time", genjinTotalEntity.getYmd());
                    startActivity(it);
                }
            } else if ("genjinadd_statistics".equals(type)) {
                if (addFollowdatas != null && addFollowdatas.size() > 0) {
                    CrmGenjinAddFollowEntityAnalysisEntity addFollowEntityAnalysisEntity = addFollowdatas.get(position);//获取到点击的实体类
                    Intent it = new Intent(getActivity(), StatisticsGenjinAddFollowGenjinListActivity.class);
                    it.putExtra("time", addFollowEntityAnalysisEntity.getTotalTime());
                    startActivity(it);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreateView; unregistering in onDestroy means events still
        // arrive while only the view is torn down.
        EventBus.getDefault().unregister(this);
    }

    //EventBus通讯
    public void onEventMainThread(EventBusObject event) {
        // greenrobot EventBus delivers onEventMainThread on the UI thread, so setDateParam may
        // touch views directly. The keyid check limits the update to the fragment the event names.
        if ("crm_update_selected_date_type".equals(event.getType()) && keyid.equals(event.getMessage())) {//更新指定fragment时间
            StatisticsDateTypeEntity dateTypeEntity = (StatisticsDateTypeEntity) event.getObject();
            setDateParam(dateTypeEntity);
        }
    }

    /**
     * 设置时间参数 进行刷新数据
     *
     * @param dateTypeEntity
     */
    private void setDateParam(StatisticsDateTypeEntity dateTypeEntity) {
        // The three date fields are set before refreshData so both requests use the new range.
        this.timeFlag = dateTypeEntity.getValue();
        // For "9" both middle labels are hidden but keep their layout space, since INVISIBLE does
        // not collapse them as GONE would.
        if ("9".equals(dateTypeEntity.getValue())) {
            text_genjintotal_mid_time.setVisibility(View.INVISIBLE);
            text_genjin_addfollow_mid_time.setVisibility(View.INVISIBLE);
        } else {
            text_genjintotal_mid_time.setText(dateTypeEntity.getDate());
            text_genjintotal_mid_time.setVisibility(View.VISIBLE);

            text_genjin_addfollow_mid_time.setText(dateTypeEntity.getDate());
            text_genjin_addfollow_mid_time.setVisibility(View.VISIBLE);
        }
        this.startTime = dateTypeEntity.getStartTime();
        this.endTime = dateTypeEntity.getEndTime();
        refreshData();
    }

}
