/*
 * Input dialog whose title also serves as the input hint. When confirmed, it returns the typed
 * text through tipCloseAndReturn. type selects the keyboard: the two-argument constructor leaves
 * it at 0, which gives number input, and 1 gives plain text. Any other value keeps the layout's
 * own input type.
 */
package com.cytalin.coldChainLogistics.ui.attendance.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;

public class EditTextDialog extends BaseDialog {

	private String titleStr;
	private TextView tv_title;
	private EditText et_text;
	private int type;

	public EditTextDialog(Context context, String titleStr) {
		super(context, R.layout.dail_dialog_kuang,R.style.transparentFrameWindowStyle, Gravity.CENTER, false, true);
		this.titleStr = titleStr;
	}

	public EditTextDialog(Context context, String titleStr, int type) {
		super(context, R.layout.dail_dialog_kuang,R.style.transparentFrameWindowStyle, Gravity.CENTER, false, true);
		this.titleStr = titleStr;
		this.type = type;
	}

	@Override
	public void initView(View dialog) {
		tv_title = (TextView) dialog.findViewById(R.id.tv_title);
		et_text = (EditText) dialog.findViewById(R.id.et_text);
		TextView informationdialogOk = (TextView) dialog.findViewById(R.id.tv_input_ok);
		if (type == 0) {
			et_text.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (type == 1) {
			et_text.setInputType(InputType.TYPE_CLASS_TEXT);
		}

		informationdialogOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Text that starts with "0" is refused with a toast and the dialog stays open. For
				// example, "0" and "05" are refused while "50" is returned. Empty text does not
				// start with "0", so it is returned as "". The toast needs mContext to be an
				// Activity.
				if (et_text.getText().toString().startsWith("0")) {
					ToastUtil.getInstance((Activity) mContext).show(
							"请输入有效数据！");
				} else {
					tipCloseAndReturn(et_text.getText().toString());
				}
			}
		});
		setdata();
	}

	private void setdata() {
		tv_title.setText(titleStr);
		et_text.setHint(titleStr);
	}
	

	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = (int) (DisplayUtil.widthPixels * 0.8);// 设定宽度
		// The width is 80% of the screen, and the height follows the content.
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}
}
