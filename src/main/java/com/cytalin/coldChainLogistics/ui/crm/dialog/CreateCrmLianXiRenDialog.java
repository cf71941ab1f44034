/*
 * Dialog for adding a contact category, or for renaming one when an existing CrmContactClassList
 * is supplied. After initView binds the views, the title and field reflect the mode and the soft
 * keyboard is raised for the name field. Confirm builds a parameter map with the org data, the
 * optional classId and the name as contactClassName, and sends it by GET to the contact-category
 * endpoint. A valid reply closes the dialog via tipCloseAndReturn; otherwise a toast shows the
 * server message or a request error.
 */
package com.cytalin.coldChainLogistics.ui.crm.dialog;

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
import com.cytalin.coldChainLogistics.ui.crm.model.CrmContactClassList;

import java.util.Map;

/**
 * 新增联系人分类
 */
public class CreateCrmLianXiRenDialog extends BaseDialog {
    private EditText edit_create_folder_name;
    private TextView tv_create_folder_cancel;
    private TextView tv_create_folder_ok;
    private TextView tv_ui_title;
    /**
     * Null means add; otherwise its contactClassId and name drive rename mode.
     */
    private CrmContactClassList section;

    public CreateCrmLianXiRenDialog(Context context, CrmContactClassList section) {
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
        // The cursor goes to the end, for example position 4 for a four-character prefilled name.
        edit_create_folder_name.setSelection(edit_create_folder_name.getText().length());
    }

    @Override
    public void initView(View view) {
        tv_ui_title = (TextView) view.findViewById(R.id.tv_ui_title);
        tv_create_folder_cancel = (TextView) view.findViewById(R.id.tv_create_folder_cancel);
        tv_create_folder_ok = (TextView) view.findViewById(R.id.tv_create_folder_ok);
        edit_create_folder_name = (EditText) view.findViewById(R.id.edit_create_folder_name);
        setData();
        // Must follow the findViewById calls, because both methods dereference those fields.
        setListener();
    }

    private void setListener() {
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
                // The text is passed raw; emptiness is handled in addCustomerType.
                addCustomerType(edit_create_folder_name.getText().toString());

            }
        });
    }

    /***
     * 添加或修改分类
     */
    private void addCustomerType(String name) {
        Map<String, String> map = InstantMessageApplication.instance.getParams_2();
        if (StringUtils.isEmpty(name)) {
            // Empty input falls back to a default name, so contactClassName is never empty.
            name = "新类型";
        }
        InstantMessageApplication.getInstance().getorganid(map);
        if (section != null) {
            // Read straight from the field: rename requests carry classId and add requests omit
            // it.
            map.put("classId", section.contactClassId);
        }
        map.put("contactClassName", name);

        new Request<BaseResponse>().loadDataGet(HttpConfig.CRM_ADD_LIANXIREN_TYPE, BaseResponse.class, map, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                // With a null reply nothing happens and the dialog remains shown.
                if (object != null) {
                    if (object.isVaild()) {
                        tipCloseAndReturn(object);
                    } else {
                        ToastUtil.getInstance((Activity) mContext).show(object.getMsg());
                    }
                }
            }

            @Override
            public void onError() {
                // The Activity cast requires that the dialog was built with an Activity context.
                ToastUtil.getInstance((Activity) mContext).show("数据请求错误");
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 0.8 of DisplayUtil.widthPixels cut to an int, and the height follows the
        // content.
        params.width = (int) (DisplayUtil.widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
