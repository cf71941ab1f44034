/*
 * Shows the members of one group in a list and lets each member be added to a team or a board.
 * onCreate reads a group id and a bundle that carries a key/value pair, then getGroupmember posts
 * both to the member endpoint. On a valid reply, success builds a GrouplistAdapter and registers
 * this activity as its click listener, so the adapter's rows call back into addteam and addboard.
 * Those two methods post the member id with the same bundle pair and show a toast only when the
 * add fails.
 */
package com.cytalin.coldChainLogistics.ui.groupchat.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.addbooklist.adapter.GrouplistAdapter;
import com.cytalin.coldChainLogistics.ui.groupchat.group.response.GrouplistResponse;

import java.util.Map;

/**
 * 
        * @ClassName: GroupmemberListActivity
        * @Description: 群成员列表
        *
 */
public class GroupmemberListActivity extends BaseActivity implements GrouplistAdapter.OnclickListener {
	private ListView listview;
	private String groupid;
	private Bundle bundle;
	/**
	 * Parameters of the most recent request; getGroupmember and addteam both reassign it, while
	 * addboard uses its own local map.
	 */
	private Map<String, String> params;
	/**
	 * Attached to the back icon in the action bar; it just closes the screen.
	 */
	private View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupmemberlist_activity);
		setImmergeState();
		setActionBarTitle("群成员列表");
		setLeftIcon(R.drawable.back, onclickListener);
		listview = (ListView) findViewById(R.id.listview);
		// The bundle must hold "paramKey" and "paramValue"; that pair is sent with every request
		// here and also handed to the adapter.
		bundle = getIntent().getBundleExtra("bundle");
		groupid = getIntent().getStringExtra("groupid");
		// Runs after listview is looked up, because the reply handler sets the adapter on it.
		getGroupmember();
	}

	/**
	 * 获取群成员
	 */
	private void getGroupmember() {
		params = InstantMessageApplication.getInstance()
				.getParams_2();
		params.put("groupId", groupid);
		params.put(bundle.getString("paramKey"), bundle.getString("paramValue"));
		Request<GrouplistResponse> request = new Request<>();
		// Both outcomes go through success; a network error passes null, which leaves the list
		// empty.
		request.loadDataPost("/api/group/groupMember.json", GrouplistResponse.class, params, new Request.OnNetWorkListener<GrouplistResponse>() {

			@Override
			public void onSuccess(GrouplistResponse object) {
				success(object);
			}

			@Override
			public void onError() {
				success(null);
			}
		});
	}

	/**
	 * Only a non-null reply whose isVaild is true fills the list; any other reply leaves the
	 * screen unchanged, with no message.
	 */
	private void success(GrouplistResponse object) {
		if (object != null && object.isVaild()) {
			GrouplistAdapter adapter = new GrouplistAdapter(this, object.getResultList(), bundle.getString("paramKey"), bundle.getString("paramValue"));
			listview.setAdapter(adapter);
			// Registering this activity is what routes the rows' add actions to addteam and
			// addboard.
			adapter.setonclicklistener(this);
		}
	}

	/**
	 * Sends memberId plus the bundle pair to the team endpoint; position is not sent. Success is
	 * silent, and the same failure toast covers both an invalid reply and a network error.
	 */
	@Override
	public void addteam(int position, String memberid) {
		params = InstantMessageApplication.getInstance().getParams_2();
		params.put(bundle.getString("paramKey"), bundle.getString("paramValue"));
		params.put("memberId", memberid);
		Request<BaseResponse> request = new Request<>();
		request.loadDataPost("/api/team/addTeamMember.json", BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {

			@Override
			public void onSuccess(BaseResponse object) {
				if (object == null || !object.isVaild()) {
					Toast.makeText(GroupmemberListActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError() {
				Toast.makeText(GroupmemberListActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Same flow as addteam, but it posts to the board endpoint.
	 */
	@Override
	public void addboard(int position, String memberid) {
		Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
		params.put(bundle.getString("paramKey"), bundle.getString("paramValue"));
		params.put("memberId", memberid);
		Request<BaseResponse> request = new Request<>();
		request.loadDataPost("/api/board/addBoardUser.json", BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {

			@Override
			public void onSuccess(BaseResponse object) {
				if (object == null || !object.isVaild()) {
					Toast.makeText(GroupmemberListActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError() {
				Toast.makeText(GroupmemberListActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
