/*
 * Shows the customer linked to a CRM contact in a scrolling page that sits under a shared
 * collapsing header. onCreateView inflates the layout, sizes the spacer header from the detail
 * activity's static header height, and fetches the related-customer data by contact id. The reply
 * fills a count label and at most one customer row. EventBus messages, received between onCreate
 * and onDestroy, resize the spacer or trigger a refetch, and scroll offsets are reported to
 * mScrollTabHolder tagged with this page's position.
 */
package com.cytalin.coldChainLogistics.ui.crm.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusLianXiRenDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.contact.response.ContactAboutResponse;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmCusAboutKeheView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmDetailInfoScrollview;

import de.greenrobot.event.EventBus;

import java.util.Map;

/****
 * 联系人的关联客户
 */
public class CrmLianXiRenAboutListFramgent extends BaseCustomManagerFragment implements CrmDetailInfoScrollview.ScrollViewListener {

    /**
     * Container that AddKehu rebuilds on each reply; it holds zero or one customer row.
     */
    private LinearLayout linear_kehu_list;
    private CrmDetailInfoScrollview scrollview;
    /**
     * Spacer whose height tracks the shared header so the content starts below it.
     */
    private View header_view;
    /**
     * Page index read from the "position" argument and sent with each scroll report, so the holder
     * knows which page moved.
     */
    private int mPosition;
    private TextView text_kehu_count;

    public CrmLianXiRenAboutListFramgent() {
    }

    public CrmLianXiRenAboutListFramgent(String title, String id) {
        super(title, id);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a non-null arguments bundle; a missing "position" key yields 0.
        mPosition = getArguments().getInt("position");
        // This registration is paired with the unregister in onDestroy; onEventMainThread below is
        // the subscriber.
        EventBus.getDefault().register(this);
    }

    private View v;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.crm_lianxiren_about_list_activity, null);
        initView();
        // The fetch runs on every view creation, so recreating the view reloads the data.
        followupList();
        return v;
    }

    private void initView() {
        linear_kehu_list = (LinearLayout) v.findViewById(R.id.linear_kehu_list);
        text_kehu_count = (TextView) v.findViewById(R.id.text_kehu_count);
        scrollview = (CrmDetailInfoScrollview) v.findViewById(R.id.scrollview);
        header_view = v.findViewById(R.id.header_view);
        scrollview.setScrollViewListener(CrmLianXiRenAboutListFramgent.this);
        scrollview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ViewGroup.LayoutParams params = header_view.getLayoutParams();
        // The params object is edited in place without setLayoutParams, ahead of the view's first
        // layout.
        params.height = CrmCusLianXiRenDetailActivity.mHeaderHeight;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(EventBusObject event) {
        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {
            try {
                // A non-Integer payload throws ClassCastException and a null one throws
                // NullPointerException; both land in the catch, and the spacer keeps its old
                // height.
                int height = (Integer) event.getObject();
                if (header_view != null) {
                    ViewGroup.LayoutParams params = header_view.getLayoutParams();
                    params.height = height;
                    header_view.setLayoutParams(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Any add or edit broadcast of this type reloads the data from the server.
        if ("crm_kehu_cus_update_genjin".equals(event.getType())) {
            //如果添加或编辑了对象  则刷新
            followupList();
        }
    }


    @Override
    public void adjustScroll(int scrollHeight) {
        // The offset is negated, so adjustScroll(-120) scrolls the content to y = 120.
        scrollview.scrollTo(0, -scrollHeight);
    }

    @Override
    public void onScroll(View view, int scrollY, int pagePosition) {
    }

    @Override
    public void onScrollChanged(ScrollView scrollView, int i, int scrollY, int oldl, int oldt) {
        // Only the vertical offset is forwarded; the horizontal values are ignored.
        if (mScrollTabHolder != null)
            mScrollTabHolder.onScroll(scrollView, scrollY, mPosition);
    }


    /**
     * 客户
     */
    private void followupList() {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // keyid is sent as contactId without an emptiness check.
        params.put("contactId", keyid);
        new Request<ContactAboutResponse>().loadDataGet(HttpConfig.CRM_LIANXIREN_DETAIL_ABOUT_LIST, ContactAboutResponse.class, params, new Request.OnNetWorkListener<ContactAboutResponse>() {
            @Override
            public void onSuccess(ContactAboutResponse object) {
                success(object);

            }

            @Override
            public void onError() {
                // Failures are funnelled into success(null), which leaves the current views
                // untouched.
                success(null);
            }
        });
    }

    private void success(ContactAboutResponse object) {
        // The reply can arrive after the fragment is detached, and building a row needs the
        // activity, so it returns early.
        if (getActivity() == null) {
            return;
        }
        if (object != null && object.isVaild()) {
            // The label shows the server's total count even though AddKehu draws only the single
            // crmCustomer entry.
            text_kehu_count.setText("查看更多客户信息(" + object.getCrmCustomerCount() + ")");
            AddKehu(object);
        }
    }

    private void AddKehu(ContactAboutResponse object) {
        // Clearing first keeps a refetch from appending a duplicate row.
        linear_kehu_list.removeAllViews();


        // An empty customer name means no row is added, which leaves the list blank under the
        // count label.
        if (!StringUtils.isEmpty(object.getCrmCustomer().getCustomerName())) {
            CrmCusAboutKeheView hetongView = new CrmCusAboutKeheView(getActivity());
            hetongView.SetText(object.getCrmCustomer().getCustomerName(), object.getCrmCustomer().getDealState(), object.getCrmCustomer().getLastFollowTime());
            linear_kehu_list.addView(hetongView);
        }
    }


}
