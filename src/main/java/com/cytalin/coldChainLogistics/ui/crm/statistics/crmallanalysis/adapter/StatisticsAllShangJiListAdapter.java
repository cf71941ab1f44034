/*
 * Binds opportunity rows for the statistics lists, reusing a layout whose name slot shows the
 * opportunity title, whose status slot shows the sale stage label and whose address slot shows the
 * customer name.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsAllShangjiEntity;

public class StatisticsAllShangJiListAdapter extends MyBaseAdapter<StatisticsAllShangjiEntity> {
    public StatisticsAllShangJiListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View contentView, ViewGroup parent) {
        MyViewHodler hodler;
        if (contentView == null) {
            contentView = View.inflate(mContext, R.layout.item_shangji_view, null);
            hodler = new MyViewHodler();

            hodler.customer_name = (TextView) contentView.findViewById(R.id.customer_name);
            hodler.dealStatus = (TextView) contentView.findViewById(R.id.dealStatus);
            hodler.select = (ImageView) contentView.findViewById(R.id.select);
            hodler.followImg = (ImageView) contentView.findViewById(R.id.followImg);
            hodler.address = (TextView) contentView.findViewById(R.id.address);

            contentView.setTag(hodler);
        } else {
            hodler = (MyViewHodler) contentView.getTag();
        }

        // The select icon is GONE and takes no space, while the follow icon is INVISIBLE and still
        // keeps its space in the row.
        hodler.select.setVisibility(View.GONE);
        hodler.followImg.setVisibility(View.INVISIBLE);
        StatisticsAllShangjiEntity shangjiEntity = getItem(position);
        // View names come from the shared layout: address shows the customer and customer_name
        // shows the opportunity title, as the holder's field notes record.
        hodler.address.setText(shangjiEntity.getCustomerName());
        hodler.customer_name.setText(shangjiEntity.getTitle());
        hodler.dealStatus.setText(shangjiEntity.getSaleStageLabel());

        return contentView;
    }

    /**
     * Kept in each row view's tag so reused rows skip findViewById.
     */
    private final static class MyViewHodler {
        TextView customer_name;//商机名字
        TextView dealStatus;//销售阶段
        ImageView select;//选择按钮
        ImageView followImg;//跟进图标
        TextView address;//客户名字
    }
}
