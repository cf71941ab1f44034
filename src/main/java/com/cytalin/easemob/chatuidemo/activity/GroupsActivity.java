/*
 * Lists the groups held by EMGroupManager in a pull-to-refresh list. Pulling starts a server fetch
 * through HomeActivity; SyncListener then ends the spinner and, on success, reloads the list a
 * second later. The list also reloads on every onResume and on "update_group_list" events. A tap
 * opens the group's member list when a "bundle" extra was given, or else opens the group chat
 * through HomeActivity and closes this screen.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.ui.groupchat.GroupChatActivity2;
import com.cytalin.coldChainLogistics.ui.groupchat.group.activity.GroupmemberListActivity;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;
import com.cytalin.easemob.applib.controller.HXSDKHelper;
import com.cytalin.easemob.chatuidemo.adapter.GroupAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 群聊列表
 * 
 */
public class GroupsActivity extends BaseActivity {
	private SyncListener syncListener;
	private PullToRefreshListView groupListView;
	private GroupAdapter groupAdapter;
	private Handler handler = new Handler();
	/**
	 * When present, taps open the member list and this bundle is forwarded; when null, taps go
	 * straight to the group chat.
	 */
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_groups);
		//设置透明状态栏
		setImmergeState();
		setActionBarTitle(R.string.group_chat);
		setLeftIcon(R.drawable.back, clickListener);
		setRightIcon(R.drawable.em_add,clickListener);
		bundle = getIntent().getBundleExtra("bundle");
		groupListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
		groupListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		groupAdapter = new GroupAdapter(this);
		groupListView.setAdapter(groupAdapter);
		// 注册上下拉刷新监听器
		groupListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				HomeActivity.asyncFetchGroupsFromServer();
			}
		});

		groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMGroup group = (EMGroup) parent.getAdapter().getItem(position);
				if (group != null) {
					Intent intent = new Intent();
					if (bundle != null) {
						intent.putExtra("bundle", bundle);
						intent.putExtra("groupid", group.getGroupId());
						intent.setClass(GroupsActivity.this, GroupmemberListActivity.class);
					} else {
						// 直接进入群聊
						intent.putExtra("chat", true);
						intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
						intent.putExtra("groupId", group.getGroupId());
						intent.setClass(GroupsActivity.this, HomeActivity.class);
						// Finishing before startActivity still starts the chat, and this list does
						// not stay in the back stack.
						finish();
					}
					startActivity(intent);
				}
			}

		});
		syncListener = new SyncListener();
		// This registration and the EventBus one are undone in onDestroy; the listener is also
		// nulled there.
		HXSDKHelper.getInstance().addSyncGroupListener(syncListener);
		EventBus.getDefault().register(this);
	}
	  /**
	   * EventBus delivers this on the main thread, so refresh may touch the adapter directly.
	   */
	  public void onEventMainThread(EventBusObject event){
	    	if("update_group_list".equals(event.getType())){
	    		refresh();
	    	}
	    }
	private class SyncListener implements HXSDKHelper.HXSyncListener {
		@Override
		public void onSyncSucess(final boolean success) {
			// Posted with runOnUiThread so the list view is touched on the UI thread, whichever
			// thread reports the sync.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					groupListView.onRefreshComplete();
					if (success) {
						// Reloads after 1000 ms on success; on failure only the refresh spinner
						// stops.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								refresh();
							}
						}, 1000);
					}
				}
			});

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	protected void onDestroy() {
		if (syncListener != null) {
			HXSDKHelper.getInstance().removeSyncGroupListener(syncListener);
			syncListener = null;
		}
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void refresh() {
		// Clear then addData replaces the shown groups with the manager's current list.
		List<EMGroup> grouplist = EMGroupManager.getInstance().getAllGroups();
		groupAdapter.clear();
		groupAdapter.addData(grouplist);
	}

	/**
	 * 内容view点击事件
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_icon:
				GroupsActivity.this.finish();
				break;
			case R.id.right_icon:
				startActivity(new Intent(GroupsActivity.this, GroupChatActivity2.class));
				break;

			default:
				break;
			}
		}
	};
}
