/*
 * Adapter for a contact list that shows each user's name and an index-letter header at the start
 * of each run of users that share the same header. getView reuses row views, fills in the name,
 * and decides whether the header is shown by comparing a row's header with the previous row's.
 * Headers group correctly only if the list is already ordered by header.
 */
package com.cytalin.easemob.chatuidemo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.easemob.chatuidemo.domain.User;

import java.util.List;

/**
 * 联系人列表的 adapter：每行显示姓名，同一索引字母的第一行显示字母头
 */
public class ContactAdapter extends ArrayAdapter<User> {
	private LayoutInflater layoutInflater;
	private int res;

	public ContactAdapter(Context context, int resource, List<User> objects) {
		super(context, resource, objects);
		this.res = resource;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The row layout passed to the constructor is inflated; it may lack the name or header
			// view, which is why both lookups below are checked for null.
			convertView = layoutInflater.inflate(res, null);
		}
		User user = getItem(position);
		TextView nameTextview = (TextView) convertView.findViewById(R.id.name);
		TextView tvHeader = (TextView) convertView.findViewById(R.id.header);
		if (nameTextview != null) {
			// The nick is shown when set, otherwise the username.
			nameTextview.setText(user.getNick() != null ? user.getNick() : user.getUsername());
		}
		if (tvHeader != null) {
			String header = user.getHeader();
			// 与上一行索引字母不同时才显示字母头
			if (position == 0 || header != null && !header.equals(getItem(position - 1).getHeader())) {
				// An empty header on a qualifying row still hides the letter view instead of
				// showing a blank bar.
				if (TextUtils.isEmpty(header)) {
					tvHeader.setVisibility(View.GONE);
				} else {
					tvHeader.setVisibility(View.VISIBLE);
					tvHeader.setText(header);
				}
			} else {
				tvHeader.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
