/*
 * Plain holder for one contact's details, with only get and set pairs and no checks. Being
 * Serializable, it can travel in an intent extra or a bundle.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A contact's details. friendFlag "0" means the person is not yet a friend of the user.
 */
public class ContactsInfo implements Serializable {
    private String keyId;
    private String realName;
    private String mobile;
    private String huanxinId;
    private String photoPath;
    /**
     * Kept as a String, so compare it with equals("0") rather than parsing it as a number. A null
     * value equals neither "0" nor any other flag.
     */
    private String friendFlag;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through this object.
     */
    private List<MemberPhotoList> memberPhotoList;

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

    public List<MemberPhotoList> getMemberPhotoList() {
        return memberPhotoList;
    }

    public void setMemberPhotoList(List<MemberPhotoList> memberPhotoList) {
        this.memberPhotoList = memberPhotoList;
    }
}
