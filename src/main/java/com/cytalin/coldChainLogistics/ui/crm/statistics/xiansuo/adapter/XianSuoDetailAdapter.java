/*
 * Lists clue detail rows, each showing a contact name, a customer name and a status. On first
 * inflation a holder caches the row's views in the view tag, so recycled rows skip findViewById.
 * Each bind then hides the selection and follow icons and writes the item's text.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.xiansuo.model.XianSuoTotalDetailList;

public class XianSuoDetailAdapter extends MyBaseAdapter<XianSuoTotalDetailList>{


    public XianSuoDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View contentView, ViewGroup viewGroup) {
        MyViewHodler holder;
        if (contentView == null) {
            // With a null root, the layout_ attributes on the layout's root element are not
            // applied, so the list gives the row default params.
            contentView = View.inflate(mContext, R.layout.item_xiansuo_view,null);
            holder = new MyViewHodler();
            holder.tv_customer_name = (TextView) contentView.findViewById(R.id.tv_customer_name);
            holder.dealStatus = (TextView) contentView.findViewById(R.id.dealStatus);
            holder.select = (ImageView) contentView.findViewById(R.id.select);
            holder.followImg = (ImageView) contentView.findViewById(R.id.followImg);
            holder.tv_xiansuo_name = (TextView) contentView.findViewById(R.id.tv_xiansuo_name);
            contentView.setTag(holder);
        } else {
            // A recycled row always carries a holder, because every row this adapter inflates has
            // its tag set just above.
            holder = (MyViewHodler) contentView.getTag();
        }
        XianSuoTotalDetailList model= getItem(position);
        // Both icons are reset on every bind so recycled rows look the same. GONE removes the
        // select icon's space, while INVISIBLE keeps followImg's space.
        holder.select.setVisibility(View.GONE);
        holder.followImg.setVisibility(View.INVISIBLE);
        holder.tv_xiansuo_name.setText(model.getContactName());
        holder.tv_customer_name.setText(model.getCustomerName());
        holder.dealStatus.setText(model.getStatus());
        return contentView;
    }
    /**
     * Holds the row's views so they are looked up once per inflated row, not once per bind.
     */
    private static final class MyViewHodler {
        TextView tv_customer_name;
        TextView tv_xiansuo_name;
        TextView dealStatus;
        ImageView select,followImg;
    }
}
