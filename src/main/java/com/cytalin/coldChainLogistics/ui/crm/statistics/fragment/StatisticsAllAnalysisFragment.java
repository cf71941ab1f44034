/*
 * Shows a CRM summary table with one row per person, filled from a POST request built from the
 * current time range, the organisation and any selected member ids. crmAllAnalysis sends the
 * request and setData turns each returned entity into a 13-cell row for the adapter.
 * Pull-to-refresh, date-type events and member-selection events all update the filter fields and
 * then call refreshData. EventBus events also keep the horizontal scroll of the header and of
 * every row in step. The static statisticaSelectedUserMap is read when a selection event arrives,
 * so whatever fills it must do so before posting that event.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.assets.view.LeftTxtRightIconView;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.adapter.StatisticsAllAnalysisAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CrmAllAnalysisEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsDateTypeEntity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.response.CrmAllAnalysisResponse;
import com.cytalin.coldChainLogistics.ui.crm.statistics.view.CHScrollView2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;

/**
 * One page among the CRM statistics fragments; keyid, inherited from the base class, tells this
 * page's date events apart from those of other pages.
 */
public class StatisticsAllAnalysisFragment extends BaseCustomManagerFragment {

    /**
     * Kept across onCreateView calls so inflation and initViews happen only once per fragment
     * instance.
     */
    private View view;

    private StatisticsAllAnalysisAdapter mAdapter;

    private ListViewForScrollView mListView;

    private PullToRefreshScrollView scrollview_statisticsall;

    /**
     * Filter values sent with every request; timeFlag starts as "2" and both times start empty
     * until a date event replaces them.
     */
    private String timeFlag = "2";//时间类型
    private String startTime = "";//开始时间
    private String endTime = "";//结束时间

    /**
     * Comma-joined member ids, null until the first selection event; while null or empty, no
     * userId is sent.
     */
    private String selectedMemberIds;

    /**
     * Static, so it is shared by every instance; keys are member ids and each Node's data is read
     * as a Memberlist.
     */
    public static Map<String, Node> statisticaSelectedUserMap;

    /**
     * No-argument constructor for framework re-creation; title and keyid stay unset on this path.
     */
    public StatisticsAllAnalysisFragment(){

    }

    public StatisticsAllAnalysisFragment(String title, String keyid){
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
            view = inflater.inflate(R.layout.crm_statistics_allanalysis_layout, container, false);
            initViews();
        }
        // A cached view may still belong to the old container, and adding a view that has a parent
        // throws, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // Runs on every onCreateView, so coming back to the page fetches fresh data.
        crmAllAnalysis();
        // Registering an already registered subscriber makes EventBus throw, and this method can
        // run many times.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册事件
        }

        return view;
    }

    private void initViews() {
        scrollview_statisticsall = (PullToRefreshScrollView) view.findViewById(R.id.scrollview_statisticsall);
        mListView = (ListViewForScrollView) view.findViewById(R.id.hlistview_scroll_list);
        mAdapter = new StatisticsAllAnalysisAdapter(getContext());
        mListView.setAdapter(mAdapter);
        // 添加头滚动事件
        CHScrollView2 headerScroll = (CHScrollView2) view.findViewById(R.id.item_scroll_title);
        // The header goes in at index 0 of the adapter's scroll-view list, so row scrolling also
        // moves the column titles.
        mAdapter.getmHScrollViews().add(0, headerScroll);


        LeftTxtRightIconView leftview_selected_user = (LeftTxtRightIconView) view.findViewById(R.id.leftview_selected_user);

        scrollview_statisticsall.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                refreshData();
            }
        });

        leftview_selected_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), Contacts_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("paramKey", "statisticsall_select_user");
                it.putExtra("bundle", bundle);
                startActivity(it);
            }
        });

        // Created only when null, so a selection made under an earlier instance is kept.
        if(statisticaSelectedUserMap == null)
            statisticaSelectedUserMap = new HashedMap();

    }

    /**
     * 滚动CHScrollView，同步listView
     *
     * @param hScrollView
     */
    private void scrollLastView(final com.cytalin.coldChainLogistics.ui.crm.statistics.view.CHScrollView2 hScrollView) {
        // 当HSCrollViewList里没有一个ScrollView时（即初始化时），直接return
        List<CHScrollView2> mHScrollViews = mAdapter.getmHScrollViews();
        if (mHScrollViews.isEmpty()) {
            return;
        }
        // 否则得到List中最后一个引用，即最后一列
        int size = mHScrollViews.size();
        // The last view in the list gives the current offset; with only the header present, the
        // header's offset is used.
        CHScrollView2 scrollView = mHScrollViews.get(size - 1);
        // 得到最后一列的scrollX
        final int scrollX = scrollView.getScrollX();
        // scrollX不为0时，将传入的列滚动到同一位置
        if (scrollX != 0) {
            // Posted to the list's queue so the scroll is applied after the current pass rather
            // than straight away.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    hScrollView.scrollTo(scrollX, 0);
                }
            });
        }
    }

    /**
     * 滚动其他item，同步一个item
     *
     * @param l l
     * @param t t
     */
    private void onScrollChanged(int l, int t) {
        List<CHScrollView2> mHScrollViews = mAdapter.getmHScrollViews();
        for (CHScrollView2 scrollView : mHScrollViews) {

            // The view under the user's finger is skipped so it is not driven by its own scroll.
            if (InstantMessageApplication.mTouchView != scrollView) {
                scrollView.smoothScrollTo(l, t);
            }

        }
    }

    // 释放资源
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    };

    /**
     * 综合分析统计数据
     */
    private void crmAllAnalysis() {

        Map<String, String> params = new HashMap<>();

        // The application adds its own entries to params before the filters are put in.
        InstantMessageApplication.instance.getorganid(params);

        // Null or empty filters are sent as empty strings, so these three keys are always present;
        // userId is added only when a selection exists.
        if (StringUtils.isEmpty(timeFlag)) {
            params.put("timeFlag", "");
        } else{
            params.put("timeFlag", timeFlag);
        }

        if (StringUtils.isEmpty(startTime)) {
            params.put("startTime", "");
        } else{
            params.put("startTime", startTime);
        }

        if (StringUtils.isEmpty(endTime)) {
            params.put("endTime", "");
        } else {
            params.put("endTime", endTime);
        }

        if (!StringUtils.isEmpty(selectedMemberIds)) {
            params.put("userId", selectedMemberIds);
        }

        Request<CrmAllAnalysisResponse> request = new Request<>();
        // Both outcomes go through setData; an error passes null, which only stops the refresh
        // indicator and leaves the old rows shown.
        request.loadDataPost(HttpConfig.CRM_STATISTICS_ALL_ANALYSIS, CrmAllAnalysisResponse.class, params, new Request.OnNetWorkListener<CrmAllAnalysisResponse>() {
            @Override
            public void onSuccess(CrmAllAnalysisResponse object) {
                setData(object);
            }

            @Override
            public void onError() {
                setData(null);
            }
        });

    }

    private void setData(CrmAllAnalysisResponse object) {

        // Done first so the pull-to-refresh indicator stops whatever the response holds.
        scrollview_statisticsall.onRefreshComplete();

        if (object != null && object.isVaild()) {

            List<CrmAllAnalysisEntity> synthesisAnalyticalList = object.getSynthesisAnalyticalList();

            for(int i = 0 ; i < synthesisAnalyticalList.size() ; i++){

                CrmAllAnalysisEntity analysisEntity = synthesisAnalyticalList.get(i);

                // Cell order must match the table columns: name, then total, added, follow-up
                // total and added follow-up for customers, clues and business in turn, 13 cells in
                // all.
                List<String> data = new ArrayList<>();

                data.add(analysisEntity.getRealName());
                data.add(analysisEntity.getCustTotalCount());
                data.add(analysisEntity.getCustAddCount());
                data.add(analysisEntity.getCustFollowTotalCount());
                data.add(analysisEntity.getCustAddFollowupCount());
                data.add(analysisEntity.getClueTotalCount());
                data.add(analysisEntity.getClueAddCount());
                data.add(analysisEntity.getClueFollowTotalCount());
                data.add(analysisEntity.getClueAddFollowupCount());
                data.add(analysisEntity.getBusiTotalCount());
                data.add(analysisEntity.getBusiAddCount());
                data.add(analysisEntity.getBusiFollowTotalCount());
                data.add(analysisEntity.getBusiAddFollowupCount());

                analysisEntity.setData(data);
            }

            // The period is set before the rows are replaced, so the adapter has it when the new
            // rows arrive.
            mAdapter.setPeriod(timeFlag, startTime, endTime);
            mAdapter.clear();
            mAdapter.addData(synthesisAnalyticalList);
        }
    }

    // 接收事件
    public void onEventMainThread(EventBusObject event) {

        if ("synchronous_scrollview"
                .equals(event.getType())) {

            // The object must be a map holding both "l" and "t"; each value is unboxed to an int.
            Map<String, Integer> scrollMap = (Map<String, Integer>) event.getObject();

            int l = scrollMap.get("l");
            int t = scrollMap.get("t");

            onScrollChanged(l, t);

        } else if("synchronous_listview_item".equals(event.getType())){
            CHScrollView2 hScrollView = (CHScrollView2) event.getObject();
            scrollLastView(hScrollView);
        } else if("crm_update_selected_date_type".equals(event.getType())){
            // Date events aimed at other pages carry a different keyid in the message and are
            // ignored here.
            if(keyid.equals(event.getMessage())){
                StatisticsDateTypeEntity dateTypeEntity = (StatisticsDateTypeEntity) event.getObject();
                setDateParam(dateTypeEntity);
            }
        } else if("crm_statisticsall_select_user".equals(event.getType())){
            //选中的员工
            String memberIds = "";
            String memberNames = "";
            // Each id is prefixed with a comma and the first comma is stripped afterwards; for
            // example, keys 5 and 9 give ",5,9" and then "5,9". The order follows the map's
            // iteration order.
            for(String memberId : statisticaSelectedUserMap.keySet()){

                Node node = statisticaSelectedUserMap.get(memberId);

                Memberlist mem = (Memberlist) node.getData();

                memberNames += ","+mem.getRealName();
                memberIds += ","+memberId;

            }

            if(!StringUtils.isEmpty(memberIds)){
                memberIds = memberIds.substring(memberIds.indexOf(",") + 1);
            }
            if(!StringUtils.isEmpty(memberNames)){
                memberNames = memberNames.substring(memberNames.indexOf(",") + 1);
            }
            // Replaces any earlier selection; an empty map gives "", so the next request goes out
            // without userId.
            selectedMemberIds = memberIds;
            refreshData();
        }

    }

    /**
     * All three fields are copied from the entity before the refetch, so the request and the
     * adapter's period match.
     */
    private void setDateParam(StatisticsDateTypeEntity dateTypeEntity) {
        timeFlag = dateTypeEntity.getValue();
        startTime = dateTypeEntity.getStartTime();
        endTime = dateTypeEntity.getEndTime();
        refreshData();

    }

    /**
     * Re-sends the request with whatever filter fields are current; pull-to-refresh, date events
     * and selection events all come through here.
     */
    private void refreshData() {
        crmAllAnalysis();
    }

}
