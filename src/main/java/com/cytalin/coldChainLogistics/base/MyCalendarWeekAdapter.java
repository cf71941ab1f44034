/*
 * Binds the week entries of MyCalendarWeekView into cells and shows each number as two digits. The
 * single entry whose currentMonth is "current-month" is highlighted with an oval and white text, a
 * field reused here for weeks. Cells are a ninth of the screen width to match the view's
 * nine-column grid. Taps are forwarded to the inherited click callback.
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

public class MyCalendarWeekAdapter extends BaseRecyclerViewAdapter<DateEntity> {

    public MyCalendarWeekAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Returns the index of the first entry marked "current-month", or 0 when none is. The week
     * view then reports week "01" as selected.
     */
    public int selectedPosition() {
        for (DateEntity entity : list) {
            if ("current-month".equals(entity.getCurrentMonth())) {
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
        // Each branch sets both the oval's visibility and the text colour, because recycled
        // holders keep the previous entry's state.
        if ("current-month".equals(entity.getCurrentMonth())) {
            currentHolder.iv_selected.setVisibility(View.VISIBLE);
            currentHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.white));
        } else {
            currentHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.black_84));
            currentHolder.iv_selected.setVisibility(View.GONE);
        }
        // Pads week numbers below 10 with a leading zero, so 7 becomes "07" and 42 stays "42".
        // setDay keeps the padded text, the same the view gave each week when it made it.
        String paddedNo = null;
        if (entity.getNo() >= 10) {
            paddedNo = entity.getNo() + "";
        } else {
            paddedNo = "0" + entity.getNo();
        }
        entity.setDay(paddedNo);
        currentHolder.tvDate.setText(paddedNo + "");
        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            currentHolder.rel_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is taken at tap time, so a holder rebound to another week
                    // reports its new index.
                    int pos = currentHolder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(currentHolder.rel_root, pos);
                }
            });
        }

        // Nine cells per screen width using integer division. For example, 1074 usable pixels give
        // 119 pixels per week cell.
        int width = (DisplayUtil.widthPixels - DisplayUtil.dip2px(mContext, 2)) / 9;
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
