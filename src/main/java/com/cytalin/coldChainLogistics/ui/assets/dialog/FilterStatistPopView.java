/*
 * Shows an asset inventory filter popup with three fixed options in a list 40% of the screen high:
 * All with an empty value, not counted with value 0, and counted with value 1. initView builds the
 * adapter and fills the options. setListener then wires a row tap that records the chosen
 * FilterEntity, marks it selected and closes the popup, returning it. filterEntity holds the
 * current selection across calls, and setFilterData lets a caller restore an earlier selection and
 * option list.
 */
package com.cytalin.coldChainLogistics.ui.assets.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.assets.adapter.FilterListAdapter;
import com.cytalin.coldChainLogistics.ui.assets.entity.FilterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产核查过滤
 *
 */

public class FilterStatistPopView extends BasePopWindow {
    private LinearLayout linear_listview;
    private FilterListAdapter filterListAdapter;
    /**
     * Current selection, replaced by each row tap and by setFilterData.
     */
    private FilterEntity filterEntity = new FilterEntity();

    public FilterStatistPopView(Context context) {
        super(context, R.layout.filter_layout);
        setListener();
    }

    @Override
    public void initView(View view) {
        linear_listview = (LinearLayout) view
                .findViewById(R.id.linear_listview);
        ListView listview_filter = (ListView) view
                .findViewById(R.id.listview_filter);
        // The list is 40% of the screen high, so on a 1920-pixel-tall screen it is 768 pixels.
        listview_filter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (DisplayUtil.heightPixels * 0.4)));
        filterListAdapter = new FilterListAdapter(mContext);
        listview_filter.setAdapter(filterListAdapter);
        getFilterSuccess();

    }

    private void setListener() {

        filterListAdapter
                .setFilterItemClickListener(new FilterListAdapter.FilterItemClickListener() {

                    @Override
                    public void itemClick(int position) {
                        FilterEntity entity = filterListAdapter
                                .getItem(position);
                        filterEntity = entity;
                        filterListAdapter.setSelect(filterEntity);
                        // The popup closes on the first tap, so each pick returns a single entity
                        // to the caller.
                        closeAndReturn(entity);
                    }
                });

        linear_listview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the list's container closes the popup with no result. With outside touch
                // off, this is how the code dismisses it without a pick.
                close();
            }
        });

    }

    @Override
    public void setLayoutParam() {
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(false);
        setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.TRANSPARENT));
    }

    private void getFilterSuccess() {
        // Clearing first keeps repeated calls from stacking duplicate options.
        filterListAdapter.clear();
        List<FilterEntity> list = new ArrayList<FilterEntity>();

        FilterEntity notCounted = new FilterEntity();
        notCounted.setKey("未盘点");
        notCounted.setValue("0");
        FilterEntity counted = new FilterEntity();
        counted.setKey("已盘点");
        counted.setValue("1");

        FilterEntity all = new FilterEntity();
        all.setKey("全部");
        all.setValue("");
        // All is added first, so row 0 is the no-filter option, followed by not counted and then
        // counted.
        list.add(all);
        list.add(notCounted);
        list.add(counted);

        filterListAdapter.addData(list);
        filterListAdapter.setSelect(filterEntity);
    }

    public void setFilterData(FilterEntity filterEntity, List<FilterEntity> list) {
        this.filterEntity = filterEntity;
        // A null list rebuilds the three default options; otherwise the given list replaces them.
        // Either way, filterEntity is then marked selected.
        if (list == null) {
            getFilterSuccess();
        } else {
            filterListAdapter.clear();
            filterListAdapter.addData(list);
            filterListAdapter.setSelect(filterEntity);
        }
    }
}
