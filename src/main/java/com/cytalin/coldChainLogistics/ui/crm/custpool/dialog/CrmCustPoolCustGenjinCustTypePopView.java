/*
 * Full-screen popup that lists customer-type FilterModel options and returns the tapped option
 * through closeAndReturn. The caller passes the options to the constructor, then calls
 * setFilterValue to load them along with the current choice. A tap on the surrounding layout calls
 * close instead of closeAndReturn.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.crm.custpool.adapter.CrmCustPoolGenjinFilterTypeAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;

import java.util.List;

/**
 * 功能：客户池客户客户类型筛选框
 */
public class CrmCustPoolCustGenjinCustTypePopView extends BasePopWindow {
    private LinearLayout linear_listview;
    private CrmCustPoolGenjinFilterTypeAdapter crmCusGenjinFilterTypeAdapter;
    private List<FilterModel> list;

    public CrmCustPoolCustGenjinCustTypePopView(Context context, List<FilterModel> list) {
        super(context, R.layout.crm_paixu_layout);
        // setListener dereferences linear_listview and the adapter, so initView must already have
        // assigned them. The options list is stored only afterwards, so setFilterValue can work
        // only once construction is done.
        this.setListener();
        this.list = list;
    }

    @Override
    public void initView(View view) {
        linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);
        ListView listview_filter = (ListView) view.findViewById(R.id.listview_filter);
        // The list height is fixed at 270 dp converted to pixels, plus 3 px, whatever the number
        // of options.
        listview_filter.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 270) + 3));
        crmCusGenjinFilterTypeAdapter = new CrmCustPoolGenjinFilterTypeAdapter(mContext);
        listview_filter.setAdapter(crmCusGenjinFilterTypeAdapter);
    }

    /**
     * Rebuilds the rows: clear drops the old options, setSortType hands the adapter the current
     * choice, and addData appends the stored list. Calling it again therefore does not duplicate
     * entries.
     */
    public void setFilterValue(FilterModel sortType) {
        crmCusGenjinFilterTypeAdapter.clear();
        crmCusGenjinFilterTypeAdapter.setSortType(sortType);
        crmCusGenjinFilterTypeAdapter.addData(list);
    }

    private void setListener() {
        linear_listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        // The tapped option goes straight to closeAndReturn; the popup does not update the adapter
        // with it before closing.
        crmCusGenjinFilterTypeAdapter.setFilterItemClickListener(new CrmCustPoolGenjinFilterTypeAdapter.FilterItemClickListener() {
            @Override
            public void itemClick(FilterModel sortType) {
                closeAndReturn(sortType);
            }
        });
    }


    @Override
    public void setLayoutParam() {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // The window takes neither outside touches nor focus, and its transparent background spans
        // the full-screen size set above.
        setOutsideTouchable(false);
        setFocusable(false);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }


}
