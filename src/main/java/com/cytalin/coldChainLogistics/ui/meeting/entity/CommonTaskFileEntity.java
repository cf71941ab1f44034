/*
 * Plain holder for one task attachment: an id, a display name and a path. Each is a string with a
 * getter and setter, and none is checked.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.base.BaseEntity;

/**
 * 任务附件
 */
public class CommonTaskFileEntity extends BaseEntity {
    private String fileId;
    private String fileName;
    private String filePath;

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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
