/*
 * Binds contact models to rows showing the customer name, the contact name and a title, for the
 * statistics contact list. A row layout is inflated only when no recycled view is passed in. The
 * child views are looked up again through ViewHolder.get on every call.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.contactanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmContactModel;

/**
 * 联系人列表
 */
public class CrmStatisticsContactListAdapter extends MyBaseAdapter<CrmContactModel> {

    public CrmStatisticsContactListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        ContactHolder holder = new ContactHolder();

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_lianxiren_title, null);
        }

        holder.linear_contact_content = (LinearLayout) ViewHolder.get(convertView,
                R.id.linear_contact_content);
        holder.tv_title = (TextView) ViewHolder.get(convertView, R.id.tv_title);
        holder.customer_name = (TextView) ViewHolder.get(convertView, R.id.customer_name);
        holder.contact_name = (TextView) ViewHolder.get(convertView, R.id.contact_name);
        holder.linear_contact_title = (FrameLayout) ViewHolder.get(convertView,
                R.id.linear_contact_title);
        holder.Text_title = (TextView) ViewHolder.get(convertView, R.id.text_title);

        CrmContactModel model = getItem(position);
        holder.customer_name.setText(model.getCustomerName());
        holder.contact_name.setText(model.getContactName());
        holder.Text_title.setText(model.getTitle());

        // The layout has a title frame and a content area. This list always hides the former and
        // shows the latter, and it sets both on each call so recycled rows stay consistent.
        holder.linear_contact_title.setVisibility(View.GONE);
        holder.linear_contact_content.setVisibility(View.VISIBLE);

        return convertView;
    }

    /**
     * A fresh instance is made for each bind and is not stored as a tag. It only groups the
     * looked-up views for this call.
     */
    private class ContactHolder {
        LinearLayout linear_contact_content;
        TextView tv_title;
        TextView customer_name, contact_name;
        FrameLayout linear_contact_title;
        TextView Text_title;
    }
}
