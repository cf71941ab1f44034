/*
 * Lists the follow-up records for one contact under a shared collapsing header. customerId is
 * filled in by "lianxiren_detail" events, and keyid is sent as contactId. followupList sends a GET
 * and, on a valid reply, replaces the rows and posts CRM_LIANXIREN_CREATEGENJIN. Tapping a row
 * opens its follow-up detail, and the header's filter label opens a filter screen for the
 * customer. List scrolls are sent to mScrollTabHolder as an estimated offset.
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
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusLianXiRenDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.contact.adapter.CrmLianXiRenGenjinListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustCusGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustGenjinFilterListActivity;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmCusGenjinList;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmGenJinHeaderView;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class CrmCusLianXiRenGenjinListFramgent extends BaseCustomManagerFragment implements View.OnClickListener, AbsListView.OnScrollListener {


    /**
     * Not sent by followupList.
     */
    private String taskstate = "";
    private View v;
    private ListView listviewGenjin;
    private CrmLianXiRenGenjinListAdapter crmCusGenjinListAdapter;
    private int mPosition;
    //selectTime	选择日期
    private String selectTime = "";
    private CrmGenJinHeaderView headerView;
    /**
     * Stays null until a "lianxiren_detail" event sets it. Both loading and the filter screen send
     * whatever it holds at that moment.
     */
    private String customerId;
    private String contactId="";


    public CrmCusLianXiRenGenjinListFramgent() {
    }

    public CrmCusLianXiRenGenjinListFramgent(String title, String keyid) {
        super(title, keyid);
    }


    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a "position" argument, or getArguments() is null and this throws.
        mPosition = getArguments().getInt("position");
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {


        v = View.inflate(getActivity(), R.layout.fragment_crm_cus_genjin_list_layout, null);
        initView();


        // Runs right after initView, because success fills the adapter created there.
        followupList();

        return v;
    }

    private void initView() {
        listviewGenjin = (ListView) v.findViewById(R.id.listview_genjin);

        headerView = new CrmGenJinHeaderView(getActivity());
        // The filter label sits inside the header view, so it is looked up there.
        TextView tvFilter = (TextView) headerView.findViewById(R.id.tv_filter);
        headerView.setHeaderHeight(CrmCusLianXiRenDetailActivity.mHeaderHeight);
        // Added before setAdapter. The header takes position 0.
        listviewGenjin.addHeaderView(headerView);


        crmCusGenjinListAdapter = new CrmLianXiRenGenjinListAdapter(getActivity());
        listviewGenjin.setAdapter(crmCusGenjinListAdapter);


        listviewGenjin.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listviewGenjin.setOnScrollListener(this);
        listviewGenjin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getAdapter() here is the wrapper that includes the header, so positions match
                // what was tapped. The header row has no data item, so its item is null and the
                // null check skips it.
                CrmCusGenjinList.FollowUpList followUpList = (CrmCusGenjinList.FollowUpList) parent.getAdapter().getItem(position);
                if (null != followUpList) {
                    // "from" is sent as "1" along with the record's followupId.
                    startActivity(new Intent(getActivity(), CrmCustCusGenjinDetailActivity.class).putExtra("followupId", followUpList.getFollowupId()).putExtra("from", "1"));
                }

            }
        });

        tvFilter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter:
                Intent it = new Intent(getActivity(), CrmCustGenjinFilterListActivity.class);
                // Sends the current customerId, which may be null before any "lianxiren_detail"
                // event.
                it.putExtra("customerId", customerId);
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
        if (mScrollTabHolder != null) {

            int scrollY = getScrollY(view);
            mScrollTabHolder.onScroll(view, scrollY, mPosition);

        }
    }

    /**
     * Estimates the offset from the first visible child. For example, position 0 with top -40
     * gives 40. Position 3 with height 80, top -10 and a header height of 150 gives 10 + 240 + 150
     * = 400. With no children it returns 0.
     */
    private int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int headerHeight = 0;

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();
        if (firstVisiblePosition >= 1) {
            // The header term comes from CrmCusLianXiRenDetailActivity.mHeaderHeight, the same
            // height the header row itself is sized from.
            headerHeight = CrmCusLianXiRenDetailActivity.mHeaderHeight;
        }
        return -top + firstVisiblePosition * c.getHeight() + headerHeight;
    }

    public void onEventMainThread(EventBusObject event) {


        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {

            try {
                int height = (Integer) event.getObject();
                if (headerView != null) {
                    // The header view applies the new height itself, and the null check covers
                    // events that arrive before initView.
                    headerView.setHeaderHeight(height);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // These checks run after the header-height check and chain with else-if, so one event
        // takes at most one of these two branches.
        if ("crm_kehu_cus_update_genjin".equals(event.getType())) {
            followupList();
        } else if ("lianxiren_detail".equals(event.getType())) {
            // Needs the activity's static itemModel and its crmContact to be non-null. Only
            // customerId is saved, and no reload starts here.
            customerId = CrmCusLianXiRenDetailActivity.itemModel.crmContact.customerId;
        }


    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // Ignores the requested height and jumps back to the header row.
        listviewGenjin.setSelection(0);
    }

    private void followupList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        InstantMessageApplication.instance.getorganid(params);
        params.put("customerId", customerId);
        // An empty keyid is sent as an empty contactId. Otherwise keyid is sent.
        if (StringUtils.isEmpty(keyid)) {
            params.put("contactId", "");
        } else {
            params.put("contactId", keyid);
        }
        // A GET, unlike the POST used for the task list.
        new Request<CrmCusGenjinList>().loadDataGet(HttpConfig.CRM_CUSTOMER_GENJIN_TRENDS, CrmCusGenjinList.class, params, new Request.OnNetWorkListener<CrmCusGenjinList>() {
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
        // On a null or invalid reply, including a network error, the old rows stay and no event is
        // posted.
        if (null != object && object.isVaild()) {
            crmCusGenjinListAdapter.clear();
            crmCusGenjinListAdapter.addData(object.getFollowupList());

            // Posted only after the rows are replaced, with a null payload, so listeners know a
            // valid list has just loaded.
            EventBusObject eventBusObject = new EventBusObject(EventBusObject.CRM_LIANXIREN_CREATEGENJIN, null);
            EventBus.getDefault().post(eventBusObject);
        }
    }

}
