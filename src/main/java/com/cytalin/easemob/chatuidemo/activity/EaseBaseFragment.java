/*
 * Base class for contact-style fragments that fixes the setup order once the host activity exists.
 * It calls initView and then setUpView, and subclasses supply both. hideSoftKeyboard closes the
 * input method for the currently focused view.
 */
package com.cytalin.easemob.chatuidemo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.cytalin.coldChainLogistics.base.BaseFragment;

/**
 * 联系人等页面的基类：界面创建后先 initView 再 setUpView
 */
public abstract class EaseBaseFragment extends BaseFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initView runs before setUpView, so setUpView can use whatever views initView has
		// prepared.
		initView();
		setUpView();
	}

	/** 隐藏软键盘 */
	protected void hideSoftKeyboard() {
		// The keyboard is hidden through the focused view's window token, so nothing can be done
		// without an activity or a focused view.
		if (getActivity() == null || getActivity().getCurrentFocus() == null) {
			return;
		}
		// The request is skipped when the window's soft input mode is already set to the hidden
		// state.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/** 初始化控件 */
	protected abstract void initView();

	/** 设置数据和监听 */
	protected abstract void setUpView();
}
