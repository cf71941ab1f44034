/*
 * Renders the comments on a follow-up record, one row per CommentList item, showing its creation
 * time, owner name and content. Rows are inflated only when none is recycled, and the three texts
 * are rewritten on every bind.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.CrmXianSuoGenjinDetailResponse;

public class CrmXianSuoGenjinDetailCommentAdapter extends MyBaseAdapter<CrmXianSuoGenjinDetailResponse.CommentList> {

	public CrmXianSuoGenjinDetailCommentAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			// Inflating with the parent but without attaching applies the list's layout params,
			// and leaves the view unattached so the list can attach it itself.
			convertView = mInflater.inflate(R.layout.crmcusgenjin_detail_comment_list_item, parent,false);
		}
		
		CrmXianSuoGenjinDetailResponse.CommentList list = getItem(position);
		ImageView new_friend = (ImageView) ViewHolder.get(convertView, R.id.new_friend);
		TextView text_time = (TextView) ViewHolder.get(convertView, R.id.text_time);
		TextView text_name = (TextView) ViewHolder.get(convertView, R.id.text_name);
		TextView text_comment = (TextView) ViewHolder.get(convertView, R.id.text_comment);
		
		// Each text is set on every bind, so a recycled row never keeps the previous comment's
		// values.
		text_time.setText(list.getCreateTime());
		text_name.setText(list.getOwnerName());
		text_comment.setText(list.getContent());
		
		return convertView;
	}

}
