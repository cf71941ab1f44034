/*
 * Shows a paged, pull-to-refresh list of work-task card messages fetched from the chat API with
 * message type "6", and lets a swipe action mark a card as read. Every list request ends in
 * messagelistsuccess, which clears the adapter on page 1, appends the returned cards and moves the
 * index field to the next page. Pull-down, onResume and a successful mark-as-read set index to 1
 * before fetching, while pull-up reuses whatever the last response left there. Tapping a row opens
 * WorkTaskMessageChildActivity with that card's id.
 */
package com.cytalin.coldChainLogistics.ui.systemchat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.utils.ColorUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.coldChainLogistics.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.systemchat.adapter.WorkTaskMessageAdapter;
import com.cytalin.coldChainLogistics.ui.systemchat.model.CardMessList;
import com.cytalin.coldChainLogistics.ui.systemchat.response.CardMessageResponse;

import java.util.Map;

/**
 * 工作任务通知消息
 */
public class WorkTaskMessageActivity extends BaseActivity {

	/**
	 * listview
	 */
	private PullToRefreshListMenuView	listview;

	/**
	 * Holds the displayed cards; it is emptied only when a page-1 response arrives, so later pages
	 * accumulate behind earlier ones.
	 */
	private WorkTaskMessageAdapter		adapter;

	/**
	 * 分页数
	 */
	private int							index	= 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.worktaskmessage_acitivity);
		initview();
		setImmergeState();
		setListener();
		getmessagelist();
		setListMenuView();
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		setActionBarTitle("工作任务消息");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview = (PullToRefreshListMenuView) findViewById(R.id.list_view);
		listview.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new WorkTaskMessageAdapter(WorkTaskMessageActivity.this);
		listview.setAdapter(adapter);
	}

	/**
	 * 设置监听事件
	 */
	private void setListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions here are one higher than adapter indexes, so tapping the first
				// message arrives as position 1 and reads adapter item 0.
				CardMessList messlist = adapter.getItem(position - 1);
				// 跳转页面
				startActivity(new Intent(WorkTaskMessageActivity.this, WorkTaskMessageChildActivity.class).putExtra(
						"cardid", messlist.getCardId()));
			}
		});
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				// Pull-down restarts from the first page; the response then clears the old rows.
				index = 1;
				getmessagelist();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				// Pull-up asks for the page stored in index by the previous response.
				getmessagelist();
			}
		});

		listview.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// This index is the swipe menu item's index, not the paging field of the same
				// name.
				menuItemClick(position, index);
			}
		});
	}

	/**
	 * 选项框点击事件
	 */
	private void menuItemClick(int position, int index) {
		// The swipe menu reports the adapter index, while getItemAtPosition counts one more
		// leading row, so 1 is added here; this is the reverse of the offset in the row click
		// handler.
		CardMessList messList = (CardMessList) listview.getRefreshableView().getItemAtPosition(position + 1);
		switch (index) {
		// createMenu adds a single item, so index 0 is the only action.
		case 0:
			// 标记为已读
			getallRead(messList.getCardId());
			break;
		default:
			break;
		}
	}

	/**
	 * 设置滑动菜单
	 */
	private void setListMenuView() {
		SwipeMenuCreator menuCreator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				createMenu(menu);
			}

			@Override
			public void getView(int position, SwipeMenu menu) {
			}

			/**
			 * 设置menu菜单
			 * 
			 * @param menu
			 */
			private void createMenu(SwipeMenu menu) {
				SwipeMenuItem menuItem1 = new SwipeMenuItem(WorkTaskMessageActivity.this);
				menuItem1.setBackground(new ColorDrawable(ColorUtil.getColorById(WorkTaskMessageActivity.this,
						R.color.gray1)));
				menuItem1.setTitle("标记为已读");
				menuItem1.setTitleColor(Color.WHITE);
				menuItem1.setTitleSize(15);
				// The 90dp width is converted to pixels for the current screen density.
				menuItem1.setWidth(DisplayUtil.dip2px(WorkTaskMessageActivity.this, 90.0F));
				menu.addMenuItem(menuItem1);
			}
		};

		listview.getRefreshableView().setMenuCreator(menuCreator);
	}

	/**
	 * 标为已读
	 * 
	 * @param cardid
	 */
	private void getallRead(String cardid) {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		params.put("messType", "6");
		params.put("cardId", cardid);
		new Request<BaseResponse>().loadDataPost("/api/chat/updateCardMessReadStatus.json", BaseResponse.class, params,
				new Request.OnNetWorkListener<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse object) {
						allreadsuccess(object);
					}

					@Override
					public void onError() {
						// A network error is passed on as null, which allreadsuccess reports as a
						// connection failure.
						allreadsuccess(null);
					}
				});
	}

	/**
	 * <p>
	 * 标为已读请求回调
	 * </P>
	 * 
	 * @param object
	 */
	private void allreadsuccess(BaseResponse object) {
		if (object != null) {
			if (object.isVaild()) {
				// After marking as read, the list reloads from page 1 so the changed state is
				// shown.
				index = 1;
				getmessagelist();
			} else {
				ToastUtil.showToast(context, object.getMsg());
			}
		} else {
			ToastUtil.showToast(context, "网络连接失败");
		}
	}

	/**
	 * 获取列表请求
	 */
	private void getmessagelist() {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		// The current index is handed to the application helper with the parameter map, so it
		// selects which page the request returns.
		InstantMessageApplication.getInstance().getPageNum(params, index);
		params.put("messType", "6");
		new Request<CardMessageResponse>().loadDataPost("/api/chat/getCardMessList.json", CardMessageResponse.class, params,
				new Request.OnNetWorkListener<CardMessageResponse>() {
					@Override
					public void onSuccess(CardMessageResponse object) {
						messagelistsuccess(object);
					}

					@Override
					public void onError() {
						messagelistsuccess(null);
					}
				});
	}

	/**
	 * <p>
	 * 消息列表请求回调
	 * </P>
	 * 
	 * @param object
	 *            响应结果
	 */
	private void messagelistsuccess(CardMessageResponse object) {
		// The refresh indicator is stopped first, so it ends on success, server error and network
		// failure alike.
		listview.onRefreshComplete();
		if (object != null) {
			if (object.isVaild()) {
				String page = object.getPageNum();
				if (StringUtils.isEmpty(page)) {
					// A missing page number counts as page 1; a non-numeric value would make
					// parseInt throw NumberFormatException.
					page = "1";
				}
				int pageNo = Integer.parseInt(page);
				String pages = object.getPages();
				if (StringUtils.isEmpty(pages)) {
					pages = "1";
				}
				int pagesCount = Integer.parseInt(pages);
				if (pageNo == 1) {
					// Page 1 turns pull-up back on in case an earlier response reached the last
					// page and turned it off.
					listview.setMode(PullToRefreshBase.Mode.BOTH);
					adapter.clear();
				}
				// On the last page only pull-down stays enabled; with a single page both branches
				// run, so mode becomes BOTH and then PULL_FROM_START.
				if (pageNo == pagesCount) {

					listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				// Stores the next page to load, e.g. a page-2 response leaves index at 3 for the
				// next pull-up.
				index = pageNo + 1;
				adapter.addData(object.getCardMessList());
			} else {
				ToastUtil.showToast(context, object.getMsg());
			}
		} else {
			ToastUtil.showToast(context, "网络连接失败");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen returns to the foreground, for example back from the child screen,
		// the list is reloaded from page 1.
		index = 1;
		getmessagelist();
	}

}
