/*
 * Renders customer address rows from the item_all_address layout: the street address, a
 * province|city|district line, and a default-address marker whose icon follows the item's
 * defaultFlag. The edit and delete icons in the layout are hidden on every bind, so no row offers
 * those actions. Rows are recycled, and child views are looked up through ViewHolder.get.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel;

/**
 * @Description: 地址适配器
 */
public class CrmCustPoolCusAddressListAdapter extends MyBaseAdapter<DanweiItemModel.CrmOrganCustomerAddr> {

    public CrmCustPoolCusAddressListAdapter(Context context) {

        super(context);
    }

    @Override
    public View convertToView(int position, View contentView, ViewGroup parent) {

        if (contentView == null) {
            contentView = View.inflate(mContext, R.layout.item_all_address, null);
        }

        TextView text_address = ViewHolder.get(contentView, R.id.text_address);
        TextView text_province_city = ViewHolder.get(contentView, R.id.text_province_city);
        TextView addressDefault = ViewHolder.get(contentView, R.id.addressDefault);
        ImageView iv_address_edit = ViewHolder.get(contentView, R.id.iv_address_edit);
        ImageView delete = ViewHolder.get(contentView, R.id.delete);
        // Hidden on each bind, so a recycled row never shows these icons.
        iv_address_edit.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);

        DanweiItemModel.CrmOrganCustomerAddr address = getItem(position);

        text_address.setText(address.address);
        // The parts are joined as they are, so a null part prints as the text null; provinceName
        // A, cityName B and a null districtName give "A|B|null".
        text_province_city.setText(address.provinceName + "|" + address.cityName + "|" + address.districtName);
        // Only the exact string "1" counts as default, and null or any other value takes the
        // normal icon. Both branches set the same label text and differ only in the drawable.
        if ("1".equals(address.defaultFlag)) {
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.crm_addr_pressed);
            // setCompoundDrawables uses the bounds the drawable already has, so without this call
            // the icon would draw with zero size.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            addressDefault.setCompoundDrawables(nav_up, null, null, null);
            // The 5 dp gap between icon and text is converted to pixels for the current screen
            // density.
            addressDefault.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
            addressDefault.setText("默认地址");

        } else {
            Drawable nav_up = mContext.getResources().getDrawable(R.drawable.crm_addr_normal);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            addressDefault.setCompoundDrawables(nav_up, null, null, null);
            addressDefault.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
            addressDefault.setText("默认地址");
        }

        return contentView;
    }


}
