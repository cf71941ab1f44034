/*
 * Plain Serializable record of one join request, holding seven strings. keyId identifies the
 * request; memberId, realName and photoPath describe the applicant; organId and organName give the
 * target; status holds the state. Nothing is validated. Status is a string, so checks compare
 * text, and photoPath is stored as given with no loading done here.
 */
package com.cytalin.coldChainLogistics.ui.organ.bean;

import java.io.Serializable;

/**
 * A member's request to join an organisation. status "0" waits, "1" passed, "2" refused.
 */
public class MemApply implements Serializable {
    private String keyId;
    private String memberId;
    private String realName;
    private String photoPath;
    private String organId;
    private String organName;
    private String status;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
