/*
 * Shows inventory count tasks, one row each, with the task name, a status badge, the counted and
 * total figures, the creator and the creation time. The badge shows getCountStatusName when it is
 * present and a fixed label otherwise. Count status "0" gets the green background and the fallback
 * "未盘点" (not yet counted). Any other value, null included, gets red and "已盘点" (counted).
 */
package com.cytalin.coldChainLogistics.ui.assets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetTaskList;

public class AssetStatisticsListAdapter extends MyBaseAdapter<AssetTaskList> {

    public AssetStatisticsListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.assetstatistics_list_item, parent, false);
        }
        TextView text_taskname = ViewHolder.get(convertView, R.id.text_taskname);
        TextView text_status = ViewHolder.get(convertView, R.id.text_status);

        TextView text_count = ViewHolder.get(convertView, R.id.text_count);
        TextView text_allcount = ViewHolder.get(convertView, R.id.text_allcount);
        TextView text_people = ViewHolder.get(convertView, R.id.text_people);
        TextView text_time = ViewHolder.get(convertView, R.id.text_time);

        AssetTaskList tasklist = getItem(position);
        text_taskname.setText(tasklist.getCountName());

        if ("0".equals(tasklist.getCountStatus())) {
            // Both branches set the text and the background, since a recycled row keeps the badge
            // of its last task.
            if(StringUtils.isEmpty(tasklist.getCountStatusName())){
                text_status.setText("未盘点");
            }else{
                text_status.setText(tasklist.getCountStatusName());
            }
            text_status.setBackgroundResource(R.drawable.drawable_green_text_bg);
        } else {
            if(StringUtils.isEmpty(tasklist.getCountStatusName())){
                text_status.setText("已盘点");
            }else{
                text_status.setText(tasklist.getCountStatusName());
            }
            text_status.setBackgroundResource(R.drawable.drawable_red_text_bg);
        }

        // String.valueOf turns the figures into text; an int passed straight to setText would be
        // read as a string resource id.
        text_count.setText(String.valueOf(tasklist.getCount()));
        text_allcount.setText(String.valueOf(tasklist.getAllCount()));
        text_people.setText(tasklist.getCreaterUserName());
        text_time.setText(tasklist.getCreateTime());


        return convertView;
    }
}
