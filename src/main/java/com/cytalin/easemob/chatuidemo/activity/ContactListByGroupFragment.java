/*
 * Loads the contact groups from the server and lists each one as its name followed by its member
 * count in brackets. The list and its adapter are set up in onActivityCreated, and then getGroups
 * posts the request. The success callback replaces the adapter contents in one step. Optional
 * fragment arguments can add one extra key/value pair to the request parameters.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseFragment;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.SectionalGroupList;
import com.cytalin.coldChainLogistics.ui.addressbook.response.SectionalResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通讯录按分组显示：每个分组的名称和人数
 */
public class ContactListByGroupFragment extends BaseFragment {
	private ListView listView;
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_contact_by_group, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) getView().findViewById(R.id.listview);
		// The adapter starts with an empty list so the ListView can be attached at once; rows
		// appear only after the network callback fills it.
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.row_contact_group, R.id.name, new ArrayList<String>());
		listView.setAdapter(adapter);
		getGroups();
	}

	private void getGroups() {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		Bundle args = getArguments();
		// An extra parameter is added only when a "paramKey" argument is present; its value comes
		// from "paramValue" and may be null.
		if (args != null && args.getString("paramKey") != null) {
			params.put(args.getString("paramKey"), args.getString("paramValue"));
		}
		new Request<SectionalResponse>().loadDataPost("/api/contacts/contactsGroupList.json", SectionalResponse.class, params,
				new Request.OnNetWorkListener<SectionalResponse>() {
					@Override
					public void onSuccess(SectionalResponse object) {
						// The activity check skips the update when the response arrives after the
						// fragment has left its activity; an invalid or empty response leaves the
						// current rows unchanged.
						if (object != null && object.isVaild() && object.getContactsGroupList() != null && getActivity() != null) {
							List<String> rows = new ArrayList<String>();
							for (SectionalGroupList group : object.getContactsGroupList()) {
								// A missing count is shown as zero, so a group "Sales" with count
								// 5 becomes "Sales (5)" and with a null count becomes "Sales (0)".
								rows.add(group.getGroupName() + " (" + (group.getCount() == null ? "0" : group.getCount()) + ")");
							}
							// Clearing before addAll replaces the old rows instead of appending to
							// them, so repeated loads do not produce duplicate groups.
							adapter.clear();
							adapter.addAll(rows);
						}
					}

					@Override
					public void onError() {
					}
				});
	}
}
