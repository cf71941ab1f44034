package com.cytalin.coldChainLogistics.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's dialogs. The layout is inflated and handed to initView when the dialog is
 * first shown (tipShow or show), so subclass fields set after super(...) are ready by then. tipCloseAndReturn
 * closes the dialog and hands the chosen value to the TipCallBack given to tipShow.
 */
public abstract class BaseDialog extends Dialog {

	protected Context mContext;
	private int layoutId;
	private int gravity;
	private TipCallBack tipCallBack;
	private View view;

	/**
	 * @param layoutId            布局
	 * @param style               样式
	 * @param gravity             显示位置
	 * @param cancelOnTouchOutside 点击外部是否关闭
	 * @param cancelable          返回键/外部是否可以关闭
	 */
	public BaseDialog(Context context, int layoutId, int style, int gravity,
			boolean cancelOnTouchOutside, boolean cancelable) {
		super(context, style);
		this.mContext = context;
		this.layoutId = layoutId;
		this.gravity = gravity;
		setCancelable(cancelable);
		setCanceledOnTouchOutside(cancelOnTouchOutside);
	}

	public abstract void initView(View view);

	public abstract WindowManager.LayoutParams getParams();

	/**
	 * 显示dialog
	 *
	 * @param callBack 选择结果的回调，可为null
	 */
	public void tipShow(TipCallBack callBack) {
		this.tipCallBack = callBack;
		show();
	}

	/** Builds the content when first shown, whether through tipShow or show. */
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(mContext).inflate(layoutId, null);
		setContentView(view);
		initView(view);
		Window window = getWindow();
		window.setGravity(gravity);
		window.setAttributes(getParams());
	}

	/** 显示dialog，不需要返回值 */
	public void tipShow() {
		tipShow(null);
	}

	/** 关闭dialog */
	public void tipClose() {
		dismiss();
	}

	/** 关闭dialog并返回选择的值 */
	public void tipCloseAndReturn(Object backValue) {
		dismiss();
		if (tipCallBack != null) {
			tipCallBack.tipCallBack(backValue);
		}
	}

	/**
	 * 设置dialog关闭时的监听（点外部、返回键或选择后关闭都会调用）
	 */
	public void touchOutSideClose(OnDismissListener listener) {
		setOnDismissListener(listener);
	}

	public interface TipCallBack {
		public void tipCallBack(Object backValue);
	}
}
