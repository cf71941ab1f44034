/*
 * Bottom-anchored single-column picker for a task status filter, titled 选择任务状态, that reloads four
 * fixed options into its adapter each time its view is initialized. The list order sets the
 * display order: 全部任务 comes first, followed by 待办, 进行中 and 已完成, which carry the codes 1001, 1002
 * and 1003.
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
import com.cytalin.coldChainLogistics.ui.crm.custpool.adapter.CompassMyWorkStatusListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;

import java.util.ArrayList;
import java.util.List;

public class CrmCustPoolCusGenJinTaskSelectStatusDialog extends OneColumnSelectDialog<SelectType> {
    public CrmCustPoolCusGenJinTaskSelectStatusDialog(Context context) {
        super(context, R.layout.select_attendgroup_dialog, "选择任务状态", Gravity.BOTTOM);
        // CompassMyWorkStatusListAdapter supplies the option rows. initView fills it, so it has to
        // be assigned before initView runs.
        this.adapter = new CompassMyWorkStatusListAdapter(mContext);
    }

    @Override
    public void initView(View view) {
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });

        // Base setup runs after the cancel listener is wired and before the options are loaded.
        // Clearing first keeps a repeated initView from adding the four options twice.
        super.initView(view);

        adapter.clear();

        List<SelectType> list = new ArrayList<SelectType>();
        list.add(new SelectType("全部任务", ""));
        list.add(new SelectType("待办", "1001"));
        list.add(new SelectType("进行中", "1002"));
        list.add(new SelectType("已完成", "1003"));
        adapter.addData(list);
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Reuses the window's current attributes, widening the dialog to DisplayUtil.widthPixels
        // while its height wraps the option list.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = DisplayUtil.widthPixels;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return attributes;
    }
}
