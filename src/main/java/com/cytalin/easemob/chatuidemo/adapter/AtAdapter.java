/*
 * Adapter for the list of group members that can be picked for an @ mention. Each row shows a
 * member's real name and loads the member's photo path into the avatar through the shared image
 * loader, using the application's user-logo display options.
 */
package com.cytalin.easemob.chatuidemo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.ui.groupchat.group.entity.GroupMemberList;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 选择@的人：群成员列表
 */
public class AtAdapter extends MyBaseAdapter<GroupMemberList> {

	public AtAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when the list has no recycled view to reuse; recycled
			// rows are refilled below.
			convertView = mInflater.inflate(R.layout.row_at_member, null);
		}
		ImageView avatar = (ImageView) ViewHolder.get(convertView, R.id.avatar);
		TextView name = (TextView) ViewHolder.get(convertView, R.id.name);
		GroupMemberList member = getItem(position);
		name.setText(member.getRealName());
		// The image is loaded asynchronously into the row's avatar, so a recycled row gets its new
		// member's photo once loading finishes.
		ImageLoader.getInstance().displayImage(member.getPhotoPath(), avatar, InstantMessageApplication.userLogoDisplayImgOption);
		return convertView;
	}
}
