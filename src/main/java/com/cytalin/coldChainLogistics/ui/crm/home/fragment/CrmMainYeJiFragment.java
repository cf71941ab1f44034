/*
 * The card keeps one root view for its whole life. When onCreateView runs again, that view is
 * detached from its old parent and reused. The view is handed to the CustomViewpager under the
 * page's position, and the figures are requested anew each time. The pager comes from newInstance
 * or, failing that, from the container. A failed request and an invalid response both end in a
 * toast. A valid response without a priceMap changes nothing on screen.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmSaleTargetActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmSaleYeJiDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmYejiDetailModel;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CrmSaleTargetView;
import com.cytalin.coldChainLogistics.ui.crm.home.view.CustomViewpager;

import java.util.Map;

/**
 * Sales-performance card of the CRM home: this month's contract total and returned money, with the
 * returned share drawn against the contract total. Tapping the ring opens the sales target, tapping
 * anywhere else opens the performance detail.
 */
public class CrmMainYeJiFragment extends Fragment implements View.OnClickListener {
    /**
     * Reused on every onCreateView instead of inflating again, so the text and ring views persist
     * between calls.
     */
    private View rootView;
    private TextView hetongTotal, yingdanTotal;
    private CrmSaleTargetView saleTarget;
    /**
     * Only newInstance sets this. A fragment the system re-creates has it null until onCreateView
     * takes it from the container.
     */
    private CustomViewpager vp;

    public void setViewPager(CustomViewpager vp) {
        this.vp = vp;
    }

    public static CrmMainYeJiFragment newInstance(CustomViewpager vp, int position) {
        CrmMainYeJiFragment f = new CrmMainYeJiFragment();
        f.setViewPager(vp);
        Bundle b = new Bundle();
        // The position goes into the arguments so it survives re-creation, which the pager
        // reference does not.
        b.putInt("position", position);
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_crm_main_yeji, container, false);
        } else {
            // A view may have only one parent, and adding one that still has a parent throws. It
            // is detached before the container adds it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Defaults to 0 when the key is absent. getArguments must be non-null, which newInstance
        // ensures.
        final int position = getArguments().getInt("position", 0);
        if (vp == null && container instanceof CustomViewpager) {
            vp = (CustomViewpager) container;
        }
        if (vp != null) {
            vp.setObjectForPosition(rootView, position);
        }
        rootView.setOnClickListener(this);
        hetongTotal = (TextView) rootView.findViewById(R.id.hetongTotal);
        yingdanTotal = (TextView) rootView.findViewById(R.id.yingdanTotal);
        saleTarget = (CrmSaleTargetView) rootView.findViewById(R.id.saleTarget);
        saleTarget.setOnClickListener(this);
        // Runs on every onCreateView, including when the cached view is reused.
        getYeJi();
        return rootView;
    }

    private void getYeJi() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        // The shared parameter map is passed to getorganid before the request is sent.
        InstantMessageApplication.getInstance().getorganid(params);
        new Request<CrmYejiDetailModel>().loadDataGet(HttpConfig.CRM_MAIN_CARD_YEJI, CrmYejiDetailModel.class, params,
                new Request.OnNetWorkListener<CrmYejiDetailModel>() {
                    @Override
                    public void onSuccess(CrmYejiDetailModel object) {
                        success(object);
                    }

                    @Override
                    public void onError() {
                        // A network failure goes through success(null), so it shows the same
                        // load-failed toast as an empty reply.
                        success(null);
                    }
                });
    }

    /**
     * Checks in order: a null result, then an invalid response with its message shown, then data.
     * Only the last branch touches the views.
     */
    private void success(CrmYejiDetailModel obj) {
        if (obj == null) {
            ToastUtil.showToast(getActivity(), "数据加载失败");
        } else if (!obj.isVaild()) {
            ToastUtil.showToast(getActivity(), obj.getMsg());
        } else if (obj.priceMap != null) {
            hetongTotal.setText(obj.priceMap.contractPrice);
            yingdanTotal.setText(obj.priceMap.returnPrice);
            // The returned amount is passed before the contract amount, both as whole numbers, so
            // fractions are dropped from the ring.
            saleTarget.setCount(toInt(obj.priceMap.returnPrice), toInt(obj.priceMap.contractPrice));
        }
    }

    /**
     * For example, "12345.67" gives 12345 and "-3.9" gives -3, since the cast truncates toward
     * zero. Null and "abc" throw inside and give 0. Values past the int range clamp to
     * Integer.MAX_VALUE or MIN_VALUE.
     */
    private static int toInt(String value) {
        try {
            return (int) Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the ring and the root view have this listener, so the else branch means a tap on
        // the root.
        if (view.getId() == R.id.saleTarget) {
            startActivity(new Intent(getActivity(), CrmSaleTargetActivity.class));
        } else {
            startActivity(new Intent(getActivity(), CrmSaleYeJiDetailActivity.class));
        }
    }
}
