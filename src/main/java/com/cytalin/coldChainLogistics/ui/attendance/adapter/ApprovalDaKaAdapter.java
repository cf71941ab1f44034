/*
 * Renders each SchedulingEntity as an approval_daka_item row: on- or off-duty, the scheduled time
 * in brackets, the actual check time and a status word mapped from checkStatus. setSelectTime
 * stores the chosen day and redraws, and the row's apply link starts ApprovalBukaActivity with the
 * entity under "workinfo" and that day under "selecttime".
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.attendance.activity.ApprovalBukaActivity;
import com.cytalin.coldChainLogistics.ui.attendance.daka.entity.SchedulingEntity;

/**
 * The clock-ins of the day chosen in the missed clock-in calendar. A clock-in that is missing, late
 * or early and has no request yet offers "申请补卡", which opens ApprovalBukaActivity for it.
 */
public class ApprovalDaKaAdapter extends MyBaseAdapter<SchedulingEntity> {

    /**
     * The day sent to ApprovalBukaActivity. It is null until setSelectTime runs, and the extra is
     * then sent as null.
     */
    private String selecttime;

    public ApprovalDaKaAdapter(Context context) {
        super(context);
    }

    /**
     * Redraws after storing the day. The click handlers read this field when tapped, not when
     * bound, so they always send the latest value.
     */
    public void setSelectTime(String selecttime) {
        this.selecttime = selecttime;
        notifyDataSetChanged();
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.approval_daka_item, parent, false);
        }
        TextView tv_check_type = (TextView) ViewHolder.get(convertView, R.id.tv_check_type);
        TextView attend_time = (TextView) ViewHolder.get(convertView, R.id.attend_time);
        TextView dakaTime = (TextView) ViewHolder.get(convertView, R.id.dakaTime);
        TextView tv_daka_status = (TextView) ViewHolder.get(convertView, R.id.tv_daka_status);
        TextView tv_buka_apply = (TextView) ViewHolder.get(convertView, R.id.tv_buka_apply);
        final SchedulingEntity entity = getItem(position);
        // Any checkType other than CHECK_TYPE_XIABAN, null included, shows 上班. equals is called on
        // the constant, so a null field does not throw.
        tv_check_type.setText(SchedulingEntity.CHECK_TYPE_XIABAN.equals(entity.checkType) ? "下班" : "上班");
        // Brackets are added only when a scheduled time exists, so a missing time leaves the label
        // blank instead of showing "()".
        attend_time.setText(StringUtils.isEmpty(entity.attendanceTime) ? "" : "(" + entity.attendanceTime + ")");
        dakaTime.setText(StringUtils.isEmpty(entity.checkTime) ? "" : entity.checkTime);
        // Starts empty so that a checkStatus outside the four known constants, or null, shows no
        // text.
        String status = "";
        if (SchedulingEntity.CHECK_STATUS_NORMAL.equals(entity.checkStatus)) {
            status = "正常";
        } else if (SchedulingEntity.CHECK_STATUS_LATER.equals(entity.checkStatus)) {
            status = "迟到";
        } else if (SchedulingEntity.CHECK_STATUS_EARLY_OUT.equals(entity.checkStatus)) {
            status = "早退";
        } else if (SchedulingEntity.CHECK_STATUS_QUEKA.equals(entity.checkStatus)) {
            status = "缺卡";
        }
        tv_daka_status.setText(status);
        // The link needs one of three abnormal statuses and an empty repairId. For example, a 迟到
        // entry without repairId shows it, the same entry with a repairId does not, and a 正常 entry
        // never does.
        boolean canApply = (SchedulingEntity.CHECK_STATUS_QUEKA.equals(entity.checkStatus)
                || SchedulingEntity.CHECK_STATUS_LATER.equals(entity.checkStatus)
                || SchedulingEntity.CHECK_STATUS_EARLY_OUT.equals(entity.checkStatus))
                && StringUtils.isEmpty(entity.repairId);
        if (canApply) {
            tv_buka_apply.setVisibility(View.VISIBLE);
            tv_buka_apply.setText("申请补卡");
            tv_buka_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entity travels as an Intent extra, so SchedulingEntity has to fit one of
                    // the Serializable or Parcelable putExtra overloads.
                    mContext.startActivity(new Intent(mContext, ApprovalBukaActivity.class)
                            .putExtra("workinfo", entity).putExtra("selecttime", selecttime));
                }
            });
        } else {
            // Both hiding and clearing the handler are needed because this view may have been
            // reused from a row that showed the link.
            tv_buka_apply.setVisibility(View.GONE);
            tv_buka_apply.setOnClickListener(null);
        }
        return convertView;
    }
}
