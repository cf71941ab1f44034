/*
 * Holds the ten text fields that CameraActivity.parse reads from an OCR reply, one value per
 * field. It is Serializable so it can be passed in an Intent extra to CardScanActivity. parse sets
 * every field and uses "" when the reply lacks one. A model built any other way keeps null in each
 * field that is not set.
 */
package com.cytalin.coldChainLogistics.ui.crm.cardscan.model;

import java.io.Serializable;

/**
 * 识别出的名片内容
 */
public class BusinessCardModel implements Serializable {
    private String name;
    private String company;
    /**
     * Filled from the reply's TITLE key.
     */
    private String position;
    /**
     * Filled from MOBILE; tele below comes from PHONE.
     */
    private String mobile;
    private String tele;
    private String email;
    private String fax;
    /**
     * Filled from the URL key.
     */
    private String website;
    /**
     * Filled from the PC key.
     */
    private String zipcode;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTele() {
        return tele;
    }

    public void setTele(String tele) {
        this.tele = tele;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
