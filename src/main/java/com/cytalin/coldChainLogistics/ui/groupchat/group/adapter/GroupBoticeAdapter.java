/*
 * List adapter for group announcements. Each row shows a title, creation time and content, plus an
 * image only when the entry has an image path. Rows are recycled through the holder stored in the
 * view tag.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.groupchat.group.entity.GroupResultList;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 
 * 公告
 *
 */
public class GroupBoticeAdapter extends MyBaseAdapter<GroupResultList> {
	public GroupBoticeAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(final int position, View convertView, ViewGroup parent) {
		// A holder is created only for a fresh inflate; recycled rows reuse the holder from their
		// tag.
		ViewHolder viewholder = null;
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.group_ontice_list_item, null);
			viewholder.tv_view = (TextView) convertView.findViewById(R.id.tv_view);
			viewholder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewholder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
			viewholder.iv_view = (ImageView) convertView.findViewById(R.id.iv_view);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		GroupResultList list = getItem(position);
		viewholder.tv_view.setText(list.getAnnoTitle());
		viewholder.tv_time.setText(list.getCreateTime());
		viewholder.tv_info.setText(list.getAnnoContent());
		// The image is hidden again when the path is empty, so a recycled row does not keep the
		// previous entry's picture.
		if (!StringUtils.isEmpty(list.getImgPath())) {
			viewholder.iv_view.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(list.getImgPath(), viewholder.iv_view, InstantMessageApplication.userLogoDisplayImgOption);
		} else {
			viewholder.iv_view.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches the row's four child views so they are looked up once per inflated row.
	 */
	static final class ViewHolder {
		// 标题
		TextView tv_view;
		// 时间;
		TextView tv_time;
		// 内容
		TextView tv_info;

		ImageView iv_view;

	}

}
