/*
 * Lists the chat groups held by the group manager and, on a tap, opens a group chat for the chosen
 * group and closes the hosting activity.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseFragment;
import com.cytalin.coldChainLogistics.ui.groupchat.group.adapter.GroupListAdapter;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

/**
 * 第二页：选择一个已有的群，直接进入群聊
 */
public class Fragment2 extends BaseFragment {
	private View view;

	public static Fragment newInstance() {
		return new Fragment2();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_group_pick_list, container, false);
		ListView listView = (ListView) view.findViewById(R.id.list);
		// Built once from the groups returned when the view is created, and nothing here refreshes
		// it later.
		final GroupListAdapter adapter = new GroupListAdapter(getActivity(), EMGroupManager.getInstance().getAllGroups());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// 最后一行是群数量，不是群
				if (position >= adapter.getSize()) {
					return;
				}
				EMGroup group = (EMGroup) adapter.getItem(position);
				// Passes both the group id and the group chat type, so ChatActivity is told to
				// open a group conversation.
				startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("groupId", group.getGroupId()).putExtra("chatType", ChatActivity.CHATTYPE_GROUP));
				// Finishing here means leaving the chat does not return to this picker.
				getActivity().finish();
			}
		});
		return view;
	}
}
