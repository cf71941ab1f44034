/*
 * Binds option titles to the rows of a TosGallery wheel; each row is a TextView built in code on
 * first use and then reused with new text.
 */
package com.cytalin.coldChainLogistics.ui.assets.adapter;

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
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetFormOpt;

/**
 * 选择框滚轮的行：显示每个选项的文字，行在代码里生成。
 */
public class SelectVacateTypeListAdapter extends MyBaseAdapter<AssetFormOpt> {
    public SelectVacateTypeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            TextView tv = new TextView(mContext);
            // The row height is a third of the wheel's current height, so three rows fill it; a
            // 300 pixel wheel gives 100 pixel rows. The height is read only when a row is created,
            // so reused rows keep their first height.
            tv.setLayoutParams(new TosGallery.LayoutParams(TosGallery.LayoutParams.MATCH_PARENT, parent.getHeight() / 3));
            tv.setGravity(Gravity.CENTER);
            // getDimension returns pixels, hence the pixel unit.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.DIMEN_16SP));
            tv.setTextColor(Color.parseColor("#666666"));
            convertView = tv;
        }
        ((TextView) convertView).setText(getItem(position).getOptionTitle());
        return convertView;
    }
}
