/*
 * Lists the organizations that have pending join applications and opens the approval list for
 * whichever one is tapped. onCreate builds the views and listeners, shows a loading dialog, fires
 * the first request and registers with EventBus; onDestroy unregisters. Pull-down refreshes and
 * the "update_shenqing_shenpi_list" event both rerun the same GET. Success and error both route
 * into onsucess, where null stands for a failed request.
 */
package com.cytalin.coldChainLogistics.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.library.util.UIHelper;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.organ.adapter.OrganApplyListAdapter;
import com.cytalin.coldChainLogistics.ui.organ.bean.OrganApply;
import com.cytalin.coldChainLogistics.ui.organ.response.OrganApplyResponse;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 加入机构申请列表界面
 *
 */
public class AddOrganApplyOrganListActivity extends BaseActivity {

	/**
	 * Configured for pull-down only, so each load replaces the whole list and there is no paging.
	 */
	private PullToRefreshListView listview_add_org_approvallist;
	/**
	 * Placeholder shown in place of the list whenever it ends up empty or the request fails.
	 */
	private ImageView board_list_no_data;
	
	private OrganApplyListAdapter organApplyListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_organ_approval_list_layout);
		setImmergeState();
		initView();
		setListener();

		// The dialog is hidden at the top of onsucess, so it closes on both the success and the
		// error path.
		UIHelper.showDialogForLoading(this, null, false);
		getAddOrganApprovalList();
		// Must stay paired with the unregister in onDestroy, or the bus keeps delivering events to
		// a destroyed activity.
		EventBus.getDefault().register(this);
	}

	private void initView() {
		setActionBarTitle("申请审批");
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
		
		board_list_no_data = (ImageView) findViewById(R.id.board_list_no_data);
		listview_add_org_approvallist = (PullToRefreshListView) findViewById(R.id.listview_add_org_approvallist);
		listview_add_org_approvallist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		organApplyListAdapter = new OrganApplyListAdapter(this);
		listview_add_org_approvallist.setAdapter(organApplyListAdapter);
	}
	
	private void setListener(){
		listview_add_org_approvallist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read from the parent's adapter, so the position is interpreted by
				// the same adapter the list view actually holds.
				OrganApply organ = (OrganApply) parent.getAdapter().getItem(position);
				Intent it = new Intent(AddOrganApplyOrganListActivity.this, AddOrganApprovalListActivity.class);
				// Only the key id is handed on; AddOrganApprovalListActivity reads it back under
				// the same "organId" key.
				it.putExtra("organId", organ.getKeyId());
				startActivity(it);
			}
		});
		
		listview_add_org_approvallist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// No loading dialog here; the pull indicator is stopped by onRefreshComplete in
				// onsucess.
				getAddOrganApprovalList();
			}
		});
	}
	
	/**
	 * 加入部门申请列表
	 */
	private void getAddOrganApprovalList(){
		Map<String, String> params = InstantMessageApplication
				.getInstance().getParams_2();
		
		new Request<OrganApplyResponse>()
				.loadDataByPathGet(HttpConfig.ADD_ORGAN_LIST,
						OrganApplyResponse.class, params,
						null,
						null,
						new Request.OnNetWorkListener<OrganApplyResponse>() {

							@Override
							public void onSuccess(OrganApplyResponse object) {
								onsucess(object);
							}

							@Override
							public void onError() {
								// Funnelling the error into onsucess(null) clears the dialog and
								// the pull indicator and shows the placeholder.
								onsucess(null);
							}
						});
	}
	
	/**
	 * 处理请求结果，失败时为 null
	 */
	private void onsucess(OrganApplyResponse object) {

		UIHelper.hideDialogForLoading();
		listview_add_org_approvallist.onRefreshComplete();
		if (object != null) {// 网络请求成功

			// Only a valid response replaces the rows; an invalid one keeps the previous rows, and
			// visibility below is decided by whatever remains.
			if (object.isVaild()) {
				organApplyListAdapter.clear();
				organApplyListAdapter.addData(object.getResultList());
			}

			// For example, a valid response with an empty result list leaves a count of 0, so the
			// image is shown and the list hidden.
			if (organApplyListAdapter.getCount() == 0) {
				board_list_no_data.setVisibility(View.VISIBLE);
				listview_add_org_approvallist.setVisibility(View.GONE);
			} else {
				board_list_no_data.setVisibility(View.GONE);
				listview_add_org_approvallist.setVisibility(View.VISIBLE);
			}

		} else {
			// On failure the placeholder is shown even if rows from an earlier load are still in
			// the adapter.
			board_list_no_data.setVisibility(View.VISIBLE);
			listview_add_org_approvallist.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus 2 calls methods named onEventMainThread on the main thread for each posted
	 * EventBusObject; other event types are ignored.
	 */
	public void onEventMainThread(EventBusObject event) {
		if ("update_shenqing_shenpi_list".equals(event.getType())) {
			// 申请审批列表有更新时刷新
			getAddOrganApprovalList();
		}
	}
}
