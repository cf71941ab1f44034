/*
 * Lists the follow-up records of one business opportunity in a ListView. Row 0 of the list is a
 * CrmGenJinHeaderView that matches the detail activity's header height and holds a filter button.
 * Records load when the view is created and again on a "sahngji_genjin" event. Tapping a record
 * opens its detail screen with its followupId, and the filter button opens the filter list screen.
 * List scrolling is turned into an estimated pixel offset by getScrollY and reported to the
 * scroll-tab holder together with mPosition.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.fragment;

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
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangJiGenjinFilterListActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.adapter.CrmShangJiGenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmGenJinHeaderView;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class CrmShangJiGenjinListFramgent extends BaseCustomManagerFragment implements View.OnClickListener, AbsListView.OnScrollListener{

    private View v;

    private ListView listviewGenjin;

    private CrmShangJiGenjinListAdapter crmCusGenjinListAdapter;

    private int mPosition;

    /**
     * Filter values sent with each request. followupList swaps an empty selectValue for "z,z,z",
     * and swaps empty times for "".
     */
    private String selectValue = "";
    private String startTime = "";
    private String endTime = "";

    private CrmGenJinHeaderView headerView;

    public CrmShangJiGenjinListFramgent() {
        super();
    }

    public CrmShangJiGenjinListFramgent(String title,String keyid) {
        super(title,keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Bundle is required; a missing "position" key gives 0.
        mPosition = getArguments().getInt("position");
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(),R.layout.fragment_crm_cus_genjin_list_layout,null);
        initView();
        followupList();
        return v;
    }

    /**
     *@Description:初始化控件
     */
    private void initView(){
        listviewGenjin = (ListView) v.findViewById(R.id.listview_genjin);
        headerView = new CrmGenJinHeaderView(getActivity());
        TextView tv_filter =  (TextView)headerView.findViewById(R.id.tv_filter);
        headerView.setHeaderHeight(CrmShangJiDetailActivity.mHeaderHeight);
        // The header is added before setAdapter, which older ListView versions require. It takes
        // position 0, so every record's list position is one higher than its adapter index.
        listviewGenjin.addHeaderView(headerView);
        crmCusGenjinListAdapter = new CrmShangJiGenjinListAdapter(getActivity());
        listviewGenjin.setAdapter(crmCusGenjinListAdapter);
        listviewGenjin.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listviewGenjin.setOnScrollListener(this);
        tv_filter.setOnClickListener(this);
        listviewGenjin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // parent.getAdapter() wraps the header, so position counts the header too. The
                // header row gives a null item, and the null check skips it.
                CrmCusGenjinList.FollowUpList genjin = (CrmCusGenjinList.FollowUpList)parent.getAdapter().getItem(position);
                if (genjin != null){
                    startActivity(new Intent(getActivity(),CrmShangJiGenjinDetailActivity.class).putExtra("followupId",genjin.getFollowupId()).putExtra("from", "1"));
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter:
                Intent it = new Intent(getActivity(), CrmShangJiGenjinFilterListActivity.class);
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
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollTabHolder != null){
            // The holder gets a pixel-style offset, because AbsListView gives only item positions.
            int scrollY = getScrollY(view);
            mScrollTabHolder.onScroll(view,scrollY,mPosition);
        }
    }
    /**
     * Estimates the offset by assuming every row is as tall as the first visible child, and adds
     * the header height once that header's slot has scrolled past. Example: at position 0 with top
     * = -50, it returns 50. At position 3 with top = -40, child height 100 and header 300, it
     * returns 40 + 300 + 300 = 640.
     */
    private int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        // Before the first layout, or when there are no children, the offset is taken as 0.
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;
        if (firstVisiblePosition >= 1) {
            headerHeight = CrmShangJiDetailActivity.mHeaderHeight;
        }

        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }


    public void onEventMainThread(EventBusObject event){
        if("crm_cus_detail_setting_header_height".equals(event.getType())){
            try {
                // A null or non-Integer object throws on unboxing; the exception is printed and
                // the height is left as it was.
                int height = (int) event.getObject();
                if (headerView != null){
                    headerView.setHeaderHeight(height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ("sahngji_genjin".equals(event.getType())){
            followupList();
        }

    }
    @Override
    public void adjustScroll(int scrollHeight) {
        // The height argument is ignored; the list simply jumps back to row 0, the header.
        listviewGenjin.setSelection(0);
    }


    /**
     *@Description:跟进详情列表
     */
    private void followupList() {
        // The base parameters come from getParams_2() and are passed to getorganid before busiId
        // and the filters are added.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);

        params.put("busiId", keyid);
        if (StringUtils.isEmpty(selectValue)){
            params.put("selectValue","z,z,z");
        }else{
            params.put("selectValue",selectValue);
        }
        // Either branch puts the key, so startTime and endTime are always sent, as empty strings
        // when no time is set.
        if (StringUtils.isEmpty(startTime)){
            params.put("startTime","");
        }else{
            params.put("startTime",startTime);
        }
        if (StringUtils.isEmpty(endTime)){
            params.put("endTime","");
        }else{
            params.put("endTime",endTime);
        }

        // A GET request; both callbacks go through success().
        new Request<CrmCusGenjinList>().loadDataGet(HttpConfig.CRM_SHANGJI_GENJIN_LIST, CrmCusGenjinList.class, params, new Request.OnNetWorkListener<CrmCusGenjinList>() {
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
     * Only a valid reply replaces the items; an error (null) or a reply that fails isVaild() keeps
     * the current list.
     */
    private void success(CrmCusGenjinList object){
        if (object != null && object.isVaild()){
            crmCusGenjinListAdapter.clear();
            crmCusGenjinListAdapter.addData(object.getFollowupList());
        }
    }



}
