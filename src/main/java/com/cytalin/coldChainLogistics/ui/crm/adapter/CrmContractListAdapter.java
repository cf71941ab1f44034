/*
 * Shows a customer's contracts, one row per contract with its name and price. Rows are recycled
 * through a tag holder, so both texts are set on every bind.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.ContractByCustomerEntity;

/**
 * 合同
 *
 */
public class CrmContractListAdapter extends MyBaseAdapter<ContractByCustomerEntity> {

    public CrmContractListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            holder = new MyViewHolder();
            // Inflating against the parent with attachToRoot false keeps the row layout's own size
            // attributes.
            convertView = mInflater.inflate(R.layout.crm_contract_item_layout, parent, false);

            holder.tv_customer_contract_name = ((TextView) convertView.findViewById(R.id.tv_customer_contract_name));
            holder.tv_customer_contract_price = ((TextView) convertView.findViewById(R.id.tv_customer_contract_price));
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        ContractByCustomerEntity entity = getItem(position);

        holder.tv_customer_contract_name.setText(entity.getContractName());
        // The price is turned into a string by concatenation and given the 万 unit suffix; for
        // example, a price of 12.5 shows as "12.5万".
        holder.tv_customer_contract_price.setText(entity.getPrice() + "万");
        return convertView;
    }

    /**
     * Caches the name and price views for one contract row.
     */
    private static final class MyViewHolder {
        TextView tv_customer_contract_name, tv_customer_contract_price;
    }
}
