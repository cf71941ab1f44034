/*
 * Supplies plain TextViews that show each CustPoolTypeEntity's pool name inside a TosGallery
 * wheel, with no layout inflation and no view holder.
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
import com.cytalin.coldChainLogistics.ui.crm.custpool.model.CustPoolTypeEntity;

public class CrmCustPoolTypeListAdapter extends MyBaseAdapter<CustPoolTypeEntity> {
    public CrmCustPoolTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        TextView tv_attend_group_name = null;
        // Styling runs only for a new view: centered gray text at the DIMEN_16SP size applied in
        // pixels, and a fixed height of one third of the parent's current height. For example, a
        // 300 px parent gives 100 px rows, so three rows fill it.
        if (convertView == null) {
            convertView = new TextView(this.mContext);
            int height = parent.getHeight() / 3;
            TosGallery.LayoutParams params = new TosGallery.LayoutParams(TosGallery.LayoutParams.MATCH_PARENT, height);
            convertView.setLayoutParams(params);
            tv_attend_group_name = (TextView) convertView;
            tv_attend_group_name.setGravity(Gravity.CENTER);
            tv_attend_group_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.DIMEN_16SP));
            tv_attend_group_name.setTextColor(Color.parseColor("#666666"));
        }
        // On the recycled path the local variable is still null, so the convert view itself is
        // used as the TextView. It keeps the height and style it was given when it was created.
        if (tv_attend_group_name == null) {
            tv_attend_group_name = (TextView) convertView;
        }
        CustPoolTypeEntity selectType = getItem(position);
        tv_attend_group_name.setText(selectType.getPoolName());
        return convertView;
    }
}
