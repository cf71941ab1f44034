/*
 * Plain Serializable record of one invitation: keyId, the inviting organisation's id and name, and
 * status, all strings. Because status is kept as text, comparisons must use equals with string
 * values, not numbers.
 */
package com.cytalin.coldChainLogistics.ui.organ.bean;

import java.io.Serializable;

/**
 * An invitation from an organisation to the user. status "1" waits for an answer, "2" accepted,
 * anything else declined.
 */
public class CompanyInvitationEntity implements Serializable {
    private String keyId;
    private String organId;
    private String organName;
    private String status;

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
}
