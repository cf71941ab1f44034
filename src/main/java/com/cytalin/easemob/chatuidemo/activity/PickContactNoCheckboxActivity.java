/*
 * Lets the user pick one contact from a list fetched from the server; rows have no checkboxes.
 * onCreate sets up the title bar and the list's click handler, then getcontact posts the request.
 * The success callback builds User objects and installs a new ContactAdapter. A tap forwards to
 * onListItemClick, an empty hook that subclasses override to act on the chosen row.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.response.ContactResponse;
import com.cytalin.easemob.chatuidemo.adapter.ContactAdapter;
import com.cytalin.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择一个联系人（无复选框），点击某一行时调用 onListItemClick
 */
public class PickContactNoCheckboxActivity extends BaseActivity {
	protected ListView listView;
	/**
	 * This stays null until the first successful response, and each successful load replaces it
	 * with a new adapter.
	 */
	protected ContactAdapter contactAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.em_activity_pick_contact_no_checkbox);
		setImmergeState();
		setActionBarTitle(getString(R.string.select_contacts));
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the list and the row position are passed on; a subclass can read the picked
				// User from parent's adapter at that position.
				onListItemClick(parent, position);
			}
		});
		getcontact();
	}

	/**
	 * 获取好友列表
	 */
	private void getcontact() {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		new Request<ContactResponse>().loadDataPost("/api/contacts/contactsList.json", ContactResponse.class, params,
				new Request.OnNetWorkListener<ContactResponse>() {
					@Override
					public void onSuccess(ContactResponse object) {
						// An invalid response or a missing list leaves the list view as it is,
						// with no adapter if no load has succeeded yet.
						if (object != null && object.isVaild() && object.getContactsList() != null) {
							List<User> users = new ArrayList<User>();
							for (int i = 0; i < object.getContactsList().size(); i++) {
								User user = new User();
								// The contact's real name is stored as the username and the chat
								// id as voipid; ContactAdapter shows the username when the user
								// has no nick.
								user.setUsername(object.getContactsList().get(i).getRealName());
								user.setVoipid(object.getContactsList().get(i).getHuanxinId());
								user.setKeyid(object.getContactsList().get(i).getFriendId());
								user.setPhotopath(object.getContactsList().get(i).getPhotoPath());
								users.add(user);
							}
							contactAdapter = new ContactAdapter(PickContactNoCheckboxActivity.this, R.layout.row_contact, users);
							listView.setAdapter(contactAdapter);
						}
					}

					@Override
					public void onError() {
					}
				});
	}

	/**
	 * Override to handle a pick; position is the row index in the adapter that getcontact
	 * installed.
	 */
	protected void onListItemClick(AdapterView<?> parent, int position) {
	}
}
