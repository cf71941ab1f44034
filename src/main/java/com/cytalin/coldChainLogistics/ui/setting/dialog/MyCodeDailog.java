/*
 * Shows a centered dialog with the signed-in user's real name and photo, plus a QR code that
 * encodes "user:" followed by the stored userId and carries the logo bitmap given to the
 * constructor. initView binds the views from the inflated layout and then fills them through
 * setData. getParams sizes the window from the screen dimensions.
 */
package com.cytalin.coldChainLogistics.ui.setting.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.tools.EncodingUtil;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的二维码
 * 
 */
public class MyCodeDailog extends BaseDialog {

	private ImageView iv_photo;
	private ImageView iv_code;
	private TextView tv_name;
	/**
	 * Static, so every instance shares one logo, and each new dialog overwrites the logo of the
	 * one before.
	 */
	private static Bitmap code_logo;

	public MyCodeDailog(Context context, Bitmap code_logo) {
		super(context, R.layout.activity_code, R.style.gray_bg_style,
				Gravity.CENTER, false, true);
		MyCodeDailog.code_logo = code_logo;
	}

	private void setData() {
		// 加载用户信息
		tv_name.setText(InstantMessageApplication.getInstance().getRealName());
		ImageLoader.getInstance().displayImage(
				InstantMessageApplication.getInstance().getLoginphoto(),
				iv_photo,
						InstantMessageApplication.userLogoDisplayImgOption);
		try {
			String code = ShareInfo.newInstance(mContext).getString("userId");
			// With a stored userId of "42", the encoded text is "user:42", and 700 is passed as
			// the size argument.
			Bitmap codeBitmap = EncodingUtil.createQRCode(code_logo, "user:"
					+ code, 700);
			iv_code.setImageBitmap(codeBitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initView(View dialog) {
		iv_photo = (ImageView) dialog.findViewById(R.id.iv_photo);
		iv_code = (ImageView) dialog.findViewById(R.id.iv_rw_code);
		tv_name = (TextView) dialog.findViewById(R.id.tv_name);
		// setData writes into the three view fields, so it has to run after they are bound.
		setData();
	}

	@Override
	public WindowManager.LayoutParams getParams() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// On a 1080x1920 screen the window is 756 wide and 960 high.
		params.width = (int) (DisplayUtil.widthPixels * 0.7);
		params.height = (int) (DisplayUtil.heightPixels * 0.5);
		return params;
	}
}
