package com.cytalin.coldChainLogistics.library.customview.wheelview;

/**
 * 定义滚轮小部件的数据
 */
public interface WheelAdapter {
	/**
	 * 返回条目的计数
	 * @return 项的计数
	 */
	int getItemsCount();
	
	/**
	 * 返回条目
	 * @param index 项目索引
	 * @return 一系列条目值或<code>null</code>
	 */
	String getItem(int index);

	/**
	 * 返回项目的最大长度
	 * @return 最大长度
	 */
	int getMaximumLength();
}
