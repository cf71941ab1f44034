/*
 * Pages through the approval processes the current user started, with optional category and status
 * filters. The next page to request is kept in index. It is reset to 1 on pull-down refresh, on
 * text edits and on new filters, and after each valid response it is set from the server's page
 * number. getApprovalListSuccess clears the adapter on page 1, appends the rows, turns off pull-up
 * on the last page and shows an empty-state image when nothing is listed. The filter screen's
 * choices are read back from AttendApplyActivity's static maps in onActivityResult. Tapping a row
 * opens the detail screen for its category code and passes the business id.
 */
package com.cytalin.coldChainLogistics.ui.attendance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.adapter.DoneApprovalListAdapter;
import com.cytalin.coldChainLogistics.ui.attendance.entity.CategoryList;
import com.cytalin.coldChainLogistics.ui.attendance.entity.ProcInsList;
import com.cytalin.coldChainLogistics.ui.attendance.entity.TaskStatus;
import com.cytalin.coldChainLogistics.ui.attendance.response.KaoQinApprovalMyCreatedResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KaoQinApprovalMySendListActivity extends BaseActivity {
	private PullToRefreshListView listview_done_approval;
	private DoneApprovalListAdapter doneApprovalListAdapter;
	/**
	 * A 1-based page number, advanced only in getApprovalListSuccess after a valid response; after
	 * a failure it stays the same, so the next pull-up asks for the same page again.
	 */
	private int index = 1;
	private EditText query;
	private ImageView shaixuan;
	/**
	 * An empty value means no filter: getDoneApprovalList adds categoryCode, and taskStatus as
	 * "status", only when they are non-empty.
	 */
	private String categoryCode = "";//类型
	private String taskStatus = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myapproval_list);
		setImmergeState();
		initView();
		setListener();
		getDoneApprovalList();
	}
	private void setListener() {
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	         finish();
			}
		});
		
		listview_done_approval.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
            ProcInsList approval =(ProcInsList)parent.getAdapter().getItem(position);
            String type = approval.getCategoryCode();
            // Putting the constant first means a null category code never throws; codes not listed
            // here are ignored.
            if ("kq_leave".equals(type)) {
            	startActivity(new Intent(context, ApprovalLeaveDetailActivity.class).putExtra("keyid", approval.getBusinessId()));
			}else if ("kq_trip".equals(type)) {
				startActivity(new Intent(context, ApprovalEvecDetailActivity.class).putExtra("keyid", approval.getBusinessId()));
			}else if ("kq_supplement".equals(type)) {
				startActivity(new Intent(context, ApprovalBuKaDetailActivity.class).putExtra("keyid", approval.getBusinessId()));
			}else if ("kq_out".equals(type)) {
				startActivity(new Intent(context, ApprovalGoOutDetailActivity.class).putExtra("keyid", approval.getBusinessId()));
			}else if ("kq_extrawork".equals(type)) {
				startActivity(new Intent(context, ApprovalExtraWorkDetailActivity.class).putExtra("keyid", approval.getBusinessId()));
			}
			}
		});
		
		shaixuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Request code 21 is the one onActivityResult matches to read the chosen filters.
				startActivityForResult(new Intent(KaoQinApprovalMySendListActivity.this,KaoQinApprovalSearchActivity.class), 21);
			}
		});
		
		listview_done_approval.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				index =1;
				getDoneApprovalList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-up uses the current index, which already points one past the last loaded
				// page.
				getDoneApprovalList();
			}
		});
		
		query.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}			
			@Override
			public void afterTextChanged(Editable s) {
				// Any edit starts again at page 1, so the next response clears the list instead of
				// appending to it.
				index =1;
				getDoneApprovalList();
			}
		});
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		setActionBarTitle(StringUtils.getStringById(this, R.string.approval_wofaqi));
		listview_done_approval = (PullToRefreshListView) findViewById(R.id.listview_wait_approval);
		doneApprovalListAdapter = new DoneApprovalListAdapter(context);
		listview_done_approval.setAdapter(doneApprovalListAdapter);
		query = (EditText) findViewById(R.id.query);
		shaixuan = (ImageView) findViewById(R.id.shaixuan);
		// BOTH allows pull-down refresh and pull-up loading; getApprovalListSuccess switches to
		// PULL_FROM_START once the last page arrives.
		listview_done_approval.setMode(PullToRefreshBase.Mode.BOTH);
		image_view =(ImageView) findViewById(R.id.image_view); 
	}
	/**
	 * 获取列表
	 */
	private void getDoneApprovalList() {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		InstantMessageApplication.getInstance().getorganid(params);
		InstantMessageApplication.getInstance().getPageNum(params, index);
		if (!StringUtils.isEmpty(categoryCode)) {
		 params.put("categoryCode", categoryCode);	
		}
		if (!StringUtils.isEmpty(taskStatus)) {
			 params.put("status", taskStatus);	
			}
		new Request<KaoQinApprovalMyCreatedResponse>().loadDataGet(HttpConfig.KAOQIN_MY_CREATED_APPROVAL_LIST, KaoQinApprovalMyCreatedResponse.class, params,
				new Request.OnNetWorkListener<KaoQinApprovalMyCreatedResponse>() {

					@Override
					public void onSuccess(KaoQinApprovalMyCreatedResponse object) {
						getApprovalListSuccess(object);
					}

					@Override
					public void onError() {
						getApprovalListSuccess(null);
					}
				});
	}

	/**
	 * 处理列表请求结果
	 */
	private void getApprovalListSuccess(KaoQinApprovalMyCreatedResponse object) {
		// Ends the pull indicator first, so it stops on success, on an invalid response and on
		// failure alike.
		listview_done_approval.onRefreshComplete();
		if (object != null) {
			if(object.isVaild()){
				List<ProcInsList> list = object.getList();	
				String pageno =object.getPageNum();
				// When the page fields are missing they default to "1", so the response is treated
				// as both the first page and the last. For example, pageNum "2" with pages "3"
				// does not clear the list, appends the rows and sets index to 3; a later response
				// with pageNum "3" then turns off pull-up.
				if (StringUtils.isEmpty(pageno)) {
					pageno="1";
				}
				int page = Integer.parseInt(pageno);
				String total =object.getPages();
				if (StringUtils.isEmpty(total)) {
					total="1";
				}
				int total_page = Integer.parseInt(total);
				// Page 1 resets the mode to BOTH before the last-page check, so a result with only
				// one page ends in PULL_FROM_START.
				if (page==1) {
					listview_done_approval.setMode(PullToRefreshBase.Mode.BOTH);
					doneApprovalListAdapter.clear();
				}
				if (page==total_page) {
					listview_done_approval.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				// The next page is taken from the server's page number, not from the index that
				// was sent.
				index = page + 1;
				doneApprovalListAdapter.addData(list);
				if (doneApprovalListAdapter.getCount()==0) {
					image_view.setVisibility(View.VISIBLE);
				}else {
					image_view.setVisibility(View.GONE);
				}
			}else {
				// An invalid or null response shows the empty-state image but leaves the rows
				// already loaded.
				image_view.setVisibility(View.VISIBLE);	
			}					
		} else {
			image_view.setVisibility(View.VISIBLE);
		}

	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 21:
				// Both lists are rebuilt from AttendApplyActivity's static maps, and only the
				// first entry of each, in the maps' iteration order, becomes the active filter.
				// Each map must hold at least one entry, because get(0) has no check for an empty
				// list.
				categoryList.clear();
				for (String key:	AttendApplyActivity.adapter1_map.keySet()) {
					categoryList.add(AttendApplyActivity.adapter1_map.get(key));
				}
				
				taskStatusList.clear();
				for (String key:	AttendApplyActivity.adapter2_map.keySet()) {
					taskStatusList.add(AttendApplyActivity.adapter2_map.get(key));
				}
				
				categoryCode = categoryList.get(0).getCategoryCode();
				taskStatus = taskStatusList.get(0).getValue();
				index =1;
				getDoneApprovalList();
	            // The filter icon stays selected while either filter is non-empty.
	            if (StringUtils.isEmpty(categoryCode) && StringUtils.isEmpty(taskStatus)) {
					shaixuan .setSelected(false);
				}else {
					shaixuan .setSelected(true);
				}
				
				break;
			}
		}
	}
	/**
	 * Filled only in onActivityResult from the filter screen's static maps.
	 */
	private List<CategoryList> categoryList = new ArrayList<CategoryList>();
	private List<TaskStatus> taskStatusList = new ArrayList<TaskStatus>();
	/**
	 * The empty-state image, shown when the list has no rows or a request did not return a valid
	 * response.
	 */
	private ImageView image_view;
}
