/*
 * Holds one friend entry as ContactResponse delivers it, with only get and set pairs and no logic.
 * The fields other than sortLetters come from the server.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.entity;

import java.io.Serializable;

/**
 * A friend in the user's contact list. friendId is the friend's member id; sortLetters is the
 * first letter of the name's pinyin ("#" when it is no letter), set on the phone for the A-Z index.
 */
public class ContactsList implements Serializable {
    private String friendId;
    private String realName;
    private String mobile;
    private String huanxinId;
    private String photoPath;
    private String keyId;
    private String groupId;
    private String groupName;
    /**
     * Null until a caller sets it.
     */
    private String sortLetters;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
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

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * Accepts any string. The single-letter-or-"#" rule in the class comment is kept only by the
     * callers that set it.
     */
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
