/*
 * Lists a contact's addresses, titled "地址" for the first and numbered after it. Each row shows the
 * concatenated province, city, district and street. Tapping the locate icon opens
 * ShowLocationActivity with the address and coordinates, or shows a toast when coordinates are
 * missing.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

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
import com.cytalin.coldChainLogistics.ui.crm.model.ContactItemBaseModel;

/**
 * 联系人地址
 */
public class CrmCusLianXiRenAddressInfoAdapter extends MyBaseAdapter<ContactItemBaseModel.CrmContactAddress> {


    public CrmCusLianXiRenAddressInfoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = mInflater.inflate(R.layout.crmlianxiren_detail_addinfo_list, null);
        }
        final ContactItemBaseModel.CrmContactAddress  crmContactAddress = getItem(position);

        TextView text_address_name = (TextView) ViewHolder.get(view, R.id.text_address_name);
        TextView text_address = (TextView) ViewHolder.get(view, R.id.text_address);
        ImageView iv_crm_contact_dingwei = (ImageView) ViewHolder.get(view, R.id.iv_crm_contact_dingwei);

        // The first row has no number and later rows use their index, so positions 0, 1 and 2 give
        // "地址", "地址1" and "地址2".
        if(position == 0){
            text_address_name.setText("地址");

        }else{
            text_address_name.setText("地址" + position );
        }

        // Parts are concatenated with no separator. Java string concatenation turns a null field
        // into the text "null".
        text_address.setText(crmContactAddress.provinceName + crmContactAddress.cityName
        + crmContactAddress.districtName +crmContactAddress.street);


        // The address is captured as final so the click handler uses the item bound to this row at
        // bind time.
        iv_crm_contact_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both latitude and longitude must be non-empty before the map screen opens.
                if(StringUtils.isEmpty(crmContactAddress.lat) || StringUtils.isEmpty(crmContactAddress.lng)){
                    // The toast needs mContext to be an Activity; any other Context makes this
                    // cast throw.
                    ToastUtil.getInstance((Activity) mContext).show("没有定位信息");
                    return;
                }
                Intent it = new Intent(mContext, ShowLocationActivity.class);
                ShowLocationInfoEntity el = new ShowLocationInfoEntity();

                el.setAddress(crmContactAddress.address);
                el.setLat(crmContactAddress.lat);
                el.setLng(crmContactAddress.lng);
                el.setStreet(crmContactAddress.street);
                // ShowLocationActivity receives the address, coordinates and street in one entity
                // under the extra key "locationInfo".
                it.putExtra("locationInfo", el);
                mContext.startActivity(it);
            }
        });

        return view;
    }

}
