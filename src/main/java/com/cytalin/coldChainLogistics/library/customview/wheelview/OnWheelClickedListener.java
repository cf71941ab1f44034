package com.cytalin.coldChainLogistics.library.customview.wheelview;

/**
 * 事件监听器基于他们项目的滚轮
 */
public interface OnWheelClickedListener {
	/**
	 * 点击项目的回调
	 * 
	 * @param wheel
	 *            WheelView对象
	 * @param itemIndex
	 *            项目指数
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
