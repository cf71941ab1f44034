/*
 * Shows the follow-up records of one clue in a ListView whose first row is a CrmGenJinHeaderView
 * spacer sized to CrmXianSuoDetailActivity.mHeaderHeight. onCreate reads the tab position and
 * registers for EventBus events, and onDestroy unregisters. onCreateView builds the list and sends
 * the first GET request, using the inherited keyid as clueId. As the list scrolls, an estimated
 * pixel offset goes with the tab position to the inherited mScrollTabHolder. Events resize the
 * spacer or trigger a reload, the filter label opens the filter screen, and a row tap opens that
 * record's detail screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.fragment;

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
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmGenJinHeaderView;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoGenjinFilterListActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXiansuoGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter.CrmXianSuoGenjinRecordListAdapter;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class CrmXianSuoGenjinListFramgent extends BaseCustomManagerFragment implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Tab index read from the arguments in onCreate and passed along with every scroll report.
     */
    private int mPosition;
    private View v;
    private ListView listviewGenjin;
    /**
     * 列表适配器
     */
    private CrmXianSuoGenjinRecordListAdapter crmCusGenjinListAdapter;
    private CrmGenJinHeaderView headerView;
    /**
     * Filter values sent by followupList, where empty ones are replaced by request defaults.
     */
    private String selectValue = "";
    private String startTime = "";
    private String endTime = "";

    public CrmXianSuoGenjinListFramgent() {

    }

    public CrmXianSuoGenjinListFramgent(String title, String keyid) {
        super(title, keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so arguments have to be set before the fragment is
        // created; a missing "position" key yields 0.
        mPosition = getArguments().getInt("position");
        // Registered before any view exists, so events can arrive while headerView is still null,
        // which onEventMainThread checks for.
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
        listviewGenjin = (ListView) v.findViewById(R.id.listview_genjin);
        headerView = new CrmGenJinHeaderView(getActivity());
        TextView tvFilter = (TextView) headerView.findViewById(R.id.tv_filter);
        // Starts at the height held in the detail activity's static field when the view is built;
        // later changes arrive through the header-height event.
        headerView.setHeaderHeight(CrmXianSuoDetailActivity.mHeaderHeight);
        // Passing false makes the header unselectable, so taps on the spacer never reach the item
        // listener.
        listviewGenjin.addHeaderView(headerView, null, false);
        crmCusGenjinListAdapter = new CrmXianSuoGenjinRecordListAdapter(getActivity());
        listviewGenjin.setAdapter(crmCusGenjinListAdapter);
        listviewGenjin.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listviewGenjin.setOnScrollListener(this);
        tvFilter.setOnClickListener(this);
        listviewGenjin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header present, parent.getAdapter() is the ListView's header-wrapping
                // adapter, so position 1 maps to the first record; the cast assumes every
                // non-header item is a FollowUpList.
                CrmCusGenjinList.FollowUpList followUpList = (CrmCusGenjinList.FollowUpList) parent.getAdapter().getItem(position);
                startActivity(new Intent(getActivity(), CrmXiansuoGenjinDetailActivity.class).putExtra("followupId", followUpList.getFollowupId()).putExtra("from", "1"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter://筛选
                Intent it = new Intent(getActivity(), CrmXianSuoGenjinFilterListActivity.class);
                // keyid is inherited from BaseCustomManagerFragment and is the same clue id sent
                // as clueId in followupList.
                it.putExtra("clueId",keyid);
                getActivity().startActivity(it);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reports only once a holder has been set on the base class, passing mPosition with the
        // offset.
        if (mScrollTabHolder != null) {
            int scrollY = getScrollY(view);
            mScrollTabHolder.onScroll(view, scrollY, mPosition);
        }
    }

    /**
     * Estimates the vertical scroll offset in pixels, treating every row as tall as the current
     * first visible child. Example: first visible position 3, child height 100, top -20 and header
     * height 200 give 20 + 300 + 200 = 520; with position 0 and top -30 the result is 30.
     */
    private int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        // A list with no laid-out children counts as not scrolled.
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();
        int headerHeight = 0;
        // Once the header at position 0 has scrolled out of view, its height is added to the
        // total.
        if (firstVisiblePosition >= 1) {
            headerHeight = CrmXianSuoDetailActivity.mHeaderHeight;
        }

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    public void onEventMainThread(EventBusObject event) {
        // Any event type other than these two is ignored.
        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {
            try {
                // A null or non-Integer payload throws here and is caught below, leaving the
                // spacer height unchanged.
                int height = (Integer) event.getObject();
                /** 顶部布局动态显示 */
                if (headerView != null) {
                    headerView.setHeaderHeight(height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("crm_xiansuo_update_genjin_list".equals(event.getType())) {
            // Reloads with the current filter values, replacing the rows only if the response
            // passes the check in success.
            followupList();
        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // scrollHeight is not used; the list always returns to its first row, the header.
        listviewGenjin.setSelection(0);
    }

    /**
     * 跟进记录列表.
     */
    private void followupList() {
        // Base parameters come from the application instance, and the same map is passed to
        // getorganid before the clue and filter values are put.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        params.put("clueId", keyid);
        if (StringUtils.isEmpty(selectValue)) {
            // An empty filter is sent as this fixed value rather than as an empty string.
            params.put("selectValue", "z,z,z");
        } else {
            params.put("selectValue", selectValue);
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


        // Runs asynchronously; both outcomes go through success, with null passed on error.
        new Request<CrmCusGenjinList>().loadDataGet(HttpConfig.CRM_XIANSUO_GENJIN_TRENDS, CrmCusGenjinList.class, params, new Request.OnNetWorkListener<CrmCusGenjinList>() {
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

    private void success(CrmCusGenjinList object) {
        // A null result, or one whose isVaild check fails, leaves the current rows as they are, so
        // an error keeps the previous list on screen.
        if (object != null && object.isVaild()) {
            // Clearing first makes each accepted load replace the list instead of appending to it.
            crmCusGenjinListAdapter.clear();
            crmCusGenjinListAdapter.addData(object.getFollowupList());
        }
    }
}
