/*
 * Shows a full-screen popup with a fixed two-option sort list, the first option flagged as
 * selected at the start. The constructor calls setListener after super, and setListener attaches a
 * close handler to linear_listview, so initView must already have found that view. Tapping the
 * container closes the popup with no result. Tapping a row moves the single selected flag to that
 * row and hands its model back through closeAndReturn.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.dialog;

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

public class CrmCustPoolPaiXuPopView extends BasePopWindow implements AdapterView.OnItemClickListener {
    private LinearLayout linear_listview;
    private CrmCusPaiXuAdapter crmCusPaiXuAdapter;

    public CrmCustPoolPaiXuPopView(Context context) {
        super(context, R.layout.crm_paixu_layout);
        setListener();
    }

    @Override
    public void initView(View view) {
        linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);
        ListView listview_filter = (ListView) view.findViewById(R.id.listview_filter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(mContext, 135.0f) + 3);
        // The list height is fixed at 135dp plus 3 raw pixels instead of wrapping its content. For
        // example, if dip2px turns 135 into 270 on a screen, the list is 273 pixels tall.
        listview_filter.setLayoutParams(params);
        listview_filter.setOnItemClickListener(this);
        crmCusPaiXuAdapter = new CrmCusPaiXuAdapter(mContext);
        listview_filter.setAdapter(crmCusPaiXuAdapter);
        initData();
    }

    private void initData() {
        List<CrmCusPaixuModel> list = new ArrayList<>();
        list.clear();
        // Each label carries its code, "1" or "2". Only the first entry starts flagged, so the
        // adapter opens with the first option marked.
        list.add(new CrmCusPaixuModel("最新创建时间", "1", true));
        list.add(new CrmCusPaixuModel("按姓名排序", "2", false));
        crmCusPaiXuAdapter.clear();
        crmCusPaiXuAdapter.addData(list);
    }

    private void setListener() {
        linear_listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    @Override
    public void setLayoutParam() {
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // The window covers the whole screen and ignores outside touches, so the container's click
        // listener and closeAndReturn are the ways shown here that close it.
        this.setOutsideTouchable(false);
        this.setFocusable(true);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.TRANSPARENT));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<CrmCusPaixuModel> list = crmCusPaiXuAdapter.getList();
        // If the adapter list is null, the click does nothing and the popup stays open.
        if (list != null) {
            for (int j = 0; j < list.size(); j++) {
                list.get(j).select = false;
            }
            // This leaves exactly one entry flagged. The position is used directly as an index
            // into the adapter list.
            list.get(position).select = true;
            closeAndReturn(list.get(position));
        }
    }
}
