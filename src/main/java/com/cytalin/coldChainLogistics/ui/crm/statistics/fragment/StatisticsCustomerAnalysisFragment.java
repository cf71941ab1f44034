/*
 * Shows customer statistics built from five network requests that all read the shared timeFlag,
 * startTime and endTime fields. Two requests feed line charts rendered by a page in two WebViews.
 * Each of those requests starts only once its page has finished loading, and its result is pushed
 * in through a createChart JavaScript call. Taps on chart points come back through the "Android"
 * bridge into callBackActivity. The other three requests fill the wheel indicator, the industry
 * pie chart and the state ring with its list. A matching EventBus date event or a pull-to-refresh
 * reruns all five.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerBiLiDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerBiLiMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerStatusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerStatusMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerZhuanHuaLvDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsCustomerZhuanHualvMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsNewCustomerAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.activity.StatisticsNewCustomerDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customer.adapter.StatisticsCustomerStateAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.AddCustDataList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustIndustryDataList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustStateDataList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustTotalDataList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsDateTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CustomerAnalysisResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CustomerBiLiResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CustomerZhuangTaiResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.NewCustomerAnalysisResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.ZhuanhualvResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.view.pieChartView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatisticsCustomerAnalysisFragment extends BaseCustomManagerFragment implements View.OnClickListener, JsCallBackJavaInterface.CallBackListenter {
    /**
     * Inflated once and cached, so the widgets and the data lists survive when the fragment's view
     * is torn down and rebuilt.
     */
    private View view;
    private WebView webView1;
    private WebView webView2;
    /**
     * Sent as the timeFlag parameter of every request. It starts at "2" and is replaced by the
     * selected date type's value in setDateParam.
     */
    private String timeFlag = "2";//时间类型
    /**
     * Both start empty, so the first requests send an empty range. They are forwarded as extras to
     * every detail and "more" screen.
     */
    private String startTime = "", endTime = "";
    private LinearLayout linear_yi, linear_wei, linear_customer_more, linear_new_cus_more, linear_cus_zhuanhua_more, linear_cus_hangye_act_more, linear_hangye_bili, linear_state_more;
    private TextView text_count, text_YiZhuanCus_count, text_WeiZhuanCus_count, text_cus_mid_time, text_hangye_name, text_hangye_bi, text_newcus_mid_time;
    private StatisticsCustomerStateAdapter adapter;
    private HorizontalListView horizontallistview;
    private pieChartView piechart;
    private WheelIndicatorView wheelIndicatorView;
    private RoundProgressBar roundprogressbar_card;
    private PullToRefreshScrollView scrollview_customer_analysis;
    private ImageView iv_photo;
    /**
     * Kept so that a pie slice index from setData can be mapped back to its industry row. It is
     * replaced on each successful industry response.
     */
    private List<CustIndustryDataList> custIndustryDataList;
    /**
     * Kept so that a point index reported by the newcustanalysis chart can be mapped back to its
     * row in callBackActivity.
     */
    private List<AddCustDataList> addCustDataList;
    /**
     * Kept so that a point index reported by the custanalysis chart can be mapped back to its row
     * in callBackActivity.
     */
    private List<CustTotalDataList> custTotalDataList;
    /**
     * Stays empty until a pie slice is selected. It is sent with linear_hangye_bili taps.
     */
    private String industryValue = "";
    private String industryName = "";

    /**
     * The no-argument constructor is the one the Android framework uses when it recreates the
     * fragment.
     */
    public StatisticsCustomerAnalysisFragment() {
    }

    /**
     * Passes the title to the base class, where getTitle reads it back.
     */
    public StatisticsCustomerAnalysisFragment(String title) {
        super(title);
    }

    /**
     * The keyid given here is what onEventMainThread compares against the event message.
     */
    public StatisticsCustomerAnalysisFragment(String title, String keyid) {
        super(title, keyid);
    }

    /**
     * Returns the title field inherited from the base class.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and loads data. Later calls reuse the cached view and the
        // results already shown.
        if (view == null) {
            view = inflater.inflate(R.layout.statistics_customer_analysis_fragment, container, false);
            initView();
        }
        // A cached view can still be attached to the container it was last given. Removing it
        // first avoids the IllegalStateException that is thrown when a view that already has a
        // parent is added again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Runs on every view creation. Each call replaces the previous listeners instead of adding
        // to them.
        setListener();
        // The check stops a second registration when the cached view is handed out again.
        // Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Binds the widgets and sizes the state list. It then sets up both WebViews and starts the
     * three requests that do not depend on a page load. The two line-chart requests wait for the
     * pages instead.
     */
    private void initView() {
        scrollview_customer_analysis = (PullToRefreshScrollView) view.findViewById(R.id.scrollview_customer_analysis);
        // Only pulling down from the top triggers refreshData.
        scrollview_customer_analysis.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
        webView1 = (WebView) view.findViewById(R.id.webView1);
        webView2 = (WebView) view.findViewById(R.id.webView2);
        linear_yi = (LinearLayout) view.findViewById(R.id.linear_yi);
        linear_wei = (LinearLayout) view.findViewById(R.id.linear_wei);
        wheelIndicatorView = (WheelIndicatorView) view.findViewById(R.id.wheel_indicator_view);
        piechart = (pieChartView) view.findViewById(R.id.pie_chart_view);
        roundprogressbar_card = (RoundProgressBar) view.findViewById(R.id.roundprogressbar_card);
        linear_customer_more = (LinearLayout) view.findViewById(R.id.linear_customer_more);
        text_cus_mid_time = (TextView) view.findViewById(R.id.text_cus_mid_time);
        linear_new_cus_more = (LinearLayout) view.findViewById(R.id.linear_new_cus_more);
        text_newcus_mid_time = (TextView) view.findViewById(R.id.text_newcus_mid_time);
        linear_cus_zhuanhua_more = (LinearLayout) view.findViewById(R.id.linear_cus_zhuanhua_more);
        text_YiZhuanCus_count = (TextView) view.findViewById(R.id.text_YiZhuanCus_count);
        text_WeiZhuanCus_count = (TextView) view.findViewById(R.id.text_WeiZhuanCus_count);
        //转化率
        text_count = (TextView) view.findViewById(R.id.text_count);
        linear_cus_hangye_act_more = (LinearLayout) view.findViewById(R.id.linear_cus_hangye_act_more);
        linear_hangye_bili = (LinearLayout) view.findViewById(R.id.linear_hangye_bili);
        text_hangye_name = (TextView) view.findViewById(R.id.text_hangye_name);
        text_hangye_bi = (TextView) view.findViewById(R.id.text_hangye_bi);
        linear_state_more = (LinearLayout) view.findViewById(R.id.linear_state_more);
        adapter = new StatisticsCustomerStateAdapter(getActivity());
        horizontallistview = (HorizontalListView) view.findViewById(R.id.horizontallistview);
        horizontallistview.setAdapter(adapter);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 px wide screen where dip2px returns 120 for 40 gives (1080 + 120) /
        // 4 = 300 px. That value becomes the list height below.
        int width = (dm.widthPixels + DisplayUtil.dip2px(getContext(), 40)) / 4;

        ViewGroup.LayoutParams para = horizontallistview.getLayoutParams();
        para.height = width;
        horizontallistview.setLayoutParams(para);
        setWebview(webView1);
        setWebview(webView2);
        customerZhuanHualvData();
        customerbiliData();
        customerzhuangtai();
    }

    private void setListener() {
        // Items come from the last customerzhuangtaiSuccess. The tapped row's state value and name
        // go to the detail screen together with the current range.
        horizontallistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustStateDataList datalist = (CustStateDataList) adapter.getItem(position);
                startActivity(new Intent(getActivity(), StatisticsCustomerStatusDetailActivity.class)
                        .putExtra("startime", startTime)
                        .putExtra("endTime", endTime)
                        .putExtra("customerStateValue", datalist.getStateValue())
                        .putExtra("customerState", datalist.getStateName()));
            }
        });
        linear_yi.setOnClickListener(this);
        linear_wei.setOnClickListener(this);
        // The pie chart reports the selected slice's index and colour. setData assumes the index
        // matches the order of custIndustryDataList that built the slices.
        piechart.setOnItemChangedListener(new pieChartView.OnItemChangedListener() {
            @Override
            public void onItemChanged(int index, float value, String color) {
                setData(index, color);
            }
        });
        linear_hangye_bili.setOnClickListener(this);
        linear_customer_more.setOnClickListener(this);
        linear_new_cus_more.setOnClickListener(this);
        linear_cus_zhuanhua_more.setOnClickListener(this);
        linear_cus_hangye_act_more.setOnClickListener(this);
        linear_state_more.setOnClickListener(this);
        // The createChart function exists only once the page has loaded. For that reason
        // CustomerData is started at 100% progress rather than in initView.
        webView1.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    CustomerData();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Same gating as webView1, for the new-customer chart on the second page.
        webView2.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    NewCustomerData();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Reloads all five data sets. Only customerzhuangtaiSuccess calls onRefreshComplete to end
        // the pull indicator.
        scrollview_customer_analysis.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                refreshData();
            }
        });
    }

    /**
     * 转为JS字符串字面量
     */
    private static String toJsString(Object value) {
        // A null value becomes the text "null" through String.valueOf, so it is still emitted as a
        // quoted literal.
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder("\"");
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append("\"").toString();
    }

    /**
     * Loads the same local chart page into both views. The "Android" interface lets that page call
     * callBackActivity with a chart type and a point index.
     */
    private void setWebview(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);// 启用js功能
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");
        webview.loadUrl("file:///android_asset/echart/statistics_echart.html");
    }

    /**
     * 客户分析数据
     */
    private void CustomerData() {
        // Builds the request map from getParams_2 and getorganid, then adds the three date fields.
        // A null or empty field is sent as an empty string, never left out.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);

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
        // Both outcomes go to CustomerSuccess, so the chart is always drawn. A network error draws
        // the empty fallback.
        new Request<CustomerAnalysisResponse>().loadDataPost(HttpConfig.CRM_TONGJI_CUSTOMER_DATA, CustomerAnalysisResponse.class, params, new Request.OnNetWorkListener<CustomerAnalysisResponse>() {
            @Override
            public void onSuccess(CustomerAnalysisResponse object) {
                CustomerSuccess(object);
            }

            @Override
            public void onError() {
                CustomerSuccess(null);
            }
        });
    }

    /**
     * Turns the response into two JavaScript array literals and calls createChart in webView1.
     */
    private void CustomerSuccess(CustomerAnalysisResponse object) {
        StringBuilder data = new StringBuilder();
        StringBuilder X = new StringBuilder();
        // These defaults also apply when the response is present but not valid. A failure
        // therefore draws an empty axis with a single zero point.
        String stringx = "[]";
        String stringdata = "[0]";
        if (object != null) {
            if (object.isVaild()) {
                custTotalDataList = object.getCustTotalDataList();
                if (custTotalDataList != null && custTotalDataList.size() > 0) {
                        X.append("[");
                    for (int i = 0; i < custTotalDataList.size(); i++) {
                        if (i == custTotalDataList.size() - 1) {
                            // Each element is quoted by toJsString, so the counts reach the chart
                            // as strings. For example, times 01 and 02 with counts 3 and 5 give
                            // ["01","02"] and ["3","5"].
                            X.append(toJsString(custTotalDataList.get(i).getTime()));
                        } else
                            X.append(toJsString(custTotalDataList.get(i).getTime()) + ",");
                    }
                        X.append("]");
                    stringx = X.toString();
                        data.append("[");
                    for (int i = 0; i < custTotalDataList.size(); i++) {
                        if (i == custTotalDataList.size() - 1) {
                            data.append(toJsString(custTotalDataList.get(i).getCustTotalCount()));
                        } else
                            data.append(toJsString(custTotalDataList.get(i).getCustTotalCount()) + ",");
                    }
                        data.append("]");
                    stringdata = data.toString();
                    if("[]".equals(stringdata)){
                        stringdata="[0]";
                    }
                } else {
                    stringx = "[]";
                    stringdata = "[0]";
                }
            }
        } else {
            stringx = "[]";
            stringdata = "[0]";
        }
        //传给H5
        webView1.loadUrl("javascript:createChart('custanalysis','line'," + stringx + "," + stringdata + ",'#47a3ff','#b5dafe','#F1F7FE');");
    }

    /**
     * 新客户分析新客户数据
     */
    private void NewCustomerData() {
        // Builds the same parameter set as CustomerData, from the current date fields.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);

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
        // An error is passed on as null, so NewCustomerSuccess draws the empty fallback.
        new Request<NewCustomerAnalysisResponse>().loadDataPost(HttpConfig.CRM_TONGJI_NEWCUSTOMER_DATA, NewCustomerAnalysisResponse.class, params, new Request.OnNetWorkListener<NewCustomerAnalysisResponse>() {
            @Override
            public void onSuccess(NewCustomerAnalysisResponse object) {
                NewCustomerSuccess(object);
            }

            @Override
            public void onError() {
                NewCustomerSuccess(null);
            }
        });
    }

    /**
     * Mirrors CustomerSuccess, using addCustDataList and getAddCustCount and writing to webView2.
     */
    private void NewCustomerSuccess(NewCustomerAnalysisResponse object) {
        StringBuilder NewX = new StringBuilder();
        StringBuilder Newdata = new StringBuilder();
        // These defaults are also used when the response is not valid.
        String stringNewx = "[]";
        String stringNewdata = "[0]";
        if (object != null) {
            if (object.isVaild()) {
                addCustDataList = object.getAddCustDataList();
                if (addCustDataList != null && addCustDataList.size() > 0) {
                    NewX.append("[");
                    for (int i = 0; i < addCustDataList.size(); i++) {
                        if (i == addCustDataList.size() - 1) {
                            NewX.append(toJsString(addCustDataList.get(i).getTime()));
                        } else
                            NewX.append(toJsString(addCustDataList.get(i).getTime()) + ",");
                    }
                    NewX.append("]");
                    stringNewx = NewX.toString();
                    Newdata.append("[");
                    for (int j = 0; j < addCustDataList.size(); j++) {
                        if (j == addCustDataList.size() - 1) {
                            Newdata.append(toJsString(addCustDataList.get(j).getAddCustCount()));
                        } else
                            Newdata.append(toJsString(addCustDataList.get(j).getAddCustCount()) + ",");
                    }
                    Newdata.append("]");
                    stringNewdata = Newdata.toString();
                    if("[]".equals(stringNewdata)){
                        stringNewdata="[0]";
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
        //传给H5
        webView2.loadUrl("javascript:createChart('newcustanalysis','line'," + stringNewx + "," + stringNewdata + ",'#1AC077','#90E2BD','#EDFAF3');");
    }

    /**
     * 转化率数据
     */
    private void customerZhuanHualvData() {
        // Builds the same date parameters as the other requests. This one runs from initView
        // without waiting for a WebView.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);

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
        new Request<ZhuanhualvResponse>().loadDataPost(HttpConfig.CRM_TONGJI_CUSTOMER_ZHUANHUALV_DATA, ZhuanhualvResponse.class, params, new Request.OnNetWorkListener<ZhuanhualvResponse>() {
            @Override
            public void onSuccess(ZhuanhualvResponse object) {
                ZhuanHualvDataSuccess(object);
            }

            @Override
            public void onError() {
                // With null nothing is updated, so the wheel and its counts keep their earlier
                // values.
                ZhuanHualvDataSuccess(null);
            }
        });
    }

    /**
     * Computes the share of getTotalClueCount within the sum of both counts and shows it as a
     * whole percent. An invalid response leaves the display unchanged.
     */
    private void ZhuanHualvDataSuccess(ZhuanhualvResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                // Float.parseFloat throws on a null or non-numeric count, and nothing here catches
                // it.
                float convertedCount=Float.parseFloat(object.getTotalClueCount());
                float failedCount=Float.parseFloat(object.getTotalFailClueCount());
                // Each count is truncated to an int before summing. For example, 30 and 10 give a
                // total of 40, f = 0.75 and a percent of 75. 2 and 1 give 66, because the cast
                // drops the fraction. If both counts are 0, f is NaN and the cast gives 0.
                int total=(int) convertedCount+(int)failedCount;
                float count= Float.parseFloat(String.valueOf(total));
                float f=convertedCount/count;
                int conversionPercent=(int)(100*f);
                wheelIndicatorView.setFilledPercent(conversionPercent);
                text_count.setText(String.valueOf(conversionPercent));//转化率
                text_YiZhuanCus_count.setText(object.getTotalClueCount()+"个");//已转化客户个数
                text_WeiZhuanCus_count.setText(object.getTotalFailClueCount()+"个");//未转化客户个数

                // A single item at 1.0f is set after the percent. The wheel's fill is controlled
                // by setFilledPercent, not by several items.
                WheelIndicatorItem indicatorItem = new WheelIndicatorItem(1.0f, Color.parseColor("#F67E22"));
                List<WheelIndicatorItem> wheelIndicatorItems = new ArrayList<>();
                wheelIndicatorItems.add(indicatorItem);
                wheelIndicatorView.setWheelIndicatorItems(wheelIndicatorItems);
            }
        }
    }

    /**
     * 行业比例数据
     */
    private void customerbiliData() {
        // Sends the same date parameters. The result drives the pie chart and
        // custIndustryDataList.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);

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
        new Request<CustomerBiLiResponse>().loadDataPost(HttpConfig.CRM_TONGJI_CUSTOMER_HANGYE_DATA, CustomerBiLiResponse.class, params, new Request.OnNetWorkListener<CustomerBiLiResponse>() {
            @Override
            public void onSuccess(CustomerBiLiResponse object) {
                customerbiliSuccess(object);
            }

            @Override
            public void onError() {
                customerbiliSuccess(null);
            }
        });
    }

    /**
     * An error or an invalid response leaves the pie chart and custIndustryDataList as they were.
     */
    private void customerbiliSuccess(CustomerBiLiResponse object) {
        if (object != null) {
            if (object.isVaild()) {

                custIndustryDataList = object.getCustIndustryDataList();
                int count = object.getCustIndustryDataList().size();
                // datas[i] is parsed from row i. This keeps slice i aligned with
                // custIndustryDataList.get(i), which setData relies on. A non-numeric industry
                // count throws NumberFormatException.
                Float[] datas = new Float[count];
                for (int i = 0; i < object.getCustIndustryDataList().size(); i++) {
                    datas[i] = Float.parseFloat(object.getCustIndustryDataList().get(i).getIndustryCount());
                }
                piechart.setDatas(datas);
            }
        }
    }

    /**
     * Shows the selected slice's colour, name and ratio with a percent sign. It also stores the
     * value and name that the linear_hangye_bili tap forwards.
     */
    private void setData(int position, String color) {
        iv_photo.setBackgroundColor(ColorUtil.convertToColorInt(color));
        text_hangye_name.setText(custIndustryDataList.get(position).getIndustryName());
        text_hangye_bi.setText(custIndustryDataList.get(position).getIndustryCountRatio()+"%");
        industryValue = custIndustryDataList.get(position).getIndustryValue();
        industryName = custIndustryDataList.get(position).getIndustryName();
    }

    /**
     * 客户状态数据
     */
    private void customerzhuangtai() {
        // Sends the same date parameters. This response also ends the pull-to-refresh.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);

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
        new Request<CustomerZhuangTaiResponse>().loadDataPost(HttpConfig.CRM_TONGJI_CUSTOMER_ZHUANGTAI_DATA, CustomerZhuangTaiResponse.class, params, new Request.OnNetWorkListener<CustomerZhuangTaiResponse>() {
            @Override
            public void onSuccess(CustomerZhuangTaiResponse object) {
                customerzhuangtaiSuccess(object);
            }

            @Override
            public void onError() {
                customerzhuangtaiSuccess(null);
            }
        });
    }

    /**
     * Fills the state ring and the horizontal list. On failure it shows the response message, or a
     * fixed toast when no response arrived.
     */
    private void customerzhuangtaiSuccess(CustomerZhuangTaiResponse object) {

        // Called first, so the refresh indicator stops on success, on an invalid response and on a
        // network error alike.
        scrollview_customer_analysis.onRefreshComplete();
        if (object != null) {
            if (object.isVaild()) {
                List<RoundProgressBar.PieModel> pieModelList = new ArrayList<>();
                String[] colors = getResources().getStringArray(R.array.colors);
                for (int i = 0; i < object.getCustStateDataList().size(); i++) {
                    RoundProgressBar.PieModel pieModel;
                    // Rows up to the size of R.array.colors take the palette colour for their
                    // index, and rows beyond it take a random colour. The colour is also stored on
                    // the row through setStatecolor.
                    if (i >= colors.length) {
                        String color = ColorUtil.getRandColorCode();
                        object.getCustStateDataList().get(i).setStatecolor(color);
                        // Integer.parseInt throws on a non-integer state count.
                        pieModel = new RoundProgressBar.PieModel(color, Integer.parseInt(object.getCustStateDataList().get(i).getStateCount()));
                    } else {
                        object.getCustStateDataList().get(i).setStatecolor(InstantMessageApplication.instance.getColorByArr_String(getActivity(),i));
                        pieModel = new RoundProgressBar.PieModel(InstantMessageApplication.instance.getColorByArr_String(getActivity(),i), Integer.parseInt(object.getCustStateDataList().get(i).getStateCount()));
                    }
                    pieModelList.add(pieModel);
                    // Called on every iteration with the growing list. The final call passes the
                    // full list.
                    roundprogressbar_card.setPieModels(pieModelList);
                }
                // Clearing first makes the list show only the latest response, with no duplicates
                // across refreshes.
                adapter.clear();
                adapter.addData(object.getCustStateDataList());
            } else {
                ToastUtil.showToast(getContext(), object.getMsg());
            }
        } else {
            ToastUtil.showToast(getContext(), "网络连接失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_customer_more:
                startActivity(new Intent(getActivity(), StatisticsCustomerAnalysisMoreActivity.class).putExtra("startime", startTime).putExtra("endtime", endTime));
                break;
            case R.id.linear_new_cus_more:
                startActivity(new Intent(getActivity(), StatisticsNewCustomerAnalysisMoreActivity.class).putExtra("startime", startTime).putExtra("endtime", endTime));
                break;
            case R.id.linear_cus_zhuanhua_more:
                startActivity(new Intent(getActivity(), StatisticsCustomerZhuanHualvMoreActivity.class).putExtra("startime", startTime).putExtra("endtime", endTime));
                break;
            case R.id.linear_yi:
                // The flag value is "1" for linear_yi here and "0" for linear_wei below. It picks
                // which group the shared detail screen lists.
                startActivity(new Intent(getActivity(), StatisticsCustomerZhuanHuaLvDetailActivity.class).putExtra("startime", startTime).putExtra("endTime", endTime).putExtra("flag", "1"));
                break;
            case R.id.linear_wei:
                startActivity(new Intent(getActivity(), StatisticsCustomerZhuanHuaLvDetailActivity.class).putExtra("startime", startTime).putExtra("endTime", endTime).putExtra("flag", "0"));
                break;
            case R.id.linear_cus_hangye_act_more:
                startActivity(new Intent(getActivity(), StatisticsCustomerBiLiMoreActivity.class).putExtra("startime", startTime).putExtra("endtime", endTime));
                break;
            case R.id.linear_hangye_bili:
                // Until a slice has been selected, industryValue and industryName are empty
                // strings.
                startActivity(new Intent(getActivity(), StatisticsCustomerBiLiDetailActivity.class).putExtra("startime", startTime).putExtra("endTime", endTime).putExtra("industryValue", industryValue)
                        .putExtra("industryName", industryName));
                break;
            case R.id.linear_state_more:
                startActivity(new Intent(getActivity(), StatisticsCustomerStatusMoreActivity.class).putExtra("startime", startTime).putExtra("endtime", endTime));
                break;
        }
    }

    @Override
    public void callBackActivity(String type, String index) {
        if ("custanalysis".equals(type)) {
            if (custTotalDataList != null && custTotalDataList.size() > 0) {
                try {
                    CustTotalDataList dataList = custTotalDataList.get(Integer.parseInt(index));
                    // The current startTime is sent as startime and the tapped point's time as
                    // endtime.
                    startActivity(new Intent(getActivity(), StatisticsCustomerDetailActivity.class).putExtra("startime", startTime).putExtra("endtime", dataList.getTime()));
                } catch (Exception e) {
                    ToastUtil.getInstance(getActivity()).show("无法跳转到统计详情");
                }
            }
        } else if ("newcustanalysis".equals(type)) {
            if (addCustDataList != null && addCustDataList.size() > 0) {
                try {
                    AddCustDataList datalist = addCustDataList.get(Integer.parseInt(index));
                    // Only the tapped point's time is sent, as startime.
                    startActivity(new Intent(getActivity(), StatisticsNewCustomerDetailActivity.class).putExtra("startime", datalist.getTime()));
                } catch (Exception e) {
                    ToastUtil.getInstance(getActivity()).show("无法跳转到统计详情");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. The fragment keeps receiving events while
        // its view is detached and recreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the fragment whose keyid matches the event message applies the new date range.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("crm_update_selected_date_type".equals(event.getType()) && keyid.equals(event.getMessage())) {
            setDateParam((StatisticsDateTypeEntity) event.getObject());
        }
    }

    /**
     * Copies the selected range into the shared fields and then reloads everything. Every request
     * built after this sends the new values.
     */
    private void setDateParam(StatisticsDateTypeEntity dateTypeEntity) {
        timeFlag = dateTypeEntity.getValue();
        // For any value other than "9", both mid-time labels show the entity's date. For "9" they
        // become INVISIBLE, which keeps their layout space.
        if (!"9".equals(dateTypeEntity.getValue())) {
            text_cus_mid_time.setText(dateTypeEntity.getDate());
            text_cus_mid_time.setVisibility(View.VISIBLE);
            text_newcus_mid_time.setText(dateTypeEntity.getDate());
            text_newcus_mid_time.setVisibility(View.VISIBLE);
        } else {
            text_cus_mid_time.setVisibility(View.INVISIBLE);
            text_newcus_mid_time.setVisibility(View.INVISIBLE);
        }
        startTime = dateTypeEntity.getStartTime();
        endTime = dateTypeEntity.getEndTime();
        refreshData();
    }

    /**
     * Reissues all five requests right away, without waiting for the WebViews. Each request reads
     * the current timeFlag, startTime and endTime when it is built.
     */
    private void refreshData() {
        CustomerData();
        NewCustomerData();
        customerZhuanHualvData();
        customerbiliData();
        customerzhuangtai();
    }
}
