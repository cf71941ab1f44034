/*
 * Shows statistics on follow-ups of business opportunities in four sections: a line chart drawn by
 * a local HTML page inside a WebView, a pie chart of follow-up types, a top-20 opportunity list
 * and a member ranking list. Each section sends its own POST request, built from the shared
 * timeFlag, startTime and endTime fields. refreshData sends all four requests again. Date changes
 * arrive as EventBus events filtered by keyid; they update the time fields and then refresh. Taps
 * on chart points come back from the page through JsCallBackJavaInterface into callBackActivity,
 * which indexes the datas list from the last chart response.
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
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity.ShangjiAddFollowStatisticsAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity.StatisticsShangjiFollowTypeAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity.StatisticsShangjiGenjinListByMemActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity.StatisticsShangjiGenjinTotalMemRankListMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity.StatisticsShangjiGenjinTwentityListMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity.StatisticsShanjiGenjinListByDateActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity.StatisticsShanjiGenjinListByShangjiActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.activity.StatisticsShanjiGenjinListByTypeActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.adapter.StatisticsShangjiFollowTotalRankAnalysisAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.busicactanalysis.adapter.StatisticsShangjiGenjinTwentityRankListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.ShangjiAddFollowAnalysisEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsDateTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiFollowTotalMemRankEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiFollowTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsShangjiGenjinTwentyEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.ShangjiAddFollowAnalysisResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiFollowTotalMemRankResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiFollowTypeResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.StatisticsShangjiGenjinTwentyResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.view.pieChartView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

/**
 * Implements the JS callback listener so the WebView page can report which chart point was tapped.
 */
public class StatisticsShangjiActAnalysisFragment extends BaseCustomManagerFragment implements JsCallBackJavaInterface.CallBackListenter {
    /**
     * The inflated layout is cached across onCreateView calls, so the widgets and their loaded
     * data survive when the fragment's view is recreated.
     */
    private View view;
    private PullToRefreshScrollView scrollview_shangji_act;

    private TextView tv_shangji_addfollow_count,
            text_shangji_addfollow_start_time,
            text_shangji_addfollow_mid_time,
            text_shangji_addfollow_end_time,
            tv_shangji_followtype,
            tv_shangji_followtype_count,
            tv_shangji_followtype_rate,
            tv_shangji_followtotal_member_rank_more,
            tv_shangji_genjin_twentity_rank_more;
    private LinearLayout linear_shangji_addfollow_analysis_more,
            linear_shangji_followtype_more,
            linear_shangji_followtype_bili;
    private RoundImageView iv_shangji_followtype;
    private WebView webView_shangji_addfollow;
    private pieChartView pie_chart_view_shangji_followtype;
    private ListViewForScrollView listview_shangji_followtotal_member_rank,
            listview_shangji_follow_rank;
    /**
     * Pie slices are indexed in the order of this list: setData reads it by the pie position, so
     * it must stay aligned with the Float array given to setDatas.
     */
    private List<StatisticsShangjiFollowTypeEntity> followTypeProportionList;
    /**
     * Points of the line chart; the index the page reports in callBackActivity is used directly as
     * an index into this list.
     */
    private List<ShangjiAddFollowAnalysisEntity> datas;
    /**
     * Status of the most recently selected pie slice, sent by myOnItemClick; it stays null until a
     * slice has been selected.
     */
    private String followType;
    private StatisticsShangjiGenjinTwentityRankListAdapter genjinTwentityRankListAdapter;
    private StatisticsShangjiFollowTotalRankAnalysisAdapter
            followTotalRankAnalysisAdapter;

    /**
     * Android needs a public no-argument constructor to recreate fragments.
     */
    public StatisticsShangjiActAnalysisFragment() {
    }

    /**
     * keyid is later compared with the message of date events, so only the fragment with the
     * matching keyid reacts.
     */
    public StatisticsShangjiActAnalysisFragment(String title, String keyid) {
        super(title, keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only once, and initView sends its three requests only then, so
        // they run once per fragment instance and not once per view creation.
        if (view == null) {
            view = inflater.inflate(R.layout.statistics_shangji_act_analysis_fragment, container, false);
            initView();
        }
        // The cached view may still be attached to its previous container, and adding a view that
        // already has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Listeners are set again on every call; each setter replaces the previous listener rather
        // than adding another.
        setListener();
        // onCreateView can run several times, and registering the same subscriber twice raises an
        // error in EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Finds the widgets and attaches the adapters. The line chart is not requested here, because
     * its request waits until the page has loaded.
     */
    private void initView() {
        scrollview_shangji_act = (PullToRefreshScrollView) view.findViewById(R.id.scrollview_shangji_act);
        linear_shangji_addfollow_analysis_more = (LinearLayout) view.findViewById(R.id.linear_shangji_addfollow_analysis_more);
        tv_shangji_addfollow_count = (TextView) view.findViewById(R.id.tv_shangji_addfollow_count);
        text_shangji_addfollow_start_time = (TextView) view.findViewById(R.id.text_shangji_addfollow_start_time);
        text_shangji_addfollow_mid_time = (TextView) view.findViewById(R.id.text_shangji_addfollow_mid_time);
        text_shangji_addfollow_end_time = (TextView) view.findViewById(R.id.text_shangji_addfollow_end_time);
        webView_shangji_addfollow = (WebView) view.findViewById(R.id.webView_shangji_addfollow);
        setWebview(webView_shangji_addfollow);

        linear_shangji_followtype_more = (LinearLayout) view.findViewById(R.id.linear_shangji_followtype_more);
        linear_shangji_followtype_bili = (LinearLayout) view.findViewById(R.id.linear_shangji_followtype_bili);
        pie_chart_view_shangji_followtype = (pieChartView) view.findViewById(R.id.pie_chart_view_shangji_followtype);
        iv_shangji_followtype = (RoundImageView) view.findViewById(R.id.iv_shangji_followtype);
        tv_shangji_followtype = (TextView) view.findViewById(R.id.tv_shangji_followtype);
        tv_shangji_followtype_count = (TextView) view.findViewById(R.id.tv_shangji_followtype_count);
        tv_shangji_followtype_rate = (TextView) view.findViewById(R.id.tv_shangji_followtype_rate);

        tv_shangji_genjin_twentity_rank_more = (TextView) view.findViewById(R.id.tv_shangji_genjin_twentity_rank_more);
        listview_shangji_follow_rank = (ListViewForScrollView) view.findViewById(R.id.listview_shangji_follow_rank);
        genjinTwentityRankListAdapter = new StatisticsShangjiGenjinTwentityRankListAdapter(getActivity());
        listview_shangji_follow_rank.setAdapter(genjinTwentityRankListAdapter);

        tv_shangji_followtotal_member_rank_more = (TextView) view.findViewById(R.id.tv_shangji_followtotal_member_rank_more);
        listview_shangji_followtotal_member_rank = (ListViewForScrollView) view.findViewById(R.id.listview_shangji_followtotal_member_rank);
        followTotalRankAnalysisAdapter = new StatisticsShangjiFollowTotalRankAnalysisAdapter(getActivity());
        listview_shangji_followtotal_member_rank.setAdapter(followTotalRankAnalysisAdapter);

        // These three sections are requested at once with the default time fields: timeFlag "2"
        // and empty start and end times.
        shangjiFollowType();
        shangjiFollowTotalList();
        shangjiFollowTotalMemberRankList();
    }

    /**
     * JavaScript is enabled so the createChart calls can run, and the bridge is exposed to the
     * page under the name Android.
     */
    private void setWebview(WebView webview) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");
        webview.loadUrl("file:///android_asset/echart/statistics_echart.html");
    }

    private void setListener() {
        // The line-chart request needs the page's script to be loaded, so it is sent from the
        // progress callback; each time progress reaches 100, a new request is sent.
        webView_shangji_addfollow.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //newProgress 当前加载进度
                if (newProgress == 100) {
                    shangjiAddFollow();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The refresh indicator is ended only in the member-rank callback, in
        // shangjiFollowTotalMemberRank.
        scrollview_shangji_act.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                refreshData();
            }
        });
        linear_shangji_addfollow_analysis_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getActivity(), ShangjiAddFollowStatisticsAnalysisMoreActivity.class);
                startActivity(it);
            }
        });
        linear_shangji_followtype_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getActivity(), StatisticsShangjiFollowTypeAnalysisMoreActivity.class);
                startActivity(it);
            }
        });
        // Selecting a pie slice updates the legend row with that slice's color, name, count and
        // rate.
        pie_chart_view_shangji_followtype.setOnItemChangedListener(new pieChartView.OnItemChangedListener() {
            @Override
            public void onItemChanged(int position, float persent, String color) {
                setData(position, color);
            }
        });
        linear_shangji_followtype_bili.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myOnItemClick();
            }
        });
        tv_shangji_genjin_twentity_rank_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getActivity(), StatisticsShangjiGenjinTwentityListMoreActivity.class);
                // Forwards the current time filter so the detail list shows the same period.
                it.putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime);
                startActivity(it);
            }
        });
        listview_shangji_follow_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is cast to the list's entity type; a null item is ignored.
                StatisticsShangjiGenjinTwentyEntity genjinTwentyEntity = (StatisticsShangjiGenjinTwentyEntity) parent.getAdapter().getItem(position);
                if (genjinTwentyEntity != null) {
                    Intent it = new Intent(getActivity(), StatisticsShanjiGenjinListByShangjiActivity.class);
                    it.putExtra("busiId", genjinTwentyEntity.getClueId());
                    startActivity(it);
                }
            }
        });
        tv_shangji_followtotal_member_rank_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getActivity(), StatisticsShangjiGenjinTotalMemRankListMoreActivity.class);
                it.putExtra("timeFlag", timeFlag).putExtra("startTime", startTime).putExtra("endTime", endTime);
                startActivity(it);
            }
        });
        listview_shangji_followtotal_member_rank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StatisticsShangjiFollowTotalMemRankEntity genjinTotalMemRank = (StatisticsShangjiFollowTotalMemRankEntity) parent.getAdapter().getItem(position);
                if (genjinTotalMemRank != null) {
                    Intent it = new Intent(getActivity(), StatisticsShangjiGenjinListByMemActivity.class);
                    it.putExtra("userId", genjinTotalMemRank.getUserId());
                    startActivity(it);
                }
            }
        });
    }

    /**
     * Each time field is sent as an empty string when it is null or empty, so all three keys are
     * always present. Only this request also passes the params through getorganid.
     */
    private void shangjiAddFollow() {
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
        // Errors are routed into the same handler with null, which leaves the chart unchanged.
        new Request<ShangjiAddFollowAnalysisResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_SHANGJI_ADDFOLLOW,
                ShangjiAddFollowAnalysisResponse.class,
                params,
                new Request.OnNetWorkListener<ShangjiAddFollowAnalysisResponse>() {
                    @Override
                    public void onSuccess(ShangjiAddFollowAnalysisResponse object) {
                        shangjiAddFollow(object);
                    }

                    @Override
                    public void onError() {
                        shangjiAddFollow(null);
                    }
                });
    }

    /**
     * A null or invalid response changes nothing and shows no toast. Example: entries ("A",3) and
     * ("B",5) with numeric counts build
     * javascript:createChart('genjintotal_statistics','line',['A','B'],[3,5],'#47a3ff','#b5dafe','#F1F7FE');
     */
    private void shangjiAddFollow(ShangjiAddFollowAnalysisResponse object) {
        if (object != null && object.isVaild()) {
            tv_shangji_addfollow_count.setText("(共计" + object.getTotalNumber() + "个)");
            // Converts the server's dash-separated date strings into dot-separated ones for
            // display.
            text_shangji_addfollow_start_time.setText(CalendarUtil.StringFormat(object.getStartTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
            text_shangji_addfollow_end_time.setText(CalendarUtil.StringFormat(object.getEndTime(), "yyyy-MM-dd", "yyyy.MM.dd"));

            StringBuilder sf = new StringBuilder();
            sf.append("javascript:createChart('genjintotal_statistics','line',");
            // Replaces the list that callBackActivity later indexes, keeping tap positions aligned
            // with the chart that is drawn.
            datas = object.getFollowupAmountList();
            StringBuilder sfXaxis = new StringBuilder();
            StringBuilder sfYaxis = new StringBuilder();
            sfXaxis.append("[");
            sfYaxis.append("[");
            // A null list yields the empty arrays [] and [], so the chart is drawn with no points.
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    ShangjiAddFollowAnalysisEntity analysisEntity = datas.get(i);
                    // The last element gets no trailing comma, which keeps the array literal
                    // valid.
                    if (i == datas.size() - 1) {
                        sfXaxis.append(toJsLiteral(analysisEntity.getTimeString()));
                        sfYaxis.append(toJsLiteral(analysisEntity.getFollowupCount()));
                    } else {
                        sfXaxis.append(toJsLiteral(analysisEntity.getTimeString()) + ",");
                        sfYaxis.append(toJsLiteral(analysisEntity.getFollowupCount()) + ",");
                    }
                }
            }
            sfXaxis.append("]");
            // The trailing comma separates the y array from the three color arguments that follow.
            sfYaxis.append("],");
            sf.append(sfXaxis.toString() + "," + sfYaxis.toString());
            sf.append("'#47a3ff','#b5dafe','#F1F7FE');");
            String url = sf.toString();
            // A javascript: URL runs the script inside the page that is already loaded instead of
            // opening a new page.
            webView_shangji_addfollow.loadUrl(url);
            LogUtils.paintE(true, "url=" + sf.toString(), this);
        }
    }

    private static String toJsLiteral(Object value) {
        if (value instanceof Number) {
            return String.valueOf(value);
        }
        String s = String.valueOf(value);
        StringBuilder b = new StringBuilder("'");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isLetterOrDigit(c) || c == ' ' || c == '-' || c == '.' || c == ':' || c == '/') {
                b.append(c);
            } else {
                // Characters outside the basic plane are escaped one UTF-16 unit at a time;
                // JavaScript joins the two surrogate escapes back into one character.
                b.append(String.format("\\u%04x", (int) c));
            }
        }
        return b.append("'").toString();
    }

    /**
     * The position comes from the pie chart and indexes followTypeProportionList, which must
     * already be loaded. The color string from the pie is converted to an int for the swatch.
     */
    private void setData(int position, String color) {
        iv_shangji_followtype.setBackgroundColor(ColorUtil.convertToColorInt(color));
        tv_shangji_followtype.setText(followTypeProportionList.get(position).getFollowType());
        tv_shangji_followtype_count.setText(followTypeProportionList.get(position).getFollowTypeCount() + "个");
        tv_shangji_followtype_rate.setText(followTypeProportionList.get(position).getFollowTypeProportion() + "%");
        // Saves the selected slice's status so a tap on the legend row opens the list for that
        // type.
        followType = followTypeProportionList.get(position).getStatus();
    }


    /**
     * 商机跟进类型占比
     */
    private void shangjiFollowType() {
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
        new Request<StatisticsShangjiFollowTypeResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_SHANGJI_FOLLOWTYPE,
                StatisticsShangjiFollowTypeResponse.class,
                params,
                new Request.OnNetWorkListener<StatisticsShangjiFollowTypeResponse>() {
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
     * A null response means a network failure and shows a generic toast; an invalid response shows
     * the server's message. The counts arrive as strings and are parsed, so "3" and "1" become pie
     * values 3.0 and 1.0.
     */
    private void followTypeSuccess(StatisticsShangjiFollowTypeResponse object) {
        if (object != null) {
            if (object.isVaild()) {
                followTypeProportionList = object.getFollowTypeProportionList();
                int count = object.getFollowTypeProportionList().size();
                // This local array shadows the datas field, so the line-chart list is not touched
                // here.
                Float[] datas = new Float[count];
                for (int i = 0; i < object.getFollowTypeProportionList().size(); i++) {
                    datas[i] = Float.parseFloat(object.getFollowTypeProportionList().get(i).getFollowTypeCount());
                }
                pie_chart_view_shangji_followtype.setDatas(datas);
            } else {
                ToastUtil.showToast(getContext(), object.getMsg());
            }
        } else {
            ToastUtil.showToast(getContext(), "网络连接失败");
        }
    }

    /**
     * 跟进最多前20名商机排行榜
     */
    private void shangjiFollowTotalList() {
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
        new Request<StatisticsShangjiGenjinTwentyResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_SHANGJI_GENJINTOTAL_20_LIST,
                StatisticsShangjiGenjinTwentyResponse.class,
                params,
                new Request.OnNetWorkListener<StatisticsShangjiGenjinTwentyResponse>() {
                    @Override
                    public void onSuccess(StatisticsShangjiGenjinTwentyResponse object) {
                        genjinTwentityShangji(object);
                    }

                    @Override
                    public void onError() {
                        genjinTwentityShangji(null);
                    }
                });
    }

    /**
     * A valid response clears the adapter before adding the new rows, so repeated refreshes do not
     * duplicate rows; a failed response keeps the old rows.
     */
    private void genjinTwentityShangji(StatisticsShangjiGenjinTwentyResponse object) {
        if (object != null && object.isVaild()) {
            genjinTwentityRankListAdapter.clear();
            genjinTwentityRankListAdapter.addData(object.getFollowupBeforeTwentyList());
        }
    }


    private void shangjiFollowTotalMemberRankList() {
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
        new Request<StatisticsShangjiFollowTotalMemRankResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_SHANGJI_GENJINTOTAL_MEMBER_RANK,
                StatisticsShangjiFollowTotalMemRankResponse.class,
                params,
                new Request.OnNetWorkListener<StatisticsShangjiFollowTotalMemRankResponse>() {
                    @Override
                    public void onSuccess(StatisticsShangjiFollowTotalMemRankResponse object) {
                        shangjiFollowTotalMemberRank(object);
                    }

                    @Override
                    public void onError() {
                        shangjiFollowTotalMemberRank(null);
                    }
                });
    }

    private void shangjiFollowTotalMemberRank(StatisticsShangjiFollowTotalMemRankResponse object) {
        // Runs first whatever the outcome, so the pull indicator stops when this request returns,
        // even if the other three requests are still pending.
        scrollview_shangji_act.onRefreshComplete();
        if (object != null && object.isVaild()) {
            followTotalRankAnalysisAdapter.clear();
            followTotalRankAnalysisAdapter.addData(object.getFollowupTotalRankList());
        }
    }


    /**
     * type is ignored; index is parsed as a position in datas. A non-numeric index, a null list or
     * an index out of range is caught and only printed. Example: index "2" opens the list for the
     * third point's time string.
     */
    @Override
    public void callBackActivity(String type, String index) {
        try {
            int position = Integer.parseInt(index);
            ShangjiAddFollowAnalysisEntity genjinTotalEntity = datas.get(position);
            Intent it = new Intent(getActivity(), StatisticsShanjiGenjinListByDateActivity.class);
            it.putExtra("time", genjinTotalEntity.getTimeString());
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the list for the type of the last selected pie slice.
     */
    private void myOnItemClick() {
        Intent it = new Intent(getActivity(), StatisticsShanjiGenjinListByTypeActivity.class);
        it.putExtra("followType", followType);
        startActivity(it);
    }

    /**
     * 以下是时间参数
     */
    private String timeFlag = "2";
    /**
     * These fields are shared by all four requests and forwarded to the two "more" activities;
     * setDateParam overwrites them.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Unregisters the subscriber added in onCreateView, so events still arrive while only the view
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus 2 calls methods named onEventMainThread on the main thread, which lets this method
     * touch views directly. The event must match both the type and this fragment's keyid.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("crm_update_selected_date_type".equals(event.getType())
                && keyid.equals(event.getMessage())) {
            StatisticsDateTypeEntity dateTypeEntity = (StatisticsDateTypeEntity) event.getObject();
            setDateParam(dateTypeEntity);
        }
    }

    /**
     * A value of "9" hides the middle date label; INVISIBLE keeps its layout space. Any other
     * value shows the entity's date text. All four sections are then reloaded with the new range.
     */
    private void setDateParam(StatisticsDateTypeEntity dateTypeEntity) {
        timeFlag = dateTypeEntity.getValue();
        if (!"9".equals(dateTypeEntity.getValue())) {
            text_shangji_addfollow_mid_time.setText(dateTypeEntity.getDate());
            text_shangji_addfollow_mid_time.setVisibility(View.VISIBLE);
        } else {
            text_shangji_addfollow_mid_time.setVisibility(View.INVISIBLE);
        }
        startTime = dateTypeEntity.getStartTime();
        endTime = dateTypeEntity.getEndTime();

        refreshData();
    }

    /**
     * Unlike initView, this sends the line-chart request directly, because the page is expected to
     * have loaded by now.
     */
    private void refreshData() {
        shangjiAddFollow();
        shangjiFollowType();
        shangjiFollowTotalList();
        shangjiFollowTotalMemberRankList();
    }
}
