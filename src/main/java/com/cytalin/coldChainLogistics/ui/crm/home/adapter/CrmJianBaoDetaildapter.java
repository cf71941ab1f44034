/*
 * Each row comes from adapter_crm_jianbao_detail_layout, and its views are looked up through
 * ViewHolder.get. Every bind overwrites all five texts, so a recycled row keeps no value from the
 * item it showed before.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmJianBaoDetailModel;

/**
 * Rows of the briefing detail table: a member and the customers, leads, opportunities and
 * follow-ups they added in the chosen period, in the order the server sorted them.
 */
public class CrmJianBaoDetaildapter extends MyBaseAdapter<CrmJianBaoDetailModel.TableData> {

    public CrmJianBaoDetaildapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_crm_jianbao_detail_layout, parent, false);
        }
        CrmJianBaoDetailModel.TableData row = getItem(position);
        TextView realName = ViewHolder.get(convertView, R.id.realName);
        TextView customer = ViewHolder.get(convertView, R.id.tableCustomerNum);
        TextView clue = ViewHolder.get(convertView, R.id.tableClueNum);
        TextView busi = ViewHolder.get(convertView, R.id.tableBusiNum);
        TextView follow = ViewHolder.get(convertView, R.id.tableFollowNum);
        realName.setText(row.realName);
        // Concatenating with an empty string turns each count into text. A bare int passed to
        // setText would be read as a string resource ID instead.
        customer.setText(row.customerCount + "");
        clue.setText(row.clueCount + "");
        busi.setText(row.businessCount + "");
        follow.setText(row.followUpCount + "");
        return convertView;
    }
}
