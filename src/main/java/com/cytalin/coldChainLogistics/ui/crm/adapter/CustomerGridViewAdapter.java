/*
 * Binds customer entries to grid cells showing the name, deal status, last follow time,
 * opportunity count, a follow marker and an optional selection box. Selection state lives on each
 * entry through isSelect and setSelect, so getSelectedList and selectAllData work on the same
 * flags the cells draw from. isShowSelectButton shows or hides the box for all cells at their next
 * bind.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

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

import java.util.Collection;

import org.apache.commons.collections.Predicate;

public class CustomerGridViewAdapter extends MyBaseAdapter<CrmDanweiCusModel.MyCustomerMap> {
	/**
	 * Read on each bind, so a change appears only after the cells are rebound, for example after
	 * notifyDataSetChanged.
	 */
	public boolean isShowSelectButton;

	public CustomerGridViewAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		MyViewHodler viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_customer_view, null);
			viewHolder = new MyViewHodler();
			viewHolder.customer_name = (TextView) convertView.findViewById(R.id.customer_name);
			viewHolder.dealStatus = (TextView) convertView.findViewById(R.id.dealStatus);
			viewHolder.select = (ImageView) convertView.findViewById(R.id.select);
			viewHolder.followImg = (ImageView) convertView.findViewById(R.id.followImg);
			viewHolder.address = (TextView) convertView.findViewById(R.id.address);
			viewHolder.tv_shangji_count = (TextView) convertView.findViewById(R.id.tv_shangji_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MyViewHodler) convertView.getTag();
		}

		CrmDanweiCusModel.MyCustomerMap poolEntity = getItem(position);

		// 是否被选中
		if (poolEntity.isSelect()) {
			viewHolder.select.setBackgroundResource(R.drawable.crm_select_pressed);
		} else {
			viewHolder.select.setBackgroundResource(R.drawable.crm_select_normal);
		}
		// 是否显示 选择按钮
		if (isShowSelectButton) {
			viewHolder.select.setVisibility(View.VISIBLE);
		} else {
			viewHolder.select.setVisibility(View.GONE);
		}
		// 是否显示 关注 按钮
		if (poolEntity.isAttention.equals("1")) {
			viewHolder.followImg.setVisibility(View.VISIBLE);
		} else {
			viewHolder.followImg.setVisibility(View.INVISIBLE);
		}

		// 最后跟进时间
		if (!StringUtils.isEmpty(poolEntity.getLastFollowTime())) {
			viewHolder.address.setText("最后跟进时间:" + poolEntity.getLastFollowTime());
		} else {
			viewHolder.address.setText("最后跟进时间:暂无");
		}

		// 商机数量
		viewHolder.tv_shangji_count.setText(poolEntity.getBusiTotal() + "个商机");

		viewHolder.customer_name.setText(poolEntity.getCustomerName());
		viewHolder.dealStatus.setText(poolEntity.getTransStatus());

		return convertView;
	}

	/**
	 * 
	 * 获取被选中的客户信息
	 * 
	 * @return
	 */
	public Collection<CrmDanweiCusModel.MyCustomerMap> getSelectedList() {
		// The predicate given to ObjectUtils.checkList accepts only entries whose selection flag
		// is set, so the result follows the flags as last changed by taps or selectAllData.
		Collection<CrmDanweiCusModel.MyCustomerMap> selectList = ObjectUtils.checkList(list, new Predicate() {

			@Override
			public boolean evaluate(Object object) {
				CrmDanweiCusModel.MyCustomerMap poolEntity = (CrmDanweiCusModel.MyCustomerMap) object;
				return poolEntity.isSelect();
			}
		});
		return selectList;
	}

	/**
	 * Sets the same flag on every entry, then notifies so the visible cells rebind and redraw
	 * their selection boxes.
	 */
	public void selectAllData(boolean isSelect) {
		for (CrmDanweiCusModel.MyCustomerMap poolEntity : list) {
			poolEntity.setSelect(isSelect);
		}
		this.notifyDataSetChanged();

	}

	public class MyViewHodler {
		TextView customer_name;
		TextView dealStatus;
		TextView address;
		TextView tv_shangji_count;
		ImageView select;
		ImageView followImg;
	}
}
