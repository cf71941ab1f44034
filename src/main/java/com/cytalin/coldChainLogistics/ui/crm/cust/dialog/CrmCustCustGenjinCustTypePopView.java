/*
 * Shows a full-screen popup with a fixed-height list of FilterModel options and hands back the one
 * the user taps. initView, given the crm_paixu_layout views, attaches a
 * CrmCustGenjinFilterTypeAdapter. setListener runs next in the constructor and needs
 * linear_listview and that adapter to be assigned already. The constructor stores the options, but
 * they reach the adapter only through setFilterValue. Tapping the container closes with no result;
 * tapping an option closes through closeAndReturn with that option.
 */
package com.cytalin.coldChainLogistics.ui.crm.cust.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.crm.cust.adapter.CrmCustGenjinFilterTypeAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;

import java.util.List;

public class CrmCustCustGenjinCustTypePopView extends BasePopWindow {
    private LinearLayout linear_listview;
    private CrmCustGenjinFilterTypeAdapter crmCusGenjinFilterTypeAdapter;
    private List<FilterModel> list;

    public CrmCustCustGenjinCustTypePopView(Context context, List<FilterModel> list) {
        super(context, R.layout.crm_paixu_layout);
        setListener();
        this.list = list;
    }

    @Override
    public void initView(View view) {
        linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);

        ListView listview_filter = (ListView) view.findViewById(R.id.listview_filter);

        // Height is 270dp in pixels plus 3 pixels, fixed whatever the option count.
        listview_filter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 270) + 3));

        crmCusGenjinFilterTypeAdapter = new CrmCustGenjinFilterTypeAdapter(mContext);
        listview_filter.setAdapter(crmCusGenjinFilterTypeAdapter);
    }

    public void setFilterValue(FilterModel sortType) {
        // Clearing first means each call rebuilds the rows instead of appending the stored list
        // again on every opening.
        crmCusGenjinFilterTypeAdapter.clear();
        crmCusGenjinFilterTypeAdapter.setSortType(sortType);
        crmCusGenjinFilterTypeAdapter.addData(list);
    }

    private void setListener() {

        linear_listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        crmCusGenjinFilterTypeAdapter.setFilterItemClickListener(new CrmCustGenjinFilterTypeAdapter.FilterItemClickListener() {
            @Override
            public void itemClick(FilterModel sortType) {
                closeAndReturn(sortType);
            }
        });

    }

    @Override
    public void setLayoutParam() {
        // Full-screen and transparent, neither focusable nor touchable outside.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(false);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }


}
