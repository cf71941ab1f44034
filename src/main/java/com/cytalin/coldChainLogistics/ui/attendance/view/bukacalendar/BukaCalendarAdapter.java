/*
 * Binds a list of BuKaDateEntity day cells to a seven-column calendar grid in a RecyclerView. Each
 * bind chooses a coloured marker from the entity's type. It hides cells outside the current month
 * and shows either a selection circle or a today highlight. It then sizes the cell to one seventh
 * of the screen width. Clicks are passed to the base adapter's item listener, and selectedPosition
 * lets callers find the selected entry in the inherited list.
 */
package com.cytalin.coldChainLogistics.ui.attendance.view.bukacalendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseRecyclerViewAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

public class BukaCalendarAdapter extends BaseRecyclerViewAdapter<BuKaDateEntity> {


    public BukaCalendarAdapter(Context context) {
        super(context);
    }

    /**
     * Walks the list in order and returns the index of the first entity whose select flag is true.
     * It returns 0 when nothing is selected or the list is empty, so a result of 0 alone does not
     * tell a selected first cell from no selection.
     */
    public int selectedPosition(){
        for (BuKaDateEntity buKaDateEntity:list){
            if (buKaDateEntity.getIsSelect()){
                return list.indexOf(buKaDateEntity);
            }
        }
        return 0;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.approvalbukacalendar_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder currentHolder = (MyViewHolder) holder;
        BuKaDateEntity bean = getItem(position);
        //布局背景颜色
        currentHolder.rel_root.setBackgroundColor(ColorUtil.getColorById(mContext, R.color.alltranslucent_background));
        // Type "0", "1" and "2" give a blue, yellow or black marker. Any other value, null
        // included, hides it; calling equals on the literal means a null type cannot throw.
        if ("0".equals(bean.getType())){
            currentHolder.riv_tou.setBackgroundColor(mContext.getResources().getColor(R.color.blue));
            currentHolder.riv_tou.setVisibility(View.VISIBLE);
        } else if ("1".equals(bean.getType())){
            currentHolder.riv_tou.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
            currentHolder.riv_tou.setVisibility(View.VISIBLE);
        } else if ("2".equals(bean.getType())){
            currentHolder.riv_tou.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            currentHolder.riv_tou.setVisibility(View.VISIBLE);
        }else {
            currentHolder.riv_tou.setVisibility(View.GONE);
        }
        // Days outside the current month are made INVISIBLE rather than GONE. The cell still takes
        // its grid slot, so the following days stay in their weekday columns.
        if ("current-month-no".equals(bean.getCurrentMonth())) {
            //日期字体颜色
            currentHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.gray_dd));
            currentHolder.iv_selected_today.setVisibility(View.GONE);
            currentHolder.iv_selected.setVisibility(View.GONE);
            currentHolder.rel_root.setVisibility(View.INVISIBLE);
        } else {
            currentHolder.rel_root.setVisibility(View.VISIBLE);
            // Selection is checked before the today case, so a selected today cell shows only the
            // selection circle.
            if (bean.getIsSelect()) {
                //选中状态
                currentHolder.iv_selected_today.setVisibility(View.GONE);
                currentHolder.iv_selected.setVisibility(View.VISIBLE);
                currentHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.white));
            }else if ("current-day".equals(bean.getCurrentDay())) {
                currentHolder.iv_selected_today.setVisibility(View.VISIBLE);
                currentHolder.iv_selected.setVisibility(View.GONE);
                currentHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.white));
            }else {
                currentHolder.iv_selected_today.setVisibility(View.GONE);
                currentHolder.iv_selected.setVisibility(View.GONE);
                //日期字体颜色
                currentHolder.tvDate.setTextColor(ColorUtil.getColorById(mContext, R.color.black_84));
            }
        }
        // The text is chosen apart from the month state. Today's cell shows "今天" at size 9, while
        // other cells show the day number at size 15; the plain setTextSize call uses sp units.
        if ("current-day".equals(bean.getCurrentDay())) {
            currentHolder.tvDate.setText("今天");
            currentHolder.tvDate.setTextSize(9);
        }  else {
            currentHolder.tvDate.setText(bean.getNo() + "");
            currentHolder.tvDate.setTextSize(15);
        }

        // The listener is attached only if one is set at bind time. The position is read when the
        // click happens, not captured here, so it stays right after items move.
        if (mOnItemClickLitener != null) {
            currentHolder.rel_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = currentHolder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(currentHolder.rel_root, pos);
                }
            });
        }
        // Integer division of the screen width less a 2dp margin. For example, with widthPixels
        // 1080 and dip2px giving 6, each cell is (1080 - 6) / 7 = 153 px wide.
        int width = (DisplayUtil.widthPixels-DisplayUtil.dip2px(mContext,2))/7;
        currentHolder.rel_root.setLayoutParams(new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    /**
     * Caches the item layout's child views once per holder, so binds do not search the view tree
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        RelativeLayout rel_root;
        ImageView iv_selected;//选中状态下的圆圈背景
        ImageView iv_selected_today;
        ImageView riv_tou;


        public MyViewHolder(View view) {
            super(view);
            tvDate = (TextView) view.findViewById(R.id.day);
            iv_selected = (ImageView) view.findViewById(R.id.iv_selected_oval);
            iv_selected_today = (ImageView) view.findViewById(R.id.iv_selected_today);
            rel_root = (RelativeLayout) view.findViewById(R.id.rel_root);
            riv_tou = (ImageView) view.findViewById(R.id.riv_tou);
        }
    }
}
