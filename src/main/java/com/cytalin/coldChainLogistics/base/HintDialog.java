/*
 * Shows a centred dialog with one hint text, an OK action and an optional cancel action.
 * BaseDialog drives the lifecycle: it calls initView with the inflated layout and getParams for
 * the window size, while this class fills the text and wires the two buttons.
 */
package com.cytalin.coldChainLogistics.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

/**
 * 显示提示消息的dialog
 *
 */
public class HintDialog extends BaseDialog {
	private TextView tv_hint; //提示消息
	private TextView cancel; 
	private TextView determine;
	
	private String hint;
	private boolean showCancel;
	
	public HintDialog(Context context, String hint, boolean showCancel) {
		// showCancel is passed to BaseDialog and also stored in a field, where setListener uses it
		// to hide or show the cancel view.
		super(context, R.layout.hint_dialog, R.style.gray_bg_style, Gravity.CENTER, false,showCancel);
		this.hint = hint;
		this.showCancel = showCancel;
	}

	private void setData() {
		tv_hint.setText(hint);
	}

	@Override
	public void initView(View view) {
		tv_hint = (TextView) view.findViewById(R.id.tv_hint);
		cancel = (TextView) view.findViewById(R.id.cancel);
		determine = (TextView) view.findViewById(R.id.determine);
		// Binding runs after all three views are looked up, since setData and setListener use
		// them.
		setData();
		
		setListener();
	}

	private void setListener() {
		determine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OK closes through tipCloseAndReturn with "ok", whereas cancel closes through
				// tipClose with no result string.
				tipCloseAndReturn("ok");
			}
		});
		
		// The cancel view is hidden rather than removed, so its click listener below is still
		// attached but cannot be tapped.
		if (showCancel) {
			cancel.setVisibility(View.VISIBLE);
		} else {
			cancel.setVisibility(View.GONE);
		}
		
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipClose();
			}
		});
	}

	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The width is three quarters of the screen width stored in DisplayUtil; for example, 1080
		// pixels gives (int) 810.0 = 810. The height follows the content.
		params.width = (int) (DisplayUtil.widthPixels * 0.75);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}

}
