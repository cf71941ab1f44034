package com.cytalin.coldChainLogistics.library.customview.scaleImageView;

/**
 * @name GestureImageViewListener.java
 * @description 图片缩放监听
 */
 public interface GestureImageViewListener {

	
	/**
	 * @description 缩放监听
	 * @param scale   缩放比例
	 */
	public abstract void onScale(float scale);
	
	public abstract void onPosition(float xPercent, float yPercent);

	/**
	 * Coordinates come as percentages, the same form onPosition uses.
	 */
	public abstract void onTouch(float xPercent, float yPercent);
}
