/*
 * Shows a bottom sheet styled dialog with a cancel entry and two choices, baidu and gaode. Each
 * choice calls the matching method of a NearByListener set through setNearbyListener. The
 * constructor sets the title-less window and the dim flag. onCreate inflates the layout and wires
 * the three clicks. show() then stretches the window to the screen width at the bottom.
 */
package com.cytalin.coldChainLogistics.ui.crm.nearbycust.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

public class NearByDialog extends Dialog implements View.OnClickListener{

	private Context mContext;
	/**
	 * This is read once in the constructor. A later change in display width is not reflected.
	 */
	private int screenWidth;
	private NearByListener nearbyListener;

	public NearByDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		// Window features must be requested before content is set, so this cannot move to show()
		// or after setContentView in onCreate.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View v = View.inflate(mContext, R.layout.dialog_near_by, null);

		TextView cancel = (TextView) v.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		TextView text_baidu=(TextView)v.findViewById(R.id.text_baidu);
		text_baidu.setOnClickListener(this);
		TextView text_gaode=(TextView)v.findViewById(R.id.text_gaode);
		text_gaode.setOnClickListener(this);
		this.setContentView(v);
	}

	@Override
	public void show() {
		// The attributes are applied only after super.show(). That call runs onCreate the first
		// time and sets up the window, so the width, dim and gravity take effect on each show.
		super.show();
		WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
		layoutParams.width = screenWidth;
		// This only affects the window because FLAG_DIM_BEHIND was added in the constructor.
		layoutParams.dimAmount = 0.6f;
		layoutParams.gravity = Gravity.BOTTOM;
		this.getWindow().setAttributes(layoutParams);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel:
			dismiss();
			break;
		case R.id.text_baidu:
			// With no listener set, tapping this choice leaves the dialog open. Only cancel or an
			// outside touch closes it.
			if(nearbyListener!=null){
				nearbyListener.baidu();
				dismiss();
			}
			break;
		case R.id.text_gaode:
			if(nearbyListener!=null){
				nearbyListener.gaode();
				dismiss();
			}
			
			break;

		default:
			break;
		}
	}
	public void setNearbyListener(NearByListener nearbyListener) {
		this.nearbyListener = nearbyListener;
	}
	public interface NearByListener{
		void baidu();
		void gaode();
	}
}
