package com.cytalin.coldChainLogistics.ui.organ.bean;

import java.io.Serializable;

/**
 * An organisation found by name that the user may apply to join. keyId is the organisation id;
 * enableFlag "1" means the user can apply (is not in it yet).
 */
public class NewCompanyInvitationEntity2 implements Serializable {
    private String keyId;
    private String organName;
    private String enableFlag;
    private String isApprove;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(String enableFlag) {
        this.enableFlag = enableFlag;
    }

    public String getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(String isApprove) {
        this.isApprove = isApprove;
    }
}
