/*
 * Form that creates a sub-department under a parent whose id and name arrive as intent extras.
 * Tapping the create button checks that a name was entered, then POSTs a JSON body holding
 * parentId and organName. A valid reply sets RESULT_OK and closes the screen, while an invalid
 * reply or a network error shows a toast.
 */
package com.cytalin.coldChainLogistics.ui.organ.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建下级部门
 * 
 */
public class CreateChildOrganActivity extends BaseActivity {

	private TextView tv_create_childorgan;
	private EditText edit_organ_name;
	/**
	 * Read from the "parentOrganId" extra but sent under the key "parentId".
	 */
	private String parentId;
	/**
	 * Only displayed, in the read-only parent field.
	 */
	private String parentOrganName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_childorgan_activity);
		setImmergeState();
		parentId = getIntent().getStringExtra("parentOrganId");
		parentOrganName = getIntent().getStringExtra("parentOrganName");

		initView();
		setListener();
	}

	private void initView() {
		setActionBarTitle("添加子部门");
		edit_organ_name = (EditText) findViewById(R.id.edit_organ_name);
		TextView edit_organ_parent = (TextView) findViewById(R.id.edit_organ_parent);
		tv_create_childorgan = (TextView) findViewById(R.id.tv_create_childorgan);
		
		edit_organ_parent.setText(parentOrganName);
	}

	private void setListener() {
		setLeftIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_create_childorgan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				createOrgan();
			}
		});
	}
	
	/**
	 * 创建下级部门
	 */
	private void createOrgan(){
		Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();
		// The token entry is removed from the shared parameter map before it is sent with this
		// request.
		params.remove("token");

		Map<String, String> map = new HashMap<String, String>();
		String companyName = edit_organ_name.getText().toString();

		// An empty name stops here with a toast, and no request is made.
		if (StringUtils.isEmpty(companyName)) {
			ToastUtil.getInstance(this).show("请输入部门名称");
		} else {
			map.put("parentId", parentId);
			map.put("organName", companyName);

			// Builds a body such as {"parentId": "...", "organName": "..."} from the two entries.
			JSONObject jsonObject = new JSONObject(map);

			new Request<BaseResponse>().loadDataJsonByPost(HttpConfig.CREATE_CHILD_ORGAN, params,
					jsonObject, BaseResponse.class, null,
					new Request.OnNetWorkListener<BaseResponse>() {
						@Override
						public void onSuccess(BaseResponse object) {
							// A null object reaching onSuccess is ignored, with no toast and the
							// screen left open.
							if (object != null) {
								if (object.isVaild()) {
									// RESULT_OK lets the caller tell a successful create apart
									// from a back press.
									setResult(RESULT_OK);
									finish();
								} else {
									ToastUtil.getInstance(
											CreateChildOrganActivity.this).show(
											"添加部门失败");
								}
							}
						}

						@Override
						public void onError() {
							ToastUtil.getInstance(CreateChildOrganActivity.this)
									.show("添加部门失败");
						}
					});
		}
	}
}
