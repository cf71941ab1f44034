/*
 * Shows a centered dialog that either adds a new opportunity type or renames the BusiTypeList
 * passed in, then posts the name to the server. initView must find the views before setData and
 * setListener run, since both use them; setData picks the title and prefill from section, and the
 * OK button routes through addCustomerType. A valid response closes the dialog and hands the
 * response back through tipCloseAndReturn, while a rejected or failed request leaves it open with
 * a toast.
 */
package com.cytalin.coldChainLogistics.ui.crm.shangji.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.shangji.model.BusiTypeList;

import java.util.Map;

/**
 * 创建分类对话框
 * 
 */
public class CreateShangjiCategoryDialog extends BaseDialog {

	private TextView tv_ui_title, tv_create_folder_cancel, tv_create_folder_ok;

	private EditText edit_create_folder_name;

	/**
	 * Null puts the dialog in add mode; otherwise it supplies the prefilled name and the id sent
	 * on save.
	 */
	private BusiTypeList section;

	public CreateShangjiCategoryDialog(Context context, BusiTypeList section) {
		super(context, R.layout.create_board_folder_dialog,
				R.style.gray_bg_style, Gravity.CENTER, false, true);

		this.section = section;
	}

	private void setData() {
		if (section != null) {
			tv_ui_title.setText("修改分类名称");
			edit_create_folder_name.setText(section.getTypeName());
		} else {
			tv_ui_title.setText("添加分类");
		}
		// Moves the cursor to the end of the prefilled text, e.g. position 4 for a four-character
		// name.
		edit_create_folder_name
				.setSelection(edit_create_folder_name.getText().length());
	}

	@Override
	public void initView(View view) {
		tv_ui_title = (TextView) view.findViewById(R.id.tv_ui_title);

		tv_create_folder_cancel = (TextView) view
				.findViewById(R.id.tv_create_folder_cancel);

		tv_create_folder_ok = (TextView) view
				.findViewById(R.id.tv_create_folder_ok);

		edit_create_folder_name = (EditText) view
				.findViewById(R.id.edit_create_folder_name);

		setData();
		setListener();
	}

	private void setListener() {
		InstantMessageApplication.getInstance().showSoftKeyboard(
				edit_create_folder_name);

		// 取消按钮
		tv_create_folder_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipClose();
			}
		});
		// 确定按钮
		tv_create_folder_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (section == null) {
					addCustomerType(null, edit_create_folder_name.getText()
							.toString());
				} else {
					addCustomerType(section.getBusiTypeId(),
							edit_create_folder_name.getText().toString());
				}
			}
		});
	}

	private void addCustomerType(String busiTypeId, String busiTypeName) {
		Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();

		// An empty name is replaced by the default "新商机" rather than rejected.
		params.put("busiTypeName", StringUtils.isEmpty(busiTypeName) ? "新商机"
				: busiTypeName);
		// busiTypeId is sent only when non-empty, so an edit whose id is empty goes out like an
		// add.
		if (!StringUtils.isEmpty(busiTypeId)) {
			params.put("busiTypeId", busiTypeId);
		}

		new Request<BaseResponse>().loadDataPost(
				HttpConfig.CRM_SHANGJI_TYPE_ADD, BaseResponse.class, params,
				new Request.OnNetWorkListener<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse object) {
						if (object != null) {
							if (object.isVaild()) {
								tipCloseAndReturn(object);
							} else {
								// Casts mContext to Activity, so the dialog must be built with an
								// Activity context.
								ToastUtil.getInstance((Activity) mContext)
										.show(object.getMsg());
							}
						} else {
							ToastUtil.getInstance((Activity) mContext).show(
									"修改失败");
						}
					}

					@Override
					public void onError() {
						ToastUtil.getInstance((Activity) mContext).show("修改失败");
					}
				});

	}

	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// 80% of the screen width from DisplayUtil, e.g. 1080 px gives 864 px; the height wraps
		// its content.
		params.width = (int) (DisplayUtil.widthPixels * 0.8);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}

}
