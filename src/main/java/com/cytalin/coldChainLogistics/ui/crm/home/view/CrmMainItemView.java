/*
 * Titled block of grid cells. setDatas sets the column count, attaches a new
 * CrmMainGridviewAdapter, fills it with the given models and sets the title.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.ui.crm.home.adapter.CrmMainGridviewAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmMainBlockModel;

import java.util.List;

public class CrmMainItemView extends FrameLayout {

    private GridViewForScrollView mGridview;

    private TextView title;

    private Context mContext;

    public CrmMainItemView(Context context) {
        super(context);
        initView(context);
    }

    public CrmMainItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CrmMainItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        inflate(context, R.layout.view_crm_main_item, this);
        title = (TextView) findViewById(R.id.title);

        mGridview = (GridViewForScrollView) findViewById(R.id.gridview);

    }

    /**
     * A new adapter is created on each call, so calling again replaces the previous items instead
     * of adding to them. colum sets the number of grid columns.
     */
    public void setDatas(List<CrmMainBlockModel> modelList, String titleStr, int colum) {
        mGridview.setNumColumns(colum);
        CrmMainGridviewAdapter adapter = new CrmMainGridviewAdapter(mContext);
        mGridview.setAdapter(adapter);
        adapter.clear();
        adapter.addData(modelList);
        title.setText(titleStr);
    }
}
