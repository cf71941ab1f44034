/*
 * Lists pool entries with contact name, status and customer name, and supports multi-selection.
 * Each XianSuoPoolEntity carries its own selected flag, while the adapter keeps a single flag that
 * decides whether the selection icons are shown at all. setShowSelectButton and selectAllData
 * change that state and call notifyDataSetChanged so visible rows rebind. getSelectedList gathers
 * the entities whose flag is set.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ObjectUtils;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.model.XianSuoPoolEntity;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

public class XianSuoPoolListAdapter extends MyBaseAdapter<XianSuoPoolEntity> {
    /**
     * Shared by all rows; it is false by default, so the selection icon starts hidden.
     */
    private boolean isShowSelectButton = false;

    public XianSuoPoolListAdapter(Context context) {
        super(context);

    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        CustPoolCustomerViewHolder customerViewHolder;
        if (convertView == null) {
            customerViewHolder = new CustPoolCustomerViewHolder();
            convertView = mInflater.inflate(R.layout.xiansuo_pool_list_item, null);
            customerViewHolder.tv_xiansuo_pool_xiansuoname = (TextView) convertView.findViewById(R.id.tv_xiansuo_pool_xiansuoname);
            customerViewHolder.tv_xiansuo_status = (TextView) convertView.findViewById(R.id.tv_xiansuo_status);
            customerViewHolder.tv_crm_xiansuopool_customer = (TextView) convertView.findViewById(R.id.tv_crm_xiansuopool_customer);

            customerViewHolder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(customerViewHolder);
        } else {
            customerViewHolder = (CustPoolCustomerViewHolder) convertView.getTag();
        }
        XianSuoPoolEntity xianSuoPoolEntity = getItem(position);

        // The icon's background follows the entity's flag even while the icon is hidden, so it is
        // already correct when selection mode is switched on.
        if (xianSuoPoolEntity.isSelected()) {
            customerViewHolder.iv_selected.setBackgroundResource(R.drawable.crm_select_pressed);
        } else {
            customerViewHolder.iv_selected.setBackgroundResource(R.drawable.crm_select_normal);
        }
        if (isShowSelectButton) {
            customerViewHolder.iv_selected.setVisibility(View.VISIBLE);
        } else {
            customerViewHolder.iv_selected.setVisibility(View.GONE);
        }
        customerViewHolder.tv_xiansuo_pool_xiansuoname.setText(xianSuoPoolEntity.getContactName());
        customerViewHolder.tv_xiansuo_status.setText(xianSuoPoolEntity.getStatus());
        // An empty customer name is replaced with a fixed placeholder text, which also overwrites
        // any name left in a recycled row.
        if (!StringUtils.isEmpty(xianSuoPoolEntity.getCustomerName())) {
            customerViewHolder.tv_crm_xiansuopool_customer.setText(xianSuoPoolEntity.getCustomerName());
        } else {
            customerViewHolder.tv_crm_xiansuopool_customer.setText("未填写");
        }
        return convertView;
    }


    /**
     * The rebind is needed because visibility is applied only inside convertToView.
     */
    public void setShowSelectButton(boolean showSelectButton) {
        isShowSelectButton = showSelectButton;
        this.notifyDataSetChanged();
    }

    /**
     * Sets every entity in the backing list to the same flag. For example, true marks all rows
     * selected whether or not the icons are visible.
     */
    public void selectAllData(boolean selsected) {
        for (XianSuoPoolEntity xianSuoEntity : list) {
            xianSuoEntity.setSelected(selsected);
        }
        this.notifyDataSetChanged();
    }


    /**
     * Filters list through ObjectUtils.checkList using an Apache Commons Predicate that casts each
     * element to XianSuoPoolEntity and accepts it when isSelected() is true. With nothing
     * selected, the predicate accepts no element.
     */
    public Collection<XianSuoPoolEntity> getSelectedList() {
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                XianSuoPoolEntity customerEntity = (XianSuoPoolEntity) o;
                return customerEntity.isSelected();
            }
        });
    }

    private static class CustPoolCustomerViewHolder {
        TextView tv_xiansuo_pool_xiansuoname;
        TextView tv_xiansuo_status;
        TextView tv_crm_xiansuopool_customer;
        ImageView iv_selected;
    }


}
