/*
 * Lists the handling history of an approval, one row per TaskHisList entry. A final row for the
 * start of the process follows, and its name and time come from setstart rather than from the
 * list. History rows show the handler's avatar, name, time and comment, and colour a status label
 * and the outline of a small circle by operateType. The last position is reserved for the start
 * row, so getCount, getItem and getItemViewType each treat index getCount() - 1 specially.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.ui.attendance.entity.TaskHisList;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DealApprovalHistoryListAdapter extends MyBaseAdapter<TaskHisList> {

    /**
     * Initiator name and time shown in the final row; setstart sets both together.
     */
    private String start_name;
    private String start_time;

    public DealApprovalHistoryListAdapter(Context context) {
        super(context);
    }

    //标识最后一个数据的下标
    @Override
    public int getItemViewType(int position) {
        // Type 1 is the start row at the end and type 0 a history entry. With 2 entries, positions
        // 0 and 1 are type 0 and position 2 is type 1.
        return position == getCount() - 1 ? 1 : 0;
    }

    @Override
    public TaskHisList getItem(int position) {
        // Returns null for the start row, which reads start_name and start_time instead.
        return position == getCount() - 1 ? null : list.get(position);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    //最后加上发起流程的一项
    @Override
    public int getCount() {
        // A null list still yields the start row alone.
        return list == null ? 1 : list.size() + 1;
    }


    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (convertView == null) {
            // The layout is chosen only on first inflation; a recycled view comes back for the
            // same type because the list keeps view types apart.
            if (viewType == 0) {
                convertView = mInflater.inflate(R.layout.deal_approval_history_list_item, parent,
                        false);

            } else {
                convertView = mInflater.inflate(R.layout.approvalhistorylist_item_start,
                        parent, false);

            }
        }
        // Null for the start row, and read only in the type 0 branch.
        TaskHisList history = getItem(position);
        if (viewType == 0) {
            RoundImageView iv_approval_deal_user_avator = (RoundImageView) ViewHolder.get(
                    convertView, R.id.iv_approval_deal_user_avator);//头像
            TextView tv_approval_deal_user_name = (TextView) ViewHolder.get(convertView,
                    R.id.tv_approval_deal_user_name);//名字
            TextView tv_approval_deal_status = (TextView) ViewHolder.get(convertView,
                    R.id.tv_approval_deal_status);//更改状态
            TextView tv_approval_deal_advice = (TextView) ViewHolder.get(convertView,
                    R.id.tv_approval_deal_advice);//建议
            TextView tv_approval_deal_time = (TextView) ViewHolder.get(convertView,
                    R.id.tv_approval_deal_time);//时间
            View view_circle = ViewHolder.get(convertView,
                    R.id.view_circle);//圆点
            tv_approval_deal_user_name.setText(history.getUserIdName());
            tv_approval_deal_time.setText(history.getCreateDate());
            ImageLoader.getInstance().displayImage(history.getUserIdPhoto(),
                    iv_approval_deal_user_avator,
                    InstantMessageApplication.imgDisplayImgOption);
            tv_approval_deal_advice.setText(history.getComment());
            // mutate gives this row its own drawable state, so changing colour and stroke does not
            // alter other views that share the same background resource.
            GradientDrawable myGrad = (GradientDrawable) view_circle.getBackground().mutate();
            // The fill is reset to white on every bind; only the stroke and the label colour vary
            // by status.
            myGrad.setColor(ColorUtil.getColorById(mContext, R.color.white));


            // operateType codes: 0 approved (green), 1 signed for (brown), 2 rejected (red), 3
            // transferred (purple), 4 terminated (fen_red). Each sets a 1dp stroke in the same
            // colour as the label.
            if ("0".equals(history.getOperateType())) {
                tv_approval_deal_status.setText("审批通过");
                tv_approval_deal_status.setTextColor(ColorUtil.getColorById(mContext,
                        R.color.green));
                myGrad.setStroke(DisplayUtil.getDimen(mContext, R.dimen.DIMEN_1DP),
                        ColorUtil.getColorById(mContext, R.color.green));
            } else if ("1".equals(history.getOperateType())) {
                tv_approval_deal_status.setText("已签收");
                tv_approval_deal_status.setTextColor(ColorUtil.getColorById(mContext,
                        R.color.brown));
                myGrad.setStroke(DisplayUtil.getDimen(mContext, R.dimen.DIMEN_1DP),
                        ColorUtil.getColorById(mContext, R.color.brown));
            } else if ("2".equals(history.getOperateType())) {
                tv_approval_deal_status.setText("审批未通过");
                tv_approval_deal_status.setTextColor(ColorUtil.getColorById(mContext,
                        R.color.red));
                myGrad.setStroke(DisplayUtil.getDimen(mContext, R.dimen.DIMEN_1DP),
                        ColorUtil.getColorById(mContext, R.color.red));
            } else if ("3".equals(history.getOperateType())) {
                tv_approval_deal_status.setText("审批转交");
                tv_approval_deal_status.setTextColor(ColorUtil.getColorById(mContext,
                        R.color.purple));
                myGrad.setStroke(DisplayUtil.getDimen(mContext, R.dimen.DIMEN_1DP),
                        ColorUtil.getColorById(mContext, R.color.purple));
            } else if ("4".equals(history.getOperateType())) {
                tv_approval_deal_status.setText("审批终止");
                tv_approval_deal_status.setTextColor(ColorUtil.getColorById(mContext,
                        R.color.fen_red));
                myGrad.setStroke(DisplayUtil.getDimen(mContext, R.dimen.DIMEN_1DP),
                        ColorUtil.getColorById(mContext, R.color.fen_red));
            }
            // Sets the mutated drawable back as the circle's background.
            view_circle.setBackgroundDrawable(myGrad);
        }
        if (viewType == 1) {
            TextView tv_approval_name = (TextView) ViewHolder.get(convertView,
                    R.id.tv_approval_name);
            TextView tv_approval_time = (TextView) ViewHolder.get(convertView,
                    R.id.tv_approval_time);
            // The start row takes its text from the fields set by setstart, not from a list item.
            tv_approval_name.setText(start_name);
            tv_approval_time.setText(start_time);
        }
        return convertView;
    }

    public void setstart(String nameString, String timeString) {
        start_name = nameString;
        start_time = timeString;
        // Refreshes so the final row shows the new values.
        notifyDataSetChanged();
    }
}
