/*
 * Shows the people who liked a follow-up record, one ThumbList entry per row, with the owner's
 * name and avatar. The avatar is loaded through Universal Image Loader using the shared user-logo
 * options from InstantMessageApplication.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuopool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.CrmXianSuoGenjinDetailResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CrmXianSuoPoolXianSuoGenjinDetailZanAdapter extends MyBaseAdapter<CrmXianSuoGenjinDetailResponse.ThumbList>{
	
	public CrmXianSuoPoolXianSuoGenjinDetailZanAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates without attaching to parent so the XML layout parameters apply, and only
			// when no recycled view is given.
			convertView = mInflater.inflate(R.layout.crmcusgenjin_detail_zan_list_item, parent, false);
		}
		
		TextView text_name = ViewHolder.get(convertView, R.id.text_name);
		ImageView new_friend = ViewHolder.get(convertView, R.id.new_friend);
		
		CrmXianSuoGenjinDetailResponse.ThumbList thumbEntity = getItem(position);
		
		text_name.setText(thumbEntity.getOwnerName());
		// The image request is made on every bind, so a recycled row's avatar is replaced with
		// this entry's photo.
		ImageLoader.getInstance().displayImage(thumbEntity.getPhotoPath(), new_friend, InstantMessageApplication.userLogoDisplayImgOption);
		
		return convertView;
	}
}
