/*
 * Shows a contact's details as three lists inside a scroll view that sits under a shared
 * collapsing header. The data comes from the static itemModel, which copies
 * CrmCusLianXiRenDetailActivity.itemModel when the view is made and again on each
 * "lianxiren_detail" event. setData clears every list and refills addresses, contact types and a
 * list of label/value rows built only from non-empty contact fields. Scroll changes from the
 * custom scroll view go to mScrollTabHolder with this page's position. A header-height event
 * resizes the spacer at the top.
 */
package com.cytalin.coldChainLogistics.ui.crm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusLianXiRenDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusLianXiRenAddressInfoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusLianXiRenBaseInfoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CrmCusLianXiRenInfoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.ContactItemBaseModel;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmLianXiRenBaseinfo;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmDetailInfoScrollview;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own scroll listener, so onScrollChanged gets the scroll view's offsets.
 */
public class CrmCusLianXiRenDetailInfoFramgent extends BaseCustomManagerFragment implements CrmDetailInfoScrollview.ScrollViewListener {


    private View v;
    private View headerView;
    private CrmDetailInfoScrollview scrollview;


    private CrmCusLianXiRenAddressInfoAdapter addressadapter;
    private CrmCusLianXiRenInfoAdapter lianxirenadapter;
    private CrmCusLianXiRenBaseInfoAdapter baseadapter;
    private int mPosition;

    public CrmCusLianXiRenDetailInfoFramgent() {
    }

    public CrmCusLianXiRenDetailInfoFramgent(String title, String keyid) {
        super(title, keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a "position" argument. Without arguments getArguments() is null and this throws.
        mPosition = getArguments().getInt("position");
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        v = View.inflate(getActivity(), R.layout.fragment_crm_lianxiren_detail_info_layout, null);
        // A null activity model keeps whatever itemModel already held, which at first is a new
        // empty ContactItemBaseModel.
        if (CrmCusLianXiRenDetailActivity.itemModel != null) {
            itemModel = CrmCusLianXiRenDetailActivity.itemModel;
        }

        initView();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        headerView = v.findViewById(R.id.headerView);
        scrollview = ((CrmDetailInfoScrollview) v.findViewById(R.id.scrollView));
        // Over-scroll is turned off so the offsets reported to the holder stay in range.
        scrollview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        ListViewForScrollView listview_basicinfo = (ListViewForScrollView) v.findViewById(R.id.listview_basicinfo);
        ListViewForScrollView listview_addressinfo = (ListViewForScrollView) v.findViewById(R.id.listview_addressinfo);
        ListViewForScrollView listview_lianxireninfo = (ListViewForScrollView) v.findViewById(R.id.listview_lianxireninfo);

        addressadapter = new CrmCusLianXiRenAddressInfoAdapter(getActivity());
        lianxirenadapter = new CrmCusLianXiRenInfoAdapter(getActivity());
        baseadapter = new CrmCusLianXiRenBaseInfoAdapter(getActivity());
        listview_addressinfo.setAdapter(addressadapter);
        listview_lianxireninfo.setAdapter(lianxirenadapter);
        listview_basicinfo.setAdapter(baseadapter);


        scrollview.setScrollViewListener(this);
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = CrmCusLianXiRenDetailActivity.mHeaderHeight;
        // The first fill uses the activity's model as onCreateView took it. The "lianxiren_detail"
        // event refills it later.
        setData();

    }


    private List<CrmLianXiRenBaseinfo> baseinfolist = new ArrayList<>();
    /**
     * Static and public, so every instance and any outside code share one model.
     */
    public static ContactItemBaseModel itemModel = new ContactItemBaseModel();

    /**
     * Needs itemModel.crmContact to be non-null, since every field check reads through it.
     * Clearing the list and all three adapters first means a repeated call replaces the rows
     * rather than adding to them.
     */
    private void setData() {
        baseinfolist.clear();
        baseadapter.clear();
        addressadapter.clear();
        lianxirenadapter.clear();
        addressadapter.addData(itemModel.crmContactAddress);
        lianxirenadapter.addData(itemModel.crmContactType);

        // Each of the six fields adds one row only when non-empty. The labels are name, sex,
        // department, job title, role and intimacy. For example, only a name and a department give
        // two rows, in that order.
        if (!StringUtils.isEmpty(itemModel.crmContact.contactName)) {
            CrmLianXiRenBaseinfo baseinfo = new CrmLianXiRenBaseinfo();
            baseinfo.title = "姓名";
            baseinfo.value = itemModel.crmContact.contactName;
            baseinfolist.add(baseinfo);
        }
        if (!StringUtils.isEmpty(itemModel.crmContact.sexLabel)) {
            CrmLianXiRenBaseinfo baseinfo = new CrmLianXiRenBaseinfo();
            baseinfo.title = "性别";
            baseinfo.value = itemModel.crmContact.sexLabel;
            baseinfolist.add(baseinfo);
        }
        if (!StringUtils.isEmpty(itemModel.crmContact.dept)) {
            CrmLianXiRenBaseinfo baseinfo = new CrmLianXiRenBaseinfo();
            baseinfo.title = "所属部门";
            baseinfo.value = itemModel.crmContact.dept;
            baseinfolist.add(baseinfo);
        }
        if (!StringUtils.isEmpty(itemModel.crmContact.title)) {
            CrmLianXiRenBaseinfo baseinfo = new CrmLianXiRenBaseinfo();
            baseinfo.title = "工作头衔";
            baseinfo.value = itemModel.crmContact.title;
            baseinfolist.add(baseinfo);
        }
        if (!StringUtils.isEmpty(itemModel.crmContact.roleLabel)) {
            CrmLianXiRenBaseinfo baseinfo = new CrmLianXiRenBaseinfo();
            baseinfo.title = "角色关系";
            baseinfo.value = itemModel.crmContact.roleLabel;
            baseinfolist.add(baseinfo);
        }
        if (!StringUtils.isEmpty(itemModel.crmContact.intimacyLabel)) {
            CrmLianXiRenBaseinfo baseinfo = new CrmLianXiRenBaseinfo();
            baseinfo.title = "亲密度";
            baseinfo.value = itemModel.crmContact.intimacyLabel;
            baseinfolist.add(baseinfo);
        }
        // Added once, after all checks, so the base list gets every row in a single call.
        baseadapter.addData(baseinfolist);
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // The height is negated. For example, a height of 150 asks for scrollTo(0, -150).
        scrollview.scrollTo(0, -scrollHeight);
    }


    @Override
    public void onScroll(View view, int scrollY, int pagePosition) {

    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {

        if (mScrollTabHolder != null) {

            // Passes the raw vertical offset y with no adjustment.
            mScrollTabHolder.onScroll(scrollView, y, mPosition);

        }
    }

    public void onEventMainThread(EventBusObject event) {
        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {
            try {
                int height = (Integer) event.getObject();
                // The event can come before onCreateView, when headerView is still null.
                if (headerView != null) {
                    ViewGroup.LayoutParams params = headerView.getLayoutParams();
                    params.height = height;
                    headerView.setLayoutParams(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("lianxiren_detail".equals(event.getType())) {
            // Copied every time, but the lists refill only once the adapters exist. Before that,
            // onCreateView will pick up the model itself.
            itemModel = CrmCusLianXiRenDetailActivity.itemModel;
            if (baseadapter != null) {
                setData();
            }
        }
    }

}
