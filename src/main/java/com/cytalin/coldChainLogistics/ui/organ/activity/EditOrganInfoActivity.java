/*
 * Lets the user rename a department, move it under another parent, or delete it. onCreate copies
 * the ids and names from the launching Intent into fields, fills the name box and parent label,
 * then wires the action-bar and row listeners. Choosing a parent goes out to
 * OrganListNoMemForOrganActivity and comes back through onActivityResult, which overwrites
 * parentOrganId and parentOrganName. updateOrgan later sends whatever those fields then hold. Both
 * the update and delete requests finish with RESULT_OK only when the server response is valid;
 * otherwise the screen stays open and shows a toast.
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
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 编辑部门信息
 */
public class EditOrganInfoActivity extends BaseActivity {
	private LinearLayout linear_edit_organ;
	private EditText edit_organ_name;
	private TextView tv_organ_parent;
	private TextView tv_del_organ;

	/**
	 * Filled from Intent extras in onCreate; parentOrganId and parentOrganName are replaced
	 * whenever a new parent is picked, so they always describe the parent that updateOrgan will
	 * send.
	 */
	private String organId;
	private String organName;
	private String parentOrganId;
	private String parentOrganName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_organ_info_activity);
		setImmergeState();
		initView();
		organId = getIntent().getStringExtra("organId");
		organName = getIntent().getStringExtra("organName");
		parentOrganId = getIntent().getStringExtra("parentOrganId");
		parentOrganName = getIntent().getStringExtra("parentOrganName");
		setData();
		setListener();
	}

	private void initView() {
		setActionBarTitle("部门设置");
		linear_edit_organ = (LinearLayout) findViewById(R.id.linear_edit_organ);
		edit_organ_name = (EditText) findViewById(R.id.edit_organ_name);
		tv_organ_parent = (TextView) findViewById(R.id.tv_organ_parent);
		tv_del_organ = (TextView) findViewById(R.id.tv_del_organ);
	}

	private void setData() {
		edit_organ_name.setText(organName);
		// Puts the cursor after the prefilled name, so typing appends to it instead of starting at
		// position 0.
		edit_organ_name.setSelection(edit_organ_name.length());
		tv_organ_parent.setText(parentOrganName);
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
				updateOrgan();
			}
		});
		tv_del_organ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delChildOrgan();
			}
		});
		linear_edit_organ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker receives the current organ id and, under newOrganId, the current
				// parent id; onActivityResult reads the chosen parent back under newOrganId and
				// newOrganName.
				Intent it = new Intent(EditOrganInfoActivity.this, OrganListNoMemForOrganActivity.class);
				it.putExtra("organId", organId);
				it.putExtra("newOrganId", parentOrganId);
				startActivityForResult(it, IntentRequestCode.INTENT_REQUEST_1038);
			}
		});
	}

	/**
	 * 删除组织
	 */
	private void delChildOrgan(){
		Map<String, String> params = InstantMessageApplication.instance.getParams_2();
		// The token entry is dropped from the query parameters before the JSON post; the organ id
		// travels only in the JSON body.
		params.remove("token");

		Map<String,String> map=new HashMap<>();
		map.put("id",organId);

		JSONObject jsonObject=new JSONObject(map);

		new Request<BaseResponse>().loadDataJsonByPost(HttpConfig.DEL_CHILD_ORGAN, params,jsonObject,
				BaseResponse.class, null, new Request.OnNetWorkListener<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse object) {
				if (object != null){
					if (object.isVaild()){
						setResult(RESULT_OK);
						// Besides RESULT_OK for the caller, an EventBus message tagged
						// update_organ_manager_list goes to any subscriber that holds organ lists.
						EventBus.getDefault().post(new EventBusObject("update_organ_manager_list"));
						finish();
					} else {
						ToastUtil.showToast(context, object.getMsg());
					}
				} else {
					ToastUtil.showToast(context, "网络连接失败");
				}
			}

			@Override
			public void onError() {
				ToastUtil.showToast(context, "网络连接失败");
			}
		});
	}

	/**
	 * 编辑组织信息
	 */
	private void updateOrgan(){
		Map<String, String> params = InstantMessageApplication.instance.getParams_2();
		params.remove("token");
		// With no parent known, the organ's own id is sent as parentId. For example, organId "7"
		// with an empty parentOrganId gives {id:7, parentId:7}. The field itself is overwritten,
		// so any later call reuses that value.
		if (StringUtils.isEmpty(parentOrganId)){
			parentOrganId=organId;
		}

		Map<String,String> map=new HashMap<>();
		map.put("id",organId);
		map.put("parentId",parentOrganId);
		// The name is sent exactly as typed, with no trimming and no empty check.
		map.put("organName",edit_organ_name.getText().toString());

		JSONObject jsonObject=new JSONObject(map);

		new Request<BaseResponse>().loadDataJsonByPost(HttpConfig.UPDATE_ORGAN_INFO, params,jsonObject,
				BaseResponse.class, null, new Request.OnNetWorkListener<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse object) {
						if (object != null){
							if (object.isVaild()){
								setResult(RESULT_OK);
								finish();
							} else {
								ToastUtil.showToast(context, object.getMsg());
							}
						} else {
							ToastUtil.showToast(context, "网络连接失败");
						}
					}

					@Override
					public void onError() {
						ToastUtil.showToast(context, "网络连接失败");
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick updates the parent; a cancelled picker leaves the previous values
		// and label in place.
		if (resultCode==RESULT_OK){
			if (requestCode==IntentRequestCode.INTENT_REQUEST_1038){
				parentOrganId=data.getStringExtra("newOrganId");
				parentOrganName=data.getStringExtra("newOrganName");
				tv_organ_parent.setText(parentOrganName);
			}
		}
	}
}
