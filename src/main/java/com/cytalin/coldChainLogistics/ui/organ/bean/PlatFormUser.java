/*
 * Serializable holder for one platform member who can be invited into an organisation: the id,
 * real name, mobile number and photo path, each exposed through a plain getter and setter.
 */
package com.cytalin.coldChainLogistics.ui.organ.bean;

import java.io.Serializable;

/**
 * A member of the platform that can be invited into an organisation.
 */
public class PlatFormUser implements Serializable {
    private String keyId;
    private String realName;
    private String mobile;
    /**
     * The picture path as the server gives it; nothing here loads the image.
     */
    private String photoPath;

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

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
