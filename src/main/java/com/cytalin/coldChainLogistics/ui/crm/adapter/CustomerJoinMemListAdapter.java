/*
 * Shows the members joined to a customer as avatar cells followed by one extra add cell. Positions
 * below list.size() map to member nodes, and the last position maps to null and renders the add
 * button. The add button opens the contacts screen for a result. Each member cell's delete button
 * drops that member from the shared InstantMessageApplication.nodeStatic map and from this
 * adapter's list.
 */
package com.cytalin.coldChainLogistics.ui.crm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.library.customview.RoundImageView;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CustomerJoinMemListAdapter extends MyBaseAdapter<Node> {

	public CustomerJoinMemListAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public int getCount() {

		// Adds one slot for the add cell: with 3 members the count is 4 and position 3 is the add
		// button. list must be non-null here.
		return list.size() + 1;
	}

	// 最后一项为添加按钮，返回 null
	@Override
	public Node getItem(int position) {
		if (position == (getCount() - 1)) {
			return null;
		} else {
			return list.get(position);
		}
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		final Node node = this.getItem(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.customer_member_item, null);
		}
		RoundImageView card_member_avatar = ViewHolder.get(convertView, R.id.card_member_avatar);
		ImageView iv_del_join_mem = ViewHolder.get(convertView, R.id.iv_del_join_mem);
		ImageView iv_add_join_mem = ViewHolder.get(convertView, R.id.iv_add_join_mem);
		RelativeLayout rel_customer_join_mem = ViewHolder.get(convertView, R.id.rel_customer_join_mem);

		// Both branches set the visibility of the member view and the add button, because a
		// recycled cell may last have shown the other kind.
		if (node != null) {// 用户信息不为空

			rel_customer_join_mem.setVisibility(View.VISIBLE);
			iv_add_join_mem.setVisibility(View.GONE);
			final Memberlist mem = (Memberlist) node.getData();
			ImageLoader.getInstance().displayImage(mem.getPhotoPath(), card_member_avatar, InstantMessageApplication.userLogoDisplayImgOption);
			// The listener is reattached on each bind so it holds this position's node and member,
			// not those from an earlier use of the recycled view.
			iv_del_join_mem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The member id is taken out of the shared nodeStatic map before the node is
					// deleted from this adapter's list.
					InstantMessageApplication.nodeStatic.remove(mem.getMemberId());
					CustomerJoinMemListAdapter.this.deleteObj(node);
				}
			});

		} else {
			rel_customer_join_mem.setVisibility(View.GONE);
			iv_add_join_mem.setVisibility(View.VISIBLE);
			iv_add_join_mem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// mContext must be an Activity, because startActivityForResult is called on it
					// through a cast. The result comes back to that Activity under
					// INTENT_REQUEST_1031, and the bundle carries paramKey crmJoinUser.
					Intent it = new Intent(mContext, Contacts_Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("paramKey", "crmJoinUser");
					it.putExtra("bundle", bundle);
					((Activity) mContext).startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1031);
				}
			});
		}

		return convertView;
	}

}
