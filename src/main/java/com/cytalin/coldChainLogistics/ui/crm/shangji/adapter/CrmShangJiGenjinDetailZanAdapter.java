/*
 * Supplies row views for the thumb list of a follow-up detail, inflating the thumb item layout
 * only when no recycled view is given and looking up the name and avatar views in that row.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.shangji.response.CrmShangJiGenjinDetailResponse;

/**
 * 商机-跟进单详情-赞列表适配器
 */
public class CrmShangJiGenjinDetailZanAdapter extends
		MyBaseAdapter<CrmShangJiGenjinDetailResponse.ThumbList> {

	public CrmShangJiGenjinDetailZanAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row is inflated against the parent without attaching it, so the list can add the
			// returned view itself.
			convertView = mInflater.inflate(
					R.layout.crmcusgenjin_detail_zan_list_item, parent,
					false);
		}
		TextView text_name = ViewHolder.get(convertView, R.id.text_name);//姓名
		ImageView new_friend = ViewHolder.get(convertView, R.id.new_friend);//头像
		
		return convertView;
	}

}
