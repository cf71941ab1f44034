/*
 * Holds one uploaded image or file reference as three strings; it is Serializable and can be built
 * empty or with all three values.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import java.io.Serializable;

/**
 * 提交的图片或文件：文件 id、名称、大小
 */
public class ImgList implements Serializable {
    private String fileId;
    private String fileName;
    private String fileSize;

    public ImgList() {
    }

    /**
     * Arguments go in the order id, name, size. SaveFollowUp uses this type for both its image
     * list and its file list.
     */
    public ImgList(String fileId, String fileName, String fileSize) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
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
