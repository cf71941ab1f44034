package com.cytalin.coldChainLogistics.ui.attachment.activity;

/**
 * 展示相片
 * 
 */
public interface ShowPhotoInterface {
	/**
	 * 获取路径
	 * 
	 * @return
	 */
	public String getPath();
}
