/*
 * Shows the comments on a follow-up record, one CommentList entry per row, with the author's name,
 * creation time, comment text and avatar. The avatar is loaded through the Universal Image Loader
 * singleton using the shared user-logo display options held by InstantMessageApplication.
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

public class CrmXianSuoPoolXianSuoGenjinDetailCommentAdapter extends MyBaseAdapter<CrmXianSuoGenjinDetailResponse.CommentList>{
	
	public CrmXianSuoPoolXianSuoGenjinDetailCommentAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflates against parent without attaching it, so the row's layout parameters come
			// from the XML, and only when there is no recycled view.
			convertView = mInflater.inflate(R.layout.crmcusgenjin_detail_comment_list_item, parent, false);
		}
		
		// Despite its name, list holds the single comment for this position.
		CrmXianSuoGenjinDetailResponse.CommentList list = getItem(position);
		
		ImageView new_friend = ViewHolder.get(convertView, R.id.new_friend);
		TextView text_time = ViewHolder.get(convertView, R.id.text_time);
		TextView text_name = ViewHolder.get(convertView, R.id.text_name);
		TextView text_comment = ViewHolder.get(convertView, R.id.text_comment);
		
		text_time.setText(list.getCreateTime());
		text_name.setText(list.getOwnerName());
		text_comment.setText(list.getContent());
		
		// displayImage runs on every bind, so a reused row's ImageView is pointed at this
		// comment's photo path rather than keeping the earlier avatar.
		ImageLoader.getInstance().displayImage(list.getPhotoPath(), new_friend, InstantMessageApplication.userLogoDisplayImgOption);
		
		return convertView;
	}
}
