package com.cytalin.coldChainLogistics.ui.addressbook.entity;

import java.io.Serializable;

/**
 * A contacts group (section) of the user. The default group has keyId equal to the owner's
 * memberId and can be neither edited nor deleted.
 */
public class SectionalGroupList implements Serializable {
    private String keyId;
    private String memberId;
    private String groupName;
    private String sort;
    private String count;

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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
