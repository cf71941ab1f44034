/*
 * Full-screen popup listing follow-up type filters through CrmCustGenjinFilterTypeAdapter. The
 * caller supplies the filter list at construction and later calls setFilterValue with the current
 * choice, which refills the adapter; tapping an item closes the popup and returns that
 * FilterModel, and tapping the surrounding layout closes it without a result.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BasePopWindow;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.ui.crm.cust.adapter.CrmCustGenjinFilterTypeAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;

import java.util.List;

/**
 * 商机跟进单类型筛选弹窗
 */
public class CrmShangJiGenjinCustTypePopView extends BasePopWindow {

	private LinearLayout linear_listview;
	private CrmCustGenjinFilterTypeAdapter crmCusGenjinFilterTypeAdapter;

	private List<FilterModel> list;

	public CrmShangJiGenjinCustTypePopView(Context context,
			List<FilterModel> list) {
		super(context, R.layout.crm_paixu_layout);
		// setListener dereferences linear_listview and the adapter, so initView must already have
		// set both when this line runs; list is assigned afterwards, so only later calls can use
		// it.
		setListener();
		this.list = list;
	}

	@Override
	public void initView(View view) {
		linear_listview = (LinearLayout) view
				.findViewById(R.id.linear_listview);

		ListView listview_filter = (ListView) view
				.findViewById(R.id.listview_filter);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DisplayUtil.dip2px(mContext, 270.0F) + 3);
		listview_filter.setLayoutParams(linearParams);
		crmCusGenjinFilterTypeAdapter = new CrmCustGenjinFilterTypeAdapter(
				mContext);
		listview_filter.setAdapter(crmCusGenjinFilterTypeAdapter);
	}

	public void setFilterValue(FilterModel filterModel) {
		// Clearing first keeps repeated calls from duplicating entries, and setSortType gives the
		// adapter the current choice before the rows are added.
		crmCusGenjinFilterTypeAdapter.clear();
		crmCusGenjinFilterTypeAdapter.setSortType(filterModel);
		crmCusGenjinFilterTypeAdapter.addData(list);
	}

	private void setListener() {
		linear_listview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				close();
			}
		});

		crmCusGenjinFilterTypeAdapter
				.setFilterItemClickListener(new CrmCustGenjinFilterTypeAdapter.FilterItemClickListener() {
					@Override
					public void itemClick(FilterModel sortType) {
						closeAndReturn(sortType);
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

}
