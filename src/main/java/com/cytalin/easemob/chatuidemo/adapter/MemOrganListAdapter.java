/*
 * Binds each MemOrganInfo in the list to a row that shows its company name, organisation name and
 * position name in three text views.
 */
package com.cytalin.easemob.chatuidemo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.easemob.applib.model.MemOrganInfo;

public class MemOrganListAdapter  extends MyBaseAdapter<MemOrganInfo> {

    public MemOrganListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // A recycled row already holds this layout, so only new rows are inflated, and every row
        // has all three texts rewritten.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mem_organ_list_item,null);
        }
        TextView companyName = (TextView) ViewHolder.get(convertView, R.id.companyName);
        TextView tv_member_organ_name = (TextView) ViewHolder.get(convertView, R.id.tv_member_organ_name);
        TextView position_ame = (TextView) ViewHolder.get(convertView, R.id.position_ame);
        // The entry is dereferenced at once, so getItem must return a non-null entry for every
        // position.
        MemOrganInfo organInfo = getItem(position);
        companyName.setText(organInfo.getCompanyName());
        tv_member_organ_name.setText(organInfo.getOrganName());
        position_ame.setText(organInfo.getPositionName());
        return convertView;
    }
}
