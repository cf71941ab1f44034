/*
 * Renders a seven-column day grid, one DateEntity per cell, from the list inherited from
 * BaseRecyclerViewAdapter. Each bind chooses the cell's look from three things on the entity:
 * isSelected, a currentMonth of "current-month-no", and a currentDay of "current-day". Selected
 * cells get white text on a background shaped by their column. Other cells get grey or black text,
 * plus an oval for the current day. Taps are passed to the inherited click callback with the
 * cell's layout position.
 */
package com.cytalin.coldChainLogistics.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

public class MyCalendarAdapter extends BaseRecyclerViewAdapter<DateEntity> {

    public MyCalendarAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Scans in list order and returns the index, via list.indexOf, of the first entry marked
     * "current-day". With no such entry it returns 0, so callers fall back to the first cell.
     */
    public int selectedPosition() {
        for (DateEntity entity : list) {
            if ("current-day".equals(entity.getCurrentDay())) {
                return list.indexOf(entity);
            }
        }
        return 0;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.calendar_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder currentHolder = (MyViewHolder) holder;
        DateEntity entity = getItem(position);

        if (entity.isSelected()) {
            currentHolder.rel_root.setBackgroundResource(R.color.alltranslucent_background);
            currentHolder.iv_selected.setVisibility(View.GONE);
            currentHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.white));
            // The column is position modulo 7: positions 0, 7 and 14 are left edges, and 6, 13 and
            // 20 are right edges because (6 - 6) % 7 is 0. For positions 1 to 5, (position - 6) %
            // 7 is negative in Java and never 0, so they get the center shape. These drawables
            // replace the background set just above.
            if (position % 7 == 0) {
                currentHolder.rel_root.setBackgroundResource(R.drawable.my_calendar_left_corner_rect_bg);
            } else if((position - 6) % 7 == 0) {
                currentHolder.rel_root.setBackgroundResource(R.drawable.my_calendar_right_corner_rect_bg);
            } else {
                currentHolder.rel_root.setBackgroundResource(R.drawable.my_calendar_center_corner_rect_bg);
            }
        } else {
            //本月不开放查看
            if("current-month-no".equals(entity.getCurrentMonth())){
                currentHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.gray1));
            }else{
                currentHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.black_84));
            }

            currentHolder.rel_root.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.alltranslucent_background));

            //突出显示当天的位置
            if("current-month-no".equals(entity.getCurrentMonth())){
                if("current-day".equals(entity.getCurrentDay())){
                    currentHolder.iv_selected.setVisibility(View.VISIBLE);
                    currentHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.white));
                }else{
                    currentHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.gray1));
                    currentHolder.iv_selected.setVisibility(View.GONE);
                }
            }else{
                currentHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.black_84));
                if("current-day".equals(entity.getCurrentDay())){//只针对本月当天进行特殊处理
                    currentHolder.iv_selected.setVisibility(View.VISIBLE);
                    currentHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.white));
                }else{
                    currentHolder.iv_selected.setVisibility(View.GONE);
                }
            }
        }

        // Shows the bare number, so 3 appears as "3" with no zero padding.
        currentHolder.tvDate.setText(entity.getNo() + "");
        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            currentHolder.rel_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read when tapped rather than captured from this bind, so a
                    // recycled holder reports where it now sits.
                    int pos = currentHolder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(currentHolder.rel_root, pos);
                }
            });
        }

        // Splits the screen width, less 2 dp, into seven cells with integer division. For example,
        // with 1080 pixels and dip2px returning 6, each cell is 1074 / 7 = 153 pixels wide.
        int width = (DisplayUtil.widthPixels - DisplayUtil.dip2px(mContext, 2))/7;
        currentHolder.rel_root.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        ImageView iv_selected;
        RelativeLayout rel_root;


        public MyViewHolder(View view) {
            super(view);
            tvDate = (TextView) view.findViewById(R.id.day);
            iv_selected = (ImageView) view.findViewById(R.id.iv_selected_oval);
            rel_root = (RelativeLayout) view.findViewById(R.id.rel_root);
        }
    }

}
