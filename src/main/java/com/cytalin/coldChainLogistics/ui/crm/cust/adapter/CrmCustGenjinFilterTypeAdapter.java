/*
 * Displays FilterModel options by getLabel and highlights the option whose getValue equals the
 * stored sortType: crm_blue text and a visible check image. Every other row is drawn in black with
 * the image hidden. setSortType does not redraw, so the owning list must be refreshed after it is
 * called. A tap on a row hands that row's item to the registered FilterItemClickListener.
 */
package com.cytalin.coldChainLogistics.ui.crm.cust.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;

public class CrmCustGenjinFilterTypeAdapter extends
		MyBaseAdapter<FilterModel> {
	private FilterItemClickListener filterItemClickListener;
	/**
	 * Chosen option; null leaves all rows unhighlighted.
	 */
	private FilterModel sortType;

	public void setSortType(FilterModel sortType) {
		this.sortType = sortType;
	}

	public CrmCustGenjinFilterTypeAdapter(Context context) {
		super(context);

	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		final FilterModel item = getItem(position);
		// New rows are inflated from adpter_crm_cus_paixu; both old and new rows get their views
		// through ViewHolder.get.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adpter_crm_cus_paixu,
					parent, false);
		}

		TextView tvTitle = ViewHolder.get(convertView, R.id.tv_board_type);
		ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
		tvTitle.setText(item.getLabel());
		// The comparison calls equals on sortType's value, which therefore must be non-null once
		// sortType is set. A chosen value of "3" highlights only rows whose value is "3".
		if (sortType != null) {
			if (sortType.getValue().equals(item.getValue())) {
				tvTitle.setTextColor(mContext.getResources().getColor(
						R.color.crm_blue));
				iv_selected.setVisibility(View.VISIBLE);
			} else {
				tvTitle.setTextColor(mContext.getResources().getColor(
						R.color.black));
				// Rows that do not match are reset in full, since a reused view may still show the
				// old highlight; INVISIBLE holds the image's place in the row.
				iv_selected.setVisibility(View.INVISIBLE);
			}
		} else {
			tvTitle.setTextColor(mContext.getResources().getColor(
					R.color.black));
			iv_selected.setVisibility(View.INVISIBLE);

		}
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click is dropped while no listener is set.
				if (filterItemClickListener != null) {
					filterItemClickListener.itemClick(item);
				}
			}
		});

		return convertView;
	}

	public void setFilterItemClickListener(
			FilterItemClickListener filterItemClickListener) {
		this.filterItemClickListener = filterItemClickListener;
	}

	public interface FilterItemClickListener {
		void itemClick(FilterModel item);
	}

}
