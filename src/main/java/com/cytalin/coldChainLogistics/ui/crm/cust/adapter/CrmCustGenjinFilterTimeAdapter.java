/*
 * Shows FilterModel options titled by getLabel and marks the one whose getValue equals the chosen
 * sortType in crm_blue, with its check image visible. The other rows are drawn in black with the
 * image hidden. setSortType stores the choice without redrawing, so the list must be refreshed for
 * the mark to move. Each row click sends its item to the FilterItemClickListener, if one is set.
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

public class CrmCustGenjinFilterTimeAdapter extends
		MyBaseAdapter<FilterModel> {
	private FilterItemClickListener filterItemClickListener;
	/**
	 * The chosen option; while it is null, every row is drawn unselected.
	 */
	private FilterModel sortType;

	public void setSortType(FilterModel sortType) {
		this.sortType = sortType;
	}

	public CrmCustGenjinFilterTimeAdapter(Context context) {
		super(context);

	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		final FilterModel item = getItem(position);
		// Inflation happens only for new rows, and views are found through ViewHolder.get by id on
		// every bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adpter_crm_cus_paixu,
					parent, false);
		}

		TextView tvTitle = ViewHolder.get(convertView, R.id.tv_board_type);
		ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
		tvTitle.setText(item.getLabel());
		// Options are matched by getValue with equals, so the chosen option's value must not be
		// null. If the chosen value is "2", only the row whose value is "2" is marked.
		if (sortType != null) {
			if (sortType.getValue().equals(item.getValue())) {
				tvTitle.setTextColor(mContext.getResources().getColor(
						R.color.crm_blue));
				iv_selected.setVisibility(View.VISIBLE);
			} else {
				tvTitle.setTextColor(mContext.getResources().getColor(
						R.color.black));
				// Unmatched rows are reset explicitly because recycled views may keep the blue
				// colour and the visible image; INVISIBLE keeps the image's space.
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
				// With no listener registered, clicks are ignored.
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
