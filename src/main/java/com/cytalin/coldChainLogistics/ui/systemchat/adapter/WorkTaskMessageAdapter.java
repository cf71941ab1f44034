package com.cytalin.coldChainLogistics.ui.systemchat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.tools.SpannableUtils;
import com.cytalin.coldChainLogistics.ui.systemchat.model.CardMessList;

/**
 * Row adapter for the work-task message list. It uses the same layout and count rules as
 * WorkRemindMessageAdapter, with a different logo.
 */
public class WorkTaskMessageAdapter extends MyBaseAdapter<CardMessList> {
    public WorkTaskMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.worktaskmessage_list_item, parent, false);
        }
        CardMessList messList = getItem(position);
        //提醒类型 Logo
        ImageView message_type_logo = ViewHolder.get(convertView, R.id.message_type_logo);
        //提醒内容名称
        TextView text_title_naem = ViewHolder.get(convertView, R.id.text_title_name);
        TextView text_number = ViewHolder.get(convertView, R.id.text_number);
        TextView text_time = ViewHolder.get(convertView, R.id.text_time);

        text_title_naem.setText(messList.getBoardName());
        message_type_logo.setBackgroundResource(R.drawable.renwuxiaoxi);
        // Only the exact string "0" means read. Any other value, null included, shows the unread
        // span.
        if ("0".equals(messList.getNoReadCount())) {
            text_number.setText("已读");
        } else {
            // For example, noReadCount "2" and cardMessCount "5" give 未读(2/5), with the count in
            // red and the total in gray1.
            text_number.setText(SpannableUtils.create(mContext).append("未读",R.dimen.DIMEN_14DP,R.color.red).append("(",R.dimen.DIMEN_14DP ,R.color.gray1)
                    .append(messList.getNoReadCount(),R.dimen.DIMEN_14DP,R.color.red)
                    .append("/"+messList.getCardMessCount()+")",R.dimen.DIMEN_14DP ,R.color.gray1)
                    .build()
            );
        }
        text_time.setText(messList.getSendTime());
        return convertView;
    }
}
