/*
 * Binds each TaskInfoList into a row showing its card name, display time and follow-up label. A
 * grid nested in the row lists the task's cardUserList through
 * CrmXianSuoPoolXianSuoGenjinTaskListItemAdapter.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.library.customview.GridViewForScrollView;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.model.TaskInfoList;

public class CrmXianSuoPoolXianSuoGenjinTaskListAdapter extends MyBaseAdapter<TaskInfoList> {

    public CrmXianSuoPoolXianSuoGenjinTaskListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.crm_xiansuopool_xiansuo_genjintask_list_item, null);
        }
        TaskInfoList taskInfoList = getItem(position);
        TextView text_name = ViewHolder.get(convertView, R.id.text_name);
        TextView text_time = ViewHolder.get(convertView, R.id.text_time);
        TextView text_type = ViewHolder.get(convertView, R.id.text_type);
        GridViewForScrollView gridview = ViewHolder.get(convertView, R.id.gridview);
        // A new inner adapter is built on every bind and given only this task's cardUserList, so a
        // reused row never keeps users from the task it showed before. The grid is attached to the
        // adapter before the data is added, so it shows the users once they arrive.
        CrmXianSuoPoolXianSuoGenjinTaskListItemAdapter genjinTaskListItemAdapter = new CrmXianSuoPoolXianSuoGenjinTaskListItemAdapter(mContext);
        gridview.setAdapter(genjinTaskListItemAdapter);
        genjinTaskListItemAdapter.addData(taskInfoList.cardUserList);

        text_name.setText(taskInfoList.cardName);
        text_time.setText(taskInfoList.showTime);
        text_type.setText(taskInfoList.followupLabel);
        return convertView;
    }
}
