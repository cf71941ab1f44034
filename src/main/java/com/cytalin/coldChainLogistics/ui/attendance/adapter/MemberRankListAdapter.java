/*
 * Shows one member per row of a rank, with the rank number, the avatar, the name and one value.
 * Which value appears, and with which unit, depends on the type and from strings fixed at
 * construction. The rank number comes from the row position, so the list must arrive already
 * sorted.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytalin.coldChainLogistics.ui.attendance.entity.MemStatisticEntity;

/**
 * A rank: "early" (by the time of the first clock-in), "diligent" (by hours worked) or "late" (by
 * times late, or by the time of the late clock-in when the rank is of one day, "statDay").
 */
public class MemberRankListAdapter extends MyBaseAdapter<MemStatisticEntity> {

    /**
     * Picks the shown value; from only changes the outcome when type is "late".
     */
    private final String type;
    private final String from;

    public MemberRankListAdapter(Context context, String type) {
        // With from left null, a "late" rank shows counts rather than times.
        this(context, type, null);
    }

    public MemberRankListAdapter(Context context, String type, String from) {
        super(context);
        this.type = type;
        this.from = from;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.member_rank_list_item, parent, false);
        }
        TextView tv_rank_num = (TextView) ViewHolder.get(convertView, R.id.tv_rank_num);
        ImageView iv_rank_avator = (ImageView) ViewHolder.get(convertView, R.id.iv_rank_avator);
        TextView tv_rank_name = (TextView) ViewHolder.get(convertView, R.id.tv_rank_name);
        TextView tv_rank_value = (TextView) ViewHolder.get(convertView, R.id.tv_rank_value);
        MemStatisticEntity member = getItem(position);
        // Example: the first row shows "1"; the adapter does no sorting of its own.
        tv_rank_num.setText(String.valueOf(position + 1));
        ImageLoader.getInstance().displayImage(member.memberPhoto, iv_rank_avator,
                InstantMessageApplication.userLogoDisplayImgOption);
        tv_rank_name.setText(member.memberName);
        // Example: type "late" with from "statDay" shows checkinTime; type "late" with from null
        // shows count followed by 次. Any type other than "early" or "diligent" also ends in the 次
        // branch.
        if ("early".equals(type) || ("late".equals(type) && "statDay".equals(from))) {
            tv_rank_value.setText(member.checkinTime);
        } else if ("diligent".equals(type)) {
            // Example: count 8 shows as "8小时".
            tv_rank_value.setText(member.count + "小时");
        } else {
            tv_rank_value.setText(member.count + "次");
        }
        return convertView;
    }
}
