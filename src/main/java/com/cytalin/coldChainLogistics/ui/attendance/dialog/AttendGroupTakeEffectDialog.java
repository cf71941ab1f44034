/*
 * Centered dialog that asks when an attendance-group rule change should take effect. Cancel closes
 * with no result through tipClose. The two option buttons close through tipCloseAndReturn,
 * returning "2" for the next day and "1" for immediately, so the caller's result handler must test
 * for those two codes.
 */
package com.cytalin.coldChainLogistics.ui.attendance.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

public class AttendGroupTakeEffectDialog extends BaseDialog {

	public AttendGroupTakeEffectDialog(Context context) {
		super(context, R.layout.attendgroup_take_effect_dialog,
				R.style.gray_bg_style, Gravity.CENTER, false, true);
	}

	@Override
	public void initView(View dialog) {

		TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
		TextView tv_rule_take_effect_nextday = (TextView) dialog.findViewById(R.id.tv_rule_take_effect_nextday);
		TextView tv_rule_take_effect_immediately = (TextView) dialog.findViewById(R.id.tv_rule_take_effect_immediately);

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipClose();
			}
		});
		tv_rule_take_effect_nextday.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipCloseAndReturn("2");
			}
		});
		tv_rule_take_effect_immediately.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tipCloseAndReturn("1");
			}
		});
	}
	

	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The width is 80% of DisplayUtil.widthPixels, truncated to an int. For example, 1080
		// gives 864.
		params.width = (int) (DisplayUtil.widthPixels * 0.8);// 设定宽度
		return params;
	}
}
