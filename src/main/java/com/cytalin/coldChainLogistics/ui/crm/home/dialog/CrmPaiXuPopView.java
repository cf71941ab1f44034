/*
 * Shows a full-screen popup listing three customer sort orders, with the first one selected at
 * start. initView sizes the list and fills its adapter, and setListener closes the popup on a tap
 * on the surrounding layout. onItemClick marks the tapped entry as the only selected one and
 * passes it back through closeAndReturn.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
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

/**
 * 排序
 *
 */
public class CrmPaiXuPopView extends BasePopWindow implements AdapterView.OnItemClickListener {
    /**
     * Holds the sort options; onItemClick changes the selection flags directly in its list.
     */
    private CrmCusPaiXuAdapter crmCusPaiXuAdapter;
    private LinearLayout linear_listview;

    public CrmPaiXuPopView(Context context) {
        super(context, R.layout.crm_paixu_layout);
        // Needs linear_listview, which initView assigns, to be set by this point, or the close
        // listener cannot be attached.
        setListener();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initView(View view) {
        linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);
        ListView listview_filter = (ListView) view.findViewById(R.id.listview_filter);
        //重新调整listview的高度
        listview_filter.setLayoutParams(new LinearLayout.LayoutParams
                (WindowManager.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 45 * 3) + 3));
        listview_filter.setOnItemClickListener(this);
        crmCusPaiXuAdapter = new CrmCusPaiXuAdapter(mContext);
        listview_filter.setAdapter(crmCusPaiXuAdapter);
        initData();
    }

    private void initData() {
        List<CrmCusPaixuModel> models = new ArrayList<CrmCusPaixuModel>();
        models.clear();
        // The second argument is the code each option carries; only the first option starts
        // selected.
        models.add(new CrmCusPaixuModel("客户名称", "1", true));
        models.add(new CrmCusPaixuModel("最近跟进时间", "2", false));
        models.add(new CrmCusPaixuModel("最新创建时间", "3", false));
        // Clearing first makes repeated calls replace the options instead of appending them.
        crmCusPaiXuAdapter.clear();
        crmCusPaiXuAdapter.addData(models);
    }


    private void setListener() {
        // Tapping this layout is how the popup closes, because setLayoutParam turns outside
        // touches off.
        linear_listview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setLayoutParam() {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        List<CrmCusPaixuModel> models = crmCusPaiXuAdapter.getList();
        // If the adapter holds no list, the tap is ignored and the popup stays open.
        if (models != null) {
            // Clearing every flag first keeps exactly one option selected; tapping position 2
            // leaves only the option with code "3" marked.
            for (int x = 0; x < models.size(); x++) {
                models.get(x).select = false;
            }
            models.get(position).select = true;
            // Closes the popup and hands the chosen model, now flagged as selected, back to the
            // caller.
            closeAndReturn(models.get(position));
        }
    }
}
