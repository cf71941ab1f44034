/*
 * Dialog for adding a business-opportunity category or renaming an existing one. The view setup
 * mirrors the other category dialogs, but the confirm button picks a method by mode:
 * addCustomerType when no ShangjiTypeEntity was given, editCustomerType otherwise. Both send the
 * name as item by POST to the same endpoint, and a rename also sends busiTypeId. A valid reply
 * closes the dialog with the response through tipCloseAndReturn; an invalid one toasts the server
 * message, and a failed request toasts a connection error.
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
import com.cytalin.coldChainLogistics.ui.crm.model.ShangjiTypeEntity;

import java.util.Map;

/**
 * 新增商机分类
 */
public class CreateShangjiCategoryDialog extends BaseDialog {
    private EditText edit_create_folder_name;
    private TextView tv_create_folder_cancel;
    private TextView tv_create_folder_ok;
    private TextView tv_ui_title;
    /**
     * Null for add mode; when set, its name is prefilled and its busiTypeId marks the request as a
     * rename.
     */
    private ShangjiTypeEntity section;

    public CreateShangjiCategoryDialog(Context context, ShangjiTypeEntity section) {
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
        // Places the cursor after any prefilled text, for example at 5 for a five-character name.
        edit_create_folder_name.setSelection(edit_create_folder_name.getText().length());
    }

    @Override
    public void initView(View view) {
        tv_ui_title = (TextView) view.findViewById(R.id.tv_ui_title);
        tv_create_folder_cancel = (TextView) view.findViewById(R.id.tv_create_folder_cancel);
        tv_create_folder_ok = (TextView) view.findViewById(R.id.tv_create_folder_ok);
        edit_create_folder_name = (EditText) view.findViewById(R.id.edit_create_folder_name);
        setData();
        // Called only after all view fields are found, since both helpers use them.
        setListener();
    }

    private void setListener() {
        // The keyboard is requested for the name field before the button listeners are attached.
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
                // The mode is checked on every click, using the section passed to the constructor.
                if (section == null) {
                    addCustomerType(edit_create_folder_name.getText().toString());
                } else {
                    editCustomerType(edit_create_folder_name.getText().toString());
                }
            }
        });
    }

    /***
     * 添加商机分类
     */
    private void addCustomerType(String name) {
        Map<String, String> map = InstantMessageApplication.instance.getParams_2();
        if (StringUtils.isEmpty(name)) {
            name = "新类型";
        }
        // Unlike the customer and contact dialogs, no org id is added here; the map holds the base
        // params plus item.
        map.put("item", name);

        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_TYPE_ADD, BaseResponse.class, map, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                // A null reply does nothing and leaves the dialog open.
                if (object != null) {
                    if (object.isVaild()) {
                        tipCloseAndReturn(object);
                    } else {
                        // mContext must be an Activity for this cast to succeed.
                        ToastUtil.getInstance((Activity) mContext).show(object.getMsg());
                    }
                }
            }

            @Override
            public void onError() {
                ToastUtil.getInstance((Activity) mContext).show("网络连接失败");
            }
        });
    }

    /**
     * 修改商机分类
     *
     * @param name
     */
    private void editCustomerType(String name) {
        Map<String, String> map = InstantMessageApplication.instance.getParams_2();
        if (StringUtils.isEmpty(name)) {
            name = "新类型";
        }
        // section is non-null here because this method is only called from the else branch of the
        // click handler.
        map.put("busiTypeId", section.getBusiTypeId());
        map.put("item", name);

        // Same endpoint as add; the extra busiTypeId is the only difference in the request.
        new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_SHANGJI_TYPE_ADD, BaseResponse.class, map, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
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
                ToastUtil.getInstance((Activity) mContext).show("网络连接失败");
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog width is 80% of the screen width: 720 px becomes 576.
        params.width = (int) (DisplayUtil.widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
