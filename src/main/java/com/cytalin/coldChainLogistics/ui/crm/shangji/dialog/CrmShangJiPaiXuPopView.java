/*
 * Shows a full-screen popup with two fixed sort orders, newest creation time (value "1",
 * preselected) and latest follow-up time (value "2"). Tapping a row makes it the only selected
 * model in the adapter's list and closes the popup returning that model, while tapping
 * linear_listview just calls close().
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.crm.home.adapter.CrmCusPaiXuAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmCusPaixuModel;

import java.util.ArrayList;
import java.util.List;

public class CrmShangJiPaiXuPopView extends BasePopWindow implements AdapterView.OnItemClickListener {
    private LinearLayout linear_listview;

    private CrmCusPaiXuAdapter crmCusPaiXuAdapter;

    /**
     * setListener uses linear_listview, which initView assigns, so that field must already be set
     * when setListener runs.
     */
    public CrmShangJiPaiXuPopView(Context context) {
        super(context, R.layout.crm_paixu_layout);
        setListener();
    }

    @Override
    public void initView(View parentView) {

        linear_listview = (LinearLayout) parentView.findViewById(R.id.linear_listview);
        ListView listview_filter = (ListView) parentView.findViewById(R.id.listview_filter);

        // Fixes the list height at 135dp converted to pixels plus 3 px, enough for the two rows.
        listview_filter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 135) + 3));
        listview_filter.setOnItemClickListener(this);

        crmCusPaiXuAdapter = new CrmCusPaiXuAdapter(mContext);
        listview_filter.setAdapter(crmCusPaiXuAdapter);
        initData();
    }

    /**
     * Builds a new two-entry list on each call with the first entry selected; clearing the adapter
     * first keeps a repeated call from doubling the rows.
     */
    private void initData() {
        List<CrmCusPaixuModel> models = new ArrayList<CrmCusPaixuModel>();
        models.clear();
        models.add(new CrmCusPaixuModel("最新创建时间", "1", true));
        models.add(new CrmCusPaixuModel("最近跟进时间", "2", false));
        crmCusPaiXuAdapter.clear();
        crmCusPaiXuAdapter.addData(models);
    }

    private void setListener() {

        linear_listview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public void setLayoutParam() {
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: tapping position 1 sets select to false on both models, then true on the
        // second, and returns the "最近跟进时间" model. If the adapter has no list, the tap does
        // nothing.
        List<CrmCusPaixuModel> models = crmCusPaiXuAdapter.getList();
        if (models != null) {
            for (int x = 0; x < models.size(); x++) {
                models.get(x).select = false;
            }
            models.get(position).select = true;
            closeAndReturn(models.get(position));
        }
    }
}
