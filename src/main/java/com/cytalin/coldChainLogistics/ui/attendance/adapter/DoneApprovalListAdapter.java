/*
 * Binds ProcInsList entries to rows that show the initiator's avatar and name, the model name, the
 * start time, a status label and the task name. Start time goes through CalendarUtil: a short form
 * when it is on today's date, a date otherwise. The status label comes from approvalStatus. For
 * in-progress items it also depends on whether the current user, read from ShareInfo under userId,
 * is the pending approver. Finished items use taskStatus to tell approved, rejected and terminated
 * apart.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.attendance.entity.ProcInsList;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DoneApprovalListAdapter extends MyBaseAdapter<ProcInsList> {

    public DoneApprovalListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.approval_done_list_item, parent, false);
        }
        ProcInsList approval = getItem(position);
        RoundImageView iv_approval_user_avator = (RoundImageView) ViewHolder.get(convertView,
                R.id.iv_approval_user_avator);
        // The avatar uses userLogoDisplayImgOption, the user-logo image options.
        ImageLoader.getInstance().displayImage(approval.getInitiatorIdPhoto(),
                iv_approval_user_avator,
                InstantMessageApplication.userLogoDisplayImgOption);
        TextView tv_approval_user_name = (TextView) ViewHolder.get(convertView,
                R.id.tv_approval_user_name);//名字
        TextView tv_approval_status = (TextView) ViewHolder.get(convertView, R.id.tv_approval_status);
        TextView tv_approval_type = (TextView) ViewHolder.get(convertView, R.id.tv_approval_type);//审批类型
        TextView tv_approval_create_time = (TextView) ViewHolder.get(convertView,
                R.id.tv_approval_create_time);//发起时间
        TextView tv_approval_content = (TextView) ViewHolder.get(convertView, R.id.tv_approval_content);

        tv_approval_user_name.setText(approval.getInitiatorIdName());
        tv_approval_type.setText(approval.getModelName());

        String now, startTime;
        startTime = approval.getStartTime();
        // An empty start time clears the field, so a reused row does not keep another item's time.
        if (!StringUtils.isEmpty(startTime)) {
            now = CalendarUtil.getCurrentByString();
            if (!StringUtils.isEmpty(now)) {
                // If isSameDate puts startTime on the current date, toHHMM shows only the time of
                // day; a start time from an earlier day goes through toYYYYMMDD.
                if (CalendarUtil.isSameDate(now, startTime)) {
                    tv_approval_create_time.setText(CalendarUtil.toHHMM(
                            CalendarUtil.YYYYMMDDHHMMSSToCalendar(startTime)));
                } else {
                    tv_approval_create_time.setText(CalendarUtil.toYYYYMMDD(
                            CalendarUtil.YYYYMMDDHHMMSSToCalendar(startTime)));
                }
            }
        } else {
            tv_approval_create_time.setText("");
        }
        // Reset to visible on each bind, because the in-progress branch can hide the label and the
        // row view may be reused.
        tv_approval_status.setVisibility(View.VISIBLE);
        if ("0".equals(approval.getApprovalStatus())) {  //0-代表待提交,1-代表审批中,2-代表流程通过,待签收,3-代表正常结束,任务已处理完成
            // 待提交状态不更新状态显示
        } else if ("1".equals(approval.getApprovalStatus())) {
            // approvalId names the pending approver. When it equals the stored userId, the item
            // waits on the current user and shows a blue pending-approval label.
            if (!StringUtils.isEmpty(approval.getApprovalId())) {
                if (ShareInfo.newInstance(mContext).getString("userId").equals(
                        approval.getApprovalId())) {
                    tv_approval_status.setText("待审批");
                    tv_approval_status.setTextColor(ColorUtil.getColorById(mContext,
                            R.color.blue));
                } else {
                    // Another user's pending approval shows that approver's name plus the
                    // in-approval text in yellow; with no name the label is hidden.
                    if (!StringUtils.isEmpty(approval.getApprovalIdName())) {
                        tv_approval_status.setText(approval.getApprovalIdName() +
                                "审批中");
                        tv_approval_status.setVisibility(View.VISIBLE);
                    } else {
                        tv_approval_status.setVisibility(View.GONE);
                    }
                    tv_approval_status.setTextColor(ColorUtil.getColorById(mContext,
                            R.color.yellow));
                }
            } else {
                // No approver recorded, so a generic in-approval label is shown in yellow.
                tv_approval_status.setText("审批中");
                tv_approval_status.setTextColor(ColorUtil.getColorById(mContext, R.color.yellow));
            }
        } else if ("2".equals(approval.getApprovalStatus())) {
            // Status 2: the process has passed and awaits sign-off.
            tv_approval_status.setText("待签收");
            tv_approval_status.setTextColor(ColorUtil.getColorById(mContext, R.color.yellow));
        } else if ("3".equals(approval.getApprovalStatus())) {
            // Status 3 means finished; taskStatus 1, 2 and 3 map to approved in green, rejected in
            // red and terminated in brown.
            if ("1".equals(approval.getTaskStatus())) {
                tv_approval_status.setText("审批通过");
                tv_approval_status.setTextColor(ColorUtil.getColorById(mContext, R.color.green));
            } else if ("2".equals(approval.getTaskStatus())) {
                tv_approval_status.setText("审批未通过");
                tv_approval_status.setTextColor(ColorUtil.getColorById(mContext, R.color.red));
            } else if ("3".equals(approval.getTaskStatus())) {
                tv_approval_status.setText("审批终止");
                tv_approval_status.setTextColor(ColorUtil.getColorById(mContext, R.color.brown));
            }
        }
        tv_approval_content.setText(approval.getTaskName());
        return convertView;
    }
}
