/*
 * Binds customer rows for the statistics lists: each row shows the customer name, deal status,
 * last follow-up time and opportunity count, and its select and follow icons are hidden.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.crmallanalysis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.StatisticsAllCustomerEntity;

public class StatisticsAllCustomerListAdapter extends MyBaseAdapter<StatisticsAllCustomerEntity> {
    public StatisticsAllCustomerListAdapter(Context context) {
        super(context);
    }

    public boolean isShowSelectButton;

    @Override
    public View convertToView(int position, View contentView, ViewGroup parent) {
        // The holder is put in the row's tag when the view is inflated and read back on reuse, so
        // the lookups run once per row view.
        MyViewHodler hodler;
        if (contentView == null) {
            contentView = View.inflate(mContext, R.layout.item_customer_view, null);
            hodler = new MyViewHodler();

            hodler.customer_name = (TextView) contentView.findViewById(R.id.customer_name);
            hodler.dealStatus = (TextView) contentView.findViewById(R.id.dealStatus);
            hodler.select = (ImageView) contentView.findViewById(R.id.select);
            hodler.followImg = (ImageView) contentView.findViewById(R.id.followImg);
            hodler.address = (TextView) contentView.findViewById(R.id.address);
            hodler.tv_shangji_count = (TextView) contentView.findViewById(R.id.tv_shangji_count);

            contentView.setTag(hodler);
        } else {
            hodler = (MyViewHodler) contentView.getTag();
        }

        StatisticsAllCustomerEntity model = getItem(position);
        // Both icons are hidden on every bind, recycled rows included, so this adapter never shows
        // the layout's select or follow controls.
        hodler.select.setVisibility(View.GONE);
        hodler.followImg.setVisibility(View.GONE);

        // A non-empty follow time follows the label; a null or empty one shows "最后跟进时间:暂无"
        // instead.
        if (!StringUtils.isEmpty(model.getFollowTime())) {
            hodler.address.setText("最后跟进时间:" + model.getFollowTime());
        } else {
            hodler.address.setText("最后跟进时间:暂无");
        }
        // The count is joined to the text, so a busiTotal of 3 shows "3个商机".
        hodler.tv_shangji_count.setText(model.getBusiTotal() + "个商机");
        hodler.customer_name.setText(model.getCustomerName());
        hodler.dealStatus.setText(model.getTransStatus());

        return contentView;
    }

    public class MyViewHodler {

        TextView customer_name;//客户名字
        TextView dealStatus;//成交状态
        ImageView select;//选择按钮
        ImageView followImg;//跟进图标
        TextView address;//最后跟进时间
        TextView tv_shangji_count;//商机数量

    }
}
