/*
 * Lets the user pick contacts to add to a group. It loads the contact list over the network, turns
 * each contact into a User row sorted by an initial-letter header, and shows the rows with
 * checkboxes whose state is kept in the adapter's isCheckedArray. Ids already in the group
 * (exitingMembers, from the "list" extra) are shown gray and held checked, but they are left out
 * of every result. The relat row opens the address book, and nodes picked there come back through
 * onActivityResult. save merges the checked rows with those nodes and returns member ids and
 * Huanxin ids as parallel arrays.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.easemob.util.HanziToPinyin;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.ContactsList;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.response.ContactResponse;
import com.cytalin.coldChainLogistics.ui.addressbook.response.HuanxinResponse;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.easemob.chatuidemo.adapter.ContactAdapter;
import com.cytalin.easemob.chatuidemo.domain.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 挑人
 * 
 */
public class GroupPickContactsActivity extends BaseActivity {
	/**
	 * Request code for the address-book screen, matched again in onActivityResult.
	 */
	private final static int addressbook = 3;//请求码

	private ListView listView;
	private PickContactAdapter contactAdapter;
	private List<User> alluserList;
	/**
	 * Huanxin ids already in the group; replaced in onCreate by the "list" extra and checked
	 * against voipid everywhere below.
	 */
	private List<String> exitingMembers = new ArrayList<String>();
	/**
	 * When true, checking one row clears every other flag in isCheckedArray.
	 */
	private boolean isSignleChecked;// 是否单选
	
	//联系人集合
	private List<Node>  pickedNodes = new ArrayList<Node>() ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_pick_contacts);
		setImmergeState();

		getIntent().getStringExtra("groupId");
		exitingMembers = getIntent().getStringArrayListExtra("list");
		listView = (ListView) findViewById(R.id.listview);
		RelativeLayout relat = (RelativeLayout) findViewById(R.id.relat);
		relat.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Bundle bundle = new Bundle();
				bundle.putString("paramKey", "groupSend"); // 团队内用户列表的关键字
				bundle.putString("paramValue", "");
				Intent organization = new Intent(GroupPickContactsActivity.this, Contacts_Activity.class);
				organization.putExtra("bundle", bundle);
				// Currently checked ids are merged into a copy of exitingMembers, skipping
				// duplicates, so the address book gets one combined list while the checked rows
				// stay new members for the later filters.
				ArrayList<String> list = new ArrayList<String>(exitingMembers);
				List<String> huanxinIdsList = getToBeAddHuanxinid();
				for (int i = 0; i < huanxinIdsList.size(); i++) {
					if (list.contains(huanxinIdsList.get(i))) {
						continue;
					} else {
						list.add(huanxinIdsList.get(i));
					}
				}
				organization.putStringArrayListExtra("list", list);
				// The chosen nodes come back in onActivityResult under request code addressbook.
				startActivityForResult(organization, addressbook);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CheckBox checkBox = ((CheckBox) view.findViewById(R.id.checkbox));
				// Toggling fires the change listener set in getView, which is what updates
				// isCheckedArray.
				checkBox.toggle();
			}
		});

		// The load is asynchronous; until it succeeds contactAdapter is null, so both getters
		// return empty lists and save returns only address-book picks.
		getcontact();
	}

	/**
	 * 获取好友列表
	 */
	private void getcontact() {
		Map<String,String> params = InstantMessageApplication.getInstance().getParams_2() ;
		// Both outcomes go through contactSuccess; an error passes null so it is handled like an
		// invalid response.
		new Request<ContactResponse>().loadDataPost("/api/contacts/contactsList.json", ContactResponse.class, params, new Request.OnNetWorkListener<ContactResponse>() {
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
	
	/**
	 * 获取联系人成功
	 * @param object
	 */
	private void contactSuccess(ContactResponse object){
		// Only a non-null, valid response builds the list. Otherwise no adapter is set, the
		// list stays empty and nothing counts as checked.
		if(object!=null&&object.isVaild()){
			initData(object);
		}
	}

	/**
	 * 初始化数据
	 * @param object
	 */
	private void initData(ContactResponse object) {
		alluserList = new ArrayList<User>();
		// Each contact becomes a User with realName as username, huanxinId as voipid and friendId
		// as keyid; realName must be non-empty because its first char is read.
		for (int j = 0; j < object.getContactsList().size(); j++) {
			User user = new User();
			user.setUsername(object.getContactsList().get(j).getRealName());
			user.setVoipid(object.getContactsList().get(j).getHuanxinId());
			user.setKeyid(object.getContactsList().get(j).getFriendId());
			user.setPhotopath(object.getContactsList().get(j).getPhotoPath());
			// A leading digit gives header "#"; otherwise the first pinyin letter is upper-cased,
			// e.g. target "zhang" gives "Z", and any first letter outside a-z falls back to "#".
			if (Character.isDigit(object.getContactsList().get(j).getRealName().charAt(0))) {
				user.setHeader("#");
			} else {
				user.setHeader(HanziToPinyin.getInstance().get(object.getContactsList().get(j).getRealName().substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
				char header = user.getHeader().toLowerCase().charAt(0);
				if (header < 'a' || header > 'z') {
					user.setHeader("#");
				}
			}
			alluserList.add(user);
		}
		assignment();
	}

	/**
	 * 初始化赋值
	 */
	private void assignment() {
		// Headers compare as strings, so "#" (0x23) sorts before "A" (0x41); Collections.sort is
		// stable, so rows with the same header keep server order.
		Collections.sort(alluserList, new Comparator<User>() {

			@Override
			public int compare(User lhs, User rhs) {
				return lhs.getHeader().compareTo(rhs.getHeader());
			}
		});

		// The adapter sizes isCheckedArray from this list when it is built, so the list must keep
		// its size afterwards.
		contactAdapter = new PickContactAdapter(this, R.layout.row_contact_with_checkbox, alluserList);
		listView.setAdapter(contactAdapter);
	}

	/**
	 * 确认选择的members
	 * 
	 * @param v
	 */
	public void save(View v) {
		// Both lists are filtered by the same test in the same row order, so index i pairs a
		// member id with its Huanxin id; each later add appends to both together.
		List<String> Members = getToBeAddMembers();
		List<String> Huanxinid = getToBeAddHuanxinid();
		// When some rows are checked, a node is also skipped if its member id is already in
		// Members; otherwise only nodes already in the group are skipped.
		if (Huanxinid!=null&&Huanxinid.size() > 0) {
			//合并从通讯录中选择的成员
			for (int i = 0; i < pickedNodes.size(); i++) {
				// Nodes from the address book must carry Memberlist data or this cast throws.
				Memberlist mem = (Memberlist) pickedNodes.get(i).getData();
				if(!Members.contains(mem.getMemberId())&&!exitingMembers.contains(mem.getHuanxinId())){
					Huanxinid.add(mem.getHuanxinId());
					Members.add(mem.getMemberId());
				}
			}
		
		} else {
			for (int i = 0; i < pickedNodes.size(); i++) {
				Memberlist mem = (Memberlist) pickedNodes.get(i).getData();
				if(!exitingMembers.contains(mem.getHuanxinId())){
					Huanxinid.add(mem.getHuanxinId());
					Members.add(mem.getMemberId());
				}
			}
		}
		// Returns two equal-length String arrays under "newmembers" and "newhuanxins".
		setResult(RESULT_OK, new Intent().putExtra("newmembers", Members.toArray(new String[0])).putExtra("newhuanxins", Huanxinid.toArray(new String[0])));
		finish();
	}

	private List<String> getToBeAddMembers() {
		List<String> members = new ArrayList<String>();
		// A null adapter (load failed or still pending) gives length 0 and an empty list.
		int length = contactAdapter == null ? 0 : contactAdapter.isCheckedArray.length;
		for (int i = 0; i < length; i++) {
			String memberId = contactAdapter.getItem(i).getKeyid();
			// Existing members are forced checked in isCheckedArray, so this test is what keeps
			// them out of the result.
			if (contactAdapter.isCheckedArray[i] && !exitingMembers.contains(contactAdapter.getItem(i).getVoipid())) {
				members.add(memberId);
			}
		}
		return members;
	}

	private List<String> getToBeAddHuanxinid() {
		List<String> members = new ArrayList<String>();
		int length = contactAdapter == null ? 0 : contactAdapter.isCheckedArray.length;
		for (int i = 0; i < length; i++) {
			// Same walk as getToBeAddMembers, but collects voipid.
			String username = contactAdapter.getItem(i).getVoipid();
			if (contactAdapter.isCheckedArray[i] && !exitingMembers.contains(username)) {
				members.add(username);
			}
		}
		return members;
	}

	public void back(View view) {
		finish();
	}

	private class PickContactAdapter extends ContactAdapter {
		/**
		 * One flag per position in users, kept by position rather than by view, so choices survive
		 * row recycling.
		 */
		private boolean[] isCheckedArray;
		private List<User> users;
		/** Member info fetched so far, by Huanxin id. */
		private Map<String, ContactsList> contactInfo = new HashMap<String, ContactsList>();
		PickContactAdapter(Context context, int resource, List<User> users) {
			super(context, resource, users);
			isCheckedArray = new boolean[users.size()];
			this.users = users;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// The base adapter builds the row; only the checkbox, avatar and selection state are
			// set here.
			View view = super.getView(position, convertView, parent);
			final String username = getItem(position).getVoipid();
			final CheckBox checkBox = ((CheckBox) view.findViewById(R.id.checkbox));
			final ImageView iv_view = (ImageView) view.findViewById(R.id.avatar);
			// On a cache miss, member info is fetched and cached by Huanxin id and the photo is
			// loaded; when no info comes back, a placeholder image is shown. On a hit, the cached
			// photo path is used.
			if(contactInfo.get(username)==null){
				InstantMessageApplication.getInstance().getcontact(username, new InstantMessageApplication.GetUserInfoCallBack() {
					@Override
					public void contactSuccess(HuanxinResponse object) {
						if(object!=null&&object.getMemberInfo()!=null){
							contactInfo.put(username, object.getMemberInfo()) ;
							//初始化图片
							ImageLoader.getInstance().displayImage(object.getMemberInfo().getPhotoPath(), iv_view, InstantMessageApplication.userLogoDisplayImgOption);
						}else{
							iv_view.setImageResource(R.drawable.signin_local_gallry);
						}
					}
				});
			}else{
				//初始化图片
				ImageLoader.getInstance().displayImage(contactInfo.get(username).getPhotoPath(), iv_view, InstantMessageApplication.userLogoDisplayImgOption);
			}
			//已在群内的成员显示灰色选择框
			if (exitingMembers != null && exitingMembers.contains(username)) {
				checkBox.setButtonDrawable(R.drawable.checkbox_bg_gray_selector);
			} else {
				checkBox.setButtonDrawable(R.drawable.checkbox_bg_selector);
			}

			// 选择状态发生改变时的监听
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// An existing member cannot be unchecked: the box is set back to checked and
					// the flag stays true.
					if (exitingMembers.contains(username)) {
						isChecked = true;
						checkBox.setChecked(true);
					}

					if (!isChecked)
						exitingMembers.remove(users.get(position).getVoipid());
					isCheckedArray[position] = isChecked;

					// 如果是单选
					if (isSignleChecked && isChecked) {
						// In single-select mode the other flags are cleared, and
						// notifyDataSetChanged redraws the rows so the visible boxes match.
						for (int i = 0; i < isCheckedArray.length; i++) {
							if (i != position) {
								isCheckedArray[i] = false;
							}
						}
						contactAdapter.notifyDataSetChanged();
					}
				}
			});

			// 设置初始选择状态
			if (exitingMembers.contains(username)) {
				// The new listener is already attached, so this setChecked writes to this
				// position's flag and not to the position a recycled view held before.
				checkBox.setChecked(true);
				isCheckedArray[position] = true;
			} else {
				checkBox.setChecked(isCheckedArray[position]);
			}

			return view;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == addressbook) {
			// Only a RESULT_OK reply replaces the earlier picks; a cancelled address book keeps
			// them.
			pickedNodes = (List<Node>) data.getSerializableExtra("data");	
		}
}
}
