package com.cytalin.coldChainLogistics.library.customview.scaleImageView;

public interface ZoomAnimationListener {
	/**
	 * 缩放动画
	 * @param scale
	 * @param focusX
	 * @param focusY
	 */
	public abstract void onZoom(float scale, float focusX, float focusY);
	

	/**
	 * Takes no arguments, so the final scale comes from the last onZoom.
	 */
	public abstract void onComplete();

}
