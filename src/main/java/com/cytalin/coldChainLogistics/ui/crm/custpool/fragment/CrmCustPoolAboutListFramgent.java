/*
 * Shows one tab of the customer pool detail screen: three sections of related records for the
 * customer keyid, loaded with one GET request and rebuilt as rows separated by thin lines. A
 * spacer at the top takes the detail header's height, first from the activity's static
 * mHeaderHeight and later from EventBus events, so the content starts below the header. Scroll
 * changes go to mScrollTabHolder together with this tab's position, and adjustScroll moves the
 * page when asked. The fragment registers on EventBus in onCreate, unregisters in onDestroy, and
 * reloads its sections when a crm_kehu_cus_update_genjin event arrives.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CrmCustPoolCustomerDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusAboutResponse;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmCusAboutShangJiView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmCusAboutXiansuoView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmCusAbouthetongView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmDetailInfoScrollview;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CrmCustPoolAboutListFramgent extends BaseCustomManagerFragment implements CrmDetailInfoScrollview.ScrollViewListener {
    private View v;
    private CrmDetailInfoScrollview scrollview;
    private View header_view;
    /**
     * The tab index is read from the arguments and sent with every scroll report, so the holder
     * knows which tab moved.
     */
    private int mPosition;
    private LinearLayout linear_shangji, linear_hetong, linear_xiansuo, linear_shangji_list, linear_hetong_list, linear_xiansuo_list;
    private ImageView add_shangji, add_hetong, add_xiansuo;
    private String contactId = "";

    public CrmCustPoolAboutListFramgent() {

    }

    /**
     * The keyid given here is later sent as customerId.
     */
    public CrmCustPoolAboutListFramgent(String title, String keyid) {
        super(title, keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // getArguments must be non-null here. If the position key is missing, getInt returns 0.
        mPosition = b.getInt("position");
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.crmcustpool_about_list_activity, null);
        initView();
        // Every view creation sends a new request, so the sections reload each time the view is
        // rebuilt.
        custAboutList();
        return v;
    }

    private void initView() {
        scrollview = (CrmDetailInfoScrollview) v.findViewById(R.id.scrollview);
        header_view = v.findViewById(R.id.header_view);
        linear_shangji = (LinearLayout) v.findViewById(R.id.linear_shangji);
        linear_hetong = (LinearLayout) v.findViewById(R.id.linear_hetong);
        linear_xiansuo = (LinearLayout) v.findViewById(R.id.linear_xiansuo);
        linear_shangji_list = (LinearLayout) v.findViewById(R.id.linear_shangji_list);
        linear_hetong_list = (LinearLayout) v.findViewById(R.id.linear_hetong_list);
        linear_xiansuo_list = (LinearLayout) v.findViewById(R.id.linear_xiansuo_list);
        add_shangji = (ImageView) v.findViewById(R.id.add_shangji);
        add_hetong = (ImageView) v.findViewById(R.id.add_hehong);
        add_xiansuo = (ImageView) v.findViewById(R.id.add_xiansuo);
        scrollview.setScrollViewListener(this);
        scrollview.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        ViewGroup.LayoutParams params = header_view.getLayoutParams();
        // The spacer takes the header height the activity holds at this moment. Later changes
        // arrive through the header-height event.
        params.height = CrmCustPoolCustomerDetailActivity.mHeaderHeight;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This EventBus library calls onEventMainThread on the main thread, matching the method by
     * name. The two type checks are independent, so one event could trigger both branches.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {
            try {
                // A payload that is not an Integer throws ClassCastException here; it is caught
                // and printed. header_view is null until onCreateView runs, so earlier height
                // events are ignored.
                int headerHeight = (Integer) event.getObject();
                if (header_view != null) {
                    ViewGroup.LayoutParams params = header_view.getLayoutParams();
                    params.height = headerHeight;
                    header_view.setLayoutParams(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if ("crm_kehu_cus_update_genjin".equals(event.getType())) {
            custAboutList();
        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // The page scrolls to the negated value, so a scrollHeight of -200 puts it at y = 200.
        scrollview.scrollTo(0, -scrollHeight);
    }

    @Override
    public void onScroll(View view, int firstVisibleItem, int visibleItemCount) {

    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (mScrollTabHolder != null) {
            // Only the vertical offset is reported; x is dropped.
            mScrollTabHolder.onScroll(scrollView, y, mPosition);
        }

    }

    private void custAboutList() {
        // customerId is the only parameter. Success and failure both end in success(), with null
        // passed for failure.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", keyid);
        new Request<CrmCusAboutResponse>().loadDataGet(
                HttpConfig.CRM_CUS_DETAIL_ABOUT_LIST, CrmCusAboutResponse.class, params,
                new Request.OnNetWorkListener<CrmCusAboutResponse>() {
                    @Override
                    public void onSuccess(CrmCusAboutResponse object) {
                        success(object);
                    }

                    @Override
                    public void onError() {
                        success(null);
                    }
                });
    }

    private void success(CrmCusAboutResponse object) {
        // A reply that arrives after the fragment detaches is dropped, because the rows are built
        // with getActivity() as their context.
        if (getActivity() == null) {
            return;
        }
        // A null response (network failure) or an invalid one leaves the sections as they were,
        // with no message.
        if (object != null) {
            if (object.isVaild()) {
                AddShangji(object);
                AddXiansuo(object);
                AddHetong(object);
            }
        }
    }

    private void AddShangji(CrmCusAboutResponse object) {
        // crmBusiList must be non-null. An empty list just clears the section.
        int length = object.crmBusiList.size();
        // Clearing first stops reloads from stacking duplicate rows.
        linear_shangji_list.removeAllViews();
        for (int i = 0; i < length; i++) {
            CrmCusAboutShangJiView crmCusAboutShangJiView = new CrmCusAboutShangJiView(getActivity());
            crmCusAboutShangJiView.SetText(object.crmBusiList.get(i).customerName, object.crmBusiList.get(i).busiName, object.crmBusiList.get(i).saleStageLabel, object.crmBusiList.get(i).signDate, object.crmBusiList.get(i).busiAccount);
            // A separator goes before every row except the first, so n rows get n - 1 one-pixel
            // lines. Each line is inset 20dp on the left, with 10dp above and below.
            if (i > 0) {
                View view = new View(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                int m10 = DisplayUtil.dip2px(getActivity(), 10);
                int m20 = DisplayUtil.dip2px(getActivity(), 20);
                lp.setMargins(m20, m10, 0, m10);
                view.setBackgroundColor(getResources().getColor(R.color.gray1));
                view.setLayoutParams(lp);
                linear_shangji_list.addView(view);
            }
            linear_shangji_list.addView(crmCusAboutShangJiView);
        }
    }

    private void AddXiansuo(CrmCusAboutResponse object) {
        int length = object.crmClueList.size();
        // This rebuilds the section the same way as AddShangji, from crmClueList, with three text
        // fields per row.
        linear_xiansuo_list.removeAllViews();
        for (int i = 0; i < length; i++) {
            CrmCusAboutXiansuoView crmCusAboutxiansuoView = new CrmCusAboutXiansuoView(getActivity());
            crmCusAboutxiansuoView.SetText(object.crmClueList.get(i).clueName, object.crmClueList.get(i).customerName, object.crmClueList.get(i).statusLabel);
            if (i > 0) {
                View view = new View(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                int m10 = DisplayUtil.dip2px(getActivity(), 10);
                int m20 = DisplayUtil.dip2px(getActivity(), 20);
                lp.setMargins(m20, m10, 0, m10);
                view.setBackgroundColor(getResources().getColor(R.color.gray1));
                view.setLayoutParams(lp);
                linear_xiansuo_list.addView(view);
            }
            linear_xiansuo_list.addView(crmCusAboutxiansuoView);
        }
    }

    private void AddHetong(CrmCusAboutResponse object) {
        int length = object.custContactList.size();
        // This follows the same pattern for custContactList, showing contractName, price and
        // returnPrice on each row.
        linear_hetong_list.removeAllViews();
        for (int i = 0; i < length; i++) {
            CrmCusAbouthetongView crmCusAbouthetongView = new CrmCusAbouthetongView(getActivity());
            crmCusAbouthetongView.SetText(object.custContactList.get(i).contractName, object.custContactList.get(i).price, object.custContactList.get(i).returnPrice);
            if (i > 0) {
                View view = new View(getActivity());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                int m10 = DisplayUtil.dip2px(getActivity(), 10);
                int m20 = DisplayUtil.dip2px(getActivity(), 20);
                lp.setMargins(m20, m10, 0, m10);
                view.setBackgroundColor(getResources().getColor(R.color.gray1));
                view.setLayoutParams(lp);
                linear_hetong_list.addView(view);
            }
            linear_hetong_list.addView(crmCusAbouthetongView);
        }
    }
}
