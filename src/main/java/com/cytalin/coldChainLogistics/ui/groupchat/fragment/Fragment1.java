/*
 * Shows the user's contacts, fetched from the backend, as a sorted list where each row can be
 * ticked for the group-chat picker. A tick adds or removes the member in
 * GroupChatActivity2.selectedNodeMap under the member id, and each row reads that map to draw its
 * check state. A tap on the header row opens Contacts_Activity with the shared bundle. An
 * "update_creategroup_fromcontact" event arriving over EventBus redraws the list, so that picks
 * made elsewhere appear. The view is inflated once and reused on later onCreateView calls.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.easemob.util.HanziToPinyin;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseFragment;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.response.ContactResponse;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.groupchat.GroupChatActivity2;
import com.cytalin.easemob.chatuidemo.adapter.ContactAdapter;
import com.cytalin.easemob.chatuidemo.domain.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Fragment1 extends BaseFragment {
	private View view;
	private List<User> alluserList;
	private ListViewForScrollView listView;
	private PickContactAdapter contactAdapter;
	/**
	 * Static, so newInstance replaces it on every call and initView writes into the most recently
	 * created instance's arguments.
	 */
	private static Bundle bundle;

	public static Fragment newInstance() {
	
		Fragment1 fragment = new Fragment1();
		 bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is cached, so inflating and the contact fetch in initView happen only on the
		// first call.
		if (view == null) {
			view = inflater.inflate(R.layout.fragmentconstantlist, container,
					false);
			initView();
		}

		// A view can have only one parent, so the cached view is detached before the pager
		// attaches it again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		// onCreateView can run several times for one fragment, and greenrobot EventBus throws if
		// the same subscriber registers twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistered in onDestroy rather than onDestroyView, so events still arrive while the
		// view is detached; the handler touches only the adapter.
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		// Keys that Contacts_Activity receives through the "bundle" extra.
		bundle.putString("paramKey", "group");
		bundle.putString("paramValue", "");
		listView = (ListViewForScrollView) view.findViewById(R.id.list);
		listView.setFocusable(false);
		RelativeLayout relat = (RelativeLayout) view.findViewById(R.id.relat);
		getcontact();


		relat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent organization = new Intent(getActivity(),
						Contacts_Activity.class);
				organization.putExtra("bundle", bundle);
				getActivity().startActivity(organization);
			}
		});
	}


	private void getcontact() {
		final Map<String, String> params = InstantMessageApplication
				.getInstance().getParams_2();
		new Request<ContactResponse>().loadDataPost(
				"/api/contacts/contactsList.json", ContactResponse.class,
				params,new Request.OnNetWorkListener<ContactResponse>() {

					@Override
					public void onSuccess(ContactResponse object) {
						contactSuccess(object);
					}

					@Override
					public void onError() {
						contactSuccess(null);
					}
				});
	}

	private void contactSuccess(ContactResponse object) {
		if (object != null) {
			// A failed or invalid response leaves the list without an adapter and contactAdapter
			// null.
			if (object.isVaild()) {
				initData(object);
			}
		}
	}

	private void initData(ContactResponse object) {
		alluserList = new ArrayList<User>();
		for (int j = 0; j < object.getContactsList().size(); j++) {
			User user = new User();
			user.setUsername(object.getContactsList().get(j).getRealName());
			user.setVoipid(object.getContactsList().get(j).getHuanxinId());
			user.setKeyid(object.getContactsList().get(j).getFriendId());
			user.setPhotopath(object.getContactsList().get(j).getPhotoPath());
			// Works out the index letter: an empty name or a name starting with a digit gets "#";
			// otherwise the pinyin of the first character, upper-cased, is used, so "alice" gives
			// "A".
			if(StringUtils.isEmpty(object.getContactsList().get(j).getRealName())){
				user.setHeader("#");
			}else{
				if(Character.isDigit(object.getContactsList().get(j).getRealName().charAt(0))){
					user.setHeader("#");
				}else{
				// index letter from the pinyin of the first character
				user.setHeader(HanziToPinyin.getInstance()
						.get(object.getContactsList().get(j).getRealName()
								.substring(0, 1)).get(0).target.substring(0, 1)
						.toUpperCase());
				// Any first letter outside a to z, such as a symbol, also falls back to "#".
				char header = user.getHeader().toLowerCase().charAt(0);
				if (header < 'a' || header > 'z') {
					user.setHeader("#");
				}
				}
			}
			alluserList.add(user);
		}

		assignment();

	}

	private void assignment() {
		// Sorts by header string; "#" (0x23) comes before "A" (0x41), so the "#" group is listed
		// first.
		Collections.sort(alluserList, new Comparator<User>() {
			@Override
			public int compare(User lhs, User rhs) {
				return lhs.getHeader().compareTo(rhs.getHeader());
			}

		});
		contactAdapter = new PickContactAdapter(getActivity(),
				R.layout.row_contact_with_imageview, alluserList);
		listView.setAdapter(contactAdapter);
	}

	public void back(View view) {
		getActivity().finish();
	}

	private class PickContactAdapter extends ContactAdapter {

		public PickContactAdapter(Context context, int resource,
				List<User> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The base ContactAdapter builds the row; this layer adds the avatar and the checkbox
			// behaviour.
			final View view = super.getView(position, convertView, parent);

			final String huanxinid = getItem(position).getVoipid();
			final String photopath = getItem(position).getPhotopath();
			final String memberid = getItem(position).getKeyid();
			final String username = getItem(position).getUsername();

			ImageView checkBox = (ImageView) view.findViewById(R.id.checkbox);
			ImageView iv_view = (ImageView) view.findViewById(R.id.avatar);
			setView(huanxinid, checkBox, iv_view, photopath, memberid, username);
			return view;
		}

		private void setView(final String huanxinid, ImageView checkBox,
				ImageView iv_view, final String photopath,
				final String memberid, final String username) {
			ImageLoader.getInstance().displayImage(photopath, iv_view,
					InstantMessageApplication.userLogoDisplayImgOption);
			// Check state is taken from the shared map on every bind, because recycled rows keep
			// the previous row's state otherwise.
			if (GroupChatActivity2.selectedNodeMap.containsKey(memberid)) {
				checkBox.setSelected(true);
			} else {
				checkBox.setSelected(false);
			}
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (GroupChatActivity2.selectedNodeMap.containsKey(memberid)) {
						GroupChatActivity2.selectedNodeMap.remove(memberid);
					} else {
						// Builds a Node with empty id fields around a Memberlist that holds only
						// the three fields GroupChatActivity2 reads: member id, chat id and real
						// name.
						Memberlist mem = new Memberlist();
						mem.setMemberId(memberid);
						mem.setHuanxinId(huanxinid);
						mem.setRealName(username);
						Node node = new Node("", "", mem);
						GroupChatActivity2.selectedNodeMap.put(memberid, node);
					}
					// Redraws the rows so every checkbox reflects the updated map.
					PickContactAdapter.this.notifyDataSetChanged();
				}
			});
		}

	}

	/**
	 * EventBus delivers this on the main thread. contactAdapter stays null until the contact list
	 * has loaded, so events that arrive earlier are ignored.
	 */
	public void onEventMainThread(EventBusObject event) {
		if ("update_creategroup_fromcontact".equals(event.getType()) && contactAdapter != null) {
			contactAdapter.notifyDataSetChanged();
		}
	}

}
