/*
 * Full-screen pop-up holding a list of two fixed sort options for leads. initView builds the list
 * and fills it through initData. Tapping a row marks it as the only selected option and returns it
 * through closeAndReturn. Tapping the surrounding layout closes the pop-up without a result.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.dialog;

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
 * 线索排序选择
 */
public class CrmXiansuoPaiXuPopView extends BasePopWindow implements AdapterView.OnItemClickListener {
    private LinearLayout linear_listview;
    private CrmCusPaiXuAdapter crmCusPaiXuAdapter;

    public CrmXiansuoPaiXuPopView(Context context) {
        super(context, R.layout.crm_paixu_layout);
        // setListener uses linear_listview, which is bound only in initView, so the views must be
        // inflated by the time the superclass constructor returns.
        setListener();
    }

    @Override
    public void initView(View inflate) {
        linear_listview = (LinearLayout) inflate.findViewById(R.id.linear_listview);
        ListView listview_filter = (ListView) inflate.findViewById(R.id.listview_filter);

        // The list height is fixed at 135dp plus 3 px rather than wrapping its content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,DisplayUtil.dip2px(mContext,135)+3);
        listview_filter.setLayoutParams(layoutParams);

        listview_filter.setOnItemClickListener(this);
        crmCusPaiXuAdapter = new CrmCusPaiXuAdapter(mContext);
        listview_filter.setAdapter(crmCusPaiXuAdapter);
        initData();
    }
    private void initData() {
        List<CrmCusPaixuModel> models = new ArrayList<>();
        models.clear();
        // The first option starts selected, so the list shows a default choice before any tap.
        models.add(new CrmCusPaixuModel("最新创建时间","1",true));
        models.add(new CrmCusPaixuModel("最近跟进时间","2",false));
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
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Outside touches do not dismiss the pop-up; closing goes through the click handler on
        // linear_listview.
        setOutsideTouchable(false);
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<CrmCusPaixuModel> models = crmCusPaiXuAdapter.getList();
        if (models!=null){
            for (int x = 0; x < models.size(); x++) {
                // Every flag is cleared before the tapped one is set, so exactly one option is
                // marked. The flags live on the adapter's list objects, so this pop-up keeps the
                // choice until initData runs again.
                models.get(x).select = false;
            }
            models.get(position).select = true;
            closeAndReturn(models.get(position));
        }

    }
}
