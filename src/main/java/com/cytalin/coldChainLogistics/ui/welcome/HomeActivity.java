package com.cytalin.coldChainLogistics.ui.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.tools.view.BottomDragTabView;
import com.cytalin.coldChainLogistics.ui.appnew.activity.NewAppActivity_5_3;
import com.cytalin.coldChainLogistics.ui.coldchain.activity.MyInfoActivity;
import com.cytalin.coldChainLogistics.ui.coldchain.activity.ColdChainTabHostActivity;
import com.cytalin.coldChainLogistics.ui.coldchain.entity.BridgeDataEntity;
import com.cytalin.coldChainLogistics.ui.login.LoginActivity;
import com.cytalin.coldChainLogistics.ui.welcome.model.CrmBottomModel;
import com.cytalin.easemob.applib.controller.HXSDKHelper;
import com.cytalin.easemob.chatuidemo.activity.AddContactActivity;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;
import com.cytalin.easemob.chatuidemo.activity.ChatAllHistoryFragment;
import com.cytalin.easemob.chatuidemo.activity.EaseContactListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页面：底部导航栏（消息、通讯录、冷链首页、应用、我的）。消息和通讯录在本页切换显示，其余打开各自的页面；
 * 第三格可被拖入的功能替换（按用户保存）。带 chat 参数打开时直接进入聊天页面。
 */
public class HomeActivity extends BaseActivity implements BottomDragTabView.CrmBottomListener {

	private BottomDragTabView bottomTabView;
	private List<CrmBottomModel> bottomModels = new ArrayList<CrmBottomModel>();
	private Map<Class<?>, Fragment> fragments = new HashMap<Class<?>, Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		setImmergeState();
		setRightText(getString(R.string.add_friend), true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeActivity.this, AddContactActivity.class));
			}
		});
		bottomModels.add(new CrmBottomModel("消息", 0, 0, false, ChatAllHistoryFragment.class));
		bottomModels.add(new CrmBottomModel("通讯录", 0, 0, false, EaseContactListFragment.class));
		Object dropped = ShareInfo.newInstance(this).getObject(InstantMessageApplication.getInstance().getUserId_2());
		bottomModels.add(dropped instanceof CrmBottomModel ? (CrmBottomModel) dropped
				: new CrmBottomModel("首页", 0, 0, false, ColdChainTabHostActivity.class, true));
		bottomModels.add(new CrmBottomModel("应用", 0, 0, false, NewAppActivity_5_3.class));
		bottomModels.add(new CrmBottomModel("我的", 0, 0, false, MyInfoActivity.class));
		bottomTabView = (BottomDragTabView) findViewById(R.id.home_bottom_tab);
		bottomTabView.setBottomModels(bottomModels);
		bottomTabView.setBottomListener(this);
		bottomTabView.setCurrentSelectedTab(0);
		EventBus.getDefault().register(this);
		InstantMessageApplication.reStartService();
		openChat(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		openChat(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateUnreadLabel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 由其他页面带 chat=true 打开时进入聊天：单聊给 huanxinId（或 userId），群聊给 chatType 和 groupId
	 */
	private void openChat(Intent intent) {
		if (intent != null && intent.getBooleanExtra("chat", false)) {
			Intent chat = new Intent(this, ChatActivity.class);
			chat.putExtras(intent);
			startActivity(chat);
		}
	}

	@Override
	public void onItemClick(int position, MyBaseAdapter adapter) {
		CrmBottomModel model = bottomModels.get(position);
		if (model.getCls() == null) {
			return;
		}
		if (Fragment.class.isAssignableFrom(model.getCls())) {
			showFragment(model.getCls());
			for (int i = 0; i < bottomModels.size(); i++) {
				bottomModels.get(i).setSelect(i == position);
			}
			adapter.notifyDataSetChanged();
		} else if (Activity.class.isAssignableFrom(model.getCls())) {
			// “我的”需要登录，其余页面未登录时由页面自己引导登录
			if (model.getCls() == MyInfoActivity.class && !InstantMessageApplication.getInstance().isLogin()) {
				startActivity(new Intent(this, LoginActivity.class));
			} else {
				startActivity(new Intent(this, model.getCls()).putExtra("title", model.getName()));
			}
		}
	}

	@Override
	public void clickOne() {
		bottomTabView.setCurrentSelectedTab(0);
	}

	private void showFragment(Class<?> cls) {
		FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
		for (Fragment f : fragments.values()) {
			trx.hide(f);
		}
		Fragment fragment = fragments.get(cls);
		if (fragment == null) {
			try {
				fragment = (Fragment) cls.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			fragments.put(cls, fragment);
			trx.add(R.id.home_container, fragment);
		} else {
			trx.show(fragment);
		}
		trx.commitAllowingStateLoss();
	}

	/**
	 * 消息格显示未读消息数
	 */
	private void updateUnreadLabel() {
		int count = InstantMessageApplication.getInstance().isLogin() ? EMChatManager.getInstance().getUnreadMsgsCount() : 0;
		bottomTabView.setBottomDataUnReadCount(0, count);
	}

	/**
	 * 从服务器取群组，取完通知群组同步的监听者
	 */
	public static void asyncFetchGroupsFromServer() {
		new Thread() {
			@Override
			public void run() {
				try {
					EMGroupManager.getInstance().getGroupsFromServer();
					HXSDKHelper.getInstance().noitifyGroupSyncListeners(true);
				} catch (Exception e) {
					HXSDKHelper.getInstance().noitifyGroupSyncListeners(false);
				}
			}
		}.start();
	}

	public void onEventMainThread(EventBusObject event) {
		String type = event.getType();
		if ("update_homeactivity_message_count".equals(type)) {
			updateUnreadLabel();
		} else if ("update_login_user_avator".equals(type) || "update_chat_allhistory_message_record_list".equals(type)) {
			Fragment chats = fragments.get(ChatAllHistoryFragment.class);
			if (chats != null) {
				((ChatAllHistoryFragment) chats).refresh();
			}
			updateUnreadLabel();
		} else if ("finish_activity_logout".equals(type)) {
			finish();
		} else if ("change_home_bottom_tab".equals(type)) {
			BridgeDataEntity data = (BridgeDataEntity) event.getObject();
			if (data != null && !StringUtils.isEmpty(data.getIndex())) {
				int index = Integer.parseInt(data.getIndex());
				if (index >= 0 && index < bottomModels.size()) {
					bottomTabView.setCurrentSelectedTab(index);
				}
			}
		}
	}
}
