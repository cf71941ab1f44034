package com.cytalin.coldChainLogistics.base.interfaces;

/**
 * 子Dialog的接口
 */
public interface SubDialogListener {

	/**
	 * 根据位置移除子Dialog项目
	 */
	public void removeSubDialogItem(int position);

}
