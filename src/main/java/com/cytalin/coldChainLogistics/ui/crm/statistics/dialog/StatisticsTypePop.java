/*
 * Shows a full-screen popup with a three-column grid of nine analysis categories and tracks which
 * category id is selected. The selection lives in typeId; changeList copies it into each
 * category's flag by comparing ids, then refreshes the grid. Picking a category updates the
 * selection, refreshes the flags and passes the id to closeAndReturn, while the collapse text only
 * closes the popup.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.ui.crm.statistics.adapter.StatisticsTypePopAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsType;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部分析内容分类pop
 */
public class StatisticsTypePop extends BasePopWindow {
    private StatisticsTypePopAdapter adapter;
    /**
     * Selected category id; the constructor overwrites this default with the caller's value.
     */
    private String typeId = "1";
    public StatisticsTypePop(Context context, String typeId) {
        super(context, R.layout.statisticstype_pop_layout);
        this.typeId = typeId;
        // changeList uses adapter, so initView must have created and filled it before this call;
        // the call re-marks the list so the caller's id, not the hard-coded first entry, shows as
        // selected.
        changeList();
    }

    @Override
    public void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_type);
        TextView text_shouqi = (TextView) view.findViewById(R.id.text_shouqi);
        adapter = new StatisticsTypePopAdapter(mContext);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerItemClickListener(new StatisticsTypePopAdapter.OnRecyclerItemClickListener() {
            @Override
            public void OnItemClickListener(String typeid) {
                StatisticsTypePop.this.typeId = typeid;
                changeList();
                closeAndReturn(typeid);
            }
        });
        text_shouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // Categories are fixed here with ids 1 to 9; only id 1 starts flagged, and changeList
        // later corrects the flags to match typeId.
        List<StatisticsType> statisticsTypeList = new ArrayList<>();
        statisticsTypeList.add(new StatisticsType("客户分析", "1", true));
        statisticsTypeList.add(new StatisticsType("客户行为分析", "2", false));
        statisticsTypeList.add(new StatisticsType("线索分析", "3", false));
        statisticsTypeList.add(new StatisticsType("线索行为分析", "4", false));
        statisticsTypeList.add(new StatisticsType("商机分析", "5", false));
        statisticsTypeList.add(new StatisticsType("商机行为分析", "6", false));
        statisticsTypeList.add(new StatisticsType("跟进记录分析", "7", false));
        statisticsTypeList.add(new StatisticsType("联系人分析", "8", false));
        statisticsTypeList.add(new StatisticsType("综合分析", "9", false));
        adapter.clear();
        adapter.addData(statisticsTypeList);
    }

    private void changeList() {
        List<StatisticsType> statisticsTypeList = adapter.getList();
        int index = statisticsTypeList.size();
        for (int i = 0; i < index; i++) {
            // Only entries whose id equals typeId are flagged: with typeId "4" only the entry with
            // id 4 is selected, and an id that matches none leaves nothing selected.
            statisticsTypeList.get(i).bool = statisticsTypeList.get(i).typeid.equals(typeId);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLayoutParam() {
        // Covers the whole screen, so the translucent background fills the area around the grid.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT_HARF));//设置空白处透明
    }
}
