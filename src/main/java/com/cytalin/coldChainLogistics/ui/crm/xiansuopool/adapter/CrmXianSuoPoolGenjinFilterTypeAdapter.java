/*
 * Renders the type options of the follow-up filter, one row per FilterModel, showing its label.
 * The row whose value equals the value of the model set through setSortType gets crm_blue text and
 * a visible check icon, and every other row is black with the icon hidden. A tap forwards the
 * row's model to the FilterItemClickListener when one is set. Selection state exists only in
 * sortType and is applied again every time a row is bound.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;

public class CrmXianSuoPoolGenjinFilterTypeAdapter extends
		MyBaseAdapter<FilterModel> {

	private FilterItemClickListener filterItemClickListener;

	/**
	 * 当前选中
	 */
	private FilterModel sortType;

	/**
	 * Only assigns the field. Rows reflect the change when next bound, and comparison is by
	 * getValue() rather than by identity.
	 */
	public void setSortType(FilterModel sortType) {
		this.sortType = sortType;
	}

	public CrmXianSuoPoolGenjinFilterTypeAdapter(Context context) {
		super(context);
	}

	public View convertToView(int position, View convertView, ViewGroup parent) {

		final FilterModel item = getItem(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adpter_crm_cus_paixu,
					parent, false);
		}
		TextView tvTitle = ViewHolder.get(convertView, R.id.tv_board_type);
		ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
		tvTitle.setText(item.getLabel());

		// Every path sets both colour and icon visibility, so a recycled row cannot carry over the
		// previous highlight.
		if (sortType != null) {
			if (sortType.getValue().equals(item.getValue())) {// 当前选中项
				tvTitle.setTextColor(mContext.getResources().getColor(
						R.color.crm_blue));
				iv_selected.setVisibility(View.VISIBLE);
			} else {
				tvTitle.setTextColor(mContext.getResources().getColor(
						R.color.black));
				iv_selected.setVisibility(View.INVISIBLE);
			}
		} else {
			tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
			iv_selected.setVisibility(View.INVISIBLE);
		}

		// Re-created per bind so the captured item matches this position, even when the row view
		// is reused.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (filterItemClickListener != null) {
					filterItemClickListener.itemClick(item);
				}
			}
		});

		return convertView;
	}

	/**
	 * 设置点击事件监听器
	 */
	public void setFilterItemClickListener(FilterItemClickListener filterItemClickListener) {
		this.filterItemClickListener = filterItemClickListener;
	}

	/**
	 * 筛选点击监听器接口
	 */
	public interface FilterItemClickListener {
		void itemClick(FilterModel model);
	}

}
