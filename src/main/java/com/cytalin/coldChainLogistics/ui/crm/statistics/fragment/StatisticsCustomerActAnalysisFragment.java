/*
 * Shows customer follow-up statistics: a line chart drawn by JavaScript in a local asset page
 * inside a WebView, a pie chart of follow-up types, and three lists (visits, top 20 follow-ups,
 * follow-up ranking), each filled from its own POST request. All five requests read the shared
 * timeFlag, startTime and endTime fields. These start as "2" and empty, and are replaced when an
 * EventBus date event carrying this fragment's keyid arrives; refreshData then sends every request
 * again. The line chart request waits until the page reports a full load, because its result is
 * pushed into the page as a createChart script call. Taps on chart points, pie slices, list rows
 * and the "more" links open detail activities that receive the same time range.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.CustomerActGenjinListActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.CustomerActTopGenjinListActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.StatisticsCustomerActBaiFangMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.StatisticsCustomerActDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.StatisticsCustomerActGenjiMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.StatisticsCustomerActGenjinTypeDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.activity.StatisticsCustomerActTypeMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.adapter.StatictisCustomerActBaiFangAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.adapter.StatisticCustomerActAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.customeract.adapter.StatisticCustomerActRankAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustVisitList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowTypeProportionList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowupAmountList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowupBeforeTwentyList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.FollowupTotalRankList;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsDateTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticCustomerActBaifangResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticCustomerActTopResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticCustomerFollowRankResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticNewCustomerResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsCustomerActTypeResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.view.pieChartView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户跟进
 */

public class StatisticsCustomerActAnalysisFragment extends BaseCustomManagerFragment implements View.OnClickListener, JsCallBackJavaInterface.CallBackListenter {
    /**
     * Inflated once and reused across onCreateView calls, so initView and its first batch of
     * requests run only on the first inflation.
     */
    private View view;
    private ListViewForScrollView all_customer_listview;
    private ListViewForScrollView all_customer_rank_listview;
    private WebView webview1;
    private ImageView iv_photo;
    private pieChartView piechart;
    /**
     * Filled by NewCustomertypeSuccess and read by setData with the pie slice index, so its order
     * must match the array handed to the pie chart.
     */
    private List<FollowTypeProportionList> followTypeProportionList;
    private StatisticCustomerActRankAdapter rackadapter;
    private StatisticCustomerActAdapter actadapter;
    private StatictisCustomerActBaiFangAdapter baiFangAdapter;
    private PullToRefreshScrollView RefreshScrollView;
    private ListViewForScrollView baifang_customer_listview;
    private LinearLayout linear_customer_more;
    private LinearLayout linear_cus_type_act_more;
    private TextView text_cusact_addfollow_start_time, text_cusact_addfollow_mid_time;//开始时间，所选时间段
    private TextView text_cusact_addfollow_end_time;
    private LinearLayout linear_type_bili;
    private TextView text_hangye_name, text_hangye_bi;//跟进方式名称，和跟进方式比例
    private TextView text_more;
    /**
     * The series last drawn in the line chart; callBackActivity maps a tapped point index back to
     * an entry here.
     */
    private List<FollowupAmountList> followupAmountList;
    /**
     * Set when a pie slice is selected; they stay empty until then and are passed to the
     * follow-type detail screen.
     */
    private String followTypeValue = "", followTypeName = "";//跟进方式ID

    /**
     * Written only by setDateParam and read by every request builder and every outgoing intent, so
     * changing one without calling refreshData leaves the shown data out of step with what detail
     * screens receive.
     */
    private String timeFlag = "2", startTime = "", endTime = "";//统计请求的时间参数


    /**
     * Public no-argument constructor so the framework can re-create the fragment; this path does
     * not call the two-argument base constructor.
     */
    public StatisticsCustomerActAnalysisFragment() {
    }

    /**
     * Only date events whose message equals keyid update this instance, so sibling fragments need
     * distinct keys.
     */
    public StatisticsCustomerActAnalysisFragment(String title, String keyid) {
        super(title, keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and wired only on the first call; later calls return the cached
        // view.
        if (view == null) {
            view = inflater.inflate(R.layout.statistics_customer_act_analysis_fragment, container, false);
            initView();
        }
        // A cached view may still be attached to the container from an earlier pass; a View can
        // have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Runs on every onCreateView, so listeners are set again each time the cached view is
        // reused. The EventBus registration is made only once.
        setListener();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initView() {
        all_customer_listview = (ListViewForScrollView) view.findViewById(R.id.all_customer_listview);
        all_customer_rank_listview = (ListViewForScrollView) view.findViewById(R.id.all_customer_rank_listview);
        baifang_customer_listview = (ListViewForScrollView) view.findViewById(R.id.baifang_customer_listview);
        RefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.scrollview_root);
        linear_customer_more = (LinearLayout) view.findViewById(R.id.linear_customer_more);
        linear_cus_type_act_more = (LinearLayout) view.findViewById(R.id.linear_cus_type_act_more);
        text_cusact_addfollow_start_time = (TextView) view.findViewById(R.id.text_cusact_addfollow_start_time);
        text_cusact_addfollow_mid_time = (TextView) view.findViewById(R.id.text_cusact_addfollow_mid_time);
        text_cusact_addfollow_end_time = (TextView) view.findViewById(R.id.text_cusact_addfollow_end_time);
        linear_type_bili = (LinearLayout) view.findViewById(R.id.linear_type_bili);
        text_more = (TextView) view.findViewById(R.id.text_more);
        // The adapters are created once here; each response handler later clears and refills its
        // adapter instead of replacing it.
        rackadapter = new StatisticCustomerActRankAdapter(getActivity());
        actadapter = new StatisticCustomerActAdapter(getActivity());
        baiFangAdapter = new StatictisCustomerActBaiFangAdapter(getActivity());
        baifang_customer_listview.setAdapter(baiFangAdapter);
        all_customer_listview.setAdapter(actadapter);
        all_customer_rank_listview.setAdapter(rackadapter);
        webview1 = (WebView) view.findViewById(R.id.webView1);
        text_hangye_name = (TextView) view.findViewById(R.id.text_hangye_name);
        text_hangye_bi = (TextView) view.findViewById(R.id.text_hangye_bi);
        iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
        piechart = (pieChartView) view.findViewById(R.id.pie_chart_view);//饼图数据
        // loadUrl returns before the page finishes loading; the chart request is started from the
        // progress callback installed in setListener, which runs right after initView.
        setWebview(webview1);//跟进记录数据 折线图
        // The pie, visit, top 20 and rank requests do not need the page, so they start at once
        // with the default timeFlag "2" and empty dates.
        NewCustomergenjitype();
        //客户拜访、跟进前20、跟进排行 的请求
        customerBaiFang();
        customerTop20Analysis();
        customerFollowRankAnalysis();
    }

    private void setListener() {
        //折线图
        webview1.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Drawing needs createChart from the loaded page, so the line data is requested
                // only when progress reaches 100; a later reload requests it again.
                if (newProgress == 100) {
                    NewCustomergenji();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        all_customer_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from the list's own adapter and null rows are ignored; the customer id
                // is sent under the extra key userId.
                FollowupBeforeTwentyList member = (FollowupBeforeTwentyList) parent.getAdapter().getItem(position);
                if (member != null) {
                    Intent it = new Intent(getActivity(), CustomerActTopGenjinListActivity.class);
                    it.putExtra("userId", member.getCustomerId()).putExtra("realName", member.getCustomerName()).putExtra("endTime", endTime).putExtra("startTime", startTime);
                    startActivity(it);
                }
            }
        });
        RefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // Sends all five requests again; the refresh indicator is cleared only in
                // contactFollowRankData.
                refreshData();
            }
        });
        piechart.setOnItemChangedListener(new pieChartView.OnItemChangedListener() {
            @Override
            public void onItemChanged(int index, float value, String color) {
                // The value argument is not used; the index and slice colour drive the legend row.
                setData(index, color);
            }
        });

        baifang_customer_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustVisitList member = (CustVisitList) parent.getAdapter().getItem(position);
                if (member != null) {
                    // Opens the customer detail screen with from set to "2".
                    startActivity(new Intent(getActivity(), CrmCusDetailActivity.class).putExtra("customerId", member.getCustomerId()).putExtra("from", "2"));
                }
            }
        });

        //业务统计 跟进排行
        all_customer_rank_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FollowupTotalRankList member = (FollowupTotalRankList) parent.getAdapter().getItem(position);
                if (member != null) {
                    Intent it = new Intent(getActivity(), CustomerActGenjinListActivity.class);
                    it.putExtra("userId", member.getUserId());
                    it.putExtra("endTime", endTime);
                    it.putExtra("startTime", startTime);
                    startActivity(it);
                }
            }
        });
        // These four views share onClick, which dispatches on view id.
        text_more.setOnClickListener(this);
        linear_type_bili.setOnClickListener(this);
        linear_cus_type_act_more.setOnClickListener(this);
        linear_customer_more.setOnClickListener(this);
    }

    private void setWebview(WebView webview) {
        // JavaScript must be on because the chart is drawn by script in the asset page and data is
        // injected through javascript: URLs.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes a bridge object to page scripts under the name Android; it is built with this
        // fragment as its listener, which is how tapped chart points reach callBackActivity.
        webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");

            webview.loadUrl("file:///android_asset/echart/statistics_echart.html");


    }


    /**
     * 客户跟进趋势分析
     */
    private void NewCustomergenji() {
        // Builds the request map: organisation fields added by the application instance, then
        // timeFlag, startTime and endTime. Each is sent as an empty string when
        // StringUtils.isEmpty rejects it, so every key is always present. The other four request
        // methods build the same map.
        Map<String, String> params = new HashMap<>();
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
        // Success and error both go through NewCustomerSuccess, with null marking a failed
        // request.
        new Request<StatisticNewCustomerResponse>().loadDataPost(HttpConfig.CRM_TONGJI_NEW_GENJIN_ACT_LIST, StatisticNewCustomerResponse.class, params, new Request.OnNetWorkListener<StatisticNewCustomerResponse>() {
            @Override
            public void onSuccess(StatisticNewCustomerResponse object) {
                NewCustomerSuccess(object);
            }

            @Override
            public void onError() {
                // A failed request still redraws the chart, using the empty-series defaults.
                NewCustomerSuccess(null);
            }
        });
    }

    private void NewCustomerSuccess(StatisticNewCustomerResponse object) {
        StringBuilder X = new StringBuilder();
        StringBuilder data = new StringBuilder();
        // Defaults used when the response is null, invalid or has no entries: no x labels and a
        // single zero value, so a chart is still drawn.
        String stringx = "[]";
        String stringdata = "[0]";
        if (object != null) {
            if (object.isVaild()) {
                // Server dates are reformatted from yyyy-MM-dd to yyyy.MM.dd for the range labels,
                // which are updated only on a valid response.
                text_cusact_addfollow_start_time.setText(CalendarUtil.StringFormat(object.getStartTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
                text_cusact_addfollow_end_time.setText(CalendarUtil.StringFormat(object.getEndTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
                followupAmountList = object.getFollowupAmountList();
                if (followupAmountList != null && followupAmountList.size() > 0) {
                    // Builds a JavaScript array literal of quoted labels, with a comma after every
                    // element except the last. For example, labels a and b with counts 3 and 5
                    // give ["a","b"] and ["3","5"], so the counts also reach the page as strings.
                    X.append("[");
                    for (int i = 0; i < followupAmountList.size(); i++) {
                        if (i == followupAmountList.size() - 1) {
                            X.append(toJsString(followupAmountList.get(i).getTimeString()));
                        } else {
                            X.append(toJsString(followupAmountList.get(i).getTimeString()) + ",");
                        }
                    }
                    X.append("]");
                    stringx = X.toString();
                    data.append("[");
                    for (int i = 0; i < followupAmountList.size(); i++) {
                        if (i == followupAmountList.size() - 1) {
                            data.append(toJsString(followupAmountList.get(i).getFollowupCount()));
                        } else {
                            data.append(toJsString(followupAmountList.get(i).getFollowupCount()) + ",");
                        }
                    }
                    data.append("]");
                    stringdata = data.toString();
                    if ("[]".equals(stringdata)) {
                        stringdata = "[0]";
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

        // Passes both arrays to the page's createChart function with the chart id custanalysis,
        // type line and three colour values; this works only after the asset page has loaded.
        webview1.loadUrl("javascript:createChart('custanalysis','line'," + stringx + "," + stringdata + ",'#47a3ff','#b5dafe','#F1F7FE');");

    }

    private static String toJsString(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c < 128 && Character.isLetterOrDigit(c)) || c == ' ' || c == '-' || c == ':' || c == '.' || c == '/') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u").append("0000".substring(hex.length())).append(hex);
            }
        }
        return sb.append("\"").toString();
    }

    /**
     * 跟进方式占比
     */
    private void NewCustomergenjitype() {
        Map<String, String> params = new HashMap<>();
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
        new Request<StatisticsCustomerActTypeResponse>().loadDataPost(HttpConfig.CRM_TONGJI_GENJIN_TYPE_LIST, StatisticsCustomerActTypeResponse.class, params, new Request.OnNetWorkListener<StatisticsCustomerActTypeResponse>() {
            @Override
            public void onSuccess(StatisticsCustomerActTypeResponse object) {
                NewCustomertypeSuccess(object);
            }

            @Override
            public void onError() {
                NewCustomertypeSuccess(null);
            }
        });

    }

    /**
     * Errors and invalid responses leave the pie chart and followTypeProportionList as they were.
     */
    private void NewCustomertypeSuccess(StatisticsCustomerActTypeResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                followTypeProportionList = object.getFollowTypeProportionList();
                int count = object.getFollowTypeProportionList().size();
                // Each count string is parsed to a float at the same index as its list entry,
                // which keeps slice indexes aligned with followTypeProportionList for setData.
                Float[] datas = new Float[count];
                for (int i = 0; i < object.getFollowTypeProportionList().size(); i++) {
                    datas[i] = Float.parseFloat(object.getFollowTypeProportionList().get(i).getFollowTypeCount());
                }
                piechart.setDatas(datas);
            }
        }
    }

    /**
     * 饼图显示信息
     *
     * @param position
     * @param color
     */
    private void setData(int position, String color) {
        // position is an index into followTypeProportionList. This relies on the pie chart having been
        // built from that same list in the same order. The selected type's status and name are
        // kept for the detail screen opened from linear_type_bili.
        iv_photo.setBackgroundColor(ColorUtil.convertToColorInt(color));
        text_hangye_name.setText(followTypeProportionList.get(position).getFollowType());
        // The proportion is shown as the server gives it, with a percent sign appended.
        text_hangye_bi.setText(followTypeProportionList.get(position).getFollowTypeProportion() + "%");
        followTypeValue = followTypeProportionList.get(position).getStatus();
        followTypeName = followTypeProportionList.get(position).getFollowType();
    }

    /**
     * 客户拜访
     */
    private void customerBaiFang() {
        Map<String, String> params = new HashMap<>();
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
        new Request<StatisticCustomerActBaifangResponse>().loadDataPost(HttpConfig.CRM_TONGJI_CUSTOMER_BAIFANG_LIST, StatisticCustomerActBaifangResponse.class, params, new Request.OnNetWorkListener<StatisticCustomerActBaifangResponse>() {
            @Override
            public void onSuccess(StatisticCustomerActBaifangResponse object) {
                customerActBaifang(object);
            }

            @Override
            public void onError() {
                customerActBaifang(null);
            }
        });
    }

    private void customerActBaifang(StatisticCustomerActBaifangResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                // Clearing before adding replaces the rows rather than appending, so a refresh
                // shows only the new range.
                baiFangAdapter.clear();
                baiFangAdapter.addData(object.getCustVisitList());
            } else {
                // This handler alone reports failures to the user: the server message for an
                // invalid response, and a fixed network-failure text when the response is null.
                ToastUtil.showToast(getContext(), object.getMsg());
            }
        } else {
            ToastUtil.showToast(getContext(), "网络连接失败");
        }
    }


    /**
     * 跟进记录 20  统计
     */

    private void customerTop20Analysis() {
        Map<String, String> params = new HashMap<>();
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
        new Request<StatisticCustomerActTopResponse>().loadDataPost(HttpConfig.CRM_TONGJI_GENJINLIST_20, StatisticCustomerActTopResponse.class, params, new Request.OnNetWorkListener<StatisticCustomerActTopResponse>() {
            @Override
            public void onSuccess(StatisticCustomerActTopResponse object) {
                customerTop20AnalysisData(object);
            }

            @Override
            public void onError() {
                customerTop20AnalysisData(null);
            }
        });
    }

    private void customerTop20AnalysisData(StatisticCustomerActTopResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                // Silent on error or an invalid response, so the previous rows stay visible.
                actadapter.clear();
                actadapter.addData(object.getFollowupBeforeTwentyList());
            }
        }
    }

    /**
     * 跟进排行
     */
    private void customerFollowRankAnalysis() {
        Map<String, String> params = new HashMap<>();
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
        new Request<StatisticCustomerFollowRankResponse>().loadDataPost(HttpConfig.CRM_TONGJI_GENJIN_RANK_LIST, StatisticCustomerFollowRankResponse.class, params, new Request.OnNetWorkListener<StatisticCustomerFollowRankResponse>() {
            @Override
            public void onSuccess(StatisticCustomerFollowRankResponse object) {
                contactFollowRankData(object);
            }

            @Override
            public void onError() {
                contactFollowRankData(null);
            }
        });

    }

    private void contactFollowRankData(StatisticCustomerFollowRankResponse object) {
        // Runs first on both success and error. It is the only place that ends the pull-to-refresh
        // indicator, so the indicator depends on this rank request completing.
        RefreshScrollView.onRefreshComplete();
        if (object != null) {
            if (object.isVaild()) {
                rackadapter.clear();
                rackadapter.addData(object.getFollowupTotalRankList());
            }
        }
    }


    /**
     * js回调
     *
     * @param type
     * @param index
     */
    @Override
    public void callBackActivity(String type, String index) {
        // type is not used. index arrives from the page as text and is parsed to a position in the
        // last drawn series; a non-numeric or out-of-range value is caught and only printed, so
        // nothing opens. The extra key is spelled startime.
        if (followupAmountList != null && followupAmountList.size() > 0) {
            try {
                startActivity(new Intent(getActivity(), StatisticsCustomerActDetailActivity.class).putExtra("startime", followupAmountList.get(Integer.parseInt(index)).getTimeString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each branch opens a detail screen and passes along the current time range.
        switch (v.getId()) {
            case R.id.linear_customer_more://高级更多
                startActivity(new Intent(getActivity(), StatisticsCustomerActGenjiMoreActivity.class).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime));
                break;
            case R.id.linear_type_bili://跟进方式详情
                // followTypeValue and followTypeName hold the last selected slice, or empty
                // strings if no slice has been selected yet.
                startActivity(new Intent(getActivity(), StatisticsCustomerActGenjinTypeDetailActivity.class).putExtra("followTypeValue", followTypeValue).putExtra("followTypeName", followTypeName)
                        .putExtra("startTime", startTime).putExtra("endTime", endTime));
                break;
            case R.id.linear_cus_type_act_more:
                startActivity(new Intent(getActivity(), StatisticsCustomerActTypeMoreActivity.class).putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime));
                break;
            case R.id.text_more:
                Intent it = new Intent(getActivity(), StatisticsCustomerActBaiFangMoreActivity.class);
                // This screen always receives timeFlag "8" rather than the current timeFlag, along
                // with the current start and end times.
                it.putExtra("timeFlag", "8");
                it.putExtra("endTime", endTime);
                it.putExtra("startTime", startTime);
                startActivity(it);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, so registration lasts for the
        // fragment's whole life, not just while its view exists.
        EventBus.getDefault().unregister(this);
    }

    //选择时间controller回调
    public void onEventMainThread(EventBusObject event) {
        if ("crm_update_selected_date_type".equals(event.getType())) {
            // Date events reach every registered subscriber; only the one whose keyid equals the
            // event message applies the new range.
            if (keyid.equals(event.getMessage())) {
                StatisticsDateTypeEntity dateTypeEntity = (StatisticsDateTypeEntity) event.getObject();
                setDateParam(dateTypeEntity);
            }
        }
    }

    private void setDateParam(StatisticsDateTypeEntity dateTypeEntity) {
        timeFlag = dateTypeEntity.getValue();//时间参数
        // For value "9" the middle label is hidden with INVISIBLE, which keeps its layout space;
        // any other value shows the entity's date text.
        if (!"9".equals(dateTypeEntity.getValue())) {
            text_cusact_addfollow_mid_time.setText(dateTypeEntity.getDate());
            text_cusact_addfollow_mid_time.setVisibility(View.VISIBLE);
        } else {
            text_cusact_addfollow_mid_time.setVisibility(View.INVISIBLE);
        }
        // The fields are updated before refreshData so that every request it builds reads the new
        // range.
        startTime = dateTypeEntity.getStartTime();
        endTime = dateTypeEntity.getEndTime();
        refreshData();
    }

    /**
     * Each response handler touches only its own chart or list, so the five responses need no
     * particular order.
     */
    private void refreshData() {
        NewCustomergenji();
        NewCustomergenjitype();
        customerBaiFang();
        customerTop20Analysis();
        customerFollowRankAnalysis();
    }
}
