/*
 * A centered dialog with two text actions: go-to-settings closes it through tipCloseAndReturn with
 * a null argument, and ignore closes it through tipClose.
 */
package com.cytalin.coldChainLogistics.ui.welcome.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;

public class AttentionDialog extends BaseDialog
{
	private TextView text_ignore;
	private TextView text_goto_set;

	public AttentionDialog(Context context) {
		super(context, R.layout.attention_activity, R.style.gray_bg_style, Gravity.CENTER, false, true);
	}

	@Override
	public void initView(View dialog)
	{
		text_ignore = (TextView) dialog.findViewById(R.id.text_ignore);
		text_goto_set = (TextView) dialog.findViewById(R.id.text_goto_set);


		// Listeners are attached only after both views are found, since setListener dereferences
		// them.
		setListener();
	}

	private void setListener()
	{

		text_goto_set.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				tipCloseAndReturn(null);
			}
		});

		text_ignore.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tipClose();
			}
		});
	}

	@Override
	public android.view.WindowManager.LayoutParams getParams() {
		android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
		// At a screen width of 1080 pixels this gives 810; height then follows the content.
		params.width = (int) (DisplayUtil.widthPixels * 0.75);
		params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		return params;
	}
}
