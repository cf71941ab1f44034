/*
 * Lists attendance exception types with the number of people in each, and greys out the count and
 * arrow when a type has nobody.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.attendance.entity.CheckTypeEntity;

/**选择异常类型适配器*/
public class StatisticsAdapter  extends MyBaseAdapter<CheckTypeEntity> {

    public StatisticsAdapter(Context context) {
        super(context);
    }
    @Override
    public View convertToView(int position, View convertView,
                              ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.staisticsadapter_list_item, parent, false);
        }
        CheckTypeEntity checkType=getItem(position);
        TextView text_name= ViewHolder.get(convertView,R.id.text_name);
        TextView text_number= ViewHolder.get(convertView,R.id.text_number);
        ImageView iv_go_into= ViewHolder.get(convertView,R.id.iv_go_into);
        text_name.setText(checkType.name);
        // The count arrives as a string and must be empty or an integer, because Integer.parseInt
        // throws NumberFormatException on anything else.
        String peopleCount=checkType.count;
        if (!StringUtils.isEmpty(peopleCount)) {
            int count=Integer.parseInt(peopleCount);
            // A count of "5" gives dark grey text #999999, the arrow_right icon and "5人". A count
            // of "0" or a negative number gives light grey #CBCBCB and gray_arrow.
            if (count > 0) {
                text_number.setTextColor(Color.parseColor("#999999"));
                iv_go_into.setImageResource(R.drawable.arrow_right);
            } else {
                iv_go_into.setImageResource(R.drawable.gray_arrow);
                text_number.setTextColor(Color.parseColor("#CBCBCB"));
            }
        }else{
            iv_go_into.setImageResource(R.drawable.gray_arrow);
            text_number.setTextColor(Color.parseColor("#CBCBCB"));
            peopleCount="0";
        }
        text_number.setText(peopleCount+"人");
        return convertView;
    }
}
