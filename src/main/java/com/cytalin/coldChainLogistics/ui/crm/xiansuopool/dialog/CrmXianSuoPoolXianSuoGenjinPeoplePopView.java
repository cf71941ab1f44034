/*
 * Shows a full-screen pop-up listing follow-up people as FilterModel items; tapping any item
 * closes it at once and hands that item back through closeAndReturn. setFilterValue refills the
 * adapter from the constructor's list and marks the current person before each showing. Tapping
 * linear_listview closes without a result.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter.CrmXianSuoPoolGenjinFilterPeopleAdapter;

import java.util.List;

public class CrmXianSuoPoolXianSuoGenjinPeoplePopView extends BasePopWindow {
    private LinearLayout linear_listview;
    private CrmXianSuoPoolGenjinFilterPeopleAdapter crmCusGenjinFilterPeopleAdapter;
    private List<FilterModel> list;

    public CrmXianSuoPoolXianSuoGenjinPeoplePopView(Context context, List<FilterModel> list) {
        super(context, R.layout.crm_paixu_layout);
        //设置监听器
        setListener();
        // setListener relies on linear_listview and the adapter set in initView; the list itself
        // is read only by setFilterValue.
        this.list = list;
    }

    @Override
    public void initView(View view) {
        linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);
        ListView listview_filter = (ListView) view.findViewById(R.id.listview_filter);
        // The list gets a fixed height of 270 dp converted to pixels plus 3 px, taller than the
        // sort list.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 270) + 3);
        listview_filter.setLayoutParams(params);
        crmCusGenjinFilterPeopleAdapter = new CrmXianSuoPoolGenjinFilterPeopleAdapter(mContext);
        listview_filter.setAdapter(crmCusGenjinFilterPeopleAdapter);
    }

    /**
     * Clears the adapter, marks genjinRen as current, then re-adds the whole list, so the previous
     * choice shows as marked.
     */
    public void setFilterValue(FilterModel genjinRen) {
        crmCusGenjinFilterPeopleAdapter.clear();
        crmCusGenjinFilterPeopleAdapter.setSortType(genjinRen);
        crmCusGenjinFilterPeopleAdapter.addData(list);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        //设置PopuWindow的View的事件
        linear_listview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });

        crmCusGenjinFilterPeopleAdapter.setFilterItemClickListener(new CrmXianSuoPoolGenjinFilterPeopleAdapter.FilterItemClickListener() {
            @Override
            public void itemClick(FilterModel sortType) {
                // Unlike the time filter there is no custom item, so every tap returns
                // immediately.
                closeAndReturn(sortType);
            }
        });
    }

    @Override
    public void setLayoutParam() {
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        // Not focusable and with outside touches disabled; tapping linear_listview dismisses it
        // without a pick.
        this.setFocusable(false);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }
}
