/*
 * Dialog that asks for a group name. initView sets the title, and in edit mode pre-fills the
 * current name. The confirm button calls save, which validates the trimmed text and posts it to
 * HttpConfig.GROUP_CREATE or HttpConfig.GROUP_UPDATE. The dialog closes only on a valid server
 * response. A rejected request or a network failure shows a toast and leaves the dialog open with
 * the text intact, so the user can retry.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.dialog;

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
import com.cytalin.coldChainLogistics.ui.addressbook.entity.SectionalGroupList;

import java.util.Map;

/**
 * 添加/编辑分组。section 为 null 时创建新分组，否则修改该分组的名称。
 * 服务器确认后关闭并把分组名交给回调；取消时回调不被调用。
 */
public class CreateSectionDialog extends BaseDialog {
    /**
     * Chooses both the mode and the target: null means create, otherwise its keyId identifies the
     * group to update.
     */
    private SectionalGroupList section;
    private EditText edit_section_name;

    public CreateSectionDialog(Context context, SectionalGroupList section) {
        super(context, R.layout.create_section_dialog, R.style.gray_bg_style, Gravity.CENTER, false, true);
        this.section = section;
    }

    @Override
    public void initView(View view) {
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        edit_section_name = (EditText) view.findViewById(R.id.edit_section_name);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView determine = (TextView) view.findViewById(R.id.determine);
        if (section == null) {
            tv_title.setText("添加分组");
        } else {
            tv_title.setText("编辑分组");
            edit_section_name.setText(section.getGroupName());
            // Puts the cursor after the pre-filled name so typing appends to it.
            edit_section_name.setSelection(edit_section_name.length());
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The text is trimmed: "  A " is sent as "A". Input made only of spaces becomes empty, so
        // it is refused with a toast and no request is sent.
        final String groupName = edit_section_name.getText().toString().trim();
        if (StringUtils.isEmpty(groupName)) {
            ToastUtil.showToast(mContext, "请输入分组名称");
            return;
        }
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        params.put("groupName", groupName);
        String url;
        if (section == null) {
            url = HttpConfig.GROUP_CREATE;
        } else {
            url = HttpConfig.GROUP_UPDATE;
            // groupId is sent only for an update. A create request carries just the name and the
            // base parameters.
            params.put("groupId", section.getKeyId());
        }
        new Request<BaseResponse>().loadDataPost(url, BaseResponse.class, params, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object) {
                if (object.isVaild()) {
                    // Returns the trimmed name that was sent, not the section object. The caller
                    // must use this string to refresh its list.
                    tipCloseAndReturn(groupName);
                } else {
                    // The server's own message explains the refusal. The dialog stays open.
                    ToastUtil.showToast(mContext, object.getMsg());
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast(mContext, "网络连接失败");
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Same sizing as CallPhoneDialog: 75% of the screen width, with the height wrapping the
        // content.
        params.width = (int) (DisplayUtil.widthPixels * 0.75);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
