/*
 * Lists FilterModel entries as selectable people, each row titled with getRealName. The row whose
 * participant equals the chosen sortType is drawn in crm_blue with its check image shown, and
 * every other row is drawn in black. setSortType only stores the choice and does not redraw, so
 * the list must be refreshed before the change shows. Row clicks are passed to the registered
 * FilterItemClickListener, which decides how to act on the picked item.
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

public class CrmCustGenjinFilterPeopleAdapter extends
		MyBaseAdapter<FilterModel> {
	private FilterItemClickListener filterItemClickListener;
	/**
	 * Currently chosen person; null highlights no row.
	 */
	private FilterModel sortType;

	public void setSortType(FilterModel sortType) {
		this.sortType = sortType;
	}

	public CrmCustGenjinFilterPeopleAdapter(Context context) {
		super(context);

	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		final FilterModel item = getItem(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adpter_crm_cus_paixu,
					parent, false);
		}

		// Views are looked up by id through ViewHolder.get on every bind instead of through a
		// holder class.
		TextView tvTitle = ViewHolder.get(convertView, R.id.tv_board_type);
		ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
		tvTitle.setText(item.getRealName());
		// The match uses equals on getParticipant, so a set sortType needs a non-null participant.
		// With participant "7", only the row whose participant is "7" turns blue.
		if (sortType != null) {
			if (sortType.getParticipant().equals(item.getParticipant())) {
				tvTitle.setTextColor(mContext.getResources().getColor(
						R.color.crm_blue));
				iv_selected.setVisibility(View.VISIBLE);
			} else {
				tvTitle.setTextColor(mContext.getResources().getColor(
						R.color.black));
				// INVISIBLE rather than GONE keeps the check image's space reserved, and this
				// reset is needed because a recycled row may have been highlighted before.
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
				// If no listener is registered, a click does nothing.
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
