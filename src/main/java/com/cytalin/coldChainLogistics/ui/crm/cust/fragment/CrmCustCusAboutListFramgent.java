/*
 * Shows the lists related to one customer under a header spacer: shangji, xiansuo and hetong rows
 * built from a single GET response. onCreate reads the page position and registers for EventBus
 * events. onCreateView inflates the layout, wires the views and requests the lists with keyid as
 * customerId. The response fills the three LinearLayout sections, and each is rebuilt from
 * scratch. Bus events resize the header spacer, trigger a reload, or supply the customer name that
 * the add-shangji button passes on, and scroll changes go to mScrollTabHolder with this page's
 * position.
 */
package com.cytalin.coldChainLogistics.ui.crm.cust.fragment;

import android.content.Intent;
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
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusAboutResponse;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.NewShangJiActivity;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmCusAboutShangJiView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmCusAboutXiansuoView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmCusAbouthetongView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmDetailInfoScrollview;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class CrmCustCusAboutListFramgent extends BaseCustomManagerFragment implements CrmDetailInfoScrollview.ScrollViewListener {
    private CrmDetailInfoScrollview scrollview;
    private View header_view;
    private View v;
    private ImageView add_shangji, add_hetong, add_xiansuo;
    private LinearLayout linear_shangji, linear_hetong, linear_xiansuo;
    private LinearLayout linear_shangji_list, linear_hetong_list, linear_xiansuo_list;
    /**
     * Page position taken from the "position" argument and passed along with every scroll report.
     */
    private int mPosition;

    public CrmCustCusAboutListFramgent() {

    }

    /**
     * Stays null until a crm_cust_about_customerinfo event arrives; it is sent with the
     * add-shangji intent.
     */
    private String customerName;

    public CrmCustCusAboutListFramgent(String title, String keyid) {
        super(title, keyid);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set: a null getArguments() would throw here, and a missing key
        // reads as 0.
        mPosition = getArguments().getInt("position");
        // Registered here and unregistered in onDestroy, so events arrive for the whole fragment
        // lifetime, even while its view does not exist.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.crmcustpool_about_list_activity, null);
        initView();
        custAboutList();
        return v;
    }

    private void initView() {
        scrollview = (CrmDetailInfoScrollview) v.findViewById(R.id.scrollview);
        header_view = (View) v.findViewById(R.id.header_view);
        linear_shangji = (LinearLayout) v.findViewById(R.id.linear_shangji);
        linear_hetong = (LinearLayout) v.findViewById(R.id.linear_hetong);
        linear_xiansuo = (LinearLayout) v.findViewById(R.id.linear_xiansuo);
        linear_shangji_list = (LinearLayout) v.findViewById(R.id.linear_shangji_list);
        linear_hetong_list = (LinearLayout) v.findViewById(R.id.linear_hetong_list);
        linear_xiansuo_list = (LinearLayout) v.findViewById(R.id.linear_xiansuo_list);

        add_shangji = (ImageView) v.findViewById(R.id.add_shangji);
        // Only the shangji add button is made visible and given a click handler; the other two
        // buttons are just looked up.
        add_shangji.setVisibility(View.VISIBLE);
        add_hetong = (ImageView) v.findViewById(R.id.add_hehong);
        add_xiansuo = (ImageView) v.findViewById(R.id.add_xiansuo);
        scrollview.setScrollViewListener(this);
        scrollview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ViewGroup.LayoutParams params = header_view.getLayoutParams();
        // Edits the header spacer's existing params in place so its first height matches the
        // activity's static header height; later changes come through the bus event.
        params.height = CrmCusDetailActivity.mHeaderHeight;
        setListener();
    }

    private void setListener() {

        add_shangji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(getActivity(), NewShangJiActivity.class);
                // customerName may still be null here if the customer-info event has not been
                // received.
                it.putExtra("customerId",keyid);
                it.putExtra("customerName",customerName);
                startActivity(it);
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusObject event) {

        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {
            // The payload is cast to int, so a missing or non-Integer object throws and is only
            // logged, leaving the height unchanged.
            try {
                int height = (int) event.getObject();
                // The view may not exist yet, since events can arrive before onCreateView.
                if (header_view != null) {
                    ViewGroup.LayoutParams params = header_view.getLayoutParams();
                    params.height = height;
                    header_view.setLayoutParams(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Events of this type re-run the request so all three sections refresh.
        if ("".equals(event.getType())) {
            custAboutList();
        }

        if ("crm_cust_about_customerinfo".equals(event.getType())){
            customerName = event.getMessage();
        }

    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // Scrolls to the negated height: adjustScroll(-150) scrolls to y = 150, and a positive
        // value gives a negative target.
        scrollview.scrollTo(0, -scrollHeight);
    }

    @Override
    public void onScroll(View view, int scrollY, int pagePosition) {

    }

    @Override
    public void onScrollChanged(ScrollView scrolllView, int x, int y, int oldx, int oldy) {
        // The holder is inherited and may be null; only the new vertical offset and the page
        // position are forwarded.
        if (mScrollTabHolder != null) {
            mScrollTabHolder.onScroll(scrolllView, y, mPosition);
        }
    }

    //获取列表
    private void custAboutList() {
        // Both callbacks funnel into success; an error passes null, which success ignores, so
        // existing rows stay as they were.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", keyid);
        new Request<CrmCusAboutResponse>()
                .loadDataGet(HttpConfig.CRM_CUS_DETAIL_ABOUT_LIST, CrmCusAboutResponse.class, params, new Request.OnNetWorkListener<CrmCusAboutResponse>() {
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
        // The response can arrive after the fragment has detached; the row builders need the
        // activity as context, so nothing is drawn then.
        if (getActivity() == null) {
            return;
        }
        if (object != null && object.isVaild()) {
            AddShangji(object);
            AddXiansuo(object);
            AddHetong(object);
        }

    }

    /**
     * 添加商机条目
     */
    private void AddShangji(CrmCusAboutResponse object) {
        // Clearing first keeps a reload from duplicating rows. A 1px separator with a 20dp left
        // margin and 10dp above and below goes before every row after the first, so three entries
        // produce row, line, row, line, row.
        int count = object.crmBusiList.size();
        linear_shangji_list.removeAllViews();
        for (int i = 0; i < count; i++) {
            CrmCusAboutShangJiView shangJiView = new CrmCusAboutShangJiView(getActivity());
            shangJiView.SetText(object.crmBusiList.get(i).customerName, object.crmBusiList.get(i).busiName,
                    object.crmBusiList.get(i).saleStageLabel, object.crmBusiList.get(i).signDate,
                    object.crmBusiList.get(i).busiAccount);
            if (i > 0) {
                View line = new View(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                int dp10 = DisplayUtil.dip2px(getActivity(), 10);
                int dp20 = DisplayUtil.dip2px(getActivity(), 20);
                params.setMargins(dp20, dp10, 0, dp10);
                line.setBackgroundColor(getResources().getColor(R.color.gray1));
                line.setLayoutParams(params);
                linear_shangji_list.addView(line);
            }
            // An empty list leaves the section with no rows at all.
            linear_shangji_list.addView(shangJiView);
        }
    }

    /**
     * 添加线索条目
     */
    private void AddXiansuo(CrmCusAboutResponse object) {
        // Same rebuild as the shangji section, using crmClueList and showing clue name, customer
        // name and status label.
        int count = object.crmClueList.size();
        linear_xiansuo_list.removeAllViews();
        for (int i = 0; i < count; i++) {
            CrmCusAboutXiansuoView xiansuoView = new CrmCusAboutXiansuoView(getActivity());
            xiansuoView.SetText(object.crmClueList.get(i).clueName, object.crmClueList.get(i).customerName,
                    object.crmClueList.get(i).statusLabel);
            if (i > 0) {
                View line = new View(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                int dp10 = DisplayUtil.dip2px(getActivity(), 10);
                int dp20 = DisplayUtil.dip2px(getActivity(), 20);
                params.setMargins(dp20, dp10, 0, dp10);
                line.setBackgroundColor(getResources().getColor(R.color.gray1));
                line.setLayoutParams(params);
                linear_xiansuo_list.addView(line);
            }
            linear_xiansuo_list.addView(xiansuoView);
        }
    }

    /**
     * 添加合同条目
     */
    private void AddHetong(CrmCusAboutResponse object) {
        // Same pattern again; the hetong rows come from custContactList and show contractName,
        // price and returnPrice.
        int count = object.custContactList.size();
        linear_hetong_list.removeAllViews();
        for (int i = 0; i < count; i++) {
            CrmCusAbouthetongView hetongView = new CrmCusAbouthetongView(getActivity());
            hetongView.SetText(object.custContactList.get(i).contractName, object.custContactList.get(i).price,
                    object.custContactList.get(i).returnPrice);
            if (i > 0) {
                View line = new View(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                int dp10 = DisplayUtil.dip2px(getActivity(), 10);
                int dp20 = DisplayUtil.dip2px(getActivity(), 20);
                params.setMargins(dp20, dp10, 0, dp10);
                line.setBackgroundColor(getResources().getColor(R.color.gray1));
                line.setLayoutParams(params);
                linear_hetong_list.addView(line);
            }
            linear_hetong_list.addView(hetongView);
        }
    }

}
