/*
 * Supplies the follow-up type choices for a TosGallery wheel. Each item is a plain centered grey
 * TextView created in code, showing the label of one FilterModel. Its height is one third of the
 * wheel's height, so three items fill it. Styling happens only on creation, and recycled views get
 * only a new label.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter;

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
import com.cytalin.coldChainLogistics.ui.crm.model.FilterModel;

/**
 * 跟进类型选择列表
 */
public class CrmXianSuoGenjinTypeListAdapter extends MyBaseAdapter<FilterModel> {

    public CrmXianSuoGenjinTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // Starts as null so a recycled view can be told apart from one just created.
        TextView tv_attend_group_name = null;
        if (convertView == null) {
            convertView = new TextView(mContext);
            // For example, a 300 px tall wheel gives 100 px rows. The height is read only when a
            // view is created, and a parent not yet laid out reports 0.
            int h = (parent.getHeight() / 3);
            TosGallery.LayoutParams lp = new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            convertView.setLayoutParams(lp);
            tv_attend_group_name = (TextView) convertView;
            tv_attend_group_name.setGravity(Gravity.CENTER);
            // getDimension already returns pixels, so the size is set in px units to avoid scaling
            // it a second time.
            tv_attend_group_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.DIMEN_16SP));
            tv_attend_group_name.setTextColor(Color.parseColor("#666666"));
        }
        // A recycled view skips the creation block and is recovered here by casting, since every
        // view this adapter makes is a TextView.
        if (tv_attend_group_name == null) {
            tv_attend_group_name = (TextView) convertView;
        }
        FilterModel selectType = getItem(position);
        tv_attend_group_name.setText(selectType.getLabel());
        return convertView;
    }
}
