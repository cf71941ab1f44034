package com.cytalin.coldChainLogistics.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * Base of the app's fragments. view is the fragment's root, handed over through setView; the
 * title calls pass on to the BaseActivity holding the fragment.
 */
public class BaseFragment extends Fragment {

	protected View view;

	public void setView(View view) {
		this.view = view;
	}

	public void setActionBarTitle(String title) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).setActionBarTitle(title);
		}
	}

	public void setLeftIcon(int resId, OnClickListener listener) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).setLeftIcon(resId, listener);
		}
	}
}
