/*
 * Shows a group's announcement list from the groupAnno endpoint, with pull-to-refresh. onCreate, a
 * pull-down and onResume all call getResponse, and groupannoSuccess stops the refresh, replaces
 * the adapter's rows and toggles the empty-state image. The right icon opens GroupReleaseActivity
 * with the same groupId, and the reload in onResume then shows the newly posted announcement.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.groupchat.group.adapter.GroupBoticeAdapter;
import com.cytalin.coldChainLogistics.ui.groupchat.group.response.GroupResponse;

import java.util.Map;

/**
 * 群公告列表
 */
public class GroupNoticeActivity extends BaseActivity {

	/**
	 * listview
	 */
	private PullToRefreshListView listview;
	
	/**
	 * 无数据时显示
	 */
	private ImageView group_ann_list_no_data;
	
	/**
	 * adapter
	 */
	private GroupBoticeAdapter adapter;
	
	private String groupid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_notice_list);
		setImmergeState();
		//传过来的群聊id
		groupid = this.getIntent().getStringExtra("groupId");
		initView();
		setListener();
		//请求群公告列表
		getResponse();

	}

	private void initView(){
		setActionBarTitle("群公告");
		group_ann_list_no_data = (ImageView)findViewById(R.id.group_ann_list_no_data);
		listview = (PullToRefreshListView)findViewById(R.id.listview);
		//下拉刷新
		listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new GroupBoticeAdapter(this);
		listview.setAdapter(adapter);

	}
	
	private void setListener(){
		setLeftIcon(R.drawable.back, onclickListener);
		setRightIcon(R.drawable.boardgonggao, onclickListener);
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull-down sends the same request as the first load.
				getResponse();
			}
		});
	}
	

   /**
    * 请求数据
    */
	private void getResponse(){
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		params.put("groupId", groupid);
		// Success and error both go to groupannoSuccess, with null standing for a network error.
		new Request<GroupResponse>().loadDataPost("/api/group/groupAnno.json", GroupResponse.class, params,
					new Request.OnNetWorkListener<GroupResponse>() {

						@Override
						public void onSuccess(GroupResponse object) {
							groupannoSuccess(object);

						}
						@Override
						public void onError() {
							groupannoSuccess(null);
						}
					});

	}
	

	private void groupannoSuccess(GroupResponse object){
		//停止刷新
		listview.onRefreshComplete();
		if(object != null){
			if(object.isVaild()){
				// Rows are replaced only on a valid response; a server error or network failure
				// keeps the rows already shown.
				adapter.clear();
				adapter.addData(object.getResultList());
			}else {
				ToastUtil.getInstance(this).show(object.getMsg());
			}
		}else {
			ToastUtil.getInstance(this).show("获取群公告列表失败");
		}
		// Decided after the update, so the empty image appears only when no rows remain, even if
		// the last request failed.
		if(adapter.getCount() == 0) {
			group_ann_list_no_data.setVisibility(View.VISIBLE);
		}else {
			group_ann_list_no_data.setVisibility(View.GONE);
		}
	
	}
	
	/**
	 * 监听
	 */
	private View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.left_icon:// 返回
				finish();
				break;
			case R.id.right_icon:// 发布
				Intent intent = new Intent(GroupNoticeActivity.this,GroupReleaseActivity.class);
				intent.putExtra("groupId", groupid);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after every return to this page, which reloads the list after an announcement is
		// posted.
		getResponse();
	}
}
