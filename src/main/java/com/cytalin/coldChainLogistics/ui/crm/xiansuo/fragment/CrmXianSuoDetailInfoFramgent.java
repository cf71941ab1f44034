/*
 * Page of a clue detail pager that shows the clue's basic fields, addresses and contact methods in
 * three list views inside a scroll view. initView creates the adapters, matches the header view to
 * the activity's header height and posts the detail request with clueId. A valid response is
 * stored in itemModel, and setData clears and refills all three adapters. EventBus events either
 * resize the header view or, for "xiansuo_detail", repeat the request, and vertical scroll is
 * reported with the page index to mScrollTabHolder.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmLianXiRenBaseinfo;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmDetailInfoScrollview;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter.CrmXianSuoAddressInfoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter.CrmXianSuoBaseInfoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter.CrmXianSuoInfoAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoDetailResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")

public class CrmXianSuoDetailInfoFramgent extends BaseCustomManagerFragment implements
        CrmDetailInfoScrollview.ScrollViewListener {
    /**
     * 当前fragment的下标位置
     */
    private int mPosition;
    private View headerView;
    private CrmDetailInfoScrollview scrollview;
    private View v;
    /**
     * Holds the last valid detail response; it stays null until the first one arrives and is not
     * replaced by failed or invalid responses.
     */
    private XianSuoDetailResponse itemModel;
    private CrmXianSuoAddressInfoAdapter addressadapter;
    private CrmXianSuoBaseInfoAdapter baseadapter;
    private CrmXianSuoInfoAdapter lianxirenadapter;


    /**
     * Label/value rows for the basic-info list, rebuilt on every setData call.
     */
    private List<CrmLianXiRenBaseinfo> baseinfolist = new ArrayList<>();


    /**
     * Empty constructor Android needs to re-create the fragment.
     */
    public CrmXianSuoDetailInfoFramgent() {
        super();
    }

    public CrmXianSuoDetailInfoFramgent(String title, String keyid) {
        super(title, keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required here, and a missing position key yields 0.
        mPosition = getArguments().getInt("position");
        // This is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.fragment_crm_xiansuo_detail_info_layout, null);
        initView();
        // initView also starts the detail request, so loading begins as soon as the view is
        // created.
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        headerView = v.findViewById(R.id.headerView);
        scrollview = (CrmDetailInfoScrollview) v.findViewById(R.id.scrollView);
        scrollview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ListViewForScrollView listview_basicinfo = (ListViewForScrollView) v.findViewById(R.id.listview_basicinfo);
        ListViewForScrollView listview_addressinfo = (ListViewForScrollView) v.findViewById(R.id.listview_addressinfo);
        ListViewForScrollView listview_lianxireninfo = (ListViewForScrollView) v.findViewById(R.id.listview_lianxireninfo);
        addressadapter = new CrmXianSuoAddressInfoAdapter(getActivity());
        lianxirenadapter = new CrmXianSuoInfoAdapter(getActivity());
        baseadapter = new CrmXianSuoBaseInfoAdapter(getActivity());
        // The adapters are attached before the request is sent, so the response only has to feed
        // them data.
        listview_addressinfo.setAdapter(addressadapter);
        listview_lianxireninfo.setAdapter(lianxirenadapter);
        listview_basicinfo.setAdapter(baseadapter);

        scrollview.setScrollViewListener(this);
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        // Mutating the params object before the first layout sizes the header view without a
        // setLayoutParams call. setCrmCusDeatail runs last, after everything it needs exists.
        params.height = CrmXianSuoDetailActivity.mHeaderHeight;
        setCrmCusDeatail();
    }

    private void setData() {
        // Every list and adapter is cleared first, so a re-fetch replaces the rows instead of
        // appending to them.
        baseinfolist.clear();
        baseadapter.clear();
        addressadapter.clear();
        lianxirenadapter.clear();
        // Addresses and contact methods are handed over as returned; only the basic-info rows are
        // filtered.
        addressadapter.addData(itemModel.getCrmClueAddress());
        lianxirenadapter.addData(itemModel.getCrmClueContactType());
        // Each of the six fields becomes a row only when StringUtils.isEmpty reports it non-empty,
        // in this fixed order. For example, with only a contact name and a department present, the
        // list has two rows: 线索名, then 所属部门. getCrmClue() must be non-null.
        if (!StringUtils.isEmpty(itemModel.getCrmClue().getContactName())) {
            CrmLianXiRenBaseinfo linxichudetail = new CrmLianXiRenBaseinfo();
            linxichudetail.title = "线索名";
            linxichudetail.value = itemModel.getCrmClue().getContactName();
            baseinfolist.add(linxichudetail);
        }
        if (!StringUtils.isEmpty(itemModel.getCrmClue().getContactAlias())) {
            CrmLianXiRenBaseinfo lianxichudetail = new CrmLianXiRenBaseinfo();
            lianxichudetail.title = "称呼";
            lianxichudetail.value = itemModel.getCrmClue().getContactAlias();
            baseinfolist.add(lianxichudetail);
        }
        if (!StringUtils.isEmpty(itemModel.getCrmClue().getSrcLabel())) {
            CrmLianXiRenBaseinfo lianxichudetail = new CrmLianXiRenBaseinfo();
            lianxichudetail.title = "线索来源";
            lianxichudetail.value = itemModel.getCrmClue().getSrcLabel();
            baseinfolist.add(lianxichudetail);
        }
        if (!StringUtils.isEmpty(itemModel.getCrmClue().getCustomerName())) {
            CrmLianXiRenBaseinfo lianxichudetail = new CrmLianXiRenBaseinfo();
            lianxichudetail.title = "单位";
            lianxichudetail.value = itemModel.getCrmClue().getCustomerName();
            baseinfolist.add(lianxichudetail);
        }
        if (!StringUtils.isEmpty(itemModel.getCrmClue().getDept())) {
            CrmLianXiRenBaseinfo lianxichudetail = new CrmLianXiRenBaseinfo();
            lianxichudetail.title = "所属部门";
            lianxichudetail.value = itemModel.getCrmClue().getDept();
            baseinfolist.add(lianxichudetail);
        }
        if (!StringUtils.isEmpty(itemModel.getCrmClue().getTitle())) {
            CrmLianXiRenBaseinfo lianxichudetail = new CrmLianXiRenBaseinfo();
            lianxichudetail.title = "工作头衔";
            lianxichudetail.value = itemModel.getCrmClue().getTitle();
            baseinfolist.add(lianxichudetail);
        }
        // The adapter receives the list only after all rows are collected.
        baseadapter.addData(baseinfolist);

    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // The given height is negated, so -240 scrolls to y = 240.
        scrollview.scrollTo(0, -scrollHeight);
    }

    /**
     * Scroll reporting runs through onScrollChanged, so this callback is left empty.
     */
    @Override
    public void onScroll(View view, int scrollY, int pagePosition) {

    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (mScrollTabHolder != null) {
            // Forwards the vertical offset together with this page's index.
            mScrollTabHolder.onScroll(scrollView, y, mPosition);
        }
    }

    /**
     * EventBus delivers this on the main thread. A null or non-Integer header payload fails the
     * cast, and the error is only logged. "xiansuo_detail" re-requests the clue detail, so the
     * page refreshes in place.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {
            try {
                int height = (Integer) event.getObject();
                if (headerView != null) {
                    ViewGroup.LayoutParams params = headerView.getLayoutParams();
                    params.height = height;
                    headerView.setLayoutParams(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("xiansuo_detail".equals(event.getType())) {
            setCrmCusDeatail();
        }

    }


    private void setCrmCusDeatail() {
        // Base parameters come from the application and get clueId added before the POST is sent.
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("clueId", keyid);
        new Request<XianSuoDetailResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_DETAIL, XianSuoDetailResponse.class, params,
                new Request.OnNetWorkListener<XianSuoDetailResponse>() {

                    @Override
                    public void onSuccess(XianSuoDetailResponse object) {
                        onsuccess(object);
                    }

                    @Override
                    public void onError() {
                        // Failures are reported as null so that a single handler decides what to
                        // show; in that case nothing on screen changes.
                        onsuccess(null);
                    }
                });

    }

    private void onsuccess(XianSuoDetailResponse object) {
        // Null or invalid responses keep the previous itemModel and the rows already displayed.
        if (object != null) {
            if (object.isVaild()) {
                itemModel = object;
                setData();

            }
        }

    }
}
