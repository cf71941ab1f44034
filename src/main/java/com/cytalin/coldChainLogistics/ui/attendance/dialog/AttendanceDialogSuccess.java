/*
 * Success dialog shown after a check-in, sized to 70% of the screen width, that shows whether the
 * check-in was for starting or ending work and the current time. setData writes into views that
 * initView looks up, so it must be called once the view exists. The OK button only closes the
 * dialog.
 */
package com.cytalin.coldChainLogistics.ui.attendance.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

import java.util.Map;

public class AttendanceDialogSuccess extends BaseDialog {
	private TextView tv_daka_type,tv_daka_time;
	public AttendanceDialogSuccess(Context context) {
		super(context, R.layout.attendancedialog_success,R.style.gray_bg_style, Gravity.CENTER, false, true);
	}

	@Override
	public void initView(View dialog) {
		tv_daka_type = (TextView) dialog.findViewById(R.id.tv_daka_type);
		tv_daka_time = (TextView) dialog.findViewById(R.id.tv_daka_time);
		TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
		
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipClose();
			}
		});
	}
	
	public void setData(Map<String ,String>map){
		// "1" shows the start-of-work label and "2" the end-of-work label. Any other value clears
		// the label, so a reused dialog never keeps an old type.
		String checkinType = map.get("checkinType");
		if("1".equals(checkinType)){
			tv_daka_type.setText("上班");
		}else if("2".equals(checkinType)){
			tv_daka_type.setText("下班");
		}else{
			tv_daka_type.setText("");
		}
		// The time shown is the device clock when setData is called, not a time taken from the
		// map.
		tv_daka_time.setText(CalendarUtil.getCurrentDate("HH:mm"));//返回当前时分
	}
	
	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = (int) (DisplayUtil.widthPixels * 0.7);// 设定宽度
		return params;
	}
}
