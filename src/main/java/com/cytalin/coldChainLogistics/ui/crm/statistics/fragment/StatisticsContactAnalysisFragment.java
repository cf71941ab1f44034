/*
 * Shows three contact statistics for one CRM statistics tab: a line chart of new contacts, a line
 * chart of new contact follow-ups, and a follow-up ranking list. Each chart is drawn by a local
 * ECharts page in its own WebView. Once that page finishes loading, the matching POST request runs
 * and its data is injected as a `javascript:createChart(...)` call. The three requests share the
 * `timeFlag`, `startTime` and `endTime` fields as parameters. Pull-to-refresh and a date-type
 * EventBus event for this tab's `keyid` re-run all three requests. Taps on chart points come back
 * through `callBackActivity`, which uses the stored series lists to open a detail screen.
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
import com.cytalin.coldChainLogistics.base.utils.LogUtils;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.activity.ContactGenjinListActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.activity.NewLianxirenGenjinStatisticsAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.activity.NewLianxirenStatisticsAnalysisMoreActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.activity.StatisticsContactGenjinListActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.activity.StatisticsContactListActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.adapter.CrmContactFollowRankAnalysisAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.jsinterface.JsCallBackJavaInterface;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmContactAddFollowAnalysisEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmContactAnalysisEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmContactFollowRankAnalysisEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsDateTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CrmContactAddFollowAnalysisResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CrmContactAnalysisResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CrmContactFollowRankAnalysisResponse;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class StatisticsContactAnalysisFragment extends BaseCustomManagerFragment implements JsCallBackJavaInterface.CallBackListenter {
    /**
     * Inflated once and cached, so later `onCreateView` calls reuse the same tree and `initView`
     * (including both WebView page loads) runs only once per instance.
     */
    private View view;

    private PullToRefreshScrollView scrollview_root;
    private ListViewForScrollView listview_contact_follow;
    private CrmContactFollowRankAnalysisAdapter followRankAnalysisAdapter;

    private TextView tv_contact_add_count;
    private TextView text_addcontact_start_time;
    private TextView text_addcontact_mid_time;
    private TextView text_addcontact_end_time;
    private WebView webView_contact_add_count;

    private TextView tv_contact_addfollow_count;
    private TextView text_contact_addfollow_start_time;
    private TextView text_contact_addfollow_mid_time;
    private TextView text_contact_addfollow_end_time;
    private WebView webView_contact_addfollow_count;

    /**
     * Last successful new-contact series, kept so a chart tap index can be turned back into an
     * entry; its order is the x-axis order.
     */
    private List<CrmContactAnalysisEntity> datas;
    /**
     * Last successful follow-up series, used by `callBackActivity` in the same way as `datas`.
     */
    private List<CrmContactAddFollowAnalysisEntity> followList;

    /**
     * Sent as the `timeFlag` parameter until a date-type event replaces it with the entity's
     * value.
     */
    private String timeFlag = "2";
    /**
     * Empty until `setDateParam` runs; until then each request sends an empty `startTime` and
     * `endTime`.
     */
    private String startTime = "";
    private String endTime = "";

    private LinearLayout linear_more_newlianxiren_analysis;
    private LinearLayout linear_more_newlianxirengenjin_analysis;

    public StatisticsContactAnalysisFragment() {
    }

    /**
     * `keyid` is stored by the base class and later matched against the EventBus message, so each
     * tab only reacts to its own date changes.
     */
    public StatisticsContactAnalysisFragment(String title, String keyid) {
        super(title, keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.statistics_contact_analysis_fragment, container, false);
            initView();
        }
        // A View can have only one parent, so the cached view is detached from any earlier
        // container before it is returned again; otherwise adding it would throw
        // `IllegalStateException`.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        setListener();
        // the view may be created again while this fragment stays registered
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only the ranking request starts here; the two chart requests wait until their WebView
        // page has loaded, because `createChart` must exist before data is injected.
        crmContactFollowRankAnalysis();
        return view;
    }


    private void initView() {
        scrollview_root = (PullToRefreshScrollView) view.findViewById(R.id.scrollview_root);
        // The root only pulls from the top; that pull calls `refreshData`, and the indicator is
        // cleared in `contactFollowRankData`.
        scrollview_root.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview_contact_follow = (ListViewForScrollView) view.findViewById(R.id.listview_contact_follow);
        followRankAnalysisAdapter = new CrmContactFollowRankAnalysisAdapter(getContext());
        listview_contact_follow.setAdapter(followRankAnalysisAdapter);


        linear_more_newlianxiren_analysis = (LinearLayout) view.findViewById(R.id.linear_more_newlianxiren_analysis);
        tv_contact_add_count = (TextView) view.findViewById(R.id.tv_contact_add_count);
        text_addcontact_start_time = (TextView) view.findViewById(R.id.text_addcontact_start_time);
        text_addcontact_mid_time = (TextView) view.findViewById(R.id.text_addcontact_mid_time);
        text_addcontact_end_time = (TextView) view.findViewById(R.id.text_addcontact_end_time);
        webView_contact_add_count = (WebView) view.findViewById(R.id.webView_contact_add_count);

        linear_more_newlianxirengenjin_analysis = (LinearLayout) view.findViewById(R.id.linear_more_newlianxirengenjin_analysis);
        tv_contact_addfollow_count = (TextView) view.findViewById(R.id.tv_contact_addfollow_count);
        text_contact_addfollow_start_time = (TextView) view.findViewById(R.id.text_contact_addfollow_start_time);
        text_contact_addfollow_mid_time = (TextView) view.findViewById(R.id.text_contact_addfollow_mid_time);
        text_contact_addfollow_end_time = (TextView) view.findViewById(R.id.text_contact_addfollow_end_time);
        webView_contact_addfollow_count = (WebView) view.findViewById(R.id.webView_contact_addfollow_count);

        // Both WebViews load the same page; the first argument of each `createChart` call tells
        // the charts apart.
        setWebview(webView_contact_add_count);
        setWebview(webView_contact_addfollow_count);
    }

    private void setListener() {
        scrollview_root.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // Re-runs all three requests using the current date fields.
                refreshData();
            }
        });

        linear_more_newlianxiren_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), NewLianxirenStatisticsAnalysisMoreActivity.class);
                startActivity(it);
            }
        });

        linear_more_newlianxirengenjin_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), NewLianxirenGenjinStatisticsAnalysisMoreActivity.class);
                startActivity(it);
            }
        });

        webView_contact_add_count.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //当newProgress == 100时，html加载完成
                if (newProgress == 100) {
                    // The statistics request is fired only after the page can accept the script.
                    // If the progress callback reports 100 again, the request is sent again.
                    crmContactAnalysis();
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView_contact_addfollow_count.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //当newProgress == 100时，html加载完成
                if (newProgress == 100) {
                    crmContactAddFollowAnalysis();
                }
                super.onProgressChanged(view, newProgress);
            }
        });


        listview_contact_follow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's entity comes from the adapter; a null item opens nothing, otherwise
                // its user id is passed under the `"userId"` extra.
                CrmContactFollowRankAnalysisEntity member = (CrmContactFollowRankAnalysisEntity) parent.getAdapter().getItem(position);
                if (member != null) {
                    Intent it = new Intent(getActivity(), ContactGenjinListActivity.class);
                    it.putExtra("userId", member.getUserId());
                    startActivity(it);
                }
            }
        });
    }

    private void setWebview(WebView webview) {
        // JavaScript is required both to draw the chart and to let the page call back into Java.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The fragment is given to `JsCallBackJavaInterface` as its `CallBackListenter`, exposed
        // to the page under the name `"Android"`; `callBackActivity` receives the chart type and
        // index strings.
        webview.addJavascriptInterface(new JsCallBackJavaInterface(this), "Android");
        webview.loadUrl("file:///android_asset/echart/statistics_echart.html");
    }

    /**
     * 联系人分析
     */
    private void crmContactAnalysis() {
        // Starts from the application's base parameter map and passes it to `getorganid` before
        // the date keys are added.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        // Each of the three keys is always put; when `StringUtils.isEmpty` reports the field
        // empty, an empty string is sent instead of the field itself.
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
        new Request<CrmContactAnalysisResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_CONTACT_ANALYSIS, CrmContactAnalysisResponse.class, params, new Request.OnNetWorkListener<CrmContactAnalysisResponse>() {
            @Override
            public void onSuccess(CrmContactAnalysisResponse object) {
                setContactAddData(object);
            }

            @Override
            public void onError() {
                // An error is passed on as null, which `setContactAddData` ignores, so the
                // previous chart, labels and `datas` stay as they were.
                setContactAddData(null);
            }
        });
    }

    /**
     * 联系人分析
     */
    private void setContactAddData(CrmContactAnalysisResponse object) {
        // A null or invalid response changes nothing on screen and keeps the old series for tap
        // lookups.
        if (object != null && object.isVaild()) {
            tv_contact_add_count.setText("(共计" + object.getAddContactTotal() + "个)");
            // The server dates are reformatted from the `yyyy-MM-dd` pattern to `yyyy.MM.dd` for
            // display.
            text_addcontact_start_time.setText(CalendarUtil.StringFormat(object.getStartTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
            text_addcontact_end_time.setText(CalendarUtil.StringFormat(object.getEndTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
            StringBuilder sf = new StringBuilder();
            // Builds a script URL of the form `createChart(chartId,'line',xArray,yArray,` followed
            // by three color strings. For example, entries with times `a` and `b` and counts 3 and
            // 5 give
            // `javascript:createChart('addlianxiren_statistics','line',['a','b'],[3,5],'#47a3ff','#b5dafe','#F1F7FE');`.
            sf.append("javascript:createChart('addlianxiren_statistics','line',");
            // Stored before the arrays are built, so chart index i maps to `datas.get(i)` in
            // `callBackActivity`.
            datas = object.getAddContactDataList();

            StringBuilder sfXaxis = new StringBuilder();
            StringBuilder sfYaxis = new StringBuilder();

            sfXaxis.append("[");
            sfYaxis.append("[");
            // A null list still yields `[]` and `[]`, so the script stays well formed and draws an
            // empty chart.
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    CrmContactAnalysisEntity analysisEntity = datas.get(i);
                    // The last element gets no trailing comma; earlier ones do.
                    if (i == datas.size() - 1) {
                        // Times are quoted as JavaScript string literals, while counts are
                        // appended unquoted as numbers.
                        sfXaxis.append("'" + analysisEntity.getTime() + "'");
                        sfYaxis.append(analysisEntity.getAddCustCount());
                    } else {
                        sfXaxis.append("'" + analysisEntity.getTime() + "',");
                        sfYaxis.append(analysisEntity.getAddCustCount() + ",");
                    }
                }
            }
            sfXaxis.append("]");
            // The y-array closes with a comma because the color arguments follow directly.
            sfYaxis.append("],");
            sf.append(sfXaxis.toString() + "," + sfYaxis.toString());
            sf.append("'#47a3ff','#b5dafe','#F1F7FE');");
            String url = sf.toString();

            // Loading a `javascript:` URL runs the script inside the page that is already loaded
            // in this WebView, rather than navigating away from it.
            webView_contact_add_count.loadUrl(url);

            LogUtils.paintE(true, "url=" + sf.toString(), this);
        }
    }

    /**
     * 联系人跟进
     */
    private void crmContactAddFollowAnalysis() {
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
        new Request<CrmContactAddFollowAnalysisResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_CONTACT_FOLLOW_ANALYSIS, CrmContactAddFollowAnalysisResponse.class, params, new Request.OnNetWorkListener<CrmContactAddFollowAnalysisResponse>() {
            @Override
            public void onSuccess(CrmContactAddFollowAnalysisResponse object) {
                // Same flow as the new-contact chart, but for the follow-up WebView and endpoint.
                setAddFollowData(object);
            }

            @Override
            public void onError() {
                // Null is ignored by `setAddFollowData`, leaving the last chart and `followList`
                // in place.
                setAddFollowData(null);
            }
        });
    }


    /**
     * 联系人跟进
     */
    private void setAddFollowData(CrmContactAddFollowAnalysisResponse object) {
        if (object != null && object.isVaild()) {
            tv_contact_addfollow_count.setText("(共计" + object.getAddContactFollowupTotal() + "个)");
            text_contact_addfollow_start_time.setText(CalendarUtil.StringFormat(object.getStartTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
            text_contact_addfollow_end_time.setText(CalendarUtil.StringFormat(object.getEndTime(), "yyyy-MM-dd", "yyyy.MM.dd"));
            StringBuilder sf = new StringBuilder();
            // The chart id `'lianxirengenjin_statistics'` must match the type string checked in
            // `callBackActivity`.
            sf.append("javascript:createChart('lianxirengenjin_statistics','line',");
            followList = object.getAddContactFollowupDataList();

            StringBuilder sfXaxis = new StringBuilder();
            StringBuilder sfYaxis = new StringBuilder();

            sfXaxis.append("[");
            sfYaxis.append("[");
            if (followList != null) {
                for (int i = 0; i < followList.size(); i++) {
                    CrmContactAddFollowAnalysisEntity analysisEntity = followList.get(i);
                    if (i == followList.size() - 1) {
                        sfXaxis.append("'" + analysisEntity.getTime() + "'");
                        // Uses the follow-up count as the y value; the x values are times in the
                        // same order as `followList`.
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
            sf.append("'#47a3ff','#b5dafe','#F1F7FE');");
            String url = sf.toString();

            webView_contact_addfollow_count.loadUrl(url);

            LogUtils.paintE(true, "url=" + sf.toString(), this);
        }
    }


    /**
     * 联系人跟进排行
     */
    private void crmContactFollowRankAnalysis() {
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
        new Request<CrmContactFollowRankAnalysisResponse>().loadDataPost(HttpConfig.CRM_STATISTICS_CONTACT_FOLLOW_RANK, CrmContactFollowRankAnalysisResponse.class, params, new Request.OnNetWorkListener<CrmContactFollowRankAnalysisResponse>() {
            @Override
            public void onSuccess(CrmContactFollowRankAnalysisResponse object) {
                // Results fill the ranking list; rows are tappable through the item listener set
                // in `setListener`.
                contactFollowRankData(object);
            }

            @Override
            public void onError() {
                contactFollowRankData(null);
            }
        });
    }

    /**
     * 联系人跟进排行
     */
    private void contactFollowRankData(CrmContactFollowRankAnalysisResponse object) {
        // Called before the validity check, so a pull-to-refresh indicator stops on success,
        // invalid response or error alike. It stops when this response arrives, not when the chart
        // requests finish.
        scrollview_root.onRefreshComplete();
        if (object != null && object.isVaild()) {
            // Clearing and then adding replaces the rows; on failure the old rows stay.
            followRankAnalysisAdapter.clear();
            followRankAnalysisAdapter.addData(object.getContactFollowTotalRankDataList());
        }
    }

    @Override
    public void callBackActivity(String type, String indexStr) {
        // `type` is the chart id given to `createChart`, and `indexStr` is the tapped point's
        // position. For example, `"1"` with two entries opens the list screen for `datas.get(1)`'s
        // time.
        if ("addlianxiren_statistics".equals(type)) {
            //新增联系人
            if (datas != null && datas.size() > 0) {
                // A non-numeric string or an index out of range throws; the exception is caught
                // and printed, and nothing opens.
                try {
                    int index = Integer.parseInt(indexStr);
                    CrmContactAnalysisEntity analysisEntity = datas.get(index);
                    if (analysisEntity != null) {
                        Intent it = new Intent(getActivity(), StatisticsContactListActivity.class);
                        it.putExtra("time", analysisEntity.getTime());
                        startActivity(it);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("lianxirengenjin_statistics".equals(type)) {
            //新增联系人跟进
            if (followList != null && followList.size() > 0) {
                try {
                    int index = Integer.parseInt(indexStr);
                    CrmContactAddFollowAnalysisEntity analysisEntity = followList.get(index);
                    if (analysisEntity != null) {
                        Intent it = new Intent(getActivity(), StatisticsContactGenjinListActivity.class);
                        it.putExtra("time", analysisEntity.getTime());
                        startActivity(it);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in `onCreateView`, so the fragment stops receiving
        // date events once destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers to `onEventMainThread` methods on the main thread, so the views
     * can be updated directly.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("crm_update_selected_date_type".equals(event.getType())) {
            // Only events whose message equals this tab's `keyid` are handled; other tabs' date
            // changes are ignored.
            if (keyid.equals(event.getMessage())) {
                // The payload is cast without a check, so the sender must attach a
                // `StatisticsDateTypeEntity` for this event type.
                StatisticsDateTypeEntity dateTypeEntity = (StatisticsDateTypeEntity) event.getObject();
                setDateParam(dateTypeEntity);
            }
        }
    }

    /**
     * The new value becomes `timeFlag` and the middle date labels are updated, before the range
     * fields are replaced and all data is reloaded.
     */
    private void setDateParam(StatisticsDateTypeEntity dateTypeEntity) {
        timeFlag = dateTypeEntity.getValue();
        // For the value `"9"` both middle labels become `INVISIBLE`, which keeps their layout
        // space; any other value shows the entity's date text in both.
        if (!"9".equals(dateTypeEntity.getValue())) {
            text_addcontact_mid_time.setText(dateTypeEntity.getDate());
            text_addcontact_mid_time.setVisibility(View.VISIBLE);
            text_contact_addfollow_mid_time.setText(dateTypeEntity.getDate());
            text_contact_addfollow_mid_time.setVisibility(View.VISIBLE);
        } else {
            text_addcontact_mid_time.setVisibility(View.INVISIBLE);
            text_contact_addfollow_mid_time.setVisibility(View.INVISIBLE);
        }
        // Start and end are replaced before `refreshData`, so all three requests carry the new
        // range.
        startTime = dateTypeEntity.getStartTime();
        endTime = dateTypeEntity.getEndTime();
        refreshData();
    }

    /**
     * The three requests run independently and their responses may arrive in any order; each one
     * updates only its own section.
     */
    private void refreshData() {
        crmContactAnalysis();
        crmContactAddFollowAnalysis();
        crmContactFollowRankAnalysis();
    }
}
