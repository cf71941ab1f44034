/*
 * Shows a list of date-range choices and marks one of them as chosen. The chosen entry is held in
 * currentDateType. It is set either from outside through setCurrentDateType or by tapping a row,
 * and both paths call notifyDataSetChanged so every visible row redraws its mark. Rows are matched
 * by getValue(), not by object identity.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsDateTypeEntity;

public class CrmStatisticsSelectDateListAdapter extends MyBaseAdapter<StatisticsDateTypeEntity> {

	/**
	 * While this is null, no row shows its mark. After the user taps a row, callers read the
	 * choice back through getCurrentDateType.
	 */
	private StatisticsDateTypeEntity currentDateType;

	public void setCurrentDateType(StatisticsDateTypeEntity currentDateType) {
		this.currentDateType = currentDateType;
		notifyDataSetChanged();
	}

	public StatisticsDateTypeEntity getCurrentDateType() {
		return currentDateType;
	}

	public CrmStatisticsSelectDateListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		StatisticsDateViewHolder dateViewHolder;
		// Row views are recycled, so the holder is built only on first inflation and fetched from
		// the tag afterwards; the two child views are looked up once per row view.
		if (convertView == null) {
			dateViewHolder = new StatisticsDateViewHolder();
			convertView = mInflater.inflate(R.layout.crm_statistics_date_item,
					null);
			dateViewHolder.iv_selected_date = (ImageView) convertView
					.findViewById(R.id.iv_selected_date);
			dateViewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			convertView.setTag(dateViewHolder);
		} else {
			dateViewHolder = (StatisticsDateViewHolder) convertView.getTag();
		}
		final StatisticsDateTypeEntity dateTypeEntity = getItem(position);
		dateViewHolder.tv_time.setText(dateTypeEntity.getDate());
		// The mark must be set on every bind, because a recycled view may still show an earlier
		// row's mark. It is hidden with INVISIBLE rather than GONE, so the row keeps its layout
		// space either way.
		if (currentDateType != null) {// 不为null
			if (currentDateType.getValue().equals(dateTypeEntity.getValue())) {
				dateViewHolder.iv_selected_date.setVisibility(View.VISIBLE);
			} else {
				dateViewHolder.iv_selected_date.setVisibility(View.INVISIBLE);
			}
		} else {
			dateViewHolder.iv_selected_date.setVisibility(View.INVISIBLE);
		}

		// The listener is replaced on each bind because a recycled view may now show a different
		// entry. A tap only records the entry here and notifies no outside listener.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentDateType = dateTypeEntity;
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	private static final class StatisticsDateViewHolder {
		ImageView iv_selected_date;
		TextView tv_time;
	}

}
