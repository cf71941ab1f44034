/*
 * Shows one address as up to four labelled rows (province, city, district, detail) plus a
 * default-address marker, all inflated from one layout. initView binds the child views once at
 * construction, so SetText and setDefaultFlag can then be called any number of times to refill the
 * same rows. A row whose value is empty is collapsed rather than left blank, so the card shrinks
 * to the parts that are present.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;

public class CrmAddAddressView extends LinearLayout {

    private LinearLayout linear_address_province, linear_address_city, linear_address_district, linear_address_desc;
    private TextView text_provincename, text_cityname, text_district_name, text_address;
    private View defaultAddress;

    public CrmAddAddressView(Context context) {
        super(context);
        initView();
    }

    public CrmAddAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CrmAddAddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Every constructor calls this right after super, so the fields are bound before any public
     * method can run. Each id must exist in the inflated layout, or the later setVisibility calls
     * have no view to act on.
     */
    private void initView() {
        inflate(getContext(), R.layout.crm_cus_detail_address_child, this);
        linear_address_province = (LinearLayout) findViewById(R.id.linear_address_province);
        text_provincename = (TextView) findViewById(R.id.text_provincename);
        linear_address_city = (LinearLayout) findViewById(R.id.linear_address_city);
        text_cityname = (TextView) findViewById(R.id.text_cityname);
        linear_address_district = (LinearLayout) findViewById(R.id.linear_address_district);
        text_district_name = (TextView) findViewById(R.id.text_district_name);
        linear_address_desc = (LinearLayout) findViewById(R.id.linear_address_desc);
        text_address = (TextView) findViewById(R.id.text_address);
        defaultAddress = findViewById(R.id.defaultAddress);
    }

    /**
     * Each argument drives its own row on its own: an empty value sets that row GONE so it takes
     * no space, and leaves its old text in place. For example, a call with only a city and an
     * address shows two rows.
     */
    public void SetText(String provincename, String cityname, String district, String address) {
        if (!StringUtils.isEmpty(provincename)) {
            linear_address_province.setVisibility(View.VISIBLE);
            text_provincename.setText(provincename);
        } else {
            linear_address_province.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(cityname)) {
            linear_address_city.setVisibility(View.VISIBLE);
            text_cityname.setText(cityname);
        } else {
            linear_address_city.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(district)) {
            linear_address_district.setVisibility(View.VISIBLE);
            text_district_name.setText(district);
        } else {
            linear_address_district.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(address)) {
            linear_address_desc.setVisibility(View.VISIBLE);
            text_address.setText(address);
        } else {
            linear_address_desc.setVisibility(View.GONE);
        }

    }
    /**
     * @param defaultFlag 1默认，0非默认
     */
    public void setDefaultFlag(String defaultFlag){
        // Only the exact string "1" shows the marker; null, "0" or any other value hides it.
        if("1".equals(defaultFlag)){
            defaultAddress.setVisibility(View.VISIBLE);
        }else{
            defaultAddress.setVisibility(View.GONE);
        }
    }

}
