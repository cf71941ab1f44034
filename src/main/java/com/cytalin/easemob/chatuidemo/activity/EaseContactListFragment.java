package com.cytalin.easemob.chatuidemo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.PinyinUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.Contacts_Activity;
import com.cytalin.coldChainLogistics.ui.addressbook.adapter.Contacts_Adapter2;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.PinyinComparator2;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.SideBar;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.activity.ActivityAddFriends;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.ContactsList;
import com.cytalin.coldChainLogistics.ui.addressbook.response.ContactResponse;
import com.cytalin.coldChainLogistics.ui.friend.activity.NewFriendListActivity;
import com.cytalin.coldChainLogistics.ui.organ.activity.OrganListActivity;
import com.cytalin.coldChainLogistics.ui.organ.response.OrganApplyResponse;
import com.cytalin.easemob.applib.controller.HXSDKHelper;
import com.cytalin.easemob.chatuidemo.DemoHXSDKHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EaseContactListFragment extends EaseBaseFragment implements
		SectionIndexer {
	protected PullToRefreshListView listView;
	private int lastFirstVisibleItem = -1;
	private Contacts_Adapter2 adapter;
	private List<ContactsList> child; // 此list在后面的filterdata方法中也用了
	protected EditText query;
	protected ImageButton clearSearch;
	protected boolean hidden;
	protected Handler handler = new Handler();
	private LinearLayout titleLayout;
	private TextView title; 
	private TextView tvNofriends;
	private PinyinComparator2 pinyinComparator;
    /**
     * 右侧的导航条
     */
    private SideBar sideBar;
    
    private LinearLayout listheader;
	private String model;
    protected Bundle bundle=null;
    protected FrameLayout contentContainer;
    private String paramKey;
    private String paramValue;
    private TextView unreadAddressLable;
    private String boardBelong;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.ease_fragment_contact_list,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		if (savedInstanceState == null
				|| !savedInstanceState.getBoolean("isConflict", false)) {
			bundle=getArguments();
			if (bundle !=null){
				model=bundle.getString("model");
				paramKey=bundle.getString("paramKey");
				paramValue=bundle.getString("paramValue");
				boardBelong=bundle.getString("boardBelong");
			}
			super.onActivityCreated(savedInstanceState);
			setListViewAdapter();
			getcontact();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@Override
	protected void initView() {
		pinyinComparator = new PinyinComparator2();
		View search_bar_view= getView().findViewById(R.id.search_bar_view);
		titleLayout= (LinearLayout) getView().findViewById(R.id.title_layout);
		title = (TextView) getView().findViewById(R.id.title_layout_catalog);
		contentContainer = (FrameLayout) getView().findViewById(R.id.content_container);
		listView = (PullToRefreshListView) getView().findViewById(R.id.pulltorefresh_listview);
		if ("1".equals(boardBelong)){
			listView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		sideBar = (SideBar) getView().findViewById(R.id.sidrbar);
		TextView dialog = (TextView) getView().findViewById(R.id.dialog);
		tvNofriends= (TextView) getView().findViewById(R.id.title_layout_no_friends);
		sideBar.setTextView(dialog);
		View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.em_contacts_header, null);
		HeaderItemClickListener clickListener = new HeaderItemClickListener();
		LinearLayout applicationItem = (LinearLayout) headerView.findViewById(R.id.application_item);
		applicationItem.setOnClickListener(clickListener);
		listheader= (LinearLayout) headerView.findViewById(R.id.listheader);
		tv_organ_number = (TextView) headerView.findViewById(R.id.tv_organ_number);
		headerView.findViewById(R.id.organization_item).setOnClickListener(clickListener);
		headerView.findViewById(R.id.team_item).setOnClickListener(clickListener);
		headerView.findViewById(R.id.addressbook).setOnClickListener(clickListener);
		headerView.findViewById(R.id.group_item).setOnClickListener(clickListener);

		listView.getRefreshableView().addHeaderView(headerView);

		query = (EditText) getView().findViewById(R.id.query);
		clearSearch = (ImageButton) getView().findViewById(R.id.search_clear);
		listView.setOnRefreshListener(onRefreshListener);
        unreadAddressLable = (TextView) headerView.findViewById(R.id.unread_msg_number);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//子条目点击
				ContactsList contact = (ContactsList) parent.getAdapter().getItem(position);
				if (contact != null) {
					startActivity(new Intent(getActivity(), UserProfileActivity.class)
							.putExtra("keyid", contact.getFriendId()));
				}
			}
		});
		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (s.length() > 0) {
					titleLayout.setVisibility(View.GONE);
					listheader.setVisibility(View.GONE);
					clearSearch.setVisibility(View.VISIBLE);
					listView.setMode(PullToRefreshBase.Mode.DISABLED);
				} else {
					listheader.setVisibility(View.VISIBLE);
					clearSearch.setVisibility(View.INVISIBLE);
					listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		clearSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				query.getText().clear();
				hideSoftKeyboard();
			}
		});
		if ("cardId".equals(paramKey)){
			search_bar_view.setVisibility(View.GONE);
			if ("1".equals(boardBelong)){
				headerView.findViewById(R.id.organization_item).setVisibility(View.GONE);
			}
			headerView.findViewById(R.id.view_line1).setVisibility(View.GONE);
			headerView.findViewById(R.id.group_item).setVisibility(View.GONE);
			headerView.findViewById(R.id.view_line2).setVisibility(View.GONE);
			headerView.findViewById(R.id.addressbook).setVisibility(View.GONE);
			applicationItem.setVisibility(View.GONE);
		}else{
			headerView.findViewById(R.id.group_item).setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.view_line1).setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.view_line2).setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.addressbook).setVisibility(View.VISIBLE);
			headerView.findViewById(R.id.view_line3).setVisibility(View.VISIBLE);
			applicationItem.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(paramKey)){
				applicationItem.setVisibility(View.GONE);
				getView().findViewById(R.id.group_item).setVisibility(View.GONE);
				getView().findViewById(R.id.addressbook).setVisibility(View.GONE);
			}
		}
	}

	private void setListViewAdapter(){
		adapter = new Contacts_Adapter2(getActivity(),paramValue,paramKey);
		adapter.setModel(model);
		listView.setAdapter(adapter);
	}

	/*显示的联系人信息*/
	private void getcontact() {
		if (!"1".equals(boardBelong)) {
			Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
			InstantMessageApplication.getInstance().getorganid(params);
			if (!StringUtils.isEmpty(paramKey)&&!StringUtils.isEmpty(paramValue)) {//根据paramKey区分显示联系人的区域
				params.put(paramKey, paramValue);
			}
			new Request<ContactResponse>().loadDataPost(
					"/api/contacts/contactsList.json",
					ContactResponse.class,
					params,
					new Request.OnNetWorkListener<ContactResponse>() {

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
	}

	private void contactSuccess(ContactResponse object) {
		listView.onRefreshComplete();
		if (object != null && object.isVaild()) {
			initData(object);
		}
	}

	/*点击字母索引进行搜索*/
	private void initData(ContactResponse object) {
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.getRefreshableView().setSelection(position + listView.getRefreshableView().getHeaderViewsCount());
				}
			}
		});
		if (object.getContactsList() != null && object.getContactsList().size() != 0) {
			sideBar.setVisibility(View.VISIBLE);
			//整个列表数据的联系人
			child = filledData(object.getContactsList());
			// 根据a-z进行排序
			Collections.sort(child, pinyinComparator);
			adapter.clear();
			adapter.addData(child);
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,	int totalItemCount) {
					firstVisibleItem -= ((ListView) view).getHeaderViewsCount() - 1;
					if (firstVisibleItem <= 0) {
						titleLayout.setVisibility(View.GONE);
					} else {
						titleLayout.setVisibility(View.VISIBLE);
						int section = getSectionForPosition(firstVisibleItem-1);
						int nextSection = getSectionForPosition(firstVisibleItem-1 + 1);
						int nextSecPosition = getPositionForSection(nextSection);
						if (firstVisibleItem-1 != lastFirstVisibleItem) {
							ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
									.getLayoutParams();
							params.topMargin = 0;
							titleLayout.setLayoutParams(params);
							if (firstVisibleItem-1 == 0) {
								titleLayout.setVisibility(View.GONE);
							}
							title.setText(child.get(getPositionForSection(section)).getSortLetters());
						}
						if (nextSecPosition == firstVisibleItem-1 + 1) {
							View childView = view.getChildAt(0);
							if (childView != null) {
								int titleHeight = titleLayout.getHeight();
								int bottom = childView.getBottom();
								ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
								if (bottom < titleHeight) {
									float pushedDistance = bottom - titleHeight;
									params.topMargin = (int) pushedDistance;
									titleLayout.setLayoutParams(params);
								} else {
									if (params.topMargin != 0) {
										params.topMargin = 0;
										titleLayout.setLayoutParams(params);
									}
								}
							}
						}
						lastFirstVisibleItem = firstVisibleItem-1;
					}
				}
			});
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
	}

	@Override
	public void onResume() {
		super.onResume();
		updateUnreadLabel();
		if ("".equals(query.getText().toString())){
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param contacts
	 */
	private List<ContactsList> filledData(List<ContactsList> contacts) {
		List<ContactsList> mSortList = new ArrayList<>();
		for (int i = 0; i < contacts.size(); i++) {
			ContactsList sortModel = contacts.get(i);
			// 汉字转换成拼音
			String pinyin = PinyinUtil.hanziToPinyin(
					contacts.get(i).getRealName(), "");
			String sortString;
			if("".equals(pinyin)){
				sortString = "#";
			}else{
				sortString = pinyin.substring(0, 1).toUpperCase();
			}
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr 输入的值
	 */
	private void filterData(String filterStr) {
		List<ContactsList> filterDateList = new ArrayList<>();
		if (TextUtils.isEmpty(filterStr)) {// 当输入的值为空时
			tvNofriends.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.clear();
			adapter.addData(child);
		} else {
			filterDateList.clear();
			if (child != null) {
				for (ContactsList sortModel : child) {
					String name;
					if (sortModel.getRealName() != null && !"".equals(sortModel.getRealName()))
					{
						name = sortModel.getRealName();
					} else
					{
						name = "#";
					}

					if (name.indexOf(filterStr) != -1

							|| PinyinUtil.hanziToPinyin(name, "").startsWith(
							filterStr)) {
						filterDateList.add(sortModel);
					}
				}
				// 根据a-z进行排序
				Collections.sort(filterDateList, pinyinComparator);
				adapter.clear();
				adapter.addData(filterDateList);
			}
			if (filterDateList.size() == 0) {
				tvNofriends.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				tvNofriends.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void setUpView() {

	}
	private class HeaderItemClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.addressbook:
					getActivity().startActivity(new Intent(getActivity(), ActivityAddFriends.class));
					break;
				case R.id.application_item:
					getActivity().startActivity(new Intent(getActivity(), NewFriendListActivity.class));
					break;
				case R.id.organization_item:
					Intent organization = new Intent();
					if (bundle!=null)
					{
						organization.setClass(getActivity(), Contacts_Activity.class);
						organization.putExtra("bundle",bundle);
					} else
					{
						organization.setClass(getActivity(), OrganListActivity.class);
						organization.putExtra("sumCount", sumCount);
					}
					getActivity().startActivity(organization);
					break;
				case R.id.group_item:
					Intent groupList=new Intent(getActivity(), GroupsActivity.class);
					if (bundle!=null)
						groupList.putExtra("bundle", bundle);
					getActivity().startActivity(groupList);
					break;
				case R.id.team_item:
					break;
				default:
					break;
			}
		}
	}
	@Override
	public Object[] getSections() {
		return null;
	}
	/**
	 *
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		return child.get(position).getSortLetters().charAt(0);
	}
	/**
	 *
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		for (int i = 0; i < child.size(); i++) {
			String sortStr = child.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}
		return -1;
	}
	public void onEventMainThread(EventBusObject event) {
		if ("update_message_count".equals(event.getType())) {
			Map<String, String> object = (Map<String, String>) event
					.getObject();
			String unReadCount = object.get("count");
			int count=0;
			if (!StringUtils.isEmpty(unReadCount)) {
				 count = Integer.parseInt(unReadCount);
			}
			if (count > 0) {
				if (count > 99) {
					unreadAddressLable.setText("99+");

				}else{
					unreadAddressLable.setText(unReadCount);
				}
				unreadAddressLable.setVisibility(View.VISIBLE);
			} else {
				unreadAddressLable.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 刷新好友条目信息
	 */
	public void updateUnreadLabel()
	{
		int count = getUnreadAddressCountTotal();
		if (count > 0)
		{
			if (count > 99){
				unreadAddressLable.setText("99+");
			}else{
				unreadAddressLable.setText(String.valueOf(count));
			}
			unreadAddressLable.setVisibility(View.VISIBLE);
		} else
		{
			unreadAddressLable.setVisibility(View.GONE);
		}
		getAddOrganApprovalCount();
	}

	/**
	 * get unread event notification count, including application, accepted, etc
	 */
	public int getUnreadAddressCountTotal()
	{
		int unreadAddressCountTotal = 0;
		if (((DemoHXSDKHelper) HXSDKHelper.getInstance())
				.getContactList() != null && !((DemoHXSDKHelper) HXSDKHelper.getInstance())
				.getContactList()
				.isEmpty() && ((DemoHXSDKHelper) HXSDKHelper.getInstance())
				.getContactList()
				.get("item_new_friends") != null)
			unreadAddressCountTotal = ((DemoHXSDKHelper) HXSDKHelper.getInstance())
					.getContactList()
					.get("item_new_friends").getUnreadMsgCount();
		return unreadAddressCountTotal;
	}
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            getcontact();
			adapter.notifyDataSetChanged();
            getAddOrganApprovalCount();
		}
	};
	//圈子
	private void getAddOrganApprovalCount() {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		new Request<OrganApplyResponse>().loadDataByPathGet(HttpConfig.ADD_ORGAN_LIST, OrganApplyResponse.class, params, null, null, new Request.OnNetWorkListener<OrganApplyResponse>() {
			@Override
			public void onSuccess(OrganApplyResponse object) {
				if (object != null && object.isVaild()) {
					sumCount =object.getSumCount();
				}
				getApprovalCount();
			}

			@Override
			public void onError() {
				getApprovalCount();
			}
		});
	}
	private int sumCount;
    private TextView tv_organ_number;
	private void getApprovalCount() {
		if (bundle==null){
			if (sumCount > 0) {
				if (sumCount > 99) {
					tv_organ_number.setText("99+");
				}else {
					tv_organ_number.setText("" + sumCount);
				}
				tv_organ_number.setVisibility(View.VISIBLE);
			} else {
				tv_organ_number.setVisibility(View.GONE);
			}
		}
	}
}
