package com.cytalin.coldChainLogistics.library.customview.wheelview;

/**
 * 滚动监听器接口
 * 
 */
public interface OnWheelChangedListener {
	/**
	 * 在滚动之前调用回调
	 * 
	 * @param wheel
	 *            WheeView对象
	 * @param oldValue
	 *            旧的值
	 * @param newValue
	 *            新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
