/*
 * Plain holder for one search hit, with only get and set pairs. SearchListResponse delivers these
 * rows, and ActivityAddFriends passes them to its SearchAdapter.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.entity;

import java.io.Serializable;

/**
 * A member found by a search for a friend. friendFlag "1" means the member is already a friend.
 */
public class SearchList implements Serializable {
    private String keyId;
    private String realName;
    private String mobile;
    private String huanxinId;
    private String photoPath;
    /**
     * Kept as a String, so test it with "1".equals(getFriendFlag()). A null value then counts as
     * not a friend.
     */
    private String friendFlag;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHuanxinId() {
        return huanxinId;
    }

    public void setHuanxinId(String huanxinId) {
        this.huanxinId = huanxinId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getFriendFlag() {
        return friendFlag;
    }

    public void setFriendFlag(String friendFlag) {
        this.friendFlag = friendFlag;
    }
}
