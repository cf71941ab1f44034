/*
 * Binds each CrmCustomerOwner to a row showing its avatar (loaded through the Universal Image
 * Loader singleton), its realName, and a delete icon whose visibility follows the showDelBtn flag.
 * Tapping the icon adds the owner to delList and then passes it to deleteObj. getDelList returns
 * every owner tapped this way since the adapter was built. setShowDelBtn redraws all rows through
 * notifyDataSetChanged, so a flag change shows at once.
 */
package com.cytalin.coldChainLogistics.ui.crm.cust.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.ui.crm.model.DanweiItemModel.CrmCustomerOwner;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CrmCusFollowGroupListAdapter extends MyBaseAdapter<CrmCustomerOwner> {
	/**
	 * Read on every bind, so a change appears only after a redraw, such as the one setShowDelBtn
	 * triggers.
	 */
	private boolean showDelBtn;
	/**
	 * Owners tapped for deletion, in tap order; add does no duplicate check, so an owner tapped
	 * twice is listed twice.
	 */
	private List<CrmCustomerOwner> delList = new ArrayList<>();

	public void setShowDelBtn(boolean showDelBtn) {
		this.showDelBtn = showDelBtn;
		notifyDataSetChanged();
	}

	public CrmCusFollowGroupListAdapter(Context context) {
		super(context);
		delList.clear();
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		FollowGroupViewHolder followGroupHolder;
		// The row is inflated and its three views are cached in a holder tag only when there is no
		// recycled view; recycled rows reuse the tag, so the layout must keep these ids.
		if (convertView == null) {
			followGroupHolder = new FollowGroupViewHolder();
			convertView = mInflater.inflate(R.layout.crm_cus_follow_group_item,
					null);
			followGroupHolder.iv_follow_group_user_avator = (RoundImageView) convertView
					.findViewById(R.id.iv_follow_group_user_avator);
			followGroupHolder.tv_follow_group_user_name = (TextView) convertView
					.findViewById(R.id.tv_follow_group_user_name);
			followGroupHolder.iv_del_join_mem = (ImageView) convertView
					.findViewById(R.id.iv_del_join_mem);
			convertView.setTag(followGroupHolder);
		} else {
			followGroupHolder = (FollowGroupViewHolder) convertView.getTag();
		}

		final CrmCustomerOwner followGroupUser = getItem(position);
		ImageLoader.getInstance().displayImage(followGroupUser.photoPath,
				followGroupHolder.iv_follow_group_user_avator,
				InstantMessageApplication.userLogoDisplayImgOption);
		followGroupHolder.tv_follow_group_user_name
				.setText(followGroupUser.realName);
		// Both branches set visibility because a recycled row may still carry the previous row's
		// state.
		if (showDelBtn) {
			followGroupHolder.iv_del_join_mem.setVisibility(View.VISIBLE);
		} else {
			followGroupHolder.iv_del_join_mem.setVisibility(View.GONE);
		}
		// A fresh listener is attached on every bind so that a recycled row's icon acts on the
		// owner now at this position, captured in followGroupUser.
		followGroupHolder.iv_del_join_mem
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						delList.add(followGroupUser);
						deleteObj(followGroupUser);
					}
				});
		return convertView;
	}

	private static final class FollowGroupViewHolder {
		RoundImageView iv_follow_group_user_avator;
		TextView tv_follow_group_user_name;
		ImageView iv_del_join_mem;
	}

	public List<CrmCustomerOwner> getDelList() {
		return delList;
	}

}
