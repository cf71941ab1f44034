/*
 * Lists customer-pool entries with name, status label and last follow-up time, plus a per-row
 * select icon that is shown or hidden for all rows together. Selection lives in each
 * CustPoolEntity's own flag: selectAllData writes it to every entry, each bind draws the icon from
 * it, and getSelectedList collects the flagged entries. Both setters call notifyDataSetChanged so
 * visible rows re-read the flags.
 */
package com.cytalin.coldChainLogistics.ui.crm.custpool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ObjectUtils;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.crm.custpool.model.CustPoolEntity;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

/**
 * 客户池客户列表适配器
 */
public class CustomerPoolListAdapter extends MyBaseAdapter<CustPoolEntity> {
    /**
     * Shared by every row and false until setShowSelectButton is called, so select icons start
     * hidden.
     */
    private boolean isShowSelectButton = false;

    public CustomerPoolListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {

        CustPoolCustomerViewHolder customerViewHolder = null;
        // The holder is created with the row and stored as its tag, so the four findViewById
        // lookups run once per row view.
        if (convertView == null) {
            customerViewHolder = new CustPoolCustomerViewHolder();
            convertView = mInflater.inflate(R.layout.cust_pool_list_item, null);

            customerViewHolder.tv_cust_pool_customername = (TextView) convertView.findViewById(R.id.tv_cust_pool_customername);
            customerViewHolder.tv_customer_status = (TextView) convertView.findViewById(R.id.tv_customer_status);
            customerViewHolder.tv_crm_custpool_last_time = (TextView) convertView.findViewById(R.id.tv_crm_custpool_last_time);
            customerViewHolder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(customerViewHolder);
        } else {
            customerViewHolder = (CustPoolCustomerViewHolder) convertView.getTag();
        }
        CustPoolEntity custPoolEntity = getItem(position);
        // Both the icon drawable and its visibility are set on every bind, because the row view
        // may be recycled from another entry.
        if (custPoolEntity.isSelected()) {
            customerViewHolder.iv_selected.setBackgroundResource(R.drawable.crm_select_pressed);
        } else {
            customerViewHolder.iv_selected.setBackgroundResource(R.drawable.crm_select_normal);
        }
        if (isShowSelectButton) {
            customerViewHolder.iv_selected.setVisibility(View.VISIBLE);
        } else {
            customerViewHolder.iv_selected.setVisibility(View.GONE);
        }

        customerViewHolder.tv_cust_pool_customername.setText(custPoolEntity.getCustomerName());
        customerViewHolder.tv_customer_status.setText(custPoolEntity.getTransStatusLabel());
        // When StringUtils.isEmpty reports the time as empty, the placeholder 暂无 follows the same
        // 最后跟进时间: prefix. Otherwise the time string is appended as stored.
        if (!StringUtils.isEmpty(custPoolEntity.getLastFollowTime())) {
            customerViewHolder.tv_crm_custpool_last_time.setText("最后跟进时间:" + custPoolEntity.getLastFollowTime());
        } else {
            customerViewHolder.tv_crm_custpool_last_time.setText("最后跟进时间:" + "暂无");
        }
        return convertView;
    }

    private static class CustPoolCustomerViewHolder {
        //客户名称
        TextView tv_cust_pool_customername;
        //客户状态
        TextView tv_customer_status;
        //最后跟进时间
        TextView tv_crm_custpool_last_time;
        /**
         * Select icon: its drawable shows the entry's selected flag, and its visibility follows
         * isShowSelectButton.
         */
        ImageView iv_selected;
    }

    /**
     * showButton为true时显示选择按钮
     */
    public void setShowSelectButton(boolean showButton) {
        // Toggles only icon visibility and keeps the entries' selected flags, so hiding and then
        // showing the icons again restores earlier choices.
        this.isShowSelectButton = showButton;
        notifyDataSetChanged();
    }

    /**
     * 批量选择所有数据
     *
     * @param selected true全选，false全不选
     */
    public void selectAllData(boolean selected) {
        // Overwrites every entry's flag, so selectAllData(false) also clears any partial
        // selection. On an empty list it only triggers a redraw.
        for (CustPoolEntity val : list) {
            val.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的数据
     */
    public Collection<CustPoolEntity> getSelectedList() {
        // Filters the inherited list with a predicate that keeps entries whose isSelected is true;
        // when nothing is flagged, the predicate accepts no entry.
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                CustPoolEntity customerEntity = (CustPoolEntity) o;
                return customerEntity.isSelected();
            }
        });
    }
}
