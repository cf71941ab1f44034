/*
 * Binds each comment entry of a follow-up detail to a list row, filling the time, owner-name and
 * content text views from the entry at that position. Rows come from the comment item layout and
 * are reused when the list hands one back.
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
 * 商机-跟进单详情-普通评论列表适配器
 */
public class CrmShangJiGenjinDetailCommentAdapter extends
		MyBaseAdapter<CrmShangJiGenjinDetailResponse.CommentList> {

	public CrmShangJiGenjinDetailCommentAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the parent's layout params to the
			// root without adding it, since the list attaches the returned view itself.
			convertView = mInflater.inflate(
					R.layout.crmcusgenjin_detail_comment_list_item, parent,
					false);
		}

		CrmShangJiGenjinDetailResponse.CommentList comment = getItem(position);
		ImageView new_friend = ViewHolder.get(convertView, R.id.new_friend);//头像
		TextView text_time = ViewHolder.get(convertView, R.id.text_time);//日期
		TextView text_name = ViewHolder.get(convertView, R.id.text_name);//姓名
		TextView text_comment = ViewHolder.get(convertView, R.id.text_comment);//评论内容
		
		text_time.setText(comment.getCreateTime());
		text_name.setText(comment.getOwnerName());
		text_comment.setText(comment.getContent());
		
		return convertView;
	}

}
