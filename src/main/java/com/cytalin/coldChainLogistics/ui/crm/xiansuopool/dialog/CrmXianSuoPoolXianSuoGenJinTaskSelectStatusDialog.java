/*
 * A bottom-anchored single-column dialog offering four fixed task-status choices through
 * CompassMyWorkStatusListAdapter. initView hooks the cancel text to tipClose, lets
 * OneColumnSelectDialog do its setup, then replaces the adapter contents with the fixed list.
 * getParams sizes the window to the full screen width and wraps its height.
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
import com.cytalin.coldChainLogistics.ui.crm.custpool.adapter.CompassMyWorkStatusListAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;

import java.util.ArrayList;
import java.util.List;

public class CrmXianSuoPoolXianSuoGenJinTaskSelectStatusDialog extends OneColumnSelectDialog<SelectType> {
    public CrmXianSuoPoolXianSuoGenJinTaskSelectStatusDialog(Context context) {
        super(context, R.layout.select_attendgroup_dialog, "选择任务状态", Gravity.BOTTOM);
        adapter=new CompassMyWorkStatusListAdapter(mContext);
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
        super.initView(view);
        adapter.clear();
        // The first entry carries an empty value; the other three carry 1001, 1002 and 1003,
        // turned into the strings "1001", "1002" and "1003" by concatenation.
        List<SelectType> list=new ArrayList<>();
        list.add(new SelectType("全部任务",""));
        list.add(new SelectType("待办",1001+""));
        list.add(new SelectType("进行中",1002+""));
        list.add(new SelectType("已完成",1003+""));
        adapter.addData(list);
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        // Edits the window's current attributes rather than a new object, so all other attributes
        // stay as they were.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
