/*
 * Shows the business-opportunity list, each row with title, sale stage label, customer name, a
 * follow icon and a selection image. Child views are cached in a MyViewHodler kept as the row's
 * tag, isShowSelectButton decides whether selection images appear, and setSelectall sets every
 * item's select flag and then refreshes the list.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.ui.crm.shangji.model.ShangJiList;

/**
 * @category 商机列表适配器
 */
public class CrmShangJiListAdapter extends MyBaseAdapter<ShangJiList> {

	public CrmShangJiListAdapter(Context context) {
		super(context);
	}

	/**
	 * Holds one row's child views so reused rows skip findViewById; it is created only when a row
	 * is inflated and read back from the tag.
	 */
	public class MyViewHodler {
		TextView customer_name;
		TextView dealStatus;
		ImageView select;
		ImageView followImg;
		TextView address;
	}

	//用来控制选中按钮是否显示，控制item中的选择图标的显示隐藏  
	public boolean isShowSelectButton;

	@Override
	public View convertToView(int position, View contentView, ViewGroup parent) {
		MyViewHodler hodler = null;
		if (contentView == null) {
			contentView = View.inflate(mContext, R.layout.item_shangji_view,
					null);
			hodler = new MyViewHodler();
			hodler.customer_name = ((TextView) contentView
					.findViewById(R.id.customer_name));
			hodler.dealStatus = ((TextView) contentView
					.findViewById(R.id.dealStatus));
			hodler.select = ((ImageView) contentView.findViewById(R.id.select));
			hodler.followImg = ((ImageView) contentView
					.findViewById(R.id.followImg));
			hodler.address = ((TextView) contentView.findViewById(R.id.address));
			contentView.setTag(hodler);
		} else {
			hodler = (MyViewHodler) contentView.getTag();
		}
		ShangJiList model = getItem(position);

		// Both branches set the background, since a recycled row keeps the previous item's image.
		if (model.getSelect()) {
			hodler.select.setBackgroundResource(R.drawable.crm_select_pressed);
		} else {
			hodler.select.setBackgroundResource(R.drawable.crm_select_normal);
		}
		if (isShowSelectButton) {
			hodler.select.setVisibility(View.VISIBLE);
		} else {
			hodler.select.setVisibility(View.GONE);
		}
		// Only the exact string "1" shows the icon, and a null flag would throw; INVISIBLE keeps
		// the icon's space so the row does not shift.
		if (model.getIsAttention().equals("1")) {
			hodler.followImg.setVisibility(View.VISIBLE);
		} else {
			hodler.followImg.setVisibility(View.INVISIBLE);
		}

		// 客户名称
		hodler.address.setText(model.getCustomerName());
		// The view with id customer_name gets the title, while address gets the customer name.
		hodler.customer_name.setText(model.getTitle());
		hodler.dealStatus.setText(model.getSaleStageLabel());// 销售阶段
		return contentView;
	}

	public void setSelectall(boolean select) {
		for (ShangJiList item : list) {
			item.setSelect(select);
		}
		// Rebinds visible rows so their selection images match the new flags.
		notifyDataSetChanged();
	}

}
