/*
 * Holds the file name and path of one picked local image; because it is Serializable, an instance
 * can be put into an Intent or Bundle as an extra.
 */
package com.cytalin.coldChainLogistics.ui.attachment.entity;

import java.io.Serializable;

/**
 * 选中的本地图片
 */
public class ImageEntity implements Serializable {

	private String fileName;
	private String filePath;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
