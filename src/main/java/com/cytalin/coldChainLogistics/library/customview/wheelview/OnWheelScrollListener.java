package com.cytalin.coldChainLogistics.library.customview.wheelview;

/**
 * 监听器基于轮式控件的滚动
 */
public interface OnWheelScrollListener {
	/**
	 * 当滚动开始时调用回调函数
	 * 
	 * @param wheel
	 *            WheelView对象
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 在滚动结束时调用回调函数
	 * 
	 * @param wheel
	 *            WheelView对象
	 */
	void onScrollingFinished(WheelView wheel);
}
