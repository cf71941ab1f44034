/*
 * Mutable, Serializable record for one file, with every field held as a String. Size and time are
 * text too, so any arithmetic or date handling needs parsing first.
 */
package com.cytalin.coldChainLogistics.ui.crm.model.common;

import java.io.Serializable;

/**
 * 一个要上传或已上传的文件/图片：本地路径或显示地址、服务器返回的 id、名称、大小、时间
 */
public class UploadFile implements Serializable {
    /**
     * These fields are public as well as behind accessors, so code may write them directly; no
     * setter checks its input.
     */
    public String fileName;
    public String filePath;
    public String fileId;
    public String fileSize;
    public String fileTime;

    public UploadFile() {
    }

    /**
     * Sets only name, path and id; fileSize and fileTime stay null until their setters run.
     */
    public UploadFile(String fileName, String filePath, String fileId) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileId = fileId;
    }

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

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileTime() {
        return fileTime;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }
}
