package com.cytalin.coldChainLogistics.library.customview.scaleImageView;

public interface FlingAnimationListener {

	/**
	 * 移动动画
	 * @param dx
	 * @param dy
	 */
	public abstract void onMove(float dx, float dy);

	/**
	 * FlingAnimation calls this in the same update as the final onMove.
	 */
	public abstract void onComplete();

}
