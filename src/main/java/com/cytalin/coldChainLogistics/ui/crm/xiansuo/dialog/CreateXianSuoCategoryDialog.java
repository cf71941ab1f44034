/*
 * Dialog that either adds a new lead category or renames an existing one, depending on whether a
 * XianSuoTypyeEntity is passed in. initView binds the views, fills the title and text field
 * through setData, then wires the buttons in setListener. The OK button posts the typed name to
 * one endpoint. A valid response closes the dialog through tipCloseAndReturn and hands the
 * response back to the caller.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.model.XianSuoTypyeEntity;

import java.util.Map;

public class CreateXianSuoCategoryDialog extends BaseDialog {
    private TextView tv_ui_title;
    private TextView tv_create_folder_cancel;
    private TextView tv_create_folder_ok;
    private EditText edit_create_folder_name;

    /**
     * Null means add mode. Non-null means rename mode, and it supplies both the prefilled name and
     * the clueTypeId sent with the request.
     */
    private XianSuoTypyeEntity section;

    public CreateXianSuoCategoryDialog(Context context, XianSuoTypyeEntity section) {
        super(context, R.layout.create_board_folder_dialog, R.style.gray_bg_style, Gravity.CENTER, false, true);
        this.section = section;
    }

    private void setData() {
        if (section != null) {
            tv_ui_title.setText("修改分类名称");
            edit_create_folder_name.setText(section.getTypeName());
        } else {
            tv_ui_title.setText("添加分类");
        }
        // Puts the cursor after the text, so in rename mode typing continues at the end of the
        // existing name. On an empty field this places the cursor at position 0.
        edit_create_folder_name.setSelection(edit_create_folder_name.getText().length());
    }

    @Override
    public void initView(View dialog) {
        tv_ui_title = (TextView) dialog.findViewById(R.id.tv_ui_title);
        tv_create_folder_cancel = (TextView) dialog.findViewById(R.id.tv_create_folder_cancel);
        tv_create_folder_ok = (TextView) dialog.findViewById(R.id.tv_create_folder_ok);
        edit_create_folder_name = (EditText) dialog.findViewById(R.id.edit_create_folder_name);
        // setData must run after the views are bound above, because it writes to the title and the
        // text field.
        setData();
        setListener();
    }

    private void setListener() {
        // Opens the keyboard on the name field as soon as the dialog's views are wired.
        InstantMessageApplication.getInstance().showSoftKeyboard(edit_create_folder_name);
        tv_create_folder_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
        tv_create_folder_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (section == null) {//添加
                    addCustomerType(null, edit_create_folder_name.getText().toString());
                } else {
                    addCustomerType(section.getClueTypeId(), edit_create_folder_name.getText().toString());
                }
            }
        });
    }

    /**
     * Add and rename both post to the same endpoint and differ only in whether clueTypeId is
     * included. The id is added only when it is non-empty, so the null id from the add branch
     * leaves the key out.
     */
    private void addCustomerType(String clueTypeId, String clueTypeName) {
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // An empty field does not block submission, because the name falls back to a fixed default
        // string.
        params.put("clueTypeName", StringUtils.isEmpty(clueTypeName) ? "新线索" : clueTypeName);
        if (!StringUtils.isEmpty(clueTypeId)) {
            params.put("clueTypeId", clueTypeId);
        }
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_CLUE_TYPE_ADD, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                // There are three outcomes. A valid response closes the dialog and returns it to
                // the caller. An invalid one keeps the dialog open and shows the server's message.
                // A null response or a network error shows a fixed failure message. The toasts
                // cast mContext to Activity, so the dialog must be built with an Activity context.
                if (object != null) {
                    if (object.isVaild()) {
                        tipCloseAndReturn(object);
                    } else {
                        ToastUtil.getInstance((Activity) mContext).show(object.getMsg());
                    }
                } else {
                    ToastUtil.getInstance((Activity) mContext).show("修改失败");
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
        // Width is 80% of the screen, truncated to int, so a 1080 px wide screen gives 864 px;
        // height follows the content.
        params.width = (int) (DisplayUtil.widthPixels * 0.8);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
