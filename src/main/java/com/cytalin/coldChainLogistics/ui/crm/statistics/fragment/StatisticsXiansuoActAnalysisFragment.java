/*
 * A pull-to-refresh screen that loads four follow-up statistics over HTTP POST and shows them: a
 * per-day series drawn as a line chart inside a WebView, follow-type counts drawn in a pie chart,
 * a top-twenty list and a per-member rank list. All four requests share the timeFlag, startTime
 * and endTime fields. An EventBus event whose message matches keyid replaces those fields and
 * re-runs all four requests. The line-chart request is started only once the WebView page has
 * loaded, because its result is injected as a javascript: call. The chart page reports tapped
 * points back through JsCallBackJavaInterface. Taps on charts, rows and "more" links open detail
 * activities, passing an id or the current time filter.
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
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsDateTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiFollowTotalMemRankEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiFollowTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiGenjinTwentyEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.XiansuoAddFollowAnalysisEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiFollowTotalMemRankResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiFollowTypeResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiGenjinTwentyResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.XiansuoAddFollowAnalysisResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.view.pieChartView;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.StatisticsXiansuoAddFollowGenjinListActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.StatisticsXiansuoFollowTypeAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.StatisticsXiansuoGenjinListByMemActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.StatisticsXiansuoGenjinListByTypeActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.StatisticsXiansuoGenjinListByXiansuoActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.StatisticsXiansuoGenjinTotalMemRankListMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.StatisticsXiansuoGenjinTwentyListMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.activity.XiansuoAddFollowMoreAnalysisActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.adapter.StatisticsXiansuoFollowTotalMemRankAnalysisAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuoactanalysis.adapter.StatisticsXiansuoGenjinTwentyRankListAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class StatisticsXiansuoActAnalysisFragment extends BaseCustomManagerFragment implements JsCallBackJavaInterface.CallBackListenter {
    /**
     * Public no-argument constructor, which Android uses when it recreates the fragment itself;
     * title and keyid are then left to whatever the base class holds by default.
     */
    public StatisticsXiansuoActAnalysisFragment() {

    }

    /**
     * Passes title and keyid to the base class; keyid is later compared with incoming EventBus
     * messages to decide whether a date change is meant for this fragment.
     */
    public StatisticsXiansuoActAnalysisFragment(String title, String keyid) {
        super(title, keyid);
    }


    /**
     * Root view inflated once and kept across onCreateView calls, so the views, adapters and
     * WebView survive when the fragment's view is recreated.
     */
    private   View                                 view;
    private  PullToRefreshScrollView               scrollview_xiansuo_act;
    private LinearLayout linear_xiansuo_addfollow_analysis_more;
    private TextView tv_xiansuo_addfollow_count;
    private TextView text_xiansuo_addfollow_start_time;
    private TextView text_xiansuo_addfollow_mid_time;
    private TextView text_xiansuo_addfollow_end_time;
    private WebView  webView_xiansuo_addfollow;
    private LinearLayout linear_xiansuo_followtype_more;
    private pieChartView pie_chart_view_xiansuo_followtype;
    private LinearLayout linear_xiansuo_followtype_bili;
    private RoundImageView iv_xiansuo_followtype;
    private TextView tv_xiansuo_followtype;
    private TextView tv_xiansuo_followtype_count;
    private TextView tv_xiansuo_followtype_rate;
    private ListViewForScrollView listview_xiansuo_follow_rank;
    private TextView tv_xiansuo_genjin_twentity_rank_more;
    private StatisticsXiansuoGenjinTwentyRankListAdapter                    xiansuofollowTwentyRankListAdapter;
    private TextView tv_xiansuo_followtotal_member_rank_more;
    private ListViewForScrollView listview_xiansuo_followtotal_member_rank;
    private StatisticsXiansuoFollowTotalMemRankAnalysisAdapter xiansuoFollowTotalMemRankAdapter;

    /**
     * Time filter sent with every request and forwarded to the rank "more" screens; replaced as a
     * whole in setDateParam.
     */
    private String timeFlag = "2";
    private String startTime = "";
    private String endTime = "";
    /**
     * Points of the last line chart drawn, kept so callBackActivity can map a tapped chart index
     * back to its entry.
     */
    private List<XiansuoAddFollowAnalysisEntity> xiansuoAddFollowList;

    /**
     * Slices behind the pie chart, in the same order as the values given to setDatas, so a pie
     * index is also an index into this list.
     */
    private List<StatisticsShangjiFollowTypeEntity> followTypeProportionList;
    /**
     * Status of the pie slice last shown by setData; stays null until a slice has been selected,
     * and is what myOnItemClick passes on.
     */
    private String followType;


    /**
     * Returns the title held by the base class.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Inflation and initView run only the first time; later calls reuse the cached view, so
        // the first three list and pie requests are not sent again here.
        if (view == null) {
            view = inflater.inflate(R.layout.statistics_xiansuo_act_analysis_fragment, container, false);
            initView();

        }
        // A View can have only one parent, and adding one that still has a parent throws
        // IllegalStateException, so the cached view is detached from its previous container before
        // being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Runs on every onCreateView; each listener setter replaces the previous listener rather
        // than adding another.
        setListener();
        // onCreateView may run again for the same fragment before onDestroy
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Looks up all views, attaches both list adapters and starts the pie, top-twenty and
     * member-rank requests. The line-chart request is not started here; it waits for the WebView
     * page to finish loading, as arranged in setListener.
     */
    private void initView() {



        scrollview_xiansuo_act = (PullToRefreshScrollView) view.findViewById(R.id.scrollview_xiansuo_act);

        linear_xiansuo_addfollow_analysis_more = (LinearLayout) view.findViewById(R.id.linear_xiansuo_addfollow_analysis_more);

        tv_xiansuo_addfollow_count = (TextView) view.findViewById(R.id.tv_xiansuo_addfollow_count);
        text_xiansuo_addfollow_start_time = (TextView) view.findViewById(R.id.text_xiansuo_addfollow_start_time);
        text_xiansuo_addfollow_mid_time = (TextView) view.findViewById(R.id.text_xiansuo_addfollow_mid_time);
        text_xiansuo_addfollow_end_time = (TextView) view.findViewById(R.id.text_xiansuo_addfollow_end_time);
        webView_xiansuo_addfollow = (WebView) view.findViewById(R.id.webView_xiansuo_addfollow);
        // Configures the WebView and starts loading the chart page before the listeners exist; the
        // WebChromeClient that reacts to the finished load is set later in setListener.
        setWebview(webView_xiansuo_addfollow);

        linear_xiansuo_followtype_more = (LinearLayout) view.findViewById(R.id.linear_xiansuo_followtype_more);

        pie_chart_view_xiansuo_followtype = (pieChartView) view.findViewById(R.id.pie_chart_view_xiansuo_followtype);
        linear_xiansuo_followtype_bili = (LinearLayout) view.findViewById(R.id.linear_xiansuo_followtype_bili);
        iv_xiansuo_followtype = (RoundImageView) view.findViewById(R.id.iv_xiansuo_followtype);
        tv_xiansuo_followtype = (TextView) view.findViewById(R.id.tv_xiansuo_followtype);
        tv_xiansuo_followtype_count = (TextView) view.findViewById(R.id.tv_xiansuo_followtype_count);
        tv_xiansuo_followtype_rate = (TextView) view.findViewById(R.id.tv_xiansuo_followtype_rate);


        listview_xiansuo_follow_rank = (ListViewForScrollView) view.findViewById(R.id.listview_xiansuo_follow_rank);

        tv_xiansuo_genjin_twentity_rank_more = (TextView) view.findViewById(R.id.tv_xiansuo_genjin_twentity_rank_more);
        // The adapters are created before any request is sent, so the response handlers can always
        // clear and fill them.
        xiansuofollowTwentyRankListAdapter = new StatisticsXiansuoGenjinTwentyRankListAdapter(getActivity());
        listview_xiansuo_follow_rank.setAdapter(xiansuofollowTwentyRankListAdapter);
        tv_xiansuo_followtotal_member_rank_more = (TextView) view.findViewById(R.id.tv_xiansuo_followtotal_member_rank_more);
        listview_xiansuo_followtotal_member_rank = (ListViewForScrollView) view.findViewById(R.id.listview_xiansuo_followtotal_member_rank);
        xiansuoFollowTotalMemRankAdapter = new StatisticsXiansuoFollowTotalMemRankAnalysisAdapter(getActivity());
        listview_xiansuo_followtotal_member_rank.setAdapter(xiansuoFollowTotalMemRankAdapter);


        // These three requests run in parallel and their handlers touch separate views, so their
        // order does not matter.
        xiansuoFollowType();
        xiansuoFollowTotalTwentyList();
        xiansuoFollowTotalMemberRankList();

    }

    /**
     * JavaScript must be enabled both for the chart page itself and for the javascript: URLs that
     * xiansuoAddFollow(response) loads into it.
     */
    private void setWebview(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes a JsCallBackJavaInterface bound to this fragment as the global object "Android"
        // in the page, which is how taps on the chart reach callBackActivity.
        webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");

        webview.loadUrl("file:///android_asset/echart/statistics_echart.html");
    }


    /**
     * Connects every user interaction: pull to refresh, the WebView load trigger, the pie
     * selection, row taps and the "more" links.
     */
    private void setListener() {
        // A pull re-runs all four requests, but only the line-chart handler calls
        // onRefreshComplete, so the pull indicator stops when that one request finishes or fails.
        scrollview_xiansuo_act.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                xiansuoAddFollow();
                xiansuoFollowType();
                xiansuoFollowTotalTwentyList();
                xiansuoFollowTotalMemberRankList();

            }
        });


        // The line-chart request is tied to load progress reaching 100 so that the chart page is
        // fully loaded before its result is injected as a javascript: call. Every time progress
        // reports 100, one request is sent.
        webView_xiansuo_addfollow.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    xiansuoAddFollow();

                }
                super.onProgressChanged(view, newProgress);
            }
        });


        // Opens the detailed add-follow screen without extras, so the current time filter is not
        // passed to it.
        linear_xiansuo_addfollow_analysis_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), XiansuoAddFollowMoreAnalysisActivity.class);
                startActivity(it);
            }
        });


        // The pie view reports the selected slice index and its color; setData uses the index to
        // look up the matching entry of followTypeProportionList.
        pie_chart_view_xiansuo_followtype.setOnItemChangedListener(new pieChartView.OnItemChangedListener() {
            @Override
            public void onItemChanged(int index, float value, String color) {
                setData(index, color);
            }
        });


        // The legend row below the pie opens the follow list for the selected follow type.
        linear_xiansuo_followtype_bili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myOnItemClick();
            }
        });


        linear_xiansuo_followtype_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), StatisticsXiansuoFollowTypeAnalysisMoreActivity.class);
                startActivity(it);
            }
        });


        // Passes the current time filter so the full top-twenty list uses the same range as the
        // preview shown here.
        tv_xiansuo_genjin_twentity_rank_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), StatisticsXiansuoGenjinTwentyListMoreActivity.class);
                it.putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime);
                startActivity(it);
            }
        });


        listview_xiansuo_follow_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is taken from the adapter at the tapped position and cast to the
                // list's entity type; rows for which the adapter returns null are ignored.
                StatisticsShangjiGenjinTwentyEntity genjinTwentyEntity = (StatisticsShangjiGenjinTwentyEntity)parent.getAdapter().getItem(position);
                if(genjinTwentyEntity != null){
                    Intent it = new Intent(getActivity(), StatisticsXiansuoGenjinListByXiansuoActivity.class);
                    it.putExtra("clueId",genjinTwentyEntity.getClueId());
                    startActivity(it);
                }
            }
        });


        // Like the top-twenty "more" link, forwards the current time filter to the full member
        // ranking.
        tv_xiansuo_followtotal_member_rank_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), StatisticsXiansuoGenjinTotalMemRankListMoreActivity.class);
                it.putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime);
                startActivity(it);
            }
        });


        listview_xiansuo_followtotal_member_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a member row opens that member's follow list, keyed by userId.
                StatisticsShangjiFollowTotalMemRankEntity genjinTotalMemRank = (StatisticsShangjiFollowTotalMemRankEntity)parent.getAdapter().getItem(position);
                if(genjinTotalMemRank != null){
                    Intent it = new Intent(getActivity(), StatisticsXiansuoGenjinListByMemActivity.class);
                    it.putExtra("userId",genjinTotalMemRank.getUserId());
                    startActivity(it);
                }
            }
        });

    }

    /**
     * Fills the legend for the selected slice. For example, an entry whose count is "5" and
     * proportion is "25" shows "5个" and "25%". The swatch takes the slice color from the pie view,
     * and the entry's status is stored in followType for myOnItemClick.
     */
    private void setData(int position, String color) {
        iv_xiansuo_followtype.setBackgroundColor(ColorUtil.convertToColorInt(color));

        tv_xiansuo_followtype.setText(followTypeProportionList.get(position).getFollowType());
        tv_xiansuo_followtype_count.setText(followTypeProportionList.get(position).getFollowTypeCount() + "个");
        tv_xiansuo_followtype_rate.setText(followTypeProportionList.get(position).getFollowTypeProportion() + "%");
        followType = followTypeProportionList.get(position).getStatus();
    }




    /**
     * Builds the request for the line chart. Unlike the other three requests, it also adds the
     * organization through getorganid.
     */
    private void xiansuoAddFollow() {


        Map<String, String> params = InstantMessageApplication.instance.getParams_2();

        InstantMessageApplication.instance.getorganid(params);


        // Keys that StringUtils.isEmpty reports empty are sent as an empty string, so all three
        // time keys are always present in the request. The same pattern repeats in each request
        // method.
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

        // Both outcomes go to the same handler, with a network error passed as null, so the
        // refresh indicator is stopped either way.
        new Request<XiansuoAddFollowAnalysisResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_XIANSUO_ADDFOLLOW,
                XiansuoAddFollowAnalysisResponse.class, params, new Request.OnNetWorkListener<XiansuoAddFollowAnalysisResponse>() {
                    @Override
                    public void onSuccess(XiansuoAddFollowAnalysisResponse object) {
                        xiansuoAddFollow(object);
                    }

                    @Override
                    public void onError() {
                        xiansuoAddFollow(null);
                    }
                });


    }

    private void xiansuoAddFollow(XiansuoAddFollowAnalysisResponse object) {
        // Runs before the null and validity checks, so a pull refresh always ends when this
        // request completes, whether it fails, returns invalid data or succeeds.
        scrollview_xiansuo_act.onRefreshComplete();
        if (object == null) {
            return;
        }
        if (object.isVaild()) {


            tv_xiansuo_addfollow_count.setText("(共计"+object.getTotalNumber()+"个)");
            // Converts the server's yyyy-MM-dd range bounds to dotted yyyy.MM.dd text for the two
            // range labels.
            text_xiansuo_addfollow_start_time.setText(CalendarUtil.StringFormat(object.getStartTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
            text_xiansuo_addfollow_end_time.setText(CalendarUtil.StringFormat(object.getEndTime(), "yyyy-MM-dd", "yyyy.MM.dd"));

            StringBuilder sf = new StringBuilder();
            // The first argument is the chart id, which the page passes back as the type in
            // callBackActivity, where it must match exactly.
            sf.append("javascript:createChart('xiansuoAddFollow_statistics','line',");

            xiansuoAddFollowList = object.getFollowupAmountList();

            // xAxis_data:['2014年07月18日','2014年07月19日','2014年07月20日','2014年07月21日','2014年07月22日','2014年07月23日','2014年07月24日'],
            StringBuilder sfXaxis = new StringBuilder();
            // yAxis_data:[39431,40231,38126,47652,48231,47015,47771]
            StringBuilder sfYaxis = new StringBuilder();

            sfXaxis.append("[");
            sfYaxis.append("[");
            // A null list produces empty arrays, so the call still reads
            // createChart(...,[],[],...).
            if (xiansuoAddFollowList != null) {
                for (int i = 0; i < xiansuoAddFollowList.size(); i++) {
                    XiansuoAddFollowAnalysisEntity analysisEntity = xiansuoAddFollowList.get(i);
                    // The comma is left off after the last element so that the JavaScript arrays
                    // contain no empty trailing slot.
                    if (i == xiansuoAddFollowList.size() - 1) {
                        sfXaxis.append(toJsStringLiteral(analysisEntity.getTimeString()));
                        sfYaxis.append(analysisEntity.getFollowupCount());
                    } else {
                        sfXaxis.append(toJsStringLiteral(analysisEntity.getTimeString()) + ",");
                        sfYaxis.append(analysisEntity.getFollowupCount() + ",");
                    }

                }

            }
            sfXaxis.append("]");
            // The trailing comma separates the y array from the three color arguments that follow.
            sfYaxis.append("],");
            sf.append(sfXaxis.toString() + "," + sfYaxis.toString());
            sf.append("'#47a3ff','#b5dafe','#F1F7FE');");
            String url = sf.toString();
            webView_xiansuo_addfollow.loadUrl(url);
            LogUtils.paintE(true, "url=" + sf.toString(), this);
        }
    }

    private static String toJsStringLiteral(String value) {
        String text = String.valueOf(value);
        StringBuilder out = new StringBuilder("'");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                out.append(c);
            } else {
                // Characters outside the basic plane are UTF-16 surrogate pairs in Java; each half
                // is escaped separately, and JavaScript joins the two escapes back into one
                // character.
                out.append(String.format("\\u%04x", (int) c));
            }
        }
        return out.append("'").toString();
    }

    /**
     * Fetches the follow-type counts for the pie chart. Unlike the line-chart request, this
     * request does not add the organization.
     */
    private void xiansuoFollowType() {

        Map<String, String> params = InstantMessageApplication.instance.getParams_2();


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
        new Request<StatisticsShangjiFollowTypeResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_XIANSUO_FOLLOWTYPE,
                StatisticsShangjiFollowTypeResponse.class, params, new Request.OnNetWorkListener<StatisticsShangjiFollowTypeResponse>() {
                    @Override
                    public void onSuccess(StatisticsShangjiFollowTypeResponse object) {
                        followTypeSuccess(object);
                    }

                    @Override
                    public void onError() {
                        followTypeSuccess(null);
                    }
                });

    }

    /**
     * On a valid response, the list is stored and each entry's count is parsed into a Float in the
     * same order, so pie slice i is entry i. Non-numeric count text makes Float.parseFloat throw.
     * An invalid response shows the server message; a null response, which means a network error,
     * shows a connection-failure toast.
     */
    private void followTypeSuccess(StatisticsShangjiFollowTypeResponse object) {

        if (object != null) {
            if (object.isVaild()) {
                followTypeProportionList = object.getFollowTypeProportionList();
                int count = object.getFollowTypeProportionList().size();
                Float[] datas = new Float[count];
                for (int i = 0; i < object.getFollowTypeProportionList().size(); i++) {
                    datas[i] = Float.parseFloat(object.getFollowTypeProportionList().get(i).getFollowTypeCount());
                }
                pie_chart_view_xiansuo_followtype.setDatas(datas);
            } else {
                ToastUtil.showToast(getContext(), object.getMsg());
            }


        } else {
            ToastUtil.showToast(getContext(), "网络连接失败");
        }
    }

    /**
     * Fetches the top-twenty list. Its result feeds only the adapter and does not touch the
     * pull-to-refresh state.
     */
    private void xiansuoFollowTotalTwentyList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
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
        new Request<StatisticsShangjiGenjinTwentyResponse>().loadDataPost(HttpConfig.CRM_XIANSUOGENJINTOTAL_TWENTY,
                StatisticsShangjiGenjinTwentyResponse.class, params, new Request.OnNetWorkListener<StatisticsShangjiGenjinTwentyResponse>() {
                    @Override
                    public void onSuccess(StatisticsShangjiGenjinTwentyResponse object) {
                        genjinTwentityXiansuo(object);
                    }

                    @Override
                    public void onError() {
                        genjinTwentityXiansuo(null);
                    }
                });
    }

    /**
     * Errors and invalid responses leave the previous rows in place; only a valid response clears
     * the adapter and replaces its rows.
     */
    private void genjinTwentityXiansuo(StatisticsShangjiGenjinTwentyResponse object) {

        if (object == null) {
            return;
        }
        if (object.isVaild()) {
            xiansuofollowTwentyRankListAdapter.clear();
            xiansuofollowTwentyRankListAdapter.addData(object.getFollowupBeforeTwentyList());
        }


    }

    /**
     * Fetches the per-member follow-up ranking using the same time parameters as the other
     * requests.
     */
    private void xiansuoFollowTotalMemberRankList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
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
        new Request<StatisticsShangjiFollowTotalMemRankResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_XIANSUO_FOLLOWTOTAL_MEM_RANK,
                StatisticsShangjiFollowTotalMemRankResponse.class, params, new Request.OnNetWorkListener<StatisticsShangjiFollowTotalMemRankResponse>() {
                    @Override
                    public void onSuccess(StatisticsShangjiFollowTotalMemRankResponse object) {
                        xiansuoFollowTotalMemberRank(object);
                    }

                    @Override
                    public void onError() {
                        xiansuoFollowTotalMemberRank(null);
                    }
                });
    }

    /**
     * Same replace-on-valid rule as genjinTwentityXiansuo; a failed or invalid response keeps the
     * old rows.
     */
    private void xiansuoFollowTotalMemberRank(StatisticsShangjiFollowTotalMemRankResponse object) {
        if (object == null) {
            return;
        }
        if (object.isVaild()) {
            xiansuoFollowTotalMemRankAdapter.clear();
            xiansuoFollowTotalMemRankAdapter.addData(object.getFollowupTotalRankList());
        }
    }

    /**
     * Called from the chart page through the "Android" interface with the chart id and the tapped
     * point index as text. Only the add-follow chart id is handled. Any exception from parsing the
     * index or looking it up in xiansuoAddFollowList is caught and printed, so in that case
     * nothing opens.
     */
    @Override
    public void callBackActivity(String type, String index) {

        try {
            int position = Integer.parseInt(index);
            if ("xiansuoAddFollow_statistics".equals(type)) {
                // The index refers to the point order built in xiansuoAddFollow(response), which
                // matches the list order, so the same position finds the tapped day.
                XiansuoAddFollowAnalysisEntity followAnalysisEntity = xiansuoAddFollowList.get(position);
                if(followAnalysisEntity != null){
                    Intent it = new Intent(getActivity(), StatisticsXiansuoAddFollowGenjinListActivity.class);
                    it.putExtra("time",followAnalysisEntity.getTimeString());
                    startActivity(it);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the follow list for the follow type last selected in the pie; before any slice has
     * been selected, the extra is null.
     */
    private void myOnItemClick() {//饼图下方所选跟进类型的点击事件
        Intent it = new Intent(getActivity(), StatisticsXiansuoGenjinListByTypeActivity.class);
        it.putExtra("followType",followType);
        startActivity(it);
    }



    /**
     * Pairs with the registration in onCreateView; the fragment stays registered while its view is
     * destroyed and recreated, and stops receiving events only here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls onEventMainThread on the main thread, so the view updates in setDateParam are
     * allowed here. Only date-type events whose message equals this fragment's keyid are handled,
     * so several statistics fragments can share one event stream.
     */
    public void onEventMainThread(EventBusObject event) {

        if ("crm_update_selected_date_type".equals(event.getType())) {
            if (keyid.equals(event.getMessage())) {
                StatisticsDateTypeEntity dateTypeEntity = (StatisticsDateTypeEntity) event.getObject();
                setDateParam(dateTypeEntity);
            }
        }

    }


    /**
     * Replaces all three time fields from the selected date type and reloads everything. A value
     * of "9" hides the middle date label; INVISIBLE keeps its space in the layout. Any other value
     * shows the entity's date text there.
     */
    private void setDateParam(StatisticsDateTypeEntity dateTypeEntity) {

        timeFlag = dateTypeEntity.getValue();
        if (!"9".equals(dateTypeEntity.getValue())) {
            text_xiansuo_addfollow_mid_time.setText(dateTypeEntity.getDate());
            text_xiansuo_addfollow_mid_time.setVisibility(View.VISIBLE);
        } else {
            text_xiansuo_addfollow_mid_time.setVisibility(View.INVISIBLE);
        }
        startTime = dateTypeEntity.getStartTime();
        endTime = dateTypeEntity.getEndTime();


        refreshData();

    }

    /**
     * Re-runs all four requests with the updated time fields; as with a pull refresh, only the
     * line-chart handler ends the refresh indicator.
     */
    private void refreshData() {
        xiansuoAddFollow();
        xiansuoFollowType();
        xiansuoFollowTotalTwentyList();
        xiansuoFollowTotalMemberRankList();

    }
}
