/*
 * Shows an asset filter popup whose options come from a GET request to HttpConfig.ASSET_FORMTYPE,
 * with an All option that has an empty value placed in front. initView creates the adapter and
 * starts the request, and the response callback fills the list and marks filterEntity selected. A
 * row tap records the chosen FilterEntity and closes the popup, returning it; tapping the
 * container closes it without a result. setFilterData restores a selection and either shows a
 * given list or fetches the options again.
 */
package com.cytalin.coldChainLogistics.ui.assets.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.assets.adapter.FilterListAdapter;
import com.cytalin.coldChainLogistics.ui.assets.entity.FilterEntity;
import com.cytalin.coldChainLogistics.ui.assets.response.FilterStatusResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资产过滤
 *
 */

public class FilterStatusPopView extends BasePopWindow {

    private LinearLayout linear_listview;
    private FilterListAdapter filterListAdapter;

    /**
     * Current selection; setSelect is called with it whenever the list is filled.
     */
    private FilterEntity filterEntity = new FilterEntity();

    public FilterStatusPopView(Context context) {
        super(context, R.layout.filter_layout);
        setListener();
    }

    @Override
    public void initView(View view) {

        linear_listview = (LinearLayout) view
                .findViewById(R.id.linear_listview);
        ListView listview_filter = (ListView) view
                .findViewById(R.id.listview_filter);

        // The list is 40% of the screen high, for example 768 pixels on a 1920-pixel-tall screen.
        listview_filter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (DisplayUtil.heightPixels * 0.4)));
        filterListAdapter = new FilterListAdapter(mContext);
        listview_filter.setAdapter(filterListAdapter);
        getFilterData();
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
                        // The popup closes immediately, so each tap returns exactly one choice.
                        closeAndReturn(entity);
                    }
                });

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
        setFocusable(false);
        setBackgroundDrawable(mContext.getResources().getDrawable(
                R.drawable.TRANSPARENT));
    }

    private void getFilterData() {
        // The parameter map is empty, so the request sends no query values.
        Map<String, String> params = new HashMap<>();
        new Request<FilterStatusResponse>().loadDataGet(HttpConfig.ASSET_FORMTYPE,
                FilterStatusResponse.class, params,
                new Request.OnNetWorkListener<FilterStatusResponse>() {
                    @Override
                    public void onSuccess(FilterStatusResponse object) {
                        getFilterSuccess(object);
                    }

                    @Override
                    public void onError() {
                        // Errors take the same path with null, which the null check there turns
                        // into a no-op, leaving the current rows in place.
                        getFilterSuccess(null);
                    }
                });
    }

    private void getFilterSuccess(FilterStatusResponse object) {
        // A missing or invalid response leaves the adapter untouched, so the options already shown
        // stay.
        if (object != null && object.isVaild()) {
            filterListAdapter.clear();
            List<FilterEntity> list = object.getDictList();

            FilterEntity all = new FilterEntity();
            all.setKey("全部");
            all.setValue("");
            // Inserting at index 0 changes the response's own list so that All becomes row 0; for
            // example, two server options become three rows.
            list.add(0, all);

            filterListAdapter.addData(list);
            filterListAdapter.setSelect(filterEntity);
        }

    }

    public void setFilterData(FilterEntity filterEntity, List<FilterEntity> list) {
        this.filterEntity = filterEntity;
        // A null list triggers a fresh request, so the rows change later, when that request
        // completes.
        if (list == null) {
            getFilterData();
        } else {
            filterListAdapter.clear();
            filterListAdapter.addData(list);
            filterListAdapter.setSelect(filterEntity);
        }
    }
}
