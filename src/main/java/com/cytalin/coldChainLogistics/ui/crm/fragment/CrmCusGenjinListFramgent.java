/*
 * Shows a customer's follow-up records as a list tab, with a header view at the top of the
 * ListView. The list is loaded with a GET for customerId when the view is created and again on a
 * refresh event. Scroll positions are turned into an estimated pixel offset and sent to
 * mScrollTabHolder with this page's position. Header-height events resize the header. Tapping the
 * filter opens a filter screen unless index is "2", and tapping a row opens that record's detail.
 */
package com.cytalin.coldChainLogistics.ui.crm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustCusGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustGenjinFilterListActivity;
import com.cytalin.coldChainLogistics.ui.crm.cust.adapter.CrmCustGenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmGenJinHeaderView;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 跟进列表
 *
 */
public class CrmCusGenjinListFramgent extends BaseCustomManagerFragment implements View.OnClickListener,
        AbsListView.OnScrollListener {
    public CrmCusGenjinListFramgent() {
        super();
    }

    public CrmCusGenjinListFramgent(String title, String keyId) {
        super(title, keyId);
    }

    public CrmCusGenjinListFramgent(String title, String keyId, String index) {
        super(title, keyId, index);
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * 页面position
     */
    private int mPosition;
    private View v;
    private ListView listviewGenjin;
    private CrmCustGenjinListAdapter crmCusGenjinListAdapter;//跟进列表
    private String selectValue = "";//筛选值
    private String startTime = "";
    private String endTime = "";
    private String contactId = "";
    /**
     * Header added to the list; its height follows the shared header height, so the records start
     * below it.
     */
    private CrmGenJinHeaderView headerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle; a missing "position" key gives 0. Registering lets
        // onEventMainThread receive header-height and refresh events.
        mPosition = getArguments().getInt("position");
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.fragment_crm_cus_genjin_list_layout, null);
        initView();
        followupList();
        return v;
    }

    private void initView() {
        // 初始化
        listviewGenjin = (ListView) v.findViewById(R.id.listview_genjin);
        //头布局
        headerView = new CrmGenJinHeaderView(getActivity());
        TextView tvFilter = (TextView) headerView.findViewById(R.id.tv_filter);//筛选

        // Matches the activity's header height at creation; later changes arrive through the
        // header-height event.
        headerView.setHeaderHeight(CrmCusDetailActivity.mHeaderHeight);
        // Added as non-selectable, so taps on it do not reach the item listener, and added before
        // setAdapter, as older platform versions require.
        listviewGenjin.addHeaderView(headerView, null, false);
        crmCusGenjinListAdapter = new CrmCustGenjinListAdapter(getActivity());
        listviewGenjin.setAdapter(crmCusGenjinListAdapter);
        listviewGenjin.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        listviewGenjin.setOnScrollListener(this);
        listviewGenjin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // getAdapter returns the header-wrapping adapter, so position includes the header
                // and getItem maps it back to the right record.
                CrmCusGenjinList.FollowUpList bean = (CrmCusGenjinList.FollowUpList) adapterView.getAdapter().getItem(position);
                startActivity(new Intent(getActivity(), CrmCustCusGenjinDetailActivity.class)
                        .putExtra("followupId", bean.getFollowupId())
                        .putExtra("from", index));
            }
        });
        tvFilter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter://跟进筛选
                // An index of "2" disables filtering.
                if (!"2".equals(index)) {
                    Intent it = new Intent(getActivity(), CrmCustGenjinFilterListActivity.class);
                    it.putExtra("customerId", keyid);
                    getActivity().startActivity(it);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    /**
     * Runs on every scroll step; the computed offset goes to the holder only while one is
     * attached.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (mScrollTabHolder != null) {
            int scrollY = getScrollY(view);
            mScrollTabHolder.onScroll(view, scrollY, mPosition);
        }

    }

    /**
     * Estimates the pixels scrolled from the first visible child, assuming every row has that
     * child's height; once position 0 has scrolled off, the header height is added. For example,
     * first visible position 3, child top -40, row height 100 and header 300 give 40 + 300 + 300 =
     * 640.
     */
    private int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        // With no children yet, for example before layout, the offset is 0.
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = CrmCusDetailActivity.mHeaderHeight;
        }

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    public void onEventMainThread(EventBusObject event) {
        // Both type checks run independently; a failed cast of the payload is caught and printed.
        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {
            try {
                int height = (Integer) event.getObject();
                if (headerView != null) {
                    headerView.setHeaderHeight(height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reloads the list after a follow-up has changed.
        if ("crm_kehu_cus_update_genjin".equals(event.getType())) {//刷新跟进列表
            followupList();
        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // Ignores scrollHeight and jumps back to position 0, the header.
        listviewGenjin.setSelection(0);
    }


    /**
     * 跟进记录 -- 列表
     */
    private void followupList() {
        // Builds the parameters from the application's base map, then adds whatever getorganid
        // puts in, then customerId, and sends them with a GET to the follow-up endpoint.
        Map<String, String> map = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(map);
        map.put("customerId", keyid);

        new Request<CrmCusGenjinList>().loadDataGet(HttpConfig.CRM_CUSTOMER_GENJIN_TRENDS, CrmCusGenjinList.class, map, new Request.OnNetWorkListener<CrmCusGenjinList>() {
            @Override
            public void onSuccess(CrmCusGenjinList object) {
                success(object);
            }

            @Override
            public void onError() {
                success(null);
            }
        });
    }

    /**
     * Replaces the adapter's rows only for a valid response; a null from onError or an invalid
     * response leaves the current rows in place.
     */
    private void success(CrmCusGenjinList object) {
        if (object != null && object.isVaild()) {
            crmCusGenjinListAdapter.clear();
            crmCusGenjinListAdapter.addData(object.getFollowupList());
        }

    }

}
