/*
 * A bottom-anchored single-column dialog that lists the XianSuoPoolTypeEntity items passed to the
 * constructor through CrmXianSuoPoolTypeListAdapter. initView wires the cancel text to tipClose,
 * lets OneColumnSelectDialog build the rest, then refills the adapter. getParams makes the window
 * as wide as the screen and as tall as its content.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.OneColumnSelectDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter.CrmXianSuoPoolTypeListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.model.XianSuoPoolTypeEntity;

import java.util.List;

public class CrmXianSuoPoolTypeSelectDialog extends OneColumnSelectDialog<XianSuoPoolTypeEntity> {
    private List<XianSuoPoolTypeEntity> custPoolTypeList;
    public CrmXianSuoPoolTypeSelectDialog(Context context,List<XianSuoPoolTypeEntity> list) {
        super(context, R.layout.select_attendgroup_dialog, "选择线索池", Gravity.BOTTOM);
        // The adapter is assigned here so that the base class and initView both find it;
        // custPoolTypeList must also be set by the time initView fills the adapter.
        adapter=new CrmXianSuoPoolTypeListAdapter(mContext);
        custPoolTypeList=list;
    }

    @Override
    public void initView(View view) {
        TextView tv_cancel= (TextView) view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
        // The base initView runs after the cancel listener is set and before the items are added.
        super.initView(view);
        adapter.clear();
        adapter.addData(custPoolTypeList);
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
