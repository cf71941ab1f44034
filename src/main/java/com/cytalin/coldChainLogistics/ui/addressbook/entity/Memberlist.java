/*
 * Plain holder for one member, with only get and set pairs. Each member carries both organId and
 * organName, so a member can be shown with its organisation without looking up the tree node.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.entity;

import java.io.Serializable;

/**
 * A member of an organisation, as the organisation tree and member searches send it. Kept in tree
 * nodes that travel in intents, hence Serializable.
 */
public class Memberlist implements Serializable {
    /**
     * Stored as a String, like every other field here.
     */
    private String memberId;
    private String realName;
    private String positionName;
    private String photoPath;
    private String huanxinId;
    private String mobile;
    private String organName;
    /**
     * A plain copy of the value the setter received. Nothing checks it against any tree node's id.
     */
    private String organId;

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

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getHuanxinId() {
        return huanxinId;
    }

    public void setHuanxinId(String huanxinId) {
        this.huanxinId = huanxinId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

}
