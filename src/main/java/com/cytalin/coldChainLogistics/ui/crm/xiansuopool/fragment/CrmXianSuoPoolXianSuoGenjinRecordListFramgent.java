/*
 * Shows the follow-up records of one clue (the base class's keyid) as a list under a header whose
 * height matches the clue detail screen's shared header. onCreate reads the page position and
 * registers with EventBus. onCreateView builds the list and then loads the records with a GET
 * request. Each scroll is turned into a pixel offset by getScrollY and passed to the base class's
 * mScrollTabHolder along with mPosition. A header-height event resizes the header row, tapping a
 * record opens its detail screen, and the filter label opens the filter screen for this clue.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmGenJinHeaderView;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity.CrmXianSuoPoolXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity.CrmXianSuoPoolXianSuoGenjinFilterListActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity.CrmXianSuoPoolXiansuoGenjinRecordDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter.CrmXianSuoPoolXianSuoGenjinRecordListAdapter;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class CrmXianSuoPoolXianSuoGenjinRecordListFramgent extends BaseCustomManagerFragment
        implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Root view from onCreateView; initView looks up the list in it, so it must be set before
     * initView runs.
     */
    private View v;
    private ListView listviewGenjin;
    private CrmGenJinHeaderView headerView;
    private CrmXianSuoPoolXianSuoGenjinRecordListAdapter crmCusGenjinListAdapter;


    public CrmXianSuoPoolXianSuoGenjinRecordListFramgent() {
    }

    public CrmXianSuoPoolXianSuoGenjinRecordListFramgent(String title, String keyid) {
        super(title, keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Page index from the "position" argument, sent with every scroll report so the holder can
     * tell which page scrolled.
     */
    private int mPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing "position" key, but a fragment created without
        // arguments throws NullPointerException here.
        mPosition = getArguments().getInt("position");
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.fragment_crm_xiansuopool_xiansuo_genjinrecord_list_layout, null);
        // initView must come before followupList because success writes into the adapter that
        // initView creates.
        this.initView();
        this.followupList();
        return v;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        listviewGenjin = (ListView) v.findViewById(R.id.listview_genjin);

        headerView = new CrmGenJinHeaderView(getActivity());
        TextView tvFilter = (TextView) headerView.findViewById(R.id.tv_filter);
        // The header starts at the detail activity's static header height so the first record
        // begins below it; later height changes arrive through onEventMainThread.
        headerView.setHeaderHeight(CrmXianSuoPoolXianSuoDetailActivity.mHeaderHeight);
        listviewGenjin.addHeaderView(headerView);

        crmCusGenjinListAdapter = new CrmXianSuoPoolXianSuoGenjinRecordListAdapter(getActivity());
        listviewGenjin.setAdapter(crmCusGenjinListAdapter);

        listviewGenjin.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listviewGenjin.setOnScrollListener(this);

        tvFilter.setOnClickListener(this);

        /**
         * 详情
         */
        listviewGenjin.setOnItemClickListener((parent, view, position, id) -> {
            // The position counts the header row, and the header was added without data, so the
            // wrapping adapter returns null for it and the null check ignores taps on the header.
            CrmCusGenjinList.FollowUpList followEntity = (CrmCusGenjinList.FollowUpList) parent.getAdapter().
                    getItem(position);
            if (followEntity != null) {
                Intent it = new Intent(getActivity(), CrmXianSuoPoolXiansuoGenjinRecordDetailActivity.class);
                it.putExtra("followupId", followEntity.getFollowupId());
                startActivity(it);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter:
                //筛选
                Intent it = new Intent(getActivity(), CrmXianSuoPoolXianSuoGenjinFilterListActivity.class);
                // The filter screen receives this clue's keyid as "clueId".
                it.putExtra("clueId", keyid);
                getActivity().startActivity(it);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scrolls are forwarded only while the base class holds a holder.
        if (mScrollTabHolder != null) {
            int scrollY = getScrollY(view);
            mScrollTabHolder.onScroll(view, scrollY, mPosition);
        }
    }

    /**
     * listview 中计算scrollY的值
     *
     * @param listView
     * @return
     */
    private int getScrollY(AbsListView listView) {
        // Estimates the offset by assuming every row above has the first visible child's height;
        // for example position 3, top -40, height 120 and mHeaderHeight 200 give 40 + 360 + 200 =
        // 600, and an empty list gives 0.
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;
        // At position 0 the header itself is child 0, so its scrolled-off part is already counted
        // by -top.
        if (firstVisiblePosition >= 1) {
            headerHeight = CrmXianSuoPoolXianSuoDetailActivity.mHeaderHeight;
        }
        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    /**
     * eventbus接收事件处理
     *
     * @param eventBusObject
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("crm_cus_detail_setting_header_height".equals(eventBusObject.getType())) {
            try {
                // The payload must be an Integer; any other type makes the cast throw, and the
                // exception is only printed.
                int height = (int) eventBusObject.getObject();
                if (headerView != null) {
                    headerView.setHeaderHeight(height);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void adjustScroll(final int scrollHeight) {
        // scrollHeight is ignored; the list always jumps back to its first row, which is the
        // header.
        listviewGenjin.setSelection(0);
    }

    /**
     * 获取线索下的跟进列表
     */
    private void followupList() {
        // The application's base parameter map plus the organ id, with this clue's keyid added as
        // "clueId".
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        params.put("clueId", keyid);
        new Request<CrmCusGenjinList>().loadDataGet(HttpConfig.CRM_XIANSUO_GENJIN_TRENDS,
                CrmCusGenjinList.class,
                params,
                new Request.OnNetWorkListener<CrmCusGenjinList>() {
                    @Override
                    public void onSuccess(CrmCusGenjinList object) {
                        success(object);
                    }

                    @Override
                    public void onError() {
                        // Errors go through the same path as null, so the rows already shown stay
                        // as they are.
                        success(null);
                    }
                }
        );
    }

    private void success(CrmCusGenjinList object) {
        // A null or invalid response leaves the list untouched; a valid one replaces all of its
        // rows.
        if (object != null && object.isVaild()) {
            crmCusGenjinListAdapter.clear();
            crmCusGenjinListAdapter.addData(object.getFollowupList());
        }
    }
}
