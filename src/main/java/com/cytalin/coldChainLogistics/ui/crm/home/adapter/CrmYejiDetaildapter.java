/*
 * Shows a list of TableMap rows, each with a name, a contract total and a returned amount, in a
 * layout with one blank row placed before the data. Every data row is therefore shifted down by
 * one position, and views are reused through a holder kept in each view's tag.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmYejiDetailModel;

public class CrmYejiDetaildapter extends MyBaseAdapter<CrmYejiDetailModel.TableMap> {

    public CrmYejiDetaildapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // The count is one more than the data size to make room for the blank row at position 0. A
        // null list gives no rows, and an empty list gives one blank row.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_crm_yeji_detail_layout, parent, false);
            holder = new MyViewHolder();
            holder.realName = (TextView) convertView.findViewById(R.id.realName);
            holder.hetongReturnText = (TextView) convertView.findViewById(R.id.hetongReturnText);
            holder.hetongTotalText = (TextView) convertView.findViewById(R.id.hetongTotalText);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        // Position 0 clears all three texts, because a reused view may still show an earlier row's
        // values.
        if (position == 0) {
            holder.realName.setText("");
            holder.hetongTotalText.setText("");
            holder.hetongReturnText.setText("");
        } else {
            // Subtracting one undoes the shift from the blank row, so position 3 reads list item
            // 2.
            CrmYejiDetailModel.TableMap tableData = getItem(position - 1);
            holder.realName.setText(tableData.realName);
            // Appending "" turns each amount into a String before it is shown.
            holder.hetongReturnText.setText(tableData.contractReturnprice + "");
            holder.hetongTotalText.setText(tableData.contractPrice + "");
        }
        return convertView;
    }

    private class MyViewHolder {
        TextView realName;
        TextView hetongTotalText;
        TextView hetongReturnText;
    }
}
