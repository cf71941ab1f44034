/*
 * Dialog that shows one phone number. Its call button opens the dialer filled with that number and
 * then closes through tipCloseAndReturn(phone), while cancel only closes through tipClose. An
 * empty number closes with a toast and starts nothing. getParams sizes the window to three
 * quarters of DisplayUtil.widthPixels.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;

/**
 * 拨打电话：显示号码，"呼叫" 打开系统拨号界面（ACTION_DIAL，不直接拨出），"取消" 关闭。
 */
public class CallPhoneDialog extends BaseDialog {
    /**
     * Set once in the constructor and read by both initView and the click handler.
     */
    private String phone;

    public CallPhoneDialog(Context context, String phone) {
        super(context, R.layout.call_phone_dialog, R.style.gray_bg_style, Gravity.CENTER, true, true);
        this.phone = phone;
    }

    @Override
    public void initView(View view) {
        TextView tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        TextView tv_call = (TextView) view.findViewById(R.id.tv_call);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_phone.setText(phone);
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没有号码时不打开拨号界面
                if (StringUtils.isEmpty(phone)) {
                    ToastUtil.showToast(mContext, "没有电话号码");
                    tipClose();
                    return;
                }
                // The number is trimmed before building the URI: " 123 " gives "tel:123".
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
                // Needed so that startActivity also works when mContext is not an Activity
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                // Hands the number back through BaseDialog once the dialer has been launched.
                tipCloseAndReturn(phone);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipClose();
            }
        });
    }

    @Override
    public WindowManager.LayoutParams getParams() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a width of 1080 pixels gives a dialog 810 pixels wide. The height follows
        // the content.
        params.width = (int) (DisplayUtil.widthPixels * 0.75);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
