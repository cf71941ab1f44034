/*
 * Bottom sheet listing three task-status filters: 待办任务 (1001), 进行中任务 (1002) and 已完成任务 (1003), with
 * the row whose code matches the constructor's type marked as selected. Tapping a row moves the
 * selected flag to that row, passes its model to the FilterItemClickListener if one is set, and
 * closes the sheet. Tapping the surrounding container closes it without reporting anything.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.crm.home.adapter.CrmCusPaiXuAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmCusPaixuModel;

import java.util.ArrayList;
import java.util.List;

public class CrmGenJinTaskDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    private LinearLayout linear_listview;
    private CrmCusPaiXuAdapter crmCusPaiXuAdapter;
    private FilterItemClickListener filterItemClickListener;
    private String type;

    public CrmGenJinTaskDialog(Context mContext, String type) {
        super(mContext, R.layout.crm_paixu_layout, R.style.dialog_bottom_in, Gravity.BOTTOM, false, true);
        this.type = type;
    }

    @Override
    public void initView(View view) {
        linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);
        ListView listview_filter = (ListView) view.findViewById(R.id.listview_filter);
        // The list height is fixed at 135 dp plus 3 px, so at density 2 it is 273 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 135) + 3);
        listview_filter.setLayoutParams(params);
        listview_filter.setOnItemClickListener(this);
        crmCusPaiXuAdapter = new CrmCusPaiXuAdapter(mContext);
        listview_filter.setAdapter(crmCusPaiXuAdapter);
        // setListener needs linear_listview to be found first, and initData needs the adapter
        // created above.
        setListener();
        initData();
    }

    private void initData() {
        List<CrmCusPaixuModel> models = new ArrayList<>();
        models.clear();
        // A type that matches none of the three codes, including null, adds no rows, so the list
        // shows empty.
        if ("1001".equals(type)) {
            models.add(new CrmCusPaixuModel("待办任务", "1001", true));
            models.add(new CrmCusPaixuModel("进行中任务", "1002", false));
            models.add(new CrmCusPaixuModel("已完成任务", "1003", false));
        } else if ("1002".equals(type)) {
            models.add(new CrmCusPaixuModel("待办任务", "1001", false));
            models.add(new CrmCusPaixuModel("进行中任务", "1002", true));
            models.add(new CrmCusPaixuModel("已完成任务", "1003", false));
        } else if ("1003".equals(type)) {
            models.add(new CrmCusPaixuModel("待办任务", "1001", false));
            models.add(new CrmCusPaixuModel("进行中任务", "1002", false));
            models.add(new CrmCusPaixuModel("已完成任务", "1003", true));
        }
        // Clearing first replaces any earlier rows instead of adding to them.
        crmCusPaiXuAdapter.clear();
        crmCusPaiXuAdapter.addData(models);

    }

    private void setListener() {
        linear_listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping outside the list closes the sheet and never calls the filter listener.
                dismiss();
            }
        });
    }

    public void setFilterItemClickListener(FilterItemClickListener filterItemClickListener) {
        this.filterItemClickListener = filterItemClickListener;
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = DisplayUtil.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Every flag is cleared and then the tapped row's flag is set, so only one model is marked
        // as selected when it is passed on.
        List<CrmCusPaixuModel> models = crmCusPaiXuAdapter.getList();
        if (models != null) {
            for (int x = 0; x < models.size(); x++) {
                models.get(x).select = false;
            }
            models.get(position).select = true;
            if (filterItemClickListener != null) {
                filterItemClickListener.itemClick(models.get(position));
            }
        }
        // The sheet closes even when no listener is set or the list is null.
        dismiss();
    }

    /**
     * itemClick receives the tapped model, with its code and its select flag already set to true.
     */
    public interface FilterItemClickListener {
        public void itemClick(CrmCusPaixuModel model);
    }
}
