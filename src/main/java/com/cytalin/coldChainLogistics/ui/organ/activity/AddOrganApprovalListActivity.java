/*
 * Shows a paged, pull-to-refresh list of member applications for the organization whose id arrives
 * in the "organId" extra. The index field holds the next page to request: pull-down resets it to
 * 1, pull-up requests it as is, and each valid response advances it. The page number and page
 * count in the response decide whether the adapter is cleared and whether pull-up stays enabled.
 * Errors route into onsucess(null), which shows the placeholder and a toast.
 */
package com.cytalin.coldChainLogistics.ui.organ.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.library.util.UIHelper;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.organ.adapter.AddOrganApprovalListAdapter;
import com.cytalin.coldChainLogistics.ui.organ.bean.MemApply;
import com.cytalin.coldChainLogistics.ui.organ.response.MemApplyResonse;

import java.util.List;
import java.util.Map;

/**
 * 加入机构申请列表界面
 *
 */
public class AddOrganApprovalListActivity extends BaseActivity {

	private PullToRefreshListView listview_add_org_approvallist;
	private ImageView board_list_no_data;
	
	private AddOrganApprovalListAdapter addOrganApprovalListAdapter;
	/**
	 * Sent with every page request; it is null if the launching intent lacks the extra.
	 */
	private String organId;
	/**
	 * Next page to fetch, starting at 1; it is advanced in onsucess after each valid response and
	 * reset to 1 by pull-down.
	 */
	private int index = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_organ_approval_list_layout);
		setImmergeState();
		organId = getIntent().getStringExtra("organId");
		initView();
		setListener();

		UIHelper.showDialogForLoading(this, null, false);
		getAddOrganApprovalList();
	}

	private void initView() {
		setActionBarTitle("审核通过");
		
		board_list_no_data = (ImageView) findViewById(R.id.board_list_no_data);
		listview_add_org_approvallist = (PullToRefreshListView) findViewById(R.id.listview_add_org_approvallist);
		// BOTH allows pull-down refresh and pull-up loading; onsucess narrows it to pull-down once
		// the last page has arrived.
		listview_add_org_approvallist.setMode(PullToRefreshBase.Mode.BOTH);
		addOrganApprovalListAdapter = new AddOrganApprovalListAdapter(this);
		listview_add_org_approvallist.setAdapter(addOrganApprovalListAdapter);
	}
	
	private void setListener(){
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
		listview_add_org_approvallist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Resetting first makes the server return page 1, and onsucess then clears the
				// adapter because pageNo is 1.
				index = 1;
				getAddOrganApprovalList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// index already points one past the last loaded page, so this requests the next
				// one.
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
		
		InstantMessageApplication.getInstance().getPageNum(params, index);
		
		// Added on top of the shared parameters so the server filters the applications by this
		// organization.
		params.put("organId", organId);
		new Request<MemApplyResonse>()
				.loadDataGet(HttpConfig.ADD_ORGAN_APPROVAL_LIST,
						MemApplyResonse.class, params,
						new Request.OnNetWorkListener<MemApplyResonse>() {

							@Override
							public void onSuccess(MemApplyResonse object) {
								onsucess(object);
							}

							@Override
							public void onError() {
								onsucess(null);
							}
						});
	}
	
	/**
	 * 处理请求结果，失败时为 null
	 */
	private void onsucess(MemApplyResonse object) {

		UIHelper.hideDialogForLoading();
		listview_add_org_approvallist.onRefreshComplete();
		if (object != null) {// 网络请求成功

			if (object.isVaild()) {
				List<MemApply> memApplyList = object.getResultList();
				String page = object.getPageNum();
				// A missing page number counts as 1, so an unnumbered response is treated as a
				// fresh first page.
				if (StringUtils.isEmpty(page)) {
					page = "1";
				}
				// A non-numeric page value makes Integer.parseInt throw here.
				int pageNo = Integer.parseInt(page);

				String pages = object.getPages();
				if (StringUtils.isEmpty(pages)) {
					pages = "1";
				}
				int pagesCount = Integer.parseInt(pages);
				
				// A first page restores BOTH, which an earlier last page may have switched off,
				// and drops the old rows before the new ones are added.
				if (pageNo == 1) {
					listview_add_org_approvallist.setMode(PullToRefreshBase.Mode.BOTH);
					addOrganApprovalListAdapter.clear();
				}
				
				// For example, with pages "3" and pageNo 3 pull-up is disabled; a single-page
				// result runs both branches, so it ends in PULL_FROM_START.
				if (pageNo == pagesCount) {
					listview_add_org_approvallist.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				// Advances by one whatever page was returned: after page 2 loads, index becomes 3.
				index++;
				addOrganApprovalListAdapter.addData(memApplyList);
			}

			if (addOrganApprovalListAdapter.getCount() == 0) {
				board_list_no_data.setVisibility(View.VISIBLE);
				listview_add_org_approvallist.setVisibility(View.GONE);
			} else {
				board_list_no_data.setVisibility(View.GONE);
				listview_add_org_approvallist.setVisibility(View.VISIBLE);
			}

		} else {
			board_list_no_data.setVisibility(View.VISIBLE);
			listview_add_org_approvallist.setVisibility(View.GONE);
			// Only this screen toasts on failure; the list is hidden even if rows were loaded
			// earlier.
			ToastUtil.getInstance(this).show("获取数据失败");
		}
	}
	
}
