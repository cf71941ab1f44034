/*
 * Renders one card user inside a plan row's grid: the user's photo goes into the middle image and
 * the real name is set under it.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinTaskListResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商机-跟进计划列表展示适配器-Item
 */
public class CrmShangJiGenjinTaskListItemAdapter extends
		MyBaseAdapter<CrmCusGenjinTaskListResponse.TaskInfoList.CardUserList> {

	public CrmShangJiGenjinTaskListItemAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.crmcuslist_genjintask_list_item_item, null);
		}
		CrmCusGenjinTaskListResponse.TaskInfoList.CardUserList cardUserList = getItem(position);

		ImageView middleImg = ViewHolder.get(convertView, R.id.middleImg);
		// The shared Universal Image Loader instance loads the photo asynchronously with the
		// app-wide display options, so a reused cell gets its new path rebound on each call.
		ImageLoader.getInstance().displayImage(cardUserList.photoPath,
				middleImg, InstantMessageApplication.imgDisplayImgOption);

		TextView bottomText = ViewHolder.get(convertView, R.id.bottomText);
		// Set on every bind because grid cells are recycled.
		bottomText.setText(cardUserList.realName);
		return convertView;
	}

}
