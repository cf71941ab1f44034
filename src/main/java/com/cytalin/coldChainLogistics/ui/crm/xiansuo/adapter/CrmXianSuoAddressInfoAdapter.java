/*
 * Binds each clue address to a list row and lets the user open it on a map. The row shows a
 * numbered label and the province, city, district and street joined together. Tapping the locate
 * icon passes the address, street and coordinates to ShowLocationActivity, or shows a toast when
 * latitude or longitude is empty. The inflater, context, item lookup and row recycling come from
 * MyBaseAdapter.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.ShowLocationInfoEntity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.ui.crm.activity.ShowLocationActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoDetailResponse;

/**
 * 线索地址 adapter
 */
public class CrmXianSuoAddressInfoAdapter extends MyBaseAdapter<XianSuoDetailResponse.CrmClueAddress> {

    public CrmXianSuoAddressInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A recycled row skips inflation; passing a null parent means the layout root's own
            // layout params are not applied.
            convertView = mInflater.inflate(R.layout.crmlianxiren_detail_addinfo_list, null);
        }
        // Declared final so the click listener below can capture the item bound at this position.
        final XianSuoDetailResponse.CrmClueAddress crmClueAddress = getItem(position);
        TextView text_address_name = (TextView) ViewHolder.get(convertView, R.id.text_address_name);
        TextView text_address = (TextView) ViewHolder.get(convertView, R.id.text_address);
        ImageView iv_crm_contact_dingwei = (ImageView) ViewHolder.get(convertView, R.id.iv_crm_contact_dingwei);

        // The first row gets the bare label and later rows append their index, so position 2 reads
        // "地址2" and the second row reads "地址1".
        if (position == 0){
            text_address_name.setText("地址");
        }else {
            text_address_name.setText("地址" + position);
        }

        // The parts are joined with no separator, and Java string concatenation turns a null part
        // into the text "null".
        text_address.setText(crmClueAddress.getProvinceName()+
                crmClueAddress.getCityName()+
                crmClueAddress.getDistrictName()+
                crmClueAddress.getStreet()
        );
        // A new listener is set on every bind, so a recycled row always opens the item it
        // currently shows.
        iv_crm_contact_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both coordinates must be non-empty; either one missing leads to the toast
                // instead.
                if (!StringUtils.isEmpty(crmClueAddress.getLat()) && !StringUtils.isEmpty(crmClueAddress.getLng())){
                    Intent it = new Intent(mContext, ShowLocationActivity.class);
                    ShowLocationInfoEntity locationInfo = new ShowLocationInfoEntity();
                    locationInfo.setAddress(crmClueAddress.getAddress());
                    locationInfo.setLat(crmClueAddress.getLat());
                    locationInfo.setLng(crmClueAddress.getLng());
                    locationInfo.setStreet(crmClueAddress.getStreet());
                    it.putExtra("locationInfo", locationInfo);
                    mContext.startActivity(it);
                }else{
                    // The cast requires the adapter to be built with an Activity context.
                    ToastUtil.getInstance((Activity) mContext).show("没有定位信息");
                }

            }
        });
        return convertView;
    }
}
