/*
 * Shows four business-opportunity statistics panels: three line charts drawn by local HTML pages
 * inside WebViews, and one pie chart of counts per sale stage. Each WebView chart fetches its data
 * only once its page reports full load progress; the response is turned into a javascript: URL
 * that calls the page's createChart with an id, axis arrays and color strings. The pages call back
 * through a JsCallBackJavaInterface bound to this fragment, and callBackActivity maps the chart id
 * and point index back to the stored list to open a detail screen. The shared filter fields
 * timeFlag, startTime and endTime are changed by an EventBus date event, after which all four
 * requests are sent again.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.LogUtils;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity.StatisticsShangjiAddAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity.StatisticsShangjiAddShangjiListByDateActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity.StatisticsShangjiCounPriceShangjiListByDateActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity.StatisticsShangjiCountPriceAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity.StatisticsShangjiListByDateActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity.StatisticsShangjiSaleStageAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity.StatisticsShangjiTotalAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicanalysis.activity.StatisticsShanjiListBySaleStageActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsDateTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiAddEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiCountPriceEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiSaleStageEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiTotalEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiAddResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiCountPriceResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiSaleStageResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiTotalResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.view.pieChartView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the JavaScript callback listener so taps on chart points in any of the three WebViews
 * arrive at callBackActivity.
 */
public class StatisticsShangjiAnalysisFragment extends BaseCustomManagerFragment implements JsCallBackJavaInterface.CallBackListenter{
    /**
     * Root view inflated once and reused on later onCreateView calls, so widgets and the loaded
     * WebView pages survive view recreation.
     */
    private View view;
    private TextView text_shangji_total_start_time;
    private TextView text_shangji_total_mid_time;
    private TextView text_shangji_total_end_time;
    private TextView text_shangji_addshangji_start_time;
    private TextView text_shangji_addshangji_mid_time;
    private TextView text_shangji_addshangji_end_time;
    private TextView text_shangji_countprice_start_time;
    private TextView text_shangji_countprice_mid_time;
    private TextView text_shangji_countprice_end_time;
    private WebView webView_shangji_total;
    private WebView webView_shangji_addshangji;
    private WebView webView_shangji_count_price;
    /**
     * Points of the last rendered total chart; callBackActivity indexes it with the point position
     * sent back from JavaScript, so it must stay in the same order as the drawn x-axis.
     */
    private List<StatisticsShangjiTotalEntity> datas;
    private PullToRefreshScrollView scrollview_shangji;
    private LinearLayout linear_shangji_total_analysis_more;
    private LinearLayout linear_shangji_addshangji_more;
    private LinearLayout linear_shangji_saleStage_more;
    private LinearLayout linear_shangji_saleStage_bili;
    private LinearLayout linear_shangji_countprice_analysis_more;
    private pieChartView pie_chart_view_shangji_saleStage;
    /**
     * Sale-stage rows in the same order as the values given to the pie chart, so a pie slice
     * position indexes straight into this list.
     */
    private List<StatisticsShangjiSaleStageEntity> saleStageList;
    private RoundImageView iv_shangji_saleStage;
    private TextView tv_shangji_saleStage_name;
    private TextView tv_shangji_saleStage_count;
    private TextView tv_shangji_saleStage_rate;
    private TextView tv_shangji_saleStage_price;
    private TextView tv_shangji_addshangji_total;
    private TextView tv_shangji_count;
    private TextView tv_shangji_price;
    /**
     * Status of the last pie slice shown in the detail row, passed to the sale-stage list screen
     * when that row is tapped; it stays null until a slice is selected.
     */
    private String saleStage;
    /**
     * Date filter sent with every request; it starts as "2" with empty start and end times and is
     * replaced by setDateParam.
     */
    private String timeFlag = "2";
    private String startTime = "";
    private String endTime = "";
    /**
     * Points of the last rendered new-opportunity chart, indexed by callBackActivity in the same
     * way as datas.
     */
    private List<StatisticsShangjiAddEntity> shangjiAddList;
    /**
     * Points of the last rendered count-and-amount chart, indexed by callBackActivity for the
     * third chart id.
     */
    private List<StatisticsShangjiCountPriceEntity> shangjiAmountList;
    public StatisticsShangjiAnalysisFragment() {
    }
    /**
     * Passes the title and keyid to the base class; keyid is later compared with EventBus messages
     * to pick the events meant for this instance.
     */
    public StatisticsShangjiAnalysisFragment(String title, String keyid) {
        super(title, keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and wires widgets only the first time; a recreated view reuses the cached tree
        // and its already loaded pages.
        if (view == null) {
            view = inflater.inflate(R.layout.statistics_shangji_analysis_fragment, container, false);
            initView();
        }
        // The cached view may still be attached to the container from a previous creation, and
        // adding a view that already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Runs on every creation, so listeners are simply set again on the same widgets rather
        // than stacked.
        setListener();
        // EventBus throws when the same subscriber registers twice, and this method can run
        // several times for one fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }


    /**
     * Looks up every widget, starts loading the three chart pages and requests the pie data; it
     * must run before setListener, which dereferences these fields.
     */
    private void initView() {
        scrollview_shangji = (PullToRefreshScrollView) view.findViewById(R.id.scrollview_shangji);
        linear_shangji_total_analysis_more = (LinearLayout) view.findViewById(R.id.linear_shangji_total_analysis_more);
        text_shangji_total_start_time = (TextView) view.findViewById(R.id.text_shangji_total_start_time);
        text_shangji_total_mid_time = (TextView) view.findViewById(R.id.text_shangji_total_mid_time);
        text_shangji_total_end_time = (TextView) view.findViewById(R.id.text_shangji_total_end_time);
        webView_shangji_total = (WebView) view.findViewById(R.id.webView_shangji_total);
        // The total and new-opportunity charts share the single-series page, while the
        // count-and-amount chart gets the two-series page below.
        setWebview(webView_shangji_total);

        linear_shangji_addshangji_more = (LinearLayout) view.findViewById(R.id.linear_shangji_addshangji_more);
        tv_shangji_addshangji_total = (TextView) view.findViewById(R.id.tv_shangji_addshangji_total);
        text_shangji_addshangji_start_time = (TextView) view.findViewById(R.id.text_shangji_addshangji_start_time);
        text_shangji_addshangji_mid_time = (TextView) view.findViewById(R.id.text_shangji_addshangji_mid_time);
        text_shangji_addshangji_end_time = (TextView) view.findViewById(R.id.text_shangji_addshangji_end_time);
        webView_shangji_addshangji = (WebView) view.findViewById(R.id.webView_shangji_addshangji);
        setWebview(webView_shangji_addshangji);

        linear_shangji_saleStage_more = (LinearLayout) view.findViewById(R.id.linear_shangji_saleStage_more);
        pie_chart_view_shangji_saleStage = (pieChartView) view.findViewById(R.id.pie_chart_view_shangji_saleStage);
        linear_shangji_saleStage_bili = (LinearLayout) view.findViewById(R.id.linear_shangji_saleStage_bili);
        iv_shangji_saleStage = (RoundImageView) view.findViewById(R.id.iv_shangji_saleStage);
        tv_shangji_saleStage_name = (TextView) view.findViewById(R.id.tv_shangji_saleStage_name);
        tv_shangji_saleStage_count = (TextView) view.findViewById(R.id.tv_shangji_saleStage_count);
        tv_shangji_saleStage_rate = (TextView) view.findViewById(R.id.tv_shangji_saleStage_rate);
        tv_shangji_saleStage_price = (TextView) view.findViewById(R.id.tv_shangji_saleStage_price);

        linear_shangji_countprice_analysis_more = (LinearLayout) view.findViewById(R.id.linear_shangji_countprice_analysis_more);
        tv_shangji_count = (TextView) view.findViewById(R.id.tv_shangji_count);
        tv_shangji_price = (TextView) view.findViewById(R.id.tv_shangji_price);
        text_shangji_countprice_start_time = (TextView) view.findViewById(R.id.text_shangji_countprice_start_time);
        text_shangji_countprice_mid_time = (TextView) view.findViewById(R.id.text_shangji_countprice_mid_time);
        text_shangji_countprice_end_time = (TextView) view.findViewById(R.id.text_shangji_countprice_end_time);
        webView_shangji_count_price = (WebView) view.findViewById(R.id.webView_shangji_count_price);
        setWebview2(webView_shangji_count_price);

        // The pie chart is a native view with no page to wait for, so its data is requested at
        // once instead of from a progress callback.
        shangjiSaleStage();
    }

    /**
     * Enables JavaScript and binds this fragment under the name Android before loading the
     * single-line chart page, so the page can call back when a point is chosen.
     */
    private void setWebview(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");
        webview.loadUrl("file:///android_asset/echart/statistics_echart.html");
    }

    /**
     * Same setup as setWebview but loads the page drawing two series, needed for the count and
     * amount lines.
     */
    private void setWebview2(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");
        webview.loadUrl("file:///android_asset/echart/statistics_echart_two_line.html");
    }

    /**
     * Attaches load, refresh and click handlers; called after initView because every field used
     * here is looked up there.
     */
    private void setListener() {
        webView_shangji_total.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // createChart only exists once the page has loaded, so the request whose result
                // runs it is started only when progress reaches 100.
                if (newProgress == 100) {
                    shangjiTotalStatistics();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView_shangji_addshangji.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    addShangjiStatistics();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView_shangji_count_price.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    shangjiCountPriceStatistics();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Pull-to-refresh reloads all four panels with the current filter; only the
        // count-and-amount result ends the refresh animation.
        scrollview_shangji.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                refreshData();
            }
        });

        linear_shangji_total_analysis_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), StatisticsShangjiTotalAnalysisMoreActivity.class);
                startActivity(it);
            }
        });
        linear_shangji_addshangji_more .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), StatisticsShangjiAddAnalysisMoreActivity.class);
                startActivity(it);
            }
        });
        // Slice selection fills the detail row with that stage's figures and remembers its status
        // for the next row tap.
        pie_chart_view_shangji_saleStage.setOnItemChangedListener(new pieChartView.OnItemChangedListener() {
            @Override
            public void onItemChanged(int position, float value, String color) {
                setData(position,color);
            }
        });

        linear_shangji_saleStage_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), StatisticsShangjiSaleStageAnalysisMoreActivity.class);
                startActivity(it);
            }
        });
        // Tapping the detail row opens the list for the stage last chosen on the pie chart.
        linear_shangji_saleStage_bili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnItemClick();
            }
        });
        linear_shangji_countprice_analysis_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), StatisticsShangjiCountPriceAnalysisMoreActivity.class);
                startActivity(it);
            }
        });
    }

    /**
     * Reads saleStageList at the pie position, so the list must already hold the data drawn in the
     * pie; the color string from the chart tints the marker image.
     */
    private void setData(int position, String color) {
        iv_shangji_saleStage.setBackgroundColor(ColorUtil.convertToColorInt(color));
        tv_shangji_saleStage_name.setText(saleStageList.get(position).getSaleStage());
        tv_shangji_saleStage_count.setText(saleStageList.get(position).getTotalCount() + "个");
        tv_shangji_saleStage_rate.setText(saleStageList.get(position).getTotalCountProportion() + "%");
        tv_shangji_saleStage_price.setText(saleStageList.get(position).getPrice());
        // Kept for myOnItemClick, which sends it as the saleStage extra.
        saleStage = saleStageList.get(position).getStatus();
    }
    /**
     * 商机统计
     */
    private void shangjiTotalStatistics() {
        // Starts from the application's shared parameter map, which getorganid receives before the
        // three filter keys are added.
        Map<String, String > params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // Each filter key is always written, with an empty string in place of an empty field, so
        // the request always carries timeFlag, startTime and endTime.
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

        new Request().loadDataPost(HttpConfig.CRM_STATISTICS_SHANGJI_TOTAL, StatisticsShangjiTotalResponse.class, params, new Request.OnNetWorkListener<StatisticsShangjiTotalResponse>() {

            @Override
            public void onSuccess(StatisticsShangjiTotalResponse object) {
                shangjiTotal(object);
            }

            // A failed request is passed on as null so the same handler decides what to show; for
            // this chart that leaves the previous drawing unchanged.
            @Override
            public void onError() {
                shangjiTotal(null);
            }
        });
    }

    /**
     * Renders the total chart only for a non-null, valid response; otherwise nothing is updated
     * and no message is shown.
     */
    private void shangjiTotal(StatisticsShangjiTotalResponse object) {
        if (object!=null&&object.isVaild()) {
            text_shangji_total_start_time.setText(CalendarUtil.StringFormat(object.getStartTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
            text_shangji_total_end_time.setText(CalendarUtil.StringFormat(object.getEndTime(), "yyyy-MM-dd", "yyyy.MM.dd"));

            // Builds the call text piece by piece; for two points with times W1 and W2 and counts
            // 3 and 5 it becomes
            // javascript:createChart('shangjitotal_statistics','line',['W1','W2'],[3,5],'#47a3ff','#b5dafe','#F1F7FE');
            StringBuilder sf = new StringBuilder();
            sf.append("javascript:createChart('shangjitotal_statistics'," +
                    "'line',");
            datas = object.getBusiTotalList();
            StringBuilder sfXaxis = new StringBuilder();
            StringBuilder sfYaxis = new StringBuilder();
            sfXaxis.append("[");
            sfYaxis.append("[");
            // A null list still yields empty arrays, so the page is called with [],[] rather than
            // skipped.
            if (datas!=null) {
                for (int i=0;i<datas.size();i++) {
                    StatisticsShangjiTotalEntity analysisEntity = datas.get(i);
                    // The last element gets no trailing comma, keeping the arrays valid JavaScript
                    // literals.
                    if (i == datas.size() - 1) {
                        sfXaxis.append(toJsString(analysisEntity.getTotalTime()));
                        sfYaxis.append(toJsNumber(analysisEntity.getTotalCount()));
                    }else{
                        sfXaxis.append(toJsString(analysisEntity.getTotalTime()) + ",");
                        sfYaxis.append(toJsNumber(analysisEntity.getTotalCount()) + ",");
                    }
                }
            }
            sfXaxis.append("]");
            // The trailing comma here separates the y array from the color arguments appended
            // next.
            sfYaxis.append("],");
            sf.append(sfXaxis.toString()+","+sfYaxis.toString());

            // Three color strings passed straight to the page's createChart after the data arrays.
            sf.append("'#47a3ff',"
                    + "'#b5dafe',"
                    + "'#F1F7FE');");
            String url = sf.toString();
            // Loading a javascript: URL runs the script in the already loaded page instead of
            // navigating away, so the chart is redrawn in place.
            webView_shangji_total.loadUrl(url);
            LogUtils.paintE(true, "url=" + sf.toString(), StatisticsShangjiAnalysisFragment.this);
        }
    }
    /**
     * 新增商机统计
     */
    private void addShangjiStatistics() {
        Map<String, String > params = InstantMessageApplication.instance.getParams_2();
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

        new Request().loadDataPost(HttpConfig.CRM_STATISTICS_SHANGJIADD, StatisticsShangjiAddResponse.class, params, new Request.OnNetWorkListener<StatisticsShangjiAddResponse>() {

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

    private void shangjiAdd(StatisticsShangjiAddResponse object) {
        if (object!=null&&object.isVaild()) {
            // Shows the server's total in the header; the chart itself is built in the same way as
            // the total chart under its own id.
            tv_shangji_addshangji_total.setText("(共计"+object.getTotalNumber()+"个)");
            text_shangji_addshangji_start_time.setText(CalendarUtil.StringFormat(object.getStartTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
            text_shangji_addshangji_end_time.setText(CalendarUtil.StringFormat(object.getEndTime(), "yyyy-MM-dd", "yyyy.MM.dd"));

            StringBuilder sf = new StringBuilder();
            sf.append("javascript:createChart('shangjiadd_statistics'," +
                    "'line',");
            shangjiAddList = object.getNewAddBusiList();
            StringBuilder sfXaxis = new StringBuilder();
            StringBuilder sfYaxis = new StringBuilder();
            sfXaxis.append("[");
            sfYaxis.append("[");
            // Stored before the null check so callBackActivity sees the same list the chart was
            // drawn from, even when it is null.
            if (shangjiAddList!=null) {
                for (int i=0;i<shangjiAddList.size();i++) {
                    StatisticsShangjiAddEntity analysisEntity = shangjiAddList.get(i);
                    if (i == shangjiAddList.size() - 1) {
                        sfXaxis.append(toJsString(analysisEntity.getTotalTime()));
                        sfYaxis.append(toJsNumber(analysisEntity.getTotalCount()));
                    }else{
                        sfXaxis.append(toJsString(analysisEntity.getTotalTime()) + ",");
                        sfYaxis.append(toJsNumber(analysisEntity.getTotalCount()) + ",");
                    }
                }
            }
            sfXaxis.append("]");
            sfYaxis.append("],");
            sf.append(sfXaxis.toString()+","+sfYaxis.toString());

            sf.append("'#47a3ff',"
                    + "'#b5dafe',"
                    + "'#F1F7FE');");
            String url = sf.toString();
            webView_shangji_addshangji.loadUrl(url);
            LogUtils.paintE(true, "url=" + sf.toString(), StatisticsShangjiAnalysisFragment.this);
        }
    }
    /**
     * 商机阶段统计
     */
    private void shangjiSaleStage() {
        Map<String, String > params = InstantMessageApplication.instance.getParams_2();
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

        // Uses the same parameter map and filter rules as the other three requests; only the
        // endpoint and response type differ.
        new Request().loadDataPost(HttpConfig.CRM_STATISTICS_SHANGJI_SALESTAGE, StatisticsShangjiSaleStageResponse.class, params, new Request.OnNetWorkListener<StatisticsShangjiSaleStageResponse>() {

            @Override
            public void onSuccess(StatisticsShangjiSaleStageResponse object) {
                shangjiSaleStageSuccess(object);
            }

            @Override
            public void onError() {
                shangjiSaleStageSuccess(null);
            }
        });
    }

    /**
     * Feeds the pie chart on success, shows the server message when the response is not valid, and
     * a fixed failure message when the request failed.
     */
    private void shangjiSaleStageSuccess(StatisticsShangjiSaleStageResponse object) {
        if (object != null ) {
            if (object.isVaild()) {
                saleStageList = object.getSaleFunnelList();
                // The local Float array datas shadows the field of the same name, which belongs to
                // the total chart and is not touched here.
                int count = object.getSaleFunnelList().size();
                Float[] datas = new Float[count];
                for (int i=0;i<object.getSaleFunnelList().size();i++){
                    // Each total count string is parsed as a float, so the slice values follow the
                    // order of saleStageList.
                    datas[i]= Float.parseFloat(object.getSaleFunnelList().get(i).getTotalCount());
                }
                pie_chart_view_shangji_saleStage.setDatas(datas);
            }else {
                // Unlike the line charts, this panel reports both server-side and network failures
                // to the user with a toast.
                ToastUtil.showToast(getContext(), object.getMsg());
            }

        } else {
            ToastUtil.showToast(getContext(), "网络连接失败");
        }
    }

    /**
     * 商机数量和金额统计
     */
    private void shangjiCountPriceStatistics() {
        Map<String, String > params = InstantMessageApplication.instance.getParams_2();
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

        new Request().loadDataPost(HttpConfig.CRM_STATISTICS_SHANGJICOUNTPRICE, StatisticsShangjiCountPriceResponse.class, params, new Request.OnNetWorkListener<StatisticsShangjiCountPriceResponse>() {

            @Override
            public void onSuccess(StatisticsShangjiCountPriceResponse object) {
                shangjiCountPrice(object);
            }

            @Override
            public void onError() {
                shangjiCountPrice(null);
            }
        });
    }

    /**
     * Count-and-amount handler; it is also where a pull-to-refresh ends.
     */
    private void shangjiCountPrice(StatisticsShangjiCountPriceResponse object) {
        // Called before the validity check so the refresh indicator stops on errors and invalid
        // responses as well.
        scrollview_shangji.onRefreshComplete();
        if (object!=null&&object.isVaild()) {
            tv_shangji_count.setText("(共计" + object.getCount() + "个)");
            tv_shangji_price.setText("(共计" + object.getPrice() + "元)");
            text_shangji_countprice_start_time.setText(CalendarUtil.StringFormat(object.getStartTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
            text_shangji_countprice_end_time.setText(CalendarUtil.StringFormat(object.getEndTime(), "yyyy-MM-dd", "yyyy.MM.dd"));

            StringBuilder sf = new StringBuilder();
            sf.append("javascript:createChart('shangjicountprice_statistics'," +
                    "'line',");
            shangjiAmountList = object.getBusiAmountList();
            StringBuilder sfXaxis = new StringBuilder();
            // Two y series, counts and amounts in yuan, are sent to the two-line page as separate
            // arrays sharing one x-axis.
            StringBuilder sfYAaxis = new StringBuilder();
            StringBuilder sfYBaxis = new StringBuilder();
            sfXaxis.append("[");
            sfYAaxis.append("[");
            sfYBaxis.append("[");
            if (shangjiAmountList != null) {
                for (int i = 0; i < shangjiAmountList.size(); i++) {
                    StatisticsShangjiCountPriceEntity analysisEntity = shangjiAmountList.get(i);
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
            // Only the last data array carries the trailing comma before the color arguments; for
            // one point 'W1' with count 2 and amount 10 the data part reads ['W1'],[2],[10],
            sfYBaxis.append("],");
            sf.append(sfXaxis.toString()+","+sfYAaxis.toString()+","+sfYBaxis.toString());

            // Four color strings for the two-series page, passed unchanged.
            sf.append("'#2d9ee0',"+"'#d93a49',"
                    + "'#60000000',"+"'#161718');");
            String url = sf.toString();
            webView_shangji_count_price.loadUrl(url);
            LogUtils.paintE(true, "url=" + sf.toString(), StatisticsShangjiAnalysisFragment.this);
        }
    }

    /**
     * Called from JavaScript with the chart id given to createChart and the tapped point index as
     * a string; the id picks which stored list and detail screen to use.
     */
    @Override
    public void callBackActivity(String type, String index) {
        StatisticsShangjiTotalEntity shangjiTotalEntity;
        StatisticsShangjiAddEntity analysisEntity;
       StatisticsShangjiCountPriceEntity countPriceEntity;
        try {
            // A non-numeric index throws here and lands in the catch, so nothing opens.
            int  position = Integer.parseInt(index);
            if ("shangjitotal_statistics".equals(type)) {
                shangjiTotalEntity = datas.get(position);
                Intent it = new Intent(getActivity(), StatisticsShangjiListByDateActivity.class);
                it.putExtra("time", shangjiTotalEntity.getTotalTime());
                startActivity(it);
            } else if ("shangjiadd_statistics".equals(type)) {
                analysisEntity = shangjiAddList.get(position);
                Intent it = new Intent(getActivity(), StatisticsShangjiAddShangjiListByDateActivity.class);
                it.putExtra("time", analysisEntity.getTotalTime());
                startActivity(it);
            } else if ("shangjicountprice_statistics".equals(type)) {
                countPriceEntity = shangjiAmountList.get(position);
                Intent it = new Intent(getActivity(), StatisticsShangjiCounPriceShangjiListByDateActivity.class);
                it.putExtra("time", countPriceEntity.getBusiTime());
                startActivity(it);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String toJsString(Object value) {
        String s = String.valueOf(value);
        StringBuilder out = new StringBuilder(s.length() + 2).append('\'');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // The c < 128 test keeps non-ASCII letters such as Chinese text out of the raw path,
            // so they are escaped too.
            if ((c < 128 && Character.isLetterOrDigit(c)) || c == '-' || c == '.' || c == ' ' || c == ':' || c == '/') {
                out.append(c);
            } else {
                // Locale.ROOT keeps the hex digits in ASCII whatever the device language.
                out.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return out.append('\'').toString();
    }

    /**
     * Emits a bare JavaScript number when the text is a plain decimal, with optional fraction and
     * exponent; null becomes null and any other text falls back to a quoted string.
     */
    private static String toJsNumber(Object value) {
        if (value == null) {
            return "null";
        }
        String s = String.valueOf(value).trim();
        if (s.matches("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?")) {
            return s;
        }
        return toJsString(s);
    }

    /**
     * Opens the list for the saved stage; before any slice is selected the extra is null.
     */
    private void myOnItemClick() {
        Intent it = new Intent(getActivity(), StatisticsShanjiListBySaleStageActivity.class);
        it.putExtra("saleStage", saleStage);
        startActivity(it);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers methods with this name on the main thread, so views can be
     * updated directly.
     */
    public void onEventMainThread(EventBusObject event) {
        // Several statistics fragments can receive the same event type; the message must equal
        // this fragment's keyid for the date change to apply.
        if ("crm_update_selected_date_type".equals(event.getType()) && keyid.equals(event.getMessage())) {
            StatisticsDateTypeEntity dateTypeEntity = (StatisticsDateTypeEntity) event.getObject();
            setDateParam(dateTypeEntity);
        }
    }

    /**
     * Stores the new filter, updates the middle date labels on the three line charts and reloads
     * every panel.
     */
    private void setDateParam(StatisticsDateTypeEntity dateTypeEntity) {
        timeFlag = dateTypeEntity.getValue();
        // For any value but "9" the date text is shown between start and end; for "9" the labels
        // are hidden but keep their space.
        if (!"9".equals(dateTypeEntity.getValue())) {
            text_shangji_total_mid_time.setText(dateTypeEntity.getDate());
            text_shangji_total_mid_time.setVisibility(View.VISIBLE);
            text_shangji_addshangji_mid_time.setText(dateTypeEntity.getDate());
            text_shangji_addshangji_mid_time.setVisibility(View.VISIBLE);
            text_shangji_countprice_mid_time.setText(dateTypeEntity.getDate());
            text_shangji_countprice_mid_time.setVisibility(View.VISIBLE);
        } else {
            text_shangji_total_mid_time.setVisibility(View.INVISIBLE);
            text_shangji_addshangji_mid_time.setVisibility(View.INVISIBLE);
            text_shangji_countprice_mid_time.setVisibility(View.INVISIBLE);
        }
        // Start and end are taken as given and sent on the next requests; the requests map an
        // empty value to an empty string.
        startTime = dateTypeEntity.getStartTime();
        endTime = dateTypeEntity.getEndTime();
        refreshData();
    }

    /**
     * Sends all four requests at once; their results can return in any order, and each handler
     * updates only its own panel.
     */
    private void refreshData(){
        shangjiTotalStatistics();
        addShangjiStatistics();
        shangjiSaleStage();
        shangjiCountPriceStatistics();
    }
}
