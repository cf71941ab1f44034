/*
 * Full-screen popup that lists follow-up person FilterModel options and hands back whichever
 * person is tapped through closeAndReturn. Options arrive through the constructor and are loaded
 * by setFilterValue, which also passes the adapter the person currently chosen. A tap on the
 * enclosing layout calls close, so no option is returned.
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
import com.cytalin.coldChainLogistics.ui.crm.custpool.adapter.CrmCustPoolGenjinFilterPeopleAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;

import java.util.List;

/**
 * 功能：跟进人筛选框
 */
public class CrmCustPoolCustGenjinPeoplePopView extends BasePopWindow {
    private LinearLayout linear_listview;
    private CrmCustPoolGenjinFilterPeopleAdapter crmCusGenjinFilterPeopleAdapter;
    private List<FilterModel> list;

    public CrmCustPoolCustGenjinPeoplePopView(Context context, List<FilterModel> list) {
        super(context, R.layout.crm_paixu_layout);
        // The listeners are wired straight after super(...) and rely on initView having set
        // linear_listview and the adapter. The options are stored only after that, so they must
        // not be needed before construction ends.
        this.setListener();
        this.list = list;
    }

    @Override
    public void initView(View view) {
        linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);
        ListView listview_filter = (ListView) view.findViewById(R.id.listview_filter);
        // The list is 270 dp tall in pixels plus 3 px, the same for any number of people.
        listview_filter.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 270) + 3));
        crmCusGenjinFilterPeopleAdapter = new CrmCustPoolGenjinFilterPeopleAdapter(mContext);
        listview_filter.setAdapter(crmCusGenjinFilterPeopleAdapter);
    }

    /**
     * Clears the adapter before handing it the current person and appending the stored options, so
     * repeated calls rebuild the list rather than grow it.
     */
    public void setFilterValue(FilterModel genjinRen) {
        crmCusGenjinFilterPeopleAdapter.clear();
        crmCusGenjinFilterPeopleAdapter.setSortType(genjinRen);
        crmCusGenjinFilterPeopleAdapter.addData(list);
    }

    private void setListener() {
        linear_listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        // A tapped person closes the popup at once and is passed back unchanged; the adapter is
        // not told of the tap here.
        crmCusGenjinFilterPeopleAdapter.setFilterItemClickListener(new CrmCustPoolGenjinFilterPeopleAdapter.FilterItemClickListener() {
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
        // The popup fills the screen, takes no focus or outside touches, and uses a transparent
        // background drawable.
        setOutsideTouchable(false);
        setFocusable(false);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }
}
