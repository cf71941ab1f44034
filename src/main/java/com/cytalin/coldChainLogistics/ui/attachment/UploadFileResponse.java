package com.cytalin.coldChainLogistics.ui.attachment;

import com.cytalin.coldChainLogistics.base.BaseResponse;

/**
 * 上传文件的回答：fileId and url come from the server; fileName and fileSize are filled in by
 * UpdateFileCommonTask from the uploaded file.
 */
public class UploadFileResponse extends BaseResponse {

	private String fileId;
	private String url;
	private String filePath;
	private String fileName;
	private String fileSize;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}
}
