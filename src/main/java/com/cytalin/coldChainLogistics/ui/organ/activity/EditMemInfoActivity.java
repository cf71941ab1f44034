/*
 * Edit screen for one organization member, identified by the "organId" and "memId" extras. It
 * loads the member's details with a JSON POST and fills the fields, then offers three actions.
 * "完成" saves the position text and any newly picked organization, the delete button sends a GET,
 * and the organization row opens a picker whose result is applied in onActivityResult. organId
 * always keeps the original organization, while newOrganId holds the pending choice and is sent
 * only on save.
 */
package com.cytalin.coldChainLogistics.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.organ.response.OrganMemInfoResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 编辑机构成员
 *
 */
public class EditMemInfoActivity extends BaseActivity {

	private TextView tv_mem_name;
	private TextView tv_mem_phone;
	private EditText edit_mem_position;
	private TextView edit_mem_organ;
	private TextView tv_del_mem;
	private LinearLayout linear_edit_mem;

	/**
	 * Original organization, used for loading, deleting and as oldOrganId when saving.
	 */
	private String organId;
	/**
	 * Pending target organization; it starts equal to organId and is replaced by the picker's
	 * result.
	 */
	private String newOrganId;
	private String memId;
	
	/**
	 * Stays null until a valid detail response arrives.
	 */
	private Memberlist mem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_mem_info_activity);
		setImmergeState();

		initView();
		organId = getIntent().getStringExtra("organId");
		newOrganId = organId;
		memId = getIntent().getStringExtra("memId");
		setListener();
		// Runs after the extras are read, since the request body needs organId and memId.
		getOrganMemInfo();
	}

	private void initView() {
		setActionBarTitle("编辑员工");
		linear_edit_mem = (LinearLayout) findViewById(R.id.linear_edit_mem);
		tv_mem_name = (TextView) findViewById(R.id.tv_mem_name);
		tv_mem_phone = (TextView) findViewById(R.id.tv_mem_phone);
		edit_mem_position = (EditText) findViewById(R.id.edit_mem_position);
		edit_mem_organ = (TextView) findViewById(R.id.edit_mem_organ);
		tv_del_mem = (TextView) findViewById(R.id.tv_del_mem);
	}

	private void setListener() {
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setRightText("完成", true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateOrganMem();
			}
		});
		tv_del_mem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delOrganMem();
			}
		});

		linear_edit_mem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(EditMemInfoActivity.this, OrganListNoMemActivity.class);
				it.putExtra("organId", organId);
				it.putExtra("newOrganId", newOrganId);
				// The picker gets both the original and the pending organization; its result
				// returns through onActivityResult under the same request code.
				startActivityForResult(it,IntentRequestCode.INTENT_REQUEST_1038);
			}
		});
	}

	/**
	 * 获取机构成员详情
	 */
	private void getOrganMemInfo() {
		Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();

		Map<String, String> map = new HashMap<String, String>();
		map.put("organId", organId);
		map.put("memberId", memId);
		JSONObject jsonObject = new JSONObject(map);

		new Request<OrganMemInfoResponse>().loadDataJsonByPost(
				HttpConfig.GET_ORGAN_MEM_INFO, params, jsonObject,
				OrganMemInfoResponse.class, null,
				new Request.OnNetWorkListener<OrganMemInfoResponse>() {
					@Override
					public void onSuccess(OrganMemInfoResponse object) {
						// A null or invalid reply skips memInfoSuccess, so the fields stay blank
						// with no message.
						if (object != null) {
							if (object.isVaild()) {
								memInfoSuccess(object);
							}
						}
					}

					@Override
					public void onError() {
						// With null, memInfoSuccess only redisplays a member loaded earlier; on
						// the first load nothing is shown.
						memInfoSuccess(null);
					}
				});

	}

	private void memInfoSuccess(OrganMemInfoResponse object) {
		if (object != null) {
			if (object.isVaild()) {
				mem = object.getReuslt();
			}
		}
		if (mem != null) {
			tv_mem_name.setText(mem.getRealName());
			tv_mem_phone.setText(mem.getMobile());
			edit_mem_position.setText(mem.getPositionName());
			edit_mem_organ.setText(mem.getOrganName());
		}
	}

	/**
	 * 删除员工
	 */
	private void delOrganMem() {
		Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();
		// Delete sends the ids as request parameters, unlike the load, which sends them in a JSON
		// body.
		params.put("organId", organId);
		params.put("memberId", memId);

		new Request<BaseResponse>().loadDataGet(HttpConfig.DEL_ORGAN_MEM,
				BaseResponse.class, params,
				new Request.OnNetWorkListener<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse object) {
						// 删除成功
						if (object != null && object.isVaild()) {
							// RESULT_OK tells the caller the member list changed; a null or
							// invalid reply leaves the screen open without a message.
							setResult(RESULT_OK);
							finish();
						}
					}

					// A failed delete shows a toast and keeps the screen open.
					@Override
					public void onError() {
						ToastUtil.getInstance(EditMemInfoActivity.this).show("删除失败");
					}
				});
	}
	
	/**
	 * 修改机构成员
	 */
	private void updateOrganMem(){
		Map<String, String> params = InstantMessageApplication.instance.getParams_2();
		params.remove("token");
		
		// If no organization was picked, or the picker returned an empty id, the member stays in
		// the original organization.
		if (StringUtils.isEmpty(newOrganId)) {
			newOrganId = organId;
		}
		
		Map<String, String> map = new HashMap<String, String>();
		// Only the target organization goes in the JSON body; the old organization, member id and
		// position travel as parameters.
		map.put("organId", newOrganId);
		
		params.put("oldOrganId", organId);
		params.put("memberId", memId);
		// Read at save time, so whatever is in the field, even empty text, is sent.
		params.put("positionName", edit_mem_position.getText().toString());
		
		JSONObject jsonObject = new JSONObject(map);
		
		new Request<BaseResponse>().loadDataJsonByPost(HttpConfig.UPDATE_ORGAN_MEM_INFO, params, jsonObject,
				BaseResponse.class, null,
				new Request.OnNetWorkListener<BaseResponse>() {

					@Override
					public void onSuccess(BaseResponse object) {
						if (object != null) {
							if (object.isVaild()) {
								setResult(RESULT_OK);
								finish();
							} else {
								ToastUtil
										.getInstance(EditMemInfoActivity.this)
										.show("修改失败");
							}
						}
					}

					@Override
					public void onError() {
						ToastUtil.getInstance(EditMemInfoActivity.this).show(
								"修改失败");
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == IntentRequestCode.INTENT_REQUEST_1038) {
			// The choice is only stored and shown here; it is sent when the user taps "完成", and a
			// null or empty id falls back to organId in updateOrganMem.
			newOrganId = data.getStringExtra("newOrganId");
			String newOrganName = data.getStringExtra("newOrganName");
			edit_mem_organ.setText(newOrganName);
		}
	}

}
