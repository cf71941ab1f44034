/*
 * Supplies plain text rows to a TosGallery wheel, one XianSuoPoolTypeEntity per row, showing its
 * pool name. Rows are TextViews built in code rather than inflated, centred, in grey, with text
 * size taken from DIMEN_16SP.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter;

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
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.model.XianSuoPoolTypeEntity;

public class CrmXianSuoPoolTypeListAdapter extends MyBaseAdapter<XianSuoPoolTypeEntity> {
	public CrmXianSuoPoolTypeListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		TextView tv_attend_group_name = null;
		if (convertView == null) {
			convertView = new TextView(mContext);
			// The row height is one third of the parent's current height, so three rows fill the
			// wheel; for example, a 300px parent gives 100px rows. The height is fixed when a view
			// is first created.
			int h = parent.getHeight() / 3;
			TosGallery.LayoutParams lp = new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
			convertView.setLayoutParams(lp);
			tv_attend_group_name = (TextView) convertView;
			tv_attend_group_name.setGravity(Gravity.CENTER);
			// COMPLEX_UNIT_PX is used because getDimension already returns pixels; passing that
			// result as sp would scale it a second time.
			tv_attend_group_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					mContext.getResources().getDimension(R.dimen.DIMEN_16SP));
			tv_attend_group_name.setTextColor(Color.parseColor("#666666"));
		}
		// A recycled convertView skips the creation block, so the reference must be taken from it
		// here.
		if (tv_attend_group_name == null)
			tv_attend_group_name = (TextView) convertView;

		XianSuoPoolTypeEntity selectType = getItem(position);
		tv_attend_group_name.setText(selectType.getPoolName());

		return convertView;

	}
}
