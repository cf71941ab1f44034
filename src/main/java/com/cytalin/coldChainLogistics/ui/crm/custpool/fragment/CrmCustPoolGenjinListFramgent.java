/*
 * Lists the follow-up records of one pool customer in a ListView under a header sized to the
 * detail activity's collapsing header. onCreateView builds the list and adapter in initView, then
 * followupList fetches the records, and success replaces the adapter contents on a valid response.
 * List scrolls are turned into an estimated pixel offset by getScrollY and reported with this
 * tab's index to the base class's holder. EventBus events resize the header or reload the list,
 * with registration in onCreate and removal in onDestroy; tapping a record opens its detail and
 * the filter link opens the filter screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.fragment;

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
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CrmCustPoolCusGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CrmCustPoolCustomerDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CrmCustPoolGenjinFilterListActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.adapter.CrmCustPoolGenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmGenJinHeaderView;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class CrmCustPoolGenjinListFramgent extends BaseCustomManagerFragment implements View.OnClickListener,AbsListView.OnScrollListener{
    private View v ;
    private ListView listviewGenjin ;
    private CrmGenJinHeaderView headerView ;
    private CrmCustPoolGenjinListAdapter crmCusGenjinListAdapter;
    private int mPosition ;
    /**
     * Filter values sent with the request; nothing in this class assigns them, so followupList
     * always sends its defaults.
     */
    private String selectValue = "";
    private String startTime = "";
    private String endTime = "";
    private String contactId = "";
    /**
     * No-argument constructor, which Android uses when it recreates a fragment.
     */
    public CrmCustPoolGenjinListFramgent(){

    }

    public CrmCustPoolGenjinListFramgent(String title, String keyid){
        super(title,keyid);
    }

    @Override
    public String getTitle(){
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply a "position" argument holding this tab's index.
        mPosition = getArguments().getInt("position");
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.fragment_crm_custpool_genjin_list_layout, null);
        initView();
        followupList();
        return v;
    }

    private void initView(){
        listviewGenjin = (ListView)v.findViewById(R.id.listview_genjin);

        // The header both reserves the space under the shared header and holds the filter link.
        headerView = new CrmGenJinHeaderView(getActivity());
        TextView tvFilter = (TextView) headerView.findViewById(R.id.tv_filter);


        headerView.setHeaderHeight(CrmCustPoolCustomerDetailActivity.mHeaderHeight);
        // Passing false makes the header unselectable, so taps on it do not reach the item click
        // listener.
        listviewGenjin.addHeaderView(headerView, null, false);

        crmCusGenjinListAdapter = new CrmCustPoolGenjinListAdapter(getActivity());
        listviewGenjin.setAdapter(crmCusGenjinListAdapter);
        listviewGenjin.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listviewGenjin.setOnScrollListener(this);
        listviewGenjin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position counts the header as row 0; the adapter taken from parent is the
                // header-wrapping one, so getItem maps the position back to the right record.
                CrmCusGenjinList.FollowUpList list = (CrmCusGenjinList.FollowUpList) parent.getAdapter().getItem(position);
                startActivity(new Intent(getActivity(), CrmCustPoolCusGenjinDetailActivity.class).putExtra("followupId", list.getFollowupId()));
            }
        });
        tvFilter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_filter:
                Intent it = new Intent(getActivity(),CrmCustPoolGenjinFilterListActivity.class);
                // The filter screen receives only the customer id.
                it.putExtra("customerId",keyid);
                getActivity().startActivity(it);


                break ;
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The holder is kept by the base class and may be unset.
        if (mScrollTabHolder != null){
            int scrollY = getScrollY(view);
            mScrollTabHolder.onScroll(view, scrollY, mPosition);
        }
    }
    /**
     * Estimates how far the list has scrolled in pixels from its first visible child, assuming
     * every row has that child's height. Example: first visible position 3, child top -20, child
     * height 100, header height 200 gives 20 + 300 + 200 = 520. While the header is first
     * (position 0) the result is just -top.
     */
    private int getScrollY(AbsListView view) {
        int scrollY = 0;
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();

        int headerHeight = 0;
        // Once the header has scrolled out of view, the stored header height is added to the
        // estimate.
        if (firstVisiblePosition >= 1) {
            headerHeight = CrmCustPoolCustomerDetailActivity.mHeaderHeight;
        }
        scrollY = -top + firstVisiblePosition * c.getHeight() + headerHeight;

        return scrollY;
    }

    public void onEventMainThread(EventBusObject event){
        // Both checks run for every event: a height event resizes the header, a follow-up update
        // reloads the list.
        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {
            try {
                // A non-Integer or null payload throws here; the exception is caught and printed
                // and the height stays as it was.
                int height = (Integer) event.getObject();
                if (null != headerView) {
                    headerView.setHeaderHeight(height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if ("crm_kehu_cus_update_genjin".equals(event.getType())){
            followupList();
        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // Jumps to the first row, the header, whatever height is passed.
        listviewGenjin.setSelection(0);
    }
    /**
     * Builds the query from the common params, which are first passed to getorganid, plus the
     * customer id and the filter fields. An empty selectValue is sent as "z,z,z" and the other
     * empty filters as empty strings, then the request is issued as a GET.
     */
    private void followupList(){
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        params.put("customerId", keyid);
        if (StringUtils.isEmpty(contactId)) {
            params.put("contactId", "");
        } else {
            params.put("contactId", contactId);
        }
        if (StringUtils.isEmpty(selectValue)) {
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
        new Request<CrmCusGenjinList>().loadDataGet(HttpConfig.CRM_CUSTOMER_GENJIN_TRENDS, CrmCusGenjinList.class, params,new Request.OnNetWorkListener<CrmCusGenjinList>() {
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
     * Replaces the adapter contents only on a valid response; a null result from onError or an
     * invalid one leaves the current rows as they are.
     */
    private void success(CrmCusGenjinList object){
        if(object != null){
            if(object.isVaild()){
                crmCusGenjinListAdapter.clear();
                crmCusGenjinListAdapter.addData(object.getFollowupList());
            }

        }
    }
}
