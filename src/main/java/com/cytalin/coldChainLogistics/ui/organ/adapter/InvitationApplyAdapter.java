/*
 * Shows the user's own join applications as read-only rows. Each row has the organisation name and
 * a label with the status name taken from the item, and there are no click actions.
 */
package com.cytalin.coldChainLogistics.ui.organ.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.organ.bean.ApplayList;

public class InvitationApplyAdapter extends MyBaseAdapter<ApplayList> {

    public InvitationApplyAdapter(Context context) {
        super(context);
    }


    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final ApplayList invitation = getItem(position);
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.invitation_list_applay_item, parent, false);
        }
        TextView text_name = ViewHolder.get(convertView, R.id.text_name);
        TextView text_conment = ViewHolder.get(convertView, R.id.text_conment);
        TextView text_join = ViewHolder.get(convertView, R.id.text_join);
        // The status label is forced visible on every bind, whatever the layout's default is.
        text_join.setVisibility(View.VISIBLE);


        // The status text comes straight from the item's statusName, so the adapter does not map
        // any codes itself.
        text_join.setText(invitation.getStatusName());

        text_name.setText(invitation.getOrganName());
        return convertView;
    }

}
