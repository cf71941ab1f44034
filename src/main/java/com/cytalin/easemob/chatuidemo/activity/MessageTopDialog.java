/*
 * Dialog that shows three text options and reports which one was tapped. Delete, second delete and
 * top pass "1", "2" and "3" to tipCloseAndReturn, and the top option shows the text given to the
 * constructor. initView finds the views and then attaches the listeners, so setListener needs
 * those views to be set first.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

public class MessageTopDialog extends BaseDialog {
	private TextView text_delete;
	private TextView text_delete_two;
	private TextView text_top;
	private String str_top;

	public MessageTopDialog(Context context, String str_top) {
		super(context, R.layout.messagetopdialog, R.style.gray_bg_style, Gravity.CENTER, false, true);
		this.str_top = str_top;
	}



	private void setListener() {
		text_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = "1";
				tipCloseAndReturn(type);
			}
		});
		
		text_delete_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = "2";
				tipCloseAndReturn(type);
			}
		});

		text_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String type = "3";
				tipCloseAndReturn(type);
			}
		});

	}

	@Override
	public void initView(View view) {
		text_delete = (TextView) view.findViewById(R.id.text_delete);
		text_delete_two = (TextView) view.findViewById(R.id.text_delete_two);
		text_top = (TextView) view.findViewById(R.id.text_top);
		text_top.setText(str_top);
		setListener();
	}

	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The width is 80% of the screen, e.g. 1080 px gives 864; the height wraps the content.
		params.width = (int) (DisplayUtil.widthPixels * 0.8);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}

}
