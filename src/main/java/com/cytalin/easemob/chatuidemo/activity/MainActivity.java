/*
 * Hosts a ChatAllHistoryFragment as the message list and calls its refresh when an
 * "update_chat_allhistory_message_record_list" event arrives over EventBus. The subscription is
 * made in onCreate after the fragment is created and is dropped in onDestroy.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity {
	private ChatAllHistoryFragment chatHistoryFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_main);
		//设置透明状态栏
		setImmergeState();
		initView();
		EventBus.getDefault().register(this);
	}

	private void initView() {
		setActionBarTitle("消息列表");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
		chatHistoryFragment = new ChatAllHistoryFragment();
		// replace leaves this fragment as the only one in fragment_container.
		trx.replace(R.id.fragment_container, chatHistoryFragment);
		trx.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	};

	public void onEventMainThread(EventBusObject event) {
		// Events of other types are ignored.
		if ("update_chat_allhistory_message_record_list".equals(event.getType())) {
			if(chatHistoryFragment!=null){
				chatHistoryFragment.refresh();	
			}
		}
	};

}
