/*
 * Plain Serializable record of one join application, holding five strings. keyId, organId and
 * organName name the record and its target, and status and statusName give the code and its text.
 * Nothing is checked or derived, and being Serializable lets it travel in an Intent or Bundle.
 */
package com.cytalin.coldChainLogistics.ui.organ.bean;

import java.io.Serializable;

/**
 * One of the user's applications to join an organisation; statusName is shown as the server gives it.
 */
public class ApplayList implements Serializable {
    private String keyId;
    private String organId;
    private String organName;
    private String status;
    private String statusName;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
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

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
