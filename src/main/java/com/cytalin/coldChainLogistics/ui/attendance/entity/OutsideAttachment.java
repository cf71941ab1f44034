package com.cytalin.coldChainLogistics.ui.attendance.entity;

import java.io.Serializable;

/**
 * A photo of a sign-in outside the office, by its file id and the sign-in it belongs to.
 */
public class OutsideAttachment implements Serializable {

    private String fileId;
    private String signinId;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getSigninId() {
        return signinId;
    }

    public void setSigninId(String signinId) {
        this.signinId = signinId;
    }

    public OutsideAttachment(String fileId, String signinId) {
        this.fileId = fileId;
        this.signinId = signinId;
    }
}
