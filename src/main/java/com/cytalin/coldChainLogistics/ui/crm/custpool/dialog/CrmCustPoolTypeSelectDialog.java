/*
 * Shows a bottom-anchored, single-column selection dialog with the customer pool types passed to
 * the constructor. It uses a CrmCustPoolTypeListAdapter, and the window spans the full screen
 * width with its height wrapping the content.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.OneColumnSelectDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.crm.custpool.adapter.CrmCustPoolTypeListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.custpool.model.CustPoolTypeEntity;

import java.util.List;

public class CrmCustPoolTypeSelectDialog extends OneColumnSelectDialog<CustPoolTypeEntity> {

    private List<CustPoolTypeEntity> custPoolTypeList;

    public CrmCustPoolTypeSelectDialog(Context context, List<CustPoolTypeEntity> custPoolTypeList) {
        super(context, R.layout.select_attendgroup_dialog, "选择客户池", Gravity.BOTTOM);
        // adapter must be set here, before initView, because initView clears and fills it.
        this.adapter = new CrmCustPoolTypeListAdapter(mContext);
        this.custPoolTypeList = custPoolTypeList;
    }

    @Override
    public void initView(View inflaterView) {
        TextView tv_cancel = (TextView) inflaterView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button closes through tipClose and returns no choice.
                tipClose();
            }
        });
        super.initView(inflaterView);
        adapter.clear();
        // This loads the list the constructor stored, so initView needs to run after construction
        // finishes. The list is passed to addData unchanged, even if it is null.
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
