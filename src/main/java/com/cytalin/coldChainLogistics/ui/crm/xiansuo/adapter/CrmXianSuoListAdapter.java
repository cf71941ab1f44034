/*
 * Shows clues in a list that can switch into multi-select mode. Each row shows contact name,
 * customer name and status label, with a follow icon when the clue is followed. The public
 * isShowSelectButton flag is read on every bind, so a change shows only after the list refreshes.
 * Selection lives on each XianSuoEntity: selectAllData sets it for every item and refreshes, and
 * getSelectedList filters the items whose flag is set.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ObjectUtils;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.model.XianSuoEntity;

import java.util.Collection;

import org.apache.commons.collections.Predicate;

/**
 * 线索列表
 */
public class CrmXianSuoListAdapter extends MyBaseAdapter<XianSuoEntity> {

    //是否显示选择按钮
    public boolean isShowSelectButton;

    /**
     * Caches the row's child views in the row's tag, so findViewById runs only once per inflated
     * row.
     */
    private static final class MyViewHodler {
        ImageView select, followImg;
        TextView dealStatus;
        TextView tv_customer_name, tv_xiansuo_name;
    }

    public CrmXianSuoListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View contentView, ViewGroup viewGroup) {
        MyViewHodler holder;
        // A new row is inflated and its holder stored as its tag; a recycled row just reads its
        // holder back.
        if (contentView == null) {
            contentView = View.inflate(mContext, R.layout.item_xiansuo_view, null);
            holder = new MyViewHodler();
            holder.tv_customer_name = (TextView) contentView.findViewById(R.id.tv_customer_name);
            holder.dealStatus = (TextView) contentView.findViewById(R.id.dealStatus);
            holder.select = (ImageView) contentView.findViewById(R.id.select);
            holder.followImg = (ImageView) contentView.findViewById(R.id.followImg);
            holder.tv_xiansuo_name = (TextView) contentView.findViewById(R.id.tv_xiansuo_name);
            contentView.setTag(holder);
        } else {
            holder = (MyViewHodler) contentView.getTag();
        }
        XianSuoEntity model = getItem(position);
        // The selection drawable is set in both branches because recycled rows carry the previous
        // item's state.
        if (model.isSelect()) {
            holder.select.setBackgroundResource(R.drawable.crm_select_pressed);
        } else {
            holder.select.setBackgroundResource(R.drawable.crm_select_normal);
        }
        if (isShowSelectButton) {
            holder.select.setVisibility(View.VISIBLE);
        } else {
            holder.select.setVisibility(View.GONE);
        }
        // Only the value "1" shows the follow icon, and getIsAttention must not return null here.
        // INVISIBLE keeps the icon's space, so the texts do not shift between rows.
        if (model.getIsAttention().equals("1")) {
            holder.followImg.setVisibility(View.VISIBLE);
        } else {
            holder.followImg.setVisibility(View.INVISIBLE);
        }
        holder.tv_xiansuo_name.setText(model.getContactName());
        holder.tv_customer_name.setText(model.getCustomerName());
        holder.dealStatus.setText(model.getStatusLabel());
        return contentView;
    }

    /**
     * 获取选中的线索
     * @return
     */
    public Collection<XianSuoEntity> getSelectedList() {
        // Passes the inherited list and a predicate that keeps only items whose select flag is
        // true to ObjectUtils.checkList, and returns what that call returns.
        return ObjectUtils.checkList(list, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                XianSuoEntity xiansuo = (XianSuoEntity) object;
                return xiansuo.isSelect();
            }
        });
    }

    /**
     * 全选或取消全选所有线索
     * @param selected
     */
    public void selectAllData(boolean selected) {
        // Only the flags are changed in the loop, and a single notifyDataSetChanged afterwards
        // redraws all rows at once.
        for (XianSuoEntity xiansuo : list) {
            xiansuo.setSelect(selected);
        }
        notifyDataSetChanged();
    }

}
