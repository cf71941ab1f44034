/*
 * A full-screen popup that shows a list of FilterModel filter choices and hands the tapped one
 * back to whoever opened it. The constructor wires the click handlers through setListener, which
 * needs the view and adapter that initView assigns. The caller then fills the list by calling
 * setFilterValue with the current selection. Tapping the backdrop closes the popup with no result;
 * tapping an item closes it through closeAndReturn with that item.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter.CrmXianSuoPoolGenjinFilterTypeAdapter;

import java.util.List;

public class CrmXianSuoPoolXianSuoGenjinXianSuoTypePopView extends
		BasePopWindow {

	private List<FilterModel> list;

	public CrmXianSuoPoolXianSuoGenjinXianSuoTypePopView(Context mContext, List<FilterModel> list) {
		super(mContext, R.layout.crm_paixu_layout);
		// setListener dereferences linear_listview and the adapter, which only initView assigns,
		// so initView must already have run at this point.
		setListener();
		// The list is stored only after setListener, so setFilterValue must not be called before
		// the constructor returns.
		this.list = list;
	}

	private LinearLayout linear_listview;

	@Override
	public void initView(View view) {
		linear_listview = (LinearLayout) view.findViewById(R.id.linear_listview);
		ListView listview_filter = (ListView) view.findViewById(R.id.listview_filter);
		// The list gets a fixed height of 270dp, converted to pixels by DisplayUtil.dip2px, plus 3
		// pixels; it does not grow with the number of items.
		listview_filter.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, 270.0F)+3));
		
		crmCusGenjinFilterTypeAdapter = new CrmXianSuoPoolGenjinFilterTypeAdapter(mContext);
		listview_filter.setAdapter(crmCusGenjinFilterTypeAdapter);
	}
	
	private CrmXianSuoPoolGenjinFilterTypeAdapter crmCusGenjinFilterTypeAdapter;
	
	
	/**
	 * Clearing first lets this be called each time the popup opens without piling up duplicate
	 * rows; the stored list is then re-added with sortType marked as the current choice.
	 */
	public void setFilterValue(FilterModel sortType) {
		crmCusGenjinFilterTypeAdapter.clear();
		crmCusGenjinFilterTypeAdapter.setSortType(sortType);
		crmCusGenjinFilterTypeAdapter.addData(list);
	}

	private void setListener() {

		// The backdrop layout acts as a dismiss area: a tap there closes the popup without
		// returning a choice.
		linear_listview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close();
			}
		});
		
		crmCusGenjinFilterTypeAdapter.setFilterItemClickListener(new CrmXianSuoPoolGenjinFilterTypeAdapter.FilterItemClickListener() {
			
			@Override
			public void itemClick(FilterModel sortType) {
				// The qualified this reaches the popup rather than the anonymous listener, so the
				// chosen FilterModel is delivered as the popup's result.
				CrmXianSuoPoolXianSuoGenjinXianSuoTypePopView.this.closeAndReturn(sortType);
			}
		});
		
	}

	@Override
	public void setLayoutParam() {
		// The window covers the whole screen on a transparent background, so linear_listview
		// outside the list can catch taps as the dismiss area.
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setOutsideTouchable(false);
		this.setFocusable(false);
		this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.TRANSPARENT));
	}
}
