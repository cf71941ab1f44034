/*
 * Builds a task form from the field definitions the server returns for a task type and optional
 * asset ids, then posts the filled values back. onCreate reads the taskType, assetsid and
 * optionTitle extras, binds views and calls getForm. initFormSuccess then turns each field into a
 * view chosen by its dataType, keeping listitem and listfield in step. The static
 * currentEditFormItem and toUser are read in onActivityResult, which finds the edited field by
 * keyId and hands the chosen nodes to its member view. saveForm serializes the form with
 * getFormJson and posts it under "Item", closing the screen on a valid reply.
 */
package com.cytalin.coldChainLogistics.ui.assets.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.CoustomBaseView;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.tools.IntentRequestCode;
import com.cytalin.coldChainLogistics.tools.view.LineStyleView;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetFormEntity;
import com.cytalin.coldChainLogistics.ui.assets.entity.AssetFormItemJson;
import com.cytalin.coldChainLogistics.ui.assets.response.AssetFormResponse;
import com.cytalin.coldChainLogistics.ui.assets.view.AssetAddMemView;
import com.cytalin.coldChainLogistics.ui.assets.view.AssetInputFieldView;
import com.cytalin.coldChainLogistics.ui.assets.view.InitTxtFieldView;
import com.cytalin.coldChainLogistics.ui.assets.view.Radiogroup;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.crm.view.NewTitleView;
import com.cytalin.coldChainLogistics.ui.crm.view.TitleEditAlignLeftView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetsCreateFormActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * Field whose picker result is awaited; onActivityResult matches it to listfield by keyId.
	 * Being static, it is shared across instances of this activity.
	 */
	public static AssetFormEntity currentEditFormItem;
	/**
	 * Chosen members keyed by string; replaced with an empty map in every onCreate and read when
	 * an INTENT_REQUEST_1031 result arrives.
	 */
	public static Map<String, Node> toUser;
	private ImageView iv_switch_open_sound, iv_switch_close_sound;
	/**
	 * Raw field list from the last valid form response, cleared and refilled on each one.
	 */
	private List<AssetFormEntity> resultList = new ArrayList<>();
	/**
	 * Holds one view per rendered field, in creation order. getFormJson pairs listitem[i] with
	 * listfield[i], the field that view was built from.
	 */
	private List<CoustomBaseView> listitem = new ArrayList<>();
	/**
	 * Only the fields that received a view, in the same order as listitem.
	 */
	private List<AssetFormEntity> listfield = new ArrayList<>();
	private LinearLayout linear_form;
	private String taskType;
	private String assetIds;
	private String optionTitle;
	private TitleEditAlignLeftView tev_allocation_title;
	private NewTitleView tev_form_type;
	/**
	 * Index into listfield of the field matched by the latest activity result, or -1 when none
	 * matched.
	 */
	private int editIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asset_apply_activity);
		setImmergeState();
		// Reset before the form loads, so members chosen in an earlier instance are not carried
		// into this one.
		toUser = new HashMap<>();
		taskType = getIntent().getStringExtra("taskType");
		assetIds = getIntent().getStringExtra("assetsid");
		optionTitle = getIntent().getStringExtra("optionTitle");
		initView();
		setListener();
		getForm();
	}

	private void initView() {
		setActionBarTitle(optionTitle);//标题
		tev_allocation_title = (TitleEditAlignLeftView) findViewById(R.id.tev_allocation_title);
		tev_form_type = (NewTitleView) findViewById(R.id.tev_form_type);
		linear_form = (LinearLayout) findViewById(R.id.linear_form);

		TextView toggle_title = (TextView) findViewById(R.id.toggle_title);
		toggle_title.setText("创建关联任务");

		iv_switch_open_sound = (ImageView) findViewById(R.id.iv_switch_open_sound);
		iv_switch_close_sound = (ImageView) findViewById(R.id.iv_switch_close_sound);
		FrameLayout toggle_switch = (FrameLayout) findViewById(R.id.toggle_switch);
		// The open and close icons are kept so that one is visible and the other is gone;
		// getFormJson reads the open icon's visibility as the linked-card flag.
		toggle_switch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (iv_switch_open_sound.getVisibility() == View.VISIBLE) {
					iv_switch_open_sound.setVisibility(View.GONE);
					iv_switch_close_sound.setVisibility(View.VISIBLE);
				} else {
					iv_switch_open_sound.setVisibility(View.VISIBLE);
					iv_switch_close_sound.setVisibility(View.GONE);
				}
			}
		});

	}

	private void setListener() {
		setLeftIcon(R.drawable.back, this);
		findViewById(R.id.tv_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:  //返回
			finish();
			break;
		case R.id.tv_save://保存
			saveForm();
			break;
		default:
			break;
		}
	}

	// 获取所有表单
	private void getForm() {
		// assetIds is added only when non-empty; taskType is always sent, even if the extra was
		// null.
		Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();
		params.put("taskType", taskType);//任务类型，进行区分不同任务类型的form表单
		if (!StringUtils.isEmpty(assetIds)) {
			params.put("assetIds", assetIds);//资产id
		}
		InstantMessageApplication.getInstance().getorganid(params);
		new Request<AssetFormResponse>().loadDataGet(HttpConfig.ASSET_GET_FORM,
				AssetFormResponse.class, params,
				new Request.OnNetWorkListener<AssetFormResponse>() {

					@Override
					public void onSuccess(AssetFormResponse object) {
						initFormSuccess(object);
					}

					@Override
					public void onError() {
						// null is ignored by initFormSuccess, so any form already built stays on
						// screen along with the toast.
						initFormSuccess(null);
						ToastUtil.getInstance(AssetsCreateFormActivity.this)
								.show("网络连接失败");
					}

				});
	}

	private void initFormSuccess(AssetFormResponse object) {
		if (object != null) {
			if (object.isVaild()) {
				tev_form_type.setSelectType(new SelectType(object
						.getTaskTypeName(), object.getTaskType()));
				// Views and all three lists are cleared before rebuilding, so a repeated response
				// neither duplicates rows nor shifts the listitem/listfield pairing.
				linear_form.removeAllViews();
				resultList.clear();
				listitem.clear();
				listfield.clear();
				resultList.addAll(object.getItems());
				for (int i = 0; i < resultList.size(); i++) {
					// Types "1" to "4" get an input view, "5" and "6" a text field view, "8" a
					// radio group and "9" a member view; any other value gets no view. A null
					// dataType throws NullPointerException in this String switch.
					switch (resultList.get(i).getDataType()) {
					case "1":// 文本
						initInputFieldView(i);
						break;
					case "2":// 数字
						initInputFieldView(i);
						break;
					case "3":// 身份证
						initInputFieldView(i);
						break;
					case "4":// 手机号
						initInputFieldView(i);
						break;
					case "5":// 日期
						initTextFieldView(i);
						break;
					case "6":// 时间
						initTextFieldView(i);
						break;
					case "8":// 单选按钮
						setRadioView(i);
						break;
					case "9":// 人员多选
						setMemView(i);
						break;
					default:
						break;
					}
					// Each builder adds exactly one view, so the field is appended only when it
					// got one. Example: types "1","7","5" give views for indexes 0 and 2, and
					// listfield becomes [field0, field2].
					if (listitem.size() > listfield.size()) listfield.add(resultList.get(i));
				}
			}
		}
	}

	private void setMemView(int i) {
		AssetFormEntity field = resultList.get(i);
		// Every field after the first gets a separator above it; for member views both branches
		// add the same 5dp line.
		if (i > 0) {
			AssetFormEntity fieldPre = resultList.get(i - 1);
			if (fieldPre != null) {
				if (fieldPre.getDataType().equals(field.getDataType())) {
					LineStyleView line1 = new LineStyleView(this);
					line1.setLine(0, DisplayUtil.dip2px(this,
							DisplayUtil.getDimen(this, R.dimen.DIMEN_5DP)));
					linear_form.addView(line1.getRootView());
				} else {
					LineStyleView line1 = new LineStyleView(this);
					line1.setLine(0, DisplayUtil.dip2px(this,
							DisplayUtil.getDimen(this, R.dimen.DIMEN_5DP)));
					linear_form.addView(line1.getRootView());
				}
			}
		}
		AssetAddMemView memView=new AssetAddMemView(this,field);
		listitem.add(memView);
		linear_form.addView(memView.getRootView());
	}

	private void setRadioView(int i) {
		AssetFormEntity field = resultList.get(i);
		if (i > 0) {
			AssetFormEntity fieldPre = resultList.get(i - 1);//处理添加item细线
			if (fieldPre != null) {
				if (fieldPre.getDataType().equals(field.getDataType())) {
					LineStyleView line1 = new LineStyleView(this);
					line1.setLine(0, DisplayUtil.dip2px(this,
							DisplayUtil.getDimen(this, R.dimen.DIMEN_5DP)));
					linear_form.addView(line1.getRootView());
				} else {
					LineStyleView line1 = new LineStyleView(this);
					line1.setLine(0, DisplayUtil.dip2px(this,
							DisplayUtil.getDimen(this, R.dimen.DIMEN_5DP)));
					linear_form.addView(line1.getRootView());
				}
			}
		}
		Radiogroup radioView=new Radiogroup(this,field);
		listitem.add(radioView);
		linear_form.addView(radioView.getRootView());
	}

	/**
	 * @Description: 初始化只有2个
	 * @param i
	 * @return: void
	 */
	private void initTextFieldView(int i) {
		AssetFormEntity field = resultList.get(i);
		if (i > 0) {
			AssetFormEntity fieldPre = resultList.get(i - 1);
			if (fieldPre != null) {
				// A field of the same dataType as the one before gets a thin DIMEN_05DP line,
				// otherwise a DIMEN_5DP one. Date "5" after time "6" counts as different and gets
				// the thick line.
				if (fieldPre.getDataType().equals(field.getDataType())) {
					LineStyleView line1 = new LineStyleView(this);
					line1.setLine(0, DisplayUtil.dip2px(this,
							DisplayUtil.getDimen(this, R.dimen.DIMEN_05DP)));
					linear_form.addView(line1.getRootView());
				} else {
					LineStyleView line1 = new LineStyleView(this);
					line1.setLine(0, DisplayUtil.dip2px(this,
							DisplayUtil.getDimen(this, R.dimen.DIMEN_5DP)));
					linear_form.addView(line1.getRootView());
				}
			}
		}
		InitTxtFieldView TextfieLd = new InitTxtFieldView(this, field);
		listitem.add(TextfieLd);
		linear_form.addView(TextfieLd.getRootView());
	}

	/**
	 * @Description: 初始化
	 * @param i
	 * @return: void
	 */
	private void initInputFieldView(int i) {
		AssetFormEntity field = resultList.get(i);
		if (i > 0) {
			AssetFormEntity fieldPre = resultList.get(i - 1);
			if (fieldPre != null) {
				// Same spacing rule as text fields: "1" after "1" gets the thin line, and "2"
				// after "1" gets the thick one.
				if (fieldPre.getDataType().equals(field.getDataType())) {
					LineStyleView line1 = new LineStyleView(this);
					line1.setLine(0, DisplayUtil.dip2px(this,
							DisplayUtil.getDimen(this, R.dimen.DIMEN_05DP)));
					linear_form.addView(line1.getRootView());
				} else {
					LineStyleView line1 = new LineStyleView(this);
					line1.setLine(0, DisplayUtil.dip2px(this,
							DisplayUtil.getDimen(this, R.dimen.DIMEN_5DP)));
					linear_form.addView(line1.getRootView());
				}
			}
		}
		AssetInputFieldView TextfieLd = new AssetInputFieldView(this, field);
		listitem.add(TextfieLd);
		linear_form.addView(TextfieLd.getRootView());
	}

	/**
	 * The JSON object holds the task type, title, asset ids, the linked-card flag and a formItem
	 * list built from the paired lists.
	 */
	private String getFormJson() {
		Map<String, Object> json = new HashMap<String, Object>();
		json.put("taskType", taskType);
		json.put("taskTitle", tev_allocation_title.getText());
		json.put("assetIds", assetIds);
		// The flag is "1" while the open icon is visible and "0" otherwise.
		if (iv_switch_open_sound.getVisibility() == View.VISIBLE) {
			json.put("isRelaCard ", "1");
		} else {
			json.put("isRelaCard ", "0");
		}
		List<AssetFormItemJson> formItems = new ArrayList<>();
		// i indexes both lists; this relies on initFormSuccess having added a field for each view.
		for (int i = 0; i < listitem.size(); i++) {// 跟标题一一对应
			AssetFormItemJson formItem = new AssetFormItemJson();
			formItem.setFormItemId(listfield.get(i).getKeyId());//form表单项的id
			formItem.setAttrName(listfield.get(i).getItemLabel());
			// An empty value falls back to the displayed title, so views that only show text still
			// send something; the title itself is always sent as attrValueTitle.
			if (StringUtils.isEmpty(listitem.get(i).getValue())) {
				formItem.setAttrValue(listitem.get(i).getValueTittle());//显示text之类的为value值
			} else {
				formItem.setAttrValue(listitem.get(i).getValue());
			}
			formItem.setAttrValueTitle(listitem.get(i).getValueTittle());
			formItems.add(formItem);
		}
		json.put("formItem", formItems);
		Gson gson = new Gson();
		return gson.toJson(json);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful results are handled. The field under edit is found by keyId. If none
		// matches, editIndex is -1 and the result is ignored.
		if (resultCode == RESULT_OK) {
			// 人员选择器
			editIndex = -1;
			// Finds the field under edit by keyId; the first match wins.
			if (currentEditFormItem != null) {
				for (int i = 0; i < listfield.size(); i++) {
					AssetFormEntity field = listfield.get(i);
					if (field.getKeyId().equals(currentEditFormItem.getKeyId())) {
						editIndex = i;
						break;
					}
				}
			}
			switch (requestCode) {
			case IntentRequestCode.INTENT_REQUEST_1031:
				// A result with no matching field is dropped.
				if (editIndex < 0) break;
				List<Node> selectedList = new ArrayList<>();
				// toUser is a HashMap, so the order of the chosen nodes is not defined.
				for (String key : toUser.keySet()) {
					selectedList.add(toUser.get(key));
					((AssetAddMemView) listitem.get(editIndex)).addList(selectedList);
				}
				break;
			default:
				break;
			}
		}
	}

	// 保存
	private void saveForm() {
		Map<String, String> params = InstantMessageApplication.getInstance()
				.getParams_2();

		// The whole form travels as one JSON string under the "Item" key.
		params.put("Item", getFormJson());
		new Request<BaseResponse>().loadDataPost(HttpConfig.ASSET_SAVE_FORM,
				BaseResponse.class, params,
				new Request.OnNetWorkListener<BaseResponse>() {

					@Override
					public void onSuccess(BaseResponse object) {
						// A valid reply closes the screen, an invalid one shows the server
						// message, and a null reply does nothing.
						if (object != null) {
							if (object.isVaild()) {
								finish();
							} else {
								ToastUtil.getInstance(
										AssetsCreateFormActivity.this).show(
										object.getMsg());
							}
						}
					}

					@Override
					public void onError() {
						// On network failure the screen stays open with the entered values, so
						// saving can be tried again.
						ToastUtil.getInstance(AssetsCreateFormActivity.this)
								.show("网络连接失败");
					}
				});

	}

}
