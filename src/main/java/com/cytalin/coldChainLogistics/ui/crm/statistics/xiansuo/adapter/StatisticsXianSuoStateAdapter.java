/*
 * Shows follow-state counts as square tiles. Each tile holds the count, a colour swatch taken from
 * the item's state colour, and the state name. Each bind reads the screen width from the Activity
 * window and sizes the tile's linear_parent to fit four across.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoStateList;

public class StatisticsXianSuoStateAdapter extends MyBaseAdapter<XianSuoStateList> {

    public StatisticsXianSuoStateAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.statistiscustomerstate_item, parent, false);
        }
        XianSuoStateList dataList = getItem(position);
        // 设置数据
        LinearLayout linear_parent = ViewHolder.get(convertView, R.id.linear_parent);
        TextView text_count = ViewHolder.get(convertView, R.id.text_count);
        ImageView image_view = ViewHolder.get(convertView, R.id.image_view);
        TextView text_name = ViewHolder.get(convertView, R.id.text_name);
        // 获取屏幕分辨率，修改item宽度
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Four tiles share the width left after a 60dp margin, and integer division drops any
        // remainder. For example, if the screen is 1080px wide and dip2px turns 60dp into 180px,
        // each tile is (1080 - 180) / 4 = 225px.
        int width = (dm.widthPixels - DisplayUtil.dip2px(mContext, 60)) / 4;
        ViewGroup.LayoutParams para = linear_parent.getLayoutParams();
        // Height is set equal to width so the tile stays square. The params are then set again so
        // the view lays itself out with the new size.
        para.height = width;
        para.width = width;
        linear_parent.setLayoutParams(para);
        // 设置数据
        text_count.setText(dataList.getTotalCount());
        // The state colour string goes through ColorUtil.convertToColorInt, and the result becomes
        // the swatch background.
        image_view.setBackgroundColor(ColorUtil.convertToColorInt(dataList.getStatecolor()));
        text_name.setText(dataList.getFollowState());

        return convertView;
    }
}
