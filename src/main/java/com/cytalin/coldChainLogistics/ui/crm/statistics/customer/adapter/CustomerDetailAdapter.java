/*
 * Renders CustTotalDetailList rows in the item_customer_view layout: customer name, deal status,
 * last follow-up time and business opportunity count, with the select and follow icons hidden. It
 * uses a holder stored in each row's tag so that recycled rows skip the view lookups.
 * getSelectedList filters the adapter's list with an apache-commons Predicate through
 * ObjectUtils.checkList.
 */
package com.cytalin.coldChainLogistics.ui.crm.statistics.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ObjectUtils;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmDanweiCusModel;
import com.cytalin.coldChainLogistics.ui.crm.statistics.model.CustTotalDetailList;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

public class CustomerDetailAdapter extends MyBaseAdapter<CustTotalDetailList> {

    public boolean isShowSelectButton;

    /**
     * 构造函数
     *
     * @param context
     */
    public CustomerDetailAdapter(Context context) {
        super(context);
    }


    @Override
    public View convertToView(int position, View contentView, ViewGroup viewGroup) {
        // The first inflation looks up the six views once and stores them in a MyViewHodler set as
        // the view's tag. A recycled view takes its holder back from the tag.
        MyViewHodler myViewHodler = null;
        if (contentView == null) {
            contentView = View.inflate(mContext, R.layout.item_customer_view, null);
            myViewHodler = new MyViewHodler();
            myViewHodler.customer_name = (TextView) contentView.findViewById(R.id.customer_name);
            myViewHodler.dealStatus = (TextView) contentView.findViewById(R.id.dealStatus);
            myViewHodler.select = (ImageView) contentView.findViewById(R.id.select);
            myViewHodler.followImg = (ImageView) contentView.findViewById(R.id.followImg);
            myViewHodler.address = (TextView) contentView.findViewById(R.id.address);
            myViewHodler.tv_shangji_count = (TextView) contentView.findViewById(R.id.tv_shangji_count);
            contentView.setTag(myViewHodler);
        } else {
            myViewHodler = (MyViewHodler) contentView.getTag();
        }

        CustTotalDetailList model = getItem(position);

        // Both icons are hidden on every bind, so a recycled row never shows them.
        myViewHodler.select.setVisibility(View.GONE);
        myViewHodler.followImg.setVisibility(View.GONE);

        // An empty follow-up time shows the "暂无" placeholder after the same label.
        if (!StringUtils.isEmpty(model.getFollowTime())) {
            myViewHodler.address.setText("最后跟进时间:" + model.getFollowTime());
        } else {
            myViewHodler.address.setText("最后跟进时间:暂无");
        }

        // The count is joined with the unit text, giving for example "3个商机".
        myViewHodler.tv_shangji_count.setText(model.getBusiTotal()+"个商机");
        myViewHodler.customer_name.setText(model.getCustomerName());
        myViewHodler.dealStatus.setText(model.getTransStatus());
        return contentView;
    }


    public Collection<CrmDanweiCusModel.MyCustomerMap> getSelectedList() {
        // The predicate accepts only items that are CrmDanweiCusModel.MyCustomerMap instances with
        // isSelect true; anything of another type returns false before the cast.
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                if (!(object instanceof CrmDanweiCusModel.MyCustomerMap)) {
                    return false;
                }
                CrmDanweiCusModel.MyCustomerMap poolEntity = (CrmDanweiCusModel.MyCustomerMap) object;
                return poolEntity.isSelect();
            }
        });

    }


    /**
     * Caches one row's views so convertToView can rebind them without findViewById.
     */
    public class MyViewHodler {
        TextView customer_name;
        TextView dealStatus;
        ImageView select;
        ImageView followImg;
        TextView address;
        TextView tv_shangji_count;
    }

}
