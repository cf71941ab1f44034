/*
 * Renders CustStateDataList entries as square cells in the statistiscustomerstate_item layout,
 * each with a count, a colour swatch taken from the item's colour string, and the state name. The
 * cell size is recomputed on each bind from the screen width, so four cells fit across once 60dp
 * of spacing is subtracted.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customer.adapter;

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
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustStateDataList;

public class StatisticsCustomerStateAdapter extends MyBaseAdapter<CustStateDataList> {

    /**
     * 构造函数
     *
     * @param context
     */
    public StatisticsCustomerStateAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated only when no recycled view is passed in.
            convertView = mInflater.inflate(R.layout.statistiscustomerstate_item, parent, false);
        }

        CustStateDataList dataList = getItem(position);
        LinearLayout linear_parent = ViewHolder.get(convertView, R.id.linear_parent);//获取父容器
        TextView text_count = ViewHolder.get(convertView, R.id.text_count);
        ImageView image_view = ViewHolder.get(convertView, R.id.image_view);
        TextView text_name = ViewHolder.get(convertView, R.id.text_name);

        // 屏幕宽度减去60dp间距后四等分,作为条目的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: if the screen is 1080 px wide and dip2px turns 60dp into 180 px, each cell is
        // (1080 − 180) / 4 = 225 px.
        int width = (dm.widthPixels - DisplayUtil.dip2px(mContext, 10 * 6)) / 4;

        ViewGroup.LayoutParams para = linear_parent.getLayoutParams();
        // The same value is used for height and width, which makes every cell square.
        para.height = width;
        para.width = width;
        linear_parent.setLayoutParams(para); //设置子view布局参数

        text_count.setText(dataList.getStateCount());
        // The swatch colour comes from the item's colour string through
        // ColorUtil.convertToColorInt. Unlike the table adapters, this one sets no alternating row
        // background.
        image_view.setBackgroundColor(ColorUtil.convertToColorInt(dataList.getStatecolor()));
        text_name.setText(dataList.getStateName());

        return convertView;
    }
}
