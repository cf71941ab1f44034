/*
 * Shows one organisation node with its name, members and child organisations, and launches the
 * screens that change it. onCreate resolves organId from the extras, falling back to parentId,
 * then shows a loading dialog and fetches the node. getOrganInfoSuccess hides the dialog and fills
 * both adapters from the first result. Editing a member, adding a child, adding members and
 * editing the organ each start a screen for a result, and a RESULT_OK on their request codes runs
 * getOrganInfo again. Tapping a child opens another instance of this activity on that child, so
 * the tree is walked one screen per level.
 */
package com.cytalin.coldChainLogistics.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ListViewForScrollView;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.util.UIHelper;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.organ.adapter.OrganChildListAdapter;
import com.cytalin.coldChainLogistics.ui.organ.adapter.OrganMemListAdapter;
import com.cytalin.coldChainLogistics.ui.organ.bean.OrganInfo;
import com.cytalin.coldChainLogistics.ui.organ.response.OrganInfoResponse;

import java.util.Map;

/**
 * 管理组织信息
 */
public class ManageOrganInfoActivity extends BaseActivity {
	private ImageView iv_organ_no_data;
	private LinearLayout linear_data;
	private TextView tv_organ_name;
	private TextView tv_organ_setting;
	private TextView tv_add_mem_to_organ;
	private TextView tv_add_child_organ;
	private ListViewForScrollView listview_organ_child;
	private OrganChildListAdapter organChildListAdapter;
	private OrganMemListAdapter organMemListAdapter;

	/**
	 * organId is the node shown here and is sent with every request. parentId and parentOrganName
	 * are only passed through to the edit screen as the current parent.
	 */
	private String organId;
	private String parentId;
	private String parentOrganName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_organ_info_layout);
		setImmergeState();
		initView();
		parentId=getIntent().getStringExtra("parentId");
		organId=getIntent().getStringExtra("organId");
		parentOrganName=getIntent().getStringExtra("parentOrganName");
		// With no organId extra, the parent is shown instead. For example, opening with only
		// parentId "3" loads organ 3.
		if (StringUtils.isEmpty(organId)){
			organId=parentId;
		}
		setListener();
		// The dialog is shown once, here. getOrganInfoSuccess hides it on every path, including
		// the null passed in from onError.
		UIHelper.showDialogForLoading(this, null, false);
		getOrganInfo();
	}

	private void initView() {
		setActionBarTitle("组织管理");
		iv_organ_no_data=(ImageView) findViewById(R.id.iv_organ_no_data);
		linear_data=(LinearLayout) findViewById(R.id.linear_data);
		tv_organ_setting=(TextView) findViewById(R.id.tv_organ_setting);
		tv_add_mem_to_organ=(TextView) findViewById(R.id.tv_add_mem_to_organ);
		tv_organ_name=(TextView) findViewById(R.id.tv_organ_name);
		tv_add_child_organ=(TextView) findViewById(R.id.tv_add_child_organ);

		listview_organ_child=(ListViewForScrollView) findViewById(R.id.listview_organ_child);
		organChildListAdapter=new OrganChildListAdapter(this);
		listview_organ_child.setAdapter(organChildListAdapter);

		ListViewForScrollView listview_organ_mems=(ListViewForScrollView) findViewById(R.id.listview_organ_mems);
		organMemListAdapter=new OrganMemListAdapter(this);
		listview_organ_mems.setAdapter(organMemListAdapter);
	}

	private void setListener() {
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		organMemListAdapter.setEditOrganMemInfoListener(new OrganMemListAdapter.EditOrganMemInfoListener() {
			@Override
			public void editMemInfo(Memberlist mem) {
				Intent it=new Intent(ManageOrganInfoActivity.this, EditMemInfoActivity.class);
				it.putExtra("organId",organId);
				it.putExtra("memId",mem.getMemberId());
				startActivityForResult(it,IntentRequestCode.INTENT_REQUEST_1039);
			}

			@Override
			public void delMemInfo(Memberlist mem) {
				delMem(mem.getMemberId());
			}
		});

		tv_add_child_organ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(ManageOrganInfoActivity.this, CreateChildOrganActivity.class);
				// The parent name is read from the label, so it is whatever the last successful
				// load set.
				it.putExtra("parentOrganId",organId);
				it.putExtra("parentOrganName",tv_organ_name.getText().toString());
				startActivityForResult(it,IntentRequestCode.INTENT_REQUEST_1041);
			}
		});

		listview_organ_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrganInfo organ= (OrganInfo) (parent.getAdapter().getItem(position));
				// Opens a new instance of this same screen for the tapped child, with the current
				// organ as its parent. It is started without a request code, so this screen does
				// not reload when the user comes back.
				Intent it=new Intent(ManageOrganInfoActivity.this,ManageOrganInfoActivity.class);
				it.putExtra("organId",organ.getId());
				it.putExtra("parentId",organId);
				it.putExtra("parentOrganName",tv_organ_name.getText().toString());
				startActivity(it);
			}
		});

		tv_add_mem_to_organ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(ManageOrganInfoActivity.this, OrganAddMemContactListActivity.class);
				it.putExtra("organId",organId);
				startActivityForResult(it,IntentRequestCode.INTENT_REQUEST_1042);
			}
		});

		tv_organ_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(ManageOrganInfoActivity.this, EditOrganInfoActivity.class);
				it.putExtra("organId",organId);
				it.putExtra("organName",tv_organ_name.getText().toString());
				it.putExtra("parentOrganId",parentId);
				it.putExtra("parentOrganName",parentOrganName);
				// This uses the same request code as adding members, so a RESULT_OK from either
				// screen reloads this node.
				startActivityForResult(it,IntentRequestCode.INTENT_REQUEST_1042);
			}
		});
	}

	private void getOrganInfo(){
		Map<String,String> params= InstantMessageApplication.getInstance().getParams_2();
		// The organ is requested through parentId, with organId left blank. The code takes the
		// first result as this organ, together with its members and children.
		params.put("organId","");
		params.put("parentId",organId);
		new Request<OrganInfoResponse>().loadDataGet(HttpConfig.FIND_ORGAN_INFO, OrganInfoResponse.class, params, new Request.OnNetWorkListener<OrganInfoResponse>() {
			@Override
			public void onSuccess(OrganInfoResponse object) {
				getOrganInfoSuccess(object);
			}

			@Override
			public void onError() {
				getOrganInfoSuccess(null);
			}
		});
	}

	private void getOrganInfoSuccess(OrganInfoResponse response){
		UIHelper.hideDialogForLoading();
		if (response!=null){
			if (response.isVaild()){
				// An empty result list and an invalid response both show the no-data image. Only
				// the invalid case and the failure case also show a toast.
				if (response.getResultList().size()>0){
					linear_data.setVisibility(View.VISIBLE);
					iv_organ_no_data.setVisibility(View.GONE);
					// Only the first entry is used; any further entries in resultList are ignored.
					tv_organ_name.setText(response.getResultList().get(0).getOrganName());
					organMemListAdapter.clear();
					organMemListAdapter.addData(response.getResultList().get(0).getMemberList());

					organChildListAdapter.clear();
					organChildListAdapter.addData(response.getResultList().get(0).getChildren());
				} else {
					linear_data.setVisibility(View.GONE);
					iv_organ_no_data.setVisibility(View.VISIBLE);
				}
			} else {
				linear_data.setVisibility(View.GONE);
				iv_organ_no_data.setVisibility(View.VISIBLE);
				ToastUtil.getInstance(this).show(response.getMsg());
			}
		} else {
			linear_data.setVisibility(View.GONE);
			iv_organ_no_data.setVisibility(View.VISIBLE);
			ToastUtil.getInstance(this).show("请求数据失败");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each listed code triggers the same reload. Other codes and results other than RESULT_OK
		// leave the screen as it is.
		if (resultCode==RESULT_OK){
			if (requestCode==IntentRequestCode.INTENT_REQUEST_1039){
				getOrganInfo();
			}
			if (requestCode==IntentRequestCode.INTENT_REQUEST_1040){
				getOrganInfo();
			}
			if (requestCode==IntentRequestCode.INTENT_REQUEST_1041){
				getOrganInfo();
			}
			if (requestCode==IntentRequestCode.INTENT_REQUEST_1042){
				getOrganInfo();
			}
		}
	}

	/**
	 * 删除部门成员
	 * @param memberId
	 */
	private void delMem(String memberId){
		Map<String,String> params= InstantMessageApplication.getInstance().getParams_2();
		params.put("organId",organId);
		params.put("memberId",memberId);
		// Removal is a GET with organId and memberId as parameters. On success the whole node is
		// reloaded instead of the row being removed locally.
		new Request<BaseResponse>().loadDataGet(HttpConfig.DEL_ORGAN_MEM, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse object) {
				if (object!=null){
					if (object.isVaild()){
						getOrganInfo();
					} else {
						ToastUtil.getInstance(ManageOrganInfoActivity.this).show(object.getMsg());
					}
				} else {
					ToastUtil.getInstance(ManageOrganInfoActivity.this).show("删除失败");
				}
			}

			@Override
			public void onError() {
				ToastUtil.getInstance(ManageOrganInfoActivity.this).show("删除失败");
			}
		});
	}
}
