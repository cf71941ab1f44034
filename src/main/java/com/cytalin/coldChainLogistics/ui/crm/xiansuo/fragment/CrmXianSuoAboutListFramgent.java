/*
 * Page of a clue detail pager that lists the business opportunity and customer linked to one clue.
 * onCreateView inflates the layout, matches the header view to the activity's header height and
 * fetches the relation by clueId. The response fills two count labels and rebuilds each list with
 * at most one entry. For the whole fragment lifetime it listens on EventBus for header-height
 * changes and follow-up updates, and it reports its vertical scroll, tagged with its page index,
 * to mScrollTabHolder.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmCusAboutKeheView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmCusAboutShangJiView;
import com.cytalin.coldChainLogistics.ui.crm.view.CrmDetailInfoScrollview;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoAboutResponse;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 线索相关的商机和客户列表
 */
@SuppressLint("ValidFragment")
public class CrmXianSuoAboutListFramgent extends BaseCustomManagerFragment implements CrmDetailInfoScrollview.ScrollViewListener {
    /**
     * 当前fragment的下标位置
     */
    private int mPosition;
    private View v;
    private TextView text_shangji_count, text_kehu_count;
    private LinearLayout linear_shangji_list, linear_kehu_list;
    private View header_view;
    private CrmDetailInfoScrollview scrollview;

    /**
     * Empty constructor Android needs to re-create the fragment; the two-argument one below hands
     * title and keyid to the base class.
     */
    public CrmXianSuoAboutListFramgent(){}

    public CrmXianSuoAboutListFramgent(String title, String keyid) {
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
        // This is paired with the unregister in onDestroy, so registration spans the fragment's
        // lifetime rather than its view's.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        v = View.inflate(getActivity(), R.layout.xiansuoabout_list_activity, null);
        initView();
        // The fetch starts only after initView, so the count labels and lists exist by the time
        // the response is handled.
        followupList();
        return v;
    }


    private void initView() {
        text_shangji_count = (TextView) v.findViewById(R.id.text_shangji_count);
        text_kehu_count = (TextView) v.findViewById(R.id.text_kehu_count);
        scrollview = (CrmDetailInfoScrollview) v.findViewById(R.id.scrollview);
        header_view = v.findViewById(R.id.header_view);
        linear_shangji_list = (LinearLayout) v.findViewById(R.id.linear_shangji_list);
        linear_kehu_list = (LinearLayout) v.findViewById(R.id.linear_kehu_list);
        scrollview.setScrollViewListener(this);
        scrollview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ViewGroup.LayoutParams params = header_view.getLayoutParams();
        // The params object is mutated in place before the first layout, so no setLayoutParams
        // call is needed. This makes the header view as tall as
        // CrmXianSuoDetailActivity.mHeaderHeight.
        params.height = CrmXianSuoDetailActivity.mHeaderHeight;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. A header-height event whose payload is null or not
     * an Integer fails the cast or unboxing, and the error is only logged.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("crm_cus_detail_setting_header_height".equals(event.getType())) {
            try {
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
        // This check runs independently of the one above; a follow-up update reloads the related
        // lists.
        if ("crm_kehu_cus_update_genjin".equals(event.getType())) {
            followupList();
        }
    }

    /**
     * 按头部高度调整滚动位置
     *
     * @param scrollHeight
     */
    @Override
    public void adjustScroll(int scrollHeight) {
        // The given height is negated, so an argument of -240 scrolls to y = 240.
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
        // Only the vertical offset y is forwarded, together with this page's index.
        if (mScrollTabHolder != null) {
            mScrollTabHolder.onScroll(scrollView, y, mPosition);
        }
    }


    private void followupList() {
        Map<String, String> params = new HashMap<>();
        params.put("clueId", keyid);


        // This is a GET request. A network error is routed to success(null), which leaves the
        // current views untouched.
        new Request<XianSuoAboutResponse>().loadDataGet(HttpConfig.CRM_CLUERELATION, XianSuoAboutResponse.class, params,
                new Request.OnNetWorkListener<XianSuoAboutResponse>() {

                    @Override
                    public void onSuccess(XianSuoAboutResponse object) {
                        success(object);
                    }

                    @Override
                    public void onError() {
                        success(null);
                    }
                });

    }

    private void success(XianSuoAboutResponse object) {
        // A response arriving after the fragment has detached is dropped, because the item views
        // would otherwise be built with a null context.
        if (getActivity() == null) {
            return;
        }
        if (object != null) {
            if (object.isVaild()) {
                // The labels show the totals; for example, a business count of 3 yields
                // 查看更多商机信息(3). An invalid response changes nothing.
                text_shangji_count.setText("查看更多商机信息(" + object.getCrmBusiCount() + ")");
                text_kehu_count.setText("查看更多客户信息(" + object.getCrmCustomerCount() + ")");
                AddShangji(object);
                AddKehu(object);

            }
        }

    }

    private void AddShangji(XianSuoAboutResponse object) {
        // Clearing first makes a reload replace the entry instead of stacking duplicates, and an
        // empty title leaves the list empty. getCrmBusi() must be non-null.
        linear_shangji_list.removeAllViews();
        if (!StringUtils.isEmpty(object.getCrmBusi().getTitle())) {
            CrmCusAboutShangJiView shangJiView = new CrmCusAboutShangJiView(getActivity());
            shangJiView.SetText(object.getCrmBusi().getCustomerName(), object.getCrmBusi().getTitle(), object.getCrmBusi().getSaleStage(), object.getCrmBusi().getSignDate(), object.getCrmBusi().getPrice());
            linear_shangji_list.addView(shangJiView);
        }
    }

    private void AddKehu(XianSuoAboutResponse object) {
        linear_kehu_list.removeAllViews();
        // The same rule applies to customers: the entry is shown only when a customer name is
        // present, and getCrmCustomer() must be non-null.
        if (!StringUtils.isEmpty(object.getCrmCustomer().getCustomerName())) {
            CrmCusAboutKeheView kehuView = new CrmCusAboutKeheView(getActivity());
            kehuView.SetText(object.getCrmCustomer().getCustomerName(), object.getCrmCustomer().getCustomerStateLabel(), object.getCrmCustomer().getLastFollowTime());
            linear_kehu_list.addView(kehuView);
        }
    }
}
