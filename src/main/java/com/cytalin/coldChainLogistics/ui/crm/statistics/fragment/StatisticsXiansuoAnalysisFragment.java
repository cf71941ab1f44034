/*
 * Shows four lead-statistics sections on one pull-to-refresh screen: a total line chart, a
 * new-leads line chart, a conversion wheel and a per-status pie with a horizontal list. The two
 * line charts are drawn by JavaScript in a bundled HTML page, one page in each of two WebViews.
 * Their data is pushed in as array literals once each page reaches full progress. Every request
 * sends the shared timeFlag, startTime and endTime fields. A date-type EventBus event carrying
 * this fragment's keyid updates those fields and reloads all four sections. Taps on chart points
 * come back from the page through callBackActivity and open detail screens for the tapped period.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.horizontalListview.HorizontalListView;
import com.cytalin.coldChainLogistics.library.customview.pieview.RoundProgressBar;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.view.WheelIndicatorItem;
import com.cytalin.coldChainLogistics.ui.attendance.view.WheelIndicatorView;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsDateTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsNewXianSuoAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsNewXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoStatusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoStatusMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoZhuanHuaLvDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.activity.StatisticsXianSuoZhuanHualvMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.adapter.StatisticsXianSuoStateAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoFollowUpList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoStateList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response.NewXianSuoAnalysisResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response.XianSuoAnalysisResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response.XianSuoZhuangTaiResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.response.XianSuoZhuanhualvResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 统计--线索分析fragment
 */

public class StatisticsXiansuoAnalysisFragment extends BaseCustomManagerFragment implements View.OnClickListener, JsCallBackJavaInterface.CallBackListenter {

    /**
     * Root view inflated once and reused on later onCreateView calls, so widgets, adapter and
     * loaded pages survive the view being recreated.
     */
    private View view;
    private WebView webView1;
    private WebView webView2;
    private LinearLayout linear_yi;
    private LinearLayout linear_wei;
    private WheelIndicatorView wheelIndicatorView;
    private RoundProgressBar roundprogressbar_card;
    private LinearLayout linear_customer_more;
    private TextView text_xiansuototal_start_time;
    private TextView text_xiansuototal_mid_time;
    private TextView text_xiansuototal_end_time;
    private LinearLayout linear_new_cus_more;
    private TextView text_newxiansuo_start_time;
    private TextView text_newxiansuo_mid_time;
    private TextView text_newxiansuo_end_time;
    private LinearLayout linear_cus_zhuanhua_more;
    private TextView text_YiZhuanCus_count;
    private TextView text_WeiZhuanCus_count;
    private TextView text_count;
    private LinearLayout linear_state_more;

    private HorizontalListView horizontallistview;
    private PullToRefreshScrollView scrollview_statistcs_xiansuo;
    private TextView tv_addxiansuo_count;

    private StatisticsXianSuoStateAdapter adapter;//状态

    /**
     * Replaced only by a valid total-leads response and read by callBackActivity to map a tapped
     * chart index to its period; error or invalid responses leave the previous list in place.
     */
    private List<XianSuoFollowUpList> clueTotalList;// 全部
    /**
     * Same role as clueTotalList, for the new-leads chart.
     */
    private List<XianSuoFollowUpList> addClueList;//新增

    /**
     * Period filter sent with every request and passed to every detail screen; setDateParam
     * overwrites it with the selected date type's value.
     */
    private String timeFlag = "2";
    /**
     * Empty until a date-type event arrives; empty values are sent to the server as empty strings.
     */
    private String startTime = "";
    private String endTime = "";
    private String industryValue = "";
    private String industryName = "";

    public StatisticsXiansuoAnalysisFragment() {
        super();
    }

    public StatisticsXiansuoAnalysisFragment(String title) {
        super(title);
    }

    public StatisticsXiansuoAnalysisFragment(String title, String keyid) {
        super(title, keyid);
    }


    @Override
    public String getTitle() {
        return title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and initView run only on the first call, which also fires the first status and
        // conversion requests; the cached view is detached from any old parent before it is
        // returned, since a view cannot be attached to two parents.
        if (view == null) {
            view = inflater.inflate(R.layout.statistics_xiansuo_analysis_fragment, container, false);
            initView();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Runs on every call because only the first call inflates; each call sets the same
        // listeners again on the same widgets.
        setListener();
        // The check keeps repeated onCreateView calls from registering twice; onDestroy is the
        // matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * 初始化view
     */
    private void initView() {
        scrollview_statistcs_xiansuo = (PullToRefreshScrollView) view.findViewById(R.id.scrollview_statistcs_xiansuo);
        webView1 = (WebView) view.findViewById(R.id.webView1);
        // Both WebViews get the same page and the same JS bridge; they differ only in the chart id
        // and colours later passed to createChart.
        setWebview(webView1);
        webView2 = (WebView) view.findViewById(R.id.webView2);
        setWebview(webView2);
        linear_yi = (LinearLayout) view.findViewById(R.id.linear_yi);
        linear_wei = (LinearLayout) view.findViewById(R.id.linear_wei);
        wheelIndicatorView = (WheelIndicatorView) view.findViewById(R.id.wheel_indicator_view);
        roundprogressbar_card = (RoundProgressBar) view.findViewById(R.id.roundprogressbar_card);
        linear_customer_more = (LinearLayout) view.findViewById(R.id.linear_customer_more);
        text_xiansuototal_start_time = (TextView) view.findViewById(R.id.text_xiansuototal_start_time);
        text_xiansuototal_mid_time = (TextView) view.findViewById(R.id.text_xiansuototal_mid_time);
        text_xiansuototal_end_time = (TextView) view.findViewById(R.id.text_xiansuototal_end_time);

        linear_new_cus_more = (LinearLayout) view.findViewById(R.id.linear_new_cus_more);
        text_newxiansuo_start_time = (TextView) view.findViewById(R.id.text_newxiansuo_start_time);
        text_newxiansuo_mid_time = (TextView) view.findViewById(R.id.text_newxiansuo_mid_time);
        text_newxiansuo_end_time = (TextView) view.findViewById(R.id.text_newxiansuo_end_time);
        tv_addxiansuo_count = (TextView) view.findViewById(R.id.tv_addxiansuo_count);//新增线索总数

        linear_cus_zhuanhua_more = (LinearLayout) view.findViewById(R.id.linear_cus_zhuanhua_more);
        text_YiZhuanCus_count = (TextView) view.findViewById(R.id.text_YiZhuanCus_count);
        text_WeiZhuanCus_count = (TextView) view.findViewById(R.id.text_WeiZhuanCus_count);
        text_count = (TextView) view.findViewById(R.id.text_count);
        linear_state_more = (LinearLayout) view.findViewById(R.id.linear_state_more);

        adapter = new StatisticsXianSuoStateAdapter(getActivity());
        horizontallistview = (HorizontalListView) view.findViewById(R.id.horizontallistview);
        horizontallistview.setAdapter(adapter);
        // 获取屏幕的高和宽
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Row height is a quarter of the screen width plus DisplayUtil.dip2px of 40; for example a
        // 1080-pixel screen and a dip2px result of 120 give (1080 + 120) / 4 = 300 pixels.
        int width = (dm.widthPixels + DisplayUtil.dip2px(getContext(), 40)) / 4;
        ViewGroup.LayoutParams para = horizontallistview.getLayoutParams();
        para.height = width;
        horizontallistview.setLayoutParams(para);

        // 初始化数据
        Xiansuozhuangtai();
        XiansuoZhuanHualvData();

    }

    /**
     * 监听事件
     */
    private void setListener() {
        linear_yi.setOnClickListener(this);
        linear_wei.setOnClickListener(this);
        horizontallistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 设置监听
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                XianSuoStateList datalist = (XianSuoStateList) adapter.getItem(position);// 得到当前点击item的数据源
                // Opens the status detail for the tapped state, passing the current period and
                // that state's status value.
                startActivity(new Intent(getActivity(), StatisticsXianSuoStatusDetailActivity.class).putExtra("startTime", startTime).putExtra("endTime", endTime).putExtra("timeFlag", timeFlag).putExtra("status", datalist.getStatus()));
            }
        });
        linear_customer_more.setOnClickListener(this);
        linear_new_cus_more.setOnClickListener(this);
        linear_cus_zhuanhua_more.setOnClickListener(this);
        linear_state_more.setOnClickListener(this);
        webView1.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At progress 100 the page's createChart function exists, so the total-leads
                // request starts only then and its result can be drawn into the page.
                if (newProgress == 100) {
                    XiansuoData();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView2.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    NewXiansuoData();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        scrollview_statistcs_xiansuo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // A pull reloads all four sections; the spinner is ended in XiansuoDataSuccess.
                refreshData();
            }
        });
    }

    /**
     * 设置webview
     */
    private void setWebview(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);//打开js功能
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//允许js自动打开窗口
        // Exposes the bridge to page scripts as "Android"; it is built with this fragment as its
        // listener, so point taps in the page reach callBackActivity.
        webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");//添加js监听，这样html就能调用客户端
        webview.loadUrl("file:///android_asset/echart/statistics_echart.html");

    }


    /**
     * 线索统计数据
     */
    private void XiansuoData() {
        // Shared base parameters from the application, which getorganid is then given; the three
        // period fields are added below.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // When StringUtils.isEmpty reports a period field empty, an empty string is sent in its
        // place, so the server always gets all three keys.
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

        new Request<XianSuoAnalysisResponse>().loadDataPost(HttpConfig.CRM_TONGJI_XIANSUO_ACT_LIST, XianSuoAnalysisResponse.class,
                params, new Request.OnNetWorkListener<XianSuoAnalysisResponse>() {
                    @Override
                    public void onSuccess(XianSuoAnalysisResponse object) {
                        XiansuoSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // A failed request is rendered as a null response, so the chart is still
                        // drawn with its default empty data.
                        XiansuoSuccess(null);
                    }
                });
    }

    /**
     * 渲染线索统计数据
     */
    private void XiansuoSuccess(XianSuoAnalysisResponse object) {
        StringBuilder X = new StringBuilder();
        StringBuilder data = new StringBuilder();
        // Defaults used when the response is null, not valid or has no points: no x labels and a
        // single zero value.
        String stringx = "[]";
        String stringdata = "[0]";
        if (object != null) {
            if (object.isVaild()) {
                // Server dates arrive as yyyy-MM-dd and are shown as yyyy.MM.dd; these labels stay
                // unchanged when the response is invalid.
                text_xiansuototal_start_time.setText(CalendarUtil.StringFormat(object.getStartTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
                text_xiansuototal_end_time.setText(CalendarUtil.StringFormat(object.getEndTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
                clueTotalList = object.getClueTotalList();
                if (clueTotalList != null && clueTotalList.size() > 0) {

                    //x轴
                    X.append("[");
                    int i;
                    for (i = 0; i < clueTotalList.size(); i++) {
                        if (i == clueTotalList.size() - 1) {
                            X.append("\"" + clueTotalList.get(i).getTotalTime() + "\"");
                        } else {
                            X.append("\"" + clueTotalList.get(i).getTotalTime() + "\",");
                        }
                    }
                    X.append("]");
                    stringx = X.toString();

                    // Counts are quoted the same way, so counts 3 and 5 become ["3","5"], and they
                    // line up index by index with the labels above.
                    data.append("[");
                    for (i = 0; i < clueTotalList.size(); i++) {
                        if (i == clueTotalList.size() - 1) {
                            data.append("\"" + clueTotalList.get(i).getTotalCount() + "\"");
                        } else {
                            data.append("\"" + clueTotalList.get(i).getTotalCount() + "\",");
                        }
                    }
                    data.append("]");
                    stringdata = data.toString();
                    if ("[]".equals(stringdata)) {
                        stringdata = "[0]";
                    }
                } else {
                    //x轴
                    stringx = "[]";
                    stringdata = "[0]";
                }
            }
        } else {
            stringx = "[]";
            stringdata = "[0]";
        }

        // The arrays are spliced straight into a createChart call; 'custanalysis' is the chart id
        // the page sends back as the type in callBackActivity, and the three hex values are the
        // chart's colours.
        webView1.loadUrl("javascript:createChart('custanalysis','line'," + stringx + "," + stringdata + ",'#47a3ff','#b5dafe','#F1F7FE');");
    }

    /**
     * 新增线索统计数据
     */
    private void NewXiansuoData() {
        // Same request shape as XiansuoData, sent to the new-leads endpoint.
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

        new Request<NewXianSuoAnalysisResponse>().loadDataPost(HttpConfig.CRM_TONGJI_NEW_XIANSUO_ACT_LIST, NewXianSuoAnalysisResponse.class,
                params, new Request.OnNetWorkListener<NewXianSuoAnalysisResponse>() {
                    @Override
                    public void onSuccess(NewXianSuoAnalysisResponse object) {
                        NewXiansuoSuccess(object);
                    }

                    @Override
                    public void onError() {
                        NewXiansuoSuccess(null);
                    }
                });
    }


    /**
     * 渲染新增线索统计数据
     */
    private void NewXiansuoSuccess(NewXianSuoAnalysisResponse object) {
        // Same literal-building scheme as XiansuoSuccess, applied to addClueList.
        StringBuilder NewX = new StringBuilder();
        StringBuilder Newdata = new StringBuilder();
        String stringNewx = "[]";
        String stringNewdata = "[0]";
        if (object != null) {
            if (object.isVaild()) {
                // Shows the server's total new-lead count, for example 12 as "(共计12个)".
                tv_addxiansuo_count.setText("(共计" + object.getTotalCount() + "个)");
                text_newxiansuo_start_time.setText(CalendarUtil.StringFormat(object.getStartTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
                text_newxiansuo_end_time.setText(CalendarUtil.StringFormat(object.getEndTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
                addClueList = object.getAddClueList();
                if (addClueList != null && addClueList.size() > 0) {

                    //x轴
                    NewX.append("[");
                    int i;
                    for (i = 0; i < addClueList.size(); i++) {
                        if (i == addClueList.size() - 1) {
                            NewX.append("\"" + addClueList.get(i).getTotalTime() + "\"");
                        } else {
                            NewX.append("\"" + addClueList.get(i).getTotalTime() + "\",");
                        }
                    }
                    NewX.append("]");
                    stringNewx = NewX.toString();

                    Newdata.append("[");
                    for (i = 0; i < addClueList.size(); i++) {
                        if (i == addClueList.size() - 1) {
                            Newdata.append("\"" + addClueList.get(i).getTotalCount() + "\"");
                        } else {
                            Newdata.append("\"" + addClueList.get(i).getTotalCount() + "\",");
                        }
                    }
                    Newdata.append("]");
                    stringNewdata = Newdata.toString();
                    if ("[]".equals(stringNewdata)) {
                        stringNewdata = "[0]";
                    }
                } else {
                    //x轴
                    stringNewx = "[]";
                    stringNewdata = "[0]";
                }
            }
        } else {
            stringNewx = "[]";
            stringNewdata = "[0]";
        }

        // Draws into the second page under the id 'newcustanalysis', which callBackActivity
        // matches to addClueList, with green colours.
        webView2.loadUrl("javascript:createChart('newcustanalysis','line'," + stringNewx + "," + stringNewdata + ",'#1AC077','#90E2BD','#EDFAF3');");

    }

    /**
     * 线索转化率统计数据
     */
    private void XiansuoZhuanHualvData() {
        // Same request shape as XiansuoData, sent to the conversion endpoint.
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

        new Request<XianSuoZhuanhualvResponse>().loadDataPost(HttpConfig.CRM_TONGJI_XIANSUO_ZHUANHUA_ACT_LIST, XianSuoZhuanhualvResponse.class,
                params, new Request.OnNetWorkListener<XianSuoZhuanhualvResponse>() {
                    @Override
                    public void onSuccess(XianSuoZhuanhualvResponse object) {
                        XiansuoDataSuccess(object);
                    }

                    @Override
                    public void onError() {
                        XiansuoDataSuccess(null);
                    }
                });
    }

    /**
     * 渲染线索转化率统计数据
     */
    private void XiansuoDataSuccess(XianSuoZhuanhualvResponse object) {
        // Called first and on every outcome, including errors, so this response is the one that
        // closes the pull-to-refresh spinner even though refreshData starts four requests.
        scrollview_statistcs_xiansuo.onRefreshComplete();
        if (object != null) {
            if (object.isVaild()) {
                String convertClueNum = object.getConvertClueNum();
                // Both counts come as strings; they are parsed as floats and also truncated to
                // ints to form the total.
                float convertedCount = Float.parseFloat(convertClueNum);
                String unConvertClueNum = object.getUnConvertClueNum();
                float unconvertedCount = Float.parseFloat(unConvertClueNum);

                int convertedInt = (int) convertedCount;
                int unconvertedInt = (int) unconvertedCount;
                int total = convertedInt + unconvertedInt;
                float count = Float.parseFloat(String.valueOf(total));
                // Converted share of the total: 3 converted and 1 unconverted give 3 / 4 = 0.75,
                // so 75; 2 and 1 give 0.666…, truncated to 66; when both are 0 the division yields
                // NaN and the int cast gives 0.
                float result = convertedCount / count;
                int conversionPercent = (int) (result * 100);

                wheelIndicatorView.setFilledPercent(conversionPercent);
                // The wheel fill and the number in its centre both show the same truncated
                // percentage.
                text_count.setText(String.valueOf(conversionPercent));

                text_YiZhuanCus_count.setText(object.getConvertClueNum() + "个");
                text_WeiZhuanCus_count.setText(object.getUnConvertClueNum() + "个");


                // A single orange segment is given to the wheel.
                WheelIndicatorItem indicatorItem = new WheelIndicatorItem(1, Color.parseColor("#F67E22"));

                List<WheelIndicatorItem> wheelIndicatorItems = new ArrayList<>();
                wheelIndicatorItems.add(indicatorItem);
                wheelIndicatorView.setWheelIndicatorItems(wheelIndicatorItems);


            }
        }

    }


    /**
     * 线索状态统计
     */
    private void Xiansuozhuangtai() {
        // Same request shape as XiansuoData, sent to the status endpoint.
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

        new Request<XianSuoZhuangTaiResponse>().loadDataPost(HttpConfig.CRM_TONGJI_XIANSUO_STATUS_ACT_LIST, XianSuoZhuangTaiResponse.class,
                params, new Request.OnNetWorkListener<XianSuoZhuangTaiResponse>() {
                    @Override
                    public void onSuccess(XianSuoZhuangTaiResponse object) {
                        XiansuozhuangtaiSuccess(object);
                    }

                    @Override
                    public void onError() {
                        XiansuozhuangtaiSuccess(null);
                    }
                });
    }

    /**
     * 渲染线索状态统计
     */
    private void XiansuozhuangtaiSuccess(XianSuoZhuangTaiResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                List<RoundProgressBar.PieModel> pieModelList = new ArrayList<>();
                // Fixed palette; states past its length get random colours from ColorUtil instead.
                String[] colors = getResources().getStringArray(R.array.colors);

                for (int i = 0; i < object.getClueStateList().size(); i++) {
                    RoundProgressBar.PieModel pieModel;
                    if (i >= colors.length) {
                        String color = ColorUtil.getRandColorCode();
                        // The chosen colour is stored on the state item as well as in the pie
                        // model, so the list adapter can show the same colour as that state's pie
                        // slice.
                        object.getClueStateList().get(i).setStatecolor(color);
                        // Each slice's size is the state's totalCount parsed as an int.
                        pieModel = new RoundProgressBar.PieModel(color, Integer.parseInt(object.getClueStateList().get(i).getTotalCount()));
                    } else {
                        object.getClueStateList().get(i).setStatecolor(InstantMessageApplication.instance.getColorByArr_String(getActivity(), i));
                        pieModel = new RoundProgressBar.PieModel(InstantMessageApplication.instance.getColorByArr_String(getActivity(), i), Integer.parseInt(object.getClueStateList().get(i).getTotalCount()));
                    }
                    pieModelList.add(pieModel);
                    // The bar receives the growing list after each addition, so after the loop it
                    // holds one model per state, in list order.
                    roundprogressbar_card.setPieModels(pieModelList);
                }
                // Old states are dropped before the new list is added, so a refresh replaces the
                // row instead of appending to it.
                adapter.clear();
                adapter.addData(object.getClueStateList());
            } else {
                // A response that is not valid shows the server message; a null response, which is
                // how errors arrive, shows a fixed network-failure message.
                ToastUtil.showToast(getContext(), object.getMsg());
            }


        } else {
            ToastUtil.showToast(getContext(), "网络连接失败");
        }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_customer_more:
                // Each "more" entry opens its own screen with the current period fields.
                startActivity(new Intent(getActivity(), StatisticsXianSuoAnalysisMoreActivity.class).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime));
                break;
            case R.id.linear_new_cus_more:
                startActivity(new Intent(getActivity(), StatisticsNewXianSuoAnalysisMoreActivity.class).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime));
                break;
            case R.id.linear_cus_zhuanhua_more:
                startActivity(new Intent(getActivity(), StatisticsXianSuoZhuanHualvMoreActivity.class).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime));
                break;
            case R.id.linear_yi://已转化线索
                // Both conversion tiles open the same detail screen. flag "1" is sent for the
                // converted tile and "0" for the unconverted one, together with the current period.
                startActivity(new Intent(getActivity(), StatisticsXianSuoZhuanHuaLvDetailActivity.class).putExtra("startime", startTime).putExtra("endTime", endTime).putExtra("timeFlag", timeFlag).putExtra("flag", "1"));
                break;
            case R.id.linear_wei://未转化线索
                startActivity(new Intent(getActivity(), StatisticsXianSuoZhuanHuaLvDetailActivity.class).putExtra("startime", startTime).putExtra("endTime", endTime).putExtra("timeFlag", timeFlag).putExtra("flag", "0"));
                break;
            case R.id.linear_state_more:
                startActivity(new Intent(getActivity(), StatisticsXianSuoStatusMoreActivity.class).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime));
                break;
            default:
                break;
        }
    }

    @Override
    public void callBackActivity(String type, String index) {
        // type is the chart id given to createChart and index is the tapped point's position as a
        // string; points come from the list that was last drawn into that chart.
        if ("custanalysis".equals(type)) {
            if (clueTotalList != null) {
                if (clueTotalList.size() > 0) {
                    try {
                        // A non-numeric or out-of-range index throws, and the catch below only
                        // prints it, so a bad callback opens nothing instead of crashing.
                        XianSuoFollowUpList dataList = clueTotalList.get(Integer.parseInt(index));
                        // Opens the detail for the range from the current startTime to the tapped
                        // point's period label.
                        startActivity(new Intent(getActivity(), StatisticsXianSuoDetailActivity.class).putExtra("startime", startTime).putExtra("endtime", dataList.getTotalTime()));
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }
        } else if ("newcustanalysis".equals(type)) {
            if (addClueList != null) {
                if (addClueList.size() > 0) {
                    try {
                        XianSuoFollowUpList datalist = addClueList.get(Integer.parseInt(index));
                        // Only the tapped point's period label is passed, as the single extra.
                        startActivity(new Intent(getActivity(), StatisticsNewXianSuoDetailActivity.class).putExtra("startime", datalist.getTotalTime()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread, so it may touch views directly.
     */
    public void onEventMainThread(EventBusObject event) {
        //顶部时间选择器回调
        if ("crm_update_selected_date_type".equals(event.getType())) {
            // Several statistics fragments can receive the same event; only the one whose keyid
            // matches the event message reacts.
            if (keyid.equals(event.getMessage())) {
                StatisticsDateTypeEntity dateTypeEntity = (StatisticsDateTypeEntity) event.getObject();
                setDateParam(dateTypeEntity);
            }
        }
    }

    private void setDateParam(StatisticsDateTypeEntity dateTypeEntity) {
        timeFlag = dateTypeEntity.getValue();
        // For every date type except "9", the selected date text is shown between the start and
        // end labels of both line charts; for "9" that slot is hidden but keeps its space.
        if (!"9".equals(dateTypeEntity.getValue())) {
            text_xiansuototal_mid_time.setText(dateTypeEntity.getDate());
            text_xiansuototal_mid_time.setVisibility(View.VISIBLE);
            text_newxiansuo_mid_time.setText(dateTypeEntity.getDate());
            text_newxiansuo_mid_time.setVisibility(View.VISIBLE);
        } else {
            text_xiansuototal_mid_time.setVisibility(View.INVISIBLE);
            text_newxiansuo_mid_time.setVisibility(View.INVISIBLE);
        }
        // The period fields are updated before refreshData, because every request reads them when
        // it is built.
        startTime = dateTypeEntity.getStartTime();
        endTime = dateTypeEntity.getEndTime();
        refreshData();
    }

    private void refreshData() {
        // 初始化数据
        XiansuoData();
        NewXiansuoData();
        XiansuoZhuanHualvData();
        Xiansuozhuangtai();
    }
}
