/*
 * Renders customer contact rows from item_all_contact: the name, an optional alias block, optional
 * department and role labels, and a default-contact marker chosen by isDefault. Each optional
 * field shows only when it is non-empty and is hidden otherwise. Visibility is set in both
 * branches on every bind, so recycled rows do not keep the previous contact's state. The divider
 * between department and role reads the visibilities set just before it, so those steps must stay
 * in this order.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;

/**
 * @Description: 全部联系人适配器
 */
public class CrmCustPoolCusAllContactAdapter extends MyBaseAdapter<DanweiItemModel.CrmCusContact> {


    public CrmCustPoolCusAllContactAdapter(Context context) {

        super(context);
    }

    @Override
    public View convertToView(int position, View contentView, ViewGroup parent) {
        DanweiItemModel.CrmCusContact contact = getItem(position);
        if (contentView == null) {
            contentView = View.inflate(mContext, R.layout.item_all_contact, null);
        }
        TextView tv_contact_name = ViewHolder.get(contentView, R.id.tv_contact_name);
        LinearLayout linear_level = ViewHolder.get(contentView, R.id.linear_level);
        TextView level = ViewHolder.get(contentView, R.id.level);
        TextView dept = ViewHolder.get(contentView, R.id.dept);
        TextView rolelabel = ViewHolder.get(contentView, R.id.rolelabel);


        TextView contactDefault = ViewHolder.get(contentView, R.id.contactDefault);
        View view_line = ViewHolder.get(contentView, R.id.view_line);

        tv_contact_name.setText(contact.contactName);

        // The alias text goes into level, but the whole linear_level container is toggled so the
        // block around it hides along with it.
        if (!StringUtils.isEmpty(contact.contactAlias)) {
            level.setText(contact.contactAlias);
            linear_level.setVisibility(View.VISIBLE);
        } else {
            linear_level.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(contact.dept)) {
            dept.setText((contact.dept));
            dept.setVisibility(View.VISIBLE);
        } else {
            dept.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(contact.roleLabel)) {
            rolelabel.setText((contact.roleLabel));
            rolelabel.setVisibility(View.VISIBLE);
        } else {
            rolelabel.setVisibility(View.GONE);
        }


        // Reads back the visibilities set above instead of testing the strings again. The divider
        // shows only when both labels are visible; for example, a non-empty dept with an empty
        // roleLabel leaves it GONE.
        if (dept.getVisibility() == View.VISIBLE && rolelabel.getVisibility() == View.VISIBLE) {
            view_line.setVisibility(View.VISIBLE);
        } else {
            view_line.setVisibility(View.GONE);
        }

        // Only "1" marks the default contact. Both branches show the same text and differ only in
        // the icon drawable.
        if ("1".equals(contact.isDefault)) {
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.crm_cont_def);
            // Bounds are required because setCompoundDrawables does not size the drawable itself.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            contactDefault.setCompoundDrawables(nav_up, null, null, null);
            contactDefault.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
            contactDefault.setText("默认联系人");

        } else {

            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.crm_addr_normal);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            contactDefault.setCompoundDrawables(nav_up, null, null, null);
            // The 5 dp padding is converted to pixels for the device's density.
            contactDefault.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
            contactDefault.setText("默认联系人");
        }


        return contentView;
    }


}
