/*
 * Builds plain centred TextView rows for a TosGallery, one per SelectType, each showing the item's
 * label name. A row is created in code rather than inflated and gets its size, gravity, text size
 * and colour once, when it is first made. A recycled row is only given new text.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.library.customview.wheelview.TosGallery;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;

public class CompassMyWorkStatusListAdapter extends MyBaseAdapter<SelectType> {
	
	public CompassMyWorkStatusListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		// Stays null when a recycled view is passed in, which is how the check below knows to cast
		// convertView instead of building a new row.
		TextView tv_attend_group_name = null;
		if (convertView == null) {
			convertView = new TextView(mContext);

			// each row takes a third of the wheel's height
			int h = parent.getHeight() / 3;
			// With a 300 px parent, h is 100, so three rows fill it. The height is fixed when the
			// row is created, so recycled rows keep the value measured then, and a parent not yet
			// laid out gives a height of 0.
			TosGallery.LayoutParams lp = new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
			convertView.setLayoutParams(lp);

			tv_attend_group_name = (TextView) convertView;
			tv_attend_group_name.setGravity(Gravity.CENTER);
			// getDimension already returns pixels, so the size is not scaled a second time.
			tv_attend_group_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.DIMEN_16SP));
			tv_attend_group_name.setTextColor(Color.parseColor("#666666"));
		}

		if (tv_attend_group_name == null) {
			tv_attend_group_name = (TextView) convertView;
		}

		SelectType selectType = getItem(position);
		// Runs for both new and recycled rows, so a reused TextView always shows the label of the
		// item at this position.
		tv_attend_group_name.setText(selectType.getLabelName());
		return convertView;
	}
}
